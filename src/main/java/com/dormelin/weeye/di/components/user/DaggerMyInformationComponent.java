/*
 * Connects a MyInformationModule to a MyInformationActivity. The static builder() entry point
 * returns a Builder that must be given the module before build(), and the component keeps that
 * module as its sole state. Each inject call asks the module for the view through its factory,
 * wraps it in a new MyInformationPresenter and writes that presenter into the activity. No
 * presenter instance is reused between calls.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.MyInformationModule;
import com.dormelin.weeye.di.modules.user.MyInformationModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.MyInformationPresenter;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMyInformationComponent implements MyInformationComponent {
  private MyInformationModule myInformationModule;

  private DaggerMyInformationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws NullPointerException if the module's view provider returns null, since the factory
   * checks the value before the presenter is constructed.
   */
  private MyInformationPresenter getMyInformationPresenter() {
    return new MyInformationPresenter(
        MyInformationModule_ProvideMainViewFactory.proxyProvideMainView(myInformationModule));
  }

  private void initialize(final Builder builder) {

    this.myInformationModule = builder.myInformationModule;
  }

  @Override
  public void inject(MyInformationActivity activity) {
    injectMyInformationActivity(activity);
  }

  private MyInformationActivity injectMyInformationActivity(MyInformationActivity instance) {
    MyInformationActivity_MembersInjector.injectPresenter(instance, getMyInformationPresenter());
    return instance;
  }

  public static final class Builder {
    private MyInformationModule myInformationModule;

    private Builder() {}

    public MyInformationComponent build() {
      // A null field here means myInformationModule(...) was never called, because the setter
      // itself refuses null.
      if (myInformationModule == null) {
        throw new IllegalStateException(MyInformationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyInformationComponent(this);
    }

    public Builder myInformationModule(MyInformationModule myInformationModule) {
      this.myInformationModule = Preconditions.checkNotNull(myInformationModule);
      return this;
    }
  }
}
