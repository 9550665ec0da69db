/*
 * Holds the empty-list row and caches its description text view for binding.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorrevik.android.R;

import io.realm.RealmViewHolder;

/**
 * Shown when the list has no entries.
 */
public class EmptyListViewHolder extends RealmViewHolder {

    /**
     * Looked up once in the constructor; null if the layout lacks empty_list_description.
     */
    TextView descriptionView;

    public EmptyListViewHolder(View itemView) {
        super(itemView);
        descriptionView = (TextView) itemView.findViewById(R.id.empty_list_description);
    }
}
