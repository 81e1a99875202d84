package com.obdario.wisdomstudy.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists the names of the map apps found on the phone, one row each, in the map dialog.
 */
public class CusMapAdapter extends ArrayAdapter<String> {

    public CusMapAdapter(List<String> mapStrings, Context context) {
        super(context, android.R.layout.simple_list_item_1, mapStrings);
    }
}
