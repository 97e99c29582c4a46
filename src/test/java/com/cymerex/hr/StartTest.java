/*
 * Checks what happens at start and across restarts. The splash gives way to the main screen with
 * only this app's tabs, and the first sync fills the database, which a later start keeps as it is.
 * Settings and language persist to the next Start.launch, back needs two presses, and a page tab
 * can be turned on. Each check of a saved choice finishes the settings screen first, because the
 * choices are stored when that screen closes.
 */
package com.cymerex.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvevex.arblanguage.ArbLangActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppCase {

	@Test
	public void startShowsTheMainScreenAndSetsUpTheDatabaseOnce() throws Exception {
		Main main = Start.launch();
		assertEquals(View.GONE, main.findViewById(R.id.include_splash).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_main).getVisibility());
		assertEquals("Parts", label(main, "tabParts"));
		assertEquals("Last", label(main, "tabLast"));
		assertEquals("FAV", label(main, "tabFav"));
		// Cartoons and face tabs are not added for this app.
		assertNull(label(main, "tabCartoons"));
		assertNull(label(main, "tabFace"));
		// The parts list shows five parts.
		assertEquals(5, ((android.widget.ListView) main.findViewById(R.id.listParts)).getCount());
		assertEquals(Global.DataBase, Setting.GetVersion());
		// Each start raises the stored IndexMoreApp by one: 1 after the first start and 2 after
		// the second, even though AppCase resets the static field to 0.
		assertEquals(1, Setting.GetInt("IndexMoreApp", 0));
		assertEquals(12, count("select count(*) from data"));

		// The server is stopped before the second start, and the count staying at 12 shows the
		// database is neither rebuilt nor emptied.
		server.stop();
		Start.launch();
		assertEquals(12, count("select count(*) from data"));
		assertEquals(2, Setting.GetInt("IndexMoreApp", 0));
	}

	@Test
	public void frenchChosenInTheSettingsNamesTabsAndMenuInFrenchAtTheNextStart() throws Exception {
		Main main = Start.launch();
		main.ShowSetting();
		Setting setting = next(main, Setting.class);
		// Arabic is offered only when the app's default language is Arabic.
		assertEquals(View.GONE, setting.findViewById(R.id.radioIsArabic).getVisibility());
		((RadioButton) setting.findViewById(R.id.radioIsFrench)).setChecked(true);
		// Finishing the settings screen is what stores the French choice.
		setting.finish();

		main = Start.launch();
		// At the next start the tab labels and menu items are in French, and the settings screen
		// opens with French still checked.
		assertEquals("Parties", label(main, "tabParts"));
		assertEquals("Derniers", label(main, "tabLast"));
		assertEquals("Favoris", label(main, "tabFav"));
		assertEquals(Arrays.asList("Synchroniser", "Noter l'application", "Partager l'application", "Paramètres",
				"À propos", "Quitter"), menuItems(main));
		main.ShowSetting();
		setting = next(main, Setting.class);
		assertTrue(((RadioButton) setting.findViewById(R.id.radioIsFrench)).isChecked());
		assertEquals("Afficher les textes", ((TextView) setting.findViewById(R.id.checkIsText)).getText().toString());
	}

	@Test
	public void settingsAreSavedWhenTheScreenClosesAndUsedAtTheNextStart() throws Exception {
		Main main = Start.launch();
		main.ShowSetting();
		Setting setting = next(main, Setting.class);
		TextView sample = (TextView) setting.findViewById(R.id.textTest);
		// The sample text size is 16 at the default SizeFont of 10 and 26 at 20; both are six
		// above the seek bar's value.
		assertEquals(16f, sample.getTextSize(), 0.01f);
		((SeekBar) setting.findViewById(R.id.seekSizeFont)).setProgress(20);
		assertEquals(26f, sample.getTextSize(), 0.01f);
		((CheckBox) setting.findViewById(R.id.checkIsWifi)).setChecked(false);
		((CheckBox) setting.findViewById(R.id.checkIsSaveImage)).setChecked(false);
		setting.finish();

		// The statics are set back to their old values, so the checks below pass only if the new
		// start reads the saved settings.
		Setting.IsWifi = Setting.IsSaveImage = true;
		Setting.SizeFont = 10;
		main = Start.launch();
		assertFalse(Setting.IsWifi);
		assertFalse(Setting.IsSaveImage);
		assertEquals(20, Setting.SizeFont);
		TextView description = (TextView) row(tab(main, "tabLast", R.id.listTexts), 0).findViewById(R.id.textDescription);
		// A row's description uses the same size as the settings sample.
		assertEquals(26f, description.getTextSize(), 0.01f);
	}

	@Test
	public void backPressedOnceKeepsTheMainScreenAndTwiceClosesIt() throws Exception {
		Main main = Start.launch();
		// The two presses come without advancing the clock. The first shows the toast and keeps
		// the screen, and the second falls inside the two-second window and closes it.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theFaceTabLoadsFaceUrlAndTheFaceIconOpensIt() throws Exception {
		// com.cymerex.strangearabic's values: no parts tab.
		Main main = startWithFace(false);
		assertEquals("facebook", label(main, "tabFace"));
		((TabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("tabFace");
		// Selecting the tab loads FaceUrl in the web view, and the face icon opens the same
		// address in another app.
		assertEquals(TypeApp.FaceUrl, shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
		main.findViewById(R.id.imageFace).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(TypeApp.FaceUrl, view.getDataString());

		// With the parts tab, the face tab comes fourth.
		main = startWithFace(true);
		((TabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("tabFace");
		assertEquals(TypeApp.FaceUrl, shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** Starts Main with a face tab, set after StartTypeApp and before the splash ends. */
	private static Main startWithFace(boolean parts) throws InterruptedException {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		TypeApp.IsParts = parts;
		TypeApp.IsCartoons = false;
		TypeApp.IsFace = true;
		TypeApp.FaceUrl = "https://social.example/app-page";
		// Advancing the clock by SPLASH_TIME runs the delayed startTimer steps with the flags just
		// set, and waitForSync waits for the start's sync.
		Start.idle(Duration.ofMillis(ArbLangActivity.SPLASH_TIME));
		Start.waitForSync();
		return main;
	}
}
