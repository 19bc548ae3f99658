/*
 * Menu screen for the hazard factors: each handler starts the matching factor screen, gef_fak_1 to
 * gef_fak_12, with an explicit Intent, and does nothing else. No data is passed along; the started
 * screens read the ids they need from their own preferences.
 */
package de.alreno.gbmobil.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.alreno.gbmobil.R;

/* Auswahl der Gefaehrdungsfaktoren */

public class gef_faktoren extends Activity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.gef_faktoren);
   }

// Zu Faktor 1
   public void onClickMechanische_Gef(View sfNormal) {
   	// Each handler is public, returns void and takes one View, the signature a layout's
   	// android:onClick attribute needs; the view itself is not used.
   	Intent i = new Intent(this, gef_fak_1.class);
   	startActivity(i);
   }   
//Zu Faktor 2
   public void onClickElektrische_Gef(View sfNormal) {
   	Intent i = new Intent(this, gef_fak_2.class);
   	startActivity(i);
   }   
//Zu Faktor 3
   public void onClickGefahrstoffe(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_3.class);
  	startActivity(i);
   }
//Zu Faktor 4
   public void onClickBiolArbStoffe(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_4.class);
  	startActivity(i);
   }   
//Zu Faktor 5
   public void onClickBrandEx(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_5.class);
  	startActivity(i);
   } 
 //Zu Faktor 6
   public void onClickThermischeGef(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_6.class);
  	startActivity(i);
   }  
 //Zu Faktor 7  
   public void onClickSpezPhysGef(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_7.class);
  	startActivity(i);
   }
 //Zu Faktor 8  
   public void onClickGefArbUmgeb(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_8.class);
  	startActivity(i);
   } 
 //Zu Faktor 9  
   public void onClickPhysBelast(View sfNormal) {
  	// Opens the screen with the six level 9 factors.
  	Intent i = new Intent(this, gef_fak_9.class);
  	startActivity(i);
   }
 //Zu Faktor 10  
   public void onClickPsychFak(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_10.class);
  	startActivity(i);
   }
 //Zu Faktor 11  
   public void onClickSonstGef(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_11.class);
  	startActivity(i);
   }
 //Zu Faktor 12  
   public void onClickMaengel(View sfNormal) {
  	Intent i = new Intent(this, gef_fak_12.class);
  	startActivity(i);
   }
}
