/*
 * Builds the per-screen object graph for WebViewActivity. Shared objects come from the
 * AppComponent and the view from CommonModule; CommonPresenter is assembled from CommonModel, that
 * view and the error handler. Builder collects both inputs, the constructor wires the providers in
 * initialize, and inject hands the presenter to the activity's base class. Nothing is created
 * until inject first asks for the presenter.
 */
package com.synolor.vocabulary.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.synolor.vocabulary.di.module.CommonModule;
import com.synolor.vocabulary.di.module.CommonModule_ProvideCommonModelFactory;
import com.synolor.vocabulary.di.module.CommonModule_ProvideCommonViewFactory;
import com.synolor.vocabulary.mvp.contract.CommonContract;
import com.synolor.vocabulary.mvp.model.CommonModel;
import com.synolor.vocabulary.mvp.model.CommonModel_Factory;
import com.synolor.vocabulary.mvp.presenter.CommonPresenter;
import com.synolor.vocabulary.mvp.presenter.CommonPresenter_Factory;
import com.synolor.vocabulary.ui.common.WebViewActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Every @ActivityScope binding is wrapped in DoubleCheck, so one component (one screen) holds one
 * CommonModel, one view and one CommonPresenter. WebViewActivity is the only injection target.
 */
public final class DaggerCommonComponent implements CommonComponent {
  /**
   * Unscoped bridge: each get asks the AppComponent again, and App's AppComponent returns its own
   * shared instances.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  /**
   * Scoped: the first get builds the CommonModel, and later gets return that same object.
   */
  private Provider<CommonModel> commonModelProvider;

  private Provider<CommonContract.Model> provideCommonModelProvider;

  private Provider<CommonContract.View> provideCommonViewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<CommonPresenter> commonPresenterProvider;

  private DaggerCommonComponent(CommonModule commonModuleParam, AppComponent appComponentParam) {

    initialize(commonModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CommonModule commonModuleParam, final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // Providers are created in dependency order because each factory captures the providers it is
    // given; a line moved above its inputs would pass in null.
    this.commonModelProvider = DoubleCheck.provider(CommonModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // This module binding is scoped too, so CommonContract.Model resolves to the same CommonModel
    // as commonModelProvider.
    this.provideCommonModelProvider = DoubleCheck.provider(CommonModule_ProvideCommonModelFactory.create(commonModuleParam, commonModelProvider));
    // Returns the view held by the CommonModule that was passed in, so each component has one
    // view.
    this.provideCommonViewProvider = DoubleCheck.provider(CommonModule_ProvideCommonViewFactory.create(commonModuleParam));
    // Its position matters only relative to the presenter factory below, which captures it.
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // DoubleCheck builds the presenter once under a lock, so two threads calling get never create
    // two presenters.
    this.commonPresenterProvider = DoubleCheck.provider(CommonPresenter_Factory.create(provideCommonModelProvider, provideCommonViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(WebViewActivity activity) {
    injectWebViewActivity(activity);}

  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    // A second inject call on the same component gives the activity the same presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, commonPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CommonModule commonModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder commonModule(CommonModule commonModule) {
      // A null argument throws NullPointerException here, not at build.
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CommonComponent build() {
      // Throws IllegalStateException when commonModule or appComponent was never set.
      Preconditions.checkBuilderRequirement(commonModule, CommonModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Each build gives a new component, so each screen built this way gets its own model, view
      // and presenter.
      return new DaggerCommonComponent(commonModule, appComponent);
    }
  }

  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // An AppComponent accessor that returns null throws NullPointerException with this message
      // at its first use.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge pattern for Gson; App's AppComponent returns one Gson for all calls.
   */
  private static class com_jess_arms_di_component_AppComponent_gson implements Provider<Gson> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jess_arms_di_component_AppComponent_application implements Provider<Application> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jess_arms_di_component_AppComponent_rxErrorHandler implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      // Called by the presenter factory; because the presenter is scoped, this runs once per
      // component.
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
