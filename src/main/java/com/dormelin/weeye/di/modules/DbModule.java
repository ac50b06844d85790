package com.dormelin.weeye.di.modules;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormelin.weeye.model.db.OpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import rx.schedulers.Schedulers;

@Module
public class DbModule {

    private final Application application;

    public DbModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    SQLiteOpenHelper provideOpenHelper(Application application) {
        return new OpenHelper(application);
    }

    @Provides
    @Singleton
    SqlBrite provideSqlBrite() {
        return SqlBrite.create();
    }

    /**
     * Table queries are read on the thread that changed the table: the app reads and writes the database from its
     * own background work, and RxJava 1's pooled schedulers cannot start on the JVM host the app also runs on.
     */
    @Provides
    @Singleton
    BriteDatabase provideDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper) {
        return sqlBrite.wrapDatabaseHelper(helper, Schedulers.immediate());
    }
}
