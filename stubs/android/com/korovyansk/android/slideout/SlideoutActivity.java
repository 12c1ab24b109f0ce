/*
 * Stand-in for the slide-out menu library's SlideoutActivity: its static screen size and
 * prepare(), which keeps a picture of the screen that opens the menu.
 */
package com.korovyansk.android.slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class SlideoutActivity {

	public static int height;
	public static int width;

	static Bitmap sCoverBitmap;
	static int sWidth = -1;

	public static void prepare(Activity activity, int id, int width) {
		if (sCoverBitmap != null) {
			sCoverBitmap.recycle();
			sCoverBitmap = null;
		}
		View view = activity.findViewById(id);
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
			sCoverBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(sCoverBitmap));
		}
		sWidth = width;
	}
}
