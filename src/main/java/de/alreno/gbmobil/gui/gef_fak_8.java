/*
 * Shows the seven checkboxes for hazard factors of level 8 for the workplace whose ID is stored in
 * the private "All_IDs" preferences, and keeps each box in step with a database row. onCreate
 * opens the DatenSpeicher, registers every box for a long-press context menu and attaches a click
 * listener that writes 1 or 0 for that box's factor. onResume reads the stored flags back into the
 * boxes each time the screen returns. A long press inflates a menu specific to the box, and
 * choosing an item opens a web page built from R.string.url_basis plus a topic path, but only
 * while a network connection is active. onDestroy closes the DatenSpeicher, so the listeners and
 * onResume depend on it staying open between onCreate and onDestroy.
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

/**
 * Nennt Gefährdungsfaktoren der Ebene 8, Arbeitsumgebungsbedingungen (Fakt. 8.1 - 8.7).
 * WICHTIG: Ein Kontextmenü nennt Hinweise und Schutzmassnahmen, nur bei bestehender Online-Verbindung nutzbar
 */
public class gef_fak_8 extends Activity {
	
	// DEBUG Flag
	public static final boolean DEBUG = false;

//-----------------------------------------------------------	
// Statische Konstanten, Literale und Aufzählungen
	
	private static final String TAG = gef_fak_8.class.getSimpleName();
	/**
	 * Key under which the selected workplace ID is read from the "All_IDs" preferences, both in
	 * onCreate and again in onResume.
	 */
	static final String IN_PARAM_SITE_ID = "SITE_ID";
	/**
	 * Key under which onContextItemSelected puts the level number into a preferences editor before
	 * opening a link.
	 */
	static final String IN_PARAM_EBENE_1 = "EBENE_1";
	static final String IN_PARAM_EBENE_2 = "EBENE_2";
	/**
	 * Name of the private SharedPreferences file read in onCreate, onResume and
	 * onContextItemSelected.
	 */
	private static final String GB_ID = "All_IDs";

	// Hauptebene: 8. Ebene der Arbeitsumgebungsbedingungen
	private static int mEbene_1 = 8;

//-----------------------------------------------------------	
// Instanzvariablen

	/**
	 * Die ID des ausgewählten Arbeitsplatzes.
	 */
	private long mSiteId;
	
	/**
	 * ID of the factor row touched by the most recent checkbox click; each listener assigns it
	 * before calling updateFactor, so no listener uses a value left over from an earlier click.
	 */
	private long mFactorId;
	/**
	 * Flag for the factor currently handled in onResume's loop, true when its faktor_vorhanden
	 * value is non-zero; each pass reuses it for the next factor.
	 */
	private boolean isFactor;

	// Instanzvariablen ==> db-Zugriff
	private DatenSpeicher mDatenSpeicher;

	
//-----------------------------------------------------------
//	 Lifecycle-Methoden
	
	// called first once.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to contain checkBox81 to checkBox87, because every findViewById below
		// casts its result to CheckBox.
		setContentView(R.layout.gef_fak_8);

		// Hole ID des ausgewählten Arbeitsplatzes
		SharedPreferences settings = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// Falls back to 0 when no workplace ID has been stored, and every loadFactor call then
		// queries site 0.
		mSiteId = settings.getLong(IN_PARAM_SITE_ID, 0);

		// Datenbank
		mDatenSpeicher = new DatenSpeicher(this);
		
//------------------- SET Long press auf die Checkbox-------------
		
		registerForContextMenu(findViewById(R.id.checkBox81));
		// Each registered box gets its own menu on long press, because onCreateContextMenu picks
		// the menu resource by the box's view ID.
		registerForContextMenu(findViewById(R.id.checkBox82));
		registerForContextMenu(findViewById(R.id.checkBox83));
		registerForContextMenu(findViewById(R.id.checkBox84));
		registerForContextMenu(findViewById(R.id.checkBox85));
		registerForContextMenu(findViewById(R.id.checkBox86));
		registerForContextMenu(findViewById(R.id.checkBox87));
	
		// Definiere die CheckBoxen
		CheckBox cb81 = (CheckBox) findViewById(R.id.checkBox81);
		CheckBox cb82 = (CheckBox) findViewById(R.id.checkBox82);
		CheckBox cb83 = (CheckBox) findViewById(R.id.checkBox83);
		CheckBox cb84 = (CheckBox) findViewById(R.id.checkBox84);
		CheckBox cb85 = (CheckBox) findViewById(R.id.checkBox85);
		CheckBox cb86 = (CheckBox) findViewById(R.id.checkBox86);
		CheckBox cb87 = (CheckBox) findViewById(R.id.checkBox87);
	
