/*
 * Shows the bundled HTML help text: when the screen is created, it reads the raw resource into a
 * byte array, decodes it as UTF-8 and hands the string to the layout's WebView.
 */
package de.alreno.gbmobil;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hilfe: zeigt den Hilfetext R.raw.hilfe_komplett in einer WebView an.
 */
public class HilfeAnzeigen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hilfe_anzeigen);

        WebView myWebView = (WebView) findViewById(R.id.webview);
        InputStream is = getResources().openRawResource(R.raw.hilfe_komplett);
        try {
            // The buffer's size comes from available(), and a single read call copies the resource
            // into it.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // With a null base URL and the text/html type, the WebView renders the string as a
            // page; if an IOException occurs, nothing is loaded.
            myWebView.loadDataWithBaseURL(null, new String(buffer, "UTF-8"), "text/html", "UTF-8", null);
        } catch (IOException e) {
        }
    }
}
