package de.alreno.gbmobil.gb.db;

/**
 * Plain holder for one t_kunde row. plz holds the postcode as text, with "0" meaning no
 * postcode.
 */
public class Client {


	public long kunden_id;
		
	public String name;

	public String strasse;
	
	public String plz;

	public String ort;
	
	public String telefon; 
	


}
