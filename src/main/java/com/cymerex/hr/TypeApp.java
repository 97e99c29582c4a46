/*
 * Holds per-app configuration in static fields, chosen by the package name. StartTypeApp must run
 * before screens read these fields. It picks the table, ad ids, part names, language, path and
 * feature flags for the matching package. On developer devices it then swaps in a different pair
 * of ad ids, and finally seeds Setting.IndexLang with the default language, overwriting any index
 * loaded before it. A package that matches no branch keeps the field defaults, which leaves Part
 * null.
 */
package com.cymerex.hr;

import android.app.Activity;

import com.dalvevex.arbstandard.ArbSecurity;

public class TypeApp {
	public static boolean IsFree = true;
	public static boolean IsRight = false;
	public static String TableName = "";
	public static int DefIndexLang = 0;
	/**
	 * Paragraph uses its length as the upper bound of the catch-all part 0.
	 */
	public static String[] Part;
	public static String[] PartDescription;
	public static String adsID = "";
	public static String adsInterstitialID = "";
	//-------------------
	public static boolean IsText = true;
	public static boolean IsCartoons = true;
	public static boolean IsParts = true;
	public static boolean IsFace = false;
	public static boolean IsUrl = true;
	// -------------------------------
	public static String DefPath = "//ideas//";
	public static String Notes = "";
	public static String FaceUrl = "";
	/**
	 * Only the hr branch replaces this layout.
	 */
	public static int AboutID = R.layout.ari_about;

	// --------------------------------------------------
	public static void StartTypeApp(Activity act) {
		String packageName = act.getPackageName();
		// Only the fields a branch assigns change; for example, IsUrl keeps its default of true
		// for the first branch.
		if (packageName.equals("com.cymerex.strangearabic")) {
			TableName = "wonders";
			adsID = "YOUR_BANNER_AD_UNIT_ID_WONDERS";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_WONDERS";
			//----------
			Part = new String[] { "منوع" };
			IsRight = true;
			DefIndexLang = 1;
			DefPath += "wonders//";
			IsParts = false;
			IsCartoons = false;
			IsFace = true;
			FaceUrl = "https://social.example/app-page";
		} else if (packageName.equals("com.cymerex.hr")) {
			TableName = "hr";
			adsID = "YOUR_BANNER_AD_UNIT_ID_HR";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_HR";
			//----------------- Part --------------
			Part = new String[] { "HR Basic Information", "HR Studies", "HR Concepts", "HR Terms and Definitions", "Other" };
			IsRight = false;
			DefIndexLang = 0;
			DefPath += "hr//";
			IsParts = true;
			IsCartoons = false;
			IsFace = false;
			IsUrl = false;
			AboutID = R.layout.ari_about_hr;
		} else if (packageName.equals("com.cymerex.medical")) {
			TableName = "medical";
			adsID = "YOUR_BANNER_AD_UNIT_ID_MEDICAL";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_MEDICAL";
			// ----------
			Part = new String[] { "عام" };
			IsRight = true;
			DefIndexLang = 1;
			DefPath += "medical//";
			IsParts = true;
			IsCartoons = false;
			IsFace = false;
			IsUrl = false;
			IsParts = false;
		} else if (packageName.equals("com.cymerex.verse")) {
			TableName = "verse";
			adsID = "YOUR_BANNER_AD_UNIT_ID_VERSE";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_VERSE";
			// ----------
			Part = new String[] { "سليمان العيسى", "نزار قباني", "عمر ابو ريشة", "غادة السمان", "أدونيس", "معين بسيسو", "محمد الفيتوري", "جبران خليل جبران",
					"محمود درويش", "أبو القاسم الشابي", "أحلام مستغانمي", "نازك الملائكة", "جبران خليل جبران", "إيليا أبو ماضي", "حافظ إبراهيم", "أمل دنقل" };
			IsRight = true;
			DefIndexLang = 1;
			DefPath += "verse//";
			IsParts = true;
			IsCartoons = false;
			IsFace = false;
			IsUrl = false;
			IsParts = true;
		} else if (packageName.equals("com.cymerex.makeup")) {
			TableName = "makeup";
			adsID = "YOUR_BANNER_AD_UNIT_ID_MAKEUP";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_MAKEUP";
			// ----------
			Part = new String[] { "مكياج العيون", "مناكير", "تاتو", "حناء" };
			IsRight = true;
			DefIndexLang = 1;
			DefPath += "makeup//";
			IsParts = true;
			IsCartoons = false;
			IsFace = false;
			IsUrl = false;
		} else if (packageName.equals("com.cymerex.fashion")) {
			TableName = "fashion";
			adsID = "YOUR_BANNER_AD_UNIT_ID_FASHION";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_FASHION";
			// ----------
			Part = new String[] { "موضة", "إكسسوارات", "حقائب", "أحذية" };
			IsRight = true;
			DefIndexLang = 1;
			DefPath += "fashion//";
			IsParts = true;
			IsCartoons = false;
			IsFace = false;
			IsUrl = false;
		}
		// ------------------- for test complete
		if (ArbSecurity.isDeveloper(act)) {
			adsID = "ca-app-pub-3940256099942544/6300978111";
			adsInterstitialID = "ca-app-pub-3940256099942544/1033173712";
		}
		// ------------------- Write
		Setting.IndexLang = DefIndexLang;
	}

}
