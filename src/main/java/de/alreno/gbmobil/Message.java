package de.alreno.gbmobil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Kurze Meldungen an den Benutzer.
 */
public class Message {

	/**
	 * Shows the text in an alert; its OK button closes it.
	 */
	public static void MessageDialog(String text, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.dismiss();
		           }
		       });
		builder.create().show();
	}
}
