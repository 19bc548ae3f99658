/*
 * Shows seven checkboxes for one fixed level (mEbene_1) and stores each box's state as a factor
 * record in DatenSpeicher, keyed by level, box index 1 to 7 and a site id read from shared
 * preferences. onCreate opens the store and wires one click listener per box, and each listener
 * looks up its factor and writes 1 or 0 when the box is toggled. onResume rereads the site id and
 * reloads every box from the store, so the screen follows the data after each return to the
 * foreground. A long press on a box shows a per-box context menu whose entries open web pages in a
 * browser, but only while a network connection is active. The store lives from onCreate until
 * onDestroy closes it.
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
 * Box id checkBox7N stands for factor index N under level mEbene_1, and that same pairing is
 * repeated in the click listeners, the onResume loop and the context menu ids.
 */
public class gef_fak_7 extends Activity {
	public static final boolean DEBUG = false;
	/**
	 * Name of the private SharedPreferences file that the site id is read from in both onCreate
	 * and onResume.
	 */
	private static final String GB_ID = "All_IDs";
	static final String IN_PARAM_EBENE_1 = "EBENE_1";
	static final String IN_PARAM_EBENE_2 = "EBENE_2";
	/**
	 * Key of the site id inside that file; when the key is missing, getLong yields 0 and all
	 * lookups use site 0.
	 */
	static final String IN_PARAM_SITE_ID = "SITE_ID";
	@SuppressWarnings("unused")
	private static final String TAG = "gef_fak_7";

	/** Exposure level handled by this screen */
	private static int mEbene_1 = 7;
	/**
	 * Created in onCreate and closed in onDestroy; every factor load and update on this screen
	 * goes through this one instance.
	 */
	private DatenSpeicher mDatenSpeicher;
	/**
	 * Listeners read this field at click time rather than capturing it, so they always use the
	 * value loaded by the latest onCreate or onResume.
	 */
	private long mSiteId;
	/**
	 * Overwritten by each click with the id of the factor just looked up; it only carries meaning
	 * inside a single click handler.
	 */
	private long mFactorId;
	/**
	 * Scratch value for the onResume loop, holding whether the factor for the current index counts
	 * as present.
	 */
	private boolean isFactor;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout must be set before any findViewById call below, or those lookups find no
		// views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gef_fak_7);
		
		// The site id is read from the "All_IDs" file and falls back to 0
		// when no id has been stored.
		SharedPreferences sp = getSharedPreferences(GB_ID, MODE_PRIVATE);

		// DatenSpeicher erzeugen
		mDatenSpeicher = new DatenSpeicher(this);
		
		// Site-id zum Speichern bei onResume
		mSiteId = sp.getLong(IN_PARAM_SITE_ID, 0);
		
		// Registering makes a long press on each box call onCreateContextMenu with that box as the
		// view, which then picks the menu to inflate.
		registerForContextMenu(findViewById(R.id.checkBox71));
		registerForContextMenu(findViewById(R.id.checkBox72));
		registerForContextMenu(findViewById(R.id.checkBox73));
		registerForContextMenu(findViewById(R.id.checkBox74));
		registerForContextMenu(findViewById(R.id.checkBox75));
		registerForContextMenu(findViewById(R.id.checkBox76));
		registerForContextMenu(findViewById(R.id.checkBox77));
		
		// The casts rely on the layout declaring these seven ids as CheckBox widgets.
		CheckBox cb71 = (CheckBox)findViewById(R.id.checkBox71);
		CheckBox cb72 = (CheckBox)findViewById(R.id.checkBox72);
		CheckBox cb73 = (CheckBox)findViewById(R.id.checkBox73);
		CheckBox cb74 = (CheckBox)findViewById(R.id.checkBox74);
		CheckBox cb75 = (CheckBox)findViewById(R.id.checkBox75);
		CheckBox cb76 = (CheckBox)findViewById(R.id.checkBox76);
		CheckBox cb77 = (CheckBox)findViewById(R.id.checkBox77);
		
