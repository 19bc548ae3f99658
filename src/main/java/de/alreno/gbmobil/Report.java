package de.alreno.gbmobil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import crl.android.pdfwriter.PDFWriter;

import de.alreno.gbmobil.gb.db.Client;
import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.gb.db.Site;
import de.alreno.gbmobil.gui.EinstellungenBearbeiten;
import de.alreno.gbmobil.intern.db.InternDatenSpeicher;
import de.alreno.gbmobil.intern.db.Matrix;
import de.alreno.gbmobil.intern.db.MatrixTbl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Activity with no lasting screen: each resume builds a PDF report for the client and site whose
 * IDs are in shared preferences, writes it to external storage, hands it to a PDF viewer and
 * finishes.
 */
public class Report extends Activity {
	
	// Debugging
	public static final boolean DEBUG = false;
	private static final String TAG = "Report";
	
	/**
	 * Name of the shared preferences file read in onResume; whatever stores the IDs must use the
	 * same name and keys.
	 */
	private static final String GB_ID = "All_IDs";
	
	// Schlüssel, unter denen die IDs übertragen werden
		static final String IN_PARAM_CLIENT_ID = "CLIENT_ID"; // Schlüssel für Kunden-ID
		static final String IN_PARAM_SITE_ID = "SITE_ID"; // Schlüssel für Baustellen-ID
		static final String IN_PARAM_CURSITE_TYPE_NUM = "SITE_TYPE_NUM"; // Schlüssel für Baustellentyp
		
		// Einstellungen 
		private String mNiveau;
		private String mLevel;
		
		private String risktext;
		String Name;
		CheckBox cb[][][];		
	    EditText et;
	    TextView mText;
	    // Für PDF
	    final int numLevel = 12;
	    /**
	     * Number of second-level entries for each of the 12 first-level groups. This must match
	     * the table in DatenSpeicher.newDatasetFactor, which creates one factor row per entry.
	     */
	    final int maxLevel[] =  {6,2,4,2,3,2,7,7,6,5,7,7};

		// Objekte 
		private Client mClient;
		private Site mSite;
		
		
		// IDs von Kunde und Baustelle
		private long mClientId, mSiteId;
		
		// Zugriff auf die Datenbank und Tabellen
		private DatenSpeicher mDatenSpeicher; // Datenspeicher Baustellen , Kunden und Gegenstände
		private InternDatenSpeicher mInternDatenSpeicher; // Datenspeicher für Matrix
		
		private ArrayList<Matrix> mMatrixList;
		private Matrix mMatrix;
		
		private boolean isFactor;
		
	    private ScrollView sv;
	    private LinearLayout ll;
	    
	    private int mCurSiteTypeNum = 0;
	       
	    private int counterCB = 0;

	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Content View zuordnen
		setContentView(R.layout.report);
				
			    //Einstellung herausfinden:
			    mNiveau = EinstellungenBearbeiten.getAnwendungsEinstellungen(this).getString("lst_massnahmenniveau", "5");
				// The preference must be a decimal string from 1 up to the length of
				// R.array.niveau. The default "5" selects levels[4]. A non-numeric value throws
				// NumberFormatException and 0 throws ArrayIndexOutOfBoundsException.
				int iNiveau = Integer.parseInt(mNiveau);
			    String levels[] = getResources().getStringArray(R.array.niveau);
			    mLevel = ">> " + levels[iNiveau - 1] + " <<";
			      		
