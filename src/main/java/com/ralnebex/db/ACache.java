package com.ralnebex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;

/**
 * The app's persistent key/value store. A null value is stored as empty.
 */
public class ACache {
	private final SharedPreferences mPrefs;

	private ACache(Context cont) {
		// Each get makes a new wrapper over the same "ACache" file, so all instances see the same
		// data.
		mPrefs = cont.getSharedPreferences("ACache", Context.MODE_PRIVATE);
	}

	public static ACache get(Context cont) {
		return new ACache(cont);
	}

	public void put(String key, String value) {
		// Writing "" for null keeps a stored null apart from a missing key, for which getAsString
		// gives null.
		mPrefs.edit().putString(key, value == null ? "" : value).commit();
	}

	public String getAsString(String key) {
		return mPrefs.getString(key, null);
	}

	/** True when the key holds today's date, as written after a day's update. */
	public boolean hasUpdateFromNetToday(String key) {
		return DateUtils.getCurrentDayStr().equals(getAsString(key));
	}

	/** True only when netVerNum is above the version stored under the key; none stored counts as new. */
	public boolean isNetFileVersionNew(String key, int netVerNum) {
		String strVer = getAsString(key);
		// A blank stored version counts as new. A non-numeric one makes parseInt throw
		// NumberFormatException.
		return !StringUtil.isNotEmpty(strVer) || netVerNum > Integer.parseInt(strVer);
	}
}
