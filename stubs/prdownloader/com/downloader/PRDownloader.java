// Stand-in for the PRDownloader library, which no registry serves: the members the app calls.
package com.downloader;

import android.content.Context;

public class PRDownloader {

    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName, config);
    }
}
