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
 * Screen for factor group 2 with two check boxes; box 21 and 22 stand for positions 1 and 2 in
 * that group. Long-pressing a box offers three items, each of which opens a page in the system
 * browser.
 */
public class gef_fak_2 extends Activity {


	static final String 		IN_PARAM_SITE_ID 	= "SITE_ID";
    static final String 		IN_PARAM_EBENE_1 	= "EBENE_1";
    static final String 		IN_PARAM_EBENE_2	= "EBENE_2";

	private static final String TAG = "gef_fak_2";
	private static final String GB_ID = "All_IDs";
	public static final boolean DEBUG = false;
	
	/**
	 * Group number passed as the first argument to every loadFactor call in this activity.
	 */
	private static int	mEbene_1 = 2;
	private long 	mSiteId;
	private long 	mFactorId;
	private boolean	isFactor;
	private DatenSpeicher mDatenSpeicher;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gef_fak_2);

		// Abrufen der Parameter aus der vorgeschalteten Aktivity
	     SharedPreferences prefs = this.getSharedPreferences(GB_ID, Context.MODE_PRIVATE );
	     // Site id from the shared preferences file "All_IDs"; it is 0 if the earlier screen
	     // stored none.
	     mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0); // Default: 0
	    
        // Datenbankverbindung öffnen
	    mDatenSpeicher = new DatenSpeicher(this);
	    
	    // Register the context menu of the check box.
	    registerForContextMenu(findViewById(R.id.checkBox21));
	    registerForContextMenu(findViewById(R.id.checkBox22));
	    
     	// Get the GUI components
	    final CheckBox mCheckBox21 = (CheckBox) findViewById(R.id.checkBox21);
		final CheckBox mCheckBox22 = (CheckBox) findViewById(R.id.checkBox22);

		
		// Define OnClick listeners for each check box. 
	    mCheckBox21.setOnClickListener( new View.OnClickListener() {
            // The factor row is found by group 2, position 1 and the current site id; its
            // faktoren_id is then used for the update. isChecked already holds the state after the
            // click.
            public void onClick(View v) {	
        	     // get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 1, mSiteId);
            	mFactorId = mFactor.faktoren_id;

            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_2.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_2.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });
	    
	    mCheckBox22.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                
            	// get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 2, mSiteId);
            	mFactorId = mFactor.faktoren_id;

            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_2.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_2.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });
	    
    }
   
	/*
	 * @see android.app.Activity#onResume()
	 */
	protected  void onResume() {

		// Get the GUI components
	    final CheckBox mCheckBox21 = (CheckBox) findViewById(R.id.checkBox21);
		final CheckBox mCheckBox22 = (CheckBox) findViewById(R.id.checkBox22);

		//Abrufen der Parameter aus der vorgeschalteten Aktivity
	     SharedPreferences prefs = this.getSharedPreferences(GB_ID, Context.MODE_PRIVATE );
	     // Read again on resume, so a site changed elsewhere is used for both display and later
	     // clicks.
	     mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0); // Default: 0

        // get the factors of this group
		for(int i = 1; i <= 2; i++) {
			Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, i, mSiteId);
			// Any nonzero value shows the box as ticked; the listeners write only 1 or 0.
			isFactor = mFactor.faktor_vorhanden != 0;
		    	
			switch(i) {	
			case 1:
				// Set the state of the check box.
				mCheckBox21.setChecked(isFactor);
			case 2:
				// Set the state of the check box.
				mCheckBox22.setChecked(isFactor);
				break;

			

			} //switch
		} //for

		super.onResume();
		
	}// onResume
	
    /***************************************
     * The activity is about to be destroyed.
     ***************************************/
    @Override
	protected void onDestroy() {
        // The DatenSpeicher opened in onCreate is closed here, before the superclass teardown.
        mDatenSpeicher.schliessen();
        super.onDestroy();

    }  

    /*
     * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu,
     * android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		switch(v.getId())
		{

		case R.id.checkBox21:
			// we have context menu for this button, so inflate it
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.cb21_auflisten_kontext, menu);
			break;

		case R.id.checkBox22:
			// we have context menu for this button, so inflate it
			inflater = getMenuInflater();
			inflater.inflate(R.menu.cb22_auflisten_kontext, menu);
			break;


	}
	// start super after menu inflation!!
	super.onCreateContextMenu(menu, v, menuInfo);


	}
		  
    /*
     * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    public boolean onContextItemSelected(MenuItem item) {
    	boolean bLink = false;
    	Intent iSystembrowser;
    	Uri uriUrl; 
    	// get all preferences/persistent data
		SharedPreferences mdatei = getSharedPreferences(GB_ID, MODE_PRIVATE);
		SharedPreferences.Editor med = mdatei.edit();
		
		
		// get the connectivity manager
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Get the network info
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// getActiveNetworkInfo may return null, so it is checked before isConnected. No page is
		// opened without a connection.
		if (networkInfo != null && networkInfo.isConnected()) {
    	
			// put data into the file
			// ** Tag: "EBENE_1"
			med.putLong(IN_PARAM_EBENE_1, mEbene_1);
			// ** end storing
		
			// Handle item selection
			switch (item.getItemId()) {
			case R.id.opt_cb21_infoex:
				// The target is the string resource url_basis with a fixed path appended. The
				// infoex, massnahmen and regelwerk items of each box share one base path and
				// differ only in the last segment.
				uriUrl = Uri.parse( getString(R.string.url_basis) + "/elektrisch/elektrischer_schlag" );
				iSystembrowser = new Intent(Intent.ACTION_VIEW,uriUrl); 
				startActivity(iSystembrowser); 
				// Returning true marks the item as consumed, so the framework does not process it
				// further.
				bLink = true; 
				break; 

			case R.id.opt_cb21_massnahmen:
				uriUrl = Uri.parse( getString(R.string.url_basis) + "/elektrisch/elektrischer_schlag/arbeitsschutzmassnahmen" );
				iSystembrowser = new Intent(Intent.ACTION_VIEW,uriUrl); 
				startActivity(iSystembrowser); 
				bLink = true; 
				break; 

			case R.id.opt_cb21_regelwerk:
				uriUrl = Uri.parse( getString(R.string.url_basis) + "/elektrisch/elektrischer_schlag/vorschriften" );
				iSystembrowser = new Intent(Intent.ACTION_VIEW,uriUrl); 
				startActivity(iSystembrowser); 
				bLink = true; 
				break; 

			case R.id.opt_cb22_infoex:
				uriUrl = Uri.parse( getString(R.string.url_basis) + "/elektrisch/statische_elektrizitaet" );
				iSystembrowser = new Intent(Intent.ACTION_VIEW,uriUrl); 
				startActivity(iSystembrowser); 
				bLink = true; 
				break; 

			case R.id.opt_cb22_massnahmen:
				uriUrl = Uri.parse( getString(R.string.url_basis) + "/elektrisch/statische_elektrizitaet/arbeitsschutzmassnahmen" );
				iSystembrowser = new Intent(Intent.ACTION_VIEW,uriUrl); 
				startActivity(iSystembrowser); 
				bLink = true; 
				break; 

			case R.id.opt_cb22_regelwerk:
				uriUrl = Uri.parse( getString(R.string.url_basis) + "/elektrisch/statische_elektrizitaet/vorschriften" );
				iSystembrowser = new Intent(Intent.ACTION_VIEW,uriUrl); 
				startActivity(iSystembrowser); 
				bLink = true; 
				break; 

			default:
				// Item ids not listed above are left to the superclass, which decides the return
				// value.
				bLink = super.onContextItemSelected(item);
				break;
			}// switch
		
		} else {
			// Notify the user that no connection is available.
			bLink = false;
			// Without a connection the item is reported as not consumed and the user gets a short
			// notice.
			Toast.makeText(this, R.string.txt_connection, Toast.LENGTH_SHORT).show();
		}// if

		return bLink;

    }
    
}// gef_fak_2
