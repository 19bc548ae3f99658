package de.alreno.gbmobil.gb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.alreno.gbmobil.GBDatenbank;

/**
 * Access to the client, site and factor tables through GBDatenbank. The constructor already opens
 * the database. Each write method closes the connection when done.
 */
public class DatenSpeicher {
	
	// Debugging
	public static final boolean DEBUG = false;
	private static final String TAG = "DatenSpeicher";

	private GBDatenbank mDb;

	public DatenSpeicher(Context ctx) { 
		mDb= new GBDatenbank(ctx); 
		oeffnen();
	}
	private DatenSpeicher(){

	}
	// Gibt eine Liste mit den Kunden zurück
	public Cursor ladeKundeNamenListe() {
		// The caller owns the returned cursor and must close it.
		Cursor clientsliste = mDb.getReadableDatabase().query(//
				"t_kunde", //
				// _id, weil die Schnittstelle es fordert
				new String[] {
						"_kundenid AS _id", "name" }, //
				null, // where, ben. args, groupBy, having, order by
				null, null, null, //
				"name");
		if (DEBUG) Log.i(TAG, "ladeKundeNamenListe findet " + clientsliste.getCount()
				+ " Eintrag");
		return clientsliste;
	}
	// Gibt eine Liste mit den Baustellen zurück
	public Cursor loadSiteNamesList(long mKundenid) {
		// The client ID is a long, so concatenating it needs no quoting. The caller closes the
		// returned cursor.
		Cursor sitesliste = mDb
				.getReadableDatabase()
				.query(//
						"t_baustelle", //
						new String[] { 
								"_baustellenid AS _id",
								"bezeichnung" }, //
						"kundenid = " + mKundenid, // where, ben. args, groupBy, having, order by
						null, null, null, //
						"bezeichnung");
		if (DEBUG) Log.i(TAG, "loadSiteNamesList findet " + sitesliste.getCount() + " Eintrag");
		return sitesliste;
	}

	/**
	 * Only triggers opening or creating the database; the handle is not kept.
	 */
	public void oeffnen() {

			mDb.getReadableDatabase();

	}
	// Schließt die Datenbank
	public void schliessen() {

			mDb.close();

	}

