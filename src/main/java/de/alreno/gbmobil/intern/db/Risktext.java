/*
 * Holds one risks row as loaded by InternDatenSpeicher.loadRisktext(Cursor), including its rowid.
 */
package de.alreno.gbmobil.intern.db;

public class Risktext {
	
    public long rowid;
	public long ebene_1;
	public long ebene_2;
	public String risktext;
	
}
