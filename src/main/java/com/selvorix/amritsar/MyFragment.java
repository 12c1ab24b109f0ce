/*
 * Hosts a slide-out menu: on create it activates SlideoutHelper, places a SlideLayout fragment
 * tagged "menu" in the placeholder, opens the menu and registers itself with MyApplication. Back
 * press finishes every registered activity, then saves a preference flag and finishes.
 */
package com.selvorix.amritsar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.korovyansk.android.slideout.SlideoutHelper;

public class MyFragment  extends FragmentActivity
{


	private SlideoutHelper mSlideoutHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mSlideoutHelper = new SlideoutHelper(this);
		mSlideoutHelper.activate();
		
		getSupportFragmentManager().beginTransaction().replace(R.id.slideout_placeholder, new SlideLayout(), "menu").commit();
		mSlideoutHelper.open();
		
		((MyApplication)getApplicationContext()).addActivity(this);

	}

	public SlideoutHelper getSlideoutHelper() 
	{
		return mSlideoutHelper;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		((MyApplication)getApplicationContext()).clearStack();
		// clearStack always empties the list, so this branch runs on every back press.
		if(MyApplication.activityList.isEmpty())
		{
			SharedPreferences shPrefrence=getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
			SharedPreferences.Editor shPrefEditor=shPrefrence.edit();
			shPrefEditor.putBoolean(getString(R.string.isFragment), true);
			shPrefEditor.commit();
			finish();
		}

	}

}
