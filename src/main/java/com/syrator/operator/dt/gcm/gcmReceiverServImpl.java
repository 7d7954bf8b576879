/*
 * Handles incoming push messages. Each bundle becomes a PushPayload, and its message id is checked
 * with Cheetap so a given id is handled once. Type "1" messages that are still valid open A_C with
 * the remaining seconds and the tId. Types "2" and "5" are posted on the default EventBus. The
 * message id is then acknowledged to the server through sendAck, except when a type "1" message
 * turns out to have no time left.
 */
package com.syrator.operator.dt.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syrator.operator.Cheetap;
import com.syrator.operator.a.A_C;
import com.syrator.operator.dt.models.ServerNotification;
import com.syrator.operator.dt.models.NotificationId;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.google.android.gms.gcm.GcmListenerService;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class gcmReceiverServImpl extends GcmListenerService
{
    /**
     * Builds a fresh servImpl on each call, so the acknowledge request runs on a new thread and
     * its result is delivered on the main thread. The empty aObserver subclass adds no handling of
     * its own.
     */
    synchronized public void sendAck(String mId)
    {
        new servImpl()
                .notificationService()
                .acknowledge(new NotificationId(mId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<Void>()
                {
                });
    }

    @Override
    public void onMessageReceived(String from, Bundle bundle)
    {
        PushPayload p = new PushPayload(bundle);
        if (!Cheetap.hasTrip(p.getMessageId()))
        {
            // The message is recorded before any branching, so it counts as seen even when the
            // method later returns early.
            Cheetap.addTrip(new ServerNotification(p));
            Log.v("gcmReceiverServImpl", p.toString());
            Log.v("gcmReceiverServImpl",System.currentTimeMillis()+"");
            if (p.type.equals("1"))
            {
                if (p.getExpireTime() >= Cheetap.currentTimeSeconds(true))
                {
                    // seconds left until the request expires
                    Long counter = p.getExpireTime() - (System.currentTimeMillis()/1000l);
                    // The earlier check uses Cheetap.currentTimeSeconds while this one uses the
                    // device clock, so the remainder can still be zero or negative; then the
                    // method returns without acknowledging. Example: an expire time of 1000 and a
                    // current time of 970 give 30 seconds as rTime.
                    if (counter<=0)
                        return;

                    Intent i = new Intent(this, A_C.class);
                    // Needed because startActivity is called from a service context, which has no
                    // task of its own.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("rTime", counter);
                    i.putExtra("tId", p.getTid());

                    startActivity(i);
                }
            }
            else if (p.type.equals("2")
                    || p.type.equals("5"))
            {
                EventBus.getDefault().post(p);
            }

            sendAck(p.getMessageId());
        }
    }
}
