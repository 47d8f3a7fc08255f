/*
 * UI-thread half of ReloadTimerTask: redraws the grid through the task's fragment after thumbnails
 * were enabled.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

class ReloadUiTask implements Runnable {

    final ReloadTimerTask task;

    ReloadUiTask(ReloadTimerTask reloadtimertask) {
        this.task = reloadtimertask;
    }

    public void run() {
        task.fragment.adapter.notifyDataSetChanged();
    }
}
