/*
 * Start screen of the application. onCreate shows a toast and finishes when external storage is
 * not mounted; otherwise it creates the GB-Mobil folder tree there. It then optionally asks for a
 * password in a modal dialog, fills the static product id collections, creates the billing helper
 * and the ad view, and copies the prepared internal database through InternDatenbank. onResume
 * reloads the current site id from the "All_IDs" preferences and requests an ad only while a
 * network is connected. Buttons and the options menu start the document, base data, settings and
 * help activities, and onDestroy releases the billing helper.
 */
package de.alreno.gbmobil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import de.alreno.gbmobil.billing.util.IabHelper;
import de.alreno.gbmobil.gui.EinstellungenBearbeiten;
import de.alreno.gbmobil.gui.basisdaten;
import de.alreno.gbmobil.gui.dokumente;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GBActivity extends Activity {
    public static final boolean DEBUG = false;
    /**
     * The name for anonymous preferences (saved in GBActivity).
     */

    private static final String GB_ID = "All_IDs";
    private static final String TAG = "GBActivity";
    static final String IN_PARAM_SITE_ID = "SITE_ID";
    static final int DIALOG_PASSWORD_ID = 0;
    //==============================================================
    public static Integer[] booked = new Integer[]{8};
    public static int MAX_SITES = 15;
    /**
     * Static, so the contents are shared by every instance in the process; mySKU is a set, so
     * adding the same id twice keeps a single entry.
     */
    public static ArrayList<String> storeSKU = new ArrayList<String>();
    public static Set<String> mySKU = new HashSet<String>();
    //==============================================================
    TextView mAdStatus;
    /**
     * Created in onCreate, then disposed and cleared in onDestroy.
     */
    IabHelper mHelper;
    final boolean masterApp = false;
    /**
     * Reloaded from preferences on every onResume, and 0 when no site id has been stored.
     */
    long mSiteId = 0;
    AdView myAdView = null;
    AdRequest adRequest = null;
    String myPassString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Prüfe, ob SD-Card vorhanden
        String state = Environment.getExternalStorageState();

        // finish() only schedules the activity to close and does not return, so the rest of
        // onCreate still runs after it, including the password dialog and the database copy.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast toast = Toast.makeText(this, "Keine beschreibare SD-Karte - ABBRUCH", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();     //Schließe die Anwendung
        }
        // Wenn SD-Card vorhanden, Erzeuge ggf. Verzeichnistruktur ab /sdcard
        else {
            //Prüfe, ob Verzeichnis existiert - wenn nicht, erzeuge alle erforderlichen Verzeichnisse
            File sdcard_path = Environment.getExternalStorageDirectory();
            String PathString = sdcard_path.toString() + "/GB-Mobil/Dokumente";

            File dokumenteDir = new File(PathString);
            // mkdirs also creates missing parents, so on a fresh card this call creates both
            // /GB-Mobil and /GB-Mobil/Dokumente. The later calls use mkdir, which creates a single
            // level only, so BA, SDB, TD, PD, SOS, GB and Backup depend on this step running
            // first.
            if (!dokumenteDir.exists()) {
                dokumenteDir.mkdirs();
            }
            File baDir = new File(PathString + "/BA");
            if (!baDir.exists()) {
                baDir.mkdir();
            }
            File sdbDir = new File(PathString + "/SDB");
            if (!sdbDir.exists()) {
                sdbDir.mkdir();
            }
            File tdDir = new File(PathString + "/TD");
            if (!tdDir.exists()) {
                tdDir.mkdir();
            }
            File pdDir = new File(PathString + "/PD");
            if (!pdDir.exists()) {
                pdDir.mkdir();
            }
            File sosDir = new File(PathString + "/SOS");
            if (!sosDir.exists()) {
                sosDir.mkdir();
            }
            File gbDir = new File(PathString + "/GB");
            if (!gbDir.exists()) {
                gbDir.mkdir();
            }
            File backupDir = new File(sdcard_path.toString() + "/GB-Mobil/Backup");
            if (!backupDir.exists()) {
                backupDir.mkdir();
            }
        }

        SharedPreferences einstellungen = EinstellungenBearbeiten.getAnwendungsEinstellungen(this);
        // The password "GB" applies when none was ever stored; the whole check is skipped while
        // passwordactive is false, which is also its default.
        final String password = einstellungen.getString("password", "GB");
        Boolean passwordactive = einstellungen.getBoolean("passwordactive", false);

        if (passwordactive == true) {
            //Passwort abfragen!!!!!!!!
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.password_dialog, (ViewGroup) findViewById(R.id.layout_password_root));

            // Das EditText-Element des Layouts muss direkt initialisiert werden!
            final EditText savedText = (EditText) layout.findViewById(R.id.myPasswordText);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(0);
            builder.setTitle(R.string.txt_password);
            // Not cancelable, so the back key and touches outside do not close it; the OK button
            // is its only button.
            builder.setCancelable(false);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Surrounding whitespace is ignored. Any mismatch closes the activity, and an
                    // empty entry counts as a mismatch unless the stored password is empty as
                    // well; a match simply dismisses the dialog.
                    String myTextString = savedText.getText().toString().trim();
                    if (!myTextString.equals(password)) {
                        finish();
                    }
                }
            });
            builder.setView(layout);
            AlertDialog alert = builder.create();
            // show() does not block, so onCreate continues and the rest of the screen is set up
            // behind the dialog.
            alert.show();
        }

        // Appended in this exact sequence, which fixes each id's position in the list.
        storeSKU.add("gbmobil.branche_tiefbau_allgemein");
        storeSKU.add("gbmobil.branche_tiefbau_abwasser");
        storeSKU.add("gbmobil.branche_tiefbau_strasse");
        storeSKU.add("gbmobil.branche_tiefbau_rohrleitungsbau");
        storeSKU.add("gbmobil.branche_tiefbau_spezialtiefbau");
        storeSKU.add("gbmobil.branche_leer_1");
        storeSKU.add("gbmobil.branche_bautenschutz");
        storeSKU.add("gbmobil.branche_hochbau_allgemein");
        storeSKU.add("gbmobil.branche_hochbau_dacharbeiten");
        storeSKU.add("gbmobil.branche_hochbau_geruestbau");
        storeSKU.add("gbmobil.branche_hochbau_glaser");
        storeSKU.add("gbmobil.branche_hochbau_schornstein");
        storeSKU.add("gbmobil.branche_hochbau_innenausbau");
        storeSKU.add("gbmobil.branche_hochbau_installation");
        storeSKU.add("gbmobil.branche_hochbau_maler");
        storeSKU.add("gbmobil.branche_hochbau_turmbau");
        storeSKU.add("gbmobil.branche_hochbau_wandboden");
        storeSKU.add("gbmobil.branche_hochbau_zimmerer");
        storeSKU.add("gbmobil.branche_abbruch");
        storeSKU.add("gbmobil.branche_fertigteilmontage");
        storeSKU.add("gbmobil.branche_feuerfest");
        storeSKU.add("gbmobil.branche_gebaeude");
        storeSKU.add("gbmobil.branche_gartenbau");
        storeSKU.add("gbmobil.branche_leer_2");
        storeSKU.add("gbmobil.branche_gleisbau");
        storeSKU.add("gbmobil.branche_stein");
        storeSKU.add("gbmobil.branche_fasi");
        storeSKU.add("gbmobil.branche_firma_0");
        storeSKU.add("gbmobil.branche_firma_1");
        storeSKU.add("gbmobil.branche_firma_2");
        storeSKU.add("gbmobil.branche_firma_3");
        storeSKU.add("gbmobil.branche_firma_4");
        storeSKU.add("gbmobil.branche_firma_5");

        storeSKU.add("gbmobil.branche_buero");
        storeSKU.add("gbmobil.branche_gebaeudereinigung");
        storeSKU.add("gbmobil.branche_berufskraftfahrer");
        storeSKU.add("gbmobil.branche_facility_management");
        storeSKU.add("gbmobil.branche_bau_alle");
        storeSKU.add("gbmobil.keine_werbung");
        storeSKU.add("gbmobil.dokumente");
        storeSKU.add("gbmobil.mandanten");
        storeSKU.add("gbmobil.logo");
        storeSKU.add("gbmobil.reports");
        storeSKU.add("gbmobil.backup");


        //emuliere GB-Mobil Purchases
        mySKU.add("gbmobil.branche_hochbau_allgemein");

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // compute your public key and store it in base64EncodedPublicKey
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // The layout must contain R.id.adView and R.id.status, and the listener is attached before
        // onResume first requests an ad.
        myAdView = (AdView) this.findViewById(R.id.adView);
        myAdView.setAdListener(new MyAdListener());
        mAdStatus = (TextView) findViewById(R.id.status);

        // Lade die (vorbereitete) Datenbank aus dem Anwendungsverzeichnis.
        InternDatenbank myDbHelper = new InternDatenbank(this);

        try {
            // An IOException is rethrown as an unchecked Error, so onCreate cannot complete
            // normally without the database.
            myDbHelper.createDataBase();
            myDbHelper.close();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Read on every resume, so a value written to the file while this activity was paused is
        // picked up when it returns.
        SharedPreferences all_ids = getSharedPreferences(GB_ID, MODE_PRIVATE);

        // Hole die Voreinstellungen der Einstellungen.
        mSiteId = all_ids.getLong(IN_PARAM_SITE_ID, 0);

        // A new ad is requested on each resume that has a connection; while offline, no request is
        // made.
        if (isOnline()) {
            myAdView.loadAd(new AdRequest());
            myAdView.refreshDrawableState();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {

        // Disposed at most once, and the field is cleared afterwards so that it no longer refers
        // to the disposed helper.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;

        super.onDestroy();
    }

    /**
     * Both click handlers ignore the clicked view and only start their target activity.
     */
    public void onClickDokumente(View sfNormal) {
        Intent i = new Intent(this, dokumente.class);
        startActivity(i);
    }

    public void onClickBasisdaten(View sfNormal) {
        Intent i = new Intent(this, basisdaten.class);
        startActivity(i);
    }

    /**
     * Returns false when no network is active and also when the active network exists but is not
     * yet connected.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    //------ Hauptmenue ------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        final MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.hauptmenue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so that each handled item reports the event as consumed; only unknown ids
        // take the result of the superclass.
        boolean consumed = true;

        switch (item.getItemId()) {
            case R.id.opt_einstellungenBearbeiten:
                startActivity(new Intent(this, EinstellungenBearbeiten.class));
                break;
            case R.id.opt_hilfe:
                startActivity(new Intent(this, HilfeAnzeigen.class));
                break;
            // Closes this activity only.
            case R.id.opt_gb_bau_Beenden:
                finish();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }
}
