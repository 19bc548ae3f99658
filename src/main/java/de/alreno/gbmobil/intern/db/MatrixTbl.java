/*
 * Gives the matrix table its name and lists all 45 of its column constants: two keys, 28 trade
 * columns, nine slots, then hinweise, ebene_3, massnahmen, t, o and p.
 * InternDatenSpeicher.isMatrixColumn uses this array as the full set of names allowed into the SQL
 * text of queryMatrixInfo, so leaving a column out of it makes filtering on that column throw
 * IllegalArgumentException.
 */
package de.alreno.gbmobil.intern.db;

public class MatrixTbl implements MatrixColumns
{
	/**
	 * The table queried by InternDatenSpeicher.queryMatrixInfo.
	 */
	public static final String TABLE_NAME = "matrix";
	
	/* *********************************************************************************************
	 * ALL COLUMNS
	 * ********************************************************************************************/

    public static final String[] ALL_MATRIX_COLUMNS = {
                                                        EBENE_1,EBENE_2,K_BAU_ALLGEMEIN,K_TIEF_ABWASSER,K_TIEF_STRASSENBAU,
                                                        K_TIEF_ROHRLEITUNGSBAU,K_TIEF_SPEZIAL,K_BAU_KORROSIONSSCHUTZ,K_BETONERHALTUNG,K_HOCH_ALLGEMEIN,
                                                        K_HOCH_DACHARBEITEN,K_HOCH_GERUESTBAU,K_HOCH_GLASER,K_HOCH_SCHORNSTEIN,K_HOCH_INNENAUSBAU,
                                                        K_HOCH_INSTALLATION,K_HOCH_MALER,K_HOCH_TURM,K_HOCH_WAND,K_HOCH_ZIMMERER,
                                                        K_ABBRUCH,K_FERTIGTEILMONTAGE,K_FEUERFESTARBEITEN,K_GEBAEUDETECHNIK,K_GARTENBAU,
                                                        K_GEBAEUDEREINIGER,K_GLEISBAU,K_STEINBEARBEITUNG,K_FASI,K_BGFA,
                                                        K_FIRMA_1,K_FIRMA_2,K_FIRMA_3,K_FIRMA_4,K_FIRMA_5,
                                                        K_FIRMA_6,K_FIRMA_7,K_FIRMA_8,K_FIRMA_9,
                                                        HINWEISE,EBENE_3,MASSNAHMEN,T,O,P
	                                                   };
			

	/**
	 * The private constructor stops instantiation, because the class only carries constants.
	 */
	private MatrixTbl()
	{	}
	
}
