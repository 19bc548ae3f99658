/*
 * Defines the column names of the risks table. rowid is SQLite's implicit row key, listed so that
 * it can be selected explicitly.
 */
package de.alreno.gbmobil.intern.db;

public interface RisktextColumns
{
    public static final String ROWID = "rowid";
    public static final String EBENE_1 = "ebene_1";
    public static final String EBENE_2 = "ebene_2";
    public static final String RISKTEXT = "risktext";
}
