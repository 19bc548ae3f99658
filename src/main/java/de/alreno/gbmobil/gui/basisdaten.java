/*
 * Shows the start screen where the user picks a client and one of that client's sites, along with
 * today's date and the user name from the app settings, and offers import and export of the
 * database file. The DatenSpeicher opened in onStart supplies cursors for two spinners. Selecting
 * a client refills the site spinner, and selecting a site looks up its type and shows the matching
 * name from a string array. Selected ids and spinner positions live in fields; they are read from
 * the "All_IDs" preferences in onResume and written back in onPause. Menu actions start the create
 * screens or copy the database to and from a fixed backup path on external storage.
 */
package de.alreno.gbmobil.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.alreno.gbmobil.BrancheninfoAnzeigen;
import de.alreno.gbmobil.GBActivity;
import de.alreno.gbmobil.GBDatenbank;
import de.alreno.gbmobil.Message;
import de.alreno.gbmobil.R;
import de.alreno.gbmobil.gb.db.DatenSpeicher;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Set;

public class basisdaten extends Activity {
	
	private static final String TAG = "basisdaten";
	public static final boolean DEBUG = false;

	/**
	 * dokumente uses the same preferences name, so both screens keep their keys in one store.
	 */
	private static final String GB_ID = "All_IDs";
	
	/**
	 * Keys for the selection in the GB_ID preferences. An id of 0 means nothing is selected, and
	 * the click handlers and menu check for that before starting the next screen.
	 */
	static final String IN_PARAM_CLIENT_ID = "CLIENT_ID";
	static final String IN_PARAM_SITE_ID = "SITE_ID";
	static final String IN_PARAM_CURCLIENT_POS = "CLIENT_POS";
	static final String IN_PARAM_CURSITE_POS = "SITE_POS";
	static final String IN_PARAM_CURSITE_TYPE = "SITE_TYPE";
	static final String IN_PARAM_CURSITE_TYPE_NUM = "SITE_TYPE_NUM";

	private GBDatenbank mDb;

	private long mClientId = 0;
	private long mSiteId = 0;

	/**
	 * Taken from GBActivity.mySKU when the class is initialised. onCreateOptionsMenu checks it for
	 * "gbmobil.backup" to decide whether import and export are shown.
	 */
	public static Set<String> mySKU = GBActivity.mySKU;
	
	private long mCurClientPos = 0;
	private long mCurSitePos = 0;
	/**
	 * Zero-based index into R.array.baustellentyp, set by the site listener from the stored type
	 * minus one: a stored type of 3 gives index 2.
	 */
	private int mCurSiteTypeNum = 1;
	private String mCurSiteType = "";

	private de.alreno.gbmobil.gb.db.DatenSpeicher mDatenSpeicher;
	
	/**
	 * Cursor column shown in each client spinner row, mapped to android.R.id.text1.
	 */
	private static final String[] from_client = new String[] { "name" };

	private static final String[] from_site = new String[] { "bezeichnung" };

