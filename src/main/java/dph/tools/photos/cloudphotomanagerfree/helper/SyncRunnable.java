/*
 * Runnable that SyncTask.scheduleSync posts to a Handler; when run it calls runSync on that
 * Handler's thread.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

class SyncRunnable implements Runnable
{
  final SyncTask owner;
  SyncRunnable(SyncTask owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    owner.runSync();
  }
}
