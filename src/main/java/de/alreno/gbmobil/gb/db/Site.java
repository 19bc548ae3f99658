package de.alreno.gbmobil.gb.db;

/**
 * Site - Struktur der Baustellentabelle
 *
 */
public class Site {

    public long _baustellenid;      // ID
    public int baustellentyp;       // Nummer des Baustellentyps
    public String bezeichnung;      // Bezeichnung
    public String strasse;          // Strasse
    public String ort;              // Ort
    /**
     * Held as a String, as the column is TEXT. The forms treat "0" as no postcode.
     */
    public String plz;              // Postleitzahl
    /**
     * GegenstandNeu always saves 0.0 for both coordinates.
     */
    public double laengengrad;      // Laengengrad GPS
    public double breitengrad;      // Breitengrad GPS
    public String bearbeiter;       // Name des Bearbeiters bzw. Erstellers
    public String bauleiter;        // Name des Bauleiters
    public String polier;           // Name des Poliers
    public long   zeitstempel;      // Zeitstempel
    public int    gesichert;        // Gesichert
    /**
     * Must match a _kundenid in t_kunde. Deleting that client cascades to this site.
     */
    public long   kundenid;         // Foreign Key auf Tabelle Kunde

}
