/*
 * Run on its own thread by startSyncQueue. It asks the sync queue to run its next task, then
 * notifies the listener with change code 0.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class QueueStarter implements Runnable {
    final OperationQueue parent;

    QueueStarter(OperationQueue operationQueue) {
        this.parent = operationQueue;
    }

    @Override
    public void run() {
        Log.d("CPM_CMDQ", "C");
        this.parent.syncQueue.runNext(1);
        ServiceLocator.getInstance().getListener().notifyChange(0);
    }
}
