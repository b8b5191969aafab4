// Stand-in for the PRDownloader library, which no registry serves: a failed download, reported
// to OnDownloadListener.onError (an HTTP error status or an I/O failure).
package com.downloader;

public class Error {
}
