/*
 * Covers the preview activity's panels and timers through PreviewRun: the extras panel before and
 * after a pick, the back-button exit prompt, the offline notice, the timed ad banner, the rating
 * prompt driven by the app's own starts, and the drawer handle. Timed checks rely on the
 * choreographer that PreviewRun.launch pauses, so the clock moves only through idle or idleFor.
 */
package com.dravotor.fino;

import static android.os.Looper.getMainLooper;
import static com.dravotor.fino.PreviewRun.click;
import static com.dravotor.fino.PreviewRun.drawableOf;
import static com.dravotor.fino.PreviewRun.idle;
import static com.dravotor.fino.PreviewRun.launch;
import static com.dravotor.fino.PreviewRun.pick;
import static com.dravotor.fino.PreviewRun.pictureFile;
import static com.dravotor.fino.PreviewRun.start;
import static com.dravotor.fino.PreviewRun.touch;
import static com.dravotor.fino.PreviewRun.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The extras panel, exit prompt, network notice, ad cycle, rating prompt, drawer. */
@RunWith(RobolectricTestRunner.class)
public class previewPanelsTest {

	/**
	 * The extras exit and link buttons act on a touch down rather than a click, so a single
	 * ACTION_DOWN is sent.
	 */
	private static void touchDown(preview activity, int id) {
		touch(activity.findViewById(id), MotionEvent.ACTION_DOWN, 5, 5);
	}

	@Test
	public void extrasPanelOpensAndClosesBeforeAPick() {
		preview activity = start();
		click(activity, R.id.extras);
		assertEquals(View.VISIBLE, visibility(activity, R.id.extras_lay));
		assertEquals(R.drawable.ic_email_a, drawableOf(activity, R.id.email_icon));
		assertEquals(R.drawable.ic_extras_off_a, drawableOf(activity, R.id.exit_extras));
		// fino_p is hidden a short time after the panel opens and returns a short time after it
		// closes; 150 and 250 ms of idling cover those delays.
		idle(150);
		assertEquals(View.GONE, visibility(activity, R.id.fino_p));

		touchDown(activity, R.id.exit_extras);
		assertEquals(View.GONE, visibility(activity, R.id.extras_lay));
		assertEquals(R.drawable.empty, drawableOf(activity, R.id.email_icon));
		idle(250);
		assertEquals(View.VISIBLE, visibility(activity, R.id.fino_p));
		assertEquals(View.VISIBLE, visibility(activity, R.id.pic_lay));
	}

	@Test
	public void extrasPanelOpensOverTheAdjustmentsAfterAPickAndSendsItsIntents() throws Exception {
		preview activity = start();
		pick(activity, pictureFile(80, 60, Color.RED));
		SlidingDrawer drawer = activity.findViewById(R.id.SlidingDrawer);
		// The drawer is opened first so the checks below can show that the settings button closes
		// it and turns its handle back up.
		drawer.open();
		click(activity, R.id.settings_preview);
		assertEquals(View.GONE, visibility(activity, R.id.adjustings));
		assertEquals(View.VISIBLE, visibility(activity, R.id.extras_lay));
		assertEquals(View.VISIBLE, visibility(activity, R.id.home_btn));
		assertEquals(R.drawable.ic_home_a, drawableOf(activity, R.id.home_icon));
		assertFalse(drawer.isOpened());
		assertEquals(R.drawable.ic_menu_up, drawableOf(activity, R.id.handle));

		// Each touch starts one activity and getNextStartedActivity takes them off in order, so
		// each intent is read right after its own touch.
		touchDown(activity, R.id.email_btn);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		for (int store : new int[] {R.id.rate_btn, R.id.version_btn}) {
			touchDown(activity, store);
			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals("market://details?id=com.dravotor.fino", page.getDataString());
		}
		touchDown(activity, R.id.share_btn);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.dravotor.fino"));
		click(activity, R.id.home_btn);
		Intent home = shadowOf(activity).getNextStartedActivity();
		// Home restarts preview itself with FLAG_ACTIVITY_CLEAR_TOP set.
		assertEquals(preview.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		touchDown(activity, R.id.exit_extras2);
		assertEquals(View.GONE, visibility(activity, R.id.extras_lay));
		assertEquals(View.VISIBLE, visibility(activity, R.id.adjustings));
		assertEquals(R.drawable.empty, drawableOf(activity, R.id.home_icon));
	}

	@Test
	public void backShowsTheExitPromptAndCancelHidesIt() {
		preview activity = start();
		// Back shows the exit prompt instead of finishing the activity.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, visibility(activity, R.id.exit));
		assertEquals(R.drawable.ic_yes_a, drawableOf(activity, R.id.quit_btn));
		assertEquals(R.drawable.ic_no_a, drawableOf(activity, R.id.cancel_btn));
		click(activity, R.id.cancel_btn);
		assertEquals(View.GONE, visibility(activity, R.id.exit));
		assertEquals(R.drawable.empty, drawableOf(activity, R.id.quit_btn));
	}

	@Test
	public void networkNoticeShowsWhileOfflineAndGoesOnceConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity launches offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<preview> running = launch();
		preview activity = running.get();
		// The notice is still hidden at 200 ms and shown by 300 ms, so the two checks fall on
		// either side of its delay.
		idle(200);
		assertEquals(View.GONE, visibility(activity, R.id.net_lay));
		idle(100);
		assertEquals(View.VISIBLE, visibility(activity, R.id.net_lay));
		assertEquals(R.drawable.ic_netw_a, drawableOf(activity, R.id.netw_icon));

		NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(connected);
		// 2.5 s of idling is long enough for a later network check to see the connection, and
		// again below for its loss.
		idle(2500);
		assertEquals(View.GONE, visibility(activity, R.id.net_lay));
		assertEquals(R.drawable.empty, drawableOf(activity, R.id.netw_icon));

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		idle(2500);
		assertEquals(View.VISIBLE, visibility(activity, R.id.net_lay));

		// Once the activity is destroyed its checks stop.
		running.pause().stop().destroy();
		// With the activity destroyed, reconnecting changes nothing, so the notice keeps its last
		// state even after 5 s.
		shadowOf(connectivity).setActiveNetworkInfo(connected);
		idle(5000);
		assertEquals(View.VISIBLE, visibility(activity, R.id.net_lay));
	}

