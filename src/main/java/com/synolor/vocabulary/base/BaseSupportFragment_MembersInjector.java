/*
 * Injects a fragment's presenter: injectMembers takes one instance from the provider on each call
 * and passes it, with the fragment, to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.synolor.vocabulary.base;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSupportFragment_MembersInjector<P extends IPresenter>
    implements MembersInjector<BaseSupportFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseSupportFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory matching the constructor; it returns the injector typed as a MembersInjector of
   * the fragment.
   */
  public static <P extends IPresenter> MembersInjector<BaseSupportFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseSupportFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseSupportFragment<P> instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
