package cn.taldanor.dt.calendar.schedule;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's calendar provider (authority com.android.calendar), which Robolectric doesn't have:
 * rows of the tables calendars, events and reminders kept in memory, as far as CalendarEventHelper
 * and the tests use them (insert, query a whole table, delete a row by id).
 */
public class TestCalendarProvider extends ContentProvider {

    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    private List<ContentValues> table(Uri uri) {
        String name = uri.getPathSegments().get(0);
        if (!tables.containsKey(name)) {
            tables.put(name, new ArrayList<ContentValues>());
        }
        return tables.get(name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId++);
        table(uri).add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row.getAsLong("_id"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String, Integer> columns = new LinkedHashMap<>();
        for (ContentValues row : table(uri)) {
            for (String key : row.keySet()) {
                if (!columns.containsKey(key)) {
                    columns.put(key, columns.size());
                }
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.keySet().toArray(new String[0]));
        for (ContentValues row : table(uri)) {
            Object[] values = new Object[columns.size()];
            for (Map.Entry<String, Integer> column : columns.entrySet()) {
                values[column.getValue()] = row.get(column.getKey());
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        int count = 0;
        for (ContentValues row : new ArrayList<>(table(uri))) {
            if (row.getAsLong("_id") == id && table(uri).remove(row)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