	/**
	 * Returns null when no row matches. The cursor is closed in the finally block on both paths.
	 */
	public Client loadClient(long kundenId) {

		Cursor c = null;
		try {
			 c = mDb.getReadableDatabase().query(//
					"t_kunde", //
					KundeTbl.ALL_CLIENT_COLUMNS, //
					"_kundenid=?", //
					new String[] { String.valueOf(kundenId) }, // ben. args, 
					null, // groupBy, 
					null, // having, order by
					null);

			// Verschiebt Cursor an die erste Position, der Cursor hat eine oder keine Zeile
			if (c.moveToFirst()) {
				return loadClient(c);
			}
			else { // if the list is empty
			
				return null;}

		} finally {
			if (c != null) {
				// Schließt den Cursor
				c.close();

			}
		}	

	}
//	Cursor mit Zugriff auf einen oder keinen Eintrag
	public Client loadClient(Cursor c) {
		// Reads the cursor's current row, which must already be positioned. Every column looked up
		// by name must be among the queried columns, otherwise getColumnIndex gives -1.
		Client mClient= new Client();
		mClient.kunden_id = c.getLong(c.getColumnIndex("_kundenid"));
		
		if (DEBUG) Log.i(TAG, "loadClient: kunden_id=" + mClient.kunden_id);

		mClient.name = c.getString(//
				c.getColumnIndex("name"));
		if (DEBUG) Log.i(TAG, "loadClient: name="	+ mClient.name);

		mClient.strasse = c.getString(//
				c.getColumnIndex("strasse"));
		if (DEBUG) Log.i(TAG, "loadClient: strasse=" + mClient.strasse);
		
		mClient.plz = c.getString(//
				c.getColumnIndex("plz"));
		if (DEBUG) Log.i(TAG, "loadClient: plz=" + mClient.plz);
		
		mClient.ort = c.getString(//
				c.getColumnIndex("ort"));
		if (DEBUG) Log.i(TAG, "loadClient: ort=" + mClient.ort);
		
		mClient.telefon = c.getString(//
				c.getColumnIndex("telefon"));
		if (DEBUG) Log.i(TAG, "loadClient: telefon=" + mClient.telefon);

		
		return mClient;
	}
	// speichert Kundendaten als Tabelle ab und erzeugt eine ID
	public long saveClient(String name, String strasse, String plz, String ort, 
			String telefon) {
		if (DEBUG) Log.i(TAG, "saveClient " + name + " telefon " + telefon + " wird hinzugefügt."); 
		String i_plz;
		// Wert erstellen
		ContentValues daten = new ContentValues();
		
		// An empty postcode is stored as "0", which Report hides. The postcode is kept as text, so
		// "01234" keeps its leading zero; a null plz throws NullPointerException.
		if (plz.length() != 0)
		{
		i_plz = plz;
		}
		else
		{
			 i_plz = "0";
		}
		daten.put("name", name);
		daten.put("strasse", strasse);
		daten.put("plz", i_plz);
		daten.put("ort", ort);
		daten.put("telefon", telefon);
		SQLiteDatabase dbCon = mDb.getWritableDatabase(); 
		
		long rowId = 0; 
		try {
			
			// A failed insert throws SQLException instead of returning -1; the finally block still
			// closes the connection.
			rowId =  dbCon.insertOrThrow( //
					"t_kunde", // table
					null, // nullColumnHack
					daten);

		} finally {
			dbCon.close();
		}
		if (DEBUG) Log.i(TAG, "saveClient " + rowId + " gespeichert.");

		return rowId;

	}
	// Ändert die Kundendaten
	public void updateClient(long rowId, String strasse, String plz, String ort, String telefon) {
		if (DEBUG) Log.i(TAG, "updateClient " + rowId + " wird geändert.");  
		String i_plz;
		// Wert erstellen
		ContentValues daten = new ContentValues();
		
		// Same postcode conversion as saveClient. The name is not changed here.
		if (plz.length() != 0)
		{
		i_plz = plz;
		}
		else
		{
			 i_plz = "0";
		}
		
		daten.put("strasse", strasse);
		daten.put("plz", i_plz);
		daten.put("ort", ort);
		daten.put("telefon", telefon);
		
		SQLiteDatabase dbCon = mDb.getWritableDatabase();
		
		long count = 0; 
		try {
		 int anzahlUpdate = 0;	
		
			anzahlUpdate = dbCon.update("t_kunde",
					// ändere Werte: daten
					daten,
					"_kundenid=" + rowId, // wo
					null);
			
			if (DEBUG) Log.i(TAG, "updateClient: " + anzahlUpdate  + " Datensatz geupdatet");


		} finally {
			dbCon.close();
		} 
		if (DEBUG) Log.i(TAG, "updateClient " + rowId + " geändert. " + " ergibt " + count + " row(s) betroffen."); 
		
	}
	// Löscht einen Kunden
	public void deleteClient(long mClientId) {
	
		if (DEBUG) Log.i(TAG, "deleteClient: Datensatz " + mClientId );
		
		SQLiteDatabase dbCon = mDb.getWritableDatabase(); 
		try {

			
			// Only the t_kunde row is removed; sites with this kundenid are not touched here.
			dbCon.delete("t_kunde", //
					"_kundenid=" + mClientId, // args
					null);

		} finally {
			dbCon.close();
		} 
		if (DEBUG) Log.i(TAG, "deleteClient: delete executed ");	

	}
	
		
	
	
	// Baustelleninformationen Start //
	public Site loadSite(long baustellenId) {
		Cursor c = null;

		try {

			c = mDb.getReadableDatabase().query( //
					"t_baustelle", //
					GegenstandTbl.ALL_SITE_COLUMNS, //
					"_baustellenid=?", //
					new String[] { String.valueOf(baustellenId) }, // ben. args, 
					null, // groupBy, 
					null, // having, order by
					null);

			// Verschiebt Cursor an die erste Position, der Cursor hat eine oder keine Zeile
			if (c.moveToFirst()) {
				return loadSite(c);
			}
			else { // if the list is empty
				return null;}
			
		} finally {
			if (c != null) {
				c.close();
			}
		}	
		
	}
	
