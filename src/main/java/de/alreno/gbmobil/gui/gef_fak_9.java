/*
 * Shows six check boxes for the factors at level 9 of one site and keeps each box's clicks in step
 * with the database through DatenSpeicher. The site id comes from the private preferences file
 * "All_IDs" and is read again in onCreate, onResume and each click handler. A click loads the
 * factor by level, position (1 to 6) and site, writes 1 or 0 for it and shows a toast.
 * Long-pressing a box opens its context menu, whose entries open web pages under
 * R.string.url_basis, but only while a network connection is active. onCreate must create
 * mDatenSpeicher before any handler or onResume uses it, and onDestroy closes it.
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

public class gef_fak_9 extends Activity {

	public static final boolean DEBUG = false;
	private static final String TAG = "gef_fak_9";

	private DatenSpeicher mDatenSpeicher;

	/**
	 * mSiteId is the site whose factors are shown. mFactorId holds the database id of the factor
	 * last clicked and is overwritten on every click.
	 */
	private long mSiteId, mFactorId;
	private boolean isFactor;

	/**
	 * Level number passed to loadFactor with each position, and written to the preferences editor
	 * under EBENE_1 when a menu entry is chosen.
	 */
	private static int mEbene_1 = 9;
	/**
	 * Name of the private preferences file that holds the shared ids, such as the site id under
	 * SITE_ID.
	 */
	private static final String GB_ID = "All_IDs";
	static final String IN_PARAM_SITE_ID = "SITE_ID";
	static final String IN_PARAM_EBENE_1 = "EBENE_1";
	static final String IN_PARAM_EBENE_2 = "EBENE_2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gef_fak_9);

		// If no site id is stored, it reads as 0.
		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
		mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0);

		// Opened once per activity and closed in onDestroy, so every handler and onResume shares
		// this one store.
		mDatenSpeicher = new DatenSpeicher(this);

		// Registriere die ContextMenus
		registerForContextMenu(findViewById(R.id.checkBox91));
		// Registering a view makes a long press call onCreateContextMenu with that view, whose id
		// picks the menu to inflate.
		registerForContextMenu(findViewById(R.id.checkBox92));
		registerForContextMenu(findViewById(R.id.checkBox93));
		registerForContextMenu(findViewById(R.id.checkBox94));
		registerForContextMenu(findViewById(R.id.checkBox95));
		registerForContextMenu(findViewById(R.id.checkBox96));

		// CheckBoxen setzen
		CheckBox cb91 = (CheckBox) findViewById(R.id.checkBox91);
		CheckBox cb92 = (CheckBox) findViewById(R.id.checkBox92);
		CheckBox cb93 = (CheckBox) findViewById(R.id.checkBox93);
		CheckBox cb94 = (CheckBox) findViewById(R.id.checkBox94);
		CheckBox cb95 = (CheckBox) findViewById(R.id.checkBox95);
		CheckBox cb96 = (CheckBox) findViewById(R.id.checkBox96);

		// CheckBox-Listener

		cb91.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox onClick
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 1, mSiteId);
				// The factor is looked up again on each click, so its id comes from the database
				// for level 9, position 1 and the current site, not from a cached value.
				mFactorId = mFactor.faktoren_id;
				// isChecked already returns the new state when onClick runs, so checking the box
				// stores 1 and unchecking it stores 0.
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_9.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_9.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Same pattern as the first box, for position 2; boxes 3 to 6 below use positions 3 to 6.
		cb92.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox onClick
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 2, mSiteId);
				mFactorId = mFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_9.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_9.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});

		cb93.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox onClick
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 3, mSiteId);
				mFactorId = mFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_9.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_9.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});

		cb94.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox onClick
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 4, mSiteId);
				mFactorId = mFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_9.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_9.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});

		cb95.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox onClick
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 5, mSiteId);
				mFactorId = mFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_9.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_9.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});

		cb96.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox onClick
				Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, 6, mSiteId);
				mFactorId = mFactor.faktoren_id;
				if (((CheckBox) v).isChecked()) {
					mDatenSpeicher.updateFactor(mFactorId, 1);
					Toast.makeText(gef_fak_9.this, R.string.txt_selected, Toast.LENGTH_SHORT).show();
				} else {
					mDatenSpeicher.updateFactor(mFactorId, 0);
					Toast.makeText(gef_fak_9.this, R.string.txt_deselected, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// nun lade die Daten fuer dieses Dialogfenster
		CheckBox cb91 = (CheckBox) findViewById(R.id.checkBox91);
		CheckBox cb92 = (CheckBox) findViewById(R.id.checkBox92);
		CheckBox cb93 = (CheckBox) findViewById(R.id.checkBox93);
		CheckBox cb94 = (CheckBox) findViewById(R.id.checkBox94);
		CheckBox cb95 = (CheckBox) findViewById(R.id.checkBox95);
		CheckBox cb96 = (CheckBox) findViewById(R.id.checkBox96);

		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// Read again here so that a site id stored while this screen was in the background is
		// picked up before the boxes are loaded.
		mSiteId = prefs.getLong(IN_PARAM_SITE_ID, 0);

		for (int i = 1; i <= 6; i++) {
			Factor mFactor = mDatenSpeicher.loadFactor(mEbene_1, i, mSiteId);
			// A stored value of 0 means not selected; any other value counts as selected.
			isFactor = mFactor.faktor_vorhanden != 0;

			switch (i) {
			case 1:
				cb91.setChecked(isFactor);
			case 2:
				cb92.setChecked(isFactor);
			case 3:
				cb93.setChecked(isFactor);
			case 4:
				cb94.setChecked(isFactor);
			case 5:
				cb95.setChecked(isFactor);
			case 6:
				cb96.setChecked(isFactor);
			}
		}
		// Called after the boxes have been set from the database.
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes the store opened in onCreate before the activity goes away; no handler can use it
		// after this.
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}

	// Das ContextMenu wird mittels dem MenuInflater aufgebaut
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Each registered box inflates its own menu resource; any other view adds nothing, and the
		// framework is still called below.
		switch (v.getId()) {
		case R.id.checkBox91:
			MenuInflater infl_cb1 = getMenuInflater();
			infl_cb1.inflate(R.menu.cb91_auflisten_kontext, menu);
			break;
		case R.id.checkBox92:
			MenuInflater infl_cb2 = getMenuInflater();
			infl_cb2.inflate(R.menu.cb92_auflisten_kontext, menu);
			break;
		case R.id.checkBox93:
			MenuInflater infl_cb3 = getMenuInflater();
			infl_cb3.inflate(R.menu.cb93_auflisten_kontext, menu);
			break;
		case R.id.checkBox94:
			MenuInflater infl_cb4 = getMenuInflater();
			infl_cb4.inflate(R.menu.cb94_auflisten_kontext, menu);
			break;
		case R.id.checkBox95:
			MenuInflater infl_cb5 = getMenuInflater();
			infl_cb5.inflate(R.menu.cb95_auflisten_kontext, menu);
			break;
		case R.id.checkBox96:
			MenuInflater infl_cb6 = getMenuInflater();
			infl_cb6.inflate(R.menu.cb96_auflisten_kontext, menu);
			break;

		default:
			break;
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	// Eine Anweisung an den Internetbrowser wird hier vorbereitet ...
	// also im Prinzip OnClick für den Contextmenubutton
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Stays false when there is no network connection, so the selection is reported as not
		// handled.
		boolean ret = false;

		SharedPreferences prefs = getSharedPreferences(GB_ID, MODE_PRIVATE);
		SharedPreferences.Editor prEditor = prefs.edit();

		// Pruefen, ob Netzwerkverbindung verfuegbar ist
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo can return null when there is no active network, so it is checked
		// before isConnected.
		if (networkInfo != null && networkInfo.isConnected()) {
			prEditor.putLong(IN_PARAM_EBENE_1, mEbene_1);
			Intent newAppWIntent = null;
			// Each box has three entries: the topic page, its "/arbeitsschutzmassnahmen" subpage
			// and its "/vorschriften" subpage. For example, opt_cb92_massnahmen opens url_basis +
			// "/physische_belastung/ziehen_schieben/arbeitsschutzmassnahmen" in a viewer chosen
			// through ACTION_VIEW.
			switch (item.getItemId()) {
			case R.id.opt_cb91_infoex:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/heben-halten-tragen"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb91_massnahmen:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/heben-halten-tragen/arbeitsschutzmassnahmen"));
				startActivity(newAppWIntent);
				ret = true;

				break;
			case R.id.opt_cb91_regelwerk:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/heben-halten-tragen/vorschriften"));
				startActivity(newAppWIntent);
				ret = true;
				break;

			case R.id.opt_cb92_infoex:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/ziehen_schieben"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb92_massnahmen:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/ziehen_schieben/arbeitsschutzmassnahmen"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb92_regelwerk:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/ziehen_schieben/vorschriften"));
				startActivity(newAppWIntent);
				ret = true;
				break;

			case R.id.opt_cb93_infoex:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/manuelle_arbeit"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb93_massnahmen:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/manuelle_arbeit/arbeitsschutzmassnahmen"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb93_regelwerk:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/manuelle_arbeit/vorschriften"));
				startActivity(newAppWIntent);
				ret = true;
				break;

			case R.id.opt_cb94_infoex:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/zwangshaltung"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb94_massnahmen:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/zwangshaltung/arbeitsschutzmassnahmen"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb94_regelwerk:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/zwangshaltung/vorschriften"));
				startActivity(newAppWIntent);
				ret = true;
				break;

			case R.id.opt_cb95_infoex:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/steigen_klettern"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb95_massnahmen:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/steigen_klettern/arbeitsschutzmassnahmen"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb95_regelwerk:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/steigen_klettern/vorschriften"));
				startActivity(newAppWIntent);
				ret = true;
				break;

			case R.id.opt_cb96_infoex:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/erhoehte_kraftanstrengung"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb96_massnahmen:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/erhoehte_kraftanstrengung/arbeitsschutzmassnahmen"));
				startActivity(newAppWIntent);
				ret = true;
				break;
			case R.id.opt_cb96_regelwerk:
				newAppWIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_basis)
						+ "/physische_belastung/erhoehte_kraftanstrengung/vorschriften"));
				startActivity(newAppWIntent);
				ret = true;
				break;

			default:
				// Item ids not listed here go to the framework, which decides the return value.
				ret = super.onContextItemSelected(item);
				break;
			}

		} else {
			// Keine Netzwerkverbindung vorhanden
			Toast.makeText(gef_fak_9.this, R.string.txt_connection, Toast.LENGTH_SHORT).show();
		}

		// true when a page was started, otherwise false or the framework's answer.
		return ret;
	}
}
