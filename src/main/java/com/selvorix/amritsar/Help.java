/*
 * The user types a phrase and taps translate. The click is logged to analytics, and empty input or
 * a missing network gets an alert. Otherwise TranslateAsync queries the translation URL off the
 * main thread. Its result, or null, comes back on the main thread, which hides the progress bar
 * and shows either the popup or an alert. The back button and the back key both open the slide-out
 * menu instead of leaving the screen.
 */
package com.selvorix.amritsar;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Lingo help: an English phrase is sent to the backend's translation service and its Punjabi
 * translation is shown in a popup.
 */
public class Help extends BaseActivity implements View.OnClickListener {

	private EditText edtComposeMessage;
	private Button btnTranslate, btnBack;
	private ProgressBar mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView; setFeatureInt then
		// installs the title layout, whose txt_title_bar initComponents looks up.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_help);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);

		initComponents();
		addListener();

		txt_title_bar.setText("Lingo Help");
		Constants.CurrentClass = "Help";
		((MyApplication) getApplicationContext()).addActivity(this);
	}

	@Override
	public void initComponents() {
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		btnBack = (Button) findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);
		mDialog = (ProgressBar) findViewById(R.id.progressBar1);
		edtComposeMessage = (EditText) findViewById(R.id.edtcomposeMessage);
		btnTranslate = (Button) findViewById(R.id.btn_translate);
	}

	@Override
	public void addListener() {
		btnBack.setOnClickListener(this);
		btnTranslate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			openMenu();
		} else if (v == btnTranslate) {
			MyApplication.getGaTracker().send(new HitBuilders.EventBuilder()
					.setCategory("Help Screen")
					.setAction(getString(R.string.ga_translate_btn_action))
					.setLabel(getString(R.string.ga_translate_btn_lable)).build());
			// Trimmed first, so input made only of spaces counts as empty.
			String text = edtComposeMessage.getText().toString().trim();
			if (text.equals("")) {
				showAlert("Alert", "Please enter a phrase to translate");
			} else if (!((MyApplication) getApplicationContext()).checkNetworkRechability()) {
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet, "Non finish");
			} else {
				new TranslateAsync().execute(text);
			}
		}
	}

	private void openMenu() {
		// 40 dp converted to pixels for SlideoutActivity.prepare; at a display density of 2 this
		// is 80 px.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, width);
		startActivity(new Intent(this, MyFragment.class));
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never finishes this screen; it opens the menu and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showTranslation(String translation) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_help_translated);
		((TextView) dialog.findViewById(R.id.translatedTxt)).setText(translation);
		dialog.findViewById(R.id.closePopUpBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Answers null when the service gives no translation.
	 */
	class TranslateAsync extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			mDialog.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject result = new JSONObject(MyApplication.getJsonResponse(
						Constants.TranslateURL + "text=" + URLEncoder.encode(params[0], "UTF-8")));
				// Only resultflag "1" yields the translation; any other flag, a missing key, a
				// parse failure or a network error all end as null.
				return result.getString("resultflag").equals("1") ? result.getString("translation")
						: null;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String translation) {
			// Runs on the main thread, so views can be touched here; the bar is hidden before
			// either outcome is shown.
			mDialog.setVisibility(View.GONE);
			if (translation == null) {
				showAlert("Information", "Translation not available");
			} else {
				showTranslation(translation);
			}
		}
	}
}
