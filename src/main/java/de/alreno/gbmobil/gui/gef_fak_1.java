/*
 * Lets the user tick six hazard factors, numbered 1 to 6 under the level held in mEbene_1, for the
 * site whose id is kept in shared preferences. Each tick or untick finds the factor row with
 * DatenSpeicher.loadFactor(level, number, site) and writes 1 or 0 through updateFactor. onResume
 * reads those flags back into the checkboxes. Each checkbox also has its own context menu that
 * opens one of three related web pages, built on the url_basis string, but only while a network
 * connection is active. The DatenSpeicher opened in onCreate serves onResume and every listener
 * until onDestroy closes it.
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

/*
 * Layout: gef_fak_1 <br>
 * CheckBox11 details: opt_cb11 <br>
 * CheckBox12 details: opt_cb12 <br>
 * CheckBox13 details: opt_cb13 <br>
 * CheckBox14 details: opt_cb14 <br>
 * CheckBox15 details: opt_cb15<br>,
 * CheckBox16 details: opt_cb16<br>
 */

public class gef_fak_1 extends Activity {
	/**
	 * Key written to the shared preferences editor when a context menu item is handled, with the
	 * value of mEbene_1.
	 */
	static final String IN_PARAM_EBENE_1 = "EBENE_1";
	static final String IN_PARAM_EBENE_2 = "EBENE_2";
	/**
	 * Key under which the current site id is read from the GB_ID preferences file, in both
	 * onCreate and onResume.
	 */
	static final String IN_PARAM_SITE_ID = "SITE_ID";
	/**
	 * Sets the Debug modus for this class.
	 */
	public static final boolean DEBUG = false;
	/** Indicator for debug prints. */
	private static final String TAG = "gef_fak_1";
	
	/**
	 * Name of the private shared-preferences file that holds the site id and the level value.
	 */
	private static final String GB_ID = "All_IDs";
	/**
	 * Static, so every instance of this screen shares it; it stays 1 here and is the first key
	 * passed to loadFactor for all six checkboxes.
	 */
	private static int mEbene_1 = 1;
	/**
	 * Site id from preferences, defaulting to 0 when the key is absent; it is the third key of
	 * every factor lookup.
	 */
	private long mSiteId;
	/**
	 * Store opened in onCreate and closed in onDestroy; the listeners and onResume depend on it
	 * being open between those calls.
	 */
	private DatenSpeicher mDatenSpeicher;
	/**
	 * Selection state of the factor being restored in the onResume loop, true when
	 * faktor_vorhanden is non-zero.
	 */
	private boolean isFactor;
	/**
	 * Id of the factor row most recently loaded by a click listener; all six listeners overwrite
	 * this one field before calling updateFactor.
	 */
	private long mFactorId;
    
