/*
 * Shows five checkboxes that mirror stored factor flags for one site and writes each flag back to
 * the database when its box is tapped; a long press on a box opens a menu of related web pages.
 * onCreate reads the site id from private preferences, opens DatenSpeicher and ties boxes 101 to
 * 105 to factor positions 1 to 5 under the level in mEbene_1. onResume re-reads the site id and
 * loads the five flags into the boxes, and onDestroy closes the store. The click handlers,
 * onResume and the context menu share mSiteId, mEbene_1 and the one DatenSpeicher instance, so
 * onCreate must run before any of them.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import de.alreno.gbmobil.R;
import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gb.db.Factor;

public class gef_fak_10 extends Activity {
	// Variabelen und Konstanten deklarieren
	final static String IN_PARAM_SITE_ID = "SITE_ID";
	/**
	 * Preference key used in onContextItemSelected when the level value is put into the editor.
	 */
	final static String IN_PARAM_EBENE_1 = "EBENE_1";
	final static String IN_PARAM_EBENE_2 = "EBENE_2";
	/**
	 * Database access shared by all handlers; created in onCreate and closed in onDestroy.
	 */
	private DatenSpeicher mDatenSpeicher;
	/**
	 * Site whose factors are read and written; every loadFactor call in this class passes it as
	 * the third argument.
	 */
	private long mSiteId;
	/**
	 * Overwritten by each click with the faktoren_id just loaded, so it only holds the id of the
	 * most recently tapped box.
	 */
	private long mFactorId;
	/**
	 * Set once per loop pass in onResume from faktor_vorhanden and then applied to the checkboxes.
	 */
	private boolean isFactor;
	
	public static final boolean DEBUG = false;
	private static final String TAG = "gef_fak_10";

	/**
	 * Name of the private preferences file that holds the site id.
	 */
	private static final String GB_ID = "All_IDs";
	/**
	 * Level passed as the first argument to every loadFactor call here, paired with positions 1 to
	 * 5.
	 */
	private static int mEbene_1 = 10;

	/** Wird bei Erstellen der Activity aufgerufen */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gef_fak_10);
		
		// Shared Preference auslesen
		SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// If no site id has been stored yet, 0 is used as the site id for all later queries.
		mSiteId = pref.getLong(IN_PARAM_SITE_ID, 0);

		// Datenbank initialisieren
		mDatenSpeicher = new DatenSpeicher(this);

		// Kontextmenü initiieren
		registerForContextMenu(findViewById(R.id.checkBox101));
		// Each of the five checkboxes is registered, so a long press on any of them calls
		// onCreateContextMenu with that checkbox as the view.
		registerForContextMenu(findViewById(R.id.checkBox102));
		registerForContextMenu(findViewById(R.id.checkBox103));
		registerForContextMenu(findViewById(R.id.checkBox104));
		registerForContextMenu(findViewById(R.id.checkBox105));
		
		// The listeners below read the checked state from their own v argument; these locals only
		// serve to attach them.
		CheckBox checkbox101 = (CheckBox)findViewById(R.id.checkBox101);
		CheckBox checkbox102 = (CheckBox)findViewById(R.id.checkBox102);
		CheckBox checkbox103 = (CheckBox)findViewById(R.id.checkBox103);
		CheckBox checkbox104 = (CheckBox)findViewById(R.id.checkBox104);
		CheckBox checkbox105 = (CheckBox)findViewById(R.id.checkBox105);
	
		// Checkboxen einer onClick() Methode zuweisen
		checkbox101.setOnClickListener(new View.OnClickListener() {
			// Looks up factor position 1 again on every click, so the written row follows the
			// current mSiteId rather than one fixed at startup.
			public void onClick(View v) {
				// Prüfen, ob die Checkbox gecheckt ist.
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 1, mSiteId);
				// The database row is addressed by its faktoren_id, not by level and position, so
				// the id has to be fetched before the update.
				mFactorId = mFactor.faktoren_id;
		
				// When onClick runs the box has already toggled, so isChecked is the new state:
				// tapping an unchecked box writes 1 and shows the selected message.
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_selected,
						Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_deselected,
						Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same flow as box 101, but bound to factor position 2.
		checkbox102.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Prüfen, ob die Checkbox gecheckt ist.
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 2, mSiteId);
				mFactorId = mFactor.faktoren_id;
		
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_selected,
						Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
				
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_deselected,
						Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same flow as box 101, but bound to factor position 3.
		checkbox103.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Prüfen, ob die Checkbox gecheckt ist.
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 3, mSiteId);
				mFactorId = mFactor.faktoren_id;
		
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_selected,
						Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
				
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_deselected,
						Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same flow as box 101, but bound to factor position 4.
		checkbox104.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Prüfen, ob die Checkbox gecheckt ist.
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 4, mSiteId);
				mFactorId = mFactor.faktoren_id;
		
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_selected,
						Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
				
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_deselected,
						Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same flow as box 101, but bound to factor position 5.
		checkbox105.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Prüfen, ob die Checkbox gecheckt ist.
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 5, mSiteId);
				mFactorId = mFactor.faktoren_id;
		
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_selected,
						Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
				
					// Kurze Toast Meldung
					Toast.makeText(gef_fak_10.this,
						R.string.txt_deselected,
						Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
	
	/** Wird ausgeführt, bevor die Activity angezeigt wird */
	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the boxes are refreshed from the database rather
		// than from any saved view state.
		CheckBox checkbox101 = (CheckBox)findViewById(R.id.checkBox101);
		CheckBox checkbox102 = (CheckBox)findViewById(R.id.checkBox102);
		CheckBox checkbox103 = (CheckBox)findViewById(R.id.checkBox103);
		CheckBox checkbox104 = (CheckBox)findViewById(R.id.checkBox104);
		CheckBox checkbox105 = (CheckBox)findViewById(R.id.checkBox105);
		SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// Re-read here because the stored site id can change while another screen is in front; a
		// new id then reloads all five flags.
		mSiteId = pref.getLong(IN_PARAM_SITE_ID, 0);
		
		// Positions 1 to 5 match boxes 101 to 105, the same pairing the click handlers use.
		for (int id = 1; id <= 5; id++) {
			// Prüfen, ob Ebene 1 dem Faktor zugeordnet ist.
			Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, id, mSiteId);
			// Any non-zero faktor_vorhanden counts as checked: a stored 1 checks the box, 0 clears
			// it.
			isFactor = (mFactor.faktor_vorhanden != 0);
			
			switch(id) {
			case 1:
				checkbox101.setChecked(isFactor);
			case 2:
				checkbox102.setChecked(isFactor);
			case 3:
				checkbox103.setChecked(isFactor);
			case 4:
				checkbox104.setChecked(isFactor);
			case 5:
				checkbox105.setChecked(isFactor);
			}
		}

		super.onResume();
	}

	/** Wird bei Beenden der Activity aufgerufen */
	@Override
	protected void onDestroy() {
		// Datenbank schließen
		mDatenSpeicher.schliessen();

		// The store is closed above, so no handler may touch mDatenSpeicher after this call.
		super.onDestroy();
	}
	
	// Kontext-Menu erstellen und ID's referenzieren
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, 
			ContextMenu.ContextMenuInfo menuInfo) {
		// Each checkbox has its own menu resource, and the item ids in those menus are what
		// onContextItemSelected switches on; a view not listed here gets no items from this
		// method.
		switch(v.getId()){
		case R.id.checkBox101:
			getMenuInflater().inflate(R.menu.cb101_auflisten_kontext, menu);
			break;
		case R.id.checkBox102:
			getMenuInflater().inflate(R.menu.cb102_auflisten_kontext, menu);
			break;
		case R.id.checkBox103:
			getMenuInflater().inflate(R.menu.cb103_auflisten_kontext, menu);
			break;
		case R.id.checkBox104:
			getMenuInflater().inflate(R.menu.cb104_auflisten_kontext, menu);
			break;
		case R.id.checkBox105:
			getMenuInflater().inflate(R.menu.cb105_auflisten_kontext, menu);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	// Kontext-Menü mit Funktion versehen
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Stays true for every known menu item; only the offline branch and the default branch
		// change it.
		boolean erfolgreich = true;
		SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	// getActiveNetworkInfo returns null when no network is active, which is why the null check
    	// comes before isConnected.
    	NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    	if (networkInfo != null && networkInfo.isConnected()){    	    		
    		editor.putLong(IN_PARAM_EBENE_1, mEbene_1);
    		// Each box has three items that build url_basis plus a fixed path: info uses the topic
    		// path, regelwerk adds /vorschriften and massnahmen adds /arbeitsschutzmassnahmen. For
    		// example, opt_cb102_regelwerk opens url_basis +
    		// "/psychische_belastung/arbeitsorganisation/vorschriften".
    		switch (item.getItemId()) {
    			case R.id.opt_cb101_infoex:
    				// ACTION_VIEW with a parsed URL hands the page to whatever viewer the system
    				// picks; this activity stays underneath.
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsaufgabe")));
    				break;
    			case R.id.opt_cb101_regelwerk:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsaufgabe/vorschriften")));
    				break;
    			case R.id.opt_cb101_massnahmen:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsaufgabe/arbeitsschutzmassnahmen")));
    				break;
    			case R.id.opt_cb102_infoex:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsorganisation")));
    				break;
    			case R.id.opt_cb102_regelwerk:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsorganisation/vorschriften")));
    				break;
    			case R.id.opt_cb102_massnahmen:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsorganisation/arbeitsschutzmassnahmen")));
    				break;
    			case R.id.opt_cb103_infoex:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/soziale_bedingungen")));
    				break;
    			case R.id.opt_cb103_regelwerk:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/soziale_bedingungen/vorschriften")));
    				break;
    			case R.id.opt_cb103_massnahmen:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/soziale_bedingungen/arbeitsschutzmassnahmen")));
    				break;
    			case R.id.opt_cb104_infoex:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsplatz_und_arbeitsumgebungsbedingungen")));
    				break;
    			case R.id.opt_cb104_regelwerk:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsplatz_und_arbeitsumgebungsbedingungen/vorschriften")));
    				break;
    			case R.id.opt_cb104_massnahmen:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitsplatz_und_arbeitsumgebungsbedingungen/arbeitsschutzmassnahmen")));
    				break;
    			case R.id.opt_cb105_infoex:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitszeitgestaltung")));
    				break;
    			case R.id.opt_cb105_regelwerk:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitszeitgestaltung/vorschriften")));
    				break;
    			case R.id.opt_cb105_massnahmen:
    				startActivity(new Intent(Intent.ACTION_VIEW,
    						Uri.parse(getString(R.string.url_basis)
    								+ "/psychische_belastung/arbeitszeitgestaltung/arbeitsschutzmassnahmen")));
    				break;
    			// Item ids outside these fifteen are passed to the framework, and its result
    			// becomes the return value.
    			default:
    				erfolgreich = super.onContextItemSelected(item);
    		}
    	} else {
    		// Without an active connection no page is opened; the user sees a short connection
    		// message and false is returned for every item.
    		Toast.makeText(gef_fak_10.this,
				R.string.txt_connection,
				Toast.LENGTH_SHORT).show();
    		erfolgreich = false;
    	}
		// True tells the framework that the selection was handled here.
		return erfolgreich;
	}
}
