/*
 * Drives the preview activity through mirror mode, the share prompt, focus and saving, checking
 * what the screen, the camera, the sent intents and the saved files show afterwards. Each test
 * starts from setUp, which launches the activity and picks an 800 by 600 red picture. The
 * "shared_app" flag in the "shared.txt" preferences chooses between the share prompt and the
 * mirror switch, so tests set or read it and then call start again to see what a later launch
 * remembers. The save helper returns the newest JPEG and checks the media-scan broadcast that goes
 * with it.
 */
package com.dravotor.fino;

import static com.dravotor.fino.PreviewRun.cameraOf;
import static com.dravotor.fino.PreviewRun.click;
import static com.dravotor.fino.PreviewRun.drawableOf;
import static com.dravotor.fino.PreviewRun.idle;
import static com.dravotor.fino.PreviewRun.pick;
import static com.dravotor.fino.PreviewRun.pictureFile;
import static com.dravotor.fino.PreviewRun.start;
import static com.dravotor.fino.PreviewRun.text;
import static com.dravotor.fino.PreviewRun.touch;
import static com.dravotor.fino.PreviewRun.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Mirror mode, the share prompt, focus and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class previewShareSaveTest {

	/**
	 * Reassigned by tests that restart the activity, so helpers such as shared and
	 * assertMirrorMode read the current instance.
	 */
	private preview activity;

	@Before
	public void setUp() throws Exception {
		activity = start();
		// The picked picture is solid red, which the pixel check in the save test relies on.
		pick(activity, pictureFile(800, 600, Color.RED));
	}

	private SharedPreferences shared() {
		// Same preference file the activity reads at start, so values committed here take effect
		// on the next start call.
		return activity.getSharedPreferences("shared.txt", Context.MODE_PRIVATE);
	}

	/**
	 * Mirror mode shows the off button, the mirrored handle, its layout and the second preview
	 * layout, and hides the single move view and preview layout; the label reads ON or OFF to
	 * match.
	 */
	private void assertMirrorMode(boolean on) {
		int shown = on ? View.VISIBLE : View.GONE;
		int hidden = on ? View.GONE : View.VISIBLE;
		assertEquals(shown, visibility(activity, R.id.mirrors_btn_off));
		assertEquals(shown, visibility(activity, R.id.move_mirrored1));
		assertEquals(shown, visibility(activity, R.id.layout_mirror1));
		assertEquals(shown, visibility(activity, R.id.preview_layout2));
		assertEquals(hidden, visibility(activity, R.id.move_view));
		assertEquals(hidden, visibility(activity, R.id.preview_layout));
		assertEquals(on ? "ON" : "OFF", text(activity, R.id.mirror_val));
	}

	@Test
	public void mirrorSwitchTurnsThePairOnAndOff() {
		// The flag is committed before restarting, so the new activity skips the share prompt and
		// offers the mirror switch instead.
		shared().edit().putBoolean("shared_app", true).commit();
		activity = start();
		assertEquals(View.VISIBLE, visibility(activity, R.id.mirrors_btn_on));
		click(activity, R.id.mirrors_btn_on);
		assertMirrorMode(true);
		assertEquals(View.GONE, visibility(activity, R.id.mirrors_btn_on));
		click(activity, R.id.mirrors_btn_off);
		assertMirrorMode(false);
		assertEquals(View.VISIBLE, visibility(activity, R.id.mirrors_btn_on));
	}

	@Test
	public void sharingTheAppTurnsMirrorModeOnAndIsRememberedForTheNextStart() {
		assertEquals(View.VISIBLE, visibility(activity, R.id.share_mirror));
		assertEquals(View.GONE, visibility(activity, R.id.mirrors_btn_on));
		click(activity, R.id.share_mirror);
		assertEquals(View.VISIBLE, visibility(activity, R.id.share));
		assertEquals(R.drawable.ic_share_it, drawableOf(activity, R.id.share_a));
		// While the prompt is open, settings are disabled and the sliding drawer is hidden.
		assertFalse(activity.findViewById(R.id.settings_preview).isEnabled());
		assertEquals(View.GONE, visibility(activity, R.id.SlidingDrawer));

		// The share action is expected on the touch-down event itself, not on a click, so the test
		// sends a single ACTION_DOWN at (5, 5).
		touch(activity.findViewById(R.id.share1), MotionEvent.ACTION_DOWN, 5, 5);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text must carry a store link containing the app's package id.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.dravotor.fino"));
		assertEquals(View.GONE, visibility(activity, R.id.share));
		assertTrue(activity.findViewById(R.id.settings_preview).isEnabled());
		assertTrue(shared().getBoolean("shared_app", false));

		// Mirror mode and the opened drawer are only asserted after 300 ms, not right after the
		// share.
		idle(300);
		assertMirrorMode(true);
		assertTrue(((SlidingDrawer) activity.findViewById(R.id.SlidingDrawer)).isOpened());
		assertEquals(R.drawable.ic_menu_down, drawableOf(activity, R.id.handle));

		// A fresh activity reads the flag committed above, so it shows the mirror switch in place
		// of the prompt.
		preview next = start();
		assertEquals(View.GONE, visibility(next, R.id.share_mirror));
		assertEquals(View.VISIBLE, visibility(next, R.id.mirrors_btn_on));
	}

	@Test
	public void unlockingWithoutSharingTurnsMirrorModeOnButIsNotRemembered() {
		click(activity, R.id.share_mirror);
		// share2 unlocks mirror mode for this run without sending anything.
		click(activity, R.id.share2);
		assertEquals(View.GONE, visibility(activity, R.id.share));
		assertMirrorMode(true);
		assertFalse(shared().getBoolean("shared_app", false));
		// With the flag still false, a new start shows the share prompt again.
		assertEquals(View.VISIBLE, visibility(start(), R.id.share_mirror));
	}

	@Test
	public void closingThePromptBringsBackTheSingleOverlay() {
		click(activity, R.id.share_mirror);
		// Closing the prompt leaves mirror mode off and restores the drawer and settings as before
		// it opened.
		click(activity, R.id.exit_share);
		assertEquals(View.GONE, visibility(activity, R.id.share));
		assertEquals(View.VISIBLE, visibility(activity, R.id.share_mirror));
		assertEquals(View.GONE, visibility(activity, R.id.mirrors_btn_on));
		assertMirrorMode(false);
		assertEquals(View.VISIBLE, visibility(activity, R.id.SlidingDrawer));
		assertTrue(activity.findViewById(R.id.settings_preview).isEnabled());
	}

	@Test
	public void focusAsksTheCameraAndShowsFocusedForASecond() throws Exception {
		RelativeLayout cameraArea = activity.findViewById(R.id.camera_preview);
		camerapreview preview = (camerapreview) cameraArea.getChildAt(0);
		// Autofocus is not requested before the button is pressed, so the later true comes from
		// the click.
		assertFalse(shadowOf(cameraOf(preview)).hasRequestedAutoFocus());
		click(activity, R.id.focus_btn);
		assertTrue(shadowOf(cameraOf(preview)).hasRequestedAutoFocus());
		// At 500 ms the "focused" text is showing; after 600 ms more (1100 ms in total) it is gone
		// again.
		idle(500);
		assertEquals(View.VISIBLE, visibility(activity, R.id.state_txt));
		assertEquals(activity.getString(R.string.focused), text(activity, R.id.state_txt));
		idle(600);
		assertEquals(View.GONE, visibility(activity, R.id.state_txt));
	}

	private List<File> saved() {
		// listFiles returns null when the folder does not exist yet, which gives an empty list
		// here.
		File[] files = new File(Environment.getExternalStorageDirectory(), "Fino").listFiles();
		List<File> jpegs = new ArrayList<>();
		// Only names of the form by_Fino, eight digits, underscore, six digits, .jpg count, so
		// other files in the folder are ignored.
		if (files != null) for (File f : files) if (f.getName().matches("by_Fino\\d{8}_\\d{6}\\.jpg")) jpegs.add(f);
		return jpegs;
	}

	/** Clicks save and waits for the capture; returns the written file. */
	private File save() {
		// Clearing old broadcasts makes get(0) below the scan request from this save.
		shadowOf(activity.getApplication()).clearBroadcastIntents();
		click(activity, R.id.save_btn);
		idle(100);
		// 100 ms after the click, save and the picker are disabled while the capture runs; by 300
		// ms both are enabled again.
		assertFalse(activity.findViewById(R.id.save_btn).isEnabled());
		assertFalse(activity.findViewById(R.id.pic_lay).isEnabled());
		idle(200);
		assertTrue(activity.findViewById(R.id.save_btn).isEnabled());
		assertTrue(activity.findViewById(R.id.pic_lay).isEnabled());
		List<File> files = saved();
		assertFalse(files.isEmpty());
		File newest = files.get(0);
		// The digit fields have a fixed width, so the larger name is the later file, e.g.
		// ..._120000 sorts after ..._115959.
		for (File f : files) if (f.getName().compareTo(newest.getName()) > 0) newest = f;
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(newest), scan.getData());
		return newest;
	}

	@Test
	public void saveWritesTheScreenAtTwiceItsSizeAsAJpeg() {
		// Flicker is switched on and the alpha slider is moved, so the checks after saving show
		// that saving turns flicker off and restores full alpha.
		click(activity, R.id.flicker_btn1);
		((SeekBar) activity.findViewById(R.id.seekbar_alpha)).setProgress(20);
		File file = save();
		assertEquals(View.VISIBLE, visibility(activity, R.id.flicker_btn1));
		assertEquals("OFF", text(activity, R.id.flicker_val));
		assertEquals(1f, activity.findViewById(R.id.picture_view).getAlpha(), 0.001f);
		assertEquals(activity.getString(R.string.saved), text(activity, R.id.state_txt));

		View snap = activity.findViewById(R.id.snap_lay);
		Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
		assertNotNull(jpeg);
		// The JPEG is expected to be exactly twice the width and height of snap_lay.
		assertEquals(snap.getWidth() * 2, jpeg.getWidth());
		assertEquals(snap.getHeight() * 2, jpeg.getHeight());
		int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
		// Loose bounds allow for JPEG compression while still requiring the middle pixel to be
		// mostly red.
		assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
	}

	@Test
	public void aSecondSaveWritesAgain() {
		// Each save clears broadcasts and checks its own scan, so the second call proves the
		// controls came back and a new file was written.
		save();
		File second = save();
		assertNotNull(BitmapFactory.decodeFile(second.getPath()));
	}
}
