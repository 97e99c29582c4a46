/*
 * Gives the app's screens a delayed start sequence, phrase translation through a held ArbLang, and
 * a back press that needs two presses when IsDoubleClose is set. Subclasses fill in startSetting,
 * reloadLanguageReg and showProgram, which startTimer calls once, SPLASH_TIME ms after it is
 * called. getLang translates nothing until setLayoutLang has stored an ArbLang.
 */
package com.dalvevex.arblanguage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base of the app's screens: the start steps after the splash, the language of the texts and the
 * double back press that closes a screen.
 */
public class ArbLangActivity extends Activity {
	public static final int SPLASH_TIME = 1500;
	public static final int DOUBLE_CLOSE_TIME = 2000;

	public boolean IsDoubleClose = false;
	private ArbLang lang;
	/**
	 * The starting value puts the first press outside the window for any uptime of 0 or more: now
	 * - (-2001) is always greater than 2000.
	 */
	private long lastBackTime = -DOUBLE_CLOSE_TIME - 1;

	/**
	 * After the splash, runs startSetting, reloadLanguageReg and showProgram, in that order, on the
	 * UI thread.
	 */
	public void startTimer() {
		// Posting to the main looper runs the three steps on the UI thread whichever thread calls
		// startTimer.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startSetting();
				reloadLanguageReg();
				showProgram();
			}
		}, SPLASH_TIME);
	}

	public void startSetting() {
	}

	public void reloadLanguageReg() {
	}

	public void showProgram() {
	}

	public String getLang(String text) {
		// Before setLayoutLang has run, text comes back untranslated.
		if (lang == null) {
			return text;
		}
		return lang.getLang(text);
	}

	/**
	 * Translates the text of each text view under layout and keeps lang for getLang.
	 */
	public void setLayoutLang(ArbLang lang, LinearLayout layout) {
		this.lang = lang;
		translate(layout);
	}

	private void translate(View view) {
		// The walk is depth first, and a ViewGroup is only descended into, never given text
		// itself.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				translate(group.getChildAt(i));
			}
		} else if (view instanceof TextView && !(view instanceof EditText)) {
			TextView textView = (TextView) view;
			textView.setText(getLang(textView.getText().toString()));
		}
	}

	@Override
	public void onBackPressed() {
		long now = SystemClock.uptimeMillis();
		// Trace with IsDoubleClose set: a press at 10000 gives 10000 - (-2001) > 2000, so the
		// toast shows and lastBackTime becomes 10000. A press at 11500 is only 1500 later and goes
		// to super, which closes the screen. A press at 13000 would be 3000 later and toast again.
		// With IsDoubleClose false, every press goes straight to super.
		if (IsDoubleClose && now - lastBackTime > DOUBLE_CLOSE_TIME) {
			lastBackTime = now;
			Toast.makeText(this, getLang("Press back again to exit"), Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}

	// ---- Ad service stand-in: ads are not rebuilt here; no ad shows and nothing fails. ----

	public void startAdmob(String unitId, int layoutId, boolean isBanner) {
	}

	public void startAdmobInterstitial(String unitId, boolean isShowNow) {
	}

	public void showAdmobThread() {
	}
}
