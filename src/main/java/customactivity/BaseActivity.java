package customactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;

import constantcodes.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import pojo.HotelInfo;

/**
 * Base of the app's screens: the custom title bar text, the alerts and toasts they share, the
 * locality of a fix, image download and save, and the hotel header of the booking screens.
 */
public abstract class BaseActivity extends Activity {

	protected TextView txt_title_bar;

	public abstract void initComponents();

	public abstract void addListener();

	/**
	 * Mode "" only reports the message with OK. "Non finish" offers the wireless settings or
	 * Cancel; "Finish" does the same and closes the screen after either answer.
	 */
	public void showNetworkAlert(int title, int message, String mode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// mode must not be null. "" gives the plain OK alert, and any mode other than "Finish" (in
		// any case) gives the settings alert that does not close.
		if (mode.equals("")) {
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else {
			final boolean finish = mode.equalsIgnoreCase("Finish");
			// A Finish alert can't be dismissed with back, so the screen always closes through one
			// of the two buttons.
			builder.setCancelable(!finish);
			builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// The screen finishes right after starting settings, so back from settings
					// returns to the screen below it.
					if (finish) {
						finish();
					}
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (finish) {
						finish();
					}
				}
			});
		}
		builder.create().show();
	}

	public void showAlert(String title, String message) {
		showInfo(title, message, false);
	}

	public void showAlertFinish(String title, String message) {
		showInfo(title, message, true);
	}

	/** The message with OK; with finish, it can't be cancelled and OK closes the screen. */
	private void showInfo(String title, String message, final boolean finish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setCancelable(!finish);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (finish) {
					finish();
				}
			}
		});
		builder.create().show();
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Offers the settings screen of the given action (kind "Network" or "Location") or Cancel.
	 */
	public void EnableAlert(final String action, int message, String kind) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alertDialogTitle);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(action);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Returns the locality of the first address found for the point, or "" when there is none.
	 * It may block, so callers run it off the UI thread.
	 */
	public String getFromLocation(double latitude, double longitude, int maxResults) {
		String locality = "";
		try {
			// Geocoder uses a network service and throws IOException when the service can't be
			// reached. "" is returned then.
			List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(
					latitude, longitude, maxResults);
			// Only the first address counts. A first address without a locality also gives "".
			if (addresses != null && !addresses.isEmpty()
					&& addresses.get(0).getLocality() != null) {
				locality = addresses.get(0).getLocality();
			}
		} catch (IOException e) {
			Log.e("Geocoder", "" + e.getMessage());
		}
		return locality;
	}

	/**
	 * Downloads the image and saves it under the given name in the app folder.
	 */
	public Bitmap getBitmapFromURL(String src, String name) {
		Bitmap bitmap = null;
		try {
			// This is network I/O, so callers run it off the UI thread. A null result means the
			// download or the decode failed, and then nothing is saved.
			HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			if (bitmap != null) {
				savepic(bitmap, name);
			}
		} catch (IOException e) {
			Log.e("ERR", e.toString());
		}
		return bitmap;
	}

	public void savepic(Bitmap bitmap, String name) {
		File folder = new File(Constants.appfolderDirectory);
		// The result of mkdirs is not needed, because a folder that can't be made shows up as the
		// IOException below.
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			// PNG is lossless, so the quality of 100 has no effect. The file keeps the name
			// exactly as given, with no extension added.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			Log.e("ERR", e.toString());
		}
	}

	/**
	 * Fills the hotel header of the booking screens, as the hotel detail screen does.
	 */
	public void setHotelInfo(HotelInfo hotelinfo) {
		ImageView imgHotel = (ImageView) findViewById(R.id.img_hotel_thumbnail);
		((MyApplication) getApplicationContext()).getImageURL(hotelinfo.getThumbNailUrl(), imgHotel,
				hotelinfo.getHotelId() + "HotelDetail");
		((TextView) findViewById(R.id.txt_hotel_name)).setText(Html.fromHtml(hotelinfo.getName()));
		// Both ratings are strings that must parse as a float, or Float.valueOf throws
		// NumberFormatException.
		setRating((RatingBar) findViewById(R.id.rating_hotel_self),
				Float.valueOf(hotelinfo.getHotelRating()), R.id.txt_hotel_notrated_self, true);
		setRating((RatingBar) findViewById(R.id.rating_hotel_trip),
				Float.valueOf(hotelinfo.getTripAdvisorRating()), R.id.txt_hotel_notrated_trip, false);
	}

	private void setRating(RatingBar bar, float rating, int notRatedId, boolean starCount) {
		// A rating of 0 or less means not rated. The bar is hidden and its "not rated" text is
		// shown instead.
		if (rating > 0) {
			if (starCount) {
				// Only the hotel's own bar gets a star count, the rating rounded: 3.5 gives 4
				// stars with 3.5 filled. The TripAdvisor bar keeps the star count of its layout.
				bar.setNumStars(Math.round(rating));
			}
			bar.setRating(rating);
			bar.setIsIndicator(true);
		} else {
			bar.setVisibility(View.GONE);
			findViewById(notRatedId).setVisibility(View.VISIBLE);
		}
	}
}
