/*
 * Gives a ResetActivity its MainPresenter. The Provider comes from the constructor or from create.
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
public final class ResetActivity_MembersInjector implements MembersInjector<ResetActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public ResetActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResetActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new ResetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResetActivity instance) {
    // The Provider is asked on every call, so the Provider's scope decides whether the presenter
    // is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
