/*
 * Drives apprater.app_launched directly against a bare Robolectric activity and checks when the
 * rating prompt appears and what each of its three buttons does. The start count and first-start
 * time sit in the "rating_prompt" preferences, which firstLaunchDaysAgo writes to backdate the
 * first start.
 */
package com.dravotor.fino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class appraterTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Launches the app n times and returns the prompt of the last launch, if any. */
	private AlertDialog launch(int n) {
		// Resetting first means the returned dialog can only come from these n launches, so null
		// proves this batch showed nothing.
		ShadowAlertDialog.reset();
		for (int i = 0; i < n; i++) apprater.app_launched(activity);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * app_launched writes first_start_millis only while it is 0, so a value set here, before or
	 * between launches, is kept and decides the day check.
	 */
	private void firstLaunchDaysAgo(int days) {
		activity.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE).edit()
				.putLong("first_start_millis", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
	}

	private static void click(AlertDialog prompt, int which) {
		prompt.getButton(which).performClick();
		// The dialog hands a button click to its listener through the main looper, so the looper
		// is idled before the stored answer or a started activity is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void promptsOnlyOnceLaunchedOftenEnoughOverEnoughDays() {
		// Six starts are one short of seven; launch(0) then shows that backdating alone prompts
		// nothing, and the seventh start does.
		assertNull(launch(6));
		firstLaunchDaysAgo(4);
		assertNull(launch(0));
		AlertDialog prompt = launch(1);
		assertNotNull(prompt);
		assertTrue(prompt.isShowing());
	}

	@Test
	public void tooFewDaysGiveNoPromptHoweverManyLaunches() {
		firstLaunchDaysAgo(2);
		assertNull(launch(20));
	}

	@Test
	public void laterAsksAgainAtTheNextLaunch() {
		firstLaunchDaysAgo(4);
		// "Ask me later" has no listener, so answered stays false and the eighth start prompts
		// again.
		click(launch(7), DialogInterface.BUTTON_NEUTRAL);
		assertNotNull(launch(1));
	}

	@Test
	public void neverEndsTheAsking() {
		firstLaunchDaysAgo(4);
		click(launch(7), DialogInterface.BUTTON_NEGATIVE);
		assertNull(launch(10));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rateOpensTheStorePageAndEndsTheAsking() {
		firstLaunchDaysAgo(4);
		click(launch(7), DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dravotor.fino", store.getDataString());
		assertNull(launch(10));
	}
}