	@Override
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.basisdaten);

		TextView currentDate = (TextView) findViewById(R.id.textView_date_value);
		currentDate.setText(getDate());

		// Bearbeitername aus den SharedPreferences holen
		SharedPreferences sharedPrefs = EinstellungenBearbeiten.getAnwendungsEinstellungen(this);
		String bearbeitername = sharedPrefs.getString(
				"bearbeitername", "Einstellungen -> Bearbeitername eingeben...");
		
		TextView currentName = (TextView) findViewById(R.id.textView_base_name);
		currentName.setText(bearbeitername);
		
		// Created once per activity instance; opened in onStart and closed in onDestroy.
		mDatenSpeicher = new DatenSpeicher(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Opened here so that onResume, which runs next, can query client counts and cursors.
		mDatenSpeicher.oeffnen();
	}

	@Override
	protected void onResume() {
		SharedPreferences settings = getSharedPreferences(GB_ID, MODE_PRIVATE);
		
		// Missing keys read as 0, meaning no client or site and the first spinner positions.
		mClientId = settings.getLong(IN_PARAM_CLIENT_ID, 0);
		mSiteId = settings.getLong(IN_PARAM_SITE_ID, 0);
		mCurClientPos = settings.getLong(IN_PARAM_CURCLIENT_POS, 0);
		mCurSitePos = settings.getLong(IN_PARAM_CURSITE_POS, 0);

		// If there are clients but none is stored, the first column of the list's first row
		// becomes the client id and is saved at once, so a client id exists before any spinner
		// callback runs.
		if (mDatenSpeicher.anzahlKunden() != 0 && mClientId == 0) {
			// The first client of the spinner's list becomes the current one.
			Cursor clients = mDatenSpeicher.ladeKundeNamenListe();
			clients.moveToFirst();
			mClientId = clients.getLong(0);
			clients.close();
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(IN_PARAM_CLIENT_ID, mClientId);
			editor.putLong(IN_PARAM_SITE_ID, mSiteId);
			editor.commit();
		}
		
		// The client spinner is filled before the site spinner. Its listener later refills the
		// sites for whichever client it reports.
		if (mDatenSpeicher.anzahlKunden() != 0) {
			fillSpinnerClient(mCurClientPos);
			fillSpinnerSite(mCurSitePos);
		} else {
			keinKundeDialog();
		}

		// mCurSiteType is set only by the site listener, so on a fresh instance this shows ""
		// until a site is reported.
		TextView BaustellentypName = (TextView) findViewById(R.id.textView_baustellentyp);
		BaustellentypName.setText(mCurSiteType);
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The site type name and number are stored here, but onResume reads back only the ids and
		// positions.
		SharedPreferences settings = getSharedPreferences(GB_ID, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(IN_PARAM_CLIENT_ID, mClientId);
		editor.putLong(IN_PARAM_SITE_ID, mSiteId);
		editor.putLong(IN_PARAM_CURCLIENT_POS, mCurClientPos);
		editor.putLong(IN_PARAM_CURSITE_POS, mCurSitePos);
		editor.putString(IN_PARAM_CURSITE_TYPE, mCurSiteType);
		editor.putInt(IN_PARAM_CURSITE_TYPE_NUM, mCurSiteTypeNum);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		mDatenSpeicher.schliessen();

		super.onDestroy();
	}


	public void onClickGefFaktoren(View sfNormal) {

		Intent i = new Intent(this, gef_faktoren.class);

		// A site id of 0 means no site is chosen (the client listener sets it so when a client has
		// no sites), so the screen opens only for a real site.
		if (mSiteId != 0) {
			startActivity(i);
		}
		else Message.MessageDialog(getString(R.string.msg_no_site), this);

	}

	public void onClickMassnahmen(View sfNormal) {

		Intent i = new Intent(this, massnahmen.class);

		if (mSiteId != 0) {
			startActivity(i);
		}
		else Message.MessageDialog(getString(R.string.msg_no_assessment), this);
	}

	public void onClickBrancheninfo(View sfNormal) {
		startActivity(new Intent(this, BrancheninfoAnzeigen.class));
	}

	/**
	 * Builds a new cursor-backed adapter on each call, so the list reflects the current clients,
	 * then selects pos_id cast to int. startManagingCursor ties the cursor's lifecycle to this
	 * activity.
	 */
	public void fillSpinnerClient(long pos_id) {

		boolean isFirstTime = true;
		Spinner s_client = null;
		
		if (isFirstTime) {
			
			Cursor mCurClient = mDatenSpeicher.ladeKundeNamenListe();
			startManagingCursor(mCurClient);
			
			int[] to_client = new int[] { android.R.id.text1 };

			// SpinnerAdapter mit der from und to Variable anlegen
			SimpleCursorAdapter client_adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, mCurClient, from_client, to_client);
			client_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// Spinner-Element holen
			s_client = (Spinner) findViewById(R.id.spinner_client);

			// SpinnerAdapter setzen
			s_client.setAdapter(client_adapter);

			s_client.setOnItemSelectedListener(new ClientOnItemSelectedListener());
		}
		
		// The selection is reported to ClientOnItemSelectedListener, which sets mClientId from the
		// row id and refills the sites.
		s_client.setSelection((int) pos_id);

	}


	/**
	 * Lists the sites of mClientId, so mClientId must already hold the wanted client. The new
	 * adapter replaces the old one, and pos_id picks the row.
	 */
	private void fillSpinnerSite(long pos_id) {

		SimpleCursorAdapter site_adapter = null;
		boolean isFirstTime = true;
		Spinner s_site = null;

		Cursor mCurSite = mDatenSpeicher.loadSiteNamesList(mClientId);

		if (isFirstTime) {

			startManagingCursor(mCurSite);

			int[] to_site = new int[] { android.R.id.text1 };

			// SpinnerAdapter mit der from und to Variable anlegen
			site_adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, mCurSite, from_site, to_site);
			site_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// Spinner-Element holen
			s_site = (Spinner) findViewById(R.id.spinner_site);

			// SpinnerAdapter setzen
			s_site.setAdapter(site_adapter);

			s_site.setOnItemSelectedListener(new SiteOnItemSelectedListener());
		}

		s_site.setSelection((int) pos_id);

		site_adapter.notifyDataSetChanged();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.basismenue, menu);
		
		// Import and export stay hidden unless "gbmobil.backup" is in mySKU.
		if (!mySKU.contains("gbmobil.backup")) {
			menu.findItem(R.id.opt_Import).setVisible(false);
			menu.findItem(R.id.opt_Export).setVisible(false);
		}
		return true;
	}

	/**
	 * SimpleCursorAdapter reports each row's _id column as the item id, so id is the client's
	 * database id.
	 */
	public class ClientOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

			mClientId = id;
			mCurClientPos = pos;

			// Refills the site spinner for the new client, keeping the remembered site position.
			fillSpinnerSite(mCurSitePos);

			// With no sites, the site id is cleared and the type label emptied, so the factors and
			// measures buttons show their messages.
			if (mDatenSpeicher.numberSites(mClientId) == 0) {
				mSiteId = 0;
				((TextView) findViewById(R.id.textView_baustellentyp)).setText("");
			}

		}

		public void onNothingSelected(AdapterView parent) {
		}
	}

	public class SiteOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			
			mSiteId = id;
			mCurSitePos = pos;

			// Baustellentyp setzen
			String[] sectors = getResources().getStringArray(R.array.baustellentyp);

			// The stored type is one-based and the array is zero-based: type 1 selects the array's
			// first name.
			mCurSiteTypeNum = mDatenSpeicher.loadSite(mSiteId).baustellentyp - 1;

			mCurSiteType = sectors[mCurSiteTypeNum];
			TextView BaustellentypName = (TextView) findViewById(R.id.textView_baustellentyp);
			BaustellentypName.setText(mCurSiteType);

		}

		public void onNothingSelected(AdapterView parent) {
		}
	}

	/**
	 * Returns true for the items handled here and leaves every other item to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retValue = true;
	    switch (item.getItemId()) {
	    case R.id.opt_BaustelleNeu:
	    	// A new site needs a selected client, so the create screen opens only when the client
	    	// id is non-zero.
	    	if (mClientId != 0) {
	    		startActivity(new Intent(this, GegenstandNeu.class));
	    	} else Message.MessageDialog(getString(R.string.msg_no_client), this);

	        break;
	        
	    case R.id.opt_KundeNeu:
	    	startActivity(new Intent(this, KundeNeu.class));
	        break;
	        
	    case R.id.opt_Import:
	    	// The confirmation cannot be dismissed by tapping outside it; only OK runs the import,
	    	// and cancel does nothing.
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(R.string.msg_importdeleted)
	    	       .setCancelable(false)
	    	       .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	                dialog.cancel();
	    	               myImport();
	    	           }
	    	       })
	    	       .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	           }
	    	       });
	    	AlertDialog alert = builder.create();
	    	alert.show();
	        break;

	    case R.id.opt_Export:
		      // Same confirmation pattern as import; only OK runs the export.
		      AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		      builder1.setMessage(R.string.msg_exportdeleted)
		           .setCancelable(false)
		           .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                   	dialog.cancel();
		                   	myExport();
		               }
		           })
		           .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                    //nichts tun
		               }
		           });
		      AlertDialog alert1 = builder1.create();
		      alert1.show();
	        
	        break;
	    default:
	        retValue = super.onOptionsItemSelected(item);
	    }
	    return retValue;
	}
	
	//Dialog für leere Datenbank
	private void keinKundeDialog() {
	    // Called from onResume when the client count is 0. OK only dismisses the dialog, so the
	    // spinners stay empty until a client is created.
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Auswahl nicht möglich! Datenbank enthält noch keinen Kunden.")
	           .setCancelable(false)
	           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                    dialog.dismiss();
	               }
	           });
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * Builds day.month.year with no leading zeros. Calendar.MONTH is zero-based, hence the +1: day
	 * 5 with MONTH 2 gives "5.3." followed by the year.
	 */
	public String getDate() {
		String datum;
		Calendar cal = Calendar.getInstance();

		int mDay = cal.get(Calendar.DAY_OF_MONTH);
		int mMonth = cal.get(Calendar.MONTH) + 1;
		int mYear = cal.get(Calendar.YEAR);

		datum = String.valueOf(mDay) + "." + String.valueOf(mMonth) + "." + String.valueOf(mYear);
		return datum;
	}
	
	/**
	 * Overwrites the app's "gb.db" with the backup file, copying bytes in 1024-byte chunks. If the
	 * backup is absent, only a toast is shown and the database stays untouched.
	 */
	public void myImport() {
		
		OutputStream myOutput = null;
		File directory;
		File backupFile = new File(Environment.getExternalStorageDirectory() + "/GB-Mobil/Backup/gbmobil.backup");
		
		//Prüfe, ob die Backup-Datei existiert
		if (backupFile.exists()) {
		
			// The copy replaces the database file, so this screen's connection to it is closed first.
			mDatenSpeicher.schliessen();
			InputStream myInputs = null;
			try {
				// The backup is opened before the database file is truncated, so a backup that
				// cannot be read leaves the data as it is.
				directory = new File(Environment.getExternalStorageDirectory() + "/GB-Mobil/Backup");
	            myInputs = new FileInputStream(directory.getPath() + "/gbmobil.backup");
				// append is false, so opening the stream truncates the existing database before
				// the copy writes it anew.
				myOutput = new FileOutputStream(getDatabasePath("gb.db"), false);
	            
	            byte[] buffer = new byte[1024];
	            int length;
	            // read returns -1 at the end of the file, which ends the loop.
	            while ((length = myInputs.read(buffer))>0) {
	                 myOutput.write(buffer, 0, length);
	              }
	              myOutput.flush();
	              myOutput.close();
	              myInputs.close();

	          } catch (FileNotFoundException e) {
				Toast.makeText(this, R.string.msg_no_import, Toast.LENGTH_LONG).show();
	              e.printStackTrace();
	              return;
	          } catch (IOException e) {
	        	  Toast.makeText(this, R.string.msg_no_import, Toast.LENGTH_LONG).show();
	              e.printStackTrace();
	              return;
	          } finally {
	              // Closing a stream that is already closed has no effect, so the streams are
	              // closed whether or not the copy succeeded.
	              closeQuietly(myOutput);
	              closeQuietly(myInputs);
	              // The cursors of the closed connection go with this screen; the new one reads
	              // the database as it is now.
	              recreate();
	          }
			// Dropdownmenüs zurücksetzen und neu laden
			mCurClientPos = 0;
			// Reached only after a successful copy, because both catch blocks return.
			mCurSitePos = 0;
			  fillSpinnerClient(mCurClientPos);
			  fillSpinnerSite(mCurSitePos);

			Toast.makeText(this, R.string.msg_import, Toast.LENGTH_LONG).show();
		} else {
  			Toast.makeText(this, R.string.msg_no_import_file, Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Copies the database file to the backup path, creating the folder when needed and overwriting
	 * any earlier backup.
	 */
	public void myExport() {

		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			// The database is opened first: if it is missing, the FileNotFoundException shows
			// msg_no_backup before any folder or file is created.
			myInput = new FileInputStream(getDatabasePath("gb.db"));
			File directory;
			directory = new File(Environment.getExternalStorageDirectory() + "/GB-Mobil/Backup");
			if (!directory.exists())
			{
			 directory.mkdirs();
			}
		    myOutput = new FileOutputStream(directory.getPath() + "/gbmobil.backup"); 

		    byte[] buffer = new byte[1024];
		    int length;
		    while ((length = myInput.read(buffer))>0){
		     myOutput.write(buffer, 0, length);
		    }
		    myOutput.flush();
		    myOutput.close();
		    myInput.close();
		    
		    
		} catch (FileNotFoundException e) {
			Toast.makeText(this, R.string.msg_no_backup, Toast.LENGTH_LONG).show();
		    e.printStackTrace();
		    return;
		} catch (IOException e) {
      		Toast.makeText(this, R.string.msg_no_backup, Toast.LENGTH_LONG).show();
		    e.printStackTrace();
		    return;
		} finally {
		    closeQuietly(myOutput);
		    closeQuietly(myInput);
		}

		// The success message appears only when the copy finished, because both catch blocks
		// return.
		Toast.makeText(this, R.string.msg_backup, Toast.LENGTH_LONG).show();
	}

	/**
	 * Accepts null for streams that were never opened. An IOException on close is swallowed so
	 * cleanup in finally cannot replace the outcome already reported.
	 */
	private static void closeQuietly(Closeable stream) {
		try {
			if (stream != null) stream.close();
		} catch (IOException e) {
		}
	}
}
