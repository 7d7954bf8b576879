/*
 * Started Android service that polls the notification service every five seconds while it lives.
 * onCreate clears pending callbacks and starts the chain. Each run issues a request on a new
 * thread, delivers results on the main thread and schedules the next run, and onDestroy removes
 * all pending runs. Each notification not yet recorded by Cheetap is recorded and forwarded both
 * as a broadcast and as an EventBus post, new-trip ones only while unexpired. Every notification
 * is then acknowledged through markSeen.
 */
package com.syrator.operator.tBox.bpServ;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.syrator.operator.Cheetap;
import com.syrator.operator.dt.models.enums.NotificationType;
import com.syrator.operator.dt.models.ServerNotification;
import com.syrator.operator.dt.models.NotificationId;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class bpServCntrlImpl extends Service {
    private static final String appTag = "bpServCntrlImpl";
    /**
     * Created with the service on the main thread, so every posted poll runs there, and removing
     * its callbacks is what stops polling.
     */
    Handler handler = new Handler();

    public bpServCntrlImpl() {
        super();
    }

    public void startPolling() {
        // The next poll is scheduled right after the request is sent, not after its reply, so
        // polls stay five seconds apart even if a reply is slow or never arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //calling get notification from the server
                new servImpl().notificationService().getNotifications()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new aObserver() {


                            public void handleNotifications(List<ServerNotification> notifications) {
                                // Holds the service's monitor, the same one sendAck is
                                // synchronized on; sendAck is called from inside this block and
                                // reenters it.
                                synchronized (bpServCntrlImpl.this){
                                    for (ServerNotification notification : notifications) {
                                        Log.e("poolingNoti", notification.toString());

                                        // Already-recorded ids are not forwarded again, yet they
                                        // still fall through to sendAck below.
                                        if(!Cheetap.hasTrip(notification.id)) {

                                            //add this notification to the list of gotten trips
                                            Cheetap.addTrip(notification);
                                            if(notification.type == NotificationType.newTrip.getValue()){
                                                Long currentTime = Cheetap.currentTimeSeconds(true);

                                                // A new trip is forwarded only while expireTime is
                                                // at or after now: expireTime 100 with now 100
                                                // passes, while with now 101 it is dropped even
                                                // though it was already recorded.
                                                if (notification.expireTime >= currentTime) {
                                                    Intent i = new Intent();

                                                    i.setAction(bpServCntrlImpl.class.getSimpleName());
                                                    i.putExtra("DATAPASSED", new Gson().toJson(notification));
                                                    // Only receivers holding
                                                    // Cheetap.BROADCAST_PERMISSION get the intent, whose
                                                    // action is the class's simple name and whose
                                                    // DATAPASSED extra is the notification as JSON.
                                                    sendBroadcast(i, Cheetap.BROADCAST_PERMISSION);

                                                    EventBus.getDefault().post(notification);
                                                }
                                            }else {
                                                Intent i = new Intent();

                                                i.setAction(bpServCntrlImpl.class.getSimpleName());
                                                i.putExtra("DATAPASSED", new Gson().toJson(notification));
                                                sendBroadcast(i, Cheetap.BROADCAST_PERMISSION);

                                                EventBus.getDefault().post(notification);
                                            }
                                        }

                                        //call seen message
                                        sendAck(notification.id);
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                List<ServerNotification> notifications = (List) o;
                                handleNotifications(notifications);
                            }
                        });

                //schedule the next poll
                startPolling();
            }
        }, 5000);
    }

    /**
     * Tells the server that a notification id was seen; the anonymous observer adds no handling of
     * its own for the reply.
     */
    public synchronized void sendAck(final String notificationID) {
        new servImpl().notificationService().markSeen(new NotificationId(notificationID))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<Void>() {

                });
    }

    public void stopPolling() {
        // A null token removes every pending callback and message on this handler, ending the poll
        // chain.
        handler.removeCallbacksAndMessages(null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.v(appTag, "onBind");
        // Returning null makes the service unbindable, so it runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        Log.v(appTag, "onCreate");

        // callback for when the service instance is being created
        // the best place to initialize things in the service

        // cancel any pending poll
        handler.removeCallbacksAndMessages(null);

        startPolling();

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // callback on service destroy
        // just before service is completely destroyed
        Log.v(appTag, "onDestroy");
        stopPolling();
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // callback on service start
        // only invoked after calling startService()

        Log.v(appTag, "onStartCommand");

        // STICKY means the service will be recreated after it is killed
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

}
