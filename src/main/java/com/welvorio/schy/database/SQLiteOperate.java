/*
 * Wraps a DatabaseHelper opened at version 1 and runs insert, update, delete and a full-table
 * query against it. Each call fetches the database from the helper again, so no SQLiteDatabase
 * reference is kept between calls.
 */
package com.welvorio.schy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvorio.schy.unit.CallbackHandler;

public class SQLiteOperate
{

    private DatabaseHelper      m_databaseHelper;

    private int	            m_what;

    private CallbackHandler	m_handler;

    public SQLiteOperate(final Context context, final CallbackHandler handle, final String databaseName, final int what)
    {
        m_handler = handle;
        m_what = what;
        m_databaseHelper = new DatabaseHelper(context, databaseName, 1);
        // Opening the database here makes its creation happen when the object is built, not on the
        // first insert or query.
        m_databaseHelper.getReadableDatabase();
    }

    public void insert(final String table, final ContentValues initialValues)
    {
        final SQLiteDatabase sqliteDatabase = m_databaseHelper.getWritableDatabase();
        sqliteDatabase.insert(table, null, initialValues);
    }

    public void update(final String table, final String whereClause, final String whereArgs, final ContentValues values)
    {
        final SQLiteDatabase sqliteDatabase = m_databaseHelper.getWritableDatabase();
        // The where text is built as column=value with no bound arguments, so a text value must
        // arrive already quoted; whereClause "id" and whereArgs "5" give "id=5".
        if (sqliteDatabase.update(table, values, whereClause + "=" + whereArgs, null) > 0)
        {
        }
    }

    public void Query(final String table)
    {
        final SQLiteDatabase sqliteDatabase = m_databaseHelper.getReadableDatabase();
        final Cursor cursor = sqliteDatabase.query(table, null, null, null, null, null, null);
        cursor.close();
    }

    public void delete(final String table, final String key, final String value)
    {
        final SQLiteDatabase sqliteDatabase = m_databaseHelper.getWritableDatabase();
        // This is built the same way as in update: key "name" and value "'a'" give name='a'.
        if (sqliteDatabase.delete(table, key + "=" + value, null) > 0)
        {
        }
    }
}
