/*
 * Builds the create and drop statements for t_katalog from the column names inherited through
 * KatalogColumns, plus an id selection clause with one bind placeholder and the projection list in
 * table order.
 */
package de.alreno.gbmobil.gb.db;

/**
 * GB-SkizzenBuch - Table Katalog wraps the SQL statements for creating and deleting table <code>t_katalog</code>
 */

public class KatalogTbl implements KatalogColumns{
	
	public static final String TABLE_NAME = "t_katalog";
	 
	public static final String WHERE_ID_EQUALS = KatalogTbl.KATALOG_ID
	 + "=?";
	
	/**
	 * Both ebene columns and baustellentyp are NOT NULL, so an insert that leaves any of them out
	 * fails, while the ten massnahmetxt columns may stay null.
	 */
	public static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
	 " (" + KATALOG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
	 	KatalogTbl.EBENE_1 + " INTEGER NOT NULL," +
	 	KatalogTbl.EBENE_2 + " INTEGER NOT NULL," +
	 	KatalogTbl.BAUSTELLENTYP + " TEXT NOT NULL," +
	 	KatalogTbl.MASSNAHMETXT_1 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_2 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_3 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_4 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_5 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_6 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_7 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_8 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_9 + " TEXT," +
	 	KatalogTbl.MASSNAHMETXT_10 + " TEXT" +
	 	");";
	 
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
	 
	/**
	 * The id comes first, then the columns in create order, so cursor index n matches the n-th
	 * column of SQL_CREATE.
	 */
	public static final String[] ALL_KATALOG_COLUMNS = { KATALOG_ID,
		 KatalogTbl.EBENE_1,
		 KatalogTbl.EBENE_2,
		 KatalogTbl.BAUSTELLENTYP,
		 KatalogTbl.MASSNAHMETXT_1,
		 KatalogTbl.MASSNAHMETXT_2,
		 KatalogTbl.MASSNAHMETXT_3,
		 KatalogTbl.MASSNAHMETXT_4,
		 KatalogTbl.MASSNAHMETXT_5,
		 KatalogTbl.MASSNAHMETXT_6,
		 KatalogTbl.MASSNAHMETXT_7,
		 KatalogTbl.MASSNAHMETXT_8,
		 KatalogTbl.MASSNAHMETXT_9,
		 KatalogTbl.MASSNAHMETXT_10 
	};
	 
	/**
	 * Private, so the class serves only as a holder of static strings.
	 */
	private KatalogTbl() {
		/*
		 * do nothing
		 */
	}
}
