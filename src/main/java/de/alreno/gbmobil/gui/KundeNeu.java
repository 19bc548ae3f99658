package de.alreno.gbmobil.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import de.alreno.gbmobil.GBActivity;
import de.alreno.gbmobil.R;
import de.alreno.gbmobil.gb.db.Client;
import de.alreno.gbmobil.gb.db.DatenSpeicher;

import java.util.Set;

/**
 * GB-SkizzenBuch - Client Activity to add clients
 */

public class KundeNeu extends Activity
{
    private static final String TAG = "KundeNeu";           // Log-String
    public static final boolean DEBUG = false;              // Debug-Zeilen anzeigen
    /**
     * Same shared file as GegenstandNeu, so the CLIENT_ID written here is what the site screen
     * reads.
     */
    private static final String GB_ID = "All_IDs";          // Sharedpreferences Filename

    static final String IN_PARAM_CLIENT_ID = "CLIENT_ID";
    static final String IN_PARAM_CURCLIENT_POS = "CLIENT_POS";
    static final String IN_PARAM_CURSITE_POS = "SITE_POS";
    public Set<String> mySKU = GBActivity.mySKU;

    private DatenSpeicher mDatenSpeicher;
    private String mName;
    private long mClientId;
    /**
     * Written on every pause and reset to 0 after a delete.
     */
    private long mCurClientPos = 0;
    private long mCurSitePos = 0;
    private Client mClient;

/**
 * Intent is used to Create or Update Client Entries to the Default View
 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.kunde_neu);
        mDatenSpeicher = new DatenSpeicher(this);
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
    	// 0 means no client is selected, and the form stays as laid out.
    	mClientId = pref.getLong(IN_PARAM_CLIENT_ID, 0);
    	// The main screen's positions are kept, so onPause writes them back unchanged.
    	mCurClientPos = pref.getLong(IN_PARAM_CURCLIENT_POS, 0);
    	mCurSitePos = pref.getLong(IN_PARAM_CURSITE_POS, 0);
    	if(mClientId != 0) {
    		loadClient();
    		showClientFields();
    	}
		super.onResume();
	}

/**
 * onPause() Method is called as part of the activity lifecycle to save state information
 */
	@Override
    protected void onPause()
    {
    	// Every pause writes the client id and positions, so a client saved or deleted here
    	// becomes the current client for the other screens.
    	super.onPause();
    	SharedPreferences pref = getSharedPreferences(GB_ID, MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
		editor.putLong(IN_PARAM_CLIENT_ID, mClientId);
		editor.putLong(IN_PARAM_CURCLIENT_POS, mCurClientPos);
		editor.putLong(IN_PARAM_CURSITE_POS, mCurSitePos);
    	editor.commit();
    }

/**
 * onStop() Method is called by the system when activity is no longer visible to the user
 */
	@Override
    protected void onStop()
    {
    	// The data store opened in onCreate is closed here, when the activity leaves the screen.
    	mDatenSpeicher.schliessen();
        super.onStop();
    }

/**
 * onClickClientAbort(View sf_client_abort) Method is used when client activity should be aborted
 */
	public void onClickClientAbort(View sf_client_abort) {
		finish();
	}

	
/**
 * onClickClientSave(View sf_client_save) Method is the click handler for save (button)
 */
    public void onClickClientSave (View sf_client_save)
    {
    	String ClientName;
    	String ClientStreet;
    	String ClientPoBox;
    	String ClientTown;
    	String ClientPhone;


    	ClientName = ((TextView) findViewById(R.id.editText_client_name)).getText().toString();
    	ClientStreet = ((TextView) findViewById(R.id.editText_client_street)).getText().toString();
    	ClientPoBox = ((TextView) findViewById(R.id.editText_client_pobox)).getText().toString();
    	ClientTown = ((TextView) findViewById(R.id.editText_client_town)).getText().toString();
    	ClientPhone = ((TextView) findViewById(R.id.editText_client_phone)).getText().toString();

        // An empty name saves nothing and leaves the activity open.
        if (ClientName.length() != 0)
        {
            // if client already exists, update it
            if ((!ClientName.equals(mName) && mySKU.contains("gbmobil.mandanten")) || mClientId < 1)
            {
                // The new id replaces mClientId, and onPause persists it as the current client.
                mClientId = mDatenSpeicher.saveClient(ClientName, ClientStreet, ClientPoBox, ClientTown, ClientPhone);
                Toast.makeText(this, getString(R.string.msg_newdataset), Toast.LENGTH_SHORT).show();
            }
            else
            {
                mDatenSpeicher.updateClient(mClientId, ClientStreet, ClientPoBox, ClientTown, ClientPhone);
                Toast.makeText(this, getString(R.string.msg_datasetupdated), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

/**
 * loadClient() is used to load client entries from database into fields
 */
    private void loadClient()
    {
        mClient = mDatenSpeicher.loadClient(mClientId);
        mName = mClient.name;
    }

/**
 * showClientFields() Method is to display the client fields from mClient
 */
    private void showClientFields() {
        TextView txtClientName = (TextView) findViewById(R.id.editText_client_name);
        txtClientName.setText(mClient.name);

        TextView txtClientStreet = (TextView) findViewById(R.id.editText_client_street);
        txtClientStreet.setText(mClient.strasse);

        TextView txtClientPoBox = (TextView) findViewById(R.id.editText_client_pobox);
        // "0" stands for no postcode, as saveClient stores it for an empty field.
        if(!mClient.plz.equals("0")) {
        	txtClientPoBox.setText(mClient.plz);
        } else {
        	txtClientPoBox.setText("");
        }

        TextView txtClientTown = (TextView) findViewById(R.id.editText_client_town);
        txtClientTown.setText(mClient.ort);

        TextView txtClientPhone = (TextView) findViewById(R.id.editText_client_phone);
        txtClientPhone.setText(mClient.telefon);
    }


/**
 * wipeFields() Method cleans all the content fields
 */
    private void wipeFields()
    {
        TextView txtClientName = (TextView) findViewById(R.id.editText_client_name);
        txtClientName.setText("");

        TextView txtClientStreet = (TextView) findViewById(R.id.editText_client_street);
        txtClientStreet.setText("");

        TextView txtClientPoBox = (TextView) findViewById(R.id.editText_client_pobox);
        txtClientPoBox.setText("");

        TextView txtClientTown = (TextView) findViewById(R.id.editText_client_town);
        txtClientTown.setText("");

        TextView txtClientPhone = (TextView) findViewById(R.id.editText_client_phone);
        txtClientPhone.setText("");
    }

/**
 * noFunctionDialog() Method is to display no function menu text
 */
    private void noFunctionDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the OK button closes the dialog.
        builder.setMessage("Funktion noch nicht implementiert - Sorry!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
/**
 * onCreateOptionsMenu(Menu menu) called to initialize the menu contents for Client Handling
 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.client_menu, menu);
		return true;
	}
/**
 * onOptionsItemSelected(MenuItem item) called by the system for handling selected Items in options menu
 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = true;
	    switch (item.getItemId()) {
	        case R.id.opt_addClient:
	        	wipeFields();
		        break;
	        case R.id.opt_deleteClient:
	        	TextView txtClientName = (TextView) findViewById(R.id.editText_client_name);
	        	// Deletes only when the name field is non-empty. Sites of that client go with it
	        	// through the cascading foreign key.
	        	if(txtClientName.getText().length() != 0)
	        	{
	    			mDatenSpeicher.deleteClient(mClientId);
	    			Toast.makeText(this, getString(R.string.msg_datasetdeleted), Toast.LENGTH_SHORT).show();
	    			wipeFields();
	    			// Zeroing ids and positions makes onPause store "no client" for the other
	    			// screens.
	    			mCurClientPos = 0;
	    			mCurSitePos = 0;
	    			mClientId = 0;
	        	}
	        	// Closes the screen whether or not a client was deleted.
	        	finish();
	    		break;
	        default:
	            handled = super.onOptionsItemSelected(item);
	    }
	    return handled;
	}
}
