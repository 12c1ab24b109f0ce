/*
 * State lives in a private preferences file: the install date, the launch count and an opt-out
 * flag. onStart must run on each launch to keep the count and date current. showRateDialogIfNeeded
 * reads them and shows the dialog once either limit is reached. Both buttons set the opt-out flag,
 * so after any answer the dialog is not shown again.
 */
package com.selvorix.amritsar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Date;

/**
 * Asks the user to rate the app once it has been launched often enough or installed long
 * enough. OK opens the app's store page; Cancel stops the question for good.
 */
public class RateThisApp {

	private static final String PREF_NAME = "RateThisApp";
	private static final String KEY_INSTALL_DATE = "rta_install_date";
	private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
	private static final String KEY_OPT_OUT = "rta_opt_out";

	static final int INSTALL_DAYS = 7;
	static final int LAUNCH_TIMES = 10;

	/**
	 * Counts a launch and keeps the date of the first one.
	 */
	public static void onStart(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Zero marks an unset date, so only the first launch writes it.
		if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE, new Date().getTime());
		}
		editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		editor.commit();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		if (pref.getBoolean(KEY_OPT_OUT, false)) {
			return;
		}
		// With no stored date the current time stands in, so the day condition stays false until
		// onStart has recorded a date.
		long installDate = pref.getLong(KEY_INSTALL_DATE, new Date().getTime());
		// Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000; the 24L keeps the
		// product in long arithmetic.
		boolean daysPassed = new Date().getTime() - installDate >= INSTALL_DAYS * 24L * 60 * 60 * 1000;
		// The dialog shows once either limit is met: 10 launches on day 2, or day 8 after only 3
		// launches.
		if (pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES && !daysPassed) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(R.string.rta_dialog_title)
				.setMessage(R.string.rta_dialog_message)
				.setPositiveButton(R.string.rta_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + context.getPackageName())));
						pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
					}
				})
				.setNegativeButton(R.string.rta_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
					}
				}).show();
	}
}
