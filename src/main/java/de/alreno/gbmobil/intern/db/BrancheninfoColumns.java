/*
 * Defines the column names of the brancheninfo table as string constants. BrancheninfoTbl
 * implements this interface to inherit them, and InternDatenSpeicher.loadSiteTypeInfo looks up
 * every one of them by name in a cursor, copying each into the Info field with the same spelling.
 * A constant whose string matches no column in the query result makes getColumnIndex return -1, so
 * that column's read fails. The strings "ebene_1" and "ebene_2" are also used by MatrixColumns and
 * RisktextColumns, so the two key columns carry the same names in all three tables.
 */
package de.alreno.gbmobil.intern.db;

public interface BrancheninfoColumns
{
	// INTEGER
	public static final String EBENE_1 = "ebene_1";
	public static final String EBENE_2 = "ebene_2";
    // TEXT
	public static final String BAU_ALLGEMEIN = "bau_allgemein";
    public static final String TIEF_ABWASSER = "tief_abwasser";
    public static final String TIEF_STRASSENBAU = "tief_strassenbau";
    public static final String TIEF_ROHRLEITUNGSBAU = "tief_rohrleitungsbau";
    public static final String TIEF_SPEZIAL = "tief_spezial";
    public static final String BAU_KORROSIONSSCHUTZ = "bau_korrosionsschutz";
    public static final String BETONERHALTUNG = "betonerhaltung";
    public static final String HOCH_ALLGEMEIN = "hoch_allgemein";
    public static final String HOCH_DACHARBEITEN = "hoch_dacharbeiten";
    public static final String HOCH_GERUESTBAU = "hoch_geruestbau";
    public static final String HOCH_GLASER = "hoch_glaser";
    public static final String HOCH_SCHORNSTEIN = "hoch_schornstein";
    public static final String HOCH_INNENAUSBAU = "hoch_innenausbau";
    public static final String HOCH_INSTALLATION = "hoch_installation";
    public static final String HOCH_MALER = "hoch_maler";
    public static final String HOCH_TURM = "hoch_turm";
    public static final String HOCH_WAND = "hoch_wand";
    public static final String HOCH_ZIMMERER = "hoch_zimmerer";
    public static final String ABBRUCH = "abbruch";
    public static final String FERTIGTEILMONTAGE = "fertigteilmontage";
    public static final String FEUERFESTARBEITEN = "feuerfestarbeiten";
    public static final String GEBAEUDETECHNIK = "gebaeudetechnik";
    public static final String GARTENBAU = "gartenbau";
    public static final String GEBAEUDEREINIGER = "gebaeudereiniger";
    public static final String GLEISBAU = "gleisbau";
    public static final String STEINBEARBEITUNG = "steinbearbeitung";
    public static final String FASI = "fasi";
    public static final String BGFA = "bgfa";
    /**
     * Nine numbered slots that are read and stored like the trade columns. Adding a tenth slot
     * needs a constant here, an Info field and a line in loadSiteTypeInfo.
     */
    public static final String FIRMA_1 = "firma_1";
    public static final String FIRMA_2 = "firma_2";
    public static final String FIRMA_3 = "firma_3";
    public static final String FIRMA_4 = "firma_4";
    public static final String FIRMA_5 = "firma_5";
    public static final String FIRMA_6 = "firma_6";
    public static final String FIRMA_7 = "firma_7";
    public static final String FIRMA_8 = "firma_8";
    public static final String FIRMA_9 = "firma_9";
}
