/*
 * Opens external pages in whatever app handles ACTION_VIEW. OpenMoreApp opens a fixed store
 * developer page, and OpenPublicity opens a base URL with the calling app's package name appended;
 * its one-argument form supplies a default base.
 */
package com.cymerex.aristandard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AriGlobal {
    public static void OpenMoreApp(Activity activity) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
        activity.startActivity(myIntent);
    }

    public static void OpenPublicity(Activity activity) {
        OpenPublicity(activity, "http://www.publisher.example/index.php?id=");
    }

    public static void OpenPublicity(Activity activity, String url) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + activity.getPackageName()));
        activity.startActivity(myIntent);
    }
}
