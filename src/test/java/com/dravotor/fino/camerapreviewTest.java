/*
 * Checks camerapreview against Robolectric's shadow camera: the camera it opens and holds, the
 * preview bound to its holder, focus and release, and the size onMeasure picks in FitToParent
 * mode.
 */
package com.dravotor.fino;

import static com.dravotor.fino.PreviewRun.cameraOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class camerapreviewTest {

	@Test
	public void opensPreviewsFocusesAndReleasesTheCamera() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		camerapreview preview = new camerapreview(activity, 0, camerapreview.LayoutMode.FitToParent);
		ShadowCamera camera = shadowOf(cameraOf(preview));
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertFalse(camera.isPreviewing());

		// No real surface lifecycle runs here, so the callback is called by hand to start the
		// preview.
		preview.surfaceCreated(preview.getHolder());
		assertTrue(camera.isPreviewing());
		assertSame(preview.getHolder(), camera.getPreviewDisplay());

		preview.autoFocus(null);
		assertTrue(camera.hasRequestedAutoFocus());

		preview.stop();
		assertFalse(camera.isPreviewing());
		assertTrue(camera.isReleased());
	}

	@Test
	public void fitsTheParentKeepingThePreviewAspectRatio() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		camerapreview preview = new camerapreview(activity, 0, camerapreview.LayoutMode.FitToParent);
		Camera camera = cameraOf(preview);
		Camera.Parameters parameters = camera.getParameters();
		// onMeasure reads the preview size from the camera on each call, so setting it on the
		// camera is enough.
		parameters.setPreviewSize(640, 480);
		camera.setParameters(parameters);

		// With a 1000 × 1000 parent, 1000 × 480 = 480000 is not above 1000 × 640 = 640000, so the
		// height shrinks to 1000 × 480 / 640 = 750.
		preview.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
		assertEquals(1000, preview.getMeasuredWidth());
		assertEquals(750, preview.getMeasuredHeight());

		// With 1000 × 300, 1000 × 480 = 480000 exceeds 300 × 640 = 192000, so the width shrinks to
		// 300 × 640 / 480 = 400.
		preview.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		assertEquals(400, preview.getMeasuredWidth());
		assertEquals(300, preview.getMeasuredHeight());
	}
}
