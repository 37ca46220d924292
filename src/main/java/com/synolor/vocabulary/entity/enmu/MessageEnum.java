package com.synolor.vocabulary.entity.enmu;

/**
 * 页面间的消息, used by name as SPUtils keys.
 */
public enum MessageEnum {
    /** 回到首页时打开"我的" */
    TO_MINE
}
