/*
 * Resolves a downloadable file for an entity id to a local path and reuses an earlier copy while
 * that copy still exists. loadFile first removes entries whose files are gone from the shared
 * FilePathManager map, then either reports the stored path or starts a download. When a download
 * completes, the file is copied from the download cache into the app documents directory. The
 * id-to-path entry is then stored, FilePathManager.saveCurrent is called, and the listener field
 * receives the new path. openFile hands a path to FileOpenHelper.
 */
package com.synolor.vocabulary.utils;

import android.content.Context;

import com.basis.utils.FilePathManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileStoreUtil {

    /**
     * The listener is kept in a field, so a second call on this instance replaces the listener of
     * any download still running. A cached path is reported right away; otherwise the result comes
     * when the download completes, and a failed download or copy reports nothing.
     */
    public void loadFile(long entityId, String fileUrl, LoadFileListener listener) {
        this.loadFileListener = listener;
        HashMap<Long, String> hashMap = FilePathManager.get().getHashMap();
        // Stale entries are deleted through the iterator while walking the shared map. Removing
        // them through the map itself during the loop would throw ConcurrentModificationException.
        Iterator<Map.Entry<Long, String>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, String> entry = iterator.next();
            if (!FileUtils.isFileExists(entry.getValue())) {
                iterator.remove();
            }
        }
        String filePath = null;
        if (hashMap.size() > 0) {
            filePath = hashMap.get(entityId);
        }
        // An empty stored path counts as missing, so the file is downloaded again.
        if (!StringUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onLoadFileSucess(filePath);
            }
        } else {
            download(entityId, fileUrl);
        }
    }

    Context context;
    private LoadFileListener loadFileListener;

    public FileStoreUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns with no callback for a null or empty url. The file name is the text after the last
     * slash, and the same name is later given to getCacheFilePath and getDocFilePath. A URL with
     * no slash uses the whole URL as the name.
     */
    public void download(long entityId, String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        DownloadHelper downloadHelper = new DownloadHelper();
        LogUtils.e("开始下载");
        downloadHelper.Down(url, fileName, new DownloadHelper.OkDownloadListener() {
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                // Errors, cancellations and every other end cause return here, so the listener
                // hears nothing about them.
                if (cause != EndCause.COMPLETED) {
                    return;
                }
                String cacheFilePath = DownloadHelper.getCacheFilePath(fileName);
                String docFilePath = DownloadHelper.getDocFilePath(context, fileName);
                LogUtils.e("下载成功 Down - " + url + " success : \n" + cacheFilePath);
                // Only a successful copy is recorded, and the map then points at the documents
                // copy rather than the cache file.
                if (!FileUtils.copy(DownloadHelper.getCacheFilePath(fileName), docFilePath)) {
                    return;
                }
                // saveCurrent is called after the put, so it sees the new entry.
                FilePathManager.get().getHashMap().put(entityId, docFilePath);
                LogUtils.e("FileStoreUtil 本地路径存储到hashMap: " + docFilePath);
                FilePathManager.saveCurrent();
                if (loadFileListener != null) {
                    loadFileListener.onLoadFileSucess(docFilePath);
                }
            }
        });
    }

    public interface LoadFileListener {
        void onLoadFileSucess(String filePath);
    }

    /**
     * Logs whether the path exists but opens it either way. FileOpenHelper handles the case where
     * no app can open the file.
     */
    public static void openFile(Context context, String filePath) {
        LogUtils.e("filePath: -------------------" + filePath + "\n" +
                "exists  : -------------------" + new File(filePath).exists());
        FileOpenHelper.openFile(context, new File(filePath));
    }
}
