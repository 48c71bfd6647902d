/*
 * A WorkManager task that asks the system to start LiveService and then reports success.
 */
package com.zenvotor.smartphone.service;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class LiveWorker extends Worker {

    private String TAG = LiveWorker.class.getSimpleName();

    public LiveWorker(Context context,
                         WorkerParameters workerParams) {
        super(context, workerParams);
    }
    @Override
    public Result doWork() {
        Context mContext = getApplicationContext();
        Intent mIntent = new Intent(mContext, LiveService.class);
        mContext.startService(mIntent);
        // Success is returned as soon as startService is called, without checking whether the
        // service actually started.
        return Result.success();
    }
}
