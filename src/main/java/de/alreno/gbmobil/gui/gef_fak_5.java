/*
 * Shows three checkboxes for one group of fire and explosion hazard factors and keeps each box in
 * step with a stored factor record of the current site. onCreate reads the site id from the shared
 * preferences, opens the DatenSpeicher and attaches click listeners that store 1 or 0 for the
 * clicked factor. onResume rereads the site id and sets every box from its stored flag, and
 * onDestroy closes the store. A long press on a box opens a context menu whose items open
 * information pages in a viewer, but only while a network connection is active.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import de.alreno.gbmobil.R;
import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gb.db.Factor;

/**
 * Gefaehrdende Faktoren - CheckBoxen fuer Brand- und Explosionsgefaehrdungen
 */

public class gef_fak_5 extends Activity{

	// Konstanten
	public static final boolean DEBUG = false; 
	private static final String TAG = "gef_fak_5";
	private static final String GB_ID = "All_IDs";
	
	// Klassen
	private DatenSpeicher mDatenSpeicher;
	
	// Variablen
	private long mFactorId;
	/**
	 * First-level key passed to every loadFactor call; together with a box number from 1 to 3 and
	 * the site id, it selects one factor record. Being static, it is shared by all instances of
	 * this activity.
	 */
	private static int mEbene_1 = 5;
	/**
	 * Site the boxes belong to, read from the preferences in onCreate and again in onResume; it is
	 * 0 when no site id is stored. The listeners read this field at click time, so they always use
	 * the latest value.
	 */
	private long mSiteId;
	/**
	 * Scratch value reused by each loop pass in onResume; it holds whether the factor of the
	 * current pass is marked present.
	 */
	private boolean isFactor;
	
