/*
 * Supplies what InternDatenSpeicher.loadRisktext needs to query the risks table. The table name, a
 * WHERE clause "ebene_1=? AND ebene_2=?" whose two placeholders are bound in that order, and an
 * explicit column list. The list names rowid because a "*" selection would not return it, and
 * loadRisktext(Cursor) reads it by name.
 */
package de.alreno.gbmobil.intern.db;

public class RisktextTbl implements RisktextColumns
{
	/**
	 * The table name is "risks", which differs from the class name prefix.
	 */
	public static final String TABLE_NAME = "risks";
	
	/* *********************************************************************************************
	 * Where Condition
	 * ********************************************************************************************/
	public static final String WHERE_READCONDITION_EQUALS = EBENE_1+"=? AND "+EBENE_2+"=?";

	/* *********************************************************************************************
	 * Columns
	 * ********************************************************************************************/
	public static final String[] ALL_RISKS_COLUMNS = { 
                                                        /* 00 */ ROWID,
                                                        /* 01 */ EBENE_1,
                                                        /* 02 */ EBENE_2,
                                                        /* 03 */ RISKTEXT
                                                      };
			

	/**
	 * The private constructor stops instantiation, because the class only carries constants.
	 */
	private RisktextTbl()
	{	}
}
