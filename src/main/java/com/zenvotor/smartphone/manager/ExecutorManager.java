package com.zenvotor.smartphone.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pool of the UDP clients (up to 100 threads). After shutdown the next
 * getInstance starts a fresh pool.
 */
public class ExecutorManager {
    private static final int POOL_SIZE = 100;
    private static ExecutorManager instance;
    private ThreadPoolExecutor poolExecutor;

    private ExecutorManager() {
        poolExecutor = newPool();
    }

    public static synchronized ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        } else if (instance.poolExecutor.isShutdown()) {
            instance.poolExecutor = newPool();
        }
        return instance;
    }

    private static ThreadPoolExecutor newPool() {
        return new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void execute(Runnable runnable) {
        poolExecutor.execute(runnable);
    }

    public ThreadPoolExecutor getPoolExecutor() {
        return poolExecutor;
    }

    /**
     * Takes no new tasks; running ones go on.
     */
    public void shutdown() {
        poolExecutor.shutdown();
    }
}