    // Intent Parameter
    static final String IN_PARAM_SITE_ID = "SITE_ID";
    static final String IN_PARAM_EBENE_1 = "EBENE_1";
    static final String IN_PARAM_EBENE_2 = "EBENE_2";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.gef_fak_5);
	    
	    // get site_id from shared_pref
	    SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
	    mSiteId = pref.getLong(IN_PARAM_SITE_ID, 0);
	    
	    // Opened here and closed in onDestroy; the listeners and onResume all use this one
	    // instance, so it must exist before any click or resume.
	    mDatenSpeicher = new DatenSpeicher(this);
	    
	    // registriert ContextMenue's
	    registerForContextMenu(findViewById(R.id.checkBox51));
	    registerForContextMenu(findViewById(R.id.checkBox52));
	    registerForContextMenu(findViewById(R.id.checkBox53));
        
	    // registriert onClickListener-Events
	    CheckBox checkbox51 = (CheckBox)findViewById(R.id.checkBox51);
	    CheckBox checkbox52 = (CheckBox)findViewById(R.id.checkBox52);
	    CheckBox checkbox53 = (CheckBox)findViewById(R.id.checkBox53);
	    
	    // Each listener looks up its factor again on every click, keyed by mEbene_1, its own box
	    // number (1 here, 2 and 3 below) and mSiteId, so a site change made while the activity was
	    // paused is honoured.
	    checkbox51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	    	// Aktuellen Faktor bestimmen
    	    	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1,1,mSiteId);
    	    	mFactorId = mFactor.faktoren_id;
                // By the time onClick runs, the CheckBox has already toggled, so isChecked gives
                // the new state; it is saved as 1 for checked or 0 for unchecked, and a short
                // toast confirms it.
                if (((CheckBox)v).isChecked()) {
                	mDatenSpeicher.updateFactor(mFactorId, 1);
                	Toast.makeText(gef_fak_5.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
                } else {
                	mDatenSpeicher.updateFactor(mFactorId, 0);
                	Toast.makeText(gef_fak_5.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
                }
            }
    	  });
	    
	    checkbox52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	    	// Aktuellen Faktor bestimmen
    	    	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1,2,mSiteId);
    	    	mFactorId = mFactor.faktoren_id;
                if (((CheckBox)v).isChecked()) {
                	mDatenSpeicher.updateFactor(mFactorId, 1);
                	Toast.makeText(gef_fak_5.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
                } else {
                	mDatenSpeicher.updateFactor(mFactorId, 0);
                	Toast.makeText(gef_fak_5.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
                }
            }
    	  });
	    
	    checkbox53.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    	    	// Aktuellen Faktor bestimmen
    	    	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1,3,mSiteId);
    	    	mFactorId = mFactor.faktoren_id;
                if (((CheckBox)v).isChecked()) {
                	mDatenSpeicher.updateFactor(mFactorId, 1);
                	Toast.makeText(gef_fak_5.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
                } else {
                	mDatenSpeicher.updateFactor(mFactorId, 0);
                	Toast.makeText(gef_fak_5.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
                }
            }
    	  });
	  }
	
	@Override
	protected void onResume() {
		// onResume runs after onCreate and on every return to this activity, so the boxes always
		// show the stored data rather than their last on-screen state.
		CheckBox checkbox51 = (CheckBox)findViewById(R.id.checkBox51);
		CheckBox checkbox52 = (CheckBox)findViewById(R.id.checkBox52);
		CheckBox checkbox53 = (CheckBox)findViewById(R.id.checkBox53);
		
		// get site_id from shared_pref
		mSiteId = getSharedPreferences(GB_ID, MODE_PRIVATE).getLong(IN_PARAM_SITE_ID, 0);
		
		// With stored flags 1, 0, 1, pass i=1 sets all three boxes to true, i=2 sets boxes 52 and
		// 53 to false, and i=3 sets box 53 to true, leaving true, false, true. This works only
		// because i counts upward, so the last write to each box comes from its own factor.
		for (int i=1;i<=3;i++) {
			Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1,i,mSiteId);
			// Any nonzero faktor_vorhanden counts as present; only 0 means absent.
			isFactor = (mFactor.faktor_vorhanden == 0) ? false : true;
			// ohne break: spaetere Durchlaeufe ueberschreiben die folgenden Checkboxen wieder
			switch (i) {
			case 1:
				// initialisiere 1. Checkbox
			    checkbox51.setChecked(isFactor);
			case 2:
				// initialisiere 2. Checkbox
			    checkbox52.setChecked(isFactor);
			case 3:
				// initialisiere 3. Checkbox
			    checkbox53.setChecked(isFactor);
				break;
			}
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Closes the store opened in onCreate; nothing in this activity uses it afterwards.
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}
		
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();

        // Each registered box gets its own menu resource; a view with any other id adds no items
        // before the superclass call.
        switch (v.getId()) {
        case R.id.checkBox51:
            inflater.inflate(R.menu.cb51_auflisten_kontext, menu);
            break;
        case R.id.checkBox52:
            inflater.inflate(R.menu.cb52_auflisten_kontext, menu);
            break;
        case R.id.checkBox53:
            inflater.inflate(R.menu.cb53_auflisten_kontext, menu);
            break;
        }

        super.onCreateContextMenu(menu, v, menuInfo);
	}
    
    @Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean gelesen = true;
	    SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();

	    // Prüft Verbindung
    	ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	// getActiveNetworkInfo returns null when no network is active, so the null check must come
    	// before isConnected.
    	NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    	if (networkInfo != null && networkInfo.isConnected()) {
			// Setze Parameter
    		editor.putLong(IN_PARAM_EBENE_1, mEbene_1);
    				
			// Every item opens an external viewer on a URL built from R.string.url_basis plus its
			// box's topic path. infoex opens the topic itself, massnahmen its protective-measures
			// subpage and regelwerk its regulations subpage. Returning true marks the item as
			// handled.
			switch (item.getItemId()) {
    		case R.id.opt_cb51_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/brennbare_stoffe")));
				break;
	        case R.id.opt_cb51_massnahmen:
	        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/brennbare_stoffe/arbeitsschutzmassnahmen")));
	        	break;
    		case R.id.opt_cb51_regelwerk:
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/brennbare_stoffe/vorschriften")));
    			break;
    		case R.id.opt_cb52_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/explosionsfaehige_atmosphaere")));
				break;
	        case R.id.opt_cb52_massnahmen:
	        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/explosionsfaehige_atmosphaere/arbeitsschutzmassnahmen")));
	        	break;
    		case R.id.opt_cb52_regelwerk:
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/explosionsfaehige_atmosphaere/vorschriften")));
    			break;
    		case R.id.opt_cb53_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/explosivstoffe")));
				break;
	        case R.id.opt_cb53_massnahmen:
	        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/explosivstoffe/arbeitsschutzmassnahmen")));
	        	break;
    		case R.id.opt_cb53_regelwerk:
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/brand_und_explosion/explosivstoffe/vorschriften")));
    			break;
			// Items that are not from these menus go to the superclass, and its result is
			// returned.
			default:
				gelesen = super.onContextItemSelected(item);
				break;
			}
		} else {
			// While offline no item is handled, not even unknown ones that would otherwise go to
			// the superclass; a toast explains this and false is returned.
			Toast.makeText(this, R.string.txt_connection, Toast.LENGTH_SHORT).show();
			gelesen = false;
		}
		return gelesen;
	}
}
