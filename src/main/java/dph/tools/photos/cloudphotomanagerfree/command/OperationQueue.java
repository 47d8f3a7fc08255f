/*
 * Holds two task queues: pendingQueue runs one CloudOperation at a time and syncQueue runs up to
 * three. Tasks reach syncQueue only if this instance's own loaded settings allow their priority
 * and type. getStatusText sums up both queues as one line, and startSyncQueue kicks the sync queue
 * from a new thread.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import android.content.Context;


import dph.tools.photos.cloudphotomanagerfree.helper.AppSettings;

public class OperationQueue {

	PendingQueue pendingQueue = new PendingQueue(this);
	SyncQueue syncQueue ;
	AppSettings connectionChecker;

	public OperationQueue(Context context) {
		pendingQueue.setMaxRunning(1);
		syncQueue = new SyncQueue(this);
		syncQueue.setMaxRunning(3 );

		connectionChecker = new AppSettings();
		connectionChecker.load(context);

	}

	/**
	 * A running pending task wins. Its description "Copy (2/5)" with three waiting gives "Copy
	 * (2/5) (+3 operation pending)". Otherwise two running and four waiting sync tasks give
	 * "(syncing 6 items)", and nothing queued gives an empty string.
	 */
	public String getStatusText() {
		int pendingCount = pendingQueue.getWaiting().size();
		String pendingText = "";
		int runningCount = syncQueue.getRunning().size()  ;
		int waitingCount = syncQueue.getWaiting().size();
		int syncCount = runningCount + waitingCount;
		String syncText = "";
		if (pendingCount > 0)
			pendingText = " (+"+pendingCount+ " operation pending)";
		if (pendingQueue.getRunning().size()>0) {
			return pendingQueue.getRunning().get(0).getDescription() + pendingText;
		} else {
			if (syncCount > 0)
				syncText = "(syncing " + syncCount + " items)";
			return syncText;
		}
	}

	public void enqueue(CloudOperation cloudOperation) {
		pendingQueue.add(cloudOperation);
	}

	public void enqueue(final CloudOperation task,boolean priority) {
		// A refused task is dropped without being queued or finished.
		if (! connectionChecker.canUseNetwork(task.getPriority(),task.getType())) return;
			task.setPriority(task.getPriority());
			syncQueue.add(task,priority);

	}

	/**
	 * Drops the operations still waiting in both queues; running ones go on.
	 */
	public void clear() {
		pendingQueue.clear();
		syncQueue.clear();
	}

	public void startSyncQueue() {
		new Thread(new QueueStarter(this)).start();
	}

}
