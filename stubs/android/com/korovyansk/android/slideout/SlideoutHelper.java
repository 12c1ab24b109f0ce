/*
 * Stand-in for the slide-out menu library's SlideoutHelper: shows the app's slideout layout, with
 * the menu in slideout_placeholder and the picture kept by SlideoutActivity.prepare() in
 * slidedout_cover, slid aside so that the prepared width of it stays in view. Tapping the picture
 * closes the menu.
 */
package com.korovyansk.android.slideout;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class SlideoutHelper {

	private final Activity mActivity;
	private ImageView mCover;

	public SlideoutHelper(Activity activity) {
		mActivity = activity;
	}

	private int id(String name, String type) {
		return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
	}

	public void activate() {
		mActivity.setContentView(id("slideout", "layout"));
		mCover = (ImageView) mActivity.findViewById(id("slidedout_cover", "id"));
		if (SlideoutActivity.sCoverBitmap != null) {
			mCover.setImageBitmap(SlideoutActivity.sCoverBitmap);
		}
		mCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	public void open() {
		int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
		int visible = SlideoutActivity.sWidth >= 0 ? SlideoutActivity.sWidth : screenWidth / 4;
		mCover.setTranslationX(screenWidth - visible);
	}
}
