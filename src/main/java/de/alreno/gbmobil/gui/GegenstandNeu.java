/*
 * Screen for creating, editing and deleting one site of the current client. Client and site ids
 * pass through the All_IDs preferences: onResume reads both and, for a nonzero site id, loads the
 * site into the form, while onPause writes the site id back. The type spinner shows the booked
 * type labels sorted, and its listener maps a chosen label back to the booked type number through
 * orderedReferenceList, which keeps the booked order. Saving inserts a row when the entered name
 * differs from the loaded one and the client limit allows, and otherwise updates the row at
 * mSiteId.
 */
package de.alreno.gbmobil.gui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.alreno.gbmobil.GBActivity;
import de.alreno.gbmobil.GBDatenbank;
import de.alreno.gbmobil.Message;
import de.alreno.gbmobil.R;
import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gb.db.Site;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * GB-SkizzenBuch - Site Activity to add sites to client
 */

public class GegenstandNeu extends Activity
{
    private static final String TAG = "GegenstandNeu";      // Log-String
    public static final boolean DEBUG = false;              // Debug-Zeilen anzeigen
    private static final String GB_ID = "All_IDs";          // Sharedpreferences Filename

    /**
     * Keys in the All_IDs preferences under which client and site ids pass between screens.
     */
    static final String IN_PARAM_CLIENT_ID = "CLIENT_ID";
    static final String IN_PARAM_SITE_ID = "SITE_ID";
    /**
     * Booked site type numbers, each a 1-based index into the baustellentyp string array, as
     * fillSpinnerSiteType reads sectors[i-1].
     */
    static final Integer[] booked = GBActivity.booked;
    public static ArrayList<String> storeSKU = GBActivity.storeSKU;
    public static Set<String> mySKU = GBActivity.mySKU;

