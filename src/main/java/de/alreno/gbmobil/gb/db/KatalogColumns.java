/*
 * Names the columns of table t_katalog as shared constants, so the create statement, the
 * projection list and query code spell them the same way: an id, baustellentyp, two ebene columns
 * and ten massnahmetxt columns.
 */
package de.alreno.gbmobil.gb.db;

public interface KatalogColumns {

	/**
	 * The leading underscore follows the id naming of the other tables, _kundenid and
	 * _baustellenid.
	 */
	public static final String KATALOG_ID = "_katalogid";		// ID
	public static final String BAUSTELLENTYP = "baustellentyp";
	public static final String EBENE_1 = "ebene_1";
	public static final String EBENE_2 = "ebene_2";
	public static final String MASSNAHMETXT_1 = "massnahmetxt_1";
	public static final String MASSNAHMETXT_2 = "massnahmetxt_2";
	public static final String MASSNAHMETXT_3 = "massnahmetxt_3";
	public static final String MASSNAHMETXT_4 = "massnahmetxt_4";
	public static final String MASSNAHMETXT_5 = "massnahmetxt_5";
	public static final String MASSNAHMETXT_6 = "massnahmetxt_6";
	public static final String MASSNAHMETXT_7 = "massnahmetxt_7";
	public static final String MASSNAHMETXT_8 = "massnahmetxt_8";
	public static final String MASSNAHMETXT_9 = "massnahmetxt_9";
	public static final String MASSNAHMETXT_10 = "massnahmetxt_10";
}
