/*
 * Base for the app's Robolectric tests. Before each test it resets the app's static settings and
 * picture cache, copies the files under stubs/ into a temporary folder and serves them with a
 * SyncServer, which both UpdateNetwork URLs point to. The helpers drive the UI the way a user
 * would: switching tabs, opening the menu dialog, searching and waiting for pictures. Each then
 * calls idle so the main-thread work an action posts has run before the test checks. count queries
 * the app's open database directly.
 */
package com.cymerex.hr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvevex.arbnetwork.ArbDownloadImage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import syncstub.SyncServer;

/** Starts the sync stand-in on a copy of stubs/ and puts the app's static state back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	protected Path root;
	protected SyncServer server;

	@Before
	public void startStub() throws IOException {
		// The app's statics outlive a test in Robolectric's sandbox.
		Global.downloadImage = null;
		// Twenty empty slots, which field and picture search, so a picture fetched in one test
		// never turns up in another.
		Global.BitmapField = new ArbDownloadImage.TBitmapField[20];
		Global.UrlImage = "";
		Global.network = null;
		TypeApp.DefPath = "//ideas//";
		// Every connection type and display option is on, so a sync runs at start unless a test
		// turns them off first, as ListsTest does.
		Setting.IsWifi = Setting.Is3G = Setting.IsSaveImage = Setting.IsImage = Setting.IsText = true;
		Setting.SizeFont = 10;
		Setting.IndexMoreApp = 0;
		root = temp.newFolder().toPath();
		Files.createDirectories(root.resolve("images/hr"));
		// hr.txt holds the records served to a sync, and 9.jpg and 10.jpg are the row pictures the
		// server can hand out.
		for (String file : new String[] { "hr.txt", "images/hr/9.jpg", "images/hr/10.jpg" }) {
			Files.copy(Paths.get("stubs", file), root.resolve(file));
		}
		// url() gives the address the server listens on, which the app then uses for its syncs.
		server = new SyncServer(0, root).start();
		UpdateNetwork.URL1 = server.url();
		UpdateNetwork.URL2 = server.url();
	}

	@After
	public void stopStub() {
		server.stop();
	}

	protected void addRecord(String record) throws IOException {
		// Appends one line, so the next sync sees one more record.
		Files.write(root.resolve("hr.txt"), (record + "\n").getBytes("UTF-8"), StandardOpenOption.APPEND);
	}

	protected static void idle() {
		Start.idle(Duration.ZERO);
	}

	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call takes one started
		// screen; setup then runs that activity through its start lifecycle.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static ListView tab(Main main, String tag, int listId) {
		((TabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag(tag);
		idle();
		// The list is looked up after the switch and idle, so a tab that sets up its content when
		// selected already has its rows.
		return (ListView) main.findViewById(listId);
	}

	protected static String label(Main main, String tag) {
		TabHost.TabSpec spec = shadowOf((TabHost) main.findViewById(R.id.tab_host)).getSpecByTag(tag);
		// Null when the app added no tab with that tag, which StartTest uses to check that a tab
		// is left out.
		return spec == null ? null : shadowOf(spec).getIndicatorLabel();
	}

	protected static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Titles are read from the adapter's Row array, so every list passed here must use
			// AdapterParagraph, and the order is the list's order.
			titles.add(((AdapterParagraph) list.getAdapter()).Row[i].Title);
		}
		return titles;
	}

	protected static View row(ListView list, int pos) {
		// Builds a new row view on each call, so a test calls row again after a click to see the
		// changed state.
		return list.getAdapter().getView(pos, null, list);
	}

	private static ListView openMenu(Main main) {
		main.findViewById(R.id.linearMenu).performClick();
		// The menu opens as a dialog, and the latest dialog is the one this click just showed.
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listArbSearch);
	}

	/** Opens the menu from the title bar and taps the item at pos. */
	protected static void menu(Main main, int pos) {
		// The position is passed as both position and id.
		openMenu(main).performItemClick(null, pos, pos);
		idle();
	}

	protected static List<String> menuItems(Main main) {
		ListView items = openMenu(main);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < items.getCount(); i++) {
			texts.add(((TextView) row(items, i)).getText().toString());
		}
		// Dismissing it makes the next menu call find its own dialog as the latest one.
		ShadowDialog.getLatestDialog().dismiss();
		return texts;
	}

	/** Types word in the search bar that the search icon opens, and presses the keyboard's search. */
	protected static void search(Activity screen, String word) {
		// The icon is clicked only while the bar is not yet visible, so back-to-back searches
		// reuse the open bar.
		if (screen.findViewById(R.id.linearSearch).getVisibility() != View.VISIBLE) {
			screen.findViewById(R.id.imageSearch).performClick();
		}
		TextView edit = (TextView) screen.findViewById(R.id.editSearch);
		edit.setText(word);
		// Passes the search action to the field as the keyboard's search key would.
		edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	protected static ArbDownloadImage.TBitmapField field(String id) {
		for (ArbDownloadImage.TBitmapField field : Global.BitmapField) {
			if (field != null && field.Guid.equals(id)) {
				return field;
			}
		}
		return null;
	}

	/** Waits for the picture of row id to come from the stand-in. */
	protected static ArbDownloadImage.TBitmapField picture(String id) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, because the fetch runs on its own
		// thread. field(id) is looked up afresh each round, since a failed fetch clears Guid and a
		// later call may use another slot.
		for (int i = 0; i < 500 && !(field(id) != null && field(id).Enable); i++) {
			Thread.sleep(10);
		}
		// Lets the posted notifyDataSetChanged run, so rows built after this show the picture.
		idle();
		// Null, or a field with Enable false, when the wait ran out.
		return field(id);
	}

	protected static int count(String sql) {
		try (Cursor cur = Global.con.con.rawQuery(sql, null)) {
			// The query must give at least one row with a number in its first column, as count(*)
			// does.
			cur.moveToFirst();
			return cur.getInt(0);
		}
	}
}
