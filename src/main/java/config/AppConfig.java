package config;

/**
 * Settings of this build of the app.
 */
public class AppConfig {
    public static boolean hidePreset = false;
    public static boolean showAlarm = true;
    public static boolean alarmForAll = false;
    public static boolean hideSleep = false;
    public static boolean appendFeedbackDetails = true;
    /** Where feedback is posted. */
    public static String feedbackUrl = "http://127.0.0.1:8080/feedback";
}
