/*
 * One drug's monograph: the XML asset named by the drug's id, read by XMLHandler into a
 * ParsedDataSet. One button adds the drug to the favourites, the other opens PillBoxSettingActivity
 * to put it in the pillbox. Back returns to TabBarActivity, as the pillbox form does.
 */
package com.obverio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DBHelper;
import com.helper.CommonHelper;
import com.helper.ParsedDataSet;
import com.helper.XMLHandler;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import javax.xml.parsers.SAXParserFactory;

public class DrugMonoGrhActivity extends Activity {
	/**
	 * Used only as the log tag for a failed parse.
	 */
	private String TAG = "DrugMonoGrh";
	/**
	 * Also names the asset "<id>.xml", and must parse as an int for the favourite button.
	 */
	private String id_drug = "";
	private String drugname = "";
	private String typedrug = "";
	/**
	 * Kept for the pillbox button, which passes on the generic name and dose form read from the
	 * monograph.
	 */
	private ParsedDataSet data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects a window feature requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_drug_monograph);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

		// A start without extras fails here; callers put ID, DRUGNAME and TYPEDRUG, as
		// FavoriteActivity does.
		Bundle extras = getIntent().getExtras();
		id_drug = extras.getString("ID");
		drugname = extras.getString("DRUGNAME");
		typedrug = extras.getString("TYPEDRUG");
		((TextView) findViewById(R.id.title_list)).setText(drugname);

		// parse does not throw; on any failure it gives a new ParsedDataSet, so the screen still
		// opens.
		data = parse(id_drug);
		show(R.id.txt_generic, "ชื่อสามัญ", data.getGeneric());
		show(R.id.txt_df, "รูปแบบยา", data.getDoseform());
		show(R.id.txt_trade, "ชื่อการค้า", data.getPT());
		show(R.id.txt_indication, "ข้อบ่งใช้", data.getPI());
		show(R.id.txt_dose, "ขนาดและวิธีใช้", data.getPD());
		// The two adverse-reaction parts are joined with no separator.
		show(R.id.txt_adr, "อาการไม่พึงประสงค์", data.getPa1() + data.getPa2());

		findViewById(R.id.fav_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String message = "มีอยู่ในยาที่สนใจแล้ว";
				// A drug already in the favourites is not added twice; only the message differs.
				// The current date is stored with a new one, which sets its place in the
				// newest-first list.
				if (!DBHelper.get_drugfav(DrugMonoGrhActivity.this, id_drug)) {
					DBHelper.insert_drug_favorite(DrugMonoGrhActivity.this, Integer.parseInt(id_drug), CommonHelper.get_current_date());
					message = "เพิ่มในยาที่สนใจแล้ว";
				}
				Toast.makeText(DrugMonoGrhActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});

		findViewById(R.id.pillbox_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// goto PillBoxSettingActivity in add mode
				Intent myIntent = new Intent(DrugMonoGrhActivity.this, PillBoxSettingActivity.class);
				Bundle bundle = new Bundle();
				// Tells the form which screen opened it.
				bundle.putString("PAGE", "DrugMonoGrhActivity");
				bundle.putString("ID", id_drug);
				bundle.putString("DRUGNAME", drugname);
				bundle.putString("GENERICNAME", data.getGeneric());
				bundle.putString("DF", data.getDoseform());
				bundle.putString("TYPEDRUG", typedrug);
				myIntent.putExtras(bundle);
				startActivity(myIntent);
				// Closing this screen means the form does not return to it.
				finish();
			}
		});
	}

	private ParsedDataSet parse(String id) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// XMLHandler matches localName, which only a namespace-aware parser fills
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			XMLHandler handler = new XMLHandler();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(getAssets().open(id + ".xml")));
			return handler.getParsedData();
		} catch (Exception e) {
			Log.e(TAG, "no monograph for " + id, e);
			return new ParsedDataSet();
		}
	}

	// the handler's "=" separated chunks, one a line, under their label
	private void show(int id, String label, String text) {
		((TextView) findViewById(id)).setText(label + "\n" + text.replace("=", "\n").trim());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super still runs afterwards, so the default back handling follows the switch to the
			// tabs.
			startActivity(new Intent(this, TabBarActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
