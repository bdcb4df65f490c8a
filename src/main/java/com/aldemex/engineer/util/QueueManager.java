/*
 * Keeps one shared queue of AcceptanceFragment.OperationInfo items that is created on the first
 * getInstanceQueue call and returned to later callers.
 */
package com.aldemex.engineer.util;

import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueueManager {
    private static final String TAG = QueueManager.class.getSimpleName();
    /**
     * Stays null until getInstanceQueue first runs.
     */
    private static Queue<AcceptanceFragment.OperationInfo> queue;

    private QueueManager() {
    }


    public static Queue<AcceptanceFragment.OperationInfo> getInstanceQueue() {
        if (queue == null) {
            synchronized (QueueManager.class) {
                queue = new ConcurrentLinkedQueue<>();
            }
        }
        return queue;
    }

}
