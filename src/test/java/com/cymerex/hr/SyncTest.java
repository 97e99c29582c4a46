package com.cymerex.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvevex.arbnetwork.ArbDownloadImage;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class SyncTest extends AppCase {

	/**
	 * A negative type clears the active network so the app sees no connection at all. Any other
	 * type gives a connected network of that ConnectivityManager type.
	 */
	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void theSyncAtStartStoresTheRowsAndTheMenuSyncFetchesOnlyNewerOnes() throws Exception {
		Main main = Start.launch();
		assertEquals(12, count("select count(*) from data"));
		assertEquals(12, Setting.GetUpdateNumber());
		assertEquals("What HR does", titles(tab(main, "tabLast", R.id.listTexts)).get(11));

		// The local row 1 is deleted, and a record with Number 13 is added on the server. The menu
		// sync asks only for Numbers above the stored 12, so row 1 never returns: 11 kept rows
		// plus 1 new row still make 12.
		Global.con.execute("delete from data where ID = 1");
		addRecord("13;13;Exit interview;An exit interview asks a leaving employee why.;2;3;0");
		menu(main, 0);
		Start.waitForSync();
		assertEquals(12, count("select count(*) from data"));
		assertEquals(0, count("select count(*) from data where ID = 1"));
		assertEquals(13, Setting.GetUpdateNumber());
		assertEquals("Exit interview", titles(tab(main, "tabLast", R.id.listTexts)).get(0));
	}

	@Test
	public void withNoServerAnsweringNothingIsStoredAndTheErrorShows() throws Exception {
		// The server is stopped before launch, so the sync at start fails, only the toast shows,
		// and the update number stays 0.
		server.stop();
		Start.launch();
		assertEquals("Server communication error", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("select count(*) from data"));
		assertEquals(0, Setting.GetUpdateNumber());
	}

	@Test
	public void theStartSyncsOnlyOverAConnectionTypeTheSettingsAllow() throws Exception {
		// With IsWifi false a Wi-Fi connection is refused, so Global.network stays null and no
		// rows arrive. A mobile connection then syncs all 12 rows.
		Setting.IsWifi = false;
		network(ConnectivityManager.TYPE_WIFI);
		Main main = Start.launch();
		assertNull(Global.network);
		assertEquals(0, count("select count(*) from data"));

		network(ConnectivityManager.TYPE_MOBILE);
		Start.launch();
		assertEquals(12, count("select count(*) from data"));

		// With no network at all, a manual Sync only shows the connection toast.
		network(-1);
		main.Sync();
		assertEquals("Please make sure your connection settings", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPictureRowGetsItsPictureFromTheServerSavesItAndShowsItOffline() throws Exception {
		ListView last = tab(Start.launch(), "tabLast", R.id.listTexts);
		ImageView image = (ImageView) row(last, 3).findViewById(R.id.imageView);
		assertNotNull(picture("9").Bmp);
		assertTrue(new File(Environment.getExternalStorageDirectory(), TypeApp.DefPath + "9.jpg").exists());
		image.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Stopping the server and emptying both Global image caches forces the picture to come
		// from the saved 9.jpg. The null field shows that it was not fetched into the bitmap
		// fields again.
		server.stop();
		Global.downloadImage = null;
		Global.BitmapField = new ArbDownloadImage.TBitmapField[20];
		image = (ImageView) row(last, 3).findViewById(R.id.imageView);
		assertNotNull(image.getDrawable());
		assertNull(field("9"));
	}
}
