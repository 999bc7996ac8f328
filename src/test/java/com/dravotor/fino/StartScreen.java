package com.dravotor.fino;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: builds preview as the launcher does, lets its timers run two seconds and draws the
 * window into target/start-screen.png. Not part of the test suite; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		// Unlike PreviewRun.launch, the choreographer is left running here.
		preview activity = Robolectric.buildActivity(preview.class).setup().get();
		// Two seconds lets the startup timers fire before the window is drawn.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		View window = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size. createBitmap throws if either side is 0.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The target directory must already exist, or the stream cannot be opened.
		File png = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(png);
	}
}
