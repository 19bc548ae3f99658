/*
 * Activity with no behaviour of its own; it only inherits the Activity defaults.
 */
package de.alreno.gbmobil;

import android.app.Activity;

public class OpenPDF extends Activity {
}
