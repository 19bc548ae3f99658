/*
 * Shows seven check boxes for level 11 and keeps each one in step with a stored factor record for
 * the current site. The site id is read from private shared preferences in both onCreate and
 * onResume, so a site chosen elsewhere is picked up when the screen returns. Each click loads the
 * factor by level, position 1 to 7 and site, then writes 1 or 0 through DatenSpeicher. onResume
 * reads the same records back to set the boxes. A long press opens a per-box context menu whose
 * items open web pages, but only while a network is connected.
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

public class gef_fak_11 extends Activity
{
	public static final boolean DEBUG = false;
	/**
	 * Level number passed as the first key to every loadFactor call and put under EBENE_1 before a
	 * link opens; being static, it is shared by all instances.
	 */
	private static int mEbene_1 = 11; //1. Ebene: Faktor Gewalt
	/**
	 * Site whose factors are shown; it is 0 when preferences hold no site id yet, and that 0 is
	 * then passed to loadFactor unchanged.
	 */
	private long mSiteId;
	/**
	 * Id of the factor record last clicked; each click handler overwrites it just before its
	 * update, so it only has meaning inside that handler.
	 */
	private long mFactorId;
	
	static final String IN_PARAM_EBENE_1 = "EBENE_1";
	static final String IN_PARAM_EBENE_2 = "EBENE_2";
	static final String IN_PARAM_SITE_ID = "SITE_ID";
	private static final String TAG = "gef_fak_11";
	/**
	 * Name of the private shared-preferences file that holds the site id under SITE_ID.
	 */
	private static final String GB_ID = "All_IDs";
	
	/**
	 * Scratch flag reused on each onResume loop pass: true when the loaded factor's
	 * faktor_vorhanden is nonzero.
	 */
	private boolean isFactor;

	/**
	 * Database helper created in onCreate and closed in onDestroy; all click handlers and onResume
	 * go through this one instance.
	 */
	private DatenSpeicher mDatenSpeicher;
	
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gef_fak_11);
		
		// The site id must be set before any listener can fire, since every click uses it to find
		// its record.
		SharedPreferences gbid = getSharedPreferences(GB_ID, Activity.MODE_PRIVATE);
		mSiteId = gbid.getLong(IN_PARAM_SITE_ID, 0);
		
		mDatenSpeicher = new DatenSpeicher(this);
		
        // Ebene 1: Faktor Gewalt
       
        registerForContextMenu(findViewById(R.id.checkBox111));
        // Registering makes a long press call onCreateContextMenu with the pressed box, which
        // picks the menu resource by view id.
        registerForContextMenu(findViewById(R.id.checkBox112));
        registerForContextMenu(findViewById(R.id.checkBox113));
        registerForContextMenu(findViewById(R.id.checkBox114));
        registerForContextMenu(findViewById(R.id.checkBox115));
        registerForContextMenu(findViewById(R.id.checkBox116));
        registerForContextMenu(findViewById(R.id.checkBox117));
        
        // These locals are only used to attach listeners; onResume looks the boxes up again.
        CheckBox checkBox11_1 = (CheckBox) findViewById(R.id.checkBox111);
        CheckBox checkBox11_2 = (CheckBox) findViewById(R.id.checkBox112);
        CheckBox checkBox11_3 = (CheckBox) findViewById(R.id.checkBox113);
        CheckBox checkBox11_4 = (CheckBox) findViewById(R.id.checkBox114);
        CheckBox checkBox11_5 = (CheckBox) findViewById(R.id.checkBox115);
        CheckBox checkBox11_6 = (CheckBox) findViewById(R.id.checkBox116);
        CheckBox checkBox11_7 = (CheckBox) findViewById(R.id.checkBox117);
        
        //Ebene 1: Faktor Gewalt
        checkBox11_1.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	
		        	// Position 1 of this level. The record is loaded on every click rather than
		        	// cached, so its id follows the site id read in the latest onCreate or
		        	// onResume.
		        	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 1, mSiteId);
		        	mFactorId = mFactor.faktoren_id;
		        	
					 // Is the view now checked?
		            boolean checked = ((CheckBox) v).isChecked();
		            
		            // isChecked already holds the new state when onClick runs, so a box the user
		            // just ticked stores 1 and an unticked one stores 0.
		            if (checked)
		            {
		            	mDatenSpeicher.updateFactor(mFactorId, 1);
		            	Toast.makeText(gef_fak_11.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
		            }
		            else
		            {
		            	mDatenSpeicher.updateFactor(mFactorId, 0);
		            	Toast.makeText(gef_fak_11.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
		            }
		        } 
            }
                );
        
        // Same handler as the first box, for position 2; boxes 3 to 7 repeat it with their own
        // positions.
        checkBox11_2.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 2, mSiteId);
	        	mFactorId = mFactor.faktoren_id;
	        	
				 // Is the view now checked?
	            boolean checked = ((CheckBox) v).isChecked();
	            
	            if (checked)
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 1);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 0);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
	            }
	        } 
        }
            );
        
        
        checkBox11_3.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 3, mSiteId);
	        	mFactorId = mFactor.faktoren_id;
	        	
				 // Is the view now checked?
	            boolean checked = ((CheckBox) v).isChecked();
	            
	            if (checked)
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 1);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 0);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
	            }
	        } 
        }
            );

        
        checkBox11_4.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	// Position 4; the position argument is the only difference between these handlers.
	        	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 4, mSiteId);
	        	mFactorId = mFactor.faktoren_id;
	        	
				 // Is the view now checked?
	            boolean checked = ((CheckBox) v).isChecked();
	            
	            if (checked)
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 1);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 0);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
	            }
	        } 
        }
            );

        checkBox11_5.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 5, mSiteId);
	        	mFactorId = mFactor.faktoren_id;
	        	
				 // Is the view now checked?
	            boolean checked = ((CheckBox) v).isChecked();
	            
	            if (checked)
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 1);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 0);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
	            }
	        } 
        }
            );

        checkBox11_6.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 6, mSiteId);
	        	mFactorId = mFactor.faktoren_id;
	        	
				 // Is the view now checked?
	            boolean checked = ((CheckBox) v).isChecked();
	            
	            if (checked)
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 1);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 0);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
	            }
	        } 
        }
            );
        
        
        checkBox11_7.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	// Position 7, the last one that the onResume loop also reads.
	        	Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 7, mSiteId);
	        	mFactorId = mFactor.faktoren_id;
	        	
				 // Is the view now checked?
	            boolean checked = ((CheckBox) v).isChecked();
	            
	            if (checked)
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 1);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	            	mDatenSpeicher.updateFactor(mFactorId, 0);
	            	Toast.makeText(gef_fak_11.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
	            }
	        } 
        }
            );
        
	}

	@Override
	protected void onResume() 
	{
		// The boxes are fetched again because onCreate kept them only in locals.
		CheckBox checkBox11_1 = (CheckBox) findViewById(R.id.checkBox111);
		CheckBox checkBox11_2 = (CheckBox) findViewById(R.id.checkBox112);
		CheckBox checkBox11_3 = (CheckBox) findViewById(R.id.checkBox113);
		CheckBox checkBox11_4 = (CheckBox) findViewById(R.id.checkBox114);
		CheckBox checkBox11_5 = (CheckBox) findViewById(R.id.checkBox115);
		CheckBox checkBox11_6 = (CheckBox) findViewById(R.id.checkBox116);
		CheckBox checkBox11_7 = (CheckBox) findViewById(R.id.checkBox117);
		
		// Re-read so that a site changed while this screen was in the background is the one shown.
		SharedPreferences gbid = getSharedPreferences(GB_ID, Activity.MODE_PRIVATE);
		mSiteId = gbid.getLong(IN_PARAM_SITE_ID, 0);
		
        //Ebene 1: Faktor Gewalt
		for (int e2=1; e2<=7; e2++)
		{
			// Loads positions 1 to 7 of this level for the current site, one record per pass.
			Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, e2, mSiteId);

			isFactor = mFactor.faktor_vorhanden != 0 ? true : false;
			
			// Cases fall through; later iterations overwrite the following boxes
			switch (e2)
			{
				// Trace: pass 1 sets boxes 1 to 7 from factor 1, pass 2 resets boxes 2 to 7 from
				// factor 2, and so on until pass 7 sets only box 7. After the loop, box k shows
				// factor k.
				case 1: checkBox11_1.setChecked(isFactor);
				case 2: checkBox11_2.setChecked(isFactor);
				case 3: checkBox11_3.setChecked(isFactor);
				case 4: checkBox11_4.setChecked(isFactor);
				case 5: checkBox11_5.setChecked(isFactor);
				case 6: checkBox11_6.setChecked(isFactor);
				case 7: checkBox11_7.setChecked(isFactor);
			}

		}

		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() 
	{
		// Releases the store opened in onCreate before the activity goes away.
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		// Each of the seven registered boxes inflates its own menu resource. A view with any other
		// id adds no items before the superclass call.
		switch (v.getId()) 
		{
		
			case R.id.checkBox111:
				getMenuInflater().inflate(R.menu.cb111_auflisten_kontext, menu);
			   break;
		
			case R.id.checkBox112:
		        getMenuInflater().inflate(R.menu.cb112_auflisten_kontext, menu);
		    break;

			case R.id.checkBox113:
		        getMenuInflater().inflate(R.menu.cb113_auflisten_kontext, menu);
		    break;

			case R.id.checkBox114:
		        getMenuInflater().inflate(R.menu.cb114_auflisten_kontext, menu);
		    break;
		    
			case R.id.checkBox115: 
		        getMenuInflater().inflate(R.menu.cb115_auflisten_kontext, menu);
		    break;
		    
		    case R.id.checkBox116:
		        getMenuInflater().inflate(R.menu.cb116_auflisten_kontext, menu);
		    break;
		    
		    case R.id.checkBox117:
		        getMenuInflater().inflate(R.menu.cb117_auflisten_kontext, menu);
		    break;
		    
		}
		
	    super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		// The return value tells the framework whether the item was handled; it is false when
		// there is no connection.
		boolean mContStatus = true;
		SharedPreferences gbid = getSharedPreferences(GB_ID, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = gbid.edit();
		
		// getActiveNetworkInfo returns null when no network is active, so null is checked before
		// isConnected.
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		
		if (networkInfo != null && networkInfo.isConnected())
		{
			edit.putLong(IN_PARAM_EBENE_1, mEbene_1);
	
			switch (item.getItemId()) 
			{
				case R.id.opt_cb111_massnahmen:
				{
					// Each case opens a page under the url_basis string resource with whatever app
					// handles ACTION_VIEW for that URI. The three cases differ only in the path
					// appended.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(getString(R.string.url_basis) + "/sonstige/gewalt/arbeitsschutzmassnahmen")));
	
					mContStatus = true;
					break;
				}
					
				case R.id.opt_cb111_regelwerk:
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(getString(R.string.url_basis) + "/sonstige/gewalt/vorschriften")));
	
					mContStatus = true;
					break;
				}
					
				case R.id.opt_cb111_infoex:
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(getString(R.string.url_basis) + "/sonstige/gewalt")));
	
					mContStatus = true;
					break;
				}				
				// Item ids not matched here go to the superclass, and its return value is passed
				// on.
				default:
					mContStatus = super.onContextItemSelected(item);
			}
		}
		else
		{
			// Without a connection no page opens and false is returned, whichever item was chosen.
			Toast.makeText(this, R.string.txt_connection, Toast.LENGTH_SHORT).show();
			mContStatus = false;
		  }
	
		return mContStatus;
	}
}
