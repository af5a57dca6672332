package com.zaldavel.universe.elliegoulding;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The playlist's adapter: one row a title, in the order of AppConstant.MediaText.
 */
public class MainAdapter extends ArrayAdapter<String> {

    public MainAdapter(Context context, List<String> titles) {
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}
