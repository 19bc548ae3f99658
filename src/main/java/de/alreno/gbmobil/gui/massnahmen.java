package de.alreno.gbmobil.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.alreno.gbmobil.R;
import de.alreno.gbmobil.Report;
import de.alreno.gbmobil.gb.db.DatenSpeicher;
import de.alreno.gbmobil.intern.db.InternDatenSpeicher;
import de.alreno.gbmobil.intern.db.Matrix;
import de.alreno.gbmobil.intern.db.MatrixTbl;
import de.alreno.gbmobil.intern.db.Risktext;

import java.util.ArrayList;

/**
 * Massnahmen: zu jedem vorhandenen Gefaehrdungsfaktor der aktuellen Baustelle den Risikotext und
 * die Massnahmen der Matrix fuer den Baustellentyp bis zum eingestellten Niveau.
 */
public class massnahmen extends Activity {

	private static final String GB_ID = "All_IDs";
	static final String IN_PARAM_SITE_ID = "SITE_ID";

	/**
	 * Number of second-level entries for each of the 12 first-level groups, as in
	 * DatenSpeicher.newDatasetFactor and Report.
	 */
	final int maxLevel[] = {6,2,4,2,3,2,7,7,6,5,7,7};

	private DatenSpeicher mDatenSpeicher;
	private InternDatenSpeicher mInternDatenSpeicher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.massnahmen_old);

		mDatenSpeicher = new DatenSpeicher(this);
		mInternDatenSpeicher = new InternDatenSpeicher(this);

		// Bericht erstellen
		findViewById(R.id.sf_Mass01).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(massnahmen.this, Report.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		long siteId = getSharedPreferences(GB_ID, MODE_PRIVATE).getLong(IN_PARAM_SITE_ID, 0);
		String niveau = EinstellungenBearbeiten.getAnwendungsEinstellungen(this).getString("lst_massnahmenniveau", "5");
		String[] gef_fak = getResources().getStringArray(R.array.gef_fak_array);

		// baustellentyp is stored 1-based; the k_ columns of the matrix start at index 2.
		int typ = mDatenSpeicher.loadSite(siteId).baustellentyp - 1;
		String spalte = MatrixTbl.ALL_MATRIX_COLUMNS[typ + 2];

		LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayoutMassnahmen);
		ll.removeAllViews();

		for (int ebene_1 = 1; ebene_1 <= 12; ebene_1++) {
			for (int ebene_2 = 1; ebene_2 <= maxLevel[ebene_1 - 1]; ebene_2++) {
				if (mDatenSpeicher.loadFactor(ebene_1, ebene_2, siteId).faktor_vorhanden == 0) {
					continue;
				}
				TextView titel = new TextView(this);
				titel.setText(ebene_1 + "." + ebene_2 + " " + gef_fak[ebene_1 - 1]);
				ll.addView(titel);

				Risktext risiko = mInternDatenSpeicher.loadRisktext(ebene_1, ebene_2);
				if (risiko != null) {
					TextView text = new TextView(this);
					text.setText(risiko.risktext);
					ll.addView(text);
				}

				// null means the matrix holds no measure for this factor and level.
				ArrayList<Matrix> liste = mInternDatenSpeicher.queryMatrixInfo(ebene_1, ebene_2, niveau, spalte);
				if (liste != null) {
					for (Matrix m : liste) {
						CheckBox cb = new CheckBox(this);
						cb.setText(m.massnahmen);
						ll.addView(cb);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		mInternDatenSpeicher.schliessen();
		mDatenSpeicher.schliessen();
		super.onDestroy();
	}
}
