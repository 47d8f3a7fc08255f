/*
 * Turns each incoming broadcast into one call that carries only the context and the intent's
 * extras bundle.
 */
package com.c.a.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receiver base: each broadcast is handed to onReceiveExtras(context, extras).
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    // The receiver class itself
    protected abstract Class getReceiverClass();

    protected abstract void onReceiveExtras(Context context, Bundle extra);

    protected abstract void a(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intent.getExtras returns null when the intent carries no extras, so onReceiveExtras must
        // accept a null bundle.
        onReceiveExtras(context, intent.getExtras());
    }
}
