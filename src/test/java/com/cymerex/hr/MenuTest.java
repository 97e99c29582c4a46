/*
 * Checks the main menu's six items, the backup button on the settings screen, the share and more
 * icons of a row, and the help overlay reached from the demo screen. started returns the intent an
 * action launched, unwrapping a chooser so share intents can be checked like direct ones. Because
 * it removes the intent it returns, each action's check must come before the next action.
 */
package com.cymerex.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbDemoActivity;
import com.dalvevex.arbactivity.ArbHelpActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppCase {

	private static Intent started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A chooser carries the real share intent in EXTRA_INTENT.
		return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void eachMenuItemDoesItsAction() throws Exception {
		Main main = Start.launch();
		UpdateNetwork first = Global.network;
		// Item 0 syncs: it replaces Global.network with a new object, which after the sync holds
		// the server's URL.
		menu(main, 0);
		assertNotSame(first, Global.network);
		Start.waitForSync();
		assertEquals(server.url(), Global.network.ConnectionURL);

		menu(main, 1);
		// Item 1 opens the store page built from the package name.
		assertEquals("market://details?id=com.cymerex.hr", started(main).getDataString());
		menu(main, 2);
		Intent share = started(main);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.cymerex.hr"));
		menu(main, 3);
		// Item 3 opens the Setting screen.
		assertEquals(Setting.class.getName(), started(main).getComponent().getClassName());

		// Item 4 shows the about dialog, whose web and email entries each start an activity.
		menu(main, 4);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("HR", text(about, R.id.textApp));
		assertEquals("Version: 1.0", text(about, R.id.textVersion));
		about.findViewById(R.id.textWeb).performClick();
		assertEquals("http://www.publisher.example/", started(main).getDataString());
		about.findViewById(R.id.textEmail).performClick();
		Intent mail = started(main);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@publisher.example", mail.getDataString());

		// MoreApp is not among the menu positions used here, so it is called directly.
		main.MoreApp();
		assertEquals(Intent.ACTION_VIEW, started(main).getAction());
		// The last item, at position 5, closes the main screen.
		menu(main, 5);
		assertTrue(main.isFinishing());
	}

	@Test
	public void theBackupButtonShowsOnlyInADebuggableBuildAndCopiesTheDatabase() throws Exception {
		Main main = Start.launch();
		main.ShowSetting();
		// The test app is not flagged debuggable, so layoutBackup starts hidden.
		assertEquals(View.GONE, next(main, Setting.class).findViewById(R.id.layoutBackup).getVisibility());

		// Setting the flag on the shared ApplicationInfo makes ArbSecurity.isDeveloper true for
		// the next Setting screen.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		main.ShowSetting();
		ViewGroup backup = (ViewGroup) next(main, Setting.class).findViewById(R.id.layoutBackup);
		assertEquals(View.VISIBLE, backup.getVisibility());
		// The button is the layout's first child, and its click writes a non-empty copy of the
		// database under ideas/ on external storage.
		backup.getChildAt(0).performClick();
		File copy = new File(Environment.getExternalStorageDirectory(), "ideas/" + Global.DataBase);
		assertTrue(copy.length() > 0);
	}

	@Test
	public void aRowSharesItsTextAndMoreOpensItsPage() throws Exception {
		Main main = Start.launch();
		ListView last = tab(main, "tabLast", R.id.listTexts);
		row(last, 0).findViewById(R.id.imageShare).performClick();
		// The shared text is the title, a blank line, then the description.
		assertEquals("Payroll\n\nPayroll pays each employee the right amount on time.",
				started(main).getStringExtra(Intent.EXTRA_TEXT));
		// A picture row with a description shares its text while the app gives no links.
		row(last, 3).findViewById(R.id.imageShare).performClick();
		assertEquals("Team chart\n\nA chart of how a team is organised.", started(main).getStringExtra(Intent.EXTRA_TEXT));
		// One with no description shares the picture.
		row(last, 2);
		picture("10");
		row(last, 2).findViewById(R.id.imageShare).performClick();
		Intent picture = started(main);
		// A row without a description is shared as a JPEG stream instead of text.
		assertEquals("image/jpeg", picture.getType());
		assertNotNull(picture.getParcelableExtra(Intent.EXTRA_STREAM));
		row(last, 0).findViewById(R.id.imageMore).performClick();
		// The more icon opens a page address that carries the table name and the row id 12.
		assertEquals("http://www.publisher.example/?tb=hr&id=12", started(main).getDataString());
	}

	@Test
	public void theHelpOverlayOpensFromTheDemoCloseIconAndATapClosesIt() {
		// The demo and help screens are built from the library's own layout ids: the close icon
		// starts help, whose background is a bitmap, and a tap on it finishes help.
		ArbDemoActivity demo = Robolectric.buildActivity(ArbDemoActivity.class).setup().get();
		demo.findViewById(com.dalvevex.arbactivity.R.id.imageClose).performClick();
		ArbHelpActivity help = next(demo, ArbHelpActivity.class);
		View layout = help.findViewById(com.dalvevex.arbactivity.R.id.layoutHelp);
		assertTrue(layout.getBackground() instanceof BitmapDrawable);
		layout.performClick();
		assertTrue(help.isFinishing());
	}
}
