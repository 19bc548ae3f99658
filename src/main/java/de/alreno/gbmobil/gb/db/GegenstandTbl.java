/*
 * Holds the SQL text for the site table t_baustelle as constants: a create statement with an
 * autoincrement id and a kundenid foreign key to t_kunde, a drop statement, an id selection clause
 * with one bind placeholder and the full column list. The private constructor leaves static access
 * as the only use.
 */
package de.alreno.gbmobil.gb.db;

/**
 * GB-SkizzenBuch - Table Baustelle wraps the SQL statements for creating and deleting table <code>t_baustelle</code>
 */

public class GegenstandTbl implements GegenstandColumns {
    private GegenstandTbl() {
        /*
         * do nothing
         */
    }

    public static final String TABLE_NAME = "t_baustelle";
    
    /**
     * ON DELETE CASCADE removes a client's sites along with its t_kunde row, but SQLite applies it
     * only on a connection with foreign key enforcement switched on.
     */
    public static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (_baustellenid INTEGER PRIMARY KEY AUTOINCREMENT," +
            "baustellentyp\tINTEGER," +
            "bezeichnung TEXT NOT NULL," +
            "strasse TEXT," +
            "plz TEXT," +
            "ort TEXT," +
            "laengengrad REAL," +
            "breitengrad REAL," +
            "bearbeiter TEXT," +
            "bauleiter TEXT," +
            "polier TEXT," +
            "zeitstempel INTEGER," +                     // Timestamp
            "gesichert INTEGER," +
            "kundenid INTEGER," + 
            		"FOREIGN KEY(kundenid) REFERENCES t_kunde (_kundenid) ON DELETE CASCADE );";
    public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String STMT_BAUSTELLE_DELETE_BY_ID = "DELETE name WHERE _baustellenid = ?";

    public static final String WHERE_ID_EQUALS = "_baustellenid"
            + "=?";

    /**
     * Same order as SQL_CREATE, so a cursor over this projection yields the 14 columns at indexes
     * 0 to 13.
     */
    public static final String[] ALL_SITE_COLUMNS = { "_baustellenid", "baustellentyp", "bezeichnung", "strasse",
    	"plz", "ort", "laengengrad", "breitengrad", "bearbeiter", "bauleiter", "polier", "zeitstempel", "gesichert",
    	"kundenid" };

}
