/*
 * Wires a RadioSignalActivity to a new RadioSignalPresenter whose constructor receives the view
 * supplied by a RadioSignalModule. Callers go through builder(), pass the module, call build(),
 * then call inject on the activity. The module held by the component is the only state kept
 * between injections.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.RadioSignalModule;
import com.dormelin.weeye.di.modules.setting.RadioSignalModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.RadioSignalPresenter;
import com.dormelin.weeye.view.activity.setting.RadioSignalActivity;
import com.dormelin.weeye.view.activity.setting.RadioSignalActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRadioSignalComponent implements RadioSignalComponent {
  private RadioSignalModule radioSignalModule;

  private DaggerRadioSignalComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call, so each inject call gives the activity its own instance
   * rather than a shared one.
   */
  private RadioSignalPresenter getRadioSignalPresenter() {
    return new RadioSignalPresenter(RadioSignalModule_ProvideViewFactory.proxyProvideView(radioSignalModule));
  }

  private void initialize(final Builder builder) {
    this.radioSignalModule = builder.radioSignalModule;
  }

  @Override
  public void inject(RadioSignalActivity activity) {
    injectRadioSignalActivity(activity);
  }

  private RadioSignalActivity injectRadioSignalActivity(RadioSignalActivity instance) {
    RadioSignalActivity_MembersInjector.injectPresenter(instance, getRadioSignalPresenter());
    return instance;
  }

  public static final class Builder {
    private RadioSignalModule radioSignalModule;

    private Builder() {
    }

    /**
     * Refuses to build without a module, because every presenter needs the view that the module
     * provides.
     */
    public RadioSignalComponent build() {
      if (radioSignalModule == null) {
        throw new IllegalStateException(RadioSignalModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRadioSignalComponent(this);
    }

    public Builder radioSignalModule(RadioSignalModule radioSignalModule) {
      this.radioSignalModule = Preconditions.checkNotNull(radioSignalModule);
      return this;
    }
  }
}
