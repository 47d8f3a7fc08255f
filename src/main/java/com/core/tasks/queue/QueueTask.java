/*
 * Work unit for TaskQueue: add sets queue, and finish hands the task back so the queue can free
 * its slot and start another.
 */
package com.core.tasks.queue;

/**
 * A task held by a TaskQueue. run starts the work; the work calls finish when it is over, which
 * lets the queue start the next task.
 */
public abstract class QueueTask implements Runnable {

    TaskQueue queue;

    /**
     * Tasks with the same non-null key are queued once; null never matches.
     */
    public abstract String getKey();

    /**
     * Shown to the user while the task runs.
     */
    public abstract String getDescription();

    public void finish() {
        // A task that was never added has no queue, so finish then does nothing.
        if (queue != null) {
            queue.finished(this);
        }
    }
}
