// A small stand-in for PugNotification: builds and posts a plain Android notification through NotificationManager, written for this app's calls (under the library's builder names).
package br.com.goncalves.pugnotification.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

public class PugNotification {
    private static final String CHANNEL = "pugnotification";
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final Context context;

    private PugNotification(Context context) {
        this.context = context;
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    public Load load() {
        return new Load();
    }

    public class Load {
        private String title, message, bigText;
        private int smallIcon, lightColor, colorRes;
        private Class<?> activity;
        private boolean autoCancel;

        public Load title(String title) {
            this.title = title;
            return this;
        }

        public Load message(String message) {
            this.message = message;
            return this;
        }

        /** expanded (big text) message */
        public Load bigTextStyle(String bigText) {
            this.bigText = bigText;
            return this;
        }

        /** small icon, a drawable resource */
        public Load smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /** light colour, an ARGB value; the light blinks 1 s on, 1 s off */
        public Load lights(int lightColor) {
            this.lightColor = lightColor;
            return this;
        }

        /** accent colour, a colour resource */
        public Load color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /** the activity a tap opens */
        public Load click(Class<?> activity) {
            this.activity = activity;
            return this;
        }

        public Load autoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        /** a simple (text) notification */
        public Simple simple() {
            return new Simple(this);
        }
    }

    public class Simple {
        private final Load load;

        private Simple(Load load) {
            this.load = load;
        }

        /** Builds the notification and posts it under a new id. */
        public void build() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(load.smallIcon)
                    .setContentTitle(load.title)
                    .setContentText(load.message)
                    .setAutoCancel(load.autoCancel)
                    .setLights(load.lightColor, 1000, 1000);
            if (load.bigText != null) builder.setStyle(new Notification.BigTextStyle().bigText(load.bigText));
            if (load.colorRes != 0 && Build.VERSION.SDK_INT >= 21) builder.setColor(context.getResources().getColor(load.colorRes));
            if (load.activity != null) {
                Intent intent = new Intent(context, load.activity);
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(nextId.getAndIncrement(), builder.build());
        }
    }
}
