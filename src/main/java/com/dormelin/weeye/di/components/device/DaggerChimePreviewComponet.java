/*
 * Implements ChimePreviewComponet by reusing SingleVideoPlayModule and SingleVideoPlayPresenter
 * for a ChimeMainAdapter. The Builder must receive a module before build. Each inject takes the
 * view from that module, wraps it in a new SingleVideoPlayPresenter and sets it on the adapter
 * through its members injector. The held module is the only state, and presenters are not cached.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.adapter.ChimeMainAdapter;
import com.dormelin.weeye.view.adapter.ChimeMainAdapter_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChimePreviewComponet implements ChimePreviewComponet {
  /**
   * Taken from the builder in initialize; each component instance keeps its own module even though
   * other components use the same module type.
   */
  private SingleVideoPlayModule singleVideoPlayModule;

  private DaggerChimePreviewComponet(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter per call around the module's view, so each injected adapter owns a
   * distinct presenter.
   */
  private SingleVideoPlayPresenter getSingleVideoPlayPresenter() {
    return new SingleVideoPlayPresenter(SingleVideoPlayModule_ProvideMainViewFactory.proxyProvideMainView(singleVideoPlayModule));
  }

  private void initialize(final Builder builder) {
    this.singleVideoPlayModule = builder.singleVideoPlayModule;
  }

  @Override
  public void inject(ChimeMainAdapter adapter) {
    injectChimeMainAdapter(adapter);
  }

  private ChimeMainAdapter injectChimeMainAdapter(ChimeMainAdapter instance) {
    ChimeMainAdapter_MembersInjector.injectPresenter(instance, getSingleVideoPlayPresenter());
    return instance;
  }

  public static final class Builder {
    private SingleVideoPlayModule singleVideoPlayModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException carrying the module's canonical name if singleVideoPlayModule
     * was never supplied.
     */
    public ChimePreviewComponet build() {
      if (singleVideoPlayModule == null) {
        throw new IllegalStateException(SingleVideoPlayModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChimePreviewComponet(this);
    }

    public Builder singleVideoPlayModule(SingleVideoPlayModule singleVideoPlayModule) {
      // A null module throws NullPointerException here instead of failing later during injection.
      this.singleVideoPlayModule = Preconditions.checkNotNull(singleVideoPlayModule);
      return this;
    }
  }
}
