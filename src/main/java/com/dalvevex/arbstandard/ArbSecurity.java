/*
 * Reads the debuggable bit of the app's ApplicationInfo flags; MenuTest sets this bit to make the
 * settings screen show its backup button.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ArbSecurity {
	/**
	 * True for a debuggable build.
	 */
	public static boolean isDeveloper(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
