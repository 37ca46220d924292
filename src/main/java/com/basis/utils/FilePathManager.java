/*
 * Keeps one shared map from Long ids to local paths, loaded lazily from SPUtils and written back
 * only by saveCurrent. Callers edit the map from getHashMap in place and then call saveCurrent;
 * unsaved edits are lost when the process restarts or get reloads.
 */
package com.basis.utils;

import android.app.Application;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;

/**
 * Local file path per entity id, persisted as JSON in SPUtils.
 */
public final class FilePathManager {
    private static final String KEY_PATHS = "file_path_manager";

    private static FilePathManager sInstance;
    private static Application sOwner;

    /**
     * The field name is the JSON key in storage, and Gson turns the stored string keys back into
     * Long.
     */
    private HashMap<Long, String> hashMap = new HashMap<>();

    public HashMap<Long, String> getHashMap() {
        return hashMap;
    }

    public static synchronized FilePathManager get() {
        Application app = Utils.getApp();
        if (sInstance == null || sOwner != app) {
            sOwner = app;
            sInstance = load();
        }
        return sInstance;
    }

    /**
     * Stores the map with the changes made to it through get().
     */
    public static synchronized void saveCurrent() {
        SPUtils.getInstance().put(KEY_PATHS, GsonUtils.toJson(get()));
    }

    private static FilePathManager load() {
        FilePathManager manager = null;
        String json = SPUtils.getInstance().getString(KEY_PATHS, "");
        if (!StringUtils.isEmpty(json)) {
            try {
                manager = GsonUtils.fromJson(json, FilePathManager.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (manager == null) {
            manager = new FilePathManager();
        }
        // Stored JSON that carries a null hashMap would otherwise leave the field null, and
        // getHashMap callers would fail on it.
        if (manager.hashMap == null) {
            manager.hashMap = new HashMap<>();
        }
        return manager;
    }
}
