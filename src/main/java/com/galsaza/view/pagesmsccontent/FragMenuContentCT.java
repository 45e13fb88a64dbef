/*
 * Shows a single TuneIn entry in the content-source menu. Tapping it opens TuneIn in the vfrag
 * container for the current device: the home page when a token is saved for the device's uuid, and
 * the sign-in flow otherwise. setMenuVisible hides or shows the whole menu container.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galsaza.action.tuneIn.TuneInPlayHelper;
import com.galsaza.app.WAApplication;
import com.galsaza.audiocloud.R;
import com.galsaza.model.DeviceItem;
import com.linkplay.tuneIn.utils.TuneInPrefs;
import com.linkplay.tuneIn.view.page.FragTuneInIndex;

/**
 * The content-source menu above the content pages.
 */
public class FragMenuContentCT extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tuneIn = new TextView(getContext());
        tuneIn.setId(R.id.vmenu_tunein);
        tuneIn.setText(R.string.menu_tunein);
        tuneIn.setPadding(32, 32, 32, 32);
        tuneIn.setOnClickListener(v -> openTuneIn());
        return tuneIn;
    }

    /** With a token for the current device TuneIn's home page opens, else its sign-in page. */
    private void openTuneIn() {
        DeviceItem deviceItem = WAApplication.instance.currentDevice;
        // With no current device the tap does nothing.
        if (deviceItem == null) {
            return;
        }
        String uuid = deviceItem.devStatus.uuid;
        if (TuneInPrefs.getToken(requireActivity(), uuid) != null) {
            FragTuneInIndex indexFragment = new FragTuneInIndex();
            // The index page is told its own container id, the same vfrag it is placed in.
            indexFragment.setFragId(R.id.vfrag);
            // Added to the back stack, so back returns to the previous content page.
            PageFragmentHelper.replaceFragment(requireActivity(), R.id.vfrag, indexFragment, true);
        } else {
            TuneInPlayHelper.login(requireActivity(), false, uuid, "other");
        }
    }

    public static void setMenuVisible(FragmentActivity activity, boolean visible) {
        View menu = activity.findViewById(R.id.vmenu);
        if (menu != null) {
            // GONE also frees the menu's space, so the pages below take the whole screen.
            menu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
