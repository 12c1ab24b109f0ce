/*
 * Shows the city's description and offers a button that opens the city image. On start, if the
 * network is reachable, the setData task downloads the city data in the background and rewrites
 * the CityInfo table, then calls setUI; otherwise setUI runs at once on whatever rows are already
 * stored. setUI shows the first stored description in the WebView and sets the title, then
 * getImagesURL fills two parallel title and URL lists. onClick searches those lists for the "City
 * Image" entry. Both the back button and the hardware back key reopen MyFragment through
 * backsetCondition.
 */
package com.selvorix.amritsar;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.util.ArrayList;

import parsers.CityInfoParser;

import pojo.POJO_CityInfo;

public class CityInfo extends BaseActivity implements View.OnClickListener {
	private SlideoutActivity slideActivity;
	private Button btnBack, btnCityImage;
	private TextView txtDescription;
	private ProgressBar mDialog;
	private CityInfoParser cityinfoParser;
	private SQLiteDatabase database;
	private WebView web_Description;
	private Context context;
	/**
	 * Parallel lists: index i in arr_title and in arr_mapurl comes from the same table row. Only
	 * getImagesURL fills them, clearing both first.
	 */
	private ArrayList<String> arr_title = new ArrayList<String>();
	private ArrayList<String> arr_mapurl = new ArrayList<String>();
	/**
	 * Holds the last URL matched in onClick and keeps it between clicks; it stays empty if no row
	 * has ever matched.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView. setFeatureInt then installs the
		// custom title layout that holds txt_title_bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cityinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		context = this;
		initComponents();
		addListener();
		// Chooses between download-then-show and showing the cached rows only.
		if (((MyApplication) getApplicationContext()).checkNetworkRechability())
			new setData().execute();
		else
			setUI();
		((MyApplication) getApplicationContext()).addActivity(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initComponents() {
		slideActivity = new SlideoutActivity();
		btnBack = (Button) findViewById(R.id.sample_button);
		btnBack.setVisibility(Button.VISIBLE);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		txtDescription = (TextView) findViewById(R.id.txtdescription);
		web_Description = (WebView) findViewById(R.id.web_Description);
		web_Description.getSettings().setJavaScriptEnabled(true);
		web_Description.setBackgroundColor(Color.TRANSPARENT);
		btnCityImage = (Button) findViewById(R.id.btRoute);
		mDialog = (ProgressBar) findViewById(R.id.progressBar1);
		mDialog.setVisibility(View.VISIBLE);

	}

	@Override
	public void addListener() {
		btnBack.setOnClickListener(this);
		btnCityImage.setOnClickListener(this);
	}

	/**
	 * Opens its own database handle and closes it before getImagesURL opens another. DISTINCT is
	 * needed because setData writes the same city_name and city_information into every row; only
	 * the first result row is used.
	 */
	public void setUI() {
		database = SQLiteDatabase.openDatabase(
				MyApplication.database_path, null, SQLiteDatabase.OPEN_READWRITE);
		String strSQL = "SELECT DISTINCT city_name,city_information FROM CityInfo";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(strSQL, null);	
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The stored description is HTML, so it is rendered in the WebView with an empty
				// base URL rather than set as plain text.
				web_Description.loadDataWithBaseURL("", cursor.getString(cursor
						.getColumnIndex("city_information")), "text/html",
						"UTF-8", "");
				// Html.fromHtml strips any markup from the stored name before " City" is appended.
				txt_title_bar.setText(Html.fromHtml(cursor.getString(cursor
						.getColumnIndex("city_name")))
						+ " City");
			} else {
				cursor.moveToFirst();
				txtDescription.setVisibility(View.VISIBLE);
				txtDescription.setText("Description not available");
				txt_title_bar.setText(getString(R.string.app_name) + " City");
			}

		} catch (Exception e) {
			// Any failure, such as a missing table or column, ends in the same "Description not
			// available" state as an empty table.
			e.printStackTrace();
			if (cursor != null)
				cursor.moveToFirst();
			txtDescription.setVisibility(View.VISIBLE);
			txtDescription.setText("Description not available");
			txt_title_bar.setText(getString(R.string.app_name) + " City");
		}
		// The progress bar is hidden on every path, whether rows were found or not.
		mDialog.setVisibility(View.GONE);
		if (cursor != null)
			cursor.close();
		database.close();
		getImagesURL();
	}

	public void getImagesURL() {
		database = SQLiteDatabase.openDatabase(
				MyApplication.database_path, null, SQLiteDatabase.OPEN_READWRITE);
		String strSQL = "SELECT Title,Map_url FROM CityInfo";
		Cursor cursor = null;
		arr_title.clear();
		arr_mapurl.clear();
		try {
			cursor = database.rawQuery(strSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Reads each row in order, so the list order matches the cursor order.
				for (int i = 0; i < cursor.getCount(); i++) {
					String mapurl = cursor.getString((cursor
							.getColumnIndex("Map_url")));
					String title = cursor.getString((cursor
							.getColumnIndex("Title")));
					arr_title.add(title);
					arr_mapurl.add(mapurl);
					cursor.moveToNext();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null)
			cursor.close();
		database.close();
	}

	@Override
	public void onClick(View view) {
		if (view == btnCityImage) {
			setupGAEvent(
					"City Map Screen",
					getResources().getString(R.string.ga_city_map_btn_action),
					getResources().getString(R.string.ga_city_map_btn_lable));
			// Matching ignores case, and a later match overwrites an earlier one. If nothing
			// matches, url keeps its previous value, which starts out empty.
			if (arr_title.size() > 0 && arr_mapurl.size() > 0) {
				for (int i = 0; i < arr_mapurl.size(); i++) {
					if (arr_title.get(i).equalsIgnoreCase("City Image")) {
						url = arr_mapurl.get(i);
					}
				}
			}
			startActivity(new Intent(this, CityImage.class).putExtra("url", url)
					.putExtra("type", "City Image"));
		} else if (view == btnBack) {
			backsetCondition();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constants.CurrentClass = "Metro";
		txt_title_bar.setText(getString(R.string.app_name) + " City");
		addListener();
	}

	// Back to Home on "back" button pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backsetCondition();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void backsetCondition() {
		// Converts 40 dp to pixels; at a display density of 2.0 this gives 80 px.
		int menuSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		// The slide-out menu is prepared from this screen before MyFragment starts. Passing zeros
		// to overridePendingTransition turns off the switch animation.
		SlideoutActivity.prepare(CityInfo.this, R.id.inner_content, menuSize);
		Intent setIntent = new Intent(this, MyFragment.class);
		startActivity(setIntent);
		overridePendingTransition(0, 0);
	}

	public void setupGAEvent(String categoryId, String actionId, String labelId) {
		MyApplication.getGaTracker().send(new HitBuilders.EventBuilder()
				.setCategory(categoryId)
				.setAction(actionId)
				.setLabel(labelId)
				.build());
	}

	/**
	 * doInBackground runs off the UI thread. onPostExecute runs on it and always calls setUI, so
	 * cached rows are still shown when the download fails.
	 */
	public class setData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			cityinfoParser = new CityInfoParser();
			POJO_CityInfo background_pojo_cityinfo = new POJO_CityInfo();
			background_pojo_cityinfo = cityinfoParser.parse(MyApplication
					.getJsonResponse(Constants.CityURL));
			// A null parse result or a result flag of "Null" leaves the table untouched.
			if (background_pojo_cityinfo != null
					&& !background_pojo_cityinfo.getResultflag()
							.equalsIgnoreCase("Null")) {
				database = SQLiteDatabase.openDatabase(
						MyApplication.database_path, null,
						SQLiteDatabase.OPEN_READWRITE);
				// All rows are deleted first, so the table holds only the latest download. If the
				// map list is empty, the table ends up empty and setUI shows "Description not
				// available".
				database.delete("CityInfo", null, null);
				// A single ContentValues is reused; each put overwrites the same four keys, so
				// each insert writes one row. For example, three map entries produce three rows
				// that share city_name and city_information but differ in Title and Map_url.
				ContentValues cv = new ContentValues();
				for (int i = 0; i < background_pojo_cityinfo.getArrMap().size(); i++) {
					cv.put("city_name", background_pojo_cityinfo.getCity_name());
					cv.put("city_information",
							background_pojo_cityinfo.getCity_information());
					cv.put("Title", background_pojo_cityinfo.getArrMap().get(i)
							.getTitle());
					cv.put("Map_url", background_pojo_cityinfo.getArrMap()
							.get(i).getMap_url());
					database.insert("CityInfo", null, cv);
				}
				database.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setUI();
		}
	}

}
