/*
 * Defines the SQLite schema of gb.db: customers, sites that belong to a customer, and factor rows
 * that belong to a site. Each of these links deletes the child rows when the parent row is
 * deleted. Foreign keys are switched on whenever the database is created or opened, because SQLite
 * keeps that setting per connection.
 */
package de.alreno.gbmobil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GBDatenbank extends SQLiteOpenHelper {
    //----- Generelle Konstanten -----
    private static final String DATENBANK_NAME = "gb.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with an older
     * version.
     */
    private static final int DATENBANK_VERSION = 1;
    public static final boolean DEBUG = false;
    private static final String TAG = "GBDatenbank";

    // Konstruktor der SQLiteOpenHelper Klasse
    public GBDatenbank(Context context) {
        super(context, DATENBANK_NAME, null, DATENBANK_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=ON;");

        db.execSQL("CREATE TABLE IF NOT EXISTS t_kunde " +
                "(" + "_kundenid" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT NOT NULL," +
                "strasse TEXT," + "plz TEXT," + "ort TEXT" + ",telefon TEXT" +");");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_baustelle " +
                "(" + "_baustellenid" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "baustellentyp\tINTEGER," + "bezeichnung TEXT NOT NULL," + "strasse TEXT," +
                "plz TEXT,"
                + "ort TEXT," + "laengengrad REAL," + "breitengrad REAL," + "bearbeiter TEXT,"
                + "bauleiter TEXT," + "polier TEXT," + "zeitstempel INTEGER,"
                + "gesichert INTEGER,"
                + "kundenid INTEGER," + "FOREIGN KEY(kundenid) REFERENCES t_kunde (_kundenid) ON DELETE CASCADE" + " );");

        db.execSQL("CREATE TABLE IF NOT EXISTS t_faktoren " + "(" +
                "_faktorenid" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "ebene_1 INTEGER," +
                "ebene_2 INTEGER," + "faktor_vorhanden INTEGER," + "baustellenid INTEGER," +
                "FOREIGN KEY(baustellenid) REFERENCES t_baustelle (_baustellenid) ON DELETE CASCADE" + " );");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The ON DELETE CASCADE clauses only take effect with this setting; for example, deleting
        // a t_kunde row then removes its t_baustelle rows and, through them, their t_faktoren
        // rows.
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
        // An upgrade discards all stored customers, sites and factors and recreates the tables
        // empty.
        db.execSQL("DROP TABLE IF EXISTS t_kunde");
        db.execSQL("DROP TABLE IF EXISTS t_baustelle");
        db.execSQL("DROP TABLE IF EXISTS t_faktoren");
        onCreate(db);
    }
}
