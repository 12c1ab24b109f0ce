/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver: hands each push-service intent to
 * the app's GCMIntentService (the class GCMIntentService in the app's package).
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(service);
		setResult(android.app.Activity.RESULT_OK, null, null);
	}
}
