package dph.tools.photos.cloudphotomanagerfree.helper;

import android.os.Handler;
import android.util.Log;

/**
 * Drains both DisplayManager queues on the UI thread and then asks the listener to refresh.
 */
class FlushRunnable implements Runnable
{
  final DisplayManager owner;

  FlushRunnable(DisplayManager owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    // runOnUiThread runs inline when already on the UI thread, so a flush started from a listener
    // callback sees a count above 1 and skips draining.
    owner.busyCount++;

    if (owner.busyCount <= 1)
    {
        Log.d("CPM_DIS_HELP", "Com");

        while (owner.removeQueue.size() > 0)
        {
          owner.listener.onItemRemoved(owner.removeQueue.get(0));
          owner.removeQueue.remove(0);
        }

        while (owner.addQueue.size() > 0)
        {
          owner.listener.onItemAdded(owner.addQueue.get(0));
          owner.addQueue.remove(0);
        }

        owner.listener.onRefresh();

        owner.busyCount--;

        // A flush skipped during this drain leaves the count raised, so another pass is scheduled,
        // with the count cleared so that pass drains.
        if (owner.busyCount > 0)
        {
          owner.busyCount = 0;
          // Run again after 1s
          new Handler().postDelayed(this, 1000);
        }
    }
  }
}
