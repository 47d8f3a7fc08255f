/*
 * Moves tasks from a waiting list to a running list under the queue's own lock, and starts them on
 * the current thread outside that lock. A task's finish calls finished, which frees one slot and
 * starts the next waiting task, so a task that finishes inside its own run recurses straight into
 * the next start.
 */
package com.core.tasks.queue;

import java.util.ArrayList;

/**
 * Runs its tasks on the thread that adds them or that finishes the one before, at most maxRunning
 * at a time; the rest wait in order.
 */
public abstract class TaskQueue {

    ArrayList<QueueTask> waiting = new ArrayList<QueueTask>();
    ArrayList<QueueTask> running = new ArrayList<QueueTask>();
    /**
     * The default of 1 runs tasks strictly one after another.
     */
    int maxRunning = 1;

    public void setMaxRunning(int maxRunning) {
        this.maxRunning = maxRunning;
    }

    public ArrayList<QueueTask> getWaiting() {
        return waiting;
    }

    public ArrayList<QueueTask> getRunning() {
        return running;
    }

    public void add(QueueTask task) {
        add(task, false);
    }

    /**
     * A flagged task goes before the waiting ones. A task whose key is already waiting or running
     * is dropped.
     */
    public void add(QueueTask task, boolean first) {
        synchronized (this) {
            // Example: while one task with key sync waits or runs, another sync task is dropped;
            // once the first finishes, a sync task is accepted again.
            if (task.getKey() != null && (hasKey(waiting, task.getKey()) || hasKey(running, task.getKey()))) {
                return;
            }
            task.queue = this;
            if (first) {
                waiting.add(0, task);
            } else {
                waiting.add(task);
            }
        }
        // Called outside the lock so that other threads can add or finish tasks while a started
        // task's run executes here.
        runNext(maxRunning);
    }

    /**
     * Starts up to count waiting tasks, as long as fewer than maxRunning run.
     */
    public void runNext(int count) {
        for (int i = 0; i < count; i++) {
            QueueTask next;
            synchronized (this) {
                // Rechecked on each pass, because a run that finished synchronously may already
                // have started the next task.
                if (waiting.isEmpty() || running.size() >= maxRunning) {
                    return;
                }
                next = waiting.remove(0);
                running.add(next);
            }
            onTaskStarted();
            next.run();
        }
    }

    void finished(QueueTask task) {
        synchronized (this) {
            // A task that is not running, such as one that finishes twice, is ignored, so
            // onTaskFinished fires once per started task.
            if (!running.remove(task)) {
                return;
            }
        }
        onTaskFinished();
        runNext(1);
    }

    /**
     * Drops the waiting tasks; running ones go on.
     */
    public synchronized void clear() {
        waiting.clear();
    }

    private static boolean hasKey(ArrayList<QueueTask> tasks, String key) {
        for (QueueTask task : tasks) {
            if (key.equals(task.getKey())) {
                return true;
            }
        }
        return false;
    }

    protected void onTaskStarted() {
    }

    protected void onTaskFinished() {
    }
}
