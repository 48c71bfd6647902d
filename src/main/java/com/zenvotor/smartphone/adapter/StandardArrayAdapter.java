/*
 * Holds the hour groups in an ArrayAdapter whose backing list is a private copy of the caller's
 * list, and keeps a handle on that same list. addLocalFileExAll goes through ArrayAdapter.addAll,
 * so observers such as SectionListAdapter hear of each addition.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;

import java.util.ArrayList;
import java.util.List;

/**
 * The hour groups of a day's recordings, the data behind SectionListAdapter.
 */
public class StandardArrayAdapter extends ArrayAdapter<CloudPartInfoFileEx> {
    private final List<CloudPartInfoFileEx> cloudFileEx;
    private ArrayAdapterChangeListener adapterChangeListener;

    public interface ArrayAdapterChangeListener {
        void onDeleteCloudFileCompleteListener(boolean isOver);
    }

    /**
     * items is copied into a new ArrayList, so adding through this adapter never changes the
     * caller's list; null items throws NullPointerException during the copy.
     */
    public StandardArrayAdapter(Context context, int textViewResourceId, List<CloudPartInfoFileEx> items) {
        this(context, textViewResourceId, new ArrayList<>(items));
    }

    /**
     * Receiving the copy makes one list object both ArrayAdapter's data and cloudFileEx.
     */
    private StandardArrayAdapter(Context context, int textViewResourceId, ArrayList<CloudPartInfoFileEx> items) {
        super(context, textViewResourceId, items);
        this.cloudFileEx = items;
    }

    public void setAdapterChangeListener(ArrayAdapterChangeListener adapterChangeListener) {
        this.adapterChangeListener = adapterChangeListener;
    }

    public void addLocalFileExAll(List<CloudPartInfoFileEx> fileExs) {
        // ArrayAdapter notifies its observers after addAll by default, which makes a linked
        // SectionListAdapter rebuild its rows.
        addAll(fileExs);
    }

    /**
     * Returns the live backing list, not a copy; changing it directly sends no notification, so
     * notifyDataSetChanged must follow.
     */
    public List<CloudPartInfoFileEx> getCloudFileEx() {
        return cloudFileEx;
    }
}
