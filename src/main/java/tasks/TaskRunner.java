/*
 * Queues Runnables on one lazily made single-thread executor, so tasks run one at a time in
 * submission order. After shutdown, the next run call builds a fresh executor.
 */
package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up work off the UI thread, one task after another.
 */
public class TaskRunner {
    private static ExecutorService sExecutor;

    public static synchronized void run(String name, Runnable task) {
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "TaskRunner"));
        }
        sExecutor.execute(task);
    }

    public static synchronized void shutdown() {
        if (sExecutor != null) sExecutor.shutdown();
    }
}
