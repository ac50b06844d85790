/*
 * Supplies the device-search screen with its presenter. The order of calls is builder,
 * searchDeviceModule, build, then inject with the activity. Each injection pulls the view from the
 * held SearchDeviceModule, creates a SearchDevicePresenter with it and assigns it to the
 * activity's presenter member.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SearchDeviceModule;
import com.dormelin.weeye.di.modules.add.SearchDeviceModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.SearchDevicePresenter;
import com.dormelin.weeye.view.activity.add.SearchDeviceActivity;
import com.dormelin.weeye.view.activity.add.SearchDeviceActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSearchDeviceComponent implements SearchDeviceComponent {
  private SearchDeviceModule searchDeviceModule;

  private DaggerSearchDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SearchDevicePresenter getSearchDevicePresenter() {
    // No caching happens here, so every inject creates a new presenter around the module's view.
    return new SearchDevicePresenter(SearchDeviceModule_ProvideMainViewFactory.proxyProvideMainView(searchDeviceModule));
  }

  private void initialize(final Builder builder) {
      this.searchDeviceModule = builder.searchDeviceModule;
  }

  @Override
  public void inject(SearchDeviceActivity searchDeviceActivity) {
    injectSearchDeviceActivity(searchDeviceActivity);
  }

  private SearchDeviceActivity injectSearchDeviceActivity(SearchDeviceActivity instance) {
    // The presenter is set only after the activity object already exists, so the activity cannot
    // rely on it being present before inject returns.
    SearchDeviceActivity_MembersInjector.injectPresenter(instance, getSearchDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private SearchDeviceModule searchDeviceModule;

    private Builder() {
    }

    public SearchDeviceComponent build() {
      // Guards the one required input, and an unset module ends here with IllegalStateException.
      if (searchDeviceModule == null) {
        throw new IllegalStateException(SearchDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchDeviceComponent(this);
    }

    public Builder searchDeviceModule(SearchDeviceModule searchDeviceModule) {
      // Null is refused immediately, so a bad argument fails at this call and not at build.
      this.searchDeviceModule = Preconditions.checkNotNull(searchDeviceModule);
      return this;
    }
  }
}
