/*
 * Gson shape of a version-check reply: version code, change log, setup URL and status. The string
 * getters turn null into "" so callers can use them directly.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class checkVr {


    @SerializedName("newVersionCode")
    public float versionCode;
    @SerializedName("newVersionChangeLog")
    public String changeLog;
    @SerializedName("newVersionSetupUrl")
    public String setupUrl;
    @SerializedName("newVersionStatus")
    public int versionStatus;


    public int getVersionStatus() {
        return versionStatus;
    }

    public float getVersionCode() {
        return versionCode;
    }

    public String getChangeLog() {
        return changeLog == null ? "" : changeLog;
    }

    public String getSetupUrl() {
        return setupUrl == null ? "" : setupUrl;
    }

    /**
     * Keeps the text after the last slash, e.g. "a/b/setup.apk" gives "setup.apk". A bare "/"
     * splits to an empty array and gives "". Trailing empty parts are dropped, so "a/b/" gives
     * "b".
     */
    public String getSetupFileName(){
        String[] segments = getSetupUrl().split("/");
        if(segments.length == 0)
            return "";
        return segments[segments.length - 1];
    }
}
