/*
 * Keeps the app's settings as static fields and lets the user edit them on a settings screen. Most
 * values live in an Options table reached through Global.con: ReloadSetting reads them, and
 * WriteSetting saves them, which finish triggers whenever the screen closes. Only the language
 * index goes to SharedPreferences, through ReloadRegister and WriteRegister. Every table value is
 * stored as text under its key, so SetInt and SetBool convert to strings before calling SetStr.
 * AddMessage gathers a static text that onCreate shows on the screen.
 */
package com.cymerex.hr;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvevex.arblanguage.ArbLangActivity;
import com.dalvevex.arbstandard.ArbSecurity;

public class Setting extends ArbLangActivity {
	// -----------------------------------
	public static int AddSizeFont = 6;
	/**
	 * 0, 1 and 2 match the English, Arabic and French radio buttons in WriteRegister;
	 * TypeApp.StartTypeApp overwrites it with the app's default.
	 */
	public static int IndexLang = 1;
	public static int SizeFont = 10;
	/**
	 * Static, so text added by AddMessage builds up for the whole process until the screen shows
	 * it.
	 */
	private static String Message = "";
	//-----------------------------------
	public static boolean IsWifi = true;
	public static boolean Is3G = true;
	public static boolean IsSaveImage = true;
	public static boolean IsStartApp = true;
	public static int IndexMoreApp = 0;
	public static boolean IsImage = true;
	public static boolean IsText = true;
	// -----------------------------------
	public CheckBox checkIsWifi;
	public CheckBox checkIs3G;
	public CheckBox checkIsSaveImage;
	public CheckBox checkIsImage;
	public CheckBox checkIsText;
	// -----------------------------------
	public RadioButton radioIsEnglish;
	public RadioButton radioIsArabic;
	public RadioButton radioIsFrench;
	public SeekBar seekSizeFont;
	public TextView textTest;

	// --------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// -------------- language -----------
		Global.SetLayoutLang(this, R.id.layoutMain);
		// ----------------================
		checkIsWifi = (CheckBox) findViewById(R.id.checkIsWifi);
		checkIs3G = (CheckBox) findViewById(R.id.checkIs3G);
		checkIsSaveImage = (CheckBox) findViewById(R.id.checkIsSaveImage);
		radioIsEnglish = (RadioButton) findViewById(R.id.radioIsEnglish);
		radioIsArabic = (RadioButton) findViewById(R.id.radioIsArabic);
		radioIsFrench = (RadioButton) findViewById(R.id.radioIsFrench);
		seekSizeFont = (SeekBar) findViewById(R.id.seekSizeFont);
		textTest = (TextView) findViewById(R.id.textTest);
		checkIsText = (CheckBox) findViewById(R.id.checkIsText);
		checkIsImage = (CheckBox) findViewById(R.id.checkIsImage);

		// Exactly one button is checked as long as IndexLang is 0, 1 or 2.
		radioIsEnglish.setChecked(IndexLang == 0);
		radioIsArabic.setChecked(IndexLang == 1);
		radioIsFrench.setChecked(IndexLang == 2);

