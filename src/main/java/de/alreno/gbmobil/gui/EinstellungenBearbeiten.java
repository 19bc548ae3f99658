package de.alreno.gbmobil.gui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import de.alreno.gbmobil.R;

/**
 * Einstellungen: Bearbeitername, Massnahmenniveau, Passwort und Passwortschutz.
 */
public class EinstellungenBearbeiten extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.gbmobil_einstellungen);
	}

	/**
	 * The preferences that this screen edits, for the screens that read them.
	 */
	public static SharedPreferences getAnwendungsEinstellungen(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}
}
