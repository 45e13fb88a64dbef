/*
 * Mutable ARGB theme colours, all fully opaque (alpha 0xFF); views read them when they are built,
 * as SleepTimerDialog does with textColor and gradientEnd.
 */
package config;

/**
 * The colours of the app's theme.
 */
public class ThemeColors {
    public static int accentColor = 0xFF1E88E5;
    public static int textColor = 0xFF212121;
    public static int buttonNormalColor = 0xFF1E88E5;
    public static int buttonPressedColor = 0xFF0D47A1;
    public static int buttonTextColor = 0xFFFFFFFF;
    public static int gradientStart = 0xFFFFFFFF;
    public static int gradientMiddle = 0xFFF5F5F5;
    public static int gradientEnd = 0xFFE0E0E0;
}
