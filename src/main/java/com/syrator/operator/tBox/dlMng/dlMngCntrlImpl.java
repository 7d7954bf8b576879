/*
 * Downloads one file through the system DownloadManager into the public Downloads directory, then
 * opens it as an Android package. startDownload skips the download when the file already exists.
 * registerCompletionListener installs a one-shot receiver that clears the downloading flag,
 * reports to the listener and opens the file. The instance state is the fixed file name, URL and
 * notification texts, plus a flag that rejects overlapping requests.
 */
package com.syrator.operator.tBox.dlMng;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * A download manager for operator client
 */

public class dlMngCntrlImpl implements IdlMngCntrl {
    private DownloadManager downloadManager;
    private Context context;
    private String url;
    /**
     * Defaults used by the three-argument constructor; DownloadManager shows the title and
     * description for the queued download.
     */
    private String title = "اپ نمونه";
    private String description = "در حال بروزرسانی برنامه";
    private String fileName;
    /**
     * Set while a request is queued and cleared by the completion receiver, and it guards only
     * this instance.
     */
    private boolean downloading = false;

    public dlMngCntrlImpl(Context c, String fName, String u) {
        context = c;
        fileName = fName;
        url = u;
    }

    public dlMngCntrlImpl(Context context, String fileName, String url, String title, String description) {
        this.context = context;
        this.fileName = fileName;
        this.url = url;
        this.title = title;
        this.description = description;
    }

    @Override
    public Context getContext() {
        return context;
    }


    public void startDownload(IonCompleteListener listener) {
        // Three cases: when the file is absent and nothing is downloading, a download is enqueued;
        // when the file is present and nothing is downloading, completion is reported and the file
        // opened; any call while downloading reports an error, even if the file exists.
        if (!isFileDownloaded(getFileName()) && !downloading) {
            downloading = true;
            Uri uri = Uri.parse(getUrl());
            DownloadManager.Request myRequest = new DownloadManager.Request(uri);
            myRequest.setDescription(getDescription());
            myRequest.setTitle(getTitle());
            myRequest.setDestinationUri(Uri.parse("file://" + getFilePath(getFileName())));
            downloadManager = (DownloadManager)getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(myRequest);
            registerCompletionListener(listener);
        } else if (!downloading) {
            listener.onComplete();
            openFile(getFileName());
        } else if (downloading) {
            listener.onError("در حال حاضر یک فایل در حال دانلود می باشد");
        }

    }

    public void openFile(String fileName) {
        String path = getFilePath(getFileName());
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(
                Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        // The new-task flag is needed because the context need not be an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public void registerCompletionListener(final IonCompleteListener listener) {
        BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                downloading = false;
                // Success is judged only by whether the file now exists at the expected path.
                if (isFileDownloaded(getFileName())) {
                    listener.onComplete();
                    // automatically open the downloaded file
                    openFile(getFileName());
                } else {
                    listener.onError("خطایی در دریافت فایل رخ داده است");
                }
                // Unregistering makes the receiver one-shot, so each startDownload that enqueues
                // registers a fresh one.
                getContext().unregisterReceiver(this);
            }
        };
        getContext().registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    public boolean isFileDownloaded(String fileName) {
        File file = new File(getFilePath(fileName));
        return file.exists();
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath(String fileName) {
        String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        // For example, Downloads directory D and name "a.apk" give "D/a.apk".
        return downloads + "/" + fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
