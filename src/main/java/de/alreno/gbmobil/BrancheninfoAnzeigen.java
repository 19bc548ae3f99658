/*
 * Shows one HTML text for the currently selected site type. onCreate reads the site type name, its
 * numeric index and two level ids from the "All_IDs" preferences. initialisiereWebKitEinfach then
 * opens the internal store, fetches the Info record for the two levels, picks one of its text
 * fields by the index and closes the store again. The chosen text is wrapped in a small UTF-8 HTML
 * page headed with the site type name and loaded into the WebView; when the text is null, a
 * fallback message takes its place.
 */
package de.alreno.gbmobil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import de.alreno.gbmobil.intern.db.Info;
import de.alreno.gbmobil.intern.db.InternDatenSpeicher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Brancheninfo
 * 
 * Zeigt die Brancheninfo zum aktuell gewaehlten Baustellentyp in einer WebView an.
 * Ist keine Info vorhanden, wird ein entsprechender Hinweis angezeigt.
 *
 */
public class BrancheninfoAnzeigen extends Activity {
    /**
     * Used here as keys into the shared "All_IDs" preferences file rather than as Intent extras,
     * since onCreate reads only the preferences.
     */
    static final String IN_PARAM_CURSITE_TYPE = "SITE_TYPE";
    static final String IN_PARAM_CURSITE_TYPE_NUM = "SITE_TYPE_NUM";
    static final String IN_PARAM_EBENE_1 = "EBENE_1";
    static final String IN_PARAM_EBENE_2 = "EBENE_2";

    /**
     * Same file name as in GBActivity, so both classes read their values from one key set.
     */
    private static final String GB_ID = "All_IDs";

    private static final String TAG =
            BrancheninfoAnzeigen.class.getSimpleName();

    /**
     * Index into the Info text fields: 0 selects bau_allgemein, and any value outside 0 to 36
     * yields the fallback message.
     */
    private int mCurSiteTypeNum = 0;
    /**
     * Level ids passed to querySiteTypeInfo; each defaults to 1 when its preference is absent.
     */
    private long mCurEbene_1;
    private long mCurEbene_2;
    /**
     * Shown in italics beneath the heading of the generated page.
     */
    private String mCurSiteType = "";
    private InternDatenSpeicher mInternDatenSpeicher;
    private Info mInfo;

    /**
     * Holds the selected text first and afterwards the complete HTML page passed to loadData.
     */
    private String htmldata = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate(): entered...");

        // The layout must contain R.id.webview, which is looked up below.
        setContentView(R.layout.hilfe_anzeigen);

        // Hole die Voreinstellungen der Einstellungen.
        SharedPreferences pref = getSharedPreferences(GB_ID, GBActivity.MODE_PRIVATE);

        // Missing keys fall back to an empty name, index 0 and levels 1 and 1, so without stored
        // values the page shows the bau_allgemein text of that record.
        mCurSiteType = pref.getString(IN_PARAM_CURSITE_TYPE, "");
        mCurSiteTypeNum = pref.getInt(IN_PARAM_CURSITE_TYPE_NUM, 0);
        mCurEbene_1 = pref.getLong(IN_PARAM_EBENE_1, 1);
        mCurEbene_2 = pref.getLong(IN_PARAM_EBENE_2, 1);

        // Erzeuge den Zugriff auf die interne Datenbank
        mInternDatenSpeicher = new InternDatenSpeicher(this);

        // Hole die Web-View
        WebView myWebView = (WebView) findViewById(R.id.webview);

        // Script in the database text can run, because the page is built from that text without
        // changes.
        myWebView.getSettings().setJavaScriptEnabled(true);

        //zuerst die einfache
        initialisiereWebKitEinfach(myWebView, this);

