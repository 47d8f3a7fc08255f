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

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("CPM_SYNCSERVICE", "Start Synchronization");
    }
}
