/*
 * Robolectric tests for the client screen KundeNeu, opened from basisdaten's menu. They cover
 * updating the client shown, an empty name that saves nothing, the spinner selection surviving a
 * trip to the screen and back, and a client delete that also removes its sites and their factors.
 * Results are read back through DatenSpeicher, and toasts are checked through ShadowToast.
 */
package de.alreno.gbmobil;

import static de.alreno.gbmobil.AppScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gui.KundeNeu;
import de.alreno.gbmobil.gui.basisdaten;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The client screen, opened from Basisdaten's menu. */
@RunWith(RobolectricTestRunner.class)
public class KundeNeuTest {

    @Test
    public void savesANewClientThenUpdatesItAndAnEmptyNameSavesNothing() {
        ActivityController<basisdaten> basis = basisdaten();
        addClient(basis, "Muster Bau GmbH");
        DatenSpeicher store = new DatenSpeicher(basis.get());
        assertEquals(1, store.anzahlKunden());

        ActivityController<KundeNeu> kunde = openFromMenu(basis, R.id.opt_KundeNeu, KundeNeu.class);
        assertEquals("Muster Bau GmbH", text(kunde.get(), R.id.editText_client_name));
        // The postcode "12345" comes from addClient, which shows that the screen loads the stored
        // client, not an empty form.
        assertEquals("12345", text(kunde.get(), R.id.editText_client_pobox));
        type(kunde.get(), R.id.editText_client_street, "Neue Straße 2");
        type(kunde.get(), R.id.editText_client_pobox, "01067");
        // Since the form holds client 1, the save is an update: the toast is msg_datasetupdated
        // and anzahlKunden stays at 1.
        click(kunde.get(), R.id.button_client_save);
        assertEquals(kunde.get().getString(R.string.msg_datasetupdated), ShadowToast.getTextOfLatestToast());
        back(kunde, basis);
        assertEquals(1, store.anzahlKunden());
        assertEquals("Neue Straße 2", store.loadClient(1).strasse);
        assertEquals("01067", store.loadClient(1).plz);

        kunde = openFromMenu(basis, R.id.opt_KundeNeu, KundeNeu.class);
        assertEquals("01067", text(kunde.get(), R.id.editText_client_pobox));
        // opt_addClient clears the name field; saving it empty keeps the screen open, unlike the
        // site screen, and stores no client.
        shadowOf(kunde.get()).clickMenuItem(R.id.opt_addClient);
        assertEquals("", text(kunde.get(), R.id.editText_client_name));
        click(kunde.get(), R.id.button_client_save);
        assertFalse(kunde.get().isFinishing());
        assertEquals(1, store.anzahlKunden());
    }

    @Test
    public void leavingTheClientScreenKeepsTheClientSelectedOnBasisdaten() {
        // The purchase is held only while the two clients are added and is removed right after,
        // because this class has no @After to clear the static set.
        GBActivity.mySKU.add("gbmobil.mandanten");
        ActivityController<basisdaten> basis = basisdaten();
        addClient(basis, "Alpha Bau");
        addClient(basis, "Beta Bau");
        GBActivity.mySKU.remove("gbmobil.mandanten");
        ((Spinner) basis.get().findViewById(R.id.spinner_client)).setSelection(1);
        // Running the main looper lets the spinner's posted selection callback reach basisdaten,
        // so the client screen opens with "Beta Bau".
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<KundeNeu> kunde = openFromMenu(basis, R.id.opt_KundeNeu, KundeNeu.class);
        assertEquals("Beta Bau", text(kunde.get(), R.id.editText_client_name));
        click(kunde.get(), R.id.button_client_abort);
        // After aborting, basisdaten must still select "Beta Bau", read from the spinner's "name"
        // column.
        back(kunde, basis);
        assertEquals("Beta Bau", BasisdatenTest.selectedName(basis.get(), R.id.spinner_client, "name"));
    }

    @Test
    public void deletingTheClientDeletesItsSitesAndTheirFactors() {
        ActivityController<basisdaten> basis = basisdatenWithSite();
        DatenSpeicher store = new DatenSpeicher(basis.get());
        // The fixture's factor must exist first, so the null afterwards shows that the delete
        // removed it.
        assertNotNull(store.loadFactor(1, 1, 1));

        ActivityController<KundeNeu> kunde = openFromMenu(basis, R.id.opt_KundeNeu, KundeNeu.class);
        shadowOf(kunde.get()).clickMenuItem(R.id.opt_deleteClient);

        assertEquals(kunde.get().getString(R.string.msg_datasetdeleted), ShadowToast.getTextOfLatestToast());
        // A client delete finishes the screen, and the asserts below show the cascade: no client,
        // no site 1, no factor.
        assertTrue(kunde.get().isFinishing());
        assertEquals(0, store.anzahlKunden());
        assertNull(store.loadSite(1));
        assertNull(store.loadFactor(1, 1, 1));
    }
}
