/*
 * Stand-in for the GCM client library's constants: the intents and extras of the push service.
 */
package com.google.android.gcm;

public final class GCMConstants {
	public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_SPECIAL_MESSAGE = "message_type";
	public static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";

	private GCMConstants() {
	}
}
