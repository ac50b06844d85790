/*
 * Supplies MainActivity with its presenter, a MainPresenter built around the view that MainModule
 * provides. Callers take a Builder from builder(), set the module, call build(), then pass each
 * activity to inject. The module reference is the component's only state.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.MainModule;
import com.dormelin.weeye.di.modules.MainModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.MainPresenter;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.MainActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMainComponent implements MainComponent {
  private MainModule mainModule;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new presenter on each call, so two injected activities never share one.
   */
  private MainPresenter getMainPresenter() {
    return new MainPresenter(MainModule_ProvideMainViewFactory.proxyProvideMainView(mainModule));
  }

  private void initialize(final Builder builder) {

    this.mainModule = builder.mainModule;
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
    return instance;
  }

  public static final class Builder {
    private MainModule mainModule;

    private Builder() {}

    public MainComponent build() {
      // A Builder whose module was never set cannot build; the IllegalStateException message is
      // the module's canonical class name followed by " must be set".
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
