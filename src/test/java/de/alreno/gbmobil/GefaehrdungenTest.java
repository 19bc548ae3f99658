/*
 * Tests the hazard screens for the site created by basisdatenWithSite. Each of the twelve group
 * buttons on gef_faktoren opens its gef_fak_N screen. A ticked checkbox is stored as
 * faktor_vorhanden for its factor and shown again when the screen reopens. A factor's context menu
 * opens a page under url_basis, or when offline only shows a toast. BUTTONS and SCREENS are
 * parallel arrays indexed by group number minus one.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The hazard groups and their factors for the current site. */
@RunWith(RobolectricTestRunner.class)
public class GefaehrdungenTest {

    /**
     * The order matters: each entry must be the button for the group whose screen sits at the same
     * index in SCREENS.
     */
    private static final int[] BUTTONS = {R.id.sf_mech_gef, R.id.sf_elek_gef, R.id.sf_gefahrstoffe,
            R.id.sf_biol_arb_stoffe, R.id.sf_brand_ex, R.id.sf_thermische_gef, R.id.sf_spez_phys_gef,
            R.id.sf_gef_arb_umgeb, R.id.sf_phys_belast, R.id.sf_psych_fak, R.id.sf_sonst_gef, R.id.sf_maengel};
    private static final Class<?>[] SCREENS = {gef_fak_1.class, gef_fak_2.class, gef_fak_3.class,
            gef_fak_4.class, gef_fak_5.class, gef_fak_6.class, gef_fak_7.class, gef_fak_8.class,
            gef_fak_9.class, gef_fak_10.class, gef_fak_11.class, gef_fak_12.class};

    /** The hazard groups' screen, reached from Basisdaten with a client and a site. */
    private static gef_faktoren groups() {
        ActivityController<basisdaten> basis = basisdatenWithSite();
        click(basis.get(), R.id.sf_gefaehrdungen);
        return started(basis.get(), gef_faktoren.class).get();
    }

    /**
     * The cast is unchecked because SCREENS holds Class<?>, and started asserts that the started
     * intent names that class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> group(gef_faktoren groups, int number) {
        click(groups, BUTTONS[number - 1]);
        return started(groups, (Class<T>) SCREENS[number - 1]);
    }

    @Test
    public void eachGroupButtonOpensItsScreenAndTicksAreStoredAndComeBack() {
        gef_faktoren groups = groups();
        // Opens the twelve groups in turn, and started fails if a button launches the wrong
        // screen.
        for (int number = 1; number <= 12; number++) {
            group(groups, number);
        }

        ActivityController<gef_fak_2> screen = group(groups, 2);
        CheckBox box = (CheckBox) screen.get().findViewById(R.id.checkBox22);
        // Ticking 2.2 shows txt_selected and stores 1 for factor (2,2) of site 1, the only site,
        // while 2.1 stays 0.
        box.performClick();
        assertEquals(screen.get().getString(R.string.txt_selected), ShadowToast.getTextOfLatestToast());
        DatenSpeicher store = new DatenSpeicher(groups);
        assertEquals(1, store.loadFactor(2, 2, 1).faktor_vorhanden);
        assertEquals(0, store.loadFactor(2, 1, 1).faktor_vorhanden);
        // The screen is destroyed before group 2 is reopened, so the new screen's checkbox state
        // comes from the stored value.
        screen.pause().stop().destroy();

        screen = group(groups, 2);
        assertTrue(((CheckBox) screen.get().findViewById(R.id.checkBox22)).isChecked());
        assertFalse(((CheckBox) screen.get().findViewById(R.id.checkBox21)).isChecked());
        ((CheckBox) screen.get().findViewById(R.id.checkBox22)).performClick();
        assertEquals(0, store.loadFactor(2, 2, 1).faktor_vorhanden);
    }

    /** The page that the factor's context menu item opens. */
    private static String page(ActivityController<? extends Activity> screen, int boxId, int itemId) throws Exception {
        Activity activity = screen.get();
        // onContextItemSelected returns true when it starts the page, and the ACTION_VIEW data
        // minus the url_basis prefix is the path the caller compares, for example
        // /elektrisch/statische_elektrizitaet.
        assertTrue(activity.onContextItemSelected(contextMenuItem(activity, boxId, itemId)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString().substring(activity.getString(R.string.url_basis).length());
    }

    @Test
    public void contextMenuItemsOpenTheFactorsOwnPages() throws Exception {
        gef_faktoren groups = groups();

        assertEquals("/mechanisch/ungeschuetzte_bewegte_maschinenteile/arbeitsschutzmassnahmen",
                page(group(groups, 1), R.id.checkBox11, R.id.opt_cb11_massnahmen));
        assertEquals("/elektrisch/statische_elektrizitaet",
                page(group(groups, 2), R.id.checkBox22, R.id.opt_cb22_infoex));
        assertEquals("/arbeitsumgebungsbedingungen/klima/hitze/vorschriften",
                page(group(groups, 8), R.id.checkBox82, R.id.opt_cb82_regelwerk));
        assertEquals("/physische_belastung/erhoehte_kraftanstrengung/vorschriften",
                page(group(groups, 9), R.id.checkBox96, R.id.opt_cb96_regelwerk));
        assertEquals("/psychische_belastung/soziale_bedingungen/vorschriften",
                page(group(groups, 10), R.id.checkBox103, R.id.opt_cb103_regelwerk));
    }

    @Test
    public void offlineTheContextMenuOnlyShowsAToast() throws Exception {
        gef_faktoren groups = groups();
        // With no active network info, the screen sees no connection.
        shadowOf((ConnectivityManager) groups.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        gef_fak_1 screen = (gef_fak_1) group(groups, 1).get();

        // Offline, the handler returns false, shows txt_connection and starts nothing.
        assertFalse(screen.onContextItemSelected(contextMenuItem(screen, R.id.checkBox15, R.id.opt_cb15_regelwerk)));
        assertEquals(screen.getString(R.string.txt_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
