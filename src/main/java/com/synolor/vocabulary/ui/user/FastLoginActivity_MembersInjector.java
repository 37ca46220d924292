/*
 * Gives a FastLoginActivity its MainPresenter. The Provider is held from construction, whether
 * made with the constructor or with create. Each injectMembers call asks the Provider for a
 * presenter and passes it to BaseActivity_MembersInjector.injectMPresenter, which assigns it to
 * the instance.
 */
package com.synolor.vocabulary.ui.user;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FastLoginActivity_MembersInjector implements MembersInjector<FastLoginActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public FastLoginActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FastLoginActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new FastLoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FastLoginActivity instance) {
    // The Provider is asked on every call, so whether activities share one presenter depends on
    // the Provider's scoping.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
