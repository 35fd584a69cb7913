package com.ralnebex.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class ToolUtils {
	/** The manifest's versionName, or an empty string when it can't be read. */
	public static String getVersionNameFromXml(Context cont) {
		try {
			// Looks up the app's own package. versionName itself is null when the manifest sets
			// none.
			return cont.getPackageManager().getPackageInfo(cont.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Shows a dialog with the title, the message and one OK button. */
	public static void pub_showDiagMessage_Effect(String title, String message, Context cont) {
		// A null listener lets OK just close the dialog. cont must be able to show a window, such
		// as an Activity.
		new AlertDialog.Builder(cont).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
