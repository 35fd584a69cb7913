/*
 * Shows a short toast; BaseActivity uses it to report an empty list.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.widget.Toast;

public class WarnUtils {
	public static void toast(Context cont, String message) {
		Toast.makeText(cont, message, Toast.LENGTH_SHORT).show();
	}
}
