package com.aldemex.lib.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool of background threads for long jobs (batch download and upload).
 */
public class ThreadManager {

    private static final int POOL_SIZE = 3;
    private static ThreadManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE);

    private ThreadManager() {
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void addExecuteTask(Runnable task) {
        executor.execute(task);
    }
}
