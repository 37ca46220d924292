/*
 * Carries one quiz answer between the web page and the app. The right, score, title and answer
 * fields have only getters, so the shown code never changes them after the object is built. The
 * index, rightNumber and multiplying fields can be set before the object is sent back.
 */
package com.synolor.vocabulary.entity;

/**
 * 答题结果: sent by the quiz page through PGAndroid.appSubmit and sent back (with the next index,
 * right count and multiplier) through window.__ElfNext__.
 */
public class AnsResult {

    /** 1 答对, otherwise 答错 */
    private int right;
    /** 当前题号 */
    private int index;
    /** 连续答对数 */
    private int rightNumber;
    /** 本题积分 */
    private int score;
    /** 题目 */
    private String title;
    /** 正确答案 */
    private String answer;
    /** 积分倍数 */
    private double multiplying;

    public int getRight() {
        return right;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setMultiplying(double multiplying) {
        this.multiplying = multiplying;
    }

    @Override
    public String toString() {
        // Lists every field, including multiplying, which has a setter but no getter, so a log
        // line is the only place it can be seen.
        return "AnsResult{right=" + right + ", index=" + index + ", rightNumber=" + rightNumber
                + ", score=" + score + ", title='" + title + "', answer='" + answer
                + "', multiplying=" + multiplying + "}";
    }
}
