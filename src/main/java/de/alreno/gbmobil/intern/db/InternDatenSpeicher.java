/*
 * Gives read access to an encrypted SQLCipher database through the InternDatenbank helper. It maps
 * rows of three tables into plain holder objects: brancheninfo into Info, matrix into a list of
 * Matrix, and risks into Risktext. The constructor must run first: it loads the SQLCipher native
 * libraries, creates the helper and opens the database. Each query then asks the helper for a
 * readable database with the same passphrase, runs one query, and maps the first row or every row
 * by column name. Every query closes its cursor in a finally block, and schliessen closes the
 * helper itself.
 */
package de.alreno.gbmobil.intern.db;

import android.content.Context;
import android.database.Cursor;

import de.alreno.gbmobil.InternDatenbank;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class InternDatenSpeicher 
{
	// Fuer allen Logcat-Scheiss
	private static final String TAG = InternDatenSpeicher.class.getSimpleName();
	public static final boolean DEBUG = false;
	
	/**
	 * Created once in the constructor and shared by every query. schliessen closes it.
	 */
	private InternDatenbank mIntDb;
    /**
     * The passphrase handed to every getReadableDatabase call. It must match the key the database
     * file was encrypted with, or opening fails.
     */
    private String niki = "DB_PASSPHRASE_PLACEHOLDER";

    /**
     * Being private, this constructor makes every instance go through the Context constructor, so
     * mIntDb and the loaded native libraries are always in place.
     */
    private InternDatenSpeicher()
	{
	}
	
	/**
	 * loadLibs has to run before any SQLCipher database is touched, so it comes before the helper
	 * is created. Calling oeffnen here makes a wrong passphrase or an unreadable file fail in the
	 * constructor instead of at the first query.
	 */
	public InternDatenSpeicher(Context ctx)
	{
        SQLiteDatabase.loadLibs(ctx);
		mIntDb = new InternDatenbank(ctx);
		oeffnen();
	}

	/**
	 * Returns the brancheninfo row for one key pair, or null when none matches. The two longs are
	 * concatenated into the WHERE text; for example, 3 and 7 give "ebene_1 = 3 AND ebene_2 = 7".
	 * Because they are longs, only digits and a minus sign can reach the SQL.
	 */
	public Info querySiteTypeInfo(long ebene1, long ebene2)
	{
		Info mInfo = null;
		Cursor c = null;
		try{
			c = mIntDb.getReadableDatabase(niki).query(BrancheninfoTbl.TABLE_NAME, //Tabelle
					new String[]{"*"}, //Felder/Spalten
					BrancheninfoTbl.EBENE_1+" = " + ebene1 + " AND " + BrancheninfoTbl.EBENE_2 + " = " + ebene2, //where
					null, //whereArgs
					null, //groupBy
					null, //having
					null);//orderBy
		// Returning from inside the try still runs the finally block, so the empty cursor is
		// closed.
		if(!c.moveToFirst())
			return null;
			// Only the first matching row is mapped, and any further rows with the same key pair
			// are ignored.
			mInfo = loadSiteTypeInfo(c);
		} finally {
			if(c != null)
				c.close();
		}
		return mInfo;		
	}	
	
	/**
	 * Returns every matrix row for the key pair whose column k_x is at most m_niveau, or null when
	 * no row qualifies. For example, (2, 5, "3", "k_abbruch") selects rows with ebene_1 = 2,
	 * ebene_2 = 5 and k_abbruch <= 3. The values are bound as ? parameters, but a column name
	 * cannot be bound, so k_x goes into the SQL text.
	 */
	public ArrayList<Matrix> queryMatrixInfo(long ebene1, long ebene2, String m_niveau, String k_x)
	{
		// Because k_x is pasted into the SQL text, only exact names from
		// MatrixTbl.ALL_MATRIX_COLUMNS are let through. Anything else, including null, throws
		// before the database is touched.
		if(!isMatrixColumn(k_x))
			throw new IllegalArgumentException("Unbekannte Spalte: " + k_x);
		Cursor c = null;
		ArrayList<Matrix> list = new ArrayList<Matrix>(); 
		try{
			c = mIntDb.getReadableDatabase(niki).query(MatrixTbl.TABLE_NAME, //Tabelle
					new String[]{"*"}, //Felder/Spalten
					MatrixTbl.EBENE_1+" = ? AND "+MatrixTbl.EBENE_2+" = ? AND "+k_x+" <= ?",
					new String[]{String.valueOf(ebene1), String.valueOf(ebene2), m_niveau}, //whereArgs 
					null, //groupBy
					null, //having
					null);//orderBy
		// No matching rows gives null rather than an empty list, so callers must check for null.
		if(!c.moveToFirst())
			return null;
		if (c.moveToFirst()){
			// Appends one Matrix for each row, from first to last. Without an orderBy, the list
			// order is whatever order SQLite returns.
			do{
			Matrix mMatrix= loadMatrixInfo(c);
			list.add(mMatrix);
			} while(c.moveToNext());
		}
		} finally {
			if(c != null)
				c.close();
		}
		return list;
	}

	/**
	 * Makes a linear, case-sensitive exact match over the 45 matrix column names. A null name
	 * gives false, because equals(null) is false. Key and text columns such as "ebene_1" or
	 * "hinweise" also pass.
	 */
	private static boolean isMatrixColumn(String name)
	{
		for (String column : MatrixTbl.ALL_MATRIX_COLUMNS) {
			if (column.equals(name))
				return true;
		}
		return false;
	}
			
	/**
	 * Maps the row the cursor currently points at, so the caller must have moved the cursor onto a
	 * row. Columns are found by name, so their order in the table does not matter, but all 45 must
	 * be present in the result, which the "*" selection provides.
	 */
	public Matrix loadMatrixInfo(Cursor c)
	{
		Matrix mMatrix = new Matrix();

		mMatrix.ebene_1 = c.getLong(c.getColumnIndex(MatrixTbl.EBENE_1));
		mMatrix.ebene_2 = c.getLong(c.getColumnIndex(MatrixTbl.EBENE_2));

		mMatrix.k_bau_allgemein = c.getInt(c.getColumnIndex(MatrixTbl.K_BAU_ALLGEMEIN));
		mMatrix.k_tief_abwasser = c.getInt(c.getColumnIndex(MatrixTbl.K_TIEF_ABWASSER));
		mMatrix.k_tief_strassenbau = c.getInt(c.getColumnIndex(MatrixTbl.K_TIEF_STRASSENBAU));
        mMatrix.k_tief_rohrleitungsbau = c.getInt(c.getColumnIndex(MatrixTbl.K_TIEF_ROHRLEITUNGSBAU));
        mMatrix.k_tief_spezial = c.getInt(c.getColumnIndex(MatrixTbl.K_TIEF_SPEZIAL));
        mMatrix.k_bau_korrosionsschutz = c.getInt(c.getColumnIndex(MatrixTbl.K_BAU_KORROSIONSSCHUTZ));
        mMatrix.k_betonerhaltung = c.getInt(c.getColumnIndex(MatrixTbl.K_BETONERHALTUNG));
        mMatrix.k_hoch_allgemein = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_ALLGEMEIN));
        mMatrix.k_hoch_dacharbeiten = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_DACHARBEITEN));
        mMatrix.k_hoch_geruestbau = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_GERUESTBAU));
        mMatrix.k_hoch_glaser = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_GLASER));
        mMatrix.k_hoch_schornstein = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_SCHORNSTEIN));
        mMatrix.k_hoch_innenausbau = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_INNENAUSBAU));
        mMatrix.k_hoch_installation = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_INSTALLATION));
        mMatrix.k_hoch_maler = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_MALER));
        mMatrix.k_hoch_turm = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_TURM));
        mMatrix.k_hoch_wand = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_WAND));
        mMatrix.k_hoch_zimmerer = c.getInt(c.getColumnIndex(MatrixTbl.K_HOCH_ZIMMERER));
        mMatrix.k_abbruch = c.getInt(c.getColumnIndex(MatrixTbl.K_ABBRUCH));
        mMatrix.k_fertigteilmontage = c.getInt(c.getColumnIndex(MatrixTbl.K_FERTIGTEILMONTAGE));
        mMatrix.k_feuerfestarbeiten = c.getInt(c.getColumnIndex(MatrixTbl.K_FEUERFESTARBEITEN));
        mMatrix.k_gebaeudetechnik = c.getInt(c.getColumnIndex(MatrixTbl.K_GEBAEUDETECHNIK));
        mMatrix.k_gartenbau = c.getInt(c.getColumnIndex(MatrixTbl.K_GARTENBAU));
        mMatrix.k_gebaeudereiniger = c.getInt(c.getColumnIndex(MatrixTbl.K_GEBAEUDEREINIGER));
        mMatrix.k_gleisbau = c.getInt(c.getColumnIndex(MatrixTbl.K_GLEISBAU));
        mMatrix.k_steinbearbeitung = c.getInt(c.getColumnIndex(MatrixTbl.K_STEINBEARBEITUNG));
        mMatrix.k_fasi = c.getInt(c.getColumnIndex(MatrixTbl.K_FASI));
        mMatrix.k_bgfa = c.getInt(c.getColumnIndex(MatrixTbl.K_BGFA));
        mMatrix.k_firma_1 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_1));
        mMatrix.k_firma_2 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_2));    
        mMatrix.k_firma_3 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_3));    
        mMatrix.k_firma_4 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_4));    
        mMatrix.k_firma_5 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_5));    
        mMatrix.k_firma_6 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_6));    
        mMatrix.k_firma_7 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_7));    
        mMatrix.k_firma_8 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_8));    
        mMatrix.k_firma_9 = c.getInt(c.getColumnIndex(MatrixTbl.K_FIRMA_9));

        // Text columns are read with getString. ebene_3 is a key read as a long, like ebene_1 and
        // ebene_2.
        mMatrix.hinweise = c.getString(c.getColumnIndex(MatrixTbl.HINWEISE));
        mMatrix.ebene_3 = c.getLong(c.getColumnIndex(MatrixTbl.EBENE_3));
        mMatrix.massnahmen = c.getString(c.getColumnIndex(MatrixTbl.MASSNAHMEN));
        // Referring to MatrixColumns directly gives the same constants as MatrixTbl, because
        // MatrixTbl implements that interface.
        mMatrix.t = c.getInt(c.getColumnIndex(MatrixColumns.T));
        mMatrix.o = c.getInt(c.getColumnIndex(MatrixColumns.O));
        mMatrix.p = c.getInt(c.getColumnIndex(MatrixColumns.P));
		return mMatrix;		
	}
		
	/**
	 * Maps the current row field by field by column name. The cursor must be on a row that
	 * contains all 39 brancheninfo columns.
	 */
	public Info loadSiteTypeInfo(Cursor c)
	{
		Info mInfo = new Info();
		
		mInfo.ebene_1 = c.getLong(c.getColumnIndex(BrancheninfoTbl.EBENE_1));
		mInfo.ebene_2 = c.getLong(c.getColumnIndex(BrancheninfoTbl.EBENE_2));

		mInfo.bau_allgemein = c.getString(c.getColumnIndex(BrancheninfoTbl.BAU_ALLGEMEIN));
		mInfo.tief_abwasser = c.getString(c.getColumnIndex(BrancheninfoTbl.TIEF_ABWASSER));
        mInfo.tief_strassenbau = c.getString(c.getColumnIndex(BrancheninfoTbl.TIEF_STRASSENBAU));
        mInfo.tief_rohrleitungsbau = c.getString(c.getColumnIndex(BrancheninfoTbl.TIEF_ROHRLEITUNGSBAU));
        mInfo.tief_spezial = c.getString(c.getColumnIndex(BrancheninfoTbl.TIEF_SPEZIAL));
        mInfo.bau_korrosionsschutz = c.getString(c.getColumnIndex(BrancheninfoTbl.BAU_KORROSIONSSCHUTZ));
        mInfo.betonerhaltung = c.getString(c.getColumnIndex(BrancheninfoTbl.BETONERHALTUNG));
        mInfo.hoch_allgemein = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_ALLGEMEIN));
        mInfo.hoch_dacharbeiten = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_DACHARBEITEN));
        mInfo.hoch_geruestbau = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_GERUESTBAU));
        mInfo.hoch_glaser = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_GLASER));
        mInfo.hoch_schornstein = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_SCHORNSTEIN));
        mInfo.hoch_innenausbau = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_INNENAUSBAU));
        mInfo.hoch_installation = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_INSTALLATION));
        mInfo.hoch_maler = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_MALER));
        mInfo.hoch_turm = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_TURM));
        mInfo.hoch_wand = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_WAND));
        mInfo.hoch_zimmerer = c.getString(c.getColumnIndex(BrancheninfoTbl.HOCH_ZIMMERER));
        mInfo.abbruch = c.getString(c.getColumnIndex(BrancheninfoTbl.ABBRUCH));
        mInfo.fertigteilmontage = c.getString(c.getColumnIndex(BrancheninfoTbl.FERTIGTEILMONTAGE));
        mInfo.feuerfestarbeiten = c.getString(c.getColumnIndex(BrancheninfoTbl.FEUERFESTARBEITEN));
        mInfo.gebaeudetechnik = c.getString(c.getColumnIndex(BrancheninfoTbl.GEBAEUDETECHNIK));
        mInfo.gartenbau = c.getString(c.getColumnIndex(BrancheninfoTbl.GARTENBAU));
        mInfo.gebaeudereiniger = c.getString(c.getColumnIndex(BrancheninfoTbl.GEBAEUDEREINIGER));
        mInfo.gleisbau = c.getString(c.getColumnIndex(BrancheninfoTbl.GLEISBAU));
        mInfo.steinbearbeitung = c.getString(c.getColumnIndex(BrancheninfoTbl.STEINBEARBEITUNG));
        mInfo.fasi = c.getString(c.getColumnIndex(BrancheninfoTbl.FASI));
        mInfo.bgfa = c.getString(c.getColumnIndex(BrancheninfoTbl.BGFA));
        mInfo.firma_1 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_1));
        mInfo.firma_2 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_2));    
        mInfo.firma_3 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_3));    
        mInfo.firma_4 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_4));    
        mInfo.firma_5 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_5));    
        mInfo.firma_6 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_6));    
        mInfo.firma_7 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_7));    
        mInfo.firma_8 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_8));    
        mInfo.firma_9 = c.getString(c.getColumnIndex(BrancheninfoTbl.FIRMA_9));
		
		return mInfo;		
	}

	/**
	 * Returns the first risks row for the key pair, or null when none matches. The two ints are
	 * bound in order to the two ? placeholders of WHERE_READCONDITION_EQUALS. The explicit column
	 * list is needed because it includes rowid, which a "*" selection does not return by name.
	 */
	public Risktext loadRisktext(int ebene_1, int ebene_2)
	{
		Risktext mRisktext = null;
		Cursor c = null;
		try{
			c = mIntDb.getReadableDatabase(niki).query(RisktextTbl.TABLE_NAME, //Tabelle
					RisktextTbl.ALL_RISKS_COLUMNS, //Felder/Spalten
					RisktextTbl.WHERE_READCONDITION_EQUALS,
					new String[]{String.valueOf(ebene_1),String.valueOf(ebene_2)},				//whereArgs fuer WHERE_READCONDITION_EQUALS
					null, //groupBy
					null, //having
					null);//orderBy
		if(!c.moveToFirst())
			return null;
		// This calls the Cursor overload, chosen by argument type, while the cursor sits on the
		// first row.
		mRisktext = loadRisktext(c);
		} finally {
			if(c != null)
				c.close();
		}
		return mRisktext;		
	}
	
	/**
	 * Reads the current row, so the cursor must hold rowid, which only the explicit
	 * ALL_RISKS_COLUMNS selection supplies. The int reads of ebene_1 and ebene_2 widen into the
	 * long fields of Risktext.
	 */
	public Risktext loadRisktext(Cursor c)
	{
		Risktext mRisktext = new Risktext();
		mRisktext.rowid = c.getLong(c.getColumnIndex(RisktextTbl.ROWID));
		
		mRisktext.ebene_1 = c.getInt(c.getColumnIndex(RisktextTbl.EBENE_1));
		mRisktext.ebene_2 = c.getInt(c.getColumnIndex(RisktextTbl.EBENE_2));
		mRisktext.risktext = c.getString(c.getColumnIndex(RisktextTbl.RISKTEXT));
		
		return mRisktext;		
	}	
	
	/**
	 * DB oeffnen. Oeffnet Datenbank im lesenden Modus.
	 */
	public void oeffnen()
	{
		// The database is opened only for the side effect of opening it. The returned handle is
		// dropped, and each query calls getReadableDatabase again with the same passphrase.
		mIntDb.getReadableDatabase(niki);
	}

	/**
	 * Schliesst die Datenbank.
	 */
	public void schliessen()
	{
		// Closes through the helper created in the constructor. Cursors need no handling here,
		// because each query method has already closed its own in a finally block.
		mIntDb.close();
	}
}
