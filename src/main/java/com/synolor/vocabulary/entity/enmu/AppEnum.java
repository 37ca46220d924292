/*
 * Holds a single constant that names the app logging in.
 */
package com.synolor.vocabulary.entity.enmu;

/**
 * 登录的应用, sent to the server as its name ("loginApp").
 */
public enum AppEnum {
    APP_PIXY_WORD
}
