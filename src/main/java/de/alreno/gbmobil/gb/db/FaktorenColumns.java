/*
 * Column names of the t_faktoren table, inherited by FaktorenTbl and used in DatenSpeicher's
 * factor queries.
 */
package de.alreno.gbmobil.gb.db;

public interface FaktorenColumns {
	
	// Name of primary key
		String FAKTOREN_ID = "_faktorenid";
	
		String EBENE_1 = "ebene_1";
		
		String EBENE_2 = "ebene_2";

		String FAKTOR_VORHANDEN = "faktor_vorhanden";

		String BAUSTELLENID = "baustellenid";
	
}
