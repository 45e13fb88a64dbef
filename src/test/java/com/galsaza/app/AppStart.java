/*
 * Starts the pager activity through Robolectric's full lifecycle, then walks the window's decor
 * view tree depth first, so the console shows each visible TextView's class and text indented by
 * its nesting depth.
 */
package com.galsaza.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): opens the launcher activity under Robolectric and prints the text
 * the screen shows, one view a line.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MusicContentPagersActivity activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE returns before its children are visited, so an invisible or
        // gone container hides its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
