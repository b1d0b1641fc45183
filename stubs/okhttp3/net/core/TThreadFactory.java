// Stand-in for the traffic scheduler's thread pool: runs a task after a delay.
package okhttp3.net.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TThreadFactory {
    private static final ScheduledExecutorService POOL = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "traffic-scheduler");
        t.setDaemon(true);
        return t;
    });

    public static ScheduledFuture<?> executeScheduledTask(Runnable task, long delay, TimeUnit unit) {
        return POOL.schedule(task, delay, unit);
    }
}
