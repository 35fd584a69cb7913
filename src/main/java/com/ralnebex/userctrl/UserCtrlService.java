package com.ralnebex.userctrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserCtrlService {
	/**
	 * False when the device's date is before the server's check date (yyyy-MM-dd), or that date
	 * is empty or unreadable.
	 */
	public static boolean NetTimeValid(String strCheckDate) {
		try {
			// Parsing is lenient, so 2021-13-01 rolls over to 2022-01-01. A null date throws
			// NullPointerException, which is caught below.
			Date checkDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(strCheckDate);
			// The date parses to its midnight, so today's date is valid all day.
			return !new Date().before(checkDate);
		} catch (ParseException | NullPointerException e) {
			return false;
		}
	}
}
