package com.galsaza.action.log;

/**
 * One feedback report: its kind, the user's description and the log file sent with it.
 */
public class LogInfoItem {
    public String feedback_type;
    public String issueType;
    public String filePath;
    public String desc;
    public boolean custom;
}
