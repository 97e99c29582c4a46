/*
 * Shows a drawable resource or a bitmap alone in a dialog; both Execute overloads build the
 * ImageView and leave the dialog setup to show.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A dialog showing one picture; a tap closes it.
 */
public class ArbDialogImage {

	public void Execute(Activity act, int resId) {
		ImageView image = new ImageView(act);
		image.setImageResource(resId);
		show(act, image);
	}

	public void Execute(Activity act, Bitmap bmp) {
		ImageView image = new ImageView(act);
		image.setImageBitmap(bmp);
		show(act, image);
	}

	private void show(Activity act, ImageView image) {
		final Dialog dialog = new Dialog(act);
		dialog.setContentView(image);
		// A touch outside the picture closes the dialog, and the click listener below closes it on
		// a tap on the picture itself.
		dialog.setCanceledOnTouchOutside(true);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
