package de.alreno.gbmobil.gb.db;

/**
 * One t_faktoren row: ebene_1 runs 1..12, ebene_2 runs 1..maxLevel of that group.
 */
public class Factor {
	
	public long faktoren_id;
	public int ebene_1;
	public int ebene_2;
	public int faktor_vorhanden; // 0: false, 1: true , 0: unkritisch 1: kann trotzdem kritisch sein
	public long baustellenid;

}
