/*
 * Robolectric tests for the start activity GBActivity and what its main screen and options menu
 * lead to. launch() starts it with external storage mounted, and the tests check the folders and
 * the intern.db database it creates, the password dialog, the settings and help entries, the exit
 * entry, and how the editor name from the settings shows on basisdaten. A bare buildActivity call
 * shows what happens without that storage. Preferences are written through
 * EinstellungenBearbeiten.getAnwendungsEinstellungen before launch where the start has to see
 * them.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.widget.Button;
import android.widget.EditText;

import de.alreno.gbmobil.gui.EinstellungenBearbeiten;
import de.alreno.gbmobil.gui.basisdaten;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the main menu, the settings and the help. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startMakesTheFoldersAndTheReferenceDatabaseAndShowsTheMainScreen() {
        // launch() provides the mounted external storage that the folder and database checks below
        // need.
        GBActivity start = launch().get();

        File root = Environment.getExternalStorageDirectory();
        // Each of the six document subfolders must exist, and the folder name serves as the assert
        // message.
        for (String folder : new String[] {"BA", "SDB", "TD", "PD", "SOS", "GB"}) {
            assertTrue(folder, new File(root, "GB-Mobil/Dokumente/" + folder).isDirectory());
        }
        assertTrue(new File(root, "GB-Mobil/Backup").isDirectory());
        assertTrue(start.getDatabasePath("intern.db").exists());
        assertEquals("Dokumente", ((Button) start.findViewById(R.id.sf_dokumente)).getText().toString());
        assertEquals("Basisdaten", ((Button) start.findViewById(R.id.sf_basisdaten)).getText().toString());
        assertNotNull(start.findViewById(R.id.adView));
        assertFalse(start.isFinishing());
    }

    @Test
    public void startWithoutMountedStorageShowsAToastAndFinishes() {
        // Without the storage that launch() sets up, the start finds no writable card, shows the
        // toast and finishes.
        GBActivity start = Robolectric.buildActivity(GBActivity.class).setup().get();

        assertEquals("Keine beschreibare SD-Karte - ABBRUCH", ShadowToast.getTextOfLatestToast());
        assertTrue(start.isFinishing());
    }

    @Test
    public void passwordDialogFinishesOnAWrongPasswordAndClosesOnTheRightOne() {
        // The password is stored and switched on before launch, so the start asks for it.
        EinstellungenBearbeiten.getAnwendungsEinstellungen(RuntimeEnvironment.getApplication()).edit()
                .putString("password", "geheim").putBoolean("passwordactive", true).commit();

        GBActivity wrong = launch().get();
        // A wrong answer finishes the whole activity instead of asking again.
        answerPassword("falsch");
        assertTrue(wrong.isFinishing());

        GBActivity right = launch().get();
        // The spaces around the right password are accepted, and the dialog closes while the
        // activity stays.
        AlertDialog dialog = answerPassword(" geheim ");
        assertFalse(right.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /**
     * Fills the latest dialog and presses OK, then runs the main looper so that posted work ends
     * before the caller asserts. The title check makes sure the right dialog is answered.
     */
    private static AlertDialog answerPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Passwort eingeben", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(R.id.myPasswordText)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void mainMenuOpensSettingsAndHelpAndEnds() {
        ActivityController<GBActivity> start = launch();

        // started fails unless the menu item really launched that activity.
        shadowOf(start.get()).clickMenuItem(R.id.opt_einstellungenBearbeiten);
        started(start.get(), EinstellungenBearbeiten.class);
        shadowOf(start.get()).clickMenuItem(R.id.opt_hilfe);
        started(start.get(), HilfeAnzeigen.class);
        assertFalse(start.get().isFinishing());
        // Unlike the other two entries, the exit entry finishes the start activity.
        shadowOf(start.get()).clickMenuItem(R.id.opt_gb_bau_Beenden);
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void settingsHoldTheFourPreferencesAndTheNameShowsOnBasisdaten() {
        ActivityController<GBActivity> start = launch();
        shadowOf(start.get()).clickMenuItem(R.id.opt_einstellungenBearbeiten);
        EinstellungenBearbeiten settings = started(start.get(), EinstellungenBearbeiten.class).get();

        ((EditTextPreference) settings.findPreference("bearbeitername")).setText("Erika Muster");
        // The level list offers five values and defaults to "5", the level named in the report.
        ListPreference level = (ListPreference) settings.findPreference("lst_massnahmenniveau");
        assertEquals("5", level.getValue());
        assertEquals(5, level.getEntryValues().length);
        ((EditTextPreference) settings.findPreference("password")).setText("geheim");
        ((CheckBoxPreference) settings.findPreference("passwordactive")).setChecked(true);
        // Setting a preference writes it to the app's shared preferences; the fallback values "GB"
        // and false would show if nothing were stored.
        assertEquals("geheim", EinstellungenBearbeiten.getAnwendungsEinstellungen(settings).getString("password", "GB"));
        assertTrue(EinstellungenBearbeiten.getAnwendungsEinstellungen(settings).getBoolean("passwordactive", false));

        click(start.get(), R.id.sf_basisdaten);
        basisdaten basis = started(start.get(), basisdaten.class).get();
        // basisdaten shows the editor name stored under bearbeitername.
        assertEquals("Erika Muster", text(basis, R.id.textView_base_name));
    }

    @Test
    public void helpShowsTheHelpText() {
        ActivityController<GBActivity> start = launch();
        shadowOf(start.get()).clickMenuItem(R.id.opt_hilfe);
        HilfeAnzeigen help = started(start.get(), HilfeAnzeigen.class).get();

        // The WebView shadow records the data passed to loadDataWithBaseURL, which lets the help
        // page text be checked.
        String page = shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("GB-Mobil – Hilfe"));
    }
}
