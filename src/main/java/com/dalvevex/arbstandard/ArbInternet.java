/*
 * Reads the active network from the system connectivity service to tell whether the device is
 * online and over which link. It also opens the store and share screens for this app. storeLink
 * builds the store link from the package name, and ratingApp and shareApp both use it.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class ArbInternet {

	public static class StateInternet {
		public boolean IsWifi = false;
		public boolean IsMobile = false;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service, the device counts as offline.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isInternet(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static StateInternet getStateInternet(Context context) {
		StateInternet state = new StateInternet();
		NetworkInfo info = activeNetwork(context);
		if (info != null && info.isConnected()) {
			// Offline leaves both flags false, and so does a connected network that is neither
			// Wi-Fi nor mobile.
			state.IsWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
			state.IsMobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return state;
	}

	private static String storeLink(Activity act) {
		return "market://details?id=" + act.getPackageName();
	}

	/**
	 * Opens this app's store page.
	 */
	public static void ratingApp(Activity act) {
		// startActivity throws ActivityNotFoundException if no installed app handles market links.
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(act))));
	}

	public static void shareApp(Activity act) {
		String name = act.getApplicationInfo().loadLabel(act.getPackageManager()).toString();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, name);
		share.putExtra(Intent.EXTRA_TEXT, name + "\n" + storeLink(act));
		// The chooser is titled with the app's label, which is also the subject and the first line
		// of the text.
		act.startActivity(Intent.createChooser(share, name));
	}
}
