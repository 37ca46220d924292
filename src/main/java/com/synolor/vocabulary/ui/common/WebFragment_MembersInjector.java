/*
 * Dagger members injector for WebFragment: it keeps a Provider of MainPresenter and, on each
 * injectMembers call, takes an instance from that provider and sets it on the fragment through the
 * base fragment's injector.
 */
package com.synolor.vocabulary.ui.common;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
    private final Provider<MainPresenter> mPresenterProvider;

    public WebFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<WebFragment> create(Provider<MainPresenter> mPresenterProvider) {
        return new WebFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(WebFragment instance) {
        // Each call asks the provider again, so the provider's scope decides whether the presenter
        // is shared.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
