/*
 * Shows a notification message, taken from the launching intent's "message" extra, under a custom
 * title bar that reads "Notification". onCreate builds the views, and onResume refreshes the text
 * from the intent the activity currently holds.
 */
package com.selvorix.amritsar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class CheckNotification extends Activity
{
	private String message="";
	private TextView txtmessage;
	private TextView txt_title_bar;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout can
		// only be set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.checknotification);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);
		txt_title_bar=(TextView)findViewById(R.id.txt_title_bar);
		txt_title_bar.setText("Notification");
		message=getIntent().getExtras().getString("message");
		txtmessage=(TextView)findViewById(R.id.txtNotificationMsg);
		txtmessage.setText(message);
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		message=getIntent().getExtras().getString("message");
		txtmessage.setText(message);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

}
