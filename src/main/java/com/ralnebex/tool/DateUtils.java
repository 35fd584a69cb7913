/*
 * Gives today's date as text; ACache compares it to tell whether a day's update is already done.
 */
package com.ralnebex.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/** Today as yyyy-MM-dd. */
	public static String getCurrentDayStr() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