		// Klick speichert die Auswahl des Gefährdungsfaktors in der Datenbank
		cb81.setOnClickListener(new View.OnClickListener() {
	  	    	@Override
	  	    	public void onClick(View v) {
		            // Loads the row for level 8, factor 1 of the current workplace only to learn
		            // its faktoren_id; the handlers for boxes 82 to 87 repeat this with factor
		            // numbers 2 to 7.
		            Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 1, mSiteId);
		            // The row is looked up again on every click, so a workplace ID that onResume
		            // has reloaded also applies to later clicks.
		            mFactorId = mFactor.faktoren_id;
				
		            // A CheckBox toggles its state before its click listener runs, so isChecked
		            // already shows the user's new choice.
		            CheckBox cb = (CheckBox) v;
		            if (cb.isChecked()) {
		            	// Stores 1 for a selected factor and 0 for a deselected one; onResume
		            	// treats any non-zero value as checked.
		            	mDatenSpeicher.updateFactor(mFactorId, 1);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
		            } else {
		            	mDatenSpeicher.updateFactor(mFactorId, 0);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
		            }
	  	    	} // Ende onClick
		});
		cb82.setOnClickListener(new View.OnClickListener() {
	  	    	@Override
	  	    	public void onClick(View v) {
		            // Factor number 2 ties this box to the second factor of level 8; the number
		            // has to match the box order used in onResume's loop.
		            Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 2, mSiteId);
		            mFactorId = mFactor.faktoren_id;
				
		            CheckBox cb = (CheckBox) v;
		            if (cb.isChecked()) {
		            	mDatenSpeicher.updateFactor(mFactorId, 1);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
		            } else {
		            	mDatenSpeicher.updateFactor(mFactorId, 0);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
		            }
	  	    	} // Ende onClick
		});
		cb83.setOnClickListener(new View.OnClickListener() {
	  	    	@Override
	  	    	public void onClick(View v) {
		            Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 3, mSiteId);
		            mFactorId = mFactor.faktoren_id;
				
		            CheckBox cb = (CheckBox) v;
		            if (cb.isChecked()) {
		            	mDatenSpeicher.updateFactor(mFactorId, 1);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
		            } else {
		            	mDatenSpeicher.updateFactor(mFactorId, 0);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
		            }

	  	    	} // Ende onClick
		});
		cb84.setOnClickListener(new View.OnClickListener() {
	  	    	@Override
	  	    	public void onClick(View v) {
		            Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 4, mSiteId);
		            mFactorId = mFactor.faktoren_id;
				
		            CheckBox cb = (CheckBox) v;
		            if (cb.isChecked()) {
		            	mDatenSpeicher.updateFactor(mFactorId, 1);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
		            } else {
		            	mDatenSpeicher.updateFactor(mFactorId, 0);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
		            }

	  	    	} // Ende onClick
		});
		cb85.setOnClickListener(new View.OnClickListener() {
	  	    	@Override
	  	    	public void onClick(View v) {
		            Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 5, mSiteId);
		            mFactorId = mFactor.faktoren_id;
				
		            CheckBox cb = (CheckBox) v;
		            if (cb.isChecked()) {
		            	mDatenSpeicher.updateFactor(mFactorId, 1);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
		            } else {
		            	mDatenSpeicher.updateFactor(mFactorId, 0);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
		            }

	  	    	} // Ende onClick
		});
		cb86.setOnClickListener(new View.OnClickListener() {
	  	    	@Override
	  	    	public void onClick(View v) {
		            Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 6, mSiteId);
		            mFactorId = mFactor.faktoren_id;
				
		            CheckBox cb = (CheckBox) v;
		            if (cb.isChecked()) {
		            	mDatenSpeicher.updateFactor(mFactorId, 1);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
		            } else {
		            	mDatenSpeicher.updateFactor(mFactorId, 0);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
		            }

	  	    	} // Ende onClick
		});
		// Same handler as for checkBox81, with factor number 7, the last of the range 1 to 7 that
		// onResume also covers.
		cb87.setOnClickListener(new View.OnClickListener() {
	  	    	@Override
	  	    	public void onClick(View v) {
		            Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 7, mSiteId);
		            mFactorId = mFactor.faktoren_id;
				
		            CheckBox cb = (CheckBox) v;
		            if (cb.isChecked()) {
		            	mDatenSpeicher.updateFactor(mFactorId, 1);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
		            } else {
		            	mDatenSpeicher.updateFactor(mFactorId, 0);
		            	Toast.makeText(gef_fak_8.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
		            }

	  	    	} // Ende onClick
		});
			
	} // Ende onCreate
	
	
