package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galsaza.audiocloud.R;

/**
 * The launcher: the content-source menu above the content pages (vfrag).
 */
public class MusicContentPagersActivity extends FragmentActivity {
    public static Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_content_pagers);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.vmenu, new FragMenuContentCT()).commit();
        }
        uiHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.arg1 == 1001) {
                // The login page was opened from the account page: it takes the whole screen.
                FragMenuContentCT.setMenuVisible(this, false);
            } else if (msg.arg1 == 1000) {
                // TuneIn login finished and the token is on the device: the login page leaves the back stack.
                getSupportFragmentManager().popBackStack();
            }
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler = null;
    }
}
