package com.selvorix.amritsar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test): the stand-in server, then the app from its launcher activity
 * on a phone that is online, with a fix in Amritsar. Each screen that the app shows on the way is
 * printed with its title and texts and saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private int count;

	@Test
	public void start() throws IOException {
		// Reading AppDriver.server loads that class, which starts the stub server before the
		// driver is built.
		System.out.println("Stand-in server on port " + AppDriver.server.getPort());
		AppDriver driver = new AppDriver();
		// Screens are printed and saved just before they are covered or closed, so every screen on
		// the way is kept, not only the last.
		driver.onLeave = new AppDriver.Screen() {
			public void shown(Activity activity) {
				show(activity);
			}
		};
		show(driver.launch());
		for (android.content.Intent intent : driver.external) {
			System.out.println("Handed to another app: " + intent);
		}
	}

	private void show(Activity activity) {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		// Numbered from 01 in the order shown, so the saved files sort in time order: 01-...,
		// 02-....
		String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
		System.out.println("== " + name + " (" + activity.getTitle() + ")" + texts);
		// A view not yet laid out has zero size, and createBitmap throws on zero, so such a screen
		// is only printed.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/screens/" + name + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.out.println("   saved " + file);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n   ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
