/*
 * Holds one row of the matrix table, filled by InternDatenSpeicher.loadMatrixInfo, with fields
 * named like the MatrixColumns strings. queryMatrixInfo returns a list of these, one for each
 * matching row.
 */
package de.alreno.gbmobil.intern.db;

public class Matrix {
	public long ebene_1;
	public long ebene_2;
	/**
	 * Each k_ field is read with getInt from the column of the same name. queryMatrixInfo can
	 * filter on any of them by passing that name as k_x and comparing it against m_niveau with <=.
	 */
	public int k_bau_allgemein;
	public int k_tief_abwasser;
	public int k_tief_strassenbau;
	public int k_tief_rohrleitungsbau;
	public int k_tief_spezial;
	public int k_bau_korrosionsschutz;
	public int k_betonerhaltung;
	public int k_hoch_allgemein;
	public int k_hoch_dacharbeiten;
	public int k_hoch_geruestbau;
	public int k_hoch_glaser;
	public int k_hoch_schornstein;
	public int k_hoch_innenausbau;
    public int k_hoch_installation;
    public int k_hoch_maler;
    public int k_hoch_turm;
    public int k_hoch_wand;
    public int k_hoch_zimmerer;
    public int k_abbruch;
    public int k_fertigteilmontage;
    public int k_feuerfestarbeiten;
    public int k_gebaeudetechnik;
    public int k_gartenbau;
    public int k_gebaeudereiniger;
    public int k_gleisbau;
    public int k_steinbearbeitung;
    public int k_fasi;
    public int k_bgfa;
    public int k_firma_1;
    public int k_firma_2;    
    public int k_firma_3;    
    public int k_firma_4;    
    public int k_firma_5;    
    public int k_firma_6;    
    public int k_firma_7;    
    public int k_firma_8;    
    public int k_firma_9;
	/**
	 * Text column read with getString, like massnahmen.
	 */
	public String hinweise;
	public long ebene_3;
	public String massnahmen;
	public int t;
	public int o;
	public int p;
}