//----------------- CheckBox-Zustände aus der Datenbank laden
	
	@Override
	protected void onResume() {
		
		// Definiere die CheckBoxen
		CheckBox cb81 = (CheckBox) findViewById(R.id.checkBox81);
		CheckBox cb82 = (CheckBox) findViewById(R.id.checkBox82);
		CheckBox cb83 = (CheckBox) findViewById(R.id.checkBox83);
		CheckBox cb84 = (CheckBox) findViewById(R.id.checkBox84);
		CheckBox cb85 = (CheckBox) findViewById(R.id.checkBox85);
		CheckBox cb86 = (CheckBox) findViewById(R.id.checkBox86);
		CheckBox cb87 = (CheckBox) findViewById(R.id.checkBox87);
		
		// Hole ID des ausgewählten Arbeitsplatzes
		SharedPreferences settings = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// Read again here and not only in onCreate, so a workplace ID stored while this screen was
		// in the background is used when the boxes are refreshed.
		mSiteId = settings.getLong(IN_PARAM_SITE_ID, 0);

		// Setze jede CheckBox auf den gespeicherten Wert ihres Faktors;
		// ohne break setzen spätere Durchläufe die folgenden CheckBoxen neu
    	for (int id = 1; id <= 7; id++) {
    		// Each pass queries the same level with factor number id, so factor 1 belongs to
    		// checkBox81 and factor 7 to checkBox87.
    		Factor facts = mDatenSpeicher.loadFactor(mEbene_1, id, mSiteId);
    		isFactor = (facts.faktor_vorhanden != 0);
    		// Because passes run in ascending order, the last write to each box comes from its own
    		// pass. Example: with only factor 3 stored as 1, pass 1 sets all seven boxes false,
    		// pass 3 sets boxes 83 to 87 true, and pass 4 sets boxes 84 to 87 false again. Passes
    		// 5 to 7 keep them false, so only checkBox83 ends up checked.
    		switch (id) {
    		case 1:
    			cb81.setChecked(isFactor);
    		case 2:
    			cb82.setChecked(isFactor);
    		case 3:
    			cb83.setChecked(isFactor);
    		case 4:
    			cb84.setChecked(isFactor);
    		case 5:
    			cb85.setChecked(isFactor);
    		case 6:
    			cb86.setChecked(isFactor);
    		case 7:
    			cb87.setChecked(isFactor);
    		}
    	} // for		
    	
		// The framework's onResume is called only after all seven boxes have been set from the
		// database.
		super.onResume();
	}

	
//-----------------------------------------------------------
	@Override
	protected void onDestroy() {
		
		// Ressourcen werden freigegeben
		mDatenSpeicher.schliessen();
		
		super.onDestroy();
	}

//-----------------------------------------------------------
// Start long-key-menu, depend on selected checkbox		

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfos) {
		// The menu resource is chosen by the pressed view's ID; any view other than the seven
		// boxes gets no items from this method.
		switch (v.getId())
			{
				case R.id.checkBox81:
					getMenuInflater().inflate(R.menu.cb81_auflisten_kontext, menu);
				break;
				case R.id.checkBox82:
					getMenuInflater().inflate(R.menu.cb82_auflisten_kontext, menu);
				break;
				case R.id.checkBox83:
					getMenuInflater().inflate(R.menu.cb83_auflisten_kontext, menu);
				break;
				case R.id.checkBox84:
					getMenuInflater().inflate(R.menu.cb84_auflisten_kontext, menu);
				break;
				case R.id.checkBox85:
					getMenuInflater().inflate(R.menu.cb85_auflisten_kontext, menu);
				break;
				case R.id.checkBox86:
					getMenuInflater().inflate(R.menu.cb86_auflisten_kontext, menu);
				break;
				case R.id.checkBox87:
					getMenuInflater().inflate(R.menu.cb87_auflisten_kontext, menu);
				break;
				default:
					break;
			}		
		super.onCreateContextMenu(menu, v, menuInfos);
	}

		
