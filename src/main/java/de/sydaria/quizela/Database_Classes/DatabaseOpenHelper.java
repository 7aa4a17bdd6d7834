/*
 * Gives SQLiteAssetHelper the fixed name and version of the quiz database; that library copies the
 * database from the app's assets on first open and then opens it.
 */
package de.sydaria.quizela.Database_Classes;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Database Open Helper
 *
 */

public class DatabaseOpenHelper extends SQLiteAssetHelper
{
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "quizela_19.dec.db";

    public DatabaseOpenHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
