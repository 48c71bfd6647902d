// Stand-in for Cockroach 1.x (com.wanjian.cockroach.Cockroach): keeps the main thread's loop
// running past exceptions and hands each one to the installed handler; exceptions of other
// threads go to the handler through the default uncaught-exception handler.
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Cockroach {

    private static ExceptionHandler handler;
    private static boolean installed;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler exceptionHandler) {
        handler = exceptionHandler;
        if (installed) {
            return;
        }
        installed = true;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (handler != null) {
                    handler.onUncaughtExceptionHappened(t, e);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onEnterSafeMode();
                }
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        if (handler != null) {
                            handler.onBandageExceptionHappened(e);
                        }
                    }
                }
            }
        });
    }
}
