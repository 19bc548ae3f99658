/*
 * Shows four checkboxes for the factors stored under first key 3 for the current site, and keeps
 * each box in step with a stored flag. onCreate reads the site id from the "All_IDs" preferences,
 * opens the DatenSpeicher and wires click listeners that store 1 or 0 for the clicked factor.
 * onResume re-reads the site id and sets the boxes from the stored flags, and onDestroy closes the
 * store. Long-pressing a box opens a context menu whose entries, while a network is connected,
 * open a web page built from the url_basis string and a fixed path.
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

public class gef_fak_3 extends Activity {
    public static final boolean DEBUG = false;
    private static final String TAG = "gef_fak_3";
    
	/**
	 * Opened in onCreate and closed in onDestroy; every factor load and update on this screen goes
	 * through this one instance.
	 */
	private DatenSpeicher 	mDatenSpeicher;	
	private static final String GB_ID = "All_IDs";
	/**
	 * First key for every loadFactor call here; the second key is the checkbox position, so
	 * checkBox31 maps to (3, 1) and checkBox34 to (3, 4).
	 */
	private static int mEbene_1 = 3;
	/**
	 * Site whose factors are shown; it is 0 when the SITE_ID preference has never been written.
	 */
	private long mSiteId;
	/**
	 * Shared by all four listeners; each click overwrites it with the looked-up id just before
	 * calling updateFactor.
	 */
	private long mFactorId;
	/**
	 * Recomputed on each loop pass in onResume from the loaded factor's faktor_vorhanden value.
	 */
	private boolean isFactor;
	/**
	 * Keys inside the "All_IDs" preference file; SITE_ID is read on create and resume, and EBENE_1
	 * is put when a context item is chosen.
	 */
	static final String IN_PARAM_SITE_ID = "SITE_ID";
	static final String IN_PARAM_EBENE_1 = "EBENE_1";
	static final String IN_PARAM_EBENE_2 = "EBENE_2";
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gef_fak_3);

		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// Read before any listener is attached, because every listener uses mSiteId to find its
		// factor.
		mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0);
		
		mDatenSpeicher = new DatenSpeicher(this);
		
		// Kontextmenu anhängen
		registerForContextMenu(findViewById(R.id.checkBox31));
		registerForContextMenu(findViewById(R.id.checkBox32));
		registerForContextMenu(findViewById(R.id.checkBox33));
		registerForContextMenu(findViewById(R.id.checkBox34));

		// Checkboxen auslesen
		final CheckBox cb31 = (CheckBox) findViewById(R.id.checkBox31);
		final CheckBox cb32 = (CheckBox) findViewById(R.id.checkBox32);
		final CheckBox cb33 = (CheckBox) findViewById(R.id.checkBox33);
		final CheckBox cb34 = (CheckBox) findViewById(R.id.checkBox34);

		// Click-Events für Checkboxen
		cb31.setOnClickListener(new View.OnClickListener() {
			// Runs after the box has toggled, so isChecked() already gives the new state: checked
			// stores 1, unchecked stores 0. The factor is looked up on each click, so its id
			// always matches the current mSiteId.
			public void onClick(View v) {
				// CheckBox ist jetzt angeklickt worden
				Factor tmpFactor = mDatenSpeicher.loadFactor(mEbene_1,1,mSiteId);
				mFactorId = tmpFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_3.this,
							R.string.txt_selected,
							Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_3.this,
							R.string.txt_deselected,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Does the same as the first listener, for position 2.
		cb32.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CheckBox ist jetzt angeklickt worden
				Factor tmpFactor = mDatenSpeicher.loadFactor(mEbene_1,2,mSiteId);
				mFactorId = tmpFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_3.this,
							R.string.txt_selected,
							Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_3.this,
							R.string.txt_deselected,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Does the same as the first listener, for position 3.
		cb33.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CheckBox ist jetzt angeklickt worden
				Factor tmpFactor = mDatenSpeicher.loadFactor(mEbene_1,3,mSiteId);
				mFactorId = tmpFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_3.this,
							R.string.txt_selected,
							Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_3.this,
							R.string.txt_deselected,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Does the same as the first listener, for position 4.
		cb34.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CheckBox ist jetzt angeklickt worden
				Factor tmpFactor = mDatenSpeicher.loadFactor(mEbene_1,4,mSiteId);
				mFactorId = tmpFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_3.this,
							R.string.txt_selected,
							Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_3.this,
							R.string.txt_deselected,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	/**
	 * Prüfen ob Checkboxen markiert werden müssen (z.B. wenn Activity neu aufgerufen wird).
	 */
	protected void onResume() {
		// The views are looked up again because the locals from onCreate are not in scope here.
		final CheckBox cb31 		= (CheckBox) findViewById(R.id.checkBox31);
		final CheckBox cb32 		= (CheckBox) findViewById(R.id.checkBox32);
		final CheckBox cb33 		= (CheckBox) findViewById(R.id.checkBox33);
		final CheckBox cb34 		= (CheckBox) findViewById(R.id.checkBox34);

		// IDs aus SharedPreferences holen
		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// Re-read on every resume, so a site id stored while this screen was paused drives both
		// the shown flags and later clicks.
		mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0);

			// Prüfen welche Checkboxen markiert werden müssen
		for (int i = 1; i <= 4; i++) {
			Factor tmpFactor = mDatenSpeicher.loadFactor(mEbene_1,i,mSiteId);
			isFactor = (tmpFactor.faktor_vorhanden != 0);
			switch(i) {
				case 1: cb31.setChecked(isFactor);
				case 2: cb32.setChecked(isFactor);
				case 3: cb33.setChecked(isFactor);
				case 4: cb34.setChecked(isFactor);
			}		
		}
		super.onResume();
	}

	/**
	 * Aktion beim Beenden der Activity.
	 */
	@Override
	protected void onDestroy() {
		// Closes the store opened in onCreate, so each instance of this screen opens and closes
		// exactly one store.
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}

	/**
	 * Kontextmenu fuer Erläuterungen und Massnahmen.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// Picks the menu resource by the id of the long-pressed view; any unregistered id falls to
		// default and adds no items.
		switch (v.getId()) {
			case R.id.checkBox31:	// Hygiene (Checkbox31)
				getMenuInflater().inflate(R.menu.cb31_auflisten_kontext, menu);
				break;
			case R.id.checkBox32:	// Einatmen (Checkbox32)
				getMenuInflater().inflate(R.menu.cb32_auflisten_kontext, menu);
				break;
			case R.id.checkBox33:	// Hautkontakt (Checkbox33)
				getMenuInflater().inflate(R.menu.cb33_auflisten_kontext, menu);
				break;
			case R.id.checkBox34:	// Sonstige Gefaehrdungen (Checkbox34)
				getMenuInflater().inflate(R.menu.cb34_auflisten_kontext, menu);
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
		// Stays true for the twelve handled items. It is taken from super for unknown ids, and it
		// is false when offline.
		boolean returnValue = true;
		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    String baseUrl;
	        
		// Prüfen ob Verbindung ins Netz besteht
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// before isConnected.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Connectivity is checked before the item id, so while offline every item, known or not,
		// shows the notice and returns false.
		if (networkInfo != null && networkInfo.isConnected()) {
			
			// Anwort starten
			editor.putLong(IN_PARAM_EBENE_1, mEbene_1);
			
			switch (item.getItemId()) {
			// Hygiene (Checkbox31)
			case R.id.opt_cb31_infoex:
				// Each case appends a fixed path to url_basis. For example, the measures entry for
				// checkBox31 opens url_basis + "/gefahrstoffe/hygiene/arbeitsschutzmassnahmen"
				// through ACTION_VIEW, which lets the system choose the app that shows it.
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/hygiene")));
				break;
			case R.id.opt_cb31_massnahmen:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/hygiene/arbeitsschutzmassnahmen")));
				break;
			case R.id.opt_cb31_regelwerk:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/hygiene/vorschriften")));
				break;
			
			// Einatmen (Checkbox32)
			case R.id.opt_cb32_infoex:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/einatmen")));
				break;
			case R.id.opt_cb32_massnahmen:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/einatmen/arbeitsschutzmassnahmen")));
				break;
			case R.id.opt_cb32_regelwerk:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/einatmen/vorschriften")));
				break;
			
			// Hautkontakt (Checkbox33)
			case R.id.opt_cb33_infoex:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/hautkontakt")));
				break;
			case R.id.opt_cb33_massnahmen:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/hautkontakt/arbeitsschutzmassnahmen")));
				break;
			case R.id.opt_cb33_regelwerk:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/hautkontakt/vorschriften")));
				break;
			
			// Sonstige Gefaehrdungen (Checkbox34)
			case R.id.opt_cb34_infoex:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/sonstige_gefaehrdungen")));
				break;
			case R.id.opt_cb34_massnahmen:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/sonstige_gefaehrdungen/arbeitsschutzmassnahmen")));
				break;
			case R.id.opt_cb34_regelwerk:
				baseUrl = getString(R.string.url_basis);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(baseUrl + "/gefahrstoffe/sonstige_gefaehrdungen/vorschriften")));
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
			// Returning false reports to the system that the selection was not handled.
			returnValue = false;
		}
		return returnValue;
	}
	
}
