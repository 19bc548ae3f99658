/*
 * Robolectric tests that drive the site screen GegenstandNeu from basisdaten's menu and check what
 * it stores, both through DatenSpeicher and through a direct SQL count on t_faktoren. Each test
 * builds its screens with the AppScreens helpers, acts on the views or menu items, then reads the
 * database back. The "gbmobil.mandanten" entry in the static GBActivity.mySKU set is shared by all
 * tests in the JVM, so the @After step takes it out again.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gb.db.Site;
import de.alreno.gbmobil.gui.GegenstandNeu;
import de.alreno.gbmobil.gui.basisdaten;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The site screen, opened from Basisdaten's menu. */
@RunWith(RobolectricTestRunner.class)
public class GegenstandNeuTest {

    /**
     * Runs after every test, so a purchase added by the site-limit test does not stay in the
     * static set and lift the limit for a later test.
     */
    @After
    public void withdrawPurchase() {
        GBActivity.mySKU.remove("gbmobil.mandanten");
    }

    /**
     * Counts a site's factor rows in plain SQL, apart from DatenSpeicher, so saving and deleting
     * can be checked on the table itself. count(*) always yields exactly one row, even when no
     * factor matches, so moveToFirst and getInt(0) are safe on zero.
     */
    private static int factorRows(basisdaten screen, long siteId) {
        Cursor c = new GBDatenbank(screen).getReadableDatabase().rawQuery(
                "SELECT count(*) FROM t_faktoren WHERE baustellenid = ?", new String[] {String.valueOf(siteId)});
        c.moveToFirst();
        int rows = c.getInt(0);
        c.close();
        return rows;
    }

    @Test
    public void savesANewSiteWithItsFactorsThenUpdatesItAndAnEmptyDesignationSavesNothing() {
        // The asserts below pin the fixture: site 1, type 8, client 1, editor "Unbekannt", and 58
        // factor rows made together with it.
        ActivityController<basisdaten> basis = basisdatenWithSite();
        DatenSpeicher store = new DatenSpeicher(basis.get());

        Site site = store.loadSite(1);
        assertEquals("Rohbau Schulstraße", site.bezeichnung);
        assertEquals(8, site.baustellentyp);
        assertEquals(1, site.kundenid);
        assertEquals("Unbekannt", site.bearbeiter);
        assertEquals(58, factorRows(basis.get(), 1));

        // The screen opens filled with site 1, so the save updates that row: the toast reads
        // msg_datasetupdated and the site count stays at 1.
        ActivityController<GegenstandNeu> edit = openFromMenu(basis, R.id.opt_BaustelleNeu, GegenstandNeu.class);
        assertEquals("Rohbau Schulstraße", text(edit.get(), R.id.editText_site_object));
        type(edit.get(), R.id.editText_site_street, "Schulstraße 9");
        type(edit.get(), R.id.editText_site_pobox, "01067");
        clickText(edit.get(), R.string.sf_site_save);
        assertEquals(edit.get().getString(R.string.msg_datasetupdated), ShadowToast.getTextOfLatestToast());
        back(edit, basis);
        assertEquals("Schulstraße 9", store.loadSite(1).strasse);
        assertEquals("01067", store.loadSite(1).plz);
        assertEquals(1, store.numberSites(1));

        edit = openFromMenu(basis, R.id.opt_BaustelleNeu, GegenstandNeu.class);
        // opt_addSite empties the form; saving with no designation finishes the screen but adds no
        // site.
        shadowOf(edit.get()).clickMenuItem(R.id.opt_addSite);
        clickText(edit.get(), R.string.sf_site_save);
        assertTrue(edit.get().isFinishing());
        assertEquals(1, store.numberSites(1));
    }

    @Test
    public void theSiteLimitHoldsWithoutTheMandantenPurchase() {
        ActivityController<basisdaten> basis = basisdaten();
        addClient(basis, "Muster Bau GmbH");
        DatenSpeicher store = new DatenSpeicher(basis.get());
        // Starting at 1 saves MAX_SITES - 1 sites directly, so the one added through the screen
        // reaches exactly MAX_SITES.
        for (int i = 1; i < GBActivity.MAX_SITES; i++) {
            store.saveSite(8, "Baustelle " + i, "", "0", "", 0, 0, "", "", "", 0, 0, 1);
        }
        addSite(basis, "Baustelle 15");
        assertEquals(GBActivity.MAX_SITES, store.numberSites(1));

        // One past the limit is refused: the count stays and the toast is msg_datasetmaxupdated.
        addSite(basis, "Baustelle 16");
        assertEquals(GBActivity.MAX_SITES, store.numberSites(1));
        assertEquals(basis.get().getString(R.string.msg_datasetmaxupdated), ShadowToast.getTextOfLatestToast());

        // With the purchase in mySKU the same site is accepted, giving MAX_SITES + 1.
        GBActivity.mySKU.add("gbmobil.mandanten");
        addSite(basis, "Baustelle 16");
        assertEquals(GBActivity.MAX_SITES + 1, store.numberSites(1));
    }

    @Test
    public void deletesTheSiteWithItsFactorsAndTheGpsButtonHasNoFunction() {
        ActivityController<basisdaten> basis = basisdatenWithSite();
        ActivityController<GegenstandNeu> edit = openFromMenu(basis, R.id.opt_BaustelleNeu, GegenstandNeu.class);

        click(edit.get(), R.id.sf_site_geoRefresh);
        assertEquals(edit.get().getString(R.string.msg_no_function), latestDialogMessage());

        // Deleting shows msg_datasetdeleted, empties the form, and removes the site row and all
        // its factor rows.
        shadowOf(edit.get()).clickMenuItem(R.id.opt_deleteSite);
        assertEquals(edit.get().getString(R.string.msg_datasetdeleted), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(edit.get(), R.id.editText_site_object));
        DatenSpeicher store = new DatenSpeicher(basis.get());
        assertNull(store.loadSite(1));
        assertEquals(0, factorRows(basis.get(), 1));
    }
}
