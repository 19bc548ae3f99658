/*
 * Names the six columns of t_kunde for the statements built in KundeTbl.
 */
package de.alreno.gbmobil.gb.db;

public interface KundeColumns {

	public static final String KUNDEN_ID = "_kundenid";         // ID
	public static final String NAME = "name";
	public static final String STRASSE = "strasse";
	public static final String ORT = "ort";
	public static final String PLZ = "plz";
	public static final String TELEFON = "telefon";
}
