/*
 * Turns push callbacks into output the user sees. Registration success and errors go out as a
 * broadcast carrying a "message" extra under DISPLAY_MESSAGE_ACTION, while incoming messages and
 * deleted-message notices each become a system notification. Every notification takes its own id
 * from a shared counter. That id serves as the notification id and as the request code of both
 * pending intents, so earlier notifications keep their own extras.
 */
package com.selvorix.amritsar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives the push service's callbacks. Registration and errors are broadcast to the splash
 * screen, which waits for them; a message is posted as a notification that opens
 * CheckNotification, with an "update now" action handled by UpdateNowReceiver.
 */
public class GCMIntentService extends GCMBaseIntentService {

	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";

	/**
	 * Shared by all callbacks; it starts at 0 in each new process, so ids restart when the process
	 * is recreated.
	 */
	private static int notificationCount = 0;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		displayMessage(context, getString(R.string.gcm_registered));
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		generateNotification(context, intent.getStringExtra("message"));
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		generateNotification(context, getString(R.string.gcm_deleted, total));
	}

	@Override
	protected void onError(Context context, String errorId) {
		// Concatenating with an empty string turns a null errorId into the text "null" instead of
		// passing null.
		displayMessage(context, "" + errorId);
	}

	private static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}

	/**
	 * Synchronized so two messages cannot take the same id from the counter.
	 */
	private static synchronized void generateNotification(Context context, String message) {
		int notificationId = ++notificationCount;
		Intent open = new Intent(context, CheckNotification.class).putExtra("message", message);
		// NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP finishes
		// whatever lies above an existing CheckNotification.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Intent update = new Intent(context, UpdateNowReceiver.class).putExtra("notificationId",
				notificationId);
		// FLAG_UPDATE_CURRENT with a distinct request code per notification keeps each one's
		// "message" and "notificationId" extras apart; the action carries the id to
		// UpdateNowReceiver.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.amritsar_notificatio_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, notificationId, open,
						PendingIntent.FLAG_UPDATE_CURRENT))
				.addAction(0, context.getString(R.string.update_now), PendingIntent.getBroadcast(
						context, notificationId, update, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				notificationId, notification);
	}
}