		// The Arabic option appears only in apps whose default language index is 1.
		if (TypeApp.DefIndexLang != 1) {
			radioIsArabic.setVisibility(View.GONE);
		}
		checkIsWifi.setChecked(IsWifi);
		checkIs3G.setChecked(Is3G);
		checkIsSaveImage.setChecked(IsSaveImage);
		checkIsText.setChecked(IsText);
		checkIsImage.setChecked(IsImage);
		// The image checkbox can be edited only when both TypeApp flags are set; otherwise it just
		// shows the stored value.
		checkIsImage.setEnabled(TypeApp.IsCartoons && TypeApp.IsText);
		seekSizeFont.setProgress(SizeFont);
		textTest.setTextSize(SizeFont + AddSizeFont);
		seekSizeFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Previews the size live, using the same offset as the saved value.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textTest.setTextSize(progress + AddSizeFont);
			}

		});
		// The backup row appears only on developer devices; any exception in this block is
		// swallowed, so the screen still opens without the message.
		try {
			if (ArbSecurity.isDeveloper(this)) {
				findViewById(R.id.layoutBackup).setVisibility(View.VISIBLE);
			}
			TextView textMessage = (TextView) findViewById(R.id.textMessage);
			textMessage.setText(Message);
		} catch (Exception ex) {

		}
	}

	public static void AddMessage(String mes) {
		// Each message is wrapped in newlines: adding a and then b gives "\na\n\nb\n".
		Message += "\n" + mes + "\n";
	}

	public static void AddMessage(String name, String mes) {
		Message += "\n" + name + ":" + mes + "\n";
	}

	// -------------- public static functions -------------
	public static void ReloadRegister(Activity curr) {
		// The preference file is named after the app_name string, the same file WriteRegister
		// writes.
		SharedPreferences myPrefs = curr.getSharedPreferences(curr.getString(R.string.app_name), MODE_PRIVATE);
		// Only the language comes from here; the other settings load through ReloadSetting.
		IndexLang = myPrefs.getInt("IndexLang", IndexLang);
	}

	public static String GetVersion() {
		return GetStr("Version", "");
	}

	public static void SetVersion(String ver) {
		SetStr("Version", ver);
	}

	public static int GetUpdateNumber() {
		return GetInt("UpdateNumber", 0);
	}

	public static String GetNameUser() {
		return GetStr("NameUser", "");
	}

	public static int GetUpdatePartNumber() {
		return GetInt("UpdatePartNumber", 0);
	}

	public static void SetUpdateNumber(int number) {
		SetInt("UpdateNumber", number);
	}

	public static void SetNameUser(String name) {
		SetStr("NameUser", name);
	}

	public static void SetUpdatePartNumber(int number) {
		SetInt("UpdatePartNumber", number);
	}

	// escapes single quotes for use inside an SQL string literal
	private static String quote(String s) {
		return String.valueOf(s).replace("'", "''");
	}

	public static String GetStr(String key, String defaultValue) {
		// Each value sits in the Name column of Options, in the row whose key column equals the
		// quoted key.
		return Global.con.getValueStr("Options", "Name", "key = '" + quote(key) + "'", defaultValue);
	}

	public static int GetInt(String key, int defaultValue) {
		return Global.con.getValueInt("Options", "Name", "key = '" + quote(key) + "'", defaultValue);
	}

	public static Boolean GetBool(String key, Boolean defaultValue) {
		return Global.con.getValueBool("Options", "Name", "key = '" + quote(key) + "'", defaultValue);
	}

	public static void SetStr(String key, String value) {
		// Deleting before inserting keeps a single row per key, so a repeated set replaces the old
		// value.
		String sql = " delete from Options where key = '" + quote(key) + "'";
		Global.con.execute(sql);
		sql = " insert into Options ( key, Name) values ('" + quote(key) + "' , '" + quote(value) + "')";
		Global.con.execute(sql);
	}

	public static void SetInt(String key, int value) {
		// Stored as decimal text; 12 becomes "12".
		SetStr(key, Integer.toString(value));
	}

	public static void SetBool(String key, Boolean value) {
		// Stored as the text true or false.
		SetStr(key, Boolean.toString(value));
	}

	// ---------------------------------------
	// ================== Reload الضبط
	public static void ReloadSetting() {
		// Each read passes the current field as its default, so a key that was never written keeps
		// the value already in the field.
		Is3G = GetBool("Is3G", Is3G);
		IsWifi = GetBool("IsWifi", IsWifi);
		// The key is IsSaveImage1, not the field name; WriteSetting uses the same key.
		IsSaveImage = GetBool("IsSaveImage1", IsSaveImage);
		SizeFont = GetInt("SizeFont", SizeFont);
		IsText = GetBool("IsText", IsText);
		IsImage = GetBool("IsImage", IsImage);
		IndexMoreApp = GetInt("IndexMoreApp", IndexMoreApp);
		IsStartApp = GetBool("IsStartApp", IsStartApp);
	}

	// ================== كتابة الضبط وكتابة اللغة
	public void WriteSetting() {
		// The controls are copied into the statics first so the rest of the app sees the new
		// values, and only then saved.
		Is3G = checkIs3G.isChecked();
		IsWifi = checkIsWifi.isChecked();
		IsSaveImage = checkIsSaveImage.isChecked();
		SizeFont = seekSizeFont.getProgress();
		IsText = checkIsText.isChecked();
		IsImage = checkIsImage.isChecked();
		// ----------------- Pref -------------------
		SetBool("Is3G", Is3G);
		SetBool("IsWifi", IsWifi);
		SetBool("IsSaveImage1", IsSaveImage);
		SetBool("IsText", IsText);
		SetBool("IsImage", IsImage);
		SetInt("SizeFont", SizeFont);
		// The language goes to SharedPreferences and not to the Options table.
		WriteRegister();
	}

	// --------------------------------------
	public static void StartApp() {
		// Counts app starts; going past 1000 wraps to 26, so 1000 becomes 1001 and then 26.
		IndexMoreApp++;
		if (IndexMoreApp > 1000) {
			IndexMoreApp = 26;
		}
		SetInt("IndexMoreApp", IndexMoreApp);
		// Clears the flag only in the table; the static field stays true until the next
		// ReloadSetting.
		if (IsStartApp) {
			SetBool("IsStartApp", false);
		}
	}

	// -----------------------------------------------------------------------------------
	public boolean WriteRegister() {
		// French is checked first and then Arabic; with neither checked the index is 0.
		if (radioIsFrench.isChecked()) {
			IndexLang = 2;
		} else if (radioIsArabic.isChecked()) {
			IndexLang = 1;
		} else {
			IndexLang = 0;
		}
		SharedPreferences myPrefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("IndexLang", IndexLang);
		// commit writes synchronously; its result is ignored and the method returns true.
		editor.commit();
		return true;
	}

	//-----------------------------------------------------------------------------------
	public void clickBackup(View v) {
		//------------- Backup -----------------
		Global.con.backupDB("ideas//");
	} 

	@Override
	public void finish() {
		// Saving here means any close that goes through finish stores the controls before the
		// activity ends.
		WriteSetting();
		super.finish();
	}


}
