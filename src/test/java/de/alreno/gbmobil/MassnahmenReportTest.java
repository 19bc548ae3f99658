/*
 * Robolectric tests for the measures screen massnahmen and the Report activity that its button
 * starts. A fixture ticks two factors on the type-8 site, and shown() flattens the screen's list
 * into strings so whole listings can be compared. The report tests read the PDF written under
 * external storage, check the intent that hands it to a viewer, and then look for the file on the
 * documents screen. The last test makes the viewer start fail to cover the fallback.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gui.EinstellungenBearbeiten;
import de.alreno.gbmobil.gui.basisdaten;
import de.alreno.gbmobil.gui.dokumente;
import de.alreno.gbmobil.gui.massnahmen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The measures screen, and the report that it starts. */
@RunWith(RobolectricTestRunner.class)
public class MassnahmenReportTest {

    /** Basisdaten with a type-8 site whose factors 1.1 and 2.1 are ticked. */
    private static ActivityController<basisdaten> siteWithTwoFactors() {
        ActivityController<basisdaten> basis = basisdatenWithSite();
        DatenSpeicher store = new DatenSpeicher(basis.get());
        // loadFactor finds the factor row whose faktoren_id updateFactor then sets to 1, which
        // ticks it.
        store.updateFactor(store.loadFactor(1, 1, 1).faktoren_id, 1);
        store.updateFactor(store.loadFactor(2, 1, 1).faktoren_id, 1);
        return basis;
    }

    private static massnahmen openMassnahmen(ActivityController<basisdaten> basis) {
        click(basis.get(), R.id.sf_massnahmen);
        // started returns the controller of the activity that the click launched, already set up.
        return started(basis.get(), massnahmen.class).get();
    }

    /** What the measures screen lists: texts as they are, measures with a leading "[ ] ". */
    private static List<String> shown(massnahmen screen) {
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.LinearLayoutMassnahmen);
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            // The TextView cast also covers CheckBox, which extends TextView; any other child view
            // would throw ClassCastException.
            lines.add((view instanceof CheckBox ? "[ ] " : "") + ((TextView) view).getText());
        }
        return lines;
    }

    @Test
    public void showsTheTickedFactorsWithRiskTextsAndTheMeasuresUpToTheLevel() {
        ActivityController<basisdaten> basis = siteWithTwoFactors();

        // At the default level the list holds nine lines: a header per ticked factor, its risk
        // text, then its measures, so the second header sits at index 5.
        List<String> all = shown(openMassnahmen(basis));
        assertEquals("1.1 Mechanische Gefährdungen", all.get(0));
        assertEquals("Erfassen, Quetschen oder Scheren durch ungeschützte bewegte Teile von Maschinen.", all.get(1));
        assertEquals("[ ] Schutzeinrichtungen an Maschinen vor Arbeitsbeginn prüfen.", all.get(2));
        assertEquals("2.1 Elektrische Gefährdungen", all.get(5));
        assertEquals(9, all.size());

        // commit stores level "1" before the screen is opened again, which then lists six lines
        // and drops measures above that level.
        EinstellungenBearbeiten.getAnwendungsEinstellungen(basis.get()).edit().putString("lst_massnahmenniveau", "1").commit();
        List<String> basic = shown(openMassnahmen(basis));
        assertEquals(6, basic.size());
        assertTrue(basic.contains("[ ] Schutzeinrichtungen an Maschinen vor Arbeitsbeginn prüfen."));
        assertFalse(basic.contains("[ ] Eng anliegende Arbeitskleidung tragen."));
    }

    @Test
    public void reportWritesThePdfHandsItToAViewerAndShowsInTheDocuments() throws Exception {
        ActivityController<basisdaten> basis = siteWithTwoFactors();
        massnahmen screen = openMassnahmen(basis);
        click(screen, R.id.sf_Mass01);
        Report report = started(screen, Report.class).get();

        File pdf = new File(Environment.getExternalStorageDirectory(), "GB-Mobil/Dokumente/GB/report.pdf");
        // ISO-8859-1 maps each byte to one character, so the Tj text operators can be matched as
        // plain strings.
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF-"));
        assertTrue(content.contains("(Muster Bau GmbH) Tj"));
        assertTrue(content.contains("(Rohbau Schulstraße) Tj"));
        assertTrue(content.contains("(Hochbau allgemein) Tj"));
        // The report names the level in use; nothing was changed here, so it is level 5.
        assertTrue(content.contains("(>> Niveau 5: alle Maßnahmen <<) Tj"));

        // The report hands the file to a viewer with ACTION_VIEW, type application/pdf and a file
        // Uri, then finishes.
        Intent viewer = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(Uri.fromFile(pdf), viewer.getData());
        assertTrue(report.isFinishing());

        // A fresh start screen opens the documents list, where the new report.pdf comes first in
        // the GB folder spinner.
        GBActivity start = launch().get();
        click(start, R.id.sf_dokumente);
        dokumente documents = started(start, dokumente.class).get();
        Spinner files = (Spinner) documents.findViewById(R.id.sp_doc);
        assertEquals("report.pdf", files.getAdapter().getItem(0));
    }

    @Test
    public void reportWithoutAPdfViewerShowsAToastAndFinishes() {
        ActivityController<basisdaten> basis = siteWithTwoFactors();
        massnahmen screen = openMassnahmen(basis);
        click(screen, R.id.sf_Mass01);
        // With checkActivities(true) Robolectric throws ActivityNotFoundException for intents that
        // no activity resolves. It is set before Report is created, so the viewer start fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Report report = started(screen, Report.class).get();

        assertEquals("No Application Available to View PDF", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
