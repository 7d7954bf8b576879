// A small stand-in for play-services GCM's GoogleCloudMessaging, written for this app's calls.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
