package de.alreno.gbmobil.gui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
 * Screen for factor group 12 with seven check boxes; box 121 to 127 stand for positions 1 to 7 in
 * that group for the current site. Ticking a box writes the factor's presence to the database via
 * DatenSpeicher.
 */
public class gef_fak_12 extends Activity {


	static final String 		IN_PARAM_SITE_ID 	= "SITE_ID";
    static final String 		IN_PARAM_EBENE_1 	= "EBENE_1";
    static final String 		IN_PARAM_EBENE_2	= "EBENE_2";

	private static final String TAG = "gef_fak_12";
	private static final String GB_ID = "All_IDs";
	public static final boolean DEBUG = false;
	
	/**
	 * Group number passed as the first argument to every loadFactor call in this activity.
	 * Together with the box position and the site id it selects one factor row.
	 */
	private static int	mEbene_1 = 12;
	private long 	mSiteId;
	private long 	mFactorId;
	private boolean	isFactor;
	private DatenSpeicher mDatenSpeicher;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gef_fak_12);

		// Abrufen der Parameter aus der vorgeschalteten Aktivity
	     SharedPreferences prefs = this.getSharedPreferences(GB_ID, Context.MODE_PRIVATE );
	     // The site id comes from the shared preferences file "All_IDs" written by the earlier
	     // screen; if no site was stored yet the id is 0.
	     mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0); // Default: 0
	    
        // Datenbankverbindung öffnen
	    mDatenSpeicher = new DatenSpeicher(this);
	    
	    // Register the context menu of the check box.
	    registerForContextMenu(findViewById(R.id.checkBox121));
	    registerForContextMenu(findViewById(R.id.checkBox122));
	    registerForContextMenu(findViewById(R.id.checkBox123));
	    registerForContextMenu(findViewById(R.id.checkBox124));
	    registerForContextMenu(findViewById(R.id.checkBox125));
	    registerForContextMenu(findViewById(R.id.checkBox126));
	    registerForContextMenu(findViewById(R.id.checkBox127));
	    
     	// Get the GUI components
	    final CheckBox mCheckBox121 = (CheckBox) findViewById(R.id.checkBox121);
		final CheckBox mCheckBox122 = (CheckBox) findViewById(R.id.checkBox122);
		final CheckBox mCheckBox123 = (CheckBox) findViewById(R.id.checkBox123);
		final CheckBox mCheckBox124 = (CheckBox) findViewById(R.id.checkBox124);
		final CheckBox mCheckBox125 = (CheckBox) findViewById(R.id.checkBox125);
		final CheckBox mCheckBox126 = (CheckBox) findViewById(R.id.checkBox126);
		final CheckBox mCheckBox127 = (CheckBox) findViewById(R.id.checkBox127);
		
		// Define OnClick listeners for each check box. 
	    mCheckBox121.setOnClickListener( new View.OnClickListener() {
            // The factor is looked up again on each click, not once in onCreate, because onResume
            // may have read a different site id since the listener was set.
            public void onClick(View v) {	
        	     // get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 1, mSiteId);
            	// This field is shared by all seven listeners and only keeps the id of the box
            	// clicked last.
            	mFactorId = mFactor.faktoren_id;

            	// By the time onClick runs the box has already toggled, so isChecked gives the new
            	// state. It is stored as 1 for present and 0 for absent.
            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });
	    
	    // Same steps as box 121, for position 2; boxes 123 to 127 repeat them for positions 3 to
	    // 7.
	    mCheckBox122.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                
            	// get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 2, mSiteId);
            	mFactorId = mFactor.faktoren_id;

            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });

	    mCheckBox123.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {

        	     // get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 3, mSiteId);
            	mFactorId = mFactor.faktoren_id;

            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });

	    mCheckBox124.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                
            	// get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 4, mSiteId);
            	mFactorId = mFactor.faktoren_id;

            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });
	    
	    mCheckBox125.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                
            	// get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 5, mSiteId);
            	mFactorId = mFactor.faktoren_id;

            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });
	    
	    mCheckBox126.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                
            	// get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 6, mSiteId);
            	mFactorId = mFactor.faktoren_id;

            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });
	    
	    mCheckBox127.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                
            	// get the factor ID
            	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 7, mSiteId);
            	mFactorId = mFactor.faktoren_id;

            	if (((CheckBox) v).isChecked()) {
            		// set the factor to present
            		mDatenSpeicher.updateFactor(mFactorId, 1);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
            	} else {
            		// set the factor to not present.
            		mDatenSpeicher.updateFactor(mFactorId, 0);
            		//*** Notify the user.
            		Toast.makeText(gef_fak_12.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
            	}
            }
        });

    }
   
	/*
	 * @see android.app.Activity#onResume()
	 */
	protected  void onResume() {

		// Get the GUI components
	    final CheckBox mCheckBox121 = (CheckBox) findViewById(R.id.checkBox121);
		final CheckBox mCheckBox122 = (CheckBox) findViewById(R.id.checkBox122);
		final CheckBox mCheckBox123 = (CheckBox) findViewById(R.id.checkBox123);
		final CheckBox mCheckBox124 = (CheckBox) findViewById(R.id.checkBox124);
		final CheckBox mCheckBox125 = (CheckBox) findViewById(R.id.checkBox125);
		final CheckBox mCheckBox126 = (CheckBox) findViewById(R.id.checkBox126);
		final CheckBox mCheckBox127 = (CheckBox) findViewById(R.id.checkBox127);

		//Abrufen der Parameter aus der vorgeschalteten Aktivity
	     SharedPreferences prefs = this.getSharedPreferences(GB_ID, Context.MODE_PRIVATE );
	     // Read again on every resume, so a site chosen while this screen was paused is used both
	     // for the displayed states and for later clicks.
	     mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0); // Default: 0

        // get the factors of this group
		for(int i = 1; i <= 7; i++) {
			// The loop bound 7 and the positions 1 to 7 must match the positions used by the click
			// listeners, or a box would show a different factor than the one it writes.
			Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, i, mSiteId);
			// Any nonzero value counts as present; the listeners only ever write 1 or 0.
			isFactor = mFactor.faktor_vorhanden != 0;
		    	
			switch(i) {	
				case 1:
					// Set the state of the check box.
					mCheckBox121.setChecked(isFactor);
				case 2:
					// Set the state of the check box.
					mCheckBox122.setChecked(isFactor);
				case 3:
					// Set the state of the check box.
					mCheckBox123.setChecked(isFactor);
				case 4:
					// Set the state of the check box.
					mCheckBox124.setChecked(isFactor);
				case 5:
					// Set the state of the check box.
					mCheckBox125.setChecked(isFactor);
				case 6:
					// Set the state of the check box.
					mCheckBox126.setChecked(isFactor);
				case 7:
					// Set the state of the check box.
					mCheckBox127.setChecked(isFactor);
					break;

			

			} //switch
		} //for

		// Activity.onResume must be called, otherwise the framework throws
		// SuperNotCalledException.
		super.onResume();
		
	}// onResume
	
    /***************************************
     * The activity is about to be destroyed.
     ***************************************/
    @Override
	protected void onDestroy() {
        // This activity owns the DatenSpeicher opened in onCreate, so it closes it here, before
        // the superclass teardown.
        mDatenSpeicher.schliessen();
        super.onDestroy();

    }  

    /*
     * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu,
     * android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		// Only the seven registered boxes reach this method; a view id without a case adds no
		// items of its own.
		switch(v.getId())
		{

		case R.id.checkBox121:
			// we have context menu for this button, so inflate it
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.cb121_auflisten_kontext, menu);
			break;

		case R.id.checkBox122:
			// we have context menu for this button, so inflate it
			inflater = getMenuInflater();
			inflater.inflate(R.menu.cb122_auflisten_kontext, menu);
			break;


		case R.id.checkBox123:
			// we have context menu for this button, so inflate it
			inflater = getMenuInflater();
			inflater.inflate(R.menu.cb123_auflisten_kontext, menu);
			break;


		case R.id.checkBox124:
			// we have context menu for this button, so inflate it
			inflater = getMenuInflater();
			inflater.inflate(R.menu.cb124_auflisten_kontext, menu);
			break;

		case R.id.checkBox125:
			// we have context menu for this button, so inflate it
			inflater = getMenuInflater();
			inflater.inflate(R.menu.cb125_auflisten_kontext, menu);
			break;

		case R.id.checkBox126:
			// we have context menu for this button, so inflate it
			inflater = getMenuInflater();
			inflater.inflate(R.menu.cb126_auflisten_kontext, menu);
			break;

		case R.id.checkBox127:
			// we have context menu for this button, so inflate it
			inflater = getMenuInflater();
			inflater.inflate(R.menu.cb127_auflisten_kontext, menu);
			break;


	}
	// start super after menu inflation!!
	super.onCreateContextMenu(menu, v, menuInfo);


	}
		  
    /*
     * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    public boolean onContextItemSelected(MenuItem item) {
    	// The return value tells the framework whether the selection was consumed; it stays false
    	// when nothing handles the item.
    	boolean bLink = false;
    	// get all preferences/persistent data
		SharedPreferences mdatei = getSharedPreferences(GB_ID, MODE_PRIVATE);
		SharedPreferences.Editor med = mdatei.edit();
		
		
		// get the connectivity manager
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Get the network info
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// before isConnected. Without a connection no item is acted on.
		if (networkInfo != null && networkInfo.isConnected()) {
    	
			// put data into the file
			// ** Tag: "EBENE_1"
			med.putLong(IN_PARAM_EBENE_1, mEbene_1);
			// ** end storing
		
			// Handle item selection
			switch (item.getItemId()) {
			default:
				// No menu item id is handled in this activity, so the superclass result alone
				// decides whether the selection was consumed.
				bLink = super.onContextItemSelected(item);
				break;
			}// switch
		
		} else {
			// Notify the user that no connection is available.
			bLink = false;
			// With no connection the item counts as not consumed and the user only gets a short
			// notice.
			Toast.makeText(this, R.string.txt_connection, Toast.LENGTH_SHORT).show();
		}// if

		return bLink;

    }
    
}// gef_fak_12
