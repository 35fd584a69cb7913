package com.ralnebex.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {
	/** Starts the activity with the bundle as its extras. */
	public static void to(Context cont, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(cont, cls);
		// Each key of the bundle becomes an extra the started screen reads from getIntent().
		intent.putExtras(bundle);
		cont.startActivity(intent);
	}
}
