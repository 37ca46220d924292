/*
 * Gives a LoginActivity its MainPresenter. The Provider is held from construction or from create.
 * Each injectMembers call asks the Provider for a presenter and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which sets it on the instance.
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
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The Provider is asked on every call, so the Provider's scope decides whether the presenter
    // is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
