/*
 * A Dagger member injector for SplashActivity. injectMembers asks the stored provider for a
 * MainPresenter and sets it as the activity's presenter through
 * BaseActivity_MembersInjector.injectMPresenter. The constructor and create only keep the
 * provider, so the provider is asked again on every injectMembers call.
 */
package com.synolor.vocabulary.ui.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public SplashActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new SplashActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
