package de.alreno.gbmobil.gb.db;

/**
 * GB-SkizzenBuch - Table Kunde wraps the SQL statements for creating and deleting table <code>t_kunde</code>
 */

public class KundeTbl implements KundeColumns {
	
	public static final String TABLE_NAME = "t_kunde";
	
	/**
	 * plz is stored as TEXT, and KundeNeu shows a stored "0" as an empty field.
	 */
	public static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
	 " (" + KUNDEN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
	   NAME + " TEXT NOT NULL," +
	   STRASSE + " TEXT," +
	   PLZ + " TEXT," +
	   ORT + " TEXT," +
	   TELEFON + " TEXT" +
	   ");";
	 
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
	 
	 
	public static final String STMT_KUNDE_DELETE_BY_ID = "DELETE " + NAME + " WHERE " + KUNDEN_ID + " = ?";
	 
	/**
	 * Selection for a single client; the one ? is bound to the client id.
	 */
	public static final String WHERE_ID_EQUALS = KUNDEN_ID + "=?";
	 
	 
	/**
	 * Projection in CREATE order: index 0 is _kundenid and index 5 is telefon.
	 */
	public static final String[] ALL_CLIENT_COLUMNS = { KUNDEN_ID, NAME, STRASSE, PLZ, ORT, TELEFON };
	 
	private KundeTbl() {
		/*
		 * do nothing
		 */
	}
}
