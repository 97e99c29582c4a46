/*
 * Sets a permit-all StrictMode policy for the calling thread only, so network or disk work there
 * is not flagged.
 */
package com.dalvevex.arbstandard;

import android.os.StrictMode;

public class ArbSystem {
	/**
	 * Lets the app make network calls on the main thread.
	 */
	public static void enableAndroid4() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}
}
