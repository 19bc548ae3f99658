/*
 * Gives the brancheninfo table its name and collects all of its column constants, inherited from
 * BrancheninfoColumns, into one array in declaration order. querySiteTypeInfo selects "*" and
 * reads columns by name, so a column added to the interface must also be read in loadSiteTypeInfo
 * before it appears in Info.
 */
package de.alreno.gbmobil.intern.db;

/**
 * Table name and full column list for brancheninfo. ALL_BRANCHENINFO_COLUMNS holds 39 names: 2 key
 * columns, 28 trade columns and 9 FIRMA slots.
 */
public class BrancheninfoTbl implements BrancheninfoColumns
{
	/**
	 * The table queried by InternDatenSpeicher.querySiteTypeInfo.
	 */
	public static final String TABLE_NAME = "brancheninfo";
	
	/* *********************************************************************************************
	 * Columns
	 * ********************************************************************************************/
	public static final String[] ALL_BRANCHENINFO_COLUMNS = {
        EBENE_1,EBENE_2,BAU_ALLGEMEIN,TIEF_ABWASSER,TIEF_STRASSENBAU,
        TIEF_ROHRLEITUNGSBAU,TIEF_SPEZIAL,BAU_KORROSIONSSCHUTZ,BETONERHALTUNG,HOCH_ALLGEMEIN,
        HOCH_DACHARBEITEN,HOCH_GERUESTBAU,HOCH_GLASER,HOCH_SCHORNSTEIN,HOCH_INNENAUSBAU,
        HOCH_INSTALLATION,HOCH_MALER,HOCH_TURM,HOCH_WAND,HOCH_ZIMMERER,
        ABBRUCH,FERTIGTEILMONTAGE,FEUERFESTARBEITEN,GEBAEUDETECHNIK,GARTENBAU,
        GEBAEUDEREINIGER,GLEISBAU,STEINBEARBEITUNG,FASI,BGFA,
        FIRMA_1,FIRMA_2,FIRMA_3,FIRMA_4,FIRMA_5,
        FIRMA_6,FIRMA_7,FIRMA_8,FIRMA_9,
	};
	/**
	 * The private constructor stops instantiation, because the class only carries constants.
	 */
	private BrancheninfoTbl()
	{	}
}