	//	Cursor mit Zugriff auf einen oder keinen Eintrag
	public Site loadSite(Cursor c) {
		// Same cursor rules as loadClient(Cursor).
		Site mSite= new Site();
		
		mSite._baustellenid = c.getLong(//
				c.getColumnIndex("_baustellenid"));
		if (DEBUG) Log.i(TAG, "loadSite: _baustellenid=" + mSite._baustellenid);
		
		mSite.baustellentyp = c.getInt(//
				c.getColumnIndex("baustellentyp"));
		if (DEBUG) Log.i(TAG, "loadSite: baustellentyp=" + mSite.baustellentyp);
		
		mSite.bezeichnung = c.getString(//
				c.getColumnIndex("bezeichnung"));
		if (DEBUG) Log.i(TAG, "loadSite: bezeichnung=" + mSite.bezeichnung);
		
		mSite.strasse = c.getString(//
				c.getColumnIndex("strasse"));
		if (DEBUG) Log.i(TAG, "loadSite: strasse=" + mSite.strasse);
		
		mSite.plz = c.getString(//
				c.getColumnIndex("plz"));
		if (DEBUG) Log.i(TAG, "loadSite: plz=" + mSite.plz);
		
		mSite.ort = c.getString(//
				c.getColumnIndex("ort"));
		if (DEBUG) Log.i(TAG, "loadSite: ort=" + mSite.ort);
		
		mSite.laengengrad = c.getDouble(//
				c.getColumnIndex("laengengrad"));
		if (DEBUG) Log.i(TAG, "loadSite: laengengrad=" + mSite.laengengrad);
		
		mSite.breitengrad = c.getDouble(//
				c.getColumnIndex("breitengrad"));
		if (DEBUG) Log.i(TAG, "loadSite: breitengrad=" + mSite.breitengrad);
		
		mSite.bearbeiter = c.getString(//
				c.getColumnIndex("bearbeiter"));
		if (DEBUG) Log.i(TAG, "loadSite: bearbeiter=" + mSite.bearbeiter);
		
		mSite.bauleiter = c.getString(//
				c.getColumnIndex("bauleiter"));
		if (DEBUG) Log.i(TAG, "loadSite: bauleiter=" + mSite.bauleiter);
		
		mSite.polier = c.getString(//
				c.getColumnIndex("polier"));
		if (DEBUG) Log.i(TAG, "loadSite: polier=" + mSite.polier);
		
		mSite.zeitstempel = c.getLong(//
				c.getColumnIndex("zeitstempel"));
		if (DEBUG) Log.i(TAG, "loadSite: zeitstempel=" + mSite.zeitstempel);
		
		mSite.gesichert = c.getInt(//   
				c.getColumnIndex("gesichert"));
		if (DEBUG) Log.i(TAG, "loadSite: gesichert =" + mSite.gesichert );
		
		mSite.kundenid = c.getLong(//
				c.getColumnIndex("kundenid"));
		if (DEBUG) Log.i(TAG, "loadSite: kundenid=" + mSite.kundenid);
		
		return mSite;
	} 
	
	// speichert Baustelleninformationen als Tabelle ab und erzeugt eine ID
	public long saveSite(int baustellentyp, String bezeichnung, String strasse, String plz, String ort, 
			double laengengrad, double breitengrad, String bearbeiter, String bauleiter, 
			String polier, int gesichert, int zeitstempel, int kundenid ) {

		if (DEBUG) Log.i(TAG, "saveSite bezeichnung = " + bezeichnung + " bearbeiter  " + bearbeiter + " wird hinzugefügt."); 

		
		ContentValues daten = new ContentValues();
		
		daten.put("baustellentyp", baustellentyp);
		daten.put("bezeichnung", bezeichnung);
		daten.put("strasse", strasse);
		daten.put("plz", plz);
		daten.put("ort", ort);
		daten.put("laengengrad", laengengrad);
		daten.put("breitengrad", breitengrad);
		daten.put("bearbeiter", bearbeiter);
		daten.put("bauleiter", bauleiter);
		daten.put("polier", polier);
		daten.put("zeitstempel", zeitstempel);
		daten.put("gesichert", gesichert);
		daten.put("kundenid", kundenid);
		
		
		SQLiteDatabase dbCon = mDb.getWritableDatabase(); 
		
		long rowId = 0; 
		try {
			
			rowId =  dbCon.insertOrThrow( //
					"t_baustelle", // table
					null, // nullColumnHack
					daten);

		} finally {
			dbCon.close();
		}
		if (DEBUG) Log.i(TAG, "saveSite " + rowId + " gespeichert.");

		return rowId;

	}
	/**
	 * bezeichnung and kundenid are not part of the update and keep their stored values.
	 */
	public void updateSite(long mSiteId, int baustellentyp, String strasse, String plz, String ort, 
			double laengengrad, double breitengrad, String bearbeiter, String bauleiter, String polier, int gesichert, int zeitstempel) {
		if (DEBUG) Log.i(TAG, "updateSite " + mSiteId + " wird geändert.");

		ContentValues daten = new ContentValues();

		daten.put("baustellentyp", baustellentyp);
		daten.put("strasse", strasse);
		daten.put("plz", plz);
		daten.put("ort", ort);
		daten.put("laengengrad", laengengrad);
		daten.put("breitengrad", breitengrad);
		daten.put("bearbeiter", bearbeiter);
		daten.put("bauleiter", bauleiter);
		daten.put("polier", polier);
		daten.put("gesichert", gesichert);
		daten.put("zeitstempel", zeitstempel);


		
		SQLiteDatabase dbCon = mDb.getWritableDatabase(); // Beschreibbar
		
		long count = 0; 
		try {
		 int anzahlUpdate = 0;	
		
			anzahlUpdate = dbCon.update("t_baustelle",//
					daten,
					"_baustellenid=" + mSiteId, // wo
					null);
			
			if (DEBUG) Log.i(TAG, "updateSite: " + anzahlUpdate  + " Datensatz geupdatet");


		} finally {
			dbCon.close();
		} 
		if (DEBUG) Log.i(TAG, "updateSite " + mSiteId + " geändert. " + " ergibt " + count + " row(s) betroffen."); 
						
		
		}

