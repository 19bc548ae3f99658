/*
 * Defines the column names of the matrix table. MatrixTbl implements this interface to inherit
 * them, and InternDatenSpeicher.loadMatrixInfo reads each one by name. For every text column in
 * BrancheninfoColumns there is a column here with a "k_" prefix, read as an int instead of a
 * string. These names are also the only strings queryMatrixInfo accepts as its filter column,
 * because isMatrixColumn checks against MatrixTbl.ALL_MATRIX_COLUMNS. A constant added here is
 * therefore not accepted as a filter until it is also listed in that array.
 */
package de.alreno.gbmobil.intern.db;

public interface MatrixColumns
{
	/**
	 * These three columns are read with getInt into the Matrix fields of the same names.
	 */
	public static final String T = "t";
	public static final String O = "o";
	public static final String P = "p";
	/**
	 * A third key read with getLong. Unlike ebene_1 and ebene_2, it is not part of any WHERE
	 * clause in InternDatenSpeicher.
	 */
	public static final String EBENE_3 = "ebene_3";
	public static final String MASSNAHMEN = "massnahmen";
	public static final String HINWEISE = "hinweise";
	/**
	 * The two key columns that queryMatrixInfo binds as ? parameters. Their strings equal those in
	 * BrancheninfoColumns and RisktextColumns.
	 */
	public static final String EBENE_1 = "ebene_1";
	public static final String EBENE_2 = "ebene_2";
    /**
     * Each of these is compared with <= against m_niveau when it is passed as k_x to
     * queryMatrixInfo.
     */
    public static final String K_BAU_ALLGEMEIN = "k_bau_allgemein";
    public static final String K_TIEF_ABWASSER = "k_tief_abwasser";
    public static final String K_TIEF_STRASSENBAU = "k_tief_strassenbau";
    public static final String K_TIEF_ROHRLEITUNGSBAU = "k_tief_rohrleitungsbau";
    public static final String K_TIEF_SPEZIAL = "k_tief_spezial";
    public static final String K_BAU_KORROSIONSSCHUTZ = "k_bau_korrosionsschutz";
    public static final String K_BETONERHALTUNG = "k_betonerhaltung";
    public static final String K_HOCH_ALLGEMEIN = "k_hoch_allgemein";
    public static final String K_HOCH_DACHARBEITEN = "k_hoch_dacharbeiten";
    public static final String K_HOCH_GERUESTBAU = "k_hoch_geruestbau";
    public static final String K_HOCH_GLASER = "k_hoch_glaser";
    public static final String K_HOCH_SCHORNSTEIN = "k_hoch_schornstein";
    public static final String K_HOCH_INNENAUSBAU = "k_hoch_innenausbau";
    public static final String K_HOCH_INSTALLATION = "k_hoch_installation";
    public static final String K_HOCH_MALER = "k_hoch_maler";
    public static final String K_HOCH_TURM = "k_hoch_turm";
    public static final String K_HOCH_WAND = "k_hoch_wand";
    public static final String K_HOCH_ZIMMERER = "k_hoch_zimmerer";
    public static final String K_ABBRUCH = "k_abbruch";
    public static final String K_FERTIGTEILMONTAGE = "k_fertigteilmontage";
    public static final String K_FEUERFESTARBEITEN = "k_feuerfestarbeiten";
    public static final String K_GEBAEUDETECHNIK = "k_gebaeudetechnik";
    public static final String K_GARTENBAU = "k_gartenbau";
    public static final String K_GEBAEUDEREINIGER = "k_gebaeudereiniger";
    public static final String K_GLEISBAU = "k_gleisbau";
    public static final String K_STEINBEARBEITUNG = "k_steinbearbeitung";
    public static final String K_FASI = "k_fasi";
    public static final String K_BGFA = "k_bgfa";
    /**
     * Nine numbered slots matching FIRMA_1 to FIRMA_9 in BrancheninfoColumns with the k_ prefix.
     */
    public static final String K_FIRMA_1 = "k_firma_1";
    public static final String K_FIRMA_2 = "k_firma_2";    
    public static final String K_FIRMA_3 = "k_firma_3";    
    public static final String K_FIRMA_4 = "k_firma_4";    
    public static final String K_FIRMA_5 = "k_firma_5";    
    public static final String K_FIRMA_6 = "k_firma_6";    
    public static final String K_FIRMA_7 = "k_firma_7";    
    public static final String K_FIRMA_8 = "k_firma_8";    
    public static final String K_FIRMA_9 = "k_firma_9";
}
