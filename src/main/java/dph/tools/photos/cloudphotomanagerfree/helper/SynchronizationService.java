package dph.tools.photos.cloudphotomanagerfree.helper;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class SynchronizationService extends IntentService {

    /**
     * The string names the worker thread and differs from the class name.
     */
    public SynchronizationService() {
        super("RuleExecutorService");
    }

    /**
     * Runs the sync of the current account. Started while the app is closed, it first sets up
     * the shared state the app's start would have set.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("CPM_SYNCSERVICE", "Start Synchronization");
        if (ServiceLocator.getInstance().getContext() == null) {
            ServiceLocator.getInstance().withContext(getApplicationContext()).init();
        }
        if (ServiceLocator.getInstance().getAccount() == null) {
            ServiceLocator.getInstance().setAccount(AppSettings.getCurrentAccount(this));
        }
        if (ServiceLocator.getInstance().getAccount() != null) {
            ServiceLocator.getInstance().getSyncTask().runSync();
        }
    }
}
