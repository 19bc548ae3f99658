/*
 * Robolectric tests for the Basisdaten screen, reached from the launcher through AppScreens. On an
 * empty database they check the date, the name hint and the refusal dialogs. They check that a
 * saved client and site fill the spinners and open the hazard and Brancheninfo screens, and they
 * check backup export and import from the options menu. Purchases are simulated by adding SKU
 * strings to the static GBActivity.mySKU, which the @After method empties. confirmMenu drives each
 * backup action through its confirmation dialog and then runs the main looper.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.Spinner;

import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gui.basisdaten;
import de.alreno.gbmobil.gui.gef_faktoren;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Basisdaten, and the backup from its menu. */
@RunWith(RobolectricTestRunner.class)
public class BasisdatenTest {

    /**
     * mySKU is static, so an SKU added in one test would otherwise stay set for the tests that run
     * after it in the same JVM.
     */
    @After
    public void withdrawPurchase() {
        GBActivity.mySKU.remove("gbmobil.backup");
        GBActivity.mySKU.remove("gbmobil.mandanten");
    }

    @Test
    public void emptyDatabaseShowsDateAndDialogAndRefusesWhatNeedsAClientOrSite() {
        ActivityController<basisdaten> basis = basisdaten();
        basisdaten screen = basis.get();

        Calendar today = Calendar.getInstance();
        // The expected date follows the screen's format: day, month and year without leading
        // zeros, with 1 added to Calendar's 0-based month, so day 5 of March shows as "5.3."
        // followed by the year.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.YEAR),
                text(screen, R.id.textView_date_value));
        assertEquals("Einstellungen -> Bearbeitername eingeben...", text(screen, R.id.textView_base_name));
        // With no client in the database, opening Basisdaten shows this dialog at once, before any
        // click.
        assertEquals("Auswahl nicht möglich! Datenbank enthält noch keinen Kunden.", latestDialogMessage());

        // Each action that needs a client, a site or an assessment is refused with its own message
        // dialog, and the assertNull after them confirms that none of them started a screen.
        shadowOf(screen).clickMenuItem(R.id.opt_BaustelleNeu);
        assertEquals(screen.getString(R.string.msg_no_client), latestDialogMessage());
        click(screen, R.id.sf_gefaehrdungen);
        assertEquals(screen.getString(R.string.msg_no_site), latestDialogMessage());
        click(screen, R.id.sf_massnahmen);
        assertEquals(screen.getString(R.string.msg_no_assessment), latestDialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Without the backup purchase, Import and Export are hidden in the options menu, while
        // adding a client is offered.
        Menu menu = shadowOf(screen).getOptionsMenu();
        assertFalse(menu.findItem(R.id.opt_Import).isVisible());
        assertFalse(menu.findItem(R.id.opt_Export).isVisible());
        assertTrue(menu.findItem(R.id.opt_KundeNeu).isVisible());
    }

    @Test
    public void clientAndSiteFillTheSpinnersAndTheSiteTypeAndOpenTheHazards() {
        ActivityController<basisdaten> basis = basisdatenWithSite();
        basisdaten screen = basis.get();

        assertEquals("Muster Bau GmbH", selectedName(screen, R.id.spinner_client, "name"));
        assertEquals("Rohbau Schulstraße", selectedName(screen, R.id.spinner_site, "bezeichnung"));
        assertEquals("Hochbau allgemein", text(screen, R.id.textView_baustellentyp));

        // The hazards button starts gef_faktoren and a tap on the site type label starts
        // BrancheninfoAnzeigen; started checks the class of the last intent that the screen
        // started.
        click(screen, R.id.sf_gefaehrdungen);
        started(screen, gef_faktoren.class);
        click(screen, R.id.textView_baustellentyp);
        started(screen, BrancheninfoAnzeigen.class);
    }

    /**
     * The spinners are bound to cursors, so the selected item is the current row, and the column
     * name picks the field that row shows.
     */
    static String selectedName(basisdaten screen, int spinnerId, String column) {
        Cursor row = (Cursor) ((Spinner) screen.findViewById(spinnerId)).getSelectedItem();
        return row.getString(row.getColumnIndex(column));
    }

    @Test
    public void importRestoresTheExportedDatabase() {
        // Both purchases are set before basisdaten() runs, so the screen's options menu is built
        // with them.
        GBActivity.mySKU.add("gbmobil.backup");
        GBActivity.mySKU.add("gbmobil.mandanten");
        ActivityController<basisdaten> basis = basisdaten();
        addClient(basis, "Erster Kunde");
        basisdaten screen = basis.get();
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.opt_Export).isVisible());

        // Export writes GB-Mobil/Backup/gbmobil.backup under external storage and reports success
        // with a toast.
        confirmMenu(screen, R.id.opt_Export);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GB-Mobil/Backup/gbmobil.backup").isFile());
        assertEquals(screen.getString(R.string.msg_backup), ShadowToast.getTextOfLatestToast());

        // A second client raises the count to 2, so the import below can be seen to replace the
        // data rather than add to it.
        addClient(basis, "Zweiter Kunde");
        assertEquals(2, ((Spinner) screen.findViewById(R.id.spinner_client)).getAdapter().getCount());

        confirmMenu(screen, R.id.opt_Import);
        assertEquals(screen.getString(R.string.msg_import), ShadowToast.getTextOfLatestToast());
        screen = basis.get();
        Spinner clients = (Spinner) screen.findViewById(R.id.spinner_client);
        // After the import, only the exported client is left, so the count drops from 2 to 1.
        assertEquals(1, clients.getAdapter().getCount());
        assertEquals("Erster Kunde", selectedName(screen, R.id.spinner_client, "name"));
    }

    @Test
    public void aBackupThatCannotBeWrittenOrReadSaysSoAndKeepsTheData() {
        GBActivity.mySKU.add("gbmobil.backup");
        ActivityController<basisdaten> basis = basisdaten();
        addClient(basis, "Erster Kunde");
        // A directory is created at the backup file's path, so export cannot write a file there
        // and import finds no readable file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GB-Mobil/Backup/gbmobil.backup").mkdirs());

        confirmMenu(basis.get(), R.id.opt_Export);
        assertEquals(basis.get().getString(R.string.msg_no_backup), ShadowToast.getTextOfLatestToast());

        confirmMenu(basis.get(), R.id.opt_Import);
        assertEquals(basis.get().getString(R.string.msg_no_import), ShadowToast.getTextOfLatestToast());
        // A fresh DatenSpeicher reads the database directly and shows that the failed import left
        // the one client in place.
        assertEquals(1, new DatenSpeicher(basis.get()).anzahlKunden());
        assertEquals("Erster Kunde", selectedName(basis.get(), R.id.spinner_client, "name"));
    }

    @Test
    public void importWithoutABackupFileSaysSo() {
        // With the purchase but no backup written yet, import reports the missing file.
        GBActivity.mySKU.add("gbmobil.backup");
        basisdaten screen = basisdaten().get();

        confirmMenu(screen, R.id.opt_Import);
        assertEquals(screen.getString(R.string.msg_no_import_file), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the menu item and confirms its dialog with the positive button. It then idles the
     * main looper so that anything the action posted to the main thread runs before the caller
     * asserts.
     */
    private static void confirmMenu(basisdaten screen, int itemId) {
        shadowOf(screen).clickMenuItem(itemId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
