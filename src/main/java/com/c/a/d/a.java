package com.c.a.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receiver base: each broadcast is handed to a(context, extras).
 */
public abstract class a extends BroadcastReceiver {

    // The receiver class itself
    protected abstract Class a();

    protected abstract void a(Context context, Bundle extra);

    protected abstract void a(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        a(context, intent.getExtras());
    }
}
