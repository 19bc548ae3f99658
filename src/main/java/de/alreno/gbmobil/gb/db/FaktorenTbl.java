/*
 * Table name, column order and SQL strings that DatenSpeicher uses to query, insert and update
 * t_faktoren rows, which are one row per hazard factor of a site, keyed by ebene_1, ebene_2 and
 * baustellenid.
 */
package de.alreno.gbmobil.gb.db;

public class FaktorenTbl implements  FaktorenColumns  {
		
		
		/**
		 * Private, so the class only holds static constants.
		 */
		private FaktorenTbl(){
			
		}
		// Name der Tabelle
		public static final String TABLE_NAME = "t_faktoren";
		
		// Spalten in der Reihenfolge ihres Erscheinens
		public static final  String[] ALL_FACTORS_COLUMNS = new String[] {		
			FAKTOREN_ID, EBENE_1, EBENE_2, FAKTOR_VORHANDEN, BAUSTELLENID,
		};
		 	
		/**
		 * loadFactor binds the three placeholders in this order: ebene1, ebene2, baustellenid; if
		 * several rows match, it reads only the first.
		 */
		public static final String WHERE_READCONDITION_EQUALS =	EBENE_1 + "=?"+ " AND " 
		 		+ EBENE_2 + "=?" + " AND " +BAUSTELLENID +"=?";
		
		public static final String STMT_FAKTOREN_DELETE_BY_ID = "DELETE name WHERE _faktorenid" +
				" = ?";
		
		/** Tabelle erzeugen. */ 
		public static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ FAKTOREN_ID	+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ EBENE_1 + " INTEGER," 
				+ EBENE_2 + " INTEGER," 
				+ FAKTOR_VORHANDEN + " INTEGER,"
				+ BAUSTELLENID + " INTEGER," 
				+ "FOREIGN KEY(" + BAUSTELLENID+ ") REFERENCES t_baustelle"
				+ " (_baustellenid) "
				+ "ON DELETE CASCADE " 
				+ ");";
				
		/** Tabelle löschen. */
		public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