				 mDatenSpeicher = new DatenSpeicher(this); // für Daten Client Site
				 mInternDatenSpeicher = new InternDatenSpeicher(this);  // Arbeiten mit Matrix				
	}
	
	protected void onResume(){
		super.onResume();
		// IDs aus der Shared Preference Datei lesen
		SharedPreferences value_ids = getSharedPreferences(GB_ID, MODE_PRIVATE);
		// A missing ID reads as 0. Both IDs must name existing rows: loadClient and loadSite
		// return null otherwise, and generateReportPDF dereferences mClient and mSite.
		mClientId = value_ids.getLong(IN_PARAM_CLIENT_ID, 0); 
		mSiteId = value_ids.getLong(IN_PARAM_SITE_ID, 0); 
		// Datenbank öffnen
		mDatenSpeicher.oeffnen();
		// Kundeninformationen laden
		loadClient();
		// Baustelleninformationen laden
		loadSite();
		
		// Client and site must be loaded before generateReportPDF, which reads mClient and mSite.
		mDatenSpeicher.schliessen();
		
		   String pdfcontent = generateReportPDF();
		   // ISO-8859-1 writes characters such as ä and ß as single bytes, matching the
		   // WinAnsiEncoding fonts in the PDF. Characters outside Latin-1 come out as '?'.
		   outputPDFToFile("GB-Mobil/Dokumente/GB/report.pdf", pdfcontent, "ISO-8859-1");
		   
		   // Erzeugte PDF anzeigen
		   File file = new File(Environment.getExternalStorageDirectory() + "/GB-Mobil/Dokumente/GB/report.pdf");
		   if (file.exists()) {
			    Uri path = Uri.fromFile(file);
			    Intent intent = new Intent(Intent.ACTION_VIEW);
			    intent.setDataAndType(path, "application/pdf");
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    try {
			        startActivity(intent);
			    } 
			    catch (ActivityNotFoundException e) {
			        // Shown when no installed app handles application/pdf; the activity still
			        // finishes.
			        Toast.makeText(this, 
			            "No Application Available to View PDF", 
			            Toast.LENGTH_SHORT).show();
			    }
			}
		   
		// Runs whether or not a viewer started, so the report is built once per launch.
		finish();
		
	}
	// Lädt die Kundendaten
		private void loadClient(){
			mClient=mDatenSpeicher.loadClient(mClientId);
		}	
		// Lädt die Baustelleninformationen
		private void loadSite(){
			mSite = mDatenSpeicher.loadSite(mSiteId); 
		}	

		// Erzeugt den Inhalt des PDF-Berichts
		private String generateReportPDF(){
						
			Resources res_geffak =getResources();
			
			// Array mit Gefährdungsfaktoren
			String gef_fak[] =res_geffak.getStringArray(R.array.gef_fak_array);
			
			Date currentDate = new Date();
			DateFormat datumZeit = DateFormat.getDateTimeInstance();
			String strDatumZeit = datumZeit.format(currentDate);
			
			String fName = strDatumZeit.replace(':','_');
			
			
			// Matrixspalte
			  String Spalte = MatrixTbl.ALL_MATRIX_COLUMNS[mCurSiteTypeNum+2]; 
			  
			counterCB = 0;
			
			// Tabellen"spalte"
			// 0: 2 vom linken Rand
		// 1: für die Texte der Kunden / Gegenstandsliste
		// 2: für die Daten
		// 3: 7 vorm rechten Rand
		int tabPDF[] = {68,70,130,308,310,390,558};
								
	        Resources res = getResources();
		
	        // Gegenstandsart (Bautyp)
	        String baustellentyp[] =res.getStringArray(R.array.baustellentyp);
		
	        // Bestimme aktuellen Baustellentyp
			mCurSiteTypeNum = mDatenSpeicher.loadSite(mSiteId).baustellentyp -1; 
		
		// plz is read as a string from the TEXT column. An empty postcode is saved as "0" and
		// reads back as "0", so a one-character value is printed as nothing. plz must not be null.
		String Plz_client = mClient.plz, Plz_site = mSite.plz;
			
		// Eine einstellige PLZ (leer gespeichert als 0) wird nicht ausgegeben
		if(mClient.plz.length() == 1 )
			Plz_client = "";
		if(mSite.plz.length() == 1 )
			Plz_site = "";
		// baustellentyp is stored 1-based and mCurSiteTypeNum is 0-based: type 1 selects
		// baustellentyp[0]. A stored 0, or a type beyond the array, throws.
		String Bautyp=baustellentyp[mCurSiteTypeNum];
 
		
		// Objekt für PDF
		PDFWriter mPDFWriter = new PDFWriter();
			 // Labels use the bold face; the font stays active until the next setFont.
			 mPDFWriter.setFont("Type1", "Helvetica-Bold", "WinAnsiEncoding");
		
		// Koordinaten werden von links unten gemessen
		  mPDFWriter.addText(70, 780, 16, "GB-Mobil - Gefährdungsbeurteilung");
			// Rahmen für Kunden- / Baustellendaten: addRectangle(x, y, Breite, Höhe)
			mPDFWriter.addRectangle(tabPDF[0],678, 490, 82);
			
			// Reihe 1 : oben
			mPDFWriter.addLine(tabPDF[0], 722, tabPDF[6], 722);
			
			// Reihe 2 : oben
			mPDFWriter.addLine(tabPDF[0], 706, tabPDF[6], 706);
		    
			// y is measured from the bottom of the page. Text rows sit 12 points apart (750, 738,
			// 726), and the lines at 722 and 706 split the box into three bands.
			mPDFWriter.addText(tabPDF[1], 750, 10, "Kunde:" );
			mPDFWriter.addText(tabPDF[1], 710, 10, "Branche:" );
			mPDFWriter.addText(tabPDF[1], 694, 10, "Verantwort.");
			mPDFWriter.addText(tabPDF[1], 682, 10, "Leiter(in):" );	
			
			// Right-hand labels start at tabPDF[4] = 310, and their values at tabPDF[5] = 390.
			mPDFWriter.addText(tabPDF[4], 750, 10, "Beurteilungs-" );
			mPDFWriter.addText(tabPDF[4], 738, 10, "gegenstand:" );
			mPDFWriter.addText(tabPDF[4], 710, 10, "Beurteiler(in):" );
			mPDFWriter.addText(tabPDF[4], 694, 10, "Verantwort." );
			mPDFWriter.addText(tabPDF[4], 682, 10, "Mitarbeiter(in):" );
			
			// Leerzeichen nach PLZ:
			Plz_client = Plz_client + " ";
			// The space goes on even when the postcode was blanked, so that line then starts with
			// a space.
			Plz_site = Plz_site + " ";
						
			mPDFWriter.setFont("Type1", "Helvetica", "WinAnsiEncoding");
			
			mPDFWriter.addText(tabPDF[2], 750, 10, mClient.name);
			mPDFWriter.addText(tabPDF[2], 738, 10, mClient.strasse);			
			mPDFWriter.addText(tabPDF[2], 726, 10, Plz_client + mClient.ort );
			mPDFWriter.addText(tabPDF[2], 710, 10, Bautyp  );
			// y 688 places the value between the two label lines at 694 and 682.
			mPDFWriter.addText(tabPDF[2], 688, 10, mSite.bauleiter );
			
			mPDFWriter.addText(tabPDF[5], 750, 10, mSite.bezeichnung);
			mPDFWriter.addText(tabPDF[5], 738, 10, mSite.strasse);
			mPDFWriter.addText(tabPDF[5], 726, 10, Plz_site + mSite.ort );
			mPDFWriter.addText(tabPDF[5], 710, 10, mSite.bearbeiter  );
			mPDFWriter.addText(tabPDF[5], 688, 10, mSite.polier );
			
			mPDFWriter.setFont("Type1", "Helvetica-Bold", "WinAnsiEncoding");
			
			mPDFWriter.addText(tabPDF[2], 650, 12, "Festgestellte Gefährdungen");
			mPDFWriter.addText(tabPDF[5], 650, 12, "Ergriffene Maßnahmen");
	        // x = 390 - 25 = 365 for the label and 390 + 68 = 458 for the level text.
	        mPDFWriter.addText(tabPDF[5]-25, 638, 9, "Niveau der Ausgabe:");
	        mPDFWriter.addText(tabPDF[5]+68, 638, 9, mLevel);



			// "0 0 0 rg" is the raw PDF operator that sets the fill colour to black for the
			// following text.
			mPDFWriter.setFont("Type1", "Courier", "WinAnsiEncoding");
			// Farbe der Schrift 
			mPDFWriter.addRawContent("0 0 0 rg\n");
			
			// Senkrechter Schriftzug am linken Rand
			mPDFWriter.addText(30, 90, 10, "Examplesoft", "0 1 -1 0");
	        
			mPDFWriter.setFont("Type1","Courier-Bold","WinAnsiEncoding");
			mPDFWriter.addText(100, 150, 14, "http://www.examplesoft.example ");
			mPDFWriter.addLine(100,140,270,140);
				
			// The complete PDF document as one string; it is turned into bytes only when written.
			String pdfContent = mPDFWriter.asString();
			
			return pdfContent;
		
	} 
	
private void outputToScreen(int viewID, String pdfContent) {
		mText = (TextView) findViewById(viewID);
		mText.setText(pdfContent);
		}
		
		/**
		 * fileName is relative to the external storage root. createNewFile does not create the
		 * parent folders, so they must already exist. An existing file is overwritten.
		 * On an IOException the file is deleted, so that no report of an earlier run is shown,
		 * and a toast tells the user.
		 */
		private void outputPDFToFile(String fileName, String pdfContent, String encoding) {
		File newFile = new File(Environment.getExternalStorageDirectory() + "/" + fileName);
		try {				    
		newFile.createNewFile();
		try {
		FileOutputStream pdfFile = new FileOutputStream(newFile);
		try {
		pdfFile.write(pdfContent.getBytes(encoding));
		} finally {
		pdfFile.close();
		}
		
		} catch(FileNotFoundException e) {
		newFile.delete();
		}
		} catch(IOException e) {
		newFile.delete();
		}
		if (!newFile.exists()) Toast.makeText(this, "Bericht konnte nicht geschrieben werden.", Toast.LENGTH_LONG).show();
		
	}

	}