		// Listener für die Checkbox
		cb71.setOnClickListener(new View.OnClickListener() {
			// A CheckBox toggles itself before its click listener runs, so isChecked gives the new
			// state. The factor is looked up fresh on each click, then 1 is stored for checked or
			// 0 for unchecked, and a toast confirms the change.
			public void onClick(View v) {
				// For this box the lookup is loadFactor(7, 1, siteId): level 7 from mEbene_1,
				// index 1 fixed for checkBox71, and whatever site id is current.
				Factor fak = mDatenSpeicher.loadFactor(mEbene_1, 1, mSiteId);
				mFactorId = fak.faktoren_id;
				if (((CheckBox)v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_7.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_7.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});
		cb72.setOnClickListener(new View.OnClickListener() {
			// Same steps as the first listener, with the fixed factor index 2.
			public void onClick(View v) {
				Factor fak = mDatenSpeicher.loadFactor(mEbene_1, 2, mSiteId);
				mFactorId = fak.faktoren_id;
				if (((CheckBox)v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_7.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_7.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});
		cb73.setOnClickListener(new View.OnClickListener() {
			// Same steps, with the fixed factor index 3.
			public void onClick(View v) {
				Factor fak = mDatenSpeicher.loadFactor(mEbene_1, 3, mSiteId);
				mFactorId = fak.faktoren_id;
				if (((CheckBox)v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_7.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_7.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});
		cb74.setOnClickListener(new View.OnClickListener() {
			// Same steps, with the fixed factor index 4.
			public void onClick(View v) {
				Factor fak = mDatenSpeicher.loadFactor(mEbene_1, 4, mSiteId);
				mFactorId = fak.faktoren_id;
				if (((CheckBox)v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_7.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_7.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});
		cb75.setOnClickListener(new View.OnClickListener() {
			// Same steps, with the fixed factor index 5.
			public void onClick(View v) {
				Factor fak = mDatenSpeicher.loadFactor(mEbene_1, 5, mSiteId);
				mFactorId = fak.faktoren_id;
				if (((CheckBox)v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_7.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_7.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});
		cb76.setOnClickListener(new View.OnClickListener() {
			// Same steps, with the fixed factor index 6.
			public void onClick(View v) {
				Factor fak = mDatenSpeicher.loadFactor(mEbene_1, 6, mSiteId);
				mFactorId = fak.faktoren_id;
				if (((CheckBox)v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_7.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_7.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});
		cb77.setOnClickListener(new View.OnClickListener() {
			// Same steps, with the fixed factor index 7. Here the index and mEbene_1 have the same
			// value, but they are separate arguments.
			public void onClick(View v) {
				Factor fak = mDatenSpeicher.loadFactor(mEbene_1, 7, mSiteId);
				mFactorId = fak.faktoren_id;
				if (((CheckBox)v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_7.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_7.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onResume(){
		CheckBox cb71 = (CheckBox)findViewById(R.id.checkBox71);
		CheckBox cb72 = (CheckBox)findViewById(R.id.checkBox72);
		CheckBox cb73 = (CheckBox)findViewById(R.id.checkBox73);
		CheckBox cb74 = (CheckBox)findViewById(R.id.checkBox74);
		CheckBox cb75 = (CheckBox)findViewById(R.id.checkBox75);
		CheckBox cb76 = (CheckBox)findViewById(R.id.checkBox76);
		CheckBox cb77 = (CheckBox)findViewById(R.id.checkBox77);
		
		// Site-id zum Speichern bei onResume
		SharedPreferences sp = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// The site id is read again here, so a different id stored while this screen was in the
		// background takes effect before the boxes reload.
		mSiteId = sp.getLong(IN_PARAM_SITE_ID, 0);

		// Daten für die Checkboxen laden:
		Factor fak;
		// The loop variable is the factor index, the same number each box's listener passes to
		// loadFactor.
		for (int i = 1; i <= 7; i++) {
			// Prüfen, ob "vorhanden"
			fak = mDatenSpeicher.loadFactor(mEbene_1, i, mSiteId);
			// Any nonzero faktor_vorhanden value counts as present; only 0 leaves the box
			// unchecked.
			isFactor = (fak.faktor_vorhanden == 0)?false:true;
			
			switch (i) {
			case 1: cb71.setChecked(isFactor);
			case 2: cb72.setChecked(isFactor);
			case 3: cb73.setChecked(isFactor);
			case 4: cb74.setChecked(isFactor);
			case 5: cb75.setChecked(isFactor);
			case 6: cb76.setChecked(isFactor);
			case 7: cb77.setChecked(isFactor);
			default: break;
			}
		}		
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The store is closed before the superclass teardown runs; nothing on this screen uses it
		// after this point.
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}

	/** Called when a checkbox is long-pressed: shows its context menu */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Each box has its own menu resource, so the view id chooses which one is inflated. An id
		// that matches no case inflates nothing and goes straight to the superclass call.
		switch (v.getId()) {
		case R.id.checkBox71:
			MenuInflater inflater_cb71 = getMenuInflater();
			inflater_cb71.inflate(R.menu.cb71_auflisten_kontext, menu);
			break;
		case R.id.checkBox72 :
			MenuInflater inflater_cb72 = getMenuInflater();
			inflater_cb72.inflate(R.menu.cb72_auflisten_kontext, menu);
			break;
		case R.id.checkBox73 :
			MenuInflater inflater_cb73 = getMenuInflater();
			inflater_cb73.inflate(R.menu.cb73_auflisten_kontext, menu);
			break;
		case R.id.checkBox74 :
			MenuInflater inflater_cb74 = getMenuInflater();
			inflater_cb74.inflate(R.menu.cb74_auflisten_kontext, menu);
			break;
		case R.id.checkBox75 :
			MenuInflater inflater_cb75 = getMenuInflater();
			inflater_cb75.inflate(R.menu.cb75_auflisten_kontext, menu);
			break;
		case R.id.checkBox76 :
			MenuInflater inflater_cb76 = getMenuInflater();
			inflater_cb76.inflate(R.menu.cb76_auflisten_kontext, menu);
			break;
		case R.id.checkBox77 :
			MenuInflater inflater_cb77 = getMenuInflater();
			inflater_cb77.inflate(R.menu.cb77_auflisten_kontext, menu);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Opens the web page for the selected context menu entry,
	 * or shows a message if there is no internet connection
	 */
	public boolean onContextItemSelected(MenuItem item) {
		SharedPreferences savedID = getSharedPreferences(GB_ID, MODE_PRIVATE);
		SharedPreferences.Editor ID_editor = savedID.edit();
		
		/* Connection */
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which the check below
		// handles together with a network that is present but not connected.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		Intent launchBrowser;
		
		/** if internet connection is on -> start browser */
		if (networkInfo != null && networkInfo.isConnected()) {
			ID_editor.putLong(IN_PARAM_EBENE_1, mEbene_1);
			// Each box's menu offers three entries. Each one builds a URL from the url_basis
			// string resource plus a topic path: infoex opens the topic itself, regelwerk appends
			// /vorschriften and massnahmen appends /arbeitsschutzmassnahmen. Returning true marks
			// the selection as handled.
			switch (item.getItemId()) {
			// opt_cb7x
			case R.id.opt_cb71_infoex:
				// For example, opt_cb71_infoex opens url_basis followed by the laerm topic path,
				// and the other two cb71 entries extend that same path.
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/laerm"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb71_regelwerk:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/laerm/vorschriften"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb71_massnahmen:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/laerm/arbeitsschutzmassnahmen"));		
				startActivity(launchBrowser);
				return true;

			case R.id.opt_cb72_infoex:
				// The entries for checkBox72 use the ganzkoerpervibrationen topic path.
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/ganzkoerpervibrationen"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb72_regelwerk:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/ganzkoerpervibrationen/vorschriften"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb72_massnahmen:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/ganzkoerpervibrationen/arbeitsschutzmassnahmen"));		
				startActivity(launchBrowser);
				return true;

			case R.id.opt_cb73_infoex:
				// The entries for checkBox73 use the hand-arm-vibrationen topic path.
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/hand-arm-vibrationen"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb73_regelwerk:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/hand-arm-vibrationen/vorschriften"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb73_massnahmen:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/hand-arm-vibrationen/arbeitsschutzmassnahmen"));		
				startActivity(launchBrowser);
				return true;

			case R.id.opt_cb74_infoex:
				// The entries for checkBox74 use the optische_strahlung topic path.
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/optische_strahlung"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb74_regelwerk:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/optische_strahlung/vorschriften"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb74_massnahmen:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/optische_strahlung/arbeitsschutzmassnahmen"));		
				startActivity(launchBrowser);
				return true;

			case R.id.opt_cb75_infoex:
				// The entries for checkBox75 use the ionisierende_strahlung topic path.
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/ionisierende_strahlung"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb75_regelwerk:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/ionisierende_strahlung/vorschriften"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb75_massnahmen:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/ionisierende_strahlung/arbeitsschutzmassnahmen"));		
				startActivity(launchBrowser);
				return true;

			case R.id.opt_cb76_infoex:
				// The entries for checkBox76 use the elektromagnetische_felder topic path.
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/elektromagnetische_felder"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb76_regelwerk:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/elektromagnetische_felder/vorschriften"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb76_massnahmen:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/elektromagnetische_felder/arbeitsschutzmassnahmen"));		
				startActivity(launchBrowser);
				return true;

			case R.id.opt_cb77_infoex:
				// The entries for checkBox77 use the unter_ueberdruck topic path.
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/unter_ueberdruck"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb77_regelwerk:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/unter_ueberdruck/vorschriften"));		
				startActivity(launchBrowser);
				return true;
			case R.id.opt_cb77_massnahmen:
				launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)+"/physikalische_einwirkungen/unter_ueberdruck/arbeitsschutzmassnahmen"));		
				startActivity(launchBrowser);
				return true;

			default:
				// Ids not listed above go to the Activity default, which does not consume the
				// event.
				return super.onContextItemSelected(item);
			}
		} else{
			// With no connection every selection ends here, whatever its id, with a toast and a
			// false result, and the superclass is not consulted.
			Toast.makeText(this, R.string.txt_connection,Toast.LENGTH_SHORT).show();
			return false;
		}
	} // ende onContextItemSelected

}
