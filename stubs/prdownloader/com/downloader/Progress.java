// Stand-in for the PRDownloader library, which no registry serves: the members the app calls.
package com.downloader;

public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
