/*
 * Has the same listener hooks as PendingQueue: change code 0 on every task start and finish.
 * OperationQueue lets it run up to three tasks and starts it through QueueStarter.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import com.core.tasks.queue.TaskQueue;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class SyncQueue extends TaskQueue {
    final OperationQueue parent;

    SyncQueue(OperationQueue queue) {
        super();
        this.parent = queue;
    }

    @Override
    protected void onTaskFinished() {
        ServiceLocator.getInstance().getListener().notifyChange(0);
    }

    @Override
    protected void onTaskStarted() {
        ServiceLocator.getInstance().getListener().notifyChange(0);
    }
}
