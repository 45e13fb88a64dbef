package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galsaza.audiocloud.R;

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
        return tuneIn;
    }

    public static void setMenuVisible(FragmentActivity activity, boolean visible) {
        View menu = activity.findViewById(R.id.vmenu);
        if (menu != null) {
            menu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
