package com.synolor.vocabulary.http.service;

import com.synolor.vocabulary.base.FlexResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Session endpoints; each is a POST of a JSON body, relative to the API base URL. The stored
 * access token travels in the Authorization header (added by the app's OkHttp client).
 */
public interface MainApi {

    /**
     * Body: {"loginApp": ...}; data: the new guest User.
     */
    @POST("user/guestLogin")
    Observable<FlexResponse> guestLogin(@Body RequestBody body);

    /**
     * Body: {"loginApp": ..., "code": the WeChat auth code}; data: the User bound to that code.
     */
    @POST("user/wechatLogin")
    Observable<FlexResponse> wechatLogin(@Body RequestBody body);

    /**
     * Ends the caller's token.
     */
    @POST("user/logout")
    Observable<FlexResponse> loginOut(@Body RequestBody body);

    /**
     * Deletes the caller's account.
     */
    @POST("user/off")
    Observable<FlexResponse> userOff(@Body RequestBody body);

    /**
     * Swaps the caller's token for a new one; data: the new token as a JSON string.
     */
    @POST("user/refresh")
    Observable<FlexResponse> refresh(@Body RequestBody body);

    /**
     * data: the seconds the caller's token has left.
     */
    @POST("user/ttl")
    Observable<FlexResponse> ttl(@Body RequestBody body);
}
