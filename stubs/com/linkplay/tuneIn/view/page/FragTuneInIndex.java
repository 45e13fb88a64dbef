/* Stand-in for the TuneIn SDK's home page: a plain page that says it is TuneIn's. */
package com.linkplay.tuneIn.view.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragTuneInIndex extends Fragment {
    private int fragId;
    private String fromPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(getContext());
        page.setText("TuneIn home");
        page.setBackgroundColor(0xFFFFFFFF);
        return page;
    }

    public void setFragId(int fragId) {
        this.fragId = fragId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
