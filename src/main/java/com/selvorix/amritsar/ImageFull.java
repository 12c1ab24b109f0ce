/*
 * A full-screen activity with no title bar that hands both extras to ImageLoader.DisplayImage,
 * which loads the photo into a zoomable ImageViewTouch.
 */
package com.selvorix.amritsar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.selvorix.imagezoom.ImageViewTouch;

import lazyloading.ImageLoader;

/**
 * One hotel photo (extra "ImageUrl", cached under extra "image") full screen, zoomable.
 */
public class ImageFull extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zoomimage);
		ImageViewTouch image = (ImageViewTouch) findViewById(R.id.imgBackground);
		// The second extra is prefixed with an empty string, so a missing "image" extra arrives as
		// the text "null".
		new ImageLoader(this).DisplayImage(getIntent().getStringExtra("ImageUrl"), image,
				"" + getIntent().getStringExtra("image"));
	}
}