    private GBDatenbank mDb;
    private DatenSpeicher mDatenSpeicher;
    /**
     * Insert limit per client, lifted when mySKU contains gbmobil.mandanten, as onClickSiteSave
     * checks.
     */
    public int MAX_SITES = GBActivity.MAX_SITES;
    /**
     * Name of the loaded site, used by onClickSiteSave to choose between insert and update; while
     * it is null, any non-empty name counts as different.
     */
    private String mObject;
    private long mClientId;
    private long mSiteId;
    /**
     * Type number saved with the site; starts at the first booked type and is replaced by the
     * spinner listener.
     */
    private int SiteType = booked[0];
    private Site mSite;
    private String[] sectors;
    private int myBookedPos = 0;
    private ArrayAdapter<CharSequence> adapter = null;
    /**
     * Labels in booked order, so index i holds the label of type booked[i]. Each
     * fillSpinnerSiteType call appends the labels again, and indexOf finds the first copy, so
     * lookups stay in booked order.
     */
    private ArrayList<String> orderedReferenceList = new ArrayList<String>();

/**
 * Intent is used to Create or Update Site Entries
 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.gegenstand_neu);
        mDatenSpeicher = new DatenSpeicher(this);
        // Builds adapter and sectors, which the next line reads.
        fillSpinnerSiteType(0);
        // The default type booked[0] is selected at its label's position in the sorted adapter.
        ((Spinner) findViewById(R.id.spinner_baustellentyp)).setSelection(adapter.getPosition(sectors[booked[0] - 1]));
    }

/**
 * onStart() Method is called by the system when the activity is becoming visible to the user
 */
    @Override
    public void onStart() {
    	super.onStart();
    }

/**
 * onResume() Method is called by the system when the user is interacting with the activity
 */
	@Override
	protected void onResume() {
		SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
    	mClientId = pref.getLong(IN_PARAM_CLIENT_ID, 0);
    	// 0 means no site, which leaves the form empty for a new entry.
    	mSiteId = pref.getLong(IN_PARAM_SITE_ID, 0);
    	// Wraps the Integer array so indexOf can find a boxed type number.
    	List<Integer> list=Arrays.asList(booked);
    	if(mSiteId != 0) {
    		loadSite();
    		showSiteFields();
            // Maps the stored type to its label. With booked {3, 1} and labels C for type 3 and A
            // for type 1, orderedReferenceList is [C, A] and the sorted adapter is [A, C], so type
            // 1 gives index 1, label A and adapter position 0. A type missing from booked gives
            // -1, and get(-1) throws.
            String myItem = orderedReferenceList.get(list.indexOf(mSite.baustellentyp));
            int myAdapterPosition = adapter.getPosition(myItem);
            // Rebuilds the adapter and selects that position; the labels sort the same way each
            // time, so a position found on the old adapter fits the new one.
            fillSpinnerSiteType(myAdapterPosition);
    	}
    	// When the client has no sites, the fields are cleared, even if a site was shown just
    	// above.
    	if(mDatenSpeicher.numberSites(mClientId) == 0) {
        	wipeSiteFields();
    	}
		super.onResume();
	}

/**
 * onPause() Method is used to store the current mSiteId for the case the activity gets killed
 */
	@Override
    protected void onPause()
    {
    	super.onPause();
    	SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
		// Only the site id is written back; the client id stays as stored by whoever set it.
		editor.putLong(IN_PARAM_SITE_ID, mSiteId);
   		editor.commit();
    	mDatenSpeicher.schliessen();
    }

/**
 * loadSite() Method is to load site entries from database into fields
 */
    private void loadSite()
    {
        mSite = mDatenSpeicher.loadSite(mSiteId);
        // The loaded name is kept for the insert-or-update choice in onClickSiteSave.
        mObject = mSite.bezeichnung;
    }

/**
 * showSiteFields() Method is to display the site fields from mSite
 */
    private void showSiteFields() {
        TextView txtSiteObject = (TextView) findViewById(R.id.editText_site_object);
        txtSiteObject.setText(mSite.bezeichnung);

        TextView txtSiteStreet = (TextView) findViewById(R.id.editText_site_street);
        txtSiteStreet.setText(mSite.strasse);

        TextView txtSitePoBox = (TextView) findViewById(R.id.editText_site_pobox);
        // "0" marks no postcode, the value onClickSiteSave stores for an empty field.
        if(!mSite.plz.equals("0")) {
        	txtSitePoBox.setText(mSite.plz);
        } else {
        	txtSitePoBox.setText("");
        }

        TextView txtSiteTown = (TextView) findViewById(R.id.editText_site_town);
        txtSiteTown.setText(mSite.ort);

        TextView txtSiteManager = (TextView) findViewById(R.id.editText_site_leiter);
        txtSiteManager.setText(mSite.bauleiter);

        TextView txtSiteForeman = (TextView) findViewById(R.id.editText_site_mitarbeiter);
        txtSiteForeman.setText(mSite.polier);
    }

/**
 * wipeSiteFields() Method cleans all the site screen content fields
 */
    private void wipeSiteFields()
    {
        TextView txtSiteObject = (TextView) findViewById(R.id.editText_site_object);
        txtSiteObject.setText("");

        TextView txtSiteStreet = (TextView) findViewById(R.id.editText_site_street);
        txtSiteStreet.setText("");
        
        TextView txtSitePoBox = (TextView) findViewById(R.id.editText_site_pobox);
        txtSitePoBox.setText("");

        TextView txtSiteTown = (TextView) findViewById(R.id.editText_site_town);
        txtSiteTown.setText("");

        TextView txtSiteManager = (TextView) findViewById(R.id.editText_site_leiter);
        txtSiteManager.setText("");

        TextView txtSiteForeman = (TextView) findViewById(R.id.editText_site_mitarbeiter);
        txtSiteForeman.setText("");

    }
/**
 * fillSpinnerSiteType(long pos_id) fills the spinner for the type of the site
 */
    public void fillSpinnerSiteType(long pos_id) {
    	boolean isFirstTime = true;
    	Spinner spinner_sitetype = null;
    	sectors = getResources().getStringArray(R.array.baustellentyp);
    	if(isFirstTime){

            spinner_sitetype = (Spinner) findViewById(R.id.spinner_baustellentyp);
            adapter = new ArrayAdapter<CharSequence>(this,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Each booked type i adds label sectors[i-1] to both the adapter and
            // orderedReferenceList, so both hold the same labels before sorting.
            for (int i:booked) {
                adapter.add(sectors[i-1]);
                orderedReferenceList.add(sectors[i-1]);
            }
            // sort(null) orders the labels by natural String order, so adapter position no longer
            // matches booked index; the listener recovers the type by label.
            adapter.sort(null);
            spinner_sitetype.setAdapter(adapter);
            spinner_sitetype.setOnItemSelectedListener(new SiteTypeOnItemSelectedListener()); 
        }
    	// pos_id must be a position in the sorted adapter, not a type number.
    	spinner_sitetype.setSelection((int)pos_id);
    	adapter.notifyDataSetChanged();
    }
    
    public class SiteTypeOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Position to type: adapter label, then its index in booked order, then the booked
            // number at that index.
            String myItem = (String) adapter.getItem(pos);
            myBookedPos = orderedReferenceList.indexOf(myItem);
            SiteType = booked[myBookedPos];

        	}

        @Override
        public void onNothingSelected(AdapterView parent) {
        	//Do nothing.
        }
    }

/**
 * onClickSiteGeoRefresh(View sf_site_geoRefresh) Method shows a message that this function is not available
 */
    public void onClickSiteGeoRefresh(View sf_site_geoRefresh) {
    	// No location is read here, so laengengrad and breitengrad stay 0.0 when saved.
    	String TextEntry = getString(R.string.msg_no_function);
    	Message.MessageDialog(TextEntry, GegenstandNeu.this);
    }
/**
 * onClickSiteAbort(View sf_site_abort) Method is used to abort/exit the site activity
 */
	public void onClickSiteAbort(View sf_site_abort) {
		mDatenSpeicher.schliessen();
		finish();
	}

