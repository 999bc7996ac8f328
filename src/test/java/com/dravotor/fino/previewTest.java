/*
 * Launches the preview activity as a fresh launch would and checks the start screen, the camera
 * preview and the picker. setup() runs the whole start sequence, after which the title typeface,
 * the start animations, the ad request and the stored start count are checked. Idling the main
 * looper for 1200 ms lets the picker slide in. Pausing and resuming then shows the camera preview
 * being removed and released, and a new one created.
 */
package com.dravotor.fino;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/** The start, as the launcher runs it. */
@RunWith(RobolectricTestRunner.class)
public class previewTest {

	@Test
	public void startShowsTheStartScreenRunsTheCameraAndSlidesInThePicker() throws Exception {
		ActivityController<preview> controller = Robolectric.buildActivity(preview.class).setup();
		preview activity = controller.get();

		TextView title = activity.findViewById(R.id.finotext);
		// The title gets a typeface other than the default one.
		assertNotSame(Typeface.DEFAULT, title.getTypeface());
		assertFalse(shadowOf((View) activity.findViewById(R.id.fino)).getAnimations().isEmpty());
		assertFalse(shadowOf((View) activity.findViewById(R.id.menu_banner)).getAnimations().isEmpty());
		// AdView.loadAd stores the request it receives as the view's tag, so an AdRequest tag
		// shows that an ad load was requested.
		assertTrue(activity.findViewById(R.id.adView).getTag() instanceof AdRequest);
		// The first start stores a start count of 1 in the "rating_prompt" preferences.
		assertEquals(1, activity.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE).getLong("starts", 0));

		RelativeLayout cameraArea = activity.findViewById(R.id.camera_preview);
		assertTrue(cameraArea.getChildAt(0) instanceof camerapreview);
		camerapreview preview = (camerapreview) cameraArea.getChildAt(0);
		ShadowCamera camera = shadowOf(PreviewRun.cameraOf(preview));

		View picker = activity.findViewById(R.id.pic_lay);
		// The picker is hidden at first and is only visible and animated once 1200 ms of looper
		// time have passed.
		assertEquals(View.GONE, picker.getVisibility());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertEquals(View.VISIBLE, picker.getVisibility());
		assertFalse(shadowOf(picker).getAnimations().isEmpty());

		controller.pause();
		// Pausing removes the preview from the camera area and releases its camera.
		assertEquals(-1, cameraArea.indexOfChild(preview));
		assertTrue(camera.isReleased());
		controller.resume();
		assertTrue(cameraArea.getChildAt(0) instanceof camerapreview);
		// Resuming adds a new camerapreview instead of putting the old one back.
		assertFalse(preview == cameraArea.getChildAt(0));
	}
}
