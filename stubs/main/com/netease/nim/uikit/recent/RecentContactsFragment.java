// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, a source module never published): the list of
// recent conversations, which here is always empty.
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;

public class RecentContactsFragment extends ListFragment {

    private RecentContactsCallback callback;

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<RecentContact>(getActivity(), android.R.layout.simple_list_item_1,
                new ArrayList<RecentContact>()));
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    public void showLongClickMenu(RecentContact recent, int position) {
    }
}
