/*
 * Declares one service method that takes a request body and returns an RxJava Observable of
 * FlexResponse, the same shape as the other services.
 */
package com.synolor.vocabulary.http.service;

import com.synolor.vocabulary.base.FlexResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Shared requests. Its only member is a placeholder that CommonContract.Model implements as a
 * default; it is never sent, so it has no endpoint.
 */
public interface CommonApi {
    Observable<FlexResponse> ___(RequestBody body);
}
