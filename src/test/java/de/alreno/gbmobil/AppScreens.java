package de.alreno.gbmobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import de.alreno.gbmobil.gui.GegenstandNeu;
import de.alreno.gbmobil.gui.KundeNeu;
import de.alreno.gbmobil.gui.basisdaten;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Walks the app's screens the way its user does: from the launcher, through the buttons and menus
 * that start the next screen.
 */
final class AppScreens {

    private AppScreens() {
    }

    /** The launcher, GBActivity, started with external storage mounted. */
    static ActivityController<GBActivity> launch() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(GBActivity.class).setup();
    }

    /** The screen that from started last, created and shown; it must be of the given class. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Basisdaten, opened from the launcher's button. */
    static ActivityController<basisdaten> basisdaten() {
        GBActivity start = launch().get();
        click(start, R.id.sf_basisdaten);
        return started(start, basisdaten.class);
    }

    /** Basisdaten with the client "Muster Bau GmbH" and its site "Rohbau Schulstraße" (type 8). */
    static ActivityController<basisdaten> basisdatenWithSite() {
        ActivityController<basisdaten> basis = basisdaten();
        addClient(basis, "Muster Bau GmbH");
        addSite(basis, "Rohbau Schulstraße");
        return basis;
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }

    /** Clicks the view that shows the given string, for a button that has no id. */
    static void clickText(Activity activity, int stringId) {
        ArrayList<View> views = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());
        views.get(0).performClick();
    }

    static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Opens the screen that the menu item starts, as Android does: the current screen pauses. */
    static <T extends Activity> ActivityController<T> openFromMenu(ActivityController<?> current, int itemId, Class<T> type) {
        shadowOf(current.get()).clickMenuItem(itemId);
        current.pause().stop();
        return started(current.get(), type);
    }

    /** Closes a screen that has finished and brings back the one below it. */
    static void back(ActivityController<?> closing, ActivityController<?> below) {
        closing.pause().stop().destroy();
        below.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a new client through Basisdaten's menu and the client screen. */
    static void addClient(ActivityController<basisdaten> basis, String name) {
        ActivityController<KundeNeu> kunde = openFromMenu(basis, R.id.opt_KundeNeu, KundeNeu.class);
        shadowOf(kunde.get()).clickMenuItem(R.id.opt_addClient);
        type(kunde.get(), R.id.editText_client_name, name);
        type(kunde.get(), R.id.editText_client_street, "Hauptstraße 1");
        type(kunde.get(), R.id.editText_client_pobox, "12345");
        type(kunde.get(), R.id.editText_client_town, "Musterstadt");
        click(kunde.get(), R.id.button_client_save);
        back(kunde, basis);
    }

    /** Saves a new site for the current client through Basisdaten's menu and the site screen. */
    static void addSite(ActivityController<basisdaten> basis, String designation) {
        ActivityController<GegenstandNeu> site = openFromMenu(basis, R.id.opt_BaustelleNeu, GegenstandNeu.class);
        shadowOf(site.get()).clickMenuItem(R.id.opt_addSite);
        type(site.get(), R.id.editText_site_object, designation);
        type(site.get(), R.id.editText_site_street, "Baustraße 7");
        type(site.get(), R.id.editText_site_leiter, "Bernd Bauleiter");
        clickText(site.get(), R.string.sf_site_save);
        back(site, basis);
    }

    /** The item of the context menu that a long press on the view opens. */
    static MenuItem contextMenuItem(Activity activity, int viewId, int itemId) throws Exception {
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(activity);
        activity.findViewById(viewId).createContextMenu(menu);
        return menu.findItem(itemId);
    }

    static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog was shown", dialog);
        return shadowOf(dialog).getMessage().toString();
    }
}
