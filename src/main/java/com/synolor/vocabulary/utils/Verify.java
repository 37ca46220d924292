package com.synolor.vocabulary.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.basis.utils.KToast;

/**
 * 验证工具类
 */
public class Verify {

    /**
     * String.matches must match the whole string, so the leading and trailing .* let the character
     * class appear anywhere in it.
     */
    private static String CONTAIN_DIGIT_REGEX = ".*[0-9].*";

    private static String CONTAIN_LETTER_REGEX = ".*[a-zA-Z].*";

    private static String CONTAIN_LETTER_REGEX_lower = ".*[a-z].*";

    private static String CONTAIN_LETTER_REGEX_upper = ".*[A-Z].*";

    /**
     * 名字不能为空
     *
     * @param name 用户名
     * @return 是否用户名
     */
    public static boolean name(String name) {
        // Any non-empty string passes, including one made only of spaces.
        return name != null && name.length() > 0;
    }

    /**
     * 手机号验证
     *
     * @param phone 手机号
     * @return 验证通过返回true
     */
    public static boolean phone(String phone) {
        // Only the length is checked, so any 11 characters pass whether or not they are digits.
        return phone != null && phone.length() == 11;
    }

    /**
     * 验证码验证
     *
     * @param code 验证码
     * @return 验证通过返回true
     */
    public static boolean code(String code) {
        // Likewise exactly six characters of any kind pass, and null fails.
        return code != null && code.length() == 6;
    }

    /**
     * 密码验证
     *
     * @param pwd 密码
     * @return 验证通过返回true
     */
    public static boolean password(String pwd) {
        boolean result0, result1, result2;
        // Both later checks are ANDed with result0, so a null or wrongly sized pwd never reaches
        // hasDigit or the regex helpers, which would throw on null. For example, "Abcdefg1" (8
        // characters, with a digit, an uppercase and a lowercase letter) passes, while "abcdefg1"
        // fails because it has no uppercase letter.
        result0 = pwd != null && pwd.length() >= 8 && pwd.length() <= 16;
        result1 = result0 && hasDigit(pwd);
        result2 = result0 && hasUpperLowerCaseLetter(pwd);
        return result0 && result1 && result2;
    }

    /**
     * 手机号验证
     *
     * @param pwd 手机号输入框
     * @return 验证通过返回true
     */
    public static boolean phone(EditText pwd) {
        // The EditText must be non-null, and its current text is read as a String.
        return phone(pwd.getText().toString());
    }

    /**
     * 验证码验证
     *
     * @param pwd 验证码输入框
     * @return 验证通过返回true
     */
    public static boolean code(EditText pwd) {
        return code(pwd.getText().toString());
    }

    /**
     * 密码验证
     *
     * @param pwd 密码
     * @return 验证通过返回true
     */
    public static boolean password(EditText pwd) {
        return password(pwd.getText().toString());
    }


    /**
     * 限制输入长度
     *
     * @return 为空或超过输入限制返回true
     */
    public static boolean limit(String content, int limit, String fieldName) {
        if (TextUtils.isEmpty(content)) {
            KToast.show(fieldName + "不能为空");
            return true;
        }

        // Reached only with non-empty content. With limit 10, a content whose TextUtil.size is 12
        // shows the length message and returns true, while a size of exactly 10 returns false.
        if (TextUtil.size(content) > limit) {
            KToast.show(fieldName + "长度不能超过 " + limit);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 不能为空
     *
     * @return 为空返回true
     */
    public static boolean empty(String content, String fieldName) {
        if (TextUtils.isEmpty(content)) {
            KToast.show(fieldName + "不能为空");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 不能为空
     *
     * @return 为空返回true
     */
    public static boolean empty(String content) {
        return TextUtils.isEmpty(content);
    }

    /**
     * 不能为空
     *
     * @return 为空返回true
     */
    public static boolean empty(EditText content) {
        return TextUtils.isEmpty(content.getText().toString());
    }

    /**
     * 不能为空
     *
     * @return 为空返回true
     */
    public static boolean empty(EditText content, String fieldName) {
        return empty(content.getText().toString(), fieldName);
    }

    public static boolean hasDigit(String content) {
        return content.matches(CONTAIN_DIGIT_REGEX);
    }

    public static boolean hasUpperLowerCaseLetter(String content) {

        // Needs at least one lowercase and one uppercase ASCII letter; letters outside a-z and A-Z
        // count for neither.
        return content.matches(CONTAIN_LETTER_REGEX_lower) && content.matches(CONTAIN_LETTER_REGEX_upper);

    }

    public static boolean hasLetter(String content) {
        return content.matches(CONTAIN_LETTER_REGEX);
    }

    private static String LETTER_REGEX = "[a-zA-Z]+";

    public static boolean onlyLetter(String content) {
        // True only if every character is an ASCII letter; an empty string fails because of the +.
        return content.matches(LETTER_REGEX);
    }


}
