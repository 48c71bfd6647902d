/*
 * Flattens the hour groups held by a StandardArrayAdapter into one list of header rows and
 * recording rows for a ListView. buildRows fills the shared rows list, and getCount,
 * getItemViewType and getView all read from it. The linked adapter is observed, so any change
 * there rebuilds rows before this adapter tells its own ListView. Every row is a plain TextView
 * built in code. onFileClick turns a tap on a recording into a ClickedListItem for the listener,
 * and setSelection picks which recording is drawn in the highlight color.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.util.Utils;
import com.zenvotor.smartphone.bean.ClickedListItem;
import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Recording list of a day: a header row for each hour group of the StandardArrayAdapter followed
 * by one row per recording ("start - end"). A tap on a recording reports it with a
 * ClickedListItem (list row, begin and end in milliseconds) to the OnHikItemClickListener; the
 * chosen recording is highlighted.
 */
public class SectionListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * View type of a row holding anything that is not a CloudPartInfoFile, including a null entry.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILE = 1;

    private final Context context;
    /**
     * Source of the hour groups; rows is rebuilt from it whenever it notifies.
     */
    private final StandardArrayAdapter linkedAdapter;
    /**
     * Mixed flat list in display order: each group's headHour value, followed by that group's
     * CloudPartInfoFile objects.
     */
    private final List<Object> rows = new ArrayList<>();
    private OnHikItemClickListener onHikItemClickListener;
    /**
     * Compared with each file's getPosition, not with a row index; -1 highlights nothing unless a
     * file reports position -1.
     */
    private int selection = -1;

    /**
     * Of these callbacks, only onHikItemClickListener is invoked by this class.
     */
    public interface OnHikItemClickListener {
        void onHikItemClickListener(CloudPartInfoFile cloudPartInfoFile, ClickedListItem clickedListItem);

        void onHikMoreClickListener(boolean isOpen);

        void onSelectedChangeListener(int selectNum);
    }

    public SectionListAdapter(Context context, LayoutInflater inflater, StandardArrayAdapter linkedAdapter, String deviceSerial) {
        this.context = context;
        this.linkedAdapter = linkedAdapter;
        // rows must be rebuilt before the notify call, or the ListView would ask getCount and
        // getView against the old list.
        linkedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildRows();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                buildRows();
                notifyDataSetInvalidated();
            }
        });
        // Fills rows once at construction, so items already in the linked adapter show without
        // waiting for a change.
        buildRows();
    }

    /**
     * May stay null; taps on recordings are then ignored.
     */
    public void setOnHikItemClickListener(OnHikItemClickListener onHikItemClickListener) {
        this.onHikItemClickListener = onHikItemClickListener;
    }

    /** Highlights the recording with this position (CloudPartInfoFile.getPosition). */
    public void setSelection(int position) {
        // A full refresh redraws every visible row, so the old highlight is cleared along with the
        // new one being drawn.
        selection = position;
        notifyDataSetChanged();
    }

    /**
     * Example: group A with two files and group B with null files give [A header, file1, file2, B
     * header].
     */
    private void buildRows() {
        rows.clear();
        for (int i = 0; i < linkedAdapter.getCount(); i++) {
            CloudPartInfoFileEx group = linkedAdapter.getItem(i);
            // A null group adds nothing, not even a header.
            if (group == null) continue;
            // A null headHour is still added and shows as the text "null".
            rows.add(group.getHeadHour());
            if (group.getFiles() != null) rows.addAll(group.getFiles());
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a CloudPartInfoFile, including null, counts as a header.
        return rows.get(position) instanceof CloudPartInfoFile ? TYPE_FILE : TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any TextView is reused whatever type it last showed, since both types come from newRow.
        // Text, size, color and click handling are all set again below, so nothing carries over
        // from the previous row.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newRow();
        Object row = rows.get(position);
        if (row instanceof CloudPartInfoFile) {
            CloudPartInfoFile file = (CloudPartInfoFile) row;
            view.setText(clock(file.getStartTime()) + " - " + clock(file.getEndTime()));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The highlight color is used only for the file whose getPosition equals selection.
            view.setTextColor(file.getPosition() == selection ? 0xFF3FA9F5 : Color.WHITE);
            // Set again on every bind because a recycled view may have held another file; the
            // lambda captures this row's flat index.
            view.setOnClickListener(v -> onFileClick(file, position));
        } else {
            view.setText(String.valueOf(row));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(Color.GRAY);
            // setOnClickListener makes a view clickable even with a null listener, so clickable is
            // reset afterwards to keep header rows inert.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }

    private TextView newRow() {
        TextView view = new TextView(context);
        // Converts 10dp to pixels for the screen density, so padding looks the same on every
        // display.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** "yyyyMMddHHmmss" to "HH:mm:ss". */
    private static String clock(String time14) {
        // Null or a string shorter than 14 characters comes back as text unchanged. Otherwise
        // characters 8–13 become hh:mm:ss, and the first eight characters are dropped.
        if (time14 == null || time14.length() < 14) return String.valueOf(time14);
        return time14.substring(8, 10) + ":" + time14.substring(10, 12) + ":" + time14.substring(12, 14);
    }

    private void onFileClick(CloudPartInfoFile file, int row) {
        // Without a listener the tap does nothing and no times are parsed.
        if (onHikItemClickListener == null) return;
        Calendar begin = Utils.convert14Calender(file.getStartTime());
        Calendar end = Utils.convert14Calender(file.getEndTime());
        ClickedListItem item = new ClickedListItem();
        // Flat row index counting header rows: in [header, fileA, fileB], a tap on fileB reports
        // 2.
        item.setPosition(row);
        // 1 marks a cloud recording, 2 any other.
        item.setType(file.isCloud() ? 1 : 2);
        // A null Calendar from Utils.convert14Calender is reported as 0 instead of failing.
        item.setBeginTime(begin == null ? 0 : begin.getTimeInMillis());
        item.setEndTime(end == null ? 0 : end.getTimeInMillis());
        onHikItemClickListener.onHikItemClickListener(file, item);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
