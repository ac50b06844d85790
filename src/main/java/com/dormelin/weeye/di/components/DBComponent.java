/*
 * Declares a singleton-scoped Dagger component over DbModule that exposes the database stack: the
 * SQLite open helper, a SqlBrite instance, and the BriteDatabase built from both.
 */
package com.dormelin.weeye.di.components;

import android.database.sqlite.SQLiteOpenHelper;

import com.dormelin.weeye.di.modules.DbModule;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DbModule.class)
public interface DBComponent {

    SQLiteOpenHelper getSQLiteOpenHelper();

    SqlBrite getSqlBrite();

    BriteDatabase getBriteDatabase();

}
