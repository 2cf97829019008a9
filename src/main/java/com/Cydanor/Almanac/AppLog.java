package com.Cydanor.Almanac;

import android.util.Log;

public class AppLog {

	/** This will be used as a tag for the Log files */
	private static final String APP_TAG = "AudioRecorder";

	/** Log the given string with log.i */
	public static int logString(String message) {
		// Everything goes out at info level under one fixed tag; the result is whatever Log.i
		// returns.
		return Log.i(APP_TAG, message);
	}

}