//-----------------------------------------------------------
// Kontextmenü Optionen		

	/**
	 * Reagiert auf die Auswahl der Menueoptionen
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Verbleibe in der Activity, falls keine Online-Verbindung anliegt
		boolean bAusgeloggt = true;
		
		// Preferences-Editor
		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
		SharedPreferences.Editor mEditor = prefs.edit();
		
		// Check auf eine bestehende Netzwerkverbindung ConnectivityManger
		ConnectivityManager connMgr = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case is treated
		// the same as a network that is not connected.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			bAusgeloggt = false;
		} else {
			bAusgeloggt = true;
		}
		
		// Links open only with an active connection; otherwise the else branch shows a notice and
		// the item is reported as not handled.
		if(!bAusgeloggt){
			mEditor.putLong(IN_PARAM_EBENE_1, mEbene_1);
			
			// Bestimme die selektierte Option
			switch (item.getItemId()) {
				// For most boxes the info item opens the topic's base path, the measures item adds
				// /arbeitsschutzmassnahmen and the rules item adds /vorschriften. Example: the
				// rules item of box 81 opens url_basis +
				// "/arbeitsumgebungsbedingungen/klima/kaelte/vorschriften". Returning true marks
				// the selection as consumed.
				case R.id.opt_cb81_infoex:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/klima/kaelte")));
				return true;
				case R.id.opt_cb81_massnahmen:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/klima/kaelte/arbeitsschutzmassnahmen")));
				return true;
				case R.id.opt_cb81_regelwerk:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/klima/kaelte/vorschriften")));
				return true;
				// Box 82 follows the same three-page scheme under the path klima/hitze.
				case R.id.opt_cb82_infoex:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/klima/hitze")));
					return true;
				case R.id.opt_cb82_massnahmen:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/klima/hitze/arbeitsschutzmassnahmen")));
					return true;
				case R.id.opt_cb82_regelwerk:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/klima/hitze/vorschriften")));
					return true;
				case R.id.opt_cb83_infoex:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/beleuchtung")));
					return true;
				case R.id.opt_cb83_massnahmen:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/beleuchtung/arbeitsschutzmassnahmen")));
					return true;
				case R.id.opt_cb83_regelwerk:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/beleuchtung/vorschriften")));
					return true;
				case R.id.opt_cb84_infoex:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/ertrinken")));
					return true;
				case R.id.opt_cb84_massnahmen:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/ertrinken/arbeitsschutzmassnahmen")));
					return true;
				case R.id.opt_cb84_regelwerk:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/ertrinken/vorschriften")));
					return true;
				case R.id.opt_cb85_infoex:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/fluchtwege")));
					return true;
				case R.id.opt_cb85_massnahmen:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/fluchtwege/arbeitsschutzmassnahmen")));
					return true;
				case R.id.opt_cb85_regelwerk:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/fluchtwege/vorschriften")));
					return true;
				case R.id.opt_cb86_infoex:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/unzureichende_bewegungsflaeche")));
					return true;
				case R.id.opt_cb86_massnahmen:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/unzureichende_bewegungsflaeche")));
					return true;
				case R.id.opt_cb86_regelwerk:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/unzureichende_bewegungsflaeche")));
					return true;
				case R.id.opt_cb87_infoex:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/informationsaufnahme")));
					return true;
				// The measures page for box 87 ends in arbeitsschutzmassnahmen-hardware instead of
				// the plain suffix the other boxes use.
				case R.id.opt_cb87_massnahmen:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/informationsaufnahme/arbeitsschutzmassnahmen-hardware")));
					return true;
				case R.id.opt_cb87_regelwerk:
					startActivity( new Intent(
							Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/arbeitsumgebungsbedingungen/informationsaufnahme/vorschriften")));
					return true;
		}
			// Reached while online only for item IDs not listed above; the framework's default
			// handling then decides the result.
			return super.onContextItemSelected(item);
	} else {
		// Hinweis: keine Online-Verbindung
		Toast.makeText(this, R.string.txt_connection, Toast.LENGTH_SHORT).show();
			// Returning false tells the framework the item was not consumed here, so normal
			// context menu processing continues.
			return false;
	}
} // Ende onContextItemSelected	
	
	
} // Ende Activity