    /**
     * Builds the screen, reads the site id and opens the store, then wires the six checkboxes. The
     * checkboxes get no initial state here, because onResume runs after onCreate and sets it.
     */
    @Override
    /** Called when the activity starts. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gef_fak_1);
        // read siteID
		SharedPreferences pref = getSharedPreferences(GB_ID, Activity.MODE_PRIVATE);
		// The same read is repeated in onResume, so a site id changed while this screen was in the
		// background is picked up there.
		mSiteId = pref.getLong(IN_PARAM_SITE_ID, 0);

		//Open Database
		mDatenSpeicher = new DatenSpeicher(this);
		

		// Registriere die Kontextmenus für jede einzelne CheckBox
		registerForContextMenu(findViewById(R.id.checkBox11));
		// Registering each checkbox makes a long press call onCreateContextMenu with that checkbox
		// as the view, and the checkbox id then picks the menu.
		registerForContextMenu(findViewById(R.id.checkBox12));
		registerForContextMenu(findViewById(R.id.checkBox13));
		registerForContextMenu(findViewById(R.id.checkBox14));
		registerForContextMenu(findViewById(R.id.checkBox15));
		registerForContextMenu(findViewById(R.id.checkBox16));
		
		//Registriere die Buttons
		CheckBox checkbox11 = (CheckBox) findViewById(R.id.checkBox11);
		CheckBox checkbox12 = (CheckBox) findViewById(R.id.checkBox12);
		CheckBox checkbox13 = (CheckBox) findViewById(R.id.checkBox13);
		CheckBox checkbox14 = (CheckBox) findViewById(R.id.checkBox14);
		CheckBox checkbox15 = (CheckBox) findViewById(R.id.checkBox15);
		CheckBox checkbox16 = (CheckBox) findViewById(R.id.checkBox16);
		
	 	// Each listener follows the same pattern with its own factor number, 1 for checkbox11 up
	 	// to 6 for checkbox16. The row is looked up again on every click, so it always follows the
	 	// current mSiteId.
	 	checkbox11.setOnClickListener(new View.OnClickListener() {
	 	    public void onClick(View v) {
				// call DB Method with GefId=1 and FakId=1 
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 1, mSiteId);
				// The row id comes from the loaded Factor, so updateFactor changes exactly the row
				// matching level, number and site.
				mFactorId = mFactor.faktoren_id;
			    // Store whether the factor is selected
				if (((CheckBox) v).isChecked())
				{
					mDatenSpeicher.updateFactor(mFactorId, 1);
					 Toast.makeText(gef_fak_1.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				}
				else
				{
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_1.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
	 	    }
	 	});
	 	// Same as the first listener but for factor number 2, so ticking checkbox12 writes 1 to
	 	// the row found by loadFactor(1, 2, mSiteId).
	 	checkbox12.setOnClickListener(new View.OnClickListener() {
	 	    public void onClick(View v) {
	 			// call DB Method with GefId=1 and FakId=2 
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 2, mSiteId);
				mFactorId = mFactor.faktoren_id;
			    // Store whether the factor is selected
				if (((CheckBox) v).isChecked())
				{
					mDatenSpeicher.updateFactor(mFactorId, 1);
					 Toast.makeText(gef_fak_1.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				}
				else
				{
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_1.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
	 	    }
	 	});
	 	// Factor number 3 for checkbox13.
	 	checkbox13.setOnClickListener(new View.OnClickListener() {
	 	    public void onClick(View v) {
	 			// call DB Method with GefId=1 and FakId=3 
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 3, mSiteId);
				mFactorId = mFactor.faktoren_id;
			    // Store whether the factor is selected
				if (((CheckBox) v).isChecked())
				{
					mDatenSpeicher.updateFactor(mFactorId, 1);
					 Toast.makeText(gef_fak_1.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				}
				else
				{
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_1.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
	 	    }
	 	});
	 	// Factor number 4 for checkbox14.
	 	checkbox14.setOnClickListener(new View.OnClickListener() {
	 	    public void onClick(View v) {
	 			// call DB Method with GefId=1 and FakId=4 
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 4, mSiteId);
				mFactorId = mFactor.faktoren_id;
			    // Store whether the factor is selected
				if (((CheckBox) v).isChecked())
				{
					mDatenSpeicher.updateFactor(mFactorId, 1);
					 Toast.makeText(gef_fak_1.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				}
				else
				{
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_1.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
	 	    }
	 	});
	 	// Factor number 5 for checkbox15.
	 	checkbox15.setOnClickListener(new View.OnClickListener() {
	 	    public void onClick(View v) {
	 			// call DB Method with GefId=1 and FakId=5
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 5, mSiteId);
				mFactorId = mFactor.faktoren_id;
			    // Store whether the factor is selected
				if (((CheckBox) v).isChecked())
				{
					mDatenSpeicher.updateFactor(mFactorId, 1);
					 Toast.makeText(gef_fak_1.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				}
				else
				{
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_1.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
	 	    }
	 	});
	 	// Factor number 6 for checkbox16.
	 	checkbox16.setOnClickListener(new View.OnClickListener() {
	 	    public void onClick(View v) {
	 			// call DB Method with GefId=1 and FakId=6
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 6, mSiteId);
				mFactorId = mFactor.faktoren_id;
			    // Store whether the factor is selected
				if (((CheckBox) v).isChecked())
				{
					mDatenSpeicher.updateFactor(mFactorId, 1);
					 Toast.makeText(gef_fak_1.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				}
				else
				{
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_1.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
	 	    }
	 	});
    }
    
	/**
	 * Restores the six checkboxes from the stored flags each time the screen comes to the front,
	 * so they match the database even after another screen has changed the site. setChecked does
	 * not trigger the OnClickListeners, so this restore writes nothing back to the store.
	 */
	@Override
	protected void onResume() {
 
		CheckBox checkbox11 = (CheckBox) findViewById(R.id.checkBox11);
		CheckBox checkbox12 = (CheckBox) findViewById(R.id.checkBox12);
		CheckBox checkbox13 = (CheckBox) findViewById(R.id.checkBox13);
		CheckBox checkbox14 = (CheckBox) findViewById(R.id.checkBox14);
		CheckBox checkbox15 = (CheckBox) findViewById(R.id.checkBox15);
		CheckBox checkbox16 = (CheckBox) findViewById(R.id.checkBox16);

		// read siteID
		SharedPreferences pref = getSharedPreferences(GB_ID, Activity.MODE_PRIVATE);
		// Must come before the loop, since every loadFactor below uses mSiteId.
		mSiteId = pref.getLong(IN_PARAM_SITE_ID, 0);
		// Call of Factor read data for each Factor
        for (int i = 1; i <= 6; i++) {
            // Loads factors 1 to 6 of level mEbene_1 for the current site, one per pass.
            Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, i, mSiteId);
            /*
             * Determine for every single checkbox if the factor of this context
             * was selected before and reactivate it
             */
            isFactor = (mFactor.faktor_vorhanden != 0) ? true
                    : false;
            // set the checkbox state; cases fall through, the last pass for each checkbox wins
            switch (i) {
                // Trace of the fall-through: pass 1 sets checkboxes 11 to 16 from factor 1, pass 2
                // resets 12 to 16 from factor 2, and so on until pass 6 sets only 16. Checkbox 1k
                // therefore ends with factor k's flag, but only because the loop runs in ascending
                // order.
                case 1:
                    checkbox11.setChecked(isFactor);
                case 2:
                    checkbox12.setChecked(isFactor);
                case 3:
                    checkbox13.setChecked(isFactor);
                case 4:
                    checkbox14.setChecked(isFactor);
                case 5:
                    checkbox15.setChecked(isFactor);
                case 6:
                    checkbox16.setChecked(isFactor);
                default:
            }
        }
        // The superclass call comes after the checkbox states are set; Activity requires onResume
        // to call through to super.
        super.onResume();
	}
	
	/** Called when the activity ends. */
	@Override
	protected void onDestroy() {
		// Closes the store before the activity is torn down; any click or resume after this would
		// reach a closed DatenSpeicher.
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}
    
	/**
	 * Inflates the menu that belongs to the long-pressed checkbox. A view with any other id gets
	 * no items from this class before the superclass call.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// CheckboxId wird übergeben
		switch (v.getId()) {
		case R.id.checkBox11:
			getMenuInflater().inflate(R.menu.cb11_auflisten_kontext, menu);
			break;
		case R.id.checkBox12:
			getMenuInflater().inflate(R.menu.cb12_auflisten_kontext, menu);
			break;
		case R.id.checkBox13:
			getMenuInflater().inflate(R.menu.cb13_auflisten_kontext, menu);
			break;
		case R.id.checkBox14:
			getMenuInflater().inflate(R.menu.cb14_auflisten_kontext, menu);
			break;
		case R.id.checkBox15:
			getMenuInflater().inflate(R.menu.cb15_auflisten_kontext, menu);
			break;
		case R.id.checkBox16:
			getMenuInflater().inflate(R.menu.cb16_auflisten_kontext, menu);
			break;
		}

		// The superclass call runs after inflation, so it sees the menu already filled.
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Opens the web page for the chosen menu item and returns whether the item was handled.
	 * Without an active, connected network it only shows a toast and returns false, and in that
	 * case even unknown items are not passed to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Open the web page for the selected menu item
		boolean mhandeld = false;
		// Defines Preferences
		SharedPreferences pref = getSharedPreferences(GB_ID,	Activity.MODE_PRIVATE);
		// The editor records the level under IN_PARAM_EBENE_1 only when a connection exists.
		SharedPreferences.Editor editor = pref.edit();
		// Get info of internet access
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that check must come
		// first.
		if (networkInfo != null && networkInfo.isConnected()) {
			editor.putLong(IN_PARAM_EBENE_1, mEbene_1);
			// Each checkbox has three items. The measures item uses the checkbox's path plus
			// "/arbeitsschutzmassnahmen", the rules item uses the path plus "/vorschriften", and
			// the info item uses the bare path, each under url_basis. For example,
			// opt_cb13_regelwerk opens url_basis +
			// "/mechanisch/transport_und_bewegte_arbeitsmittel/vorschriften".
			switch (item. getItemId()) {
			////////////////////////
			// Maßnahmen
			////////////////////////
			// Checkbox 1.1
			case R.id.opt_cb11_massnahmen:
				// ACTION_VIEW with an http-style Uri lets the system pick an app able to show the
				// page; this activity stays on the back stack.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/ungeschuetzte_bewegte_maschinenteile"
								+ "/arbeitsschutzmassnahmen")));
				// Returning true tells the framework the selection was consumed.
				mhandeld = true;
				break;
			// Checkbox 1.2
			case R.id.opt_cb12_massnahmen:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/teile_mit_gefaehrlicher_oberflaeche"
								+ "/arbeitsschutzmassnahmen")));
				mhandeld = true;
				break;
			// Checkbox 1.3
			case R.id.opt_cb13_massnahmen:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/transport_und_bewegte_arbeitsmittel"
								+ "/arbeitsschutzmassnahmen")));
				mhandeld = true;
				break;
			// Checkbox 1.4
			case R.id.opt_cb14_massnahmen:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/unkontroliert_bewegte_teile"
								+ "/arbeitsschutzmassnahmen")));
				mhandeld = true;
				break;
			// Checkbox 1.5
			case R.id.opt_cb15_massnahmen:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/sturzgefaehrdungen"
								+ "/arbeitsschutzmassnahmen")));
				mhandeld = true;
				break;
			// Checkbox 1.6
			case R.id.opt_cb16_massnahmen:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/absturzgefaehrdungen"
								+ "/arbeitsschutzmassnahmen")));
				mhandeld = true;
				break;

			////////////////////////
			// Regelwerk
			////////////////////////
			// Checkbox 1.1
			case R.id.opt_cb11_regelwerk:
				// The rules group uses the same six path segments as the measures group, in the
				// same checkbox order, but ends with "/vorschriften".
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/ungeschuetzte_bewegte_maschinenteile"
								+ "/vorschriften")));
				mhandeld = true;
				break;
			// Checkbox 1.2
			case R.id.opt_cb12_regelwerk:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/teile_mit_gefaehrlicher_oberflaeche"
								+ "/vorschriften")));
				mhandeld = true;
				break;
			// Checkbox 1.3
			case R.id.opt_cb13_regelwerk:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/transport_und_bewegte_arbeitsmittel"
								+ "/vorschriften")));
				mhandeld = true;
				break;
			// Checkbox 1.4
			case R.id.opt_cb14_regelwerk:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/unkontroliert_bewegte_teile"
								+ "/vorschriften")));
				mhandeld = true;
				break;
			// Checkbox 1.5
			case R.id.opt_cb15_regelwerk:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/sturzgefaehrdungen"
								+ "/vorschriften")));
				mhandeld = true;
				break;
			// Checkbox 1.6
			case R.id.opt_cb16_regelwerk:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/absturzgefaehrdungen"
								+ "/vorschriften")));
				mhandeld = true;
				break;
			
			
			////////////////////////
			// Infoexperte
			////////////////////////		
			// Checkbox 1.1
			case R.id.opt_cb11_infoex:
				// The info group opens each checkbox's base path with no suffix.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/ungeschuetzte_bewegte_maschinenteile")));
				mhandeld = true;
				break;
			// Checkbox 1.2
			case R.id.opt_cb12_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/teile_mit_gefaehrlicher_oberflaeche")));
				mhandeld = true;
				break;
			// Checkbox 1.3
			case R.id.opt_cb13_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/transport_und_bewegte_arbeitsmittel")));
				mhandeld = true;
				break;
			// Checkbox 1.4
			case R.id.opt_cb14_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/unkontroliert_bewegte_teile")));
				mhandeld = true;
				break;
			// Checkbox 1.5
			case R.id.opt_cb15_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/sturzgefaehrdungen")));
				mhandeld = true;
				break;
			// Checkbox 1.6
			case R.id.opt_cb16_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_basis)
								+ "/mechanisch/absturzgefaehrdungen")));
				mhandeld = true;
				break;
			// Items from none of the three groups are passed to the superclass, and its result is
			// returned.
			default:
				// Falls der Switch-Code diesen Menüpunkt nicht behandelt, sollten
				// die Behandlung
				// an die Elternklasse zur Bearbeitung weitergereicht werden.
				mhandeld = super.onContextItemSelected(item);
				break;
			}
		} else {
			// Menu items are never dispatched while offline; the toast is the only feedback.
			Toast.makeText(this, R.string.txt_connection, Toast.LENGTH_SHORT)
					.show();
		}
		// Stays false when offline, true for the 18 handled items, and otherwise takes the
		// superclass result.
		return mhandeld;
	}
}