	public void deleteSite(long mSiteId) {
		if (DEBUG) Log.i(TAG, "deleteSite: Datensatz " + mSiteId );
		
		SQLiteDatabase dbCon = mDb.getWritableDatabase(); 
		try {
			
			// Factor rows reference this site with ON DELETE CASCADE, which SQLite applies only
			// while foreign key enforcement is on for the connection.
			dbCon.delete("t_baustelle", //
					"_baustellenid=" + mSiteId, // args
					null);

		} finally {
			dbCon.close();
		} 
		if (DEBUG) Log.i(TAG, "deleteSite: delete executed ");	

	}

	// Baustelleninformationen Ende //
	
	// Faktoren gecheckt Start //
	public Factor loadFactor(int ebene1, int ebene2, long baustellenid) {
		// Looks up a factor by group, entry and site. If the same triple was stored more than
		// once, the first row found is returned.
		Cursor c = null;

		try {

			c = mDb.getReadableDatabase().query( //
					FaktorenTbl.TABLE_NAME, //
					FaktorenTbl.ALL_FACTORS_COLUMNS, //
					FaktorenTbl.WHERE_READCONDITION_EQUALS, //
					new String[] { String.valueOf(ebene1),String.valueOf(ebene2),String.valueOf(baustellenid) }, // ben. args, 
					null, // groupBy, 
					null, // having, order by
					null);

			// Verschiebt Cursor an die erste Position, der Cursor hat eine oder keine Zeile
			if (c.moveToFirst()) {
				return loadFactor(c);
			}
			else { // if the list is empty
				return null;}

		} finally {
			if (c != null) {
				// Schließt den Cursor
				c.close();
			}
		}	
	}
	
	//	Cursor mit Zugriff auf einen oder keinen Eintrag
	public Factor loadFactor(Cursor c) {
		Factor mFactor = new Factor();
		
		mFactor.faktoren_id = c.getLong(//
				c.getColumnIndex(FaktorenTbl.FAKTOREN_ID));
		if (DEBUG) Log.i(TAG, "loadFactor: faktoren_id=" + mFactor.faktoren_id);
		
		mFactor.ebene_1 = c.getInt(//
				c.getColumnIndex(FaktorenTbl.EBENE_1));
		if (DEBUG) Log.i(TAG, "loadFactor: ebene_1=" + mFactor.ebene_1);
		
		mFactor.ebene_2 = c.getInt(//
				c.getColumnIndex(FaktorenTbl.EBENE_2));
		if (DEBUG) Log.i(TAG, "loadFactor: ebene_2=" + mFactor.ebene_2);
		
		mFactor.faktor_vorhanden = c.getInt(//
				c.getColumnIndex(FaktorenTbl.FAKTOR_VORHANDEN));
		if (DEBUG) Log.i(TAG, "loadFactor: faktor_vorhanden=" + mFactor.faktor_vorhanden);
		
		mFactor.baustellenid = c.getLong(//
				c.getColumnIndex(FaktorenTbl.BAUSTELLENID));
		if (DEBUG) Log.i(TAG, "loadFactor: baustellenid=" + mFactor.baustellenid);
		
		  		
		return mFactor;
	}
	
