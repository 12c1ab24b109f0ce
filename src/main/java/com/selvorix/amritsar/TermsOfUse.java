/*
 * Displays fixed terms-of-use text, held as an HTML string, under a custom title bar that reads
 * "Terms of Use".
 */
package com.selvorix.amritsar;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import customactivity.BaseActivity;

public class TermsOfUse extends BaseActivity {
	
	private TextView txtTerms;
	private String data="<HTML>This is a City Guide App for Amritsar. Information given in the App are provided through official sources.<BR/><BR/> Though all efforts have been made to ensure the accuracy of the content in this App, the same should not be construed as a statement of law or used for any legal purposes. Content uploaded in this App is as on publish date and you have to verify it before using it in any means. Further there are third party links given in this App which have been placed for your convenience. We are not responsible for the contents and reliability of the linked websites and does not necessarily endorse the views expressed in them. Mere presence of the link or its listing in this App should not be assumed as endorsement of any kind. We cannot guarantee that these links will work all the time and we have no control over availability of such links.<BR/><BR/> In no event will Sample Apps Inc, will be liable for any expense, loss or damage including, without limitation, indirect or consequential whatsoever arising from use, or loss of use, of data, arising out of or in connection with the use of this App.<BR/><BR/></HTML>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout can only be set
		// with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_termsofuse);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);

		initComponents();
		addListener();
		
		txt_title_bar.setText("Terms of Use");
		// Html.fromHtml turns the BR tags into line breaks inside the TextView.
		txtTerms.setText(Html.fromHtml(data));
	}

	@Override
	public void initComponents() {

		// txt_title_bar is inherited from BaseActivity and lives in custom_title_layout, so this
		// lookup depends on setFeatureInt having run first.
		txt_title_bar = (TextView) this.findViewById(R.id.txt_title_bar);
		txtTerms = (TextView) this.findViewById(R.id.txtTermsOfUse);
	}

	@Override
	public void addListener() {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Finishes on Back and still passes the key on to the default handler.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
