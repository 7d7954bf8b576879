/*
 * Reacts to an instance-ID token refresh by starting gcmServImpl, which requests, stores and
 * reports a new token.
 */
package com.syrator.operator.dt.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class gcmTokenRefreshImpl extends InstanceIDListenerService
{
    @Override
    public void onTokenRefresh()
    {
        Intent intent = new Intent(this, gcmServImpl.class);
        startService(intent);
    }
}