/**
 * onClickSiteSave (View sf_site_save) saves the entered site data into database
 */
    public void onClickSiteSave (View sf_site_save)
    {
    	SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
    	// Rereads the client id, so the site is tied to the client currently held in preferences.
    	mClientId = pref.getLong(IN_PARAM_CLIENT_ID, 0);
    	String SiteObject, SiteStreet, SitePoBox, SiteTown, SiteLeiter, SiteMitarbeiter, bearbeiter;
    	String i_pobox;
    	Double laengengrad,breitengrad;
    	laengengrad = breitengrad = 0.0;
    	// The timestamp and gesichert are saved as 0.
    	int zeitstempel = 0;
    	int gesichert = 0;
    	SharedPreferences einstellungen = EinstellungenBearbeiten.getAnwendungsEinstellungen(this);
    	// Falls back to Unbekannt when no bearbeitername setting exists.
    	bearbeiter = einstellungen.getString("bearbeitername", "Unbekannt");
    	SiteObject = ((TextView) findViewById(R.id.editText_site_object)).getText().toString();
    	SiteStreet = ((TextView) findViewById(R.id.editText_site_street)).getText().toString();
    	SitePoBox = ((TextView) findViewById(R.id.editText_site_pobox)).getText().toString();
    	SiteTown = ((TextView) findViewById(R.id.editText_site_town)).getText().toString();
    	SiteLeiter = ((TextView) findViewById(R.id.editText_site_leiter)).getText().toString();
    	SiteMitarbeiter = ((TextView) findViewById(R.id.editText_site_mitarbeiter)).getText().toString();
    	// Narrowed to int for saveSite; an id above Integer.MAX_VALUE would wrap.
    	int kundenid = (int)mClientId;
    	// An empty postcode is stored as "0", which showSiteFields shows as empty.
    	if(SitePoBox.length() == 0) {
    		i_pobox = "0";
    	}
    	else
    	{
    		// Kept as text, so a leading zero stays.
    		i_pobox = SitePoBox;
    	}
        // An empty name saves nothing, yet the screen still finishes below.
        if (SiteObject.length() != 0)
        {
            // Inserts when the name differs from the loaded one and the client is below MAX_SITES
            // or owns gbmobil.mandanten. If MAX_SITES were 1 and one site existed, a renamed site
            // without the SKU would go to the update branch instead of being added.
            if ((!SiteObject.equals(mObject) && (mDatenSpeicher.numberSites(mClientId) < MAX_SITES || mySKU.contains("gbmobil.mandanten"))))
            {
                mSiteId = mDatenSpeicher.saveSite(SiteType, SiteObject, SiteStreet, i_pobox, SiteTown, laengengrad, breitengrad, bearbeiter, SiteLeiter, SiteMitarbeiter, zeitstempel, gesichert, kundenid);
                mDatenSpeicher.newDatasetFactor(mSiteId);
                Toast.makeText(this, getString(R.string.msg_newdataset), Toast.LENGTH_SHORT).show();
            }
            else // does exist -> update
            {        	
            	// updateSite takes no name, so a changed name reaches the database only through
            	// the insert branch.
            	mDatenSpeicher.updateSite(mSiteId, SiteType, SiteStreet, i_pobox, SiteTown, laengengrad, breitengrad, bearbeiter, SiteLeiter, SiteMitarbeiter, gesichert, zeitstempel);
                // At exactly MAX_SITES and without the SKU, msg_datasetmaxupdated is shown instead
                // of the plain update message.
                if(mDatenSpeicher.numberSites(mClientId) == MAX_SITES && !mySKU.contains("gbmobil.mandanten")) {
            		Toast.makeText(this, getString(R.string.msg_datasetmaxupdated), Toast.LENGTH_LONG).show();
            	} else {
            		Toast.makeText(this, getString(R.string.msg_datasetupdated), Toast.LENGTH_SHORT).show();
            	}
            }
        }
        finish();
    }
/**
 * onCreateOptionsMenu(Menu menu) called to initialize the menu contents for Site Handling
 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.site_menu, menu);
		return true;
	}
/**
 * onOptionsItemSelected(MenuItem item) called by the system for handling selected Items in options menu
 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = true;
	    switch (item.getItemId()) {
	        case R.id.opt_addSite:
	        	// Only the fields are cleared; mSiteId and mObject keep the previous site's values
	        	// for the next save.
	        	wipeSiteFields();
	        	break;
	        case R.id.opt_deleteSite:
	        	TextView txtSiteObject = (TextView) findViewById(R.id.editText_site_object);
	        	// Deletes only while the name field has text; the row removed is the one at
	        	// mSiteId, which keeps its value afterwards.
	        	if(txtSiteObject.getText().length() != 0)
	        	{
	    			mDatenSpeicher.deleteSite(mSiteId);
	    			Toast.makeText(this, getString(R.string.msg_datasetdeleted), Toast.LENGTH_SHORT).show();
	        		wipeSiteFields();
	        	}
	    		break;
	        default:
	            handled = super.onOptionsItemSelected(item);
	    }
	    return handled;
	}

}
