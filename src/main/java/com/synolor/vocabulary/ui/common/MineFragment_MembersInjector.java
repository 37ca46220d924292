/*
 * Dagger members injector for MineFragment: each injectMembers call takes a presenter from the
 * provider and passes it to the base fragment injector.
 */
package com.synolor.vocabulary.ui.common;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<MainPresenter> mPresenterProvider;

  public MineFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<MainPresenter> mPresenterProvider) {
    return new MineFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // The presenter field is set by the base-class injector, not by this class.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
