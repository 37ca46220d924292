/*
 * Hands out Glide RequestOptions so that screens share one transformation setup.
 */
package com.synolor.vocabulary.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options shared by the screens.
 */
public class GlideUtils {

    /**
     * Crops the image to a circle (avatars).
     */
    public static RequestOptions circle() {
        return RequestOptions.circleCropTransform();
    }
}
