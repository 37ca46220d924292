/*
 * A Dagger member injector for WebViewActivity. injectMembers asks the stored provider for a
 * CommonPresenter and sets it as the activity's presenter through
 * BaseActivity_MembersInjector.injectMPresenter. The constructor and create only keep the
 * provider, so the provider is asked again on every injectMembers call.
 */
package com.synolor.vocabulary.ui.common;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.synolor.vocabulary.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public WebViewActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new WebViewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
