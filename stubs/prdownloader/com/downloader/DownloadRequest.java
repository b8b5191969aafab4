// Stand-in for the PRDownloader library, which no registry serves: the members the app calls.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads its URL to dirPath/fileName on a background thread, through a ".temp" file that is
 * renamed once complete, and reports on the main thread.
 */
public class DownloadRequest {

    public interface OnStartOrResumeListener { void onStartOrResume(); }
    public interface OnPauseListener { void onPause(); }
    public interface OnCancelListener { void onCancel(); }
    public interface OnProgressListener { void onProgress(Progress progress); }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Builder request;
    private OnStartOrResumeListener startOrResumeListener;
    private OnProgressListener progressListener;

    private DownloadRequest(Builder request) {
        this.request = request;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startOrResumeListener = listener;
        return this;
    }

    /** Nothing here pauses or cancels a download, so these listeners are never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        EXECUTOR.execute(() -> {
            try {
                download();
                mainHandler.post(listener::onDownloadComplete);
            } catch (IOException e) {
                // onError receives an Error with no details in this stub, whereas PRDownloader's
                // Error tells a server error from a connection error.
                mainHandler.post(() -> listener.onError(new Error()));
            }
        });
        // Returns the builder's identity hash, so every call gets a new id. PRDownloader instead
        // derives the id from url, dirPath and fileName, so a repeated download shares an id.
        return request.hashCode();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.config.connectTimeout);
        connection.setReadTimeout(request.config.readTimeout);
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + request.url);
            }
            long total = connection.getContentLengthLong();
            mainHandler.post(startOrResumeListener::onStartOrResume);
            File temp = new File(request.dirPath, request.fileName + ".temp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    Progress progress = new Progress(current, total);
                    mainHandler.post(() -> progressListener.onProgress(progress));
                }
            }
            if (!temp.renameTo(new File(request.dirPath, request.fileName))) {
                throw new IOException("Can not save " + request.fileName);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {
        final String url;
        final String dirPath;
        final String fileName;
        final PRDownloaderConfig config;

        Builder(String url, String dirPath, String fileName, PRDownloaderConfig config) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.config = config;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
