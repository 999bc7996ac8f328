/*
 * Drives the preview activity through PreviewRun as a user would, mostly after picking an 800 ×
 * 600 red PNG, and checks how each control moves, scales, turns, slices, skews, flips, blinks and
 * grids the overlay views. Most tests call picked first, since before a pick the adjustments stay
 * hidden. The last two tests call calculateInSampleSize and getCroppedBitmap directly with
 * hand-made sizes. Native graphics mode lets the pixel reads on sliced and skewed bitmaps return
 * real colours.
 */
package com.dravotor.fino;

import static com.dravotor.fino.PreviewRun.bitmapOf;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Pick, adjust, ±90°, flip, flicker, grid and drag, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class previewOverlayTest {

	private preview activity;

	@Before
	public void setUp() {
		// Each test gets a fresh activity from PreviewRun.start, which pauses the choreographer so
		// timed steps advance only through idle.
		activity = start();
	}

	private void picked() throws Exception {
		// Used where only the effect of a pick matters; the chooser intent it returns is dropped.
		pick(activity, pictureFile(800, 600, Color.RED));
	}

	private SeekBar seekbar(int id) {
		return activity.findViewById(id);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void pickShowsThePictureReducedAndOpensTheAdjustments() throws Exception {
		// The chooser wraps an ACTION_PICK on the external image store, which PreviewRun.pick
		// answers with the PNG file.
		Intent chooser = pick(activity, pictureFile(800, 600, Color.RED));
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());

		Bitmap shown = bitmapOf(activity, R.id.picture_view);
		// The 800 × 600 file comes back at 400 × 300, half on each side, and the very same bitmap
		// object is shared by the picture, original1 and mirrored1 views.
		assertEquals(400, shown.getWidth());
		assertEquals(300, shown.getHeight());
		assertEquals(Color.RED, shown.getPixel(200, 150));
		assertSame(shown, bitmapOf(activity, R.id.original1));
		assertSame(shown, bitmapOf(activity, R.id.mirrored1));
		assertEquals(View.VISIBLE, visibility(activity, R.id.adjustings));
		// After a pick the load prompt goes, while the move handle, settings button and second
		// extras exit appear.
		assertEquals(View.GONE, visibility(activity, R.id.load));
		assertEquals(View.VISIBLE, visibility(activity, R.id.move_view));
		assertEquals(View.VISIBLE, visibility(activity, R.id.settings_preview));
		assertEquals(View.VISIBLE, visibility(activity, R.id.exit_extras2));
		assertEquals(R.drawable.empty, drawableOf(activity, R.id.menu_banner));
	}

	@Test
	public void cancelledPickChangesNothing() throws Exception {
		// A null picture sends RESULT_CANCELED with no data; nothing is shown and the start layout
		// stays as it was.
		pick(activity, null);
		assertNull(((android.widget.ImageView) view(R.id.picture_view)).getDrawable());
		assertEquals(View.GONE, visibility(activity, R.id.adjustings));
		assertEquals(View.VISIBLE, visibility(activity, R.id.load));
		assertEquals(View.GONE, visibility(activity, R.id.move_view));
	}

	/**
	 * One row per tab, in the order of TAB_NAMES: the tab's button, then its seekbar, reset button
	 * and value label. assertOnlyTab relies on this column order.
	 */
	private static final int[][] TABS = {
			{R.id.slide_btn, R.id.slide_x, R.id.reset_slide, R.id.value_slide},
			{R.id.alpha_btn, R.id.seekbar_alpha, R.id.reset_alpha, R.id.value_alpha},
			{R.id.scalexy_btn, R.id.scale, R.id.reset_scale, R.id.value_scale},
			{R.id.skew_h_btn, R.id.skew_x, R.id.reset_skewx, R.id.value_skewx},
			{R.id.skew_v_btn, R.id.skew_y, R.id.reset_skewy, R.id.value_skewy},
			{R.id.trans_h_btn, R.id.rotate_x, R.id.reset_rotatex, R.id.value_rotatex},
			{R.id.trans_v_btn, R.id.rotate_y, R.id.reset_rotatey, R.id.value_rotatey},
			{R.id.stretchx_btn, R.id.scale_x, R.id.reset_scalex, R.id.value_scalex},
			{R.id.stretchy_btn, R.id.scale_y, R.id.reset_scaley, R.id.value_scaley},
			{R.id.rotate_btn, R.id.rotate_z, R.id.reset_rotatez, R.id.value_rotatez}};
	private static final String[] TAB_NAMES = {"Slice", "Opacity", "Scale", "Skew Horizontal", "Skew Vertical",
			"Modify Horizontal", "Modify Vertical", "Stretch Horizontal", "Stretch Vertical", "Rotate"};

	private void assertOnlyTab(int chosen) {
		for (int t = 0; t < TABS.length; t++) {
			boolean on = t == chosen;
			// The chosen tab hides its own button and shows columns 1 to 3; every other tab shows
			// its button and hides the other three.
			assertEquals(on ? View.GONE : View.VISIBLE, visibility(activity, TABS[t][0]));
			for (int k = 1; k < 4; k++) assertEquals(on ? View.VISIBLE : View.GONE, visibility(activity, TABS[t][k]));
		}
	}

	@Test
	public void eachTabShowsOnlyItsOwnSeekbarResetAndValue() throws Exception {
		picked();
		// Index 2, Scale, is the tab already open right after a pick.
		assertOnlyTab(2);
		for (int t = 0; t < TABS.length; t++) {
			click(activity, TABS[t][0]);
			assertOnlyTab(t);
			assertEquals(TAB_NAMES[t], text(activity, R.id.seekbar_txt));
		}
	}

	@Test
	public void seekbarsAdjustTheOverlayAndResetsBringThemBack() throws Exception {
		picked();
		// Opacity maps progress to alpha as progress / 100 and applies it to the mirrored copy
		// too: 40 gives 0.4 and "40%".
		seekbar(R.id.seekbar_alpha).setProgress(40);
		assertEquals(0.4f, view(R.id.picture_view).getAlpha(), 0.001f);
		assertEquals(0.4f, view(R.id.mirrored1).getAlpha(), 0.001f);
		assertEquals("40%", text(activity, R.id.alpha_val));

		// Scale is also progress / 100 on both axes and is shared by preview_layout and original1:
		// 250 gives 2.5.
		seekbar(R.id.scale).setProgress(250);
		assertEquals(2.5f, view(R.id.preview_layout).getScaleY(), 0.001f);
		assertEquals(2.5f, view(R.id.original1).getScaleX(), 0.001f);
		assertEquals("250%", text(activity, R.id.value_scale));

		seekbar(R.id.scale_x).setProgress(150);
		seekbar(R.id.scale_y).setProgress(50);
		// The horizontal stretch acts on move_layout2 and the vertical one on move_layout.
		assertEquals(1.5f, view(R.id.move_layout2).getScaleX(), 0.001f);
		assertEquals(0.5f, view(R.id.move_layout).getScaleY(), 0.001f);
		assertEquals("50%", text(activity, R.id.stretchy_val));

		// The three rotation seekbars pass their progress straight through as degrees.
		seekbar(R.id.rotate_x).setProgress(30);
		seekbar(R.id.rotate_y).setProgress(45);
		seekbar(R.id.rotate_z).setProgress(90);
		assertEquals(30f, view(R.id.preview_layout).getRotationX(), 0.001f);
		assertEquals(45f, view(R.id.preview_layout2).getRotationY(), 0.001f);
		assertEquals(90f, view(R.id.preview_layout).getRotation(), 0.001f);
		assertEquals("45°", text(activity, R.id.trans_v_val));

		// Slice progress is per mille of width with a percent label: 555 shows "55%" and keeps 400
		// × 555 / 1000 = 222 columns, so x 221 is the last red pixel and x 222 the first cleared
		// one.
		seekbar(R.id.slide_x).setProgress(555);
		assertEquals("55%", text(activity, R.id.slide_val));
		Bitmap sliced = bitmapOf(activity, R.id.picture_view);
		assertEquals(Color.RED, sliced.getPixel(221, 150));
		assertEquals(Color.TRANSPARENT, sliced.getPixel(222, 150));

		// Skew progress is centred on 25, its reset value: 35 reads "10°" and widens the 400-wide
		// picture by 60, while skew_y at 10 reads "-15°" and makes original1 120 taller.
		seekbar(R.id.skew_x).setProgress(35);
		assertEquals("10°", text(activity, R.id.skew_h_val));
		assertEquals(400 + 60, bitmapOf(activity, R.id.picture_view).getWidth());
		seekbar(R.id.skew_y).setProgress(10);
		assertEquals("-15°", text(activity, R.id.value_skewy));
		assertEquals(300 + 120, bitmapOf(activity, R.id.original1).getHeight());

		// Each row is a reset button, its seekbar and the progress the reset must restore; 25 is
		// neutral skew and 1000 the unsliced width.
		int[][] resets = {{R.id.reset_alpha, R.id.seekbar_alpha, 100}, {R.id.reset_scale, R.id.scale, 100},
				{R.id.reset_scalex, R.id.scale_x, 100}, {R.id.reset_scaley, R.id.scale_y, 100},
				{R.id.reset_rotatex, R.id.rotate_x, 0}, {R.id.reset_rotatey, R.id.rotate_y, 0},
				{R.id.reset_rotatez, R.id.rotate_z, 0}, {R.id.reset_skewx, R.id.skew_x, 25},
				{R.id.reset_skewy, R.id.skew_y, 25}, {R.id.reset_slide, R.id.slide_x, 1000}};
		for (int[] reset : resets) {
			click(activity, reset[0]);
			assertEquals(reset[2], seekbar(reset[1]).getProgress());
		}
		assertEquals(1f, view(R.id.picture_view).getAlpha(), 0.001f);
		assertEquals(1f, view(R.id.preview_layout).getScaleX(), 0.001f);
		assertEquals(0f, view(R.id.preview_layout).getRotation(), 0.001f);
		// With the slice back at 1000 and skew at 25, the picture is again 400 wide and red up to
		// its last column.
		assertEquals(400, bitmapOf(activity, R.id.picture_view).getWidth());
		assertEquals(Color.RED, bitmapOf(activity, R.id.picture_view).getPixel(399, 150));
	}

	@Test
	public void skewRebuildsFromThePickedBitmapEachTimeAndKeepsTheSlice() throws Exception {
		picked();
		// Moving to 40 and back to 35 must give the same size as the first 35, so each skew starts
		// over from the picked bitmap instead of skewing the previous result.
		seekbar(R.id.skew_x).setProgress(35);
		Bitmap first = bitmapOf(activity, R.id.picture_view);
		seekbar(R.id.skew_x).setProgress(40);
		seekbar(R.id.skew_x).setProgress(35);
		assertEquals(first.getWidth(), bitmapOf(activity, R.id.picture_view).getWidth());
		assertEquals(first.getHeight(), bitmapOf(activity, R.id.picture_view).getHeight());

		// Slicing while skewed keeps the skewed width; returning skew to neutral then shows the
		// slice was kept: 500 per mille of 400 keeps columns 0 to 199.
		seekbar(R.id.slide_x).setProgress(500);
		assertEquals(first.getWidth(), bitmapOf(activity, R.id.picture_view).getWidth());
		seekbar(R.id.skew_x).setProgress(25);
		Bitmap sliced = bitmapOf(activity, R.id.picture_view);
		assertEquals(400, sliced.getWidth());
		assertEquals(Color.RED, sliced.getPixel(199, 150));
		assertEquals(Color.TRANSPARENT, sliced.getPixel(200, 150));
	}

	@Test
	public void turnButtonsCycleTheMoveLayoutsAndTheirLabels() throws Exception {
		picked();
		// Each click hides the pressed button and shows the next in a ring of four, so the fourth
		// click brings back the first.
		int[] plus = {R.id.rotate_btn90pa, R.id.rotate_btn90pb, R.id.rotate_btn90pc, R.id.rotate_btn90pd};
		String[] plusLabels = {"+90°", "+180°", "+270°", "0°"};
		for (int i = 0; i < 4; i++) {
			click(activity, plus[i]);
			assertEquals(plusLabels[i], text(activity, R.id.rotp_val));
			// move_layout's rotation keeps counting, 90 up to 360, while the label wraps back to
			// "0°" at the fourth turn; move_mirrored1 turns with it.
			assertEquals(90f * (i + 1), view(R.id.move_layout).getRotation(), 0.001f);
			assertEquals(90f * (i + 1), view(R.id.move_mirrored1).getRotation(), 0.001f);
			for (int j = 0; j < 4; j++) assertEquals(j == (i + 1) % 4 ? View.VISIBLE : View.GONE, visibility(activity, plus[j]));
		}
		int[] minus = {R.id.rotate_btn90ma, R.id.rotate_btn90mb, R.id.rotate_btn90mc, R.id.rotate_btn90md};
		String[] minusLabels = {"-90°", "-180°", "-270°", "0°"};
		for (int i = 0; i < 4; i++) {
			click(activity, minus[i]);
			assertEquals(minusLabels[i], text(activity, R.id.rotm_val));
			// The minus ring turns move_layout2 down from 360: 270, 180, 90, then 0.
			assertEquals(360f - 90f * (i + 1), view(R.id.move_layout2).getRotation(), 0.001f);
			for (int j = 0; j < 4; j++) assertEquals(j == (i + 1) % 4 ? View.VISIBLE : View.GONE, visibility(activity, minus[j]));
		}
	}

	@Test
	public void flipTurnsThePicturesOverAndBack() throws Exception {
		picked();
		click(activity, R.id.flip_btn);
		// The flip is animated, so a second of idling lets it finish before the rotations are
		// read.
		idle(1000);
		assertEquals(180f, view(R.id.picture_view).getRotationY(), 0.001f);
		assertEquals(180f, view(R.id.original1).getRotationY(), 0.001f);
		// mirrored1 sits at the opposite rotationY to picture_view and original1: 0 while they are
		// at 180, and 180 once they are back at 0.
		assertEquals(0f, view(R.id.mirrored1).getRotationY(), 0.001f);
		assertEquals("ON", text(activity, R.id.flip_val));
		assertEquals(R.drawable.ic_flip_b, drawableOf(activity, R.id.flip_btn));

		click(activity, R.id.flip_btn);
		idle(1000);
		assertEquals(0f, view(R.id.picture_view).getRotationY(), 0.001f);
		assertEquals(180f, view(R.id.mirrored1).getRotationY(), 0.001f);
		assertEquals("OFF", text(activity, R.id.flip_val));
		assertEquals(R.drawable.ic_flip_a, drawableOf(activity, R.id.flip_btn));
	}

	private Animation lastAnimation(int id) {
		List<Animation> animations = shadowOf(view(id)).getAnimations();
		// The last animation started on the view is the one the most recent flicker button set.
		return animations.get(animations.size() - 1);
	}

	@Test
	public void flickerCyclesThroughItsSpeedsAndOff() throws Exception {
		picked();
		// Opacity is lowered first so the final assertion can show that turning flicker off
		// restores it to 100.
		seekbar(R.id.seekbar_alpha).setProgress(30);
		int[] buttons = {R.id.flicker_btn1, R.id.flicker_btn2, R.id.flicker_btn3, R.id.flicker_btn4, R.id.flicker_btn5};
		String[] labels = {"250ms", "500ms", "750ms", "1000ms", "OFF"};
		for (int i = 0; i < 5; i++) {
			click(activity, buttons[i]);
			assertEquals(labels[i], text(activity, R.id.flicker_val));
			for (int j = 0; j < 5; j++) assertEquals(j == (i + 1) % 5 ? View.VISIBLE : View.GONE, visibility(activity, buttons[j]));
			Animation blink = lastAnimation(R.id.mirrored1);
			if (i < 4) {
				// Speed i in 0..3 blinks mirrored1 every 250 × (i + 1) ms without end; the fifth
				// button, OFF, leaves an animation that does not repeat.
				assertEquals(250L * (i + 1), blink.getDuration());
				assertEquals(Animation.INFINITE, blink.getRepeatCount());
			} else {
				assertEquals(0, blink.getRepeatCount());
			}
		}
		assertEquals(100, seekbar(R.id.seekbar_alpha).getProgress());
	}

	@Test
	public void gridCyclesThroughItsFourGridsAndOff() throws Exception {
		picked();
		int[] buttons = {R.id.grid_btn1, R.id.grid_btn2, R.id.grid_btn3, R.id.grid_btn4, R.id.grid_btn5};
		// Button i selects grids[i]; the fifth sets the empty drawable and hides the grid view.
		int[] grids = {R.drawable.grid1, R.drawable.grid2, R.drawable.grid3, R.drawable.grid4, R.drawable.empty};
		String[] labels = {"A", "B", "C", "D", "OFF"};
		for (int i = 0; i < 5; i++) {
			click(activity, buttons[i]);
			assertEquals(labels[i], text(activity, R.id.grid_val));
			assertEquals(grids[i], drawableOf(activity, R.id.grid));
			assertEquals(i < 4 ? View.VISIBLE : View.GONE, visibility(activity, R.id.grid));
			for (int j = 0; j < 5; j++) assertEquals(j == (i + 1) % 5 ? View.VISIBLE : View.GONE, visibility(activity, buttons[j]));
		}
	}

	@Test
	public void dragsMoveTheOverlayOnFromWhereTheLastEndedAndInMirrorModeThePairApart() throws Exception {
		picked();
		View handle = view(R.id.move_view);
		// Drag offsets are the move point minus the down point, added to where the last drag
		// ended: 130 − 100 = 30 and 90 − 100 = −10, then 30 − 20 = 10 and 25 − 20 = 5 give 40 and
		// −5. preview_layout2 follows preview_layout.
		touch(handle, MotionEvent.ACTION_DOWN, 100, 100);
		touch(handle, MotionEvent.ACTION_MOVE, 130, 90);
		assertEquals(30f, view(R.id.preview_layout).getX(), 0.001f);
		assertEquals(-10f, view(R.id.preview_layout).getY(), 0.001f);
		assertEquals(30f, view(R.id.preview_layout2).getX(), 0.001f);
		touch(handle, MotionEvent.ACTION_UP, 130, 90);
		touch(handle, MotionEvent.ACTION_DOWN, 20, 20);
		touch(handle, MotionEvent.ACTION_MOVE, 30, 25);
		assertEquals(40f, view(R.id.preview_layout).getX(), 0.001f);
		assertEquals(-5f, view(R.id.preview_layout).getY(), 0.001f);
		assertEquals(-5f, view(R.id.preview_layout2).getY(), 0.001f);
		touch(handle, MotionEvent.ACTION_UP, 30, 25);

		// These two clicks switch to mirror mode, where the mirrored pair has its own handle.
		click(activity, R.id.share_mirror);
		click(activity, R.id.share2);
		View pairHandle = view(R.id.move_mirrored1);
		assertEquals(View.VISIBLE, pairHandle.getVisibility());
		touch(pairHandle, MotionEvent.ACTION_DOWN, 50, 50);
		touch(pairHandle, MotionEvent.ACTION_MOVE, 90, 60);
		// In mirror mode a drag moves original1 by the offset and mirrored1 by its negative: 90 −
		// 50 = 40 gives 40 and −40, and the next drag of 10 carries them on to 50 and −50.
		assertEquals(40f, view(R.id.original1).getX(), 0.001f);
		assertEquals(-40f, view(R.id.mirrored1).getX(), 0.001f);
		touch(pairHandle, MotionEvent.ACTION_UP, 90, 60);
		touch(pairHandle, MotionEvent.ACTION_DOWN, 10, 10);
		touch(pairHandle, MotionEvent.ACTION_MOVE, 20, 10);
		assertEquals(50f, view(R.id.original1).getX(), 0.001f);
		assertEquals(-50f, view(R.id.mirrored1).getX(), 0.001f);
	}

	@Test
	public void sampleSizeIsTwoWithinTheBoundsAndTheSmallerRatioBeyond() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With both sides within the 400 × 400 bounds the result is 2; for 3000 × 2000 it is the
		// smaller of 3000 / 400 = 7.5 and 2000 / 400 = 5, so 5; for 2000 × 500 the smaller ratio,
		// 500 / 400, comes to 1.
		options.outWidth = 300;
		options.outHeight = 400;
		assertEquals(2, activity.calculateInSampleSize(options, 400, 400));
		options.outWidth = 3000;
		options.outHeight = 2000;
		assertEquals(5, activity.calculateInSampleSize(options, 400, 400));
		options.outWidth = 2000;
		options.outHeight = 500;
		assertEquals(1, activity.calculateInSampleSize(options, 400, 400));
	}

	@Test
	public void croppingKeepsTheLeftPartAndClearsTheRest() {
		Bitmap source = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.BLUE);
		// The second argument is per mille of width, as with the slice seekbar: 300 of 100 columns
		// keeps x 0 to 29 and clears the rest at full size, while the source bitmap keeps its
		// colour.
		Bitmap cropped = activity.getCroppedBitmap(source, 300);
		assertEquals(100, cropped.getWidth());
		assertEquals(10, cropped.getHeight());
		assertEquals(Color.BLUE, cropped.getPixel(29, 5));
		assertEquals(Color.TRANSPARENT, cropped.getPixel(30, 5));
		assertEquals(Color.TRANSPARENT, cropped.getPixel(99, 9));
		assertEquals(Color.BLUE, source.getPixel(99, 9));
	}
}
