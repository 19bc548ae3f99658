/*
 * Shows two checkboxes for the factors stored under first key 4 for the current site, and keeps
 * each box in step with a stored flag. onCreate reads the site id from the "All_IDs" preferences,
 * opens the DatenSpeicher and wires listeners that store 1 or 0 for the clicked factor. onResume
 * re-reads the site id and sets both boxes from the stored flags, and onDestroy closes the store.
 * A long press opens a context menu whose six entries, while a network is connected, open pages
 * under url_basis + "/biologisch/".
 */
package de.alreno.gbmobil.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import de.alreno.gbmobil.R;
import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gb.db.Factor;

public class gef_fak_4 extends Activity {
    public static final boolean DEBUG = false;
    private static final String TAG = "gef_fak_4";
    
	/**
	 * Opened in onCreate and closed in onDestroy; all loads and updates on this screen use this
	 * instance.
	 */
	private DatenSpeicher 	mDatenSpeicher;	
	private static final String GB_ID = "All_IDs";
	/**
	 * First key for every loadFactor call here; checkBox41 maps to (4, 1) and checkBox42 to (4,
	 * 2).
	 */
	private static int mEbene_1 = 4;
	/**
	 * Site whose factors are shown; it is 0 when SITE_ID was never stored.
	 */
	private long mSiteId;
	/**
	 * Overwritten by whichever listener ran last, just before its updateFactor call.
	 */
	private long mFactorId;
	private boolean isFactor;
	static final String IN_PARAM_SITE_ID = "SITE_ID";
	static final String IN_PARAM_EBENE_1 = "EBENE_1";
	static final String IN_PARAM_EBENE_2 = "EBENE_2";
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gef_fak_4);

		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// Read before the listeners are attached, since they look up factors by mSiteId.
		mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0);
		
		mDatenSpeicher = new DatenSpeicher(this);
		
		// Kontextmenu anhängen
		registerForContextMenu(findViewById(R.id.checkBox41));
		registerForContextMenu(findViewById(R.id.checkBox42));

		// Checkboxen auslesen
		final CheckBox cb41 = (CheckBox) findViewById(R.id.checkBox41);
		final CheckBox cb42 = (CheckBox) findViewById(R.id.checkBox42);

		// Click-Events für Checkboxen
		cb41.setOnClickListener(new View.OnClickListener() {
			// Runs after the toggle, so isChecked() gives the new state: checked stores 1 and
			// unchecked stores 0 for the factor at position 1 of the current site.
			public void onClick(View v) {
				// CheckBox ist jetzt angeklickt worden
				Factor tmpFactor = mDatenSpeicher.loadFactor(mEbene_1,1,mSiteId);
				mFactorId = tmpFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_4.this,
							R.string.txt_selected,
							Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_4.this,
							R.string.txt_deselected,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Does the same as the first listener, for position 2.
		cb42.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CheckBox ist jetzt angeklickt worden
				Factor tmpFactor = mDatenSpeicher.loadFactor(mEbene_1,2,mSiteId);
				mFactorId = tmpFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_4.this,
							R.string.txt_selected,
							Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_4.this,
							R.string.txt_deselected,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
 	}

	@Override
	/**
	 * Prüfung ob Checkboxen markiert werden müssen (z.B. wenn Activity neu aufgerufen wird).
	 */
	protected void onResume() {
		// The views are looked up again because the locals from onCreate are out of scope here.
		final CheckBox cb41 		= (CheckBox) findViewById(R.id.checkBox41);
		final CheckBox cb42 		= (CheckBox) findViewById(R.id.checkBox42);

		// IDs aus SharedPreferences holen
		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// Re-read on each resume so that a site id changed while this screen was paused is picked
		// up.
		mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0);

			// Prüfen welche Checkboxen markiert werden müssen
		for (int i = 1; i <= 2; i++) {
			Factor tmpFactor = mDatenSpeicher.loadFactor(mEbene_1,i,mSiteId);
			isFactor = (tmpFactor.faktor_vorhanden != 0);
			switch(i) {
				case 1: cb41.setChecked(isFactor);
				case 2: cb42.setChecked(isFactor);
			}		
		}
		super.onResume();
	}

	/**
	 * Aktion beim Beenden der Activity.
	 */
	@Override
	protected void onDestroy() {
		// Closes the store opened in onCreate.
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}

	/**
	 * Kontextmenu fuer Erläuterungen und Massnahmen.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// Chooses the menu resource by the id of the long-pressed view; other ids add no items.
		switch (v.getId()) {
			case R.id.checkBox41:	// Infektionen (Checkbox41)
				getMenuInflater().inflate(R.menu.cb41_auflisten_kontext, menu);
				break;
			case R.id.checkBox42:	// Sensibilisierende Wirkungen (Checkbox42)
				getMenuInflater().inflate(R.menu.cb42_auflisten_kontext, menu);
				break;
			default:
				break;        		
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
    
	/**
	 * Auswahl im Kontextmenu
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Stays true for the six handled items. It comes from super for other ids, and it is false
		// when offline.
		boolean returnValue = true;
		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    String baseUrl;
	        
		// Prüfen ob Verbindung ins Netz besteht
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// The null test guards against no active network. Because it runs before the item switch,
		// every choice made offline shows the notice and returns false.
		if (networkInfo != null && networkInfo.isConnected()) {
			
			// Anwort starten
			editor.putLong(IN_PARAM_EBENE_1, mEbene_1);
			
			switch (item.getItemId()) {
			// Infektionen (Checkbox41)
			case R.id.opt_cb41_infoex:
				// Appends a fixed path to url_basis, for example url_basis +
				// "/biologisch/infektionen" for the info entry of checkBox41, and opens it with
				// ACTION_VIEW.
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/biologisch/infektionen")));
				break;
			case R.id.opt_cb41_massnahmen:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/biologisch/infektionen/arbeitsschutzmassnahmen")));
				break;
			case R.id.opt_cb41_regelwerk:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/biologisch/infektionen/vorschriften")));
				break;
			
			// Sensibilisierende Wirkungen (Checkbox42)
			case R.id.opt_cb42_infoex:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/biologisch/sensibilisierende_wirkungen")));
				break;
			case R.id.opt_cb42_massnahmen:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/biologisch/sensibilisierende_wirkungen/arbeitsschutzmassnahmen")));
				break;
			case R.id.opt_cb42_regelwerk:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/biologisch/sensibilisierende_wirkungen/vorschriften")));
				break;
			default:
				// Ids not handled here go to the framework default.
				returnValue = super.onContextItemSelected(item);
				break;
			}
		} else {
			// Hinweis anzeigen, dass keine Verbindung besteht
			Toast.makeText(this,
					R.string.txt_connection,
					Toast.LENGTH_SHORT).show();
			// Returning false reports the selection as not handled.
			returnValue = false;
		}
		return returnValue;
	}
	
}
