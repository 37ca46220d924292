// Stand-in for the MVPArms RepositoryManager (me.jessyan:arms, not served): one Retrofit service
// object per interface, created on first use and kept.
package com.jess.arms.integration;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mRetrofitServiceCache = new HashMap<>();

    public RepositoryManager(@NonNull Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    @NonNull
    @Override
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        Object cached = mRetrofitServiceCache.get(service);
        if (cached == null) {
            cached = mRetrofit.create(service);
            mRetrofitServiceCache.put(service, cached);
        }
        return service.cast(cached);
    }
}
