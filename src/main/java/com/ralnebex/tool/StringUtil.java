package com.ralnebex.tool;

public class StringUtil {
	/** True for a string that is neither null nor blank. */
	public static boolean isNotEmpty(String str) {
		// trim() makes a whitespace-only string, such as "  ", count as empty.
		return str != null && str.trim().length() > 0;
	}
}
