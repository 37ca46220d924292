/*
 * Gives a UserTypeActivity its MainPresenter. The Provider is held from the constructor or from
 * create. Each injectMembers call asks the Provider for a presenter and passes it to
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
public final class UserTypeActivity_MembersInjector implements MembersInjector<UserTypeActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public UserTypeActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserTypeActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new UserTypeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserTypeActivity instance) {
    // The Provider is asked on every call, so the Provider's scope decides whether the presenter
    // is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
