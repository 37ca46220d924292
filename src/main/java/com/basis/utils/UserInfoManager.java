/*
 * Caches the signed-in User for the process and mirrors it to SPUtils. get loads it once, save and
 * clearUser replace it, and saveCurrent writes back in-place edits such as quiz progress. All
 * methods synchronize on the class, so one thread's load or write never interleaves with
 * another's.
 */
package com.basis.utils;

import android.app.Application;

import com.basis.entity.User;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The current user, kept in memory and persisted as JSON in SPUtils. get() never returns null:
 * with nobody stored it is an empty User (no token).
 */
public final class UserInfoManager {
    private static final String KEY_USER = "user_info";

    private static User sUser;
    /**
     * The Application sUser was loaded for; a new one (a new process) loads again.
     */
    private static Application sOwner;

    private UserInfoManager() {
    }

    public static synchronized User get() {
        Application app = Utils.getApp();
        if (sUser == null || sOwner != app) {
            sOwner = app;
            sUser = load();
        }
        return sUser;
    }

    /**
     * Makes the given user the current one and stores it.
     */
    public static synchronized void save(User user) {
        sOwner = Utils.getApp();
        // A null user is stored as an empty User, which keeps get's non-null rule.
        sUser = user != null ? user : new User();
        saveCurrent();
    }

    /**
     * Stores the current user, with any changes made to it through get().
     */
    public static synchronized void saveCurrent() {
        SPUtils.getInstance().put(KEY_USER, GsonUtils.toJson(get()));
    }

    /**
     * Forgets the user, in memory and in storage.
     */
    public static synchronized void clearUser() {
        sOwner = Utils.getApp();
        // Setting an empty User here, rather than null, stops the next get from reading storage
        // again.
        sUser = new User();
        SPUtils.getInstance().remove(KEY_USER);
    }

    private static User load() {
        String json = SPUtils.getInstance().getString(KEY_USER, "");
        if (!StringUtils.isEmpty(json)) {
            try {
                User user = GsonUtils.fromJson(json, User.class);
                if (user != null) {
                    return user;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unreadable or missing JSON gives a fresh User with no token, so a corrupt entry behaves
        // like being signed out.
        return new User();
    }
}
