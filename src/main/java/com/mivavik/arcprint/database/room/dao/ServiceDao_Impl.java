/*
 * Reads and writes `Services` rows as UserService objects through the RoomDatabase passed in.
 * Insert and update prepare their statements through adapters that share bindUserService for
 * placeholders 1 to 7, and update adds the old Id as placeholder 8. The two deletes reuse
 * SharedSQLiteStatement objects, which must be acquired before binding and released after the
 * transaction ends. Both reads map cursor rows through readUserServices.
 */
package com.mivavik.arcprint.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivavik.arcprint.models.dashboard.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access to the `Services` table. Every write runs inside its own transaction, and every
 * read returns a new list that is empty, not null, when no row matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceDao_Impl implements ServiceDao {
    // All statements, cursors and transactions of this DAO go through this database.
    private final RoomDatabase __db;

    // Uses INSERT OR REPLACE, so an object whose Id already exists replaces the stored row instead
    // of failing.
    private final EntityInsertionAdapter<UserService> __insertionAdapterOfUserService;

    // Updates the row whose Id equals the object's Id. If no row has that Id, nothing changes and
    // no error is raised.
    private final EntityDeletionOrUpdateAdapter<UserService> __updateAdapterOfUserService;

    // Shared statements compile once and are reused between acquire and release, so two calls on
    // different threads get separate statements instead of fighting over one.
    private final SharedSQLiteStatement __preparedStmtOfDeleteService;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ServiceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserService = new EntityInsertionAdapter<UserService>(__db) {
            @Override
            public String createQuery() {
                // An Id of 0 becomes NULL, so SQLite assigns the next row id.
                return "INSERT OR REPLACE INTO `Services` (`Sequence`,`ServiceName`,`Description`,`Slug`,`RedirectTo`,`Url`,`Id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserService value) {
                bindUserService(stmt, value);
            }
        };
        this.__updateAdapterOfUserService = new EntityDeletionOrUpdateAdapter<UserService>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `Services` SET `Sequence` = ?,`ServiceName` = ?,`Description` = ?,`Slug` = ?,`RedirectTo` = ?,`Url` = ?,`Id` = ? WHERE `Id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserService value) {
                bindUserService(stmt, value);
                // Placeholder 8 is the WHERE Id. Placeholder 7 binds the same value, so the row
                // keeps its key; for example, Id 5 rewrites row 5 in place.
                stmt.bindLong(8, value.getId());
            }
        };
        this.__preparedStmtOfDeleteService = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from Services WHERE Slug= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from Services";
                return _query;
            }
        };
    }

    // Placeholders 1 to 7 follow the column list of the INSERT and of the UPDATE SET list.
    private static void bindUserService(SupportSQLiteStatement stmt, UserService value) {
        // Sequence and Id always bind as numbers and are never NULL here; only the five text
        // fields can bind NULL. The insert query later turns an Id of 0 into NULL.
        stmt.bindLong(1, value.getSequence());
        if (value.getServiceName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getServiceName());
        }
        if (value.getDescription() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getDescription());
        }
        if (value.getSlug() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getSlug());
        }
        if (value.getRedirectTo() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getRedirectTo());
        }
        if (value.getUrl() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getUrl());
        }
        stmt.bindLong(7, value.getId());
    }

    @Override
    public void insert(final UserService userService) {
        // Refuses to run inside a suspending transaction, because this method uses the blocking
        // transaction calls.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserService.insert(userService);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void batchInsert(final List<UserService> userServiceList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in one transaction: a failing row rolls back every row, and an
            // empty list commits nothing.
            __insertionAdapterOfUserService.insert(userServiceList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final UserService userService) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the count of changed rows, which is dropped here, so callers cannot
            // tell whether any row matched.
            __updateAdapterOfUserService.handle(userService);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteService(final String slug) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteService.acquire();
        int _argIndex = 1;
        // A null slug binds NULL, and `Slug= NULL` is never true in SQL. A null slug therefore
        // deletes no rows, not the rows whose Slug is null.
        if (slug == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, slug);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally, after the transaction ends, so the statement returns for reuse
            // even when the delete throws.
            __preparedStmtOfDeleteService.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row but leaves SQLite's AUTOINCREMENT counter alone. New rows
            // therefore get Ids above the largest ever used, not starting from 1.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<UserService> fetchServices() {
        // Rows come back by Sequence ascending. Rows with equal Sequence have no defined order.
        final String _sql = "SELECT * from Services ORDER by Services.Sequence ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks for no cursor copy, and null means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return readUserServices(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UserService> fetchSelectedServices(final SupportSQLiteQuery query) {
        final SupportSQLiteQuery _internalQuery = query;
        __db.assertNotSuspendingTransaction();
        // The caller's query runs as given. Its selected columns decide which UserService fields
        // get filled.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
            return readUserServices(_cursor);
        } finally {
            // Only the cursor is closed here. The query object belongs to the caller, unlike the
            // RoomSQLiteQuery that fetchServices releases.
            _cursor.close();
        }
    }

    // Columns are looked up by name; a column the query did not return leaves the field at its
    // default (0 or null), as raw queries may select fewer columns.
    private static List<UserService> readUserServices(Cursor _cursor) {
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndex(_cursor, "Sequence");
        final int _cursorIndexOfServiceName = CursorUtil.getColumnIndex(_cursor, "ServiceName");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "Description");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "Slug");
        final int _cursorIndexOfRedirectTo = CursorUtil.getColumnIndex(_cursor, "RedirectTo");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "Url");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
        // Pre-sized from the row count. An empty cursor yields an empty list, never null.
        final List<UserService> _result = new ArrayList<UserService>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // Sequence falls back to 0 when its column is missing. Id is not a constructor
            // argument, so it is applied afterwards.
            final UserService _item = new UserService(
                    _cursorIndexOfSequence == -1 ? 0 : _cursor.getInt(_cursorIndexOfSequence),
                    readString(_cursor, _cursorIndexOfServiceName),
                    readString(_cursor, _cursorIndexOfDescription),
                    readString(_cursor, _cursorIndexOfSlug),
                    readString(_cursor, _cursorIndexOfRedirectTo),
                    readString(_cursor, _cursorIndexOfUrl));
            // For example, `SELECT Slug FROM Services` yields items with only Slug filled,
            // Sequence 0 and no Id assigned from the cursor.
            if (_cursorIndexOfId != -1) {
                _item.setId(_cursor.getInt(_cursorIndexOfId));
            }
            _result.add(_item);
        }
        return _result;
    }

    private static String readString(Cursor _cursor, int index) {
        // Index -1 means the column is missing. A missing column and a NULL value both give null,
        // so callers cannot tell them apart.
        return index == -1 || _cursor.isNull(index) ? null : _cursor.getString(index);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, as every column binds as a long or a String.
        return Collections.emptyList();
    }
}
