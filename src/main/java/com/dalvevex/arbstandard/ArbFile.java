/*
 * Resolves a raw resource name to its id in this app's package; ArbLang.load treats the 0 given
 * for an unknown name as an absent file.
 */
package com.dalvevex.arbstandard;

import android.content.Context;

public class ArbFile {
	/**
	 * The raw resource's id by name, 0 when there is none.
	 */
	public static int getRawID(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
}
