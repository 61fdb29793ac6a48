/*
 * Lazily creates one cached thread pool and hands it out. The method is synchronized, so
 * concurrent first calls cannot create two pools.
 */
package com.zalrilin.qile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    private static ExecutorService cachedPool;

    /**
     * One cached pool shared by every caller.
     */
    public static synchronized ExecutorService threadCachedPool() {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
        return cachedPool;
    }
}
