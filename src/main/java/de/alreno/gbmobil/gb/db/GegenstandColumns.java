/*
 * Column names of the t_baustelle table, the same names DatenSpeicher reads in loadSite and writes
 * in saveSite and updateSite.
 */
package de.alreno.gbmobil.gb.db;

public interface GegenstandColumns {
	
	// Name of primary key
	String BAUSTELLEN_ID = "_baustellenid";
	
	String BAUSTELLENTYP = "baustellentyp";
	
	String BEZEICHNUNG = "bezeichnung";
	
	String STRASSE = "strasse";
	
	String PLZ = "plz";
	
	String ORT = "ort";
	
	String LAENGENGRAD = "laengengrad";
	
	String BREITENGRAD = "breitengrad";

	String BEARBEITER = "bearbeiter";

	String BAULEITER = "bauleiter";
	
	String POLIER = "polier";
	
	String ZEITSTEMPEL = "zeitstempel";

	String GESICHERT = "gesichert"; // false = 0 true = 1

	/**
	 * Links a site to its client; loadSiteNamesList and numberSites filter on this column.
	 */
	String KUNDEN_ID = "kundenid";
}
