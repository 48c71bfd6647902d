/*
 * Runs one device-storage search on a background thread and turns the result into two views of the
 * same CloudPartInfoFile objects: a flat list in the order the records came back and a list of
 * hour groups. doInBackground fills files and fileExs and returns one of the LOCAL_ status codes;
 * onPostExecute, on the UI thread, picks the callback for that code and then reports
 * queryTaskOver. setQueryDate and setOnlyHasLocal must be called before execute to take effect;
 * setAbort may be called at any time.
 */
package com.zenvotor.smartphone.inter;

import android.os.AsyncTask;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Searches the recordings that a camera keeps on its own storage for the query date (00:00 to
 * 23:59:59), groups them by hour and hands them to the callback. The parameter of execute is the
 * number of cloud files wanted; only device files are searched here, so it is passed back in
 * queryTaskOver. An aborted task reports nothing.
 */
public class QueryDeviceRecordFilesAsyncTask extends AsyncTask<String, Void, Integer> {
    public static final int LOCAL_SUCCESS = 1;
    public static final int LOCAL_NO_DATA = 2;
    public static final int LOCAL_EXCEPTION = 3;
    /** Type of the search reported in queryTaskOver: device storage. */
    public static final int TYPE_DEVICE = 2;

    private final String deviceSerial;
    private final int cameraNo;
    private final QueryPlayBackListTaskCallback callback;
    private Date queryDate;
    /**
     * Chooses which no-data callback is used: queryOnlyLocalNoData when true, queryLocalNoData
     * otherwise.
     */
    private boolean onlyHasLocal;
    /**
     * volatile because it may be set from another thread while doInBackground checks it between
     * records.
     */
    private volatile boolean abort;
    private int queryCount;
    /**
     * Stays empty unless the search threw; passed through in queryTaskOver.
     */
    private String errorString = "";
    /**
     * Each file object appears once here and once inside a group of fileExs, and both lists are
     * handed to the callback as they are.
     */
    private final List<CloudPartInfoFile> files = new ArrayList<>();
    private final List<CloudPartInfoFileEx> fileExs = new ArrayList<>();

    public QueryDeviceRecordFilesAsyncTask(String deviceSerial, int cameraNo, QueryPlayBackListTaskCallback callback) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.callback = callback;
    }

    public void setQueryDate(Date queryDate) {
        this.queryDate = queryDate;
    }

    public void setOnlyHasLocal(boolean onlyHasLocal) {
        this.onlyHasLocal = onlyHasLocal;
    }

    public void setAbort(boolean abort) {
        this.abort = abort;
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // A missing or non-numeric count, for example "abc", becomes 0.
            queryCount = params.length > 0 ? Integer.parseInt(params[0]) : 0;
        } catch (NumberFormatException e) {
            queryCount = 0;
        }
        if (abort) return LOCAL_NO_DATA;
        Calendar start = Calendar.getInstance();
        if (queryDate != null) start.setTime(queryDate);
        // Without a query date the current day is used. Any time on the query day gives start
        // 00:00:00.000 and end 23:59:59.000 of that day, by adding one day and taking one second
        // away.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.SECOND, -1);
        List<EZDeviceRecordFile> records;
        try {
            records = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, start, end);
        } catch (BaseException e) {
            errorString = e.getErrorInfo() == null ? String.valueOf(e.getMessage()) : e.getErrorInfo().description;
            return LOCAL_EXCEPTION;
        }
        // Null and empty results both count as no data, not as an error.
        if (records == null || records.isEmpty()) return LOCAL_NO_DATA;
        SimpleDateFormat format14 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:00", Locale.US);
        CloudPartInfoFileEx group = null;
        for (EZDeviceRecordFile record : records) {
            if (abort) return LOCAL_NO_DATA;
            // Records lacking either time are skipped and take no position, so positions stay
            // consecutive indexes into files.
            if (record.getStartTime() == null || record.getStopTime() == null) continue;
            CloudPartInfoFile file = new CloudPartInfoFile();
            file.setStartTime(format14.format(record.getStartTime().getTime()));
            file.setEndTime(format14.format(record.getStopTime().getTime()));
            file.setCloud(false);
            file.setPosition(files.size());
            RemoteFileInfo remoteFileInfo = new RemoteFileInfo();
            remoteFileInfo.setStartTime(record.getStartTime());
            remoteFileInfo.setStopTime(record.getStopTime());
            file.setRemoteFileInfo(remoteFileInfo);
            files.add(file);
            String hour = hourFormat.format(record.getStartTime().getTime());
            // A new group opens whenever the hour differs from the last group's, not from all
            // groups: start hours 09, 09, 10, 09 give groups 09:00, 10:00, 09:00.
            if (group == null || !hour.equals(group.getHeadHour())) {
                group = new CloudPartInfoFileEx();
                group.setHeadHour(hour);
                group.setFiles(new ArrayList<>());
                fileExs.add(group);
            }
            group.getFiles().add(file);
        }
        // If every record lacked a time, nothing was added and the result is no data.
        return files.isEmpty() ? LOCAL_NO_DATA : LOCAL_SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer status) {
        // Also silent when cancelled or without a callback, so queryTaskOver is not sent in those
        // cases either.
        if (abort || isCancelled() || callback == null) return;
        switch (status) {
            case LOCAL_SUCCESS:
                callback.querySuccessFromDevice(fileExs, status, files);
                break;
            case LOCAL_NO_DATA:
                if (onlyHasLocal) {
                    callback.queryOnlyLocalNoData();
                } else {
                    callback.queryLocalNoData();
                }
                break;
            // LOCAL_EXCEPTION lands here; its message is in errorString for queryTaskOver.
            default:
                callback.queryLocalException();
                break;
        }
        // Sent after the result callback in every case that got past the check above, with the
        // count given to execute.
        callback.queryTaskOver(queryCount, TYPE_DEVICE, status, errorString);
    }
}
