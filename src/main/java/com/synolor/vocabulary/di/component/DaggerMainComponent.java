/*
 * Builds one screen's object graph for the main flow. The AppComponent supplies the repository
 * manager, Gson, Application and error handler, MainModule supplies the view, and MainPresenter is
 * built from MainModel, that view and the handler. Each inject method hands the presenter to one
 * of ten activity or fragment types through the framework's base-class injectors. Builder must
 * receive both inputs before build, and the graph is created lazily on the first inject.
 */
package com.synolor.vocabulary.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.di.module.MainModule_ProvideMainModelFactory;
import com.synolor.vocabulary.di.module.MainModule_ProvideMainViewFactory;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.model.MainModel;
import com.synolor.vocabulary.mvp.model.MainModel_Factory;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.mvp.presenter.MainPresenter_Factory;
import com.synolor.vocabulary.ui.common.MineFragment;
import com.synolor.vocabulary.ui.common.SaftyActivity;
import com.synolor.vocabulary.ui.common.WebFragment;
import com.synolor.vocabulary.ui.home.MainActivity;
import com.synolor.vocabulary.ui.home.SplashActivity;
import com.synolor.vocabulary.ui.user.FastLoginActivity;
import com.synolor.vocabulary.ui.user.LoginActivity;
import com.synolor.vocabulary.ui.user.ResetActivity;
import com.synolor.vocabulary.ui.user.UserTypeActivity;
import com.synolor.vocabulary.wxapi.WXEntryActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Every @ActivityScope binding is wrapped in DoubleCheck, so one component (one screen) holds one
 * MainModel, one view and one MainPresenter.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Unscoped bridges into the AppComponent; every get calls the matching accessor again.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  /**
   * Scoped provider that holds the single MainModel for this component once it is first requested.
   */
  private Provider<MainModel> mainModelProvider;

  private Provider<MainContract.Model> provideMainModelProvider;

  private Provider<MainContract.View> provideMainViewProvider;

  /**
   * Read only by the presenter factory, when the presenter is first built.
   */
  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private DaggerMainComponent(MainModule mainModuleParam, AppComponent appComponentParam) {

    initialize(mainModuleParam, appComponentParam);
  }

  public static Builder builder() {
    // Both builder setters must be called before build; the order between them does not matter.
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MainModule mainModuleParam, final AppComponent appComponentParam) {
    // Assignments follow the dependency chain; a factory created before its input provider field
    // is assigned would capture null and fail on its first get.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // MainModel is built from the repository manager, Gson and Application, in the factory's
    // parameter order.
    this.mainModelProvider = DoubleCheck.provider(MainModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Because this binding is also scoped, MainContract.Model and MainModel resolve to one shared
    // object.
    this.provideMainModelProvider = DoubleCheck.provider(MainModule_ProvideMainModelFactory.create(mainModuleParam, mainModelProvider));
    // Always yields the view held by the MainModule given to the builder.
    this.provideMainViewProvider = DoubleCheck.provider(MainModule_ProvideMainViewFactory.create(mainModuleParam));
    this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(appComponentParam);
    // The presenter is created on the first get, and DoubleCheck keeps that one instance, under a
    // lock, for every later call.
    this.mainPresenterProvider = DoubleCheck.provider(MainPresenter_Factory.create(provideMainModelProvider, provideMainViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void inject(SplashActivity activity) {
    // Each inject overload only forwards to its private injector; the static argument type picks
    // the overload.
    injectSplashActivity(activity);}

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);}

  @Override
  public void inject(WXEntryActivity activity) {
    injectWXEntryActivity(activity);}

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);}

  @Override
  public void inject(UserTypeActivity activity) {
    injectUserTypeActivity(activity);}

  @Override
  public void inject(FastLoginActivity activity) {
    injectFastLoginActivity(activity);}

  @Override
  public void inject(ResetActivity activity) {
    injectResetActivity(activity);}

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);}

  @Override
  public void inject(WebFragment fragment) {
    injectWebFragment(fragment);}

  @Override
  public void inject(SaftyActivity activity) {
    injectSaftyActivity(activity);}

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // Injecting several targets from one component gives them all the same MainPresenter, and so
    // the same view from the module.
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // MainActivity and SplashActivity get separate presenters when each builds its own component,
    // because scope is per component instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  private WXEntryActivity injectWXEntryActivity(WXEntryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  private UserTypeActivity injectUserTypeActivity(UserTypeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  private FastLoginActivity injectFastLoginActivity(FastLoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  private ResetActivity injectResetActivity(ResetActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  /**
   * Fragments go through BaseFragment_MembersInjector and activities through
   * BaseActivity_MembersInjector; both set the presenter the base class holds.
   */
  private MineFragment injectMineFragment(MineFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  /**
   * The fragment gets whatever presenter this component holds; whether it matches its activity's
   * presenter depends on which component injects it.
   */
  private WebFragment injectWebFragment(WebFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  private SaftyActivity injectSaftyActivity(SaftyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder mainModule(MainModule mainModule) {
      // A null module fails here with NullPointerException, before build is reached.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Calling a setter twice keeps the last value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainComponent build() {
      // Throws IllegalStateException when mainModule or appComponent was never set.
      Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Each build makes a new component, so scoped objects are never shared between components.
      return new DaggerMainComponent(mainModule, appComponent);
    }
  }

  private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the AppComponent throws NullPointerException with this message at the first
      // get.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jess_arms_di_component_AppComponent_gson implements Provider<Gson> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Each get calls gson() again; App's AppComponent returns the same Gson every time.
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
      // Resolved only when MainModel is first built.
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
      // Called through the presenter factory; with the presenter scoped, that happens once per
      // component.
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
