/*
 * Dagger members injector for SaftyActivity: each injectMembers call takes a presenter from the
 * provider and passes it to the base activity injector.
 */
package com.synolor.vocabulary.ui.common;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaftyActivity_MembersInjector implements MembersInjector<SaftyActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public SaftyActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SaftyActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new SaftyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SaftyActivity instance) {
    // The base injector sets mPresenter, which the dialog callbacks use.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
