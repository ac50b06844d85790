/*
 * Implements MessageDeviceComponent for a MessageDeviceFragment. A caller gets a Builder, supplies
 * a MessageDeviceModule and calls build, then passes the fragment to inject. Injection obtains the
 * view from the module, wraps it in a new MessageDevicePresenter and sets that on the fragment via
 * its members injector. The module is the component's only state.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.di.modules.device.MessageDeviceModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.MessageDevicePresenter;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMessageDeviceComponent implements MessageDeviceComponent {
  /**
   * Filled in from the builder by initialize; never null because build checks it first.
   */
  private MessageDeviceModule messageDeviceModule;

  private DaggerMessageDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter each time it is called, bound to whatever view the module provides.
   */
  private MessageDevicePresenter getMessageDevicePresenter() {
    return new MessageDevicePresenter(MessageDeviceModule_ProvideMainViewFactory.proxyProvideMainView(messageDeviceModule));
  }

  private void initialize(final Builder builder) {
    this.messageDeviceModule = builder.messageDeviceModule;
  }

  @Override
  public void inject(MessageDeviceFragment fragment) {
    injectMessageDeviceFragment(fragment);
  }

  private MessageDeviceFragment injectMessageDeviceFragment(MessageDeviceFragment instance) {
    MessageDeviceFragment_MembersInjector.injectPresenter(instance, getMessageDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private MessageDeviceModule messageDeviceModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming MessageDeviceModule when no module was given to the
     * builder.
     */
    public MessageDeviceComponent build() {
      if (messageDeviceModule == null) {
        throw new IllegalStateException(MessageDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageDeviceComponent(this);
    }

    public Builder messageDeviceModule(MessageDeviceModule messageDeviceModule) {
      // Null is refused with NullPointerException; calling again overwrites the earlier module.
      this.messageDeviceModule = Preconditions.checkNotNull(messageDeviceModule);
      return this;
    }
  }
}
