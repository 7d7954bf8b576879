/*
 * Declares what the location service must offer: starting and stopping tracking, sending, storing
 * and reloading fixes, and the age and count limits that bound each reload of stored fixes.
 */
package com.syrator.operator.tBox.loc;

import com.syrator.operator.dt.models.SavedLoc;
import com.syrator.operator.dt.models.loc;
import com.syrator.operator.dt.models.response;

import java.util.List;

interface IlocCntl {

    void startLocating();

    void stopLocating();

    void sendLocation(loc location);

    void saveLocation(loc location);

    void sendSavedLocations(loc location, List<SavedLoc> savedLocations);

    void updateActionBar(locActionBar info);

    response<List<SavedLoc>> loadSavedLocations();

    Long getTimeThreshold();

    short getBatchLimit();

    /**
     * Holds action-bar text with an optional title; the one-argument constructor leaves the title
     * null.
     */
    class locActionBar {
        public String text, title;

        public locActionBar(String text) {
            this.text = text;
        }

        public locActionBar(String title, String text) {
            this.title = title;
            this.text = text;
        }
    }
}
