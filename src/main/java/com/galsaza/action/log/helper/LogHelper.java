/*
 * Writes each message to logcat at the matching level, then appends the same message to the app
 * log file as a line of epoch milliseconds, level letter, tag and message, such as "<millis>
 * W/Net: timeout".
 */
package com.galsaza.action.log.helper;

import android.util.Log;

import com.galsaza.action.log.LogPaths;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Logs to logcat and appends the same line to the app's log file, which feedback uploads.
 */
public class LogHelper {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        append("I", tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        append("D", tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        append("W", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        append("E", tag, msg);
    }

    /**
     * Synchronized so lines from different threads do not interleave; each call reopens the file
     * in append mode, and a failed write is only reported to logcat.
     */
    private static synchronized void append(String level, String tag, String msg) {
        // Until the application sets the path, messages reach logcat only.
        if (LogPaths.logFilePath == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(LogPaths.logFilePath, true)) {
            writer.write(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("LogHelper", "cannot write " + LogPaths.logFilePath, e);
        }
    }
}
