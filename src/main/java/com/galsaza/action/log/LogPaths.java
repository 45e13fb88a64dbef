package com.galsaza.action.log;

/**
 * Where the app writes its log; set when the application starts.
 */
public class LogPaths {
    public static String logFilePath;
}
