/*
 * Runs an action once after a delay unless cancelTimeout is called first. The timer starts in the
 * constructor, on the Looper of the thread that built the object.
 */
package com.zenvotor.smartphone.utils;

import android.os.Handler;

public class TimeoutHandler {
    private final Handler handler = new Handler();
    private final Runnable timeoutRunnable;

    // 构造函数，接受一个任务和超时时间
    public TimeoutHandler(Runnable timeoutAction, long timeoutDelay) {
        // 使用 lambda 表达式直接定义内部任务
        this.timeoutRunnable = () -> timeoutAction.run();
        handler.postDelayed(timeoutRunnable, timeoutDelay);
    }

    // 取消定时器的方法
    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }
}
