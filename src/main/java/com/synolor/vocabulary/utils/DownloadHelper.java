/*
 * Starts single-connection downloads with the OkDownload library into the app cache directory
 * (external storage first) and builds file paths under the cache, public downloads and app
 * documents directories. Down enqueues the task and returns at once, and progress and the end
 * result reach the caller only through the listener it passes in. getCacheFilePath rebuilds the
 * exact path that Down writes to for the same file name, so the two must be given the same name.
 */
package com.synolor.vocabulary.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadHelper {

    /**
     * Holds the listener of the latest Down call; each call on this instance replaces it.
     */
    OkDownloadListener oklistener;

    /**
     * The file is written to getCacheFilePath(fileName). Because completed tasks are not skipped,
     * a file that already exists under that name is downloaded again.
     */
    public void Down(String url, String fileName, OkDownloadListener okDownloadListener) {
        oklistener = okDownloadListener;
        String parentPath = PathUtils.getCachePathExternalFirst();
        DownloadTask task = new DownloadTask.Builder(url , parentPath , fileName)
                .setFilename(fileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(30)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                .setConnectionCount(1)
                .build();
        // enqueue runs the task in the background, so callers should read the file from taskEnd
        // and not right after Down returns.
        task.enqueue(okDownloadListener);
    }

    private static final String TAG = "DownloadHelper";

    public static String getCacheFilePath(String fileName) {
        String parentPath = PathUtils.getCachePathExternalFirst();
        return parentPath + File.separator + fileName;
    }

    public static String getDownloadFilePath(String fileName) {
        String parentPath = PathUtils.getExternalDownloadsPath();
        return parentPath + File.separator + fileName;
    }

    public static String getDocFilePath(Context context, String fileName) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + fileName;
    }

    /**
     * Every callback has a default, so an anonymous implementation only overrides what it handles.
     * The start, fetch and end defaults log at error level, and the rest do nothing.
     */
    public interface OkDownloadListener extends DownloadListener {
        @Override
        default void taskStart(DownloadTask task) {
            Log.e(TAG, "taskStart: ");
        }

        @Override
        default void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
        }

        @Override
        default void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
        }

        @Override
        default void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        }

        @Override
        default void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        }

        @Override
        default void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
        }

        @Override
        default void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
        }

        @Override
        default void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
            Log.e(TAG, "fetchStart: blockIndex    " + blockIndex + "    contentLength: " + contentLength);
        }

        @Override
        default void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            Log.e(TAG, "fetchProgress: blockIndex    " + blockIndex + "    increaseBytes: " + increaseBytes);
        }

        @Override
        default void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
            Log.e(TAG, "fetchEnd: blockIndex    " + blockIndex + "    contentLength: " + contentLength);
        }

        @Override
        default void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
            Log.e(TAG, "taskEnd: ");
        }
    }

    public static String getUrlFileName(String url) {
        if (url == null || url.length() == 0 || url.lastIndexOf("/") < 0) {
            return System.currentTimeMillis() + ".wav";
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
