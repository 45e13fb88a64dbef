package com.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.galsaza.app.WAApplication;

/**
 * Texts, colours and drawables of the app's skin, looked up by resource name.
 */
public class SkinText {

    /** The string resource of that name, else the key itself. */
    public static String getString(String key) {
        Context context = WAApplication.instance;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    /** The drawable resource of that name, or null. */
    public static Drawable getDrawable(String name) {
        Context context = WAApplication.instance;
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static int withAlpha(float alpha, int color) {
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    public static Drawable wrapDrawable(Drawable drawable) {
        return DrawableCompat.wrap(drawable.mutate());
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        DrawableCompat.setTintList(drawable, colors);
        return drawable;
    }

    public static ColorStateList createColorList(int normal, int pressed) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }
}
