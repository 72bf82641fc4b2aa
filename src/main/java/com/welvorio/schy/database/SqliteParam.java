/*
 * Carries a type, table name, key, value and a ContentValues for one database operation. There are
 * only getters, so the scalar fields keep their defaults of 0 and empty strings. getContentValues
 * returns the live instance, so callers fill it in place.
 */
package com.welvorio.schy.database;

import android.content.ContentValues;

public class SqliteParam
{

    private int	          mType	        = 0;
    private String	  mTableName	 = "";
    private String	  mKey	          = "";
    private String	  mValue	       = "";
    private ContentValues	mContentValues = new ContentValues();

    public SqliteParam()
    {
        mContentValues.clear();
    }

    public int getType()
    {
        return mType;
    }

    public String getTableName()
    {
        return mTableName;
    }

    public String getKey()
    {
        return mKey;
    }

    public String getValue()
    {
        return mValue;
    }

    public ContentValues getContentValues()
    {
        return mContentValues;
    }
}
