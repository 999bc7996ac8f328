package com.dravotor.fino;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Live preview of one camera on its own surface. The camera is opened when the view is made, the
 * preview starts once the surface exists, and stop() ends it and releases the camera.
 */
public class camerapreview extends SurfaceView implements SurfaceHolder.Callback {

	/** FitToParent: as large as the parent allows while keeping the preview's aspect ratio. */
	public enum LayoutMode {
		FitToParent
	}

	private Camera mCamera;
	private final LayoutMode mLayoutMode;

	public camerapreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);
		mLayoutMode = mode;
		// mCamera becomes null only in stop(). Every use below checks for null, so stop() may be
		// called more than once, and later calls do nothing.
		mCamera = Camera.open(cameraId);
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// After stop() the camera is not reopened, so a recreated surface shows no preview.
		if (mCamera == null) return;
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (mCamera != null && mLayoutMode == LayoutMode.FitToParent) {
			Camera.Size size = mCamera.getParameters().getPreviewSize();
			// Checking for zero sides keeps the divisions below from dividing by zero.
			if (size != null && size.width > 0 && size.height > 0) {
				// The aspect ratios are compared by cross-multiplying in long so large sizes
				// cannot overflow. With a 640x480 preview, a 1000x300 parent gives 480000 >
				// 192000, so width = 300*640/480 = 400. A 1000x1000 parent gives height =
				// 1000*480/640 = 750.
				if ((long) width * size.height > (long) height * size.width) {
					width = height * size.width / size.height;
				} else {
					height = width * size.height / size.width;
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	/** Ends the preview and releases the camera. */
	public void stop() {
		if (mCamera == null) return;
		mCamera.stopPreview();
		mCamera.release();
		// This is also reached from surfaceDestroyed, so losing the surface releases the camera.
		mCamera = null;
	}

	/** Asks the camera to focus; the callback may be null. */
	public void autoFocus(Camera.AutoFocusCallback callback) {
		if (mCamera != null) mCamera.autoFocus(callback);
	}
}