	@Test
	public void adBannerShowsForSixSecondsEveryNinetyAfterAPick() throws Exception {
		preview activity = start();
		// 100 s before any pick shows the banner never appears until a picture is loaded.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(100));
		assertEquals(View.GONE, visibility(activity, R.id.werbung));
		pick(activity, pictureFile(80, 60, Color.RED));
		// The steps add up: hidden at 89.9 s after the pick, shown at 90.1 s and still at 95.9 s,
		// gone at 96.1 s, hidden at 185.9 s and shown again at 186.1 s, 90 s after it last went.
		int[][] steps = {{89900, View.GONE}, {200, View.VISIBLE}, {5800, View.VISIBLE}, {200, View.GONE},
				{89800, View.GONE}, {200, View.VISIBLE}};
		for (int[] step : steps) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step[0]));
			assertEquals(step[1], visibility(activity, R.id.werbung));
		}
	}

	@Test
	public void ratingPromptComesFromTheAppsOwnStartsAndOpensTheStorePage() {
		// This first start records the first-start time; it is then backdated four days so only
		// the start count still holds the prompt back.
		start();
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE).edit()
				.putLong("first_start_millis", System.currentTimeMillis() - 4 * 24L * 60 * 60 * 1000).commit();
		// Starts two to six stay below seven, so no dialog exists yet.
		for (int launch = 2; launch <= 6; launch++) start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		preview seventh = start();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's listener runs only once the main looper is idled, so the store intent
		// exists only after this.
		idle(20);
		Intent store = shadowOf(seventh).getNextStartedActivity();
		assertEquals("market://details?id=com.dravotor.fino", store.getDataString());
	}

	@Test
	public void drawerHandlePointsDownWhileOpenAndUpWhileClosed() throws Exception {
		preview activity = start();
		pick(activity, pictureFile(80, 60, Color.RED));
		idle(100);
		SlidingDrawer drawer = activity.findViewById(R.id.SlidingDrawer);
		View handle = activity.findViewById(R.id.handle);
		for (boolean open : new boolean[] {true, false}) {
			// The handle's centre is worked out again each round, since the handle moves with the
			// drawer as it opens and closes.
			float x = handle.getLeft() + handle.getWidth() / 2f;
			float y = handle.getTop() + handle.getHeight() / 2f;
			touch(drawer, MotionEvent.ACTION_DOWN, x, y);
			touch(drawer, MotionEvent.ACTION_UP, x, y);
			// A tap on the handle opens or closes the drawer with an animation, so a second of
			// idling lets it settle before isOpened is read.
			idle(1000);
			assertEquals(open, drawer.isOpened());
			assertEquals(open ? R.drawable.ic_menu_down : R.drawable.ic_menu_up, drawableOf(activity, R.id.handle));
		}
	}
}