	// speichert einen Gefährdungsfaktor als Tabelle ab und erzeugt eine ID
	public long saveFactor(int ebene1, int ebene2, int faktor_vorhanden, long baustellenid) {
		// Each call opens and closes its own writable connection, so a batch of calls runs as
		// separate inserts with no transaction.
		if (DEBUG) Log.i(TAG, "saveFactor faktor_vorhanden=" + faktor_vorhanden + " wird hinzugefügt."); 
		
		ContentValues daten = new ContentValues();
		daten.put(FaktorenTbl.EBENE_1, ebene1);
		daten.put(FaktorenTbl.EBENE_2, ebene2);
		daten.put(FaktorenTbl.FAKTOR_VORHANDEN, faktor_vorhanden);
		daten.put(FaktorenTbl.BAUSTELLENID, baustellenid);
		
		SQLiteDatabase dbCon = mDb.getWritableDatabase(); 
		
			long rowId = 0; 
		try {
			
			rowId =  dbCon.insertOrThrow( //
					FaktorenTbl.TABLE_NAME, // table
					null, // nullColumnHack
					daten);

		} finally {
			dbCon.close();
		}
		if (DEBUG) Log.i(TAG, "saveFactor: rowId=" + rowId + " gespeichert.");

		return rowId;
	}
	// Ändert den Wert eines Gefährdungsfaktors
	public void updateFactor(long faktoren_id, int faktor_vorhanden) {
	
		// faktoren_id is the primary key from loadFactor. faktor_vorhanden is 1 for present and 0
		// for not present.
		if (DEBUG) Log.i(TAG, "updateFactor " + faktoren_id + " wird geändert, bekommt neuen Wert " + faktor_vorhanden); 
		
		// Wert erstellen
		ContentValues daten = new ContentValues();
		
		daten.put(FaktorenTbl.FAKTOR_VORHANDEN, faktor_vorhanden);
		
		SQLiteDatabase dbCon = mDb.getWritableDatabase();
		
		long count = 0; 
		try {
		 int anzahlUpdate = 0;	
		
			anzahlUpdate = dbCon.update(FaktorenTbl.TABLE_NAME, //
					// 1 = vorhanden, 0 = nicht vorhanden
					daten,
					FaktorenTbl.FAKTOREN_ID + " =" + faktoren_id, // wo
					null);
			
			if (DEBUG) Log.i(TAG, "updateFactor: " + anzahlUpdate  + " Datensatz geupdatet");


		} finally {
			dbCon.close();
		} 
		if (DEBUG) Log.i(TAG, "updateFactor " + faktoren_id + " geändert. " + " ergibt " + count + " row(s) betroffen."); 
	
}
	
	
	// Faktoren gecheckt Ende //
	
	// Zeigt an, welche aktive Row der Cursor aktuell zeigt
	public long currentClientRow() {
		Cursor c = mDb.getReadableDatabase().rawQuery(
				 "select count(*) from t_kunde", null);
		c.moveToFirst();
		long row = c.getLong(0);
		c.close();
		return row;
		
	}
	// Gibt die Anzahl der Kunden zurück
	public int anzahlKunden() {
		// count(*) always yields one row. The 0 fallback only covers a cursor that cannot move.
		int iCount = 0; 
		Cursor c = mDb.getReadableDatabase().rawQuery(
				 "select count(*) from t_kunde", null);
		
			if (c.moveToFirst() == false) {
				c.close();
			}else {
				// die Zahl wird von der DB übernommen
				iCount= c.getInt(0);
			c.close();
				}
		return iCount; 
		
	}
	// Gibt die Anzahl der Baustellen eines Kunden zurück
	public int numberSites(long clientId) {
		int iCount = 0; 

		 Cursor c = mDb.getReadableDatabase().rawQuery(
				 "select count(*) from t_baustelle WHERE kundenid = "
	
		+ clientId , null);
				
			if (c.moveToFirst() == false) {
				c.close();
			}else {
				// die Zahl wird von der DB übernommen
				iCount= c.getInt(0);
			c.close();
				}
	
			return iCount;		
	}
	
	// für die jeweilige Baustelle muss ein Satz Gefährdungsfaktoren gespeichert werden
	// hier wird gespeichert OHNE Bedeutung von Wahr und Falsch
		// nur wichtig für ein leichteres Update
	public void newDatasetFactor(long mSiteId){
		// neue Gefährdungsfaktoren eintragen, zunächst mit 0 ("nicht zutreffend")
			int ebene_1, ebene_2;
			// Must match Report.maxLevel. The sum 6+2+4+2+3+2+7+7+6+5+7+7 gives 58 rows per site.
			// Calling this twice for one site creates duplicate rows.
			final int maxLevel[] = {6,2,4,2,3,2,7,7,6,5,7,7};

		
		// Group and entry numbers are 1-based in the table and 0-based in maxLevel.
		for (ebene_1=1;ebene_1<=12;ebene_1++)
		{
			for (ebene_2=1; ebene_2<=maxLevel[ebene_1-1]; ebene_2++)
			// Index beginnt bei 0, deshalb wird Ebene 12 mit 11 angesprochen
			{
				saveFactor(ebene_1, ebene_2, 0, mSiteId);
			}
		}	
	}

}
