// Stand-in for Cockroach's handler (com.wanjian.cockroach.ExceptionHandler): the app overrides
// these to hear about exceptions that Cockroach caught.
package com.wanjian.cockroach;

public abstract class ExceptionHandler {

    /** An exception on a thread other than main, caught by the default handler. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception on the main thread, caught while the main loop keeps running. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** The main loop is running inside Cockroach's catch from now on. */
    protected abstract void onEnterSafeMode();
}
