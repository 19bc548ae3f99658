/*
 * Checks the page that BrancheninfoAnzeigen loads for the current site's type. shownPage cycles
 * Basisdaten, taps its type label and returns the last data given to the info screen's WebView.
 * This lets one test compare the page before and after the site's type is changed.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gui.basisdaten;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Brancheninfo for the current site's type, opened by tapping it on Basisdaten. */
@RunWith(RobolectricTestRunner.class)
public class BrancheninfoTest {

    private static String shownPage(ActivityController<basisdaten> basis) {
        // The stop-restart-resume cycle runs the screen's resume path again, so a site type
        // changed in the database is read anew before the tap.
        basis.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        click(basis.get(), R.id.textView_baustellentyp);
        basis.pause();
        BrancheninfoAnzeigen info = started(basis.get(), BrancheninfoAnzeigen.class).get();
        return shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadData().data;
    }

    @Test
    public void showsTheTextForTheSiteTypeOrSaysThereIsNone() {
        ActivityController<basisdaten> basis = basisdatenWithSite();

        String page = shownPage(basis);
        assertTrue(page, page.contains("<i>Hochbau allgemein</i>"));
        assertTrue(page, page.contains("Im Hochbau stehen Arbeiten auf Gerüsten"));

        // updateSite sets site 1 to type 9, Hochbau: Dacharbeiten, for which the reference data
        // has no text, so the page shows msg_no_sitetype_info instead.
        new DatenSpeicher(basis.get()).updateSite(1, 9, "", "0", "", 0, 0, "", "", "", 0, 0);
        page = shownPage(basis);
        assertTrue(page, page.contains("<i>Hochbau: Dacharbeiten</i>"));
        assertTrue(page, page.contains(basis.get().getString(R.string.msg_no_sitetype_info)));
    }
}
