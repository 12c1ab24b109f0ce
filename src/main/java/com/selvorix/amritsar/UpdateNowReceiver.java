/*
 * Handles a notification action: it cancels that notification, collapses open system dialogs and
 * opens the app's store listing page.
 */
package com.selvorix.amritsar;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UpdateNowReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		
		// A missing notificationId extra defaults to 0, so notification 0 is then cancelled.
		int notificationId = intent.getIntExtra("notificationId", 0);
		NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.cancel(notificationId);
		
		Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);

		Uri twitterProfileLocation = Uri
				.parse("https://play.google.com/store/apps/details?id=com.selvorix.amritsar");
		Intent twitterProfileIntent = new Intent(Intent.ACTION_VIEW,
				twitterProfileLocation);
		// NEW_TASK is required because a receiver's context is not an activity.
		twitterProfileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(twitterProfileIntent);

	}
}