        // Raises the WebView above its sibling views in the same parent.
        myWebView.bringToFront();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The whole block runs only when the raw resource hilfe_komplett opens and reports more than
     * zero available bytes; otherwise nothing is loaded and the WebView stays empty.
     */
    private void initialisiereWebKitEinfach(final WebView myWebView, final Context context) {
        InputStream is =
                context.getResources().openRawResource(R.raw.hilfe_komplett);

        try {
            if (is != null && is.available() > 0) {
                byte[] buffer = new byte[is.available()];
                is.read(buffer);

                // The store must be open for the query, and it is closed again as soon as the
                // field has been chosen, before any HTML is built.
                mInternDatenSpeicher.oeffnen();
                mInfo = mInternDatenSpeicher.querySiteTypeInfo(mCurEbene_1, mCurEbene_2);

                // Maps the stored index to one text column; for example, index 28 picks firma_1
                // and index 36 picks firma_9.
                switch (mCurSiteTypeNum) {
                    case 0: {
                        htmldata = mInfo.bau_allgemein;
                        break;
                    }
                    case 1: {
                        htmldata = mInfo.tief_abwasser;
                        break;
                    }
                    case 2: {
                        htmldata = mInfo.tief_strassenbau;
                        break;
                    }
                    case 3: {
                        htmldata = mInfo.tief_rohrleitungsbau;
                        break;
                    }
                    case 4: {
                        htmldata = mInfo.tief_spezial;
                        break;
                    }
                    case 5: {
                        htmldata = mInfo.bau_korrosionsschutz;
                        break;
                    }
                    case 6: {
                        htmldata = mInfo.betonerhaltung;
                        break;
                    }
                    case 7: {
                        htmldata = mInfo.hoch_allgemein;
                        break;
                    }
                    case 8: {
                        htmldata = mInfo.hoch_dacharbeiten;
                        break;
                    }
                    case 9: {
                        htmldata = mInfo.hoch_geruestbau;
                        break;
                    }
                    case 10: {
                        htmldata = mInfo.hoch_glaser;
                        break;
                    }
                    case 11: {
                        htmldata = mInfo.hoch_schornstein;
                        break;
                    }
                    case 12: {
                        htmldata = mInfo.hoch_innenausbau;
                        break;
                    }
                    case 13: {
                        htmldata = mInfo.hoch_installation;
                        break;
                    }
                    case 14: {
                        htmldata = mInfo.hoch_maler;
                        break;
                    }
                    case 15: {
                        htmldata = mInfo.hoch_turm;
                        break;
                    }
                    case 16: {
                        htmldata = mInfo.hoch_wand;
                        break;
                    }
                    case 17: {
                        htmldata = mInfo.hoch_zimmerer;
                        break;
                    }
                    case 18: {
                        htmldata = mInfo.abbruch;
                        break;
                    }
                    case 19: {
                        htmldata = mInfo.fertigteilmontage;
                        break;
                    }
                    case 20: {
                        htmldata = mInfo.feuerfestarbeiten;
                        break;
                    }
                    case 21: {
                        htmldata = mInfo.gebaeudetechnik;
                        break;
                    }
                    case 22: {
                        htmldata = mInfo.gartenbau;
                        break;
                    }
                    case 23: {
                        htmldata = mInfo.gebaeudereiniger;
                        break;
                    }
                    case 24: {
                        htmldata = mInfo.gleisbau;
                        break;
                    }
                    case 25: {
                        htmldata = mInfo.steinbearbeitung;
                        break;
                    }
                    case 26: {
                        htmldata = mInfo.fasi;
                        break;
                    }
                    case 27: {
                        htmldata = mInfo.bgfa;
                        break;
                    }
                    case 28: {
                        htmldata = mInfo.firma_1;
                        break;
                    }
                    case 29: {
                        htmldata = mInfo.firma_2;
                        break;
                    }
                    case 30: {
                        htmldata = mInfo.firma_3;
                        break;
                    }
                    case 31: {
                        htmldata = mInfo.firma_4;
                        break;
                    }
                    case 32: {
                        htmldata = mInfo.firma_5;
                        break;
                    }
                    case 33: {
                        htmldata = mInfo.firma_6;
                        break;
                    }
                    case 34: {
                        htmldata = mInfo.firma_7;
                        break;
                    }
                    case 35: {
                        htmldata = mInfo.firma_8;
                        break;
                    }
                    case 36: {
                        htmldata = mInfo.firma_9;
                        break;
                    }
                    // Unknown indices, including negative ones, leave htmldata null so that the
                    // fallback message below takes over.
                    default: {
                        htmldata = null;
                    }
                }

                mInternDatenSpeicher.schliessen();

                // Also covers a selected column that is itself null, so an empty column and an
                // unknown index both show msg_no_sitetype_info.
                if (htmldata == null) {
                    htmldata = getString(R.string.msg_no_sitetype_info);
                }

                Log.d(TAG,"Site Type = " + mCurSiteType);
                // The meta tag declares UTF-8 to match the encoding passed to loadData. The page
                // shows a bold "Brancheninfo" heading, then the site type name in italics between
                // dashes, then the chosen text as a paragraph.
                htmldata = "<head>" +
                        " <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"> "
                        + "</head><body> <b> <span style=\"font-size:x-large\">Brancheninfo</span> </b> <br />  - <i>"
                        + mCurSiteType + "</i> - <p>" + htmldata + " </p> </body>";

                // The page is passed as a string with MIME type and encoding, so no URL or file is
                // involved.
                myWebView.loadData(htmldata,  "text/html", "UTF-8");
            }
            // Reached only when nothing earlier in the try block threw an IOException.
            is.close();
        } catch (IOException e) {
        }
    }
}
