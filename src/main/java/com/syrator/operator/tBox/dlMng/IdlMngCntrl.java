/*
 * Contract for downloading a file from a URL, checking whether it exists locally, locating it and
 * opening it.
 */
package com.syrator.operator.tBox.dlMng;

import android.content.Context;

public interface IdlMngCntrl {
    Context getContext();

    void openFile(String fileName);

    void startDownload(IonCompleteListener listener);

    void registerCompletionListener(IonCompleteListener listener);

    boolean isFileDownloaded(String fileName);

    String getFilePath(String fileName);
}
