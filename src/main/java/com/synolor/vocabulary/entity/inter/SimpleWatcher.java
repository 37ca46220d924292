/*
 * Makes the two earlier TextWatcher callbacks no-ops, leaving afterTextChanged as the single
 * abstract method, which is what lets a lambda implement it.
 */
package com.synolor.vocabulary.entity.inter;

import android.text.TextWatcher;

/**
 * TextWatcher with only afterTextChanged to write (usable as a lambda).
 */
public interface SimpleWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
