package com.ralnebex;

/**
 * The app's position in the app list, a build setting (R.integer.app_list_pos) that
 * RalneBexApplication sets at start. Entries and config files are picked by it.
 */
public class AppInitCfg {
	/**
	 * Holds 1 until RalneBexApplication.onCreate sets the build value.
	 */
	private static int mAppListPos = 1;

	public static int getAppListPos() {
		return mAppListPos;
	}

	public static void setAppListPos(int appListPos) {
		mAppListPos = appListPos;
	}
}
