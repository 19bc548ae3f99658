/*
 * Shows two checkboxes for thermal hazard factors and keeps each box in step with a stored factor
 * record of the current site. onCreate reads the site id from the shared preferences, opens the
 * DatenSpeicher and attaches click listeners that store 1 or 0 for the clicked factor. onResume
 * rereads the site id and sets both boxes from their stored flags, and onDestroy closes the store.
 * A long press on a box offers menu items that open information pages in a viewer, but only while
 * a network connection is active.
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
 * Gefaehrdende Faktoren - CheckBoxen fuer thermische Gefaehrdungen
 */

public class gef_fak_6 extends Activity{

	// Konstanten
	public static final boolean DEBUG = false; 
	private static final String TAG = "gef_fak_6";
	private static final String GB_ID = "All_IDs";
	
	// Klassen
	private DatenSpeicher mDatenSpeicher;
	
	// Variablen
	private long mFactorId;
	/**
	 * First-level key for this group; loadFactor combines it with box number 1 or 2 and the site
	 * id to pick one factor record. Being static, it is shared by all instances.
	 */
	private static int mEbene_1 = 6;
	/**
	 * Current site, reloaded from the preferences in onCreate and onResume; it is 0 if none is
	 * stored. The listeners read it at click time.
	 */
	private long mSiteId;
	private boolean isFactor;
	
    // Intent Parameter
    static final String IN_PARAM_SITE_ID = "SITE_ID";
    static final String IN_PARAM_EBENE_1 = "EBENE_1";
    static final String IN_PARAM_EBENE_2 = "EBENE_2";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.gef_fak_6);
	    
	    // get site_id from shared_pref
	    SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
	    mSiteId = pref.getLong(IN_PARAM_SITE_ID, 0);
	    
	    // Shared by both listeners and onResume, and closed in onDestroy, so it has to be created
	    // before any of them run.
	    mDatenSpeicher = new DatenSpeicher(this);
	    
	    // registriert ContextMenue's
	    registerForContextMenu(findViewById(R.id.checkBox61));
	    registerForContextMenu(findViewById(R.id.checkBox62));

	    // registriert onClickListener-Events
	    CheckBox checkbox61 = (CheckBox)findViewById(R.id.checkBox61);
	    CheckBox checkbox62 = (CheckBox)findViewById(R.id.checkBox62);
	    
	    // On each click the factor for box 1 is loaded again to get its id for the current site.
	    // isChecked already reports the toggled state, which is stored as 1 or 0 and confirmed
	    // with a toast.
	    checkbox61.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Aktuellen Faktor bestimmen
	    	    Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1,1,mSiteId);
	    	    mFactorId = mFactor.faktoren_id;
                if (((CheckBox)v).isChecked()) {
                	mDatenSpeicher.updateFactor(mFactorId, 1);
                	Toast.makeText(gef_fak_6.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
                } else {
                	mDatenSpeicher.updateFactor(mFactorId, 0);
                	Toast.makeText(gef_fak_6.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
                }
            }
    	  });
	    
	    // Same handling as the first box, with box number 2.
	    checkbox62.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Aktuellen Faktor bestimmen
	    	    Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1,2,mSiteId);
	    	    mFactorId = mFactor.faktoren_id;
                if (((CheckBox)v).isChecked()) {
                	mDatenSpeicher.updateFactor(mFactorId, 1);
                	Toast.makeText(gef_fak_6.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
                } else {
                	mDatenSpeicher.updateFactor(mFactorId, 0);
                	Toast.makeText(gef_fak_6.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
                }
            }
    	  });
	  }
	
	@Override
	protected void onResume() {
		CheckBox checkbox61 = (CheckBox)findViewById(R.id.checkBox61);
		CheckBox checkbox62 = (CheckBox)findViewById(R.id.checkBox62);
		
		// get site_id from shared_pref
		mSiteId = getSharedPreferences(GB_ID, MODE_PRIVATE).getLong(IN_PARAM_SITE_ID, 0);
		
		// With stored flags 0 and 1, pass i=1 sets both boxes to false and pass i=2 sets box 62 to
		// true, giving false, true. Each box ends up with its own flag only because i counts
		// upward.
		for (int i=1;i<=2;i++) {
			Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1,i,mSiteId);
			// Nonzero faktor_vorhanden means present; 0 means absent.
			isFactor = (mFactor.faktor_vorhanden == 0) ? false : true;
			// ohne break: der zweite Durchlauf ueberschreibt die 2. Checkbox wieder
			switch (i) {
			case 1:
				// initialisiere 1. Checkbox
			    checkbox61.setChecked(isFactor);
			case 2:
				// initialisiere 2. Checkbox
			    checkbox62.setChecked(isFactor);
				break;
			}
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Closes the store opened in onCreate once the activity is finished.
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}
		
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();

        // Picks the menu resource for the long-pressed box; any other view id inflates nothing.
        switch (v.getId()) {
        case R.id.checkBox61:
            inflater.inflate(R.menu.cb61_auflisten_kontext, menu);
            break;
        case R.id.checkBox62:
            inflater.inflate(R.menu.cb62_auflisten_kontext, menu);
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
    	NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    	// A null NetworkInfo means no active network and is treated like being disconnected.
    	if (networkInfo != null && networkInfo.isConnected()) {
			// Setze Parameter
    		editor.putLong(IN_PARAM_EBENE_1, mEbene_1);
    				
			// Each item opens a URL built from R.string.url_basis plus the topic path of box 61 or
			// 62, either the topic page, its protective-measures subpage or its regulations
			// subpage; true marks the item as handled.
			switch (item.getItemId()) {
    		case R.id.opt_cb61_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/thermische_gefaehrdungen/heiss")));
				break;
	        case R.id.opt_cb61_massnahmen:
	        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/thermische_gefaehrdungen/heiss/arbeitsschutzmassnahmen")));
	        	break;
    		case R.id.opt_cb61_regelwerk:
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/thermische_gefaehrdungen/heiss/vorschriften")));
    			break;
    		case R.id.opt_cb62_infoex:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/thermische_gefaehrdungen/kalt")));
				break;
	        case R.id.opt_cb62_massnahmen:
	        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/thermische_gefaehrdungen/kalt/arbeitsschutzmassnahmen")));
	        	break;
    		case R.id.opt_cb62_regelwerk:
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis) + "/thermische_gefaehrdungen/kalt/vorschriften")));
    			break;
			default:
				gelesen = super.onContextItemSelected(item);
				break;
			}
		} else {
			// Offline, every item, including ones the superclass might handle, is refused with a
			// toast and false.
			Toast.makeText(this, R.string.txt_connection, Toast.LENGTH_SHORT).show();
			gelesen = false;
		}
		return gelesen;
	}
}
