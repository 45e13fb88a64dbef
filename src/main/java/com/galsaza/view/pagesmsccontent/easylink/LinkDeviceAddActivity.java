/*
 * Starts the link flow by placing Fraghomewerkstep7 in vlink_add_frame, off the back stack.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galsaza.audiocloud.R;
import com.galsaza.view.pagesmsccontent.PageFragmentHelper;
import com.galsaza.view.pagesmsccontent.easylink.ble_link_3.Fraghomewerkstep7;

/**
 * Hosts the pages of the link flow; it starts with the replacement-request form.
 */
public class LinkDeviceAddActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_device_add);
        // On recreation the FragmentManager restores the page, and replacing it again would
        // discard that page for a fresh one. With no back-stack entry, back leaves the activity.
        if (savedInstanceState == null) {
            PageFragmentHelper.replaceFragment(this, R.id.vlink_add_frame, new Fraghomewerkstep7(), false);
        }
    }
}
