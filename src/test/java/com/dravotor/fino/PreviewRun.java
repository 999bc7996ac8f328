package com.dravotor.fino;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Runs preview as a user does: started by the launcher, touched, clicked, handed a picture. */
final class PreviewRun {

	private PreviewRun() {
	}

	/**
	 * Started by the launcher. Robolectric's choreographer is paused first: left running, it moves
	 * the clock on by a frame at each frame request, and the 1 ms timers would leap ahead.
	 */
	static ActivityController<preview> launch() {
		ShadowChoreographer.setPaused(true);
		// setup() takes the activity through create, start and resume, as a launcher start does.
		return Robolectric.buildActivity(preview.class).setup();
	}

	static preview start() {
		return launch().get();
	}

	/** Lets the clock run on; in 10 ms steps, so that the paused choreographer draws its frames. */
	static void idle(long millis) {
		// The last step may be shorter. For example, idle(25) runs 10, 10 and 5 ms.
		for (long step = 0; step < millis; step += 10) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - step)));
		}
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event is returned to the pool and must not be used after this.
		event.recycle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** A picture as a gallery would hand it back: a PNG file of the given size and colour. */
	static Uri pictureFile(int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("picture", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Touches the picker and answers its chooser request with the picture, or a cancel. */
	static Intent pick(preview activity, Uri picture) {
		touch(activity.findViewById(R.id.pic_lay), MotionEvent.ACTION_DOWN, 10, 10);
		// This is null, and the next line throws, unless the touch on pic_lay started an activity
		// for result.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		int result = picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
		// A cancel is answered with RESULT_CANCELED and no data. A pick is answered with RESULT_OK
		// and the file's Uri as data.
		shadowOf(activity).receiveResult(chooser, result, picture == null ? null : new Intent().setData(picture));
		return chooser;
	}

	static Bitmap bitmapOf(Activity activity, int id) {
		// Throws if the view holds no drawable or one that is not a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	static int drawableOf(Activity activity, int id) {
		// The resource id the view's drawable was created from.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The camera that a camerapreview holds. */
	static Camera cameraOf(camerapreview preview) throws Exception {
		// Looks the field up by name, so renaming mCamera in camerapreview breaks this.
		Field field = camerapreview.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		return (Camera) field.get(preview);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}
}
