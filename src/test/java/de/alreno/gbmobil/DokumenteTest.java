/*
 * Tests the document browser opened from the launcher. Without the dokumente purchase, the type
 * spinner offers a single type, and with it, six. The file spinner lists the files of the chosen
 * type, and the view, send and delete buttons act on the selected one. open writes each named file
 * into GB-Mobil/Dokumente/GB under external storage, with the name as its content. It does this
 * after the launcher has started and before Dokumente opens.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import de.alreno.gbmobil.gui.dokumente;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The document browser, opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DokumenteTest {

    /**
     * mySKU is static, so removing the SKU keeps the tests that run later without the purchase.
     */
    @After
    public void withdrawPurchase() {
        GBActivity.mySKU.remove("gbmobil.dokumente");
    }

    /** Dokumente, opened from the launcher; the files are put in its GB folder after the start. */
    private static dokumente open(String... files) throws IOException {
        // launch marks external storage as mounted before the files below are written to it.
        GBActivity start = launch().get();
        for (String name : files) {
            FileWriter writer = new FileWriter(document(name));
            writer.write(name);
            writer.close();
        }
        click(start, R.id.sf_dokumente);
        return started(start, dokumente.class).get();
    }

    private static File document(String name) {
        return new File(Environment.getExternalStorageDirectory(), "GB-Mobil/Dokumente/GB/" + name);
    }

    /**
     * The spinner's selection callback is delivered through the main looper, so idling it makes
     * the new selection take effect before the next click.
     */
    private static void select(dokumente screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void documentTypesBeyondRiskAssessmentsNeedThePurchase() throws IOException {
        // Without the purchase, only one document type is offered.
        assertEquals(1, ((Spinner) open().findViewById(R.id.sp_docType)).getAdapter().getCount());

        GBActivity.mySKU.add("gbmobil.dokumente");
        assertEquals(6, ((Spinner) open().findViewById(R.id.sp_docType)).getAdapter().getCount());
    }

    @Test
    public void viewsSendsAndDeletesTheFilesOfTheChosenType() throws IOException {
        dokumente screen = open("hinweise.html", "bericht.pdf");
        File html = document("hinweise.html");
        File pdf = document("bericht.pdf");
        Spinner files = (Spinner) screen.findViewById(R.id.sp_doc);
        assertEquals(2, files.getAdapter().getCount());
        // The list's first entry is bericht.pdf, so the first view acts on the PDF.
        assertEquals("bericht.pdf", files.getAdapter().getItem(0));

        click(screen, R.id.sf_viewDoc);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        // The PDF is handed to a viewer by its MIME type, with the file's path as the intent's
        // data.
        assertEquals("application/pdf", viewer.getType());
        assertEquals(pdf.getPath(), viewer.getData().getPath());

        select(screen, R.id.sp_doc, 1);
        click(screen, R.id.sf_viewDoc);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        // The HTML file goes through a chooser that wraps a text/html intent with no component
        // set.
        assertEquals(Intent.ACTION_CHOOSER, browser.getAction());
        Intent page = browser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/html", page.getType());
        assertNull("no stock browser here, so any browser may open it", page.getComponent());

        // Send acts on the selected entry, now the HTML file, and passes its path as EXTRA_STREAM
        // inside a chooser.
        click(screen, R.id.sf_sendDoc);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(html.getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // Delete removes only the selected file, shows msg_docdeleted and shrinks the list from 2
        // entries to 1.
        click(screen, R.id.sf_deleteDoc);
        assertFalse(html.exists());
        assertTrue(pdf.exists());
        assertEquals(screen.getString(R.string.msg_docdeleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, files.getAdapter().getCount());
    }

    @Test
    public void anEmptyFolderGivesAMessage() throws IOException {
        // With an empty folder, viewing shows msg_no_dir and starts no screen.
        dokumente screen = open();

        click(screen, R.id.sf_viewDoc);
        assertEquals(screen.getString(R.string.msg_no_dir), latestDialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
