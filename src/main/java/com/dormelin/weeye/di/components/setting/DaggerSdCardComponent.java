/*
 * Supplies an SdCardActivity with an SdCardPresenter built around the view that an SdCardModule
 * provides. The module must be handed to the Builder before build(). After that, each inject call
 * creates and sets a fresh presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SdCardModule;
import com.dormelin.weeye.di.modules.setting.SdCardModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SdCardPresenter;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;
import com.dormelin.weeye.view.activity.setting.SdCardActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSdCardComponent implements SdCardComponent {
  private SdCardModule sdCardModule;

  private DaggerSdCardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SdCardPresenter getSdCardPresenter() {
    return new SdCardPresenter(SdCardModule_ProvideViewFactory.proxyProvideView(sdCardModule));
  }

  /**
   * Copies the module reference once, at construction, so setting a different module on the
   * Builder afterwards does not change this component.
   */
  private void initialize(final Builder builder) {
    this.sdCardModule = builder.sdCardModule;
  }

  @Override
  public void inject(SdCardActivity activity) {
    injectSdCardActivity(activity);
  }

  private SdCardActivity injectSdCardActivity(SdCardActivity instance) {
    SdCardActivity_MembersInjector.injectPresenter(instance, getSdCardPresenter());
    return instance;
  }

  public static final class Builder {
    private SdCardModule sdCardModule;

    private Builder() {
    }

    public SdCardComponent build() {
      if (sdCardModule == null) {
        throw new IllegalStateException(SdCardModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSdCardComponent(this);
    }

    /**
     * Null is rejected here, and a second call replaces the first module, so the last one passed
     * wins.
     */
    public Builder sdCardModule(SdCardModule sdCardModule) {
      this.sdCardModule = Preconditions.checkNotNull(sdCardModule);
      return this;
    }
  }
}
