/*
 * Runs the app under Robolectric against a local SyncServer, then selects each of Main's tabs in
 * turn and prints the rows of its list. launch and waitForSync are also used by SyncTest. The main
 * looper advances only when idle is called, so every step that waits for the app goes through it.
 * UpdateNetwork's URLs must point at the server before launch, because launch already syncs.
 */
package com.cymerex.hr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.dalvevex.arblanguage.ArbLangActivity;

import dalvik.system.CloseGuard;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import syncstub.SyncServer;

/**
 * The app's start here, where Robolectric is its host: the sync stand-in from stubs/ runs on
 * 127.0.0.1, Main starts as the launcher starts it, and what the main screen shows is printed.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** The tags of Main's tabs, in the order Main adds them. */
	private static final String[] TAGS = { "tabParts", "tabLast", "tabCartoons", "tabFav", "tabFace" };

	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and url() reads back the port actually bound.
		SyncServer server = new SyncServer(0, Paths.get("stubs")).start();
		UpdateNetwork.URL1 = server.url();
		UpdateNetwork.URL2 = server.url();
		try {
			Main main = launch();
			TabHost tabs = (TabHost) main.findViewById(R.id.tab_host);
			for (String tag : TAGS) {
				TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(tag);
				// A tag that Main did not add has no spec and is skipped.
				if (spec == null) {
					continue;
				}
				tabs.setCurrentTabByTag(tag);
				// Running the due tasks lets the newly selected tab build its content before it is
				// read.
				idle(Duration.ZERO);
				System.out.println("== Tab " + shadowOf(spec).getIndicatorLabel());
				ViewGroup content = (ViewGroup) main.findViewById(shadowOf(spec).getContentViewId());
				ListView list = (ListView) content.getChildAt(0);
				for (int i = 0; i < list.getCount(); i++) {
					// AdapterPart rows carry only a title. Any other adapter is taken as
					// AdapterParagraph, whose TRow rows also have a description.
					if (list.getAdapter() instanceof AdapterPart) {
						System.out.println("  " + ((AdapterPart) list.getAdapter()).Row[i].Title);
					} else {
						Global.TRow row = ((AdapterParagraph) list.getAdapter()).Row[i];
						System.out.println("  " + row.Title + " | " + row.Description);
					}
				}
			}
		} finally {
			// The server is stopped even when printing fails, so its port is freed.
			server.stop();
		}
	}

	/** Starts Main, lets the splash pass and waits for the sync at start, if any. */
	public static Main launch() throws InterruptedException {
		// The app keeps its database connections open for good; Android's leak reports stay quiet.
		CloseGuard.setEnabled(false);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Advancing the looper's clock by the splash time runs the splash's delayed step.
		idle(Duration.ofMillis(ArbLangActivity.SPLASH_TIME));
		waitForSync();
		return main;
	}

	/** Runs the main looper until the latest dialog, the sync's progress dialog, has closed. */
	public static void waitForSync() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The wait is bounded at 2000 × 10 ms, about 20 s. The sleep gives the sync's background
		// work time, while idling runs what it posts to the looper. If no dialog was ever shown,
		// the loop ends at once.
		for (int i = 0; i < 2000 && dialog != null && dialog.isShowing(); i++) {
			idle(Duration.ZERO);
			Thread.sleep(10);
		}
		// Runs the tasks posted while the dialog was closing.
		idle(Duration.ZERO);
	}

	public static void idle(Duration time) {
		// idleFor moves the looper's clock forward by time and runs every task due by then.
		// Duration.ZERO runs only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
