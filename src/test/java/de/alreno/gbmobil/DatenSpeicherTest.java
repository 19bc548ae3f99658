/*
 * Exercises the app's two stores directly: DatenSpeicher for clients, sites and their hazard
 * factors, and InternDatenSpeicher for the reference data. Each test first starts the launcher and
 * builds its store from that activity.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.launch;
import static org.junit.Assert.*;

import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.intern.db.Info;
import de.alreno.gbmobil.intern.db.InternDatenSpeicher;
import de.alreno.gbmobil.intern.db.Matrix;
import de.alreno.gbmobil.intern.db.MatrixTbl;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two data stores as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class DatenSpeicherTest {

    @Test
    public void clientsSitesAndCountsBelongToTheirClient() {
        DatenSpeicher store = new DatenSpeicher(launch().get());
        long first = store.saveClient("Erster Kunde", "Weg 1", "", "Ort", "0123");
        long second = store.saveClient("Zweiter Kunde", "Weg 2", "01234", "Ort", "");
        // The site belongs to the second client, and newDatasetFactor then creates its factor
        // rows, each with faktor_vorhanden 0.
        long site = store.saveSite(8, "Halle", "", "0", "", 0, 0, "", "", "", 0, 0, (int) second);
        store.newDatasetFactor(site);

        assertEquals(2, store.anzahlKunden());
        assertEquals(0, store.numberSites(first));
        assertEquals(1, store.numberSites(second));
        // A postal code saved as "" reads back as "0", while "01234" keeps its leading zero.
        assertEquals("0", store.loadClient(first).plz);
        assertEquals("01234", store.loadClient(second).plz);
        assertNull(store.loadClient(99));
        // Group 12 has 7 factors, so 12.7 exists and 12.8 gives null, just as the unknown client
        // id 99 gives null.
        assertEquals(0, store.loadFactor(12, 7, site).faktor_vorhanden);
        assertNull(store.loadFactor(12, 8, site));

        // Deleting the site removes its factor rows but leaves both clients in place.
        store.deleteSite(site);
        assertNull(store.loadFactor(1, 1, site));
        assertEquals(2, store.anzahlKunden());
    }

    @Test
    public void referenceDataAfterTheStart() {
        InternDatenSpeicher reference = new InternDatenSpeicher(launch().get());
        // This is the matrix column for site type 8: types are 1-based and the k_ columns start at
        // index 2, so the index is 8 - 1 + 2 = 9.
        String hochbau = MatrixTbl.ALL_MATRIX_COLUMNS[8 - 1 + 2];

        Info info = reference.querySiteTypeInfo(1, 1);
        assertTrue(info.hoch_allgemein.startsWith("Im Hochbau"));
        assertNull(info.hoch_dacharbeiten);
        assertNull(reference.querySiteTypeInfo(2, 1));

        // At level "3", factor 1.1 has two Hochbau measures, while level "5" in the Gleisbau
        // column gives null rather than an empty list.
        ArrayList<Matrix> measures = reference.queryMatrixInfo(1, 1, "3", hochbau);
        assertEquals(2, measures.size());
        assertEquals("Schutzeinrichtungen an Maschinen vor Arbeitsbeginn prüfen.", measures.get(0).massnahmen);
        assertNull(reference.queryMatrixInfo(1, 1, "5", MatrixTbl.K_GLEISBAU));
        // A column string that is not one of the matrix columns is rejected with
        // IllegalArgumentException.
        try {
            reference.queryMatrixInfo(1, 1, "5", "k_hoch_allgemein OR 1=1");
            fail();
        } catch (IllegalArgumentException expected) {
        }

        assertEquals("Entladung statischer Elektrizität als Zündquelle oder Schreckreaktion.",
                reference.loadRisktext(2, 2).risktext);
        assertNull(reference.loadRisktext(12, 1));
    }
}
