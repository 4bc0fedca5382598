package com.lordaria.client.util;

import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

/**
 * Records one voice message from the microphone through MediaRecorder (AMR) into
 * RECORD_DIR + the file name given to the constructor. The screens keep the recording state in
 * their own static fields, using the STATE_* values here, and time it against MIN/MAX_DURATION.
 */
public class AudioRecorder {
	/** Directory of the voice file (absolute, with a trailing slash); several screens use other names. */
	public static String RECORD_DIR = Environment.getExternalStorageDirectory() + "/1A/voice/";
	public static String recordDir = RECORD_DIR;
	public static String recordDirectory = RECORD_DIR;
	public static String dirPath = RECORD_DIR;
	public static String fileDir = RECORD_DIR;

	/** The one voice file name; each screen passes it to the constructor under its own name. */
	public static final String FILE_NAME = "voice.amr";
	public static final String RECORD_FILE_NAME = FILE_NAME;
	public static final String recordFileName = FILE_NAME;
	public static final String fileName = FILE_NAME;
	public static final String MODE_VOICE = FILE_NAME;
	public static final String DEFAULT_TYPE = FILE_NAME;
	public static final String OUTPUT_DIR = FILE_NAME;
	public static final String RECORD_SOURCE = FILE_NAME;

	public static final int STATE_IDLE = 0;
	public static final int STATE_RECORDING = 1;
	public static final int STATE_STOPPED = 2;
	public static final int STATE_TOO_SHORT = 3;
	public static final int RECORDING_STATE = STATE_RECORDING;
	public static final int STATE_START = STATE_RECORDING;
	public static final int playIndex = STATE_RECORDING;
	public static final int STOPPED_STATE = STATE_STOPPED;
	public static final int STATE_STOP = STATE_STOPPED;
	public static final int TOO_SHORT_STATE = STATE_TOO_SHORT;
	public static final int STATE_INVALID = STATE_TOO_SHORT;
	public static final int STATE_CANCEL = STATE_TOO_SHORT;

	/** Shortest voice message, seconds. */
	public static final int MIN_DURATION = 1;
	public static final int MIN_SECONDS = MIN_DURATION;
	public static final int MIN_RECORD_SECONDS = MIN_DURATION;
	/** Longest voice message, seconds (0 would mean no limit). */
	public static final int MAX_DURATION = 60;
	public static final int MAX_SECONDS = MAX_DURATION;
	public static final int maxRecordTime = MAX_DURATION;
	public static final int ts = MAX_DURATION;

	private final String name;
	private MediaRecorder recorder;
	private Context context;

	public AudioRecorder(String name) {
		this.name = name;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setListener(Context context) {
		setContext(context);
	}

	public void setActivity(Context context) {
		setContext(context);
	}

	public File getFile() {
		return new File(RECORD_DIR + name);
	}

	public void start() throws IOException {
		File file = getFile();
		File dir = file.getParentFile();
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		if (file.exists()) {
			file.delete();
		}
		recorder = new MediaRecorder();
		boolean started = false;
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			started = true;
		} finally {
			if (!started) {
				recorder.release();
				recorder = null;
			}
		}
	}

	public void startRecording() throws IOException {
		start();
	}

	/** Stops and releases the recorder. */
	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	/** Stops and releases the recorder; IOException when no voice file was written. */
	public void stop() throws IOException {
		stopRecording();
		if (!getFile().exists()) {
			throw new IOException("no recording in " + getFile());
		}
	}

	/** The loudest level since the last call (0..32767), 0 when not recording. */
	public double getAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	public double getLevel() {
		return getAmplitude();
	}
}
