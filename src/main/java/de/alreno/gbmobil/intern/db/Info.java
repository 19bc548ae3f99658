/*
 * Holds one row of the brancheninfo table, filled field by field by
 * InternDatenSpeicher.loadSiteTypeInfo, with each field named exactly like its column string. It
 * has no logic, so every field stays at the Java default (0 or null) until that loader assigns it.
 */
package de.alreno.gbmobil.intern.db;

public class Info {
	/**
	 * Key values read with getLong. They are the same pair passed into querySiteTypeInfo, because
	 * the query filters on both.
	 */
	public long ebene_1;
	public long ebene_2;
	//TEXT Spalten:
    public String bau_allgemein;
    /**
     * Each trade text is copied straight from the cursor with getString, with no trimming or
     * conversion.
     */
    public String tief_abwasser;
    public String tief_strassenbau;
    public String tief_rohrleitungsbau;
    public String tief_spezial;
    public String bau_korrosionsschutz;
    public String betonerhaltung;
    public String hoch_allgemein;
    public String hoch_dacharbeiten;
    public String hoch_geruestbau;
    public String hoch_glaser;
    public String hoch_schornstein;
    public String hoch_innenausbau;
    public String hoch_installation;
    public String hoch_maler;
    public String hoch_turm;
    public String hoch_wand;
    public String hoch_zimmerer;
    public String abbruch;
    public String fertigteilmontage;
    public String feuerfestarbeiten;
    public String gebaeudetechnik;
    public String gartenbau;
    public String gebaeudereiniger;
    public String gleisbau;
    public String steinbearbeitung;
    public String fasi;
    public String bgfa;
    /**
     * These slots are filled like the trade fields, in order firma_1 to firma_9.
     */
    public String firma_1;
    public String firma_2;    
    public String firma_3;    
    public String firma_4;    
    public String firma_5;    
    public String firma_6;    
    public String firma_7;    
    public String firma_8;    
    public String firma_9;
	
}
