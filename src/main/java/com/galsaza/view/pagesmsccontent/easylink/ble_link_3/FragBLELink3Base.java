package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page of the link flow: it builds rootView once, then binds its views, sets its listeners
 * and themes itself.
 */
public class FragBLELink3Base extends Fragment {
    protected View rootView;

    public void bindViews() {
    }

    public void setListeners() {
    }

    public void onViewReady() {
    }
}
