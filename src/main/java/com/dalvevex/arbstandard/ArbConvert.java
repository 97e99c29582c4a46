/*
 * Converts text to an int, giving 0 for null, blank, non-numeric or out-of-range text.
 */
package com.dalvevex.arbstandard;

public class ArbConvert {
	/**
	 * The trimmed text as an int, 0 when it is no number.
	 */
	public static int StrToInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
