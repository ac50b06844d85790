/*
 * Implements DBComponent as a Dagger component that wires DbModule's factories into a chain of
 * providers. The Builder requires a DbModule, and initialize builds the providers in dependency
 * order: the Application first, then the open helper that uses it, then SqlBrite, then the
 * BriteDatabase that needs both. Each provider is wrapped in DoubleCheck, so every getter returns
 * one cached instance for the life of this component, created on first request.
 */
package com.dormelin.weeye.di.components;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormelin.weeye.di.modules.DbModule;
import com.dormelin.weeye.di.modules.DbModule_ProvideApplicationFactory;
import com.dormelin.weeye.di.modules.DbModule_ProvideDatabaseFactory;
import com.dormelin.weeye.di.modules.DbModule_ProvideOpenHelperFactory;
import com.dormelin.weeye.di.modules.DbModule_ProvideSqlBriteFactory;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDBComponent implements DBComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<SQLiteOpenHelper> provideOpenHelperProvider;

  private Provider<SqlBrite> provideSqlBriteProvider;

  private Provider<BriteDatabase> provideDatabaseProvider;

  private DaggerDBComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters here, because the open-helper and database factories take providers that
   * must already be assigned. Moving one later would pass null into the factory.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck makes each binding lazily created and memoized, so repeated getSQLiteOpenHelper
    // calls share one helper and one database.
    this.provideApplicationProvider =
        DoubleCheck.provider(DbModule_ProvideApplicationFactory.create(builder.dbModule));

    this.provideOpenHelperProvider =
        DoubleCheck.provider(
            DbModule_ProvideOpenHelperFactory.create(
                builder.dbModule, provideApplicationProvider));

    this.provideSqlBriteProvider =
        DoubleCheck.provider(DbModule_ProvideSqlBriteFactory.create(builder.dbModule));

    // The BriteDatabase factory receives the SqlBrite and open-helper providers, so the first
    // getBriteDatabase call also creates both of those if they do not exist yet.
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            DbModule_ProvideDatabaseFactory.create(
                builder.dbModule, provideSqlBriteProvider, provideOpenHelperProvider));
  }

  @Override
  public SQLiteOpenHelper getSQLiteOpenHelper() {
    return provideOpenHelperProvider.get();
  }

  @Override
  public SqlBrite getSqlBrite() {
    return provideSqlBriteProvider.get();
  }

  @Override
  public BriteDatabase getBriteDatabase() {
    return provideDatabaseProvider.get();
  }

  public static final class Builder {
    private DbModule dbModule;

    private Builder() {}

    public DBComponent build() {
      // build fails fast with IllegalStateException when dbModule was never set, because every
      // factory needs the module.
      if (dbModule == null) {
        throw new IllegalStateException(DbModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDBComponent(this);
    }

    public Builder dbModule(DbModule dbModule) {
      // checkNotNull rejects a null module at the point where it is set, rather than later at
      // build time.
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
