// Stand-in for the MVPArms IRepositoryManager (me.jessyan:arms, not served).
package com.jess.arms.integration;

import androidx.annotation.NonNull;

public interface IRepositoryManager {
    /**
     * @return the Retrofit implementation of the given service interface
     */
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);
}
