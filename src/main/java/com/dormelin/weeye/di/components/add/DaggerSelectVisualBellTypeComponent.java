/*
 * Attaches a presenter to the visual-bell-type selection screen. A SelectVisualBellTypeModule is
 * placed on the Builder, build checks that it is there and constructs the component, and inject
 * gives the activity a presenter. The presenter is built from the view that the module returns.
 * The module copied from the builder in initialize is the only state the component keeps between
 * injections.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SelectVisualBellTypeModule;
import com.dormelin.weeye.di.modules.add.SelectVisualBellTypeModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.SelectVisualBellTypePresenter;
import com.dormelin.weeye.view.activity.add.SelectVisualBellTypeActivity;
import com.dormelin.weeye.view.activity.add.SelectVisualBellTypeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSelectVisualBellTypeComponent implements SelectVisualBellTypeComponent {
  private SelectVisualBellTypeModule selectVisualBellTypeModule;

  private DaggerSelectVisualBellTypeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SelectVisualBellTypePresenter getSelectVisualBellTypePresenter() {
    // Each call builds a new presenter, so two inject calls on different activities never share
    // one.
    return new SelectVisualBellTypePresenter(SelectVisualBellTypeModule_ProvideMainViewFactory.proxyProvideMainView(selectVisualBellTypeModule));
  }

  private void initialize(final Builder builder) {
      this.selectVisualBellTypeModule = builder.selectVisualBellTypeModule;
  }

  @Override
  public void inject(SelectVisualBellTypeActivity selectVisualBellTypeActivity) {
    injectSelectVisualBellTypeActivity(selectVisualBellTypeActivity);
  }

  private SelectVisualBellTypeActivity injectSelectVisualBellTypeActivity(
      SelectVisualBellTypeActivity instance) {
    // Assigns the presenter to the activity through its members injector, and the returned
    // instance is the same object passed in.
    SelectVisualBellTypeActivity_MembersInjector.injectPresenter(instance, getSelectVisualBellTypePresenter());
    return instance;
  }

  public static final class Builder {
    private SelectVisualBellTypeModule selectVisualBellTypeModule;

    private Builder() {
    }

    public SelectVisualBellTypeComponent build() {
      // Any build without a prior module call stops here with IllegalStateException that names the
      // module class.
      if (selectVisualBellTypeModule == null) {
        throw new IllegalStateException(SelectVisualBellTypeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectVisualBellTypeComponent(this);
    }

    public Builder selectVisualBellTypeModule(
        SelectVisualBellTypeModule selectVisualBellTypeModule) {
      // The argument is null-checked before it is stored. Calling the setter twice keeps only the
      // last module.
      this.selectVisualBellTypeModule = Preconditions.checkNotNull(selectVisualBellTypeModule);
      return this;
    }
  }
}
