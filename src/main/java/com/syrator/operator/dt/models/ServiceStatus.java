/*
 * Holds one status sample: a seconds timestamp, a distance and a latency, each kept as a column
 * through DBFlow's BaseModel. The text and colour methods turn the numbers into display labels and
 * colour resource ids, with -1 and 0 as special values in each. toJson2 dumps the object with
 * Gson.
 */
package com.syrator.operator.dt.models;

import com.syrator.operator.R;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ServiceStatus extends BaseModel {
    public int recordId;
    public long timestamp;
    public int distance;
    public long latency;

    public ServiceStatus() {
    }

    public ServiceStatus(int distance, long latency) {
        this.distance = distance;
        this.latency = latency;
        // Divides by 1000, so the timestamp is in whole seconds, not milliseconds.
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    // The status is always treated as current.
    public boolean isOnline() {
        return true;
    }

    /**
     * -1 and 0 each get their own fixed label; any other value, e.g. 12, shows as the prefix plus
     * "12m".
     */
    public String distanceText() {
        String distanceText;
        if (distance == -1)
            distanceText = "موقعیت نامشخص";
        else if (distance == 0 || !isOnline())
            distanceText = " خارج از دسترس ";
        else
            distanceText = "دقت موقعیت یاب : " + distance + "m";
        return distanceText;
    }

    /**
     * Under 1000 the value shows in ms; from 1000 up it uses integer division into seconds, so
     * 2500 shows as "2s".
     */
    public String latencyText() {

        String latencyText;
        if (latency == -1)
            latencyText = "در انتظار ارسال...";
        else if (!isOnline() || latency == 0)
            latencyText = " نامشخص ";
        else
            latencyText = "ارتباط با سرور : " + ((latency < 1000) ? latency + "ms" : (latency / 1000 + "s"));
        return latencyText;

    }

    /**
     * The value 0 and the value -1 always give red. Otherwise under 100 gives green and under 200
     * gives orange. So 150 gives orange, and 250 gives red.
     */
    public int latencyColor() {

        int latencyColor;
        if (latency < 100 && latency != 0 && latency != -1)
            latencyColor = R.color.md_green_100;
        else
            latencyColor = (latency < 200 && latency != 0 && latency != -1) ? R.color.md_orange_100 : R.color.md_red_100;
        return latencyColor;
    }

    /**
     * Same banding for distance: green under 20, orange under 30, and red for 0, -1 or anything
     * larger. So 25 gives orange.
     */
    public int distanceColor() {

        int distanceColor;
        if (isOnline() && distance != 0 && distance != -1 && distance < 20)
            distanceColor = R.color.md_green_100;
        else
            distanceColor = (isOnline() && distance != 0 && distance != -1 && distance < 30) ? R.color.md_orange_100 : R.color.md_red_100;
        return distanceColor;
    }


    /**
     * Gson serializes every non-transient field of this object.
     */
    public String toJson2() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
