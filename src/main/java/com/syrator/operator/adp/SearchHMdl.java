/*
 * Pairs a display title with the SavedAddr it stands for; SearchHAdp shows the title and reads the
 * coordinates from the address when its row is tapped.
 */
package com.syrator.operator.adp;

import com.syrator.operator.dt.models.SavedAddr;

public class SearchHMdl {
    public String title;
    public SavedAddr savedAddress = new SavedAddr();

    public SearchHMdl(String title, SavedAddr savedAddr) {
        this.title = title;
        savedAddress = savedAddr;
    }

    public String getTitle() {
        return title;
    }

    public SavedAddr getSavedAddress() {
        return savedAddress;
    }
}
