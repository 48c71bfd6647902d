/*
 * Screen-side contract for recording searches; QueryDeviceRecordFilesAsyncTask uses
 * querySuccessFromDevice, queryLocalNoData, queryOnlyLocalNoData and queryLocalException for its
 * result, then queryTaskOver.
 */
package com.zenvotor.smartphone.inter;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.zenvotor.smartphone.bean.CloudPartInfoFileEx;

import java.util.List;

/**
 * Results of a recording search for one day (QueryDeviceRecordFilesAsyncTask), on the UI thread.
 */
public interface QueryPlayBackListTaskCallback {
    void queryHasNoData();

    void queryOnlyHasLocalFile();

    void queryOnlyLocalNoData();

    void queryLocalException();

    void querySuccessFromCloud(List<CloudPartInfoFileEx> cloudPartInfoFileExs, int queryMLocalStatus, List<CloudPartInfoFile> cloudPartInfoFile);

    void querySuccessFromDevice(List<CloudPartInfoFileEx> cloudPartInfoFileExs, int queryMLocalStatus, List<CloudPartInfoFile> cloudPartInfoFile);

    void queryLocalNoData();

    void queryException();

    /**
     * Last call of a search: the count given to execute, the search type, the LOCAL_ status and
     * any error text.
     */
    void queryTaskOver(int queryCount, int type, int localStatus, String localErrorString);
}
