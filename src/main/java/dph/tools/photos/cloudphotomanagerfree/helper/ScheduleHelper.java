/*
 * A broadcast receiver built on BaseReceiver that starts SynchronizationService each time
 * onReceiveExtras is called. onReceive defers entirely to the base class.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ScheduleHelper extends com.c.a.d.BaseReceiver {

    // Receiver class handed to the base class
    @Override
    protected Class getReceiverClass() {
        return ScheduleHelper.class;
    }

    /**
     * Each broadcast starts the synchronization service.
     */
    @Override
    protected void onReceiveExtras(Context context, Bundle extra) {
        // SynchronizationService sets up ServiceLocator itself when the app has not, so starting
        // it from a broadcast needs no other preparation here.
        context.startService(new Intent(context, SynchronizationService.class));
    }

    @Override
    protected void a(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
