/*
 * Holds one user's identity and token as the server returns them, together with local quiz
 * progress. UserInfoManager stores it as JSON, and App's interceptor reads its accessToken for
 * every request. Gson maps fields by name, so renaming a field drops that value from data already
 * stored.
 */
package com.basis.entity;

import java.io.Serializable;

/**
 * The signed-in user as the server sends it, plus the quiz progress the app keeps with it.
 * A guest has a roleId and a numeric headUrl (the avatar number); a WeChat user has a nickname
 * and a headUrl URL and no roleId.
 */
public class User implements Serializable {
    private String userId;
    private String nickname;
    private String headUrl;
    private String roleId;
    /**
     * Sent unchanged as the Authorization header whenever it is non-empty; with an empty or null
     * token, requests go out without that header.
     */
    private String accessToken;
    /**
     * Index of the current quiz question.
     */
    private int index;
    /**
     * Right answers in a row.
     */
    private int rightNumber;
    /**
     * Ad switch: 0 unset, 1 on, -1 off.
     */
    private int adOpen;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getIndex() {
        return index;
    }

    /**
     * No range check here: any int is stored, and a fresh User starts index, rightNumber and
     * adOpen at 0.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public int getAdOpen() {
        return adOpen;
    }

    /**
     * Accepts any int; only 0, 1 and -1 carry the meanings listed on the field.
     */
    public void setAdOpen(int adOpen) {
        this.adOpen = adOpen;
    }
}
