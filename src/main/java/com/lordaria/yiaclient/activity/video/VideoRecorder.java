/*
 * Wraps one camera and one MediaRecorder around a SurfaceView. Surface callbacks track whether a
 * preview can be attached, and the camera opens on surface creation or in prepare. prepare then
 * start records to a file, stop gives the camera back by locking it, and release frees both. Each
 * step reports to an optional listener, and camera failures are reported there rather than thrown.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview on a SurfaceView and recording through MediaRecorder into an mp4 file.
 */
class VideoRecorder implements SurfaceHolder.Callback {

	/**
	 * These callbacks are made synchronously from prepare, stop and release, and when opening or
	 * attaching the camera fails.
	 */
	interface RecorderListener {
		void onPrepared();

		void onStopped(boolean force);

		void onReleased();

		void onCameraError();
	}

	private final SurfaceHolder holder;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private int cameraId;
	private int displayRotation = Surface.ROTATION_0;
	/**
	 * True between surfaceCreated and surfaceDestroyed. A camera opened while this is false waits
	 * for surfaceCreated to attach its preview.
	 */
	private boolean surfaceReady;
	private RecorderListener listener;

	VideoRecorder(Context context, SurfaceView surfaceView) {
		cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	void setListener(RecorderListener listener) {
		this.listener = listener;
	}

	/** One of the Surface.ROTATION_* values of the display. */
	void setDisplayRotation(int rotation) {
		displayRotation = rotation;
	}

	/** -1 when the device has no front camera. */
	int getFrontCameraId() {
		return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	/**
	 * Returns the lowest camera index with the matching facing, or -1.
	 */
	private int findCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		return -1;
	}

	/** Opens the camera facing this way (again) and restarts the preview. */
	void switchCamera(int facing) {
		int id = findCamera(facing);
		if (id == -1) {
			return;
		}
		// The old camera is released before another is opened. A facing with no camera leaves the
		// current one open.
		closeCamera();
		cameraId = id;
		openCamera();
	}

	private void openCamera() {
		try {
			camera = Camera.open(cameraId);
			camera.setDisplayOrientation(previewDegrees());
			if (surfaceReady) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (Exception e) {
			camera = null;
			if (listener != null) {
				listener.onCameraError();
			}
		}
	}

	/**
	 * Rotation for the preview, from the sensor mount angle and the display rotation (ROTATION_90
	 * is 1, so 90 degrees). A back camera at 90 with the display at 90 gives (90-90+360)%360 = 0.
	 * The front camera is mirrored, so 270 with the display at 0 gives (360-270)%360 = 90.
	 */
	private int previewDegrees() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = displayRotation * 90;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	/** Sets the recorder up to write into path; start() begins recording. */
	void prepare(String path) throws IOException {
		if (camera == null) {
			openCamera();
		}
		// The camera must be unlocked before MediaRecorder can take it; stop locks it again.
		camera.unlock();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(camera);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// Uses 480p when this camera offers it, otherwise the lowest profile.
		int quality = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
				? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW;
		mediaRecorder.setProfile(CamcorderProfile.get(cameraId, quality));
		mediaRecorder.setOutputFile(path);
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		// The file is tagged with the sensor mount angle only, without the display rotation used
		// for the preview.
		mediaRecorder.setOrientationHint(info.orientation);
		mediaRecorder.setPreviewDisplay(holder.getSurface());
		mediaRecorder.prepare();
		if (listener != null) {
			listener.onPrepared();
		}
	}

	void start() {
		mediaRecorder.start();
	}

	/** Ends the recording, if one runs; force tells the listener the stop came from the screen. */
	void stop(boolean force) {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// Stopped right after start: nothing was written.
			}
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			// Takes the camera back from the recorder so the preview and a later prepare can use
			// it.
			if (camera != null) {
				camera.lock();
			}
		}
		// onStopped fires even when nothing was recording.
		if (listener != null) {
			listener.onStopped(force);
		}
	}

	void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	void release() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
		closeCamera();
		if (listener != null) {
			listener.onReleased();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceReady = true;
		if (camera == null) {
			openCamera();
		} else {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (IOException e) {
				if (listener != null) {
					listener.onCameraError();
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Only the preview stops. The camera stays open and resumes on the next surfaceCreated.
		surfaceReady = false;
		stopPreview();
	}
}
