/*
 * Fetches an instance-ID token for the sender id held in resources, saves it in Hawk under
 * hwkKeys.insTokenKey and reports it to the server through the statistics service. The outcome is
 * announced with a local broadcast: registrationSuccess carrying the token under "token", or
 * registrationError when anything in the try block throws. The work runs on the IntentService
 * worker thread, which keeps the blocking token request off the main thread.
 */
package com.syrator.operator.dt.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.insTkn;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.orhanobut.hawk.Hawk;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class gcmServImpl extends IntentService
{
    /**
     * Action strings that local receivers filter on to learn the registration outcome.
     */
    public static final String ACTION_REGISTRATION_SUCCESS = "registrationSuccess";
    public static final String ACTION_REGISTRATION_ERROR = "registrationError";

    public gcmServImpl() //IntentService's parameter used in logging and debugging
    {
        super("");
    }

    private void registerToken()
    {
        Intent intent;

        try
        {
            InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
            // This call blocks while the token is requested, and any exception it throws is caught
            // below.
            String token = instanceID.getToken(
                    getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE,
                    null
            );
            Log.v(gcmServImpl.class.getSimpleName(), "token received");

            // The success intent is built before storage and upload. If Hawk.put or the request
            // setup throws, the catch replaces it with an error intent, so a token that was
            // received but not stored is reported as a failure.
            intent = new Intent(ACTION_REGISTRATION_SUCCESS);
            intent.putExtra("token", token);
            Hawk.put(hwkKeys.insTokenKey, token);
            new servImpl()
                    .statisticsService()
                    .sendToken(new insTkn(token))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new aObserver<Void>() {});
        }
        catch (Exception e)
        {

            Log.v(gcmServImpl.class.getSimpleName(), "error: " + e.getMessage());
            intent = new Intent(ACTION_REGISTRATION_ERROR);
        }
        // Sent on both the success and the error path, so listeners hear back after each
        // registration attempt.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        registerToken();
    }
}
