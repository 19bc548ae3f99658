/*
 * Lets the user pick a document category and then a file in that category's folder under
 * GB-Mobil/Dokumente on external storage, and view, send or delete it. The category spinner always
 * holds the R.string.lis_doctype_risk entry; it holds five more only when mySKU contains
 * "gbmobil.dokumente". Its listener lists the matching folder into the file spinner, and the file
 * listener records the position used to index the files array. Both positions are saved to the
 * shared "All_IDs" preferences in onPause and restored in onResume.
 */
package de.alreno.gbmobil.gui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import de.alreno.gbmobil.GBActivity;
import de.alreno.gbmobil.Message;
import de.alreno.gbmobil.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class dokumente extends Activity {
	
		private static final String TAG = "dokumente";
		public static final boolean DEBUG = false;

		private static final String GB_ID = "All_IDs";
		
		static final String IN_PARAM_CURDOCTYPE_POS = "DOCTYPE_POS";
		static final String IN_PARAM_CURDOC_POS = "DOC_POS";
		private long mCurDocTypePos = 0;
		public static Set<String> mySKU = GBActivity.mySKU;

		/**
		 * Being static, it keeps the last listed category across new instances of this screen, so
		 * a restored document position survives when the same category is shown again.
		 */
		private static  long mDocTypeIdTemp = 0;  // Hilfsvariable, um mCurDocPos zu resetten, wenn die Dokumentenart gewechselt wird. 
		private long mCurDocPos = 0;

		private long mDocTypeId = 0;
		private long mDocId = 0;

		/**
		 * Sorted listing of the current category folder, or null when it cannot be listed; the
		 * buttons index it with mCurDocPos.
		 */
		File[] files = null;
		

		@Override

		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			
			setContentView(R.layout.dokumente);
			
			
			
			Spinner s_docType = (Spinner) findViewById(R.id.sp_docType);
			Spinner s_doc = (Spinner) findViewById(R.id.sp_doc);

			// Backed by a growable ArrayList so that add works; an adapter built on a fixed array
			// rejects add.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
			adapter.add(getString(R.string.lis_doctype_risk));
			if (mySKU.contains("gbmobil.dokumente")) {
				adapter.add(getString(R.string.lis_doctype_safetysheets));
				adapter.add(getString(R.string.lis_doctype_order));
				adapter.add(getString(R.string.lis_doctype_tecdoc));
				adapter.add(getString(R.string.lis_doctype_persdoc));
				adapter.add(getString(R.string.lis_doctype_emergency));
			}
			adapter.notifyDataSetChanged();
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			
			s_docType.setAdapter(adapter);

			// ArrayAdapter reports the position as the item id, so categories arrive as ids 0 to 5
			// for the folder switch.
			s_docType.setOnItemSelectedListener(new DocTypeOnItemSelectedListener());
			s_doc.setOnItemSelectedListener(new DocOnItemSelectedListener());
			
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			
			SharedPreferences settings = getSharedPreferences(GB_ID, MODE_PRIVATE);
			
			mCurDocTypePos = settings.getLong(IN_PARAM_CURDOCTYPE_POS, 0);
			mCurDocPos = settings.getLong(IN_PARAM_CURDOC_POS, 0);
			Spinner s_docType = (Spinner) findViewById(R.id.sp_docType);
			// The category listener then lists that folder and selects the mCurDocPos restored
			// above.
			s_docType.setSelection((int) mCurDocTypePos);

			
		}
		
		@Override
		protected void onPause() {
			super.onPause();

			SharedPreferences settings = getSharedPreferences(GB_ID, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(IN_PARAM_CURDOCTYPE_POS, mCurDocTypePos);
			editor.putLong(IN_PARAM_CURDOC_POS, mCurDocPos);
			editor.commit();
		}
		
		public void onClickViewDoc(View sfNormal) {
			
			if(files != null && files.length > 0) {
		       showDocument( files[(int) mCurDocPos] );
		    } else Message.MessageDialog(getString(R.string.msg_no_dir), this);
			
		}
		
		public void onClickSendDoc(View sf_sendDoc) {
			if(files != null && files.length > 0) {
				sendDocument(files[(int) mCurDocPos]);
		     } else Message.MessageDialog(getString(R.string.msg_no_send), this);
			
		}

		public void onClickDeleteDoc(View sf_deleteDoc) {
			if(files != null && files.length > 0) {
				try {
					deleteDocument(files[(int) mCurDocPos]);
				} catch (FileNotFoundException e) {
					Message.MessageDialog(getString(R.string.msg_no_delete), this);
				}
				// Runs whether or not the delete succeeded: the position returns to the first file
				// and the folder is listed again.
				mCurDocPos = 0;
				fillSpinnerDocs();
		     } else Message.MessageDialog(getString(R.string.msg_no_delete), this);
			
		}
		
		public void fillSpinnerDocs() {
			
			// A category change resets the position: going from category 0 at position 3 to
			// category 1 starts at the first file of the new folder.
			if (mDocTypeId != mDocTypeIdTemp) {
				mCurDocPos = 0;	
				mDocTypeIdTemp = mDocTypeId;
			}

			Spinner s_doc = (Spinner) findViewById(R.id.sp_doc);

			File path = Environment.getExternalStorageDirectory();

			// The trailing slash plus "/GB" gives a doubled separator, which java.io.File
			// collapses.
			String PathString = path.toString() + "/GB-Mobil/Dokumente/";

			String myDir = null;
			// Ids 0 to 5 follow the order in which onCreate adds the categories.
			switch ((int) mDocTypeId) {
			case 0:
				myDir = PathString + "/GB";
				break;

			case 1:
				myDir = PathString + "/SDB";
				break;

			case 2:
				myDir = PathString + "/BA";
				break;
				
			case 3:
				myDir = PathString + "/TD";
				break;

			case 4:
				myDir = PathString + "/PD";
				break;
				
			case 5:
				myDir = PathString + "/SOS";
				break;
				
			}		

			File docDir = new File(myDir);
			// listFiles returns null when the folder is missing or unreadable. The spinner is then
			// emptied and the buttons show their messages.
			files = docDir.listFiles();
			
			if(files != null)
			{
				// Files sort by path name, and the adapter is filled in the same order, so each
				// spinner position matches the array index.
				Arrays.sort(files);	
				ArrayAdapter<CharSequence> doc_adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
				doc_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
			    for (int i = 0; i < files.length; i++)
			    {
			        File file = files[i];
			        doc_adapter.add(file.getName());
			    }
			    s_doc.setAdapter(doc_adapter);
			    s_doc.setSelection((int) mCurDocPos);

			} else s_doc.setAdapter(null);
		}
		
		public class DocTypeOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		    
			public DocTypeOnItemSelectedListener() {
				super();
			}

			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					
					mDocTypeId = id;
					mCurDocTypePos = pos;
					
					fillSpinnerDocs();

			    }

			   public void onNothingSelected(AdapterView parent) {
			      // Do nothing.
			    }
		    
			}
		
		public class DocOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		    
			public DocOnItemSelectedListener() {
				super();
			}

			/**
			 * Only the position is used elsewhere, as the index into files.
			 */
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					
					mDocId = id;
					mCurDocPos = pos;
					
			    }

			   public void onNothingSelected(AdapterView parent) {
			      // Do nothing.
			    }
		    
			}
		
		/**
		 * Opens only files ending in html or pdf (case ignored); any other extension, or a missing
		 * file, does nothing.
		 */
		public void showDocument(File file) {

			Uri path = Uri.fromFile(file);
		     
		     if(file.exists())
		     {
		    	 // getFileExtensionFromUrl returns an empty string when there is no extension, so
		    	 // the comparisons below simply fail.
		    	 String extension = MimeTypeMap.getFileExtensionFromUrl(path.toString());
		    	 if (extension.equalsIgnoreCase("html")) {
		    		 Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(path);
		    	     browserIntent.setDataAndType(path, "text/html");
		    	     // Targets the stock browser activity by class name.
		    	     browserIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		    	     // Without the stock browser, the chooser offers every app that shows html.
		    	     if (getPackageManager().resolveActivity(browserIntent, 0) == null) browserIntent.setComponent(null);
		    	     try {
		    	    	 startActivity(Intent.createChooser(browserIntent, "Öffnen mit..."));
		    	     }
		   	         //if no browser application is installed
		   	         catch (ActivityNotFoundException ex){
		   	        	 Toast.makeText(this, getString(R.string.msg_no_browser), Toast.LENGTH_SHORT).show();
		   	         }
		    	     
		    	 }
		    	 if (extension.equalsIgnoreCase("pdf")) {
		    		 Intent intent = new Intent(Intent.ACTION_VIEW);
		    		 intent.setDataAndType(path, "application/pdf");
		    		 // Starts the viewer for the file's URI with the pdf type; a missing viewer is
		    		 // reported by toast.
		    		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		    		 //if no pdf display application is installed
		    		 try {
		    			 startActivity(intent);
		    		 }
		 	         catch (ActivityNotFoundException ex){
	 			        Toast.makeText(this, getString(R.string.msg_no_reader), Toast.LENGTH_SHORT).show();
		 	         }
		    	     
		    	 }
		     }
		}
		
		public void sendDocument(File file) {
			Uri path = Uri.fromFile(file);

		     if(file.exists())
		     {
		    	 
	    		Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    		
	    		sendIntent.putExtra(Intent.EXTRA_STREAM, path);
	    		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" ");
	    		// The MIME type comes from the file extension, with text/plain when none is known.
	    		// The subject is the app name followed by a space.
	    		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path.toString()));
	    		sendIntent.setType(type != null ? type : "text/plain");
	    		
	    		try {
		    		startActivity(Intent.createChooser(sendIntent, getString(R.string.msg_send_email)));
		   	     }
		   	     
		   	     //if no E-mail application is installed
		   	     catch (ActivityNotFoundException ex){
		      		Toast.makeText(this, getString(R.string.msg_no_mailprog), Toast.LENGTH_SHORT).show();
		       	     }

		     }
		}

		/**
		 * Throws FileNotFoundException both when the file is missing and when delete returns
		 * false, so the caller shows one message for either case. The toast appears only after a
		 * successful delete.
		 */
		public void deleteDocument(File file) throws FileNotFoundException {
			 boolean deleted = false;

		     if(file.exists())
		     {
		    	 deleted = file.delete();
		    	 if (deleted) Toast.makeText(this, getString(R.string.msg_docdeleted), Toast.LENGTH_SHORT).show();
		     }
		     if (!deleted) throw new FileNotFoundException(file.getPath());
		}
	}
