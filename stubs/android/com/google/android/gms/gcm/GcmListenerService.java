// A small stand-in for play-services GCM's GcmListenerService: no push network; deliver(..) hands a payload Bundle to the app's subclass, for runs and tests. Written for this app's calls.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Delivers one push message, as the push network would: a new instance of the given
     * listener, on the application context, receives it on the calling thread.
     */
    public static void deliver(Context context, Class<? extends GcmListenerService> listener, String from, Bundle data) {
        GcmListenerService service;
        try {
            service = listener.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.onMessageReceived(from, data);
    }
}
