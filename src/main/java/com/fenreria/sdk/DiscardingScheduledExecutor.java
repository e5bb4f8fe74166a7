/*
 * A process-wide single-thread scheduled executor, built lazily through its holder class, that
 * drops rejected tasks instead of throwing.
 */
package com.fenreria.sdk;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

final class DiscardingScheduledExecutor extends ScheduledThreadPoolExecutor {

    public static final int DEFAULT_VALUE = 0;

    public static final class InstanceHolder {
        public static final DiscardingScheduledExecutor INSTANCE = new DiscardingScheduledExecutor();
    }

    public DiscardingScheduledExecutor() {
        // DiscardPolicy drops any rejected task, such as one submitted after shutdown, without an
        // exception.
        super(1, new ThreadPoolExecutor.DiscardPolicy());
    }
}
