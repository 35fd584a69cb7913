/*
 * Stand-in for the Umeng analytics SDK, a remote tracking service whose served jar does not load
 * on the JVM: each call is only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	/**
	 * Unlike the Umeng SDK, which records the event for reporting, this stub only writes the event
	 * to the log.
	 */
	public static void onEvent(Context cont, String eventId, Map<String, String> map) {
		Log.i(TAG, "onEvent " + eventId + " " + map);
	}

	public static void onResume(Context cont) {
		Log.i(TAG, "onResume " + cont.getClass().getSimpleName());
	}

	public static void onPause(Context cont) {
		Log.i(TAG, "onPause " + cont.getClass().getSimpleName());
	}
}
