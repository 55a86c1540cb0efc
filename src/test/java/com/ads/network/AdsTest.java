/*
 * Robolectric tests for the exit screen and for the gift button on BB, both of which read an ad
 * feed. Before each test a local feed server starts, and both Link URLs point at its feed.json;
 * after each test the server stops. Tests that stop the server early or change a URL rely on this
 * setup running first. The cases cover a normal feed, a body that is not JSON, an unreachable
 * server, no network and a failed image download.
 */
package com.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.weldavia.neon.caller.screen.AppCase;
import com.weldavia.neon.caller.screen.BB;
import com.weldavia.neon.caller.screen.Shared;
import com.weldavia.neon.caller.screen.R;
import com.weldavia.neon.caller.screen.T;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.FeedServer;

/** The exit screen and the extra-ads dialog, fed by the stand-in ad feed. */
public class AdsTest extends AppCase {
	private FeedServer feed;

	@Before
	public void serveFeed() throws Exception {
		feed = FeedServer.start();
		// Both URLs point at the same file, so the exit grid and the gift dialog read the same
		// entries.
		Link.EXIT_URL = Link.EXTRA_URL = feed.url("feed.json");
	}

	@After
	public void stopFeed() {
		feed.stop();
	}

	private static GridView grid(ExitActivity exit) {
		return exit.findViewById(R.id.grid);
	}

	private void offline() {
		// Clearing the active network makes Shared.isNetworkConnected return false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void exitScreenShowsTheFeedWithoutThisAppAndOpensALink() {
		ExitActivity exit = launch(ExitActivity.class);
		assertEquals(Shared.Developers_Name, text(exit, R.id.textview1));
		// The grid must hold three entries, and no collected link may name this app's own market
		// page.
		assertEquals(3, grid(exit).getAdapter().getCount());
		assertFalse(Exit.ap_link.contains("market://details?id=" + app.getPackageName()));

		// Clicking the second tile must open a market link through ACTION_VIEW.
		grid(exit).getAdapter().getView(1, null, grid(exit)).performClick();
		Intent open = next(exit);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=com.example.notes", open.getDataString());

		click(exit, R.id.btn_NO);
		// btn_NO must lead on to T and finish the exit screen; a second launch must again show
		// three entries.
		assertEquals(T.class.getName(), next(exit).getComponent().getClassName());
		assertTrue(exit.isFinishing());
		ExitActivity again = launch(ExitActivity.class);
		assertEquals(3, grid(again).getAdapter().getCount());
		click(again, R.id.btn_close);
		assertTrue(again.isFinishing());
	}

	@Test
	public void unreachableFeedOrBadBodyGivesAnEmptyGrid() {
		// A body that is not a JSON object must give an empty grid, not an error.
		Link.EXIT_URL = feed.url("weather.png");
		assertEquals(0, grid(launch(ExitActivity.class)).getAdapter().getCount());
		// With the server stopped the connection fails, which must also give an empty grid.
		feed.stop();
		Link.EXIT_URL = feed.url("feed.json");
		assertEquals(0, grid(launch(ExitActivity.class)).getAdapter().getCount());
	}

	@Test
	public void offlineExitScreenAndGiftGiveTheirToastAndNoDownload() {
		offline();
		ExitActivity exit = launch(ExitActivity.class);
		assertEquals("Please Cheack Your Internet Connection !!!", toast());
		// Offline, no adapter is set at all, unlike the empty adapter that a failed download
		// leaves.
		assertNull(grid(exit).getAdapter());

		BB sms = launch(BB.class);
		click(sms, R.id.btn_fullscreen_ads);
		assertEquals("Please Cheack Your Internet Connection !!!", toast());
		// Offline, the gift button must show only the toast and open no dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void giftWithAnEmptyFeedSaysSoWithoutAProgressDialog() {
		// With the server stopped before the click, exactly one dialog must appear, and it must
		// carry the no-ads text.
		feed.stop();
		BB sms = launch(BB.class);
		click(sms, R.id.btn_fullscreen_ads);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("No ads to show now !!",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_wait));
	}

	@Test
	public void giftWhoseImageFailsDropsItsProgressDialog() {
		BB sms = launch(BB.class);
		sms.findViewById(R.id.btn_fullscreen_ads).performClick();
		// The server stops right after the click, so the later image request fails, and the
		// progress dialog shown meanwhile must close.
		feed.stop();
		settle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		until(() -> !progress.isShowing());
		assertFalse(progress.isShowing());
	}

	@Test
	public void giftShowsTheFirstEntrysImageWhichOpensItsLink() {
		BB sms = launch(BB.class);
		click(sms, R.id.btn_fullscreen_ads);
		Dialog extra = ShadowDialog.getShownDialogs().get(0);
		assertTrue(extra.isShowing());
		ImageView image = extra.findViewById(R.id.img_fullscreen);
		// The image arrives asynchronously, so the test waits for a drawable before clicking it.
		until(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());

		image.performClick();
		Intent open = next(sms);
		// The image must open the first entry's link and close the dialog.
		assertEquals("market://details?id=com.example.weather", open.getDataString());
		assertFalse(extra.isShowing());
	}
}
