/*
 * Shows a full-screen light dialog, built from a layout resource, with the app name and the
 * installed version, and turns its web and email text views into links. The four shorter Execute
 * overloads all end in the five-argument one, and the default layout is R.layout.ari_about. Any
 * layout passed in must contain the textVersion, textApp, textWeb and textEmail views, because
 * each is looked up and used directly.
 */
package com.cymerex.aristandard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class AriAbout {
    /**
     * Reads versionName of the calling app's own package from the package manager. Any exception
     * there returns the fixed fallback string instead of propagating.
     */
    public String GetVersionName(Activity act) {
        String version;
        try {
            version = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "1.0.0.1";
        }
        return version;
    }

    @SuppressLint("InlinedApi")
    public void Execute(final Activity activity, String YouText, String WebUrl, boolean IsRight, int id) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.setContentView(id);
        dialog.setTitle("About");
        dialog.setCanceledOnTouchOutside(true);
        // Views are looked up inside the dialog's content, so these lookups must come after
        // setContentView.
        final TextView textVersion = (TextView) dialog.findViewById(R.id.textVersion);
        textVersion.setText("Version: " + GetVersionName(activity));
        TextView textApp = (TextView) dialog.findViewById(R.id.textApp);
        textApp.setText(activity.getString(R.string.app_name));
        final TextView textWeb = (TextView) dialog.findViewById(R.id.textWeb);
        textWeb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + textWeb.getText().toString() + "/"));
                activity.startActivity(myIntent);
            }
        });
        final TextView textMail = (TextView) dialog.findViewById(R.id.textEmail);
        textMail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens a mail composer addressed to whatever text the email view displays.
                Intent myIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + textMail.getText().toString()));
                activity.startActivity(myIntent);
            }
        });
        dialog.show();
    }

    public void Execute(Activity act) {
        Execute(act, "", "", true);
    }

    public void Execute(Activity act, String YouText) {
        Execute(act, YouText, "", true);
    }

    /**
     * The no-layout overloads pass through here to the default about layout.
     */
    public void Execute(Activity act, String YouText, String WebUrl, boolean IsRight) {
        Execute(act, YouText, WebUrl, IsRight, R.layout.ari_about);
    }

    public void Execute(Activity act, int id) {
        Execute(act, "", "", true, id);
    }
}
