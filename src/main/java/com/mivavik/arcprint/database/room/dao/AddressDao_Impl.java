/*
 * Stores AddressInfo objects as rows of the SQLite table Address and reads them back, implementing
 * AddressDao on top of one RoomDatabase. The constructor wires four Room helpers to that database:
 * an INSERT OR REPLACE adapter, an UPDATE OR ABORT adapter keyed on UserAddressId, and two shared
 * DELETE statements. Each write method runs its statement inside its own transaction, which
 * commits only if the statement finishes without throwing. Each of the four read methods binds its
 * arguments to a pooled query, walks the cursor, and copies the same 21 columns into a new
 * AddressInfo per row. The cursor is closed and the query released on every exit path. The column
 * order in both bind methods and the column names in the read methods must stay in step with the
 * table.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivavik.arcprint.models.dbModel.AddressInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs synchronously on the caller's thread and returns only after its database work
 * ends; nothing here returns an observable or schedules work elsewhere.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressDao_Impl implements AddressDao {
    // The database passed to the constructor. Every adapter and shared statement below is created
    // against it, and every method opens its transaction or runs its query through it.
    private final RoomDatabase __db;

    // Used by both insert and batchInsert. Those calls reuse the same INSERT OR REPLACE statement,
    // re-binding all 21 placeholders for each entity.
    private final EntityInsertionAdapter<AddressInfo> __insertionAdapterOfAddressInfo;

    // Used only by update. It rewrites every column of the row whose UserAddressId matches the
    // entity's id.
    private final EntityDeletionOrUpdateAdapter<AddressInfo> __updateAdapterOfAddressInfo;

    // Used only by deleteAddress. It is shared across calls, so each call must acquire it before
    // binding and release it afterwards.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAddress;

    // Used only by deleteAll. It takes no bind arguments, so acquiring it and executing it is
    // enough.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only wires helpers to __db and supplies each one's SQL text; the SQL itself runs only when a
    // DAO method uses a helper.
    public AddressDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, a new row that collides with an existing row on a uniqueness
        // constraint makes SQLite delete the old row and insert the new one. Inserting an address
        // whose key already exists therefore overwrites that row instead of raising a constraint
        // error.
        this.__insertionAdapterOfAddressInfo = new EntityInsertionAdapter<AddressInfo>(__db) {
            @Override
            public String createQuery() {
                // The 21 placeholders follow this column list in order, and bind fills placeholder
                // n from the nth column here. Adding, removing or reordering a column means
                // changing both this text and both binders together.
                return "INSERT OR REPLACE INTO `Address` (`UserAddressId`,`UserEmail`,`Email`,`Address`,`CountryName`,`ZipCode`,`StateName`,`CountryCode`,`StateCode`,`City`,`Town`,`PhoneWork`,`Mobile`,`Name`,`CompanyName`,`AddressType`,`Operation`,`IsDefault`,`CountryId`,`StateID`,`SaveAddressType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AddressInfo value) {
                // Column 1, UserAddressId, is filled from getUserDeliveryAddressId. The read
                // methods map it back through setUserDeliveryAddressId, so the property and column
                // names differ but pair up.
                if (value.getUserDeliveryAddressId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getUserDeliveryAddressId());
                }
                if (value.getUserEmail() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserEmail());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEmail());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                if (value.getCountryName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCountryName());
                }
                if (value.getZipCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getZipCode());
                }
                if (value.getStateName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStateName());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCountryCode());
                }
                if (value.getStateCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStateCode());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCity());
                }
                if (value.getTown() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTown());
                }
                if (value.getPhoneWork() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPhoneWork());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getMobile());
                }
                if (value.getName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getName());
                }
                if (value.getCompanyName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCompanyName());
                }
                if (value.getAddressType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getAddressType());
                }
                // Operation is bound with no null branch, unlike the reference-typed fields before
                // it. Whatever getOperation returns is written straight into column 17.
                stmt.bindLong(17, value.getOperation());
                // SQLite has no boolean column type, so the flag is stored as the integer 1 for
                // true and 0 for false. The read methods turn it back with a nonzero test, and
                // fetchDefaultAddress filters on it.
                final int _tmp = value.isDefault() ? 1 : 0;
                stmt.bindLong(18, _tmp);
                // CountryId, like Operation, is bound directly without a null check into column
                // 19.
                stmt.bindLong(19, value.getCountryId());
                if (value.getStateID() == null) {
                    stmt.bindNull(20);
                } else {
                    // StateID is bound as text, while CountryId is numeric. The read methods fetch
                    // StateID with getString, so both sides must keep treating it as a string.
                    stmt.bindString(20, value.getStateID());
                }
                if (value.getSaveAddressType() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getSaveAddressType());
                }
            }
        };
        // UPDATE OR ABORT makes SQLite stop this statement and undo its own changes if it would
        // break a constraint. The resulting exception leaves update() before
        // setTransactionSuccessful, so the whole transaction rolls back. The full row is
        // rewritten, so a field left null in the AddressInfo replaces stored data with NULL.
        this.__updateAdapterOfAddressInfo = new EntityDeletionOrUpdateAdapter<AddressInfo>(__db) {
            @Override
            public String createQuery() {
                // There are 22 placeholders: the first 21 set every column in the insertion order,
                // and the 22nd is the WHERE key.
                return "UPDATE OR ABORT `Address` SET `UserAddressId` = ?,`UserEmail` = ?,`Email` = ?,`Address` = ?,`CountryName` = ?,`ZipCode` = ?,`StateName` = ?,`CountryCode` = ?,`StateCode` = ?,`City` = ?,`Town` = ?,`PhoneWork` = ?,`Mobile` = ?,`Name` = ?,`CompanyName` = ?,`AddressType` = ?,`Operation` = ?,`IsDefault` = ?,`CountryId` = ?,`StateID` = ?,`SaveAddressType` = ? WHERE `UserAddressId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AddressInfo value) {
                if (value.getUserDeliveryAddressId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getUserDeliveryAddressId());
                }
                if (value.getUserEmail() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserEmail());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEmail());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                if (value.getCountryName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCountryName());
                }
                if (value.getZipCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getZipCode());
                }
                if (value.getStateName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStateName());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCountryCode());
                }
                if (value.getStateCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStateCode());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCity());
                }
                if (value.getTown() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTown());
                }
                if (value.getPhoneWork() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPhoneWork());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getMobile());
                }
                if (value.getName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getName());
                }
                if (value.getCompanyName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCompanyName());
                }
                if (value.getAddressType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getAddressType());
                }
                stmt.bindLong(17, value.getOperation());
                final int _tmp = value.isDefault() ? 1 : 0;
                stmt.bindLong(18, _tmp);
                stmt.bindLong(19, value.getCountryId());
                if (value.getStateID() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getStateID());
                }
                if (value.getSaveAddressType() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getSaveAddressType());
                }
                // The WHERE key is the same id bound into SET column 1, so an update never moves a
                // row to another id. A null id binds NULL, and UserAddressId = NULL is never true
                // in SQL, so such an update changes zero rows.
                if (value.getUserDeliveryAddressId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getUserDeliveryAddressId());
                }
            }
        };
        // A SharedSQLiteStatement keeps one statement for reuse. acquire hands out the cached one
        // when it is free and builds a fresh one when another caller holds it.
        this.__preparedStmtOfDeleteAddress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row is deleted only when both its id and its UserEmail match. A row with the
                // same id under another email stays in the table.
                final String _query = "DELETE FROM Address WHERE Address.UserAddressId = ? AND Address.UserEmail= ?";
                return _query;
            }
        };
        // There is no WHERE clause, so this empties the table for every user, not just one.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Address";
                return _query;
            }
        };
    }

    // Inserts one address inside its own transaction. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    @Override
    public void insert(final AddressInfo addressInfo) {
        // A Room check that fails fast if this blocking call is made from inside a suspending
        // transaction. It runs before any statement is touched, so a rejected call changes
        // nothing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAddressInfo.insert(addressInfo);
            // Marks the transaction to commit. Without this call, endTransaction would roll back
            // even when no exception occurred.
            __db.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction is always closed, whether the insert succeeded
            // or threw.
            __db.endTransaction();
        }
    }

    // The adapter binds and executes its one statement once per list element, in list order. All
    // rows share this transaction, so if row 3 of 5 throws, rows 1 and 2 are rolled back too. An
    // empty list runs no statements and commits an empty transaction.
    @Override
    public void batchInsert(final List<AddressInfo> addressList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Duplicates inside the list follow INSERT OR REPLACE: a later element that collides
            // on a uniqueness constraint replaces the row written by an earlier one in the same
            // batch.
            __insertionAdapterOfAddressInfo.insert(addressList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Rewrites the stored row that has this address's id, inside a transaction. handle returns the
    // number of rows changed, but that count is not passed back, so a call that matched no row
    // returns normally, just like one that did.
    @Override
    public void update(final AddressInfo addressInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfAddressInfo.handle(addressInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Binds both arguments before opening the transaction; the int id is widened to a long for
    // placeholder 1. The email goes to placeholder 2, matching the order of the shared statement's
    // SQL.
    @Override
    public void deleteAddress(final int addressId, final String userEmail) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAddress.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, addressId);
        _argIndex = 2;
        // A null email binds NULL, and UserEmail= NULL is never true in SQL, so a null email
        // deletes nothing, even for a matching id.
        if (userEmail == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userEmail);
        }
        // The delete runs in its own transaction, so it commits only if executeUpdateDelete
        // returns without throwing.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows were removed; that count is ignored here,
            // so deleting a missing address is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction and inside finally, so the cached statement is freed
            // even after a failure and the next deleteAddress call can reuse it instead of
            // building a new one.
            __preparedStmtOfDeleteAddress.release(_stmt);
        }
    }

    // Removes every address row in one transaction; no arguments are bound because the shared
    // statement has no placeholders.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally returns the cached DELETE statement for the next deleteAll,
            // whether or not the delete threw.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Returns the rows whose UserAddressId and UserEmail both match, one AddressInfo per row. When
    // nothing matches, the result is an empty list, never null.
    @Override
    public List<AddressInfo> fetchAddress(final int addressId, final String userEmail) {
        final String _sql = "SELECT * FROM Address WHERE Address.UserAddressId = ? AND Address.UserEmail= ?";
        // The 2 is the number of bind arguments. RoomSQLiteQuery objects come from a shared pool,
        // so this one must be released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, addressId);
        _argIndex = 2;
        // A null email binds NULL, and the equality test in the WHERE clause then matches no row,
        // so the method returns an empty list.
        if (userEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userEmail);
        }
        // The Room check runs after binding and before the query, so a rejected call never opens a
        // cursor and never reaches the try/finally below.
        __db.assertNotSuspendingTransaction();
        // The false argument asks Room not to copy the cursor into memory, and null passes no
        // cancellation signal, so the query runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once, by name, before the loop, and each row then
            // reads by index. getColumnIndexOrThrow throws if a name is missing from the result
            // set, which makes a table/field mismatch fail at once.
            final int _cursorIndexOfUserDeliveryAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserAddressId");
            final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "UserEmail");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryName");
            final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ZipCode");
            final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "StateName");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryCode");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "StateCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
            final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "Town");
            final int _cursorIndexOfPhoneWork = CursorUtil.getColumnIndexOrThrow(_cursor, "PhoneWork");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "Mobile");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "AddressType");
            final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "Operation");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryId");
            final int _cursorIndexOfStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "StateID");
            final int _cursorIndexOfSaveAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveAddressType");
            // getCount gives the number of matching rows, so the list is sized up front. With 4
            // matching rows the ArrayList starts with capacity 4 and never grows.
            final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
            // The cursor starts before the first row. moveToNext advances one row and returns
            // false past the last, so an empty result skips the loop and returns the empty list.
            while (_cursor.moveToNext()) {
                final AddressInfo _item;
                _item = new AddressInfo();
                // Integer rather than int, so a NULL id stays null instead of collapsing into a
                // number; each nullable column below follows the same isNull test before reading.
                final Integer _tmpUserDeliveryAddressId;
                if (_cursor.isNull(_cursorIndexOfUserDeliveryAddressId)) {
                    _tmpUserDeliveryAddressId = null;
                } else {
                    _tmpUserDeliveryAddressId = _cursor.getInt(_cursorIndexOfUserDeliveryAddressId);
                }
                _item.setUserDeliveryAddressId(_tmpUserDeliveryAddressId);
                final String _tmpUserEmail;
                if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                    _tmpUserEmail = null;
                } else {
                    _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                }
                _item.setUserEmail(_tmpUserEmail);
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _item.setEmail(_tmpEmail);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpZipCode;
                if (_cursor.isNull(_cursorIndexOfZipCode)) {
                    _tmpZipCode = null;
                } else {
                    _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                }
                _item.setZipCode(_tmpZipCode);
                final String _tmpStateName;
                if (_cursor.isNull(_cursorIndexOfStateName)) {
                    _tmpStateName = null;
                } else {
                    _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                }
                _item.setStateName(_tmpStateName);
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                _item.setCountryCode(_tmpCountryCode);
                final String _tmpStateCode;
                if (_cursor.isNull(_cursorIndexOfStateCode)) {
                    _tmpStateCode = null;
                } else {
                    _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
                }
                _item.setStateCode(_tmpStateCode);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                _item.setCity(_tmpCity);
                final String _tmpTown;
                if (_cursor.isNull(_cursorIndexOfTown)) {
                    _tmpTown = null;
                } else {
                    _tmpTown = _cursor.getString(_cursorIndexOfTown);
                }
                _item.setTown(_tmpTown);
                final String _tmpPhoneWork;
                if (_cursor.isNull(_cursorIndexOfPhoneWork)) {
                    _tmpPhoneWork = null;
                } else {
                    _tmpPhoneWork = _cursor.getString(_cursorIndexOfPhoneWork);
                }
                _item.setPhoneWork(_tmpPhoneWork);
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                _item.setMobile(_tmpMobile);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                    _tmpCompanyName = null;
                } else {
                    _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                }
                _item.setCompanyName(_tmpCompanyName);
                final Integer _tmpAddressType;
                if (_cursor.isNull(_cursorIndexOfAddressType)) {
                    _tmpAddressType = null;
                } else {
                    _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                }
                _item.setAddressType(_tmpAddressType);
                // Operation is read with getInt and no isNull test, mirroring the unconditional
                // bindLong used when writing it.
                _item.setOperation(_cursor.getInt(_cursorIndexOfOperation));
                final boolean _tmpIsDefault;
                // Any nonzero stored value reads as true. A row written with true holds 1 and
                // reads back true; a row holding 0 reads back false.
                _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                _item.setDefault(_tmpIsDefault);
                // CountryId is read straight into the setter with no null test, as it was written
                // with no null branch.
                _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
                final String _tmpStateID;
                if (_cursor.isNull(_cursorIndexOfStateID)) {
                    _tmpStateID = null;
                } else {
                    _tmpStateID = _cursor.getString(_cursorIndexOfStateID);
                }
                // StateID comes back with getString, matching the bindString used for column 20 in
                // both binders.
                _item.setStateID(_tmpStateID);
                final Integer _tmpSaveAddressType;
                if (_cursor.isNull(_cursorIndexOfSaveAddressType)) {
                    _tmpSaveAddressType = null;
                } else {
                    _tmpSaveAddressType = _cursor.getInt(_cursorIndexOfSaveAddressType);
                }
                _item.setSaveAddressType(_tmpSaveAddressType);
                _result.add(_item);
            }
            // The list is returned only after the finally block below has closed the cursor and
            // released the query.
            return _result;
        } finally {
            // The cursor is closed first, then the pooled query is handed back. This runs on the
            // normal return and on any exception thrown while mapping rows.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns rows with this UserAddressId regardless of UserEmail. The result holds more than one
    // AddressInfo only if the table lets several rows share the id, and it is empty when none
    // match.
    @Override
    public List<AddressInfo> fetchAddress(final int addressId) {
        final String _sql = "SELECT * FROM Address WHERE Address.UserAddressId = ?";
        // One bind argument, the id; this method has no email placeholder, unlike the two-argument
        // overload.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, addressId);
        // The check comes after binding and before the cursor is opened, the same order as in the
        // other read methods.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The same 21 names are resolved here, so a column added to the table must be added to
            // every read method, not just one.
            final int _cursorIndexOfUserDeliveryAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserAddressId");
            final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "UserEmail");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryName");
            final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ZipCode");
            final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "StateName");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryCode");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "StateCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
            final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "Town");
            final int _cursorIndexOfPhoneWork = CursorUtil.getColumnIndexOrThrow(_cursor, "PhoneWork");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "Mobile");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "AddressType");
            final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "Operation");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryId");
            final int _cursorIndexOfStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "StateID");
            final int _cursorIndexOfSaveAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveAddressType");
            // The capacity equals the matching row count, so the list is sized exactly before the
            // loop fills it.
            final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
            // Each pass builds a fresh AddressInfo from the current row; no object is reused
            // across rows.
            while (_cursor.moveToNext()) {
                final AddressInfo _item;
                _item = new AddressInfo();
                final Integer _tmpUserDeliveryAddressId;
                if (_cursor.isNull(_cursorIndexOfUserDeliveryAddressId)) {
                    _tmpUserDeliveryAddressId = null;
                } else {
                    _tmpUserDeliveryAddressId = _cursor.getInt(_cursorIndexOfUserDeliveryAddressId);
                }
                _item.setUserDeliveryAddressId(_tmpUserDeliveryAddressId);
                final String _tmpUserEmail;
                if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                    _tmpUserEmail = null;
                } else {
                    _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                }
                _item.setUserEmail(_tmpUserEmail);
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _item.setEmail(_tmpEmail);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpZipCode;
                if (_cursor.isNull(_cursorIndexOfZipCode)) {
                    _tmpZipCode = null;
                } else {
                    _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                }
                _item.setZipCode(_tmpZipCode);
                final String _tmpStateName;
                if (_cursor.isNull(_cursorIndexOfStateName)) {
                    _tmpStateName = null;
                } else {
                    _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                }
                _item.setStateName(_tmpStateName);
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                _item.setCountryCode(_tmpCountryCode);
                final String _tmpStateCode;
                if (_cursor.isNull(_cursorIndexOfStateCode)) {
                    _tmpStateCode = null;
                } else {
                    _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
                }
                _item.setStateCode(_tmpStateCode);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                _item.setCity(_tmpCity);
                final String _tmpTown;
                if (_cursor.isNull(_cursorIndexOfTown)) {
                    _tmpTown = null;
                } else {
                    _tmpTown = _cursor.getString(_cursorIndexOfTown);
                }
                _item.setTown(_tmpTown);
                final String _tmpPhoneWork;
                if (_cursor.isNull(_cursorIndexOfPhoneWork)) {
                    _tmpPhoneWork = null;
                } else {
                    _tmpPhoneWork = _cursor.getString(_cursorIndexOfPhoneWork);
                }
                _item.setPhoneWork(_tmpPhoneWork);
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                _item.setMobile(_tmpMobile);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                    _tmpCompanyName = null;
                } else {
                    _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                }
                _item.setCompanyName(_tmpCompanyName);
                final Integer _tmpAddressType;
                if (_cursor.isNull(_cursorIndexOfAddressType)) {
                    _tmpAddressType = null;
                } else {
                    _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                }
                _item.setAddressType(_tmpAddressType);
                // Operation is read unconditionally, with no isNull branch.
                _item.setOperation(_cursor.getInt(_cursorIndexOfOperation));
                final boolean _tmpIsDefault;
                // As in the other readers, only 0 reads as false; any other stored integer reads
                // as true.
                _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                _item.setDefault(_tmpIsDefault);
                _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
                final String _tmpStateID;
                if (_cursor.isNull(_cursorIndexOfStateID)) {
                    _tmpStateID = null;
                } else {
                    _tmpStateID = _cursor.getString(_cursorIndexOfStateID);
                }
                _item.setStateID(_tmpStateID);
                final Integer _tmpSaveAddressType;
                if (_cursor.isNull(_cursorIndexOfSaveAddressType)) {
                    _tmpSaveAddressType = null;
                } else {
                    _tmpSaveAddressType = _cursor.getInt(_cursorIndexOfSaveAddressType);
                }
                _item.setSaveAddressType(_tmpSaveAddressType);
                _result.add(_item);
            }
            // The finally block runs before the caller receives this list.
            return _result;
        } finally {
            // The cursor is closed and the pooled query released, on success or failure.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every address stored under this UserEmail. There is no ORDER BY, so SQLite does not
    // promise any row order and callers must not depend on one.
    @Override
    public List<AddressInfo> fetchAddress(final String userEmail) {
        final String _sql = "SELECT * FROM Address WHERE Address.UserEmail= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL for a null email makes the WHERE test false for every row, so the call
        // returns an empty list rather than the rows whose email is NULL.
        if (userEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userEmail);
        }
        // The Room check runs before DBUtil.query opens the cursor, so a rejected call leaves
        // nothing to close.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserDeliveryAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserAddressId");
            final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "UserEmail");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryName");
            final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ZipCode");
            final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "StateName");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryCode");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "StateCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
            final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "Town");
            final int _cursorIndexOfPhoneWork = CursorUtil.getColumnIndexOrThrow(_cursor, "PhoneWork");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "Mobile");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "AddressType");
            final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "Operation");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryId");
            final int _cursorIndexOfStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "StateID");
            final int _cursorIndexOfSaveAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveAddressType");
            // The list is sized to the row count; for a user with no stored addresses the count is
            // 0 and the loop never runs.
            final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
            // Rows are copied in the order the cursor yields them, which is not guaranteed without
            // ORDER BY.
            while (_cursor.moveToNext()) {
                final AddressInfo _item;
                _item = new AddressInfo();
                final Integer _tmpUserDeliveryAddressId;
                if (_cursor.isNull(_cursorIndexOfUserDeliveryAddressId)) {
                    _tmpUserDeliveryAddressId = null;
                } else {
                    _tmpUserDeliveryAddressId = _cursor.getInt(_cursorIndexOfUserDeliveryAddressId);
                }
                _item.setUserDeliveryAddressId(_tmpUserDeliveryAddressId);
                final String _tmpUserEmail;
                if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                    _tmpUserEmail = null;
                } else {
                    _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                }
                _item.setUserEmail(_tmpUserEmail);
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _item.setEmail(_tmpEmail);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpZipCode;
                if (_cursor.isNull(_cursorIndexOfZipCode)) {
                    _tmpZipCode = null;
                } else {
                    _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                }
                _item.setZipCode(_tmpZipCode);
                final String _tmpStateName;
                if (_cursor.isNull(_cursorIndexOfStateName)) {
                    _tmpStateName = null;
                } else {
                    _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                }
                _item.setStateName(_tmpStateName);
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                _item.setCountryCode(_tmpCountryCode);
                final String _tmpStateCode;
                if (_cursor.isNull(_cursorIndexOfStateCode)) {
                    _tmpStateCode = null;
                } else {
                    _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
                }
                _item.setStateCode(_tmpStateCode);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                _item.setCity(_tmpCity);
                final String _tmpTown;
                if (_cursor.isNull(_cursorIndexOfTown)) {
                    _tmpTown = null;
                } else {
                    _tmpTown = _cursor.getString(_cursorIndexOfTown);
                }
                _item.setTown(_tmpTown);
                final String _tmpPhoneWork;
                if (_cursor.isNull(_cursorIndexOfPhoneWork)) {
                    _tmpPhoneWork = null;
                } else {
                    _tmpPhoneWork = _cursor.getString(_cursorIndexOfPhoneWork);
                }
                _item.setPhoneWork(_tmpPhoneWork);
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                _item.setMobile(_tmpMobile);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                    _tmpCompanyName = null;
                } else {
                    _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                }
                _item.setCompanyName(_tmpCompanyName);
                final Integer _tmpAddressType;
                if (_cursor.isNull(_cursorIndexOfAddressType)) {
                    _tmpAddressType = null;
                } else {
                    _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                }
                _item.setAddressType(_tmpAddressType);
                // Operation and, two lines below, CountryId are read without isNull checks, the
                // same way they are written without null branches.
                _item.setOperation(_cursor.getInt(_cursorIndexOfOperation));
                final boolean _tmpIsDefault;
                // A stored 1 becomes true and a stored 0 becomes false, the reverse of the 1/0
                // written by the binders.
                _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                _item.setDefault(_tmpIsDefault);
                _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
                final String _tmpStateID;
                if (_cursor.isNull(_cursorIndexOfStateID)) {
                    _tmpStateID = null;
                } else {
                    _tmpStateID = _cursor.getString(_cursorIndexOfStateID);
                }
                _item.setStateID(_tmpStateID);
                final Integer _tmpSaveAddressType;
                if (_cursor.isNull(_cursorIndexOfSaveAddressType)) {
                    _tmpSaveAddressType = null;
                } else {
                    _tmpSaveAddressType = _cursor.getInt(_cursorIndexOfSaveAddressType);
                }
                _item.setSaveAddressType(_tmpSaveAddressType);
                _result.add(_item);
            }
            // The finally block closes the cursor and releases the query before the caller
            // receives the list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns this user's rows whose IsDefault equals exactly 1. The result is a list because
    // nothing in this class stops several rows of one user from holding 1; it is empty when no
    // default is stored.
    @Override
    public List<AddressInfo> fetchDefaultAddress(final String userEmail) {
        // The filter compares against the literal 1, which is what the binders store for true. A
        // row with some other nonzero value would read as true in the other methods but would not
        // match here.
        final String _sql = "SELECT * FROM Address WHERE Address.UserEmail= ? AND Address.IsDefault=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null email binds NULL, which matches no row, so the result is an empty list.
        if (userEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userEmail);
        }
        // The Room check runs after binding and before the cursor opens, as in the other readers.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserDeliveryAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserAddressId");
            final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "UserEmail");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryName");
            final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ZipCode");
            final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "StateName");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryCode");
            final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "StateCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
            final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "Town");
            final int _cursorIndexOfPhoneWork = CursorUtil.getColumnIndexOrThrow(_cursor, "PhoneWork");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "Mobile");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
            final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "AddressType");
            final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "Operation");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
            final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryId");
            final int _cursorIndexOfStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "StateID");
            final int _cursorIndexOfSaveAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveAddressType");
            // Every returned row satisfies IsDefault=1, so each AddressInfo built below has its
            // default flag set to true.
            final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AddressInfo _item;
                _item = new AddressInfo();
                final Integer _tmpUserDeliveryAddressId;
                if (_cursor.isNull(_cursorIndexOfUserDeliveryAddressId)) {
                    _tmpUserDeliveryAddressId = null;
                } else {
                    _tmpUserDeliveryAddressId = _cursor.getInt(_cursorIndexOfUserDeliveryAddressId);
                }
                _item.setUserDeliveryAddressId(_tmpUserDeliveryAddressId);
                final String _tmpUserEmail;
                if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                    _tmpUserEmail = null;
                } else {
                    _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                }
                _item.setUserEmail(_tmpUserEmail);
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _item.setEmail(_tmpEmail);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final String _tmpZipCode;
                if (_cursor.isNull(_cursorIndexOfZipCode)) {
                    _tmpZipCode = null;
                } else {
                    _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                }
                _item.setZipCode(_tmpZipCode);
                final String _tmpStateName;
                if (_cursor.isNull(_cursorIndexOfStateName)) {
                    _tmpStateName = null;
                } else {
                    _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                }
                _item.setStateName(_tmpStateName);
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                _item.setCountryCode(_tmpCountryCode);
                final String _tmpStateCode;
                if (_cursor.isNull(_cursorIndexOfStateCode)) {
                    _tmpStateCode = null;
                } else {
                    _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
                }
                _item.setStateCode(_tmpStateCode);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                _item.setCity(_tmpCity);
                final String _tmpTown;
                if (_cursor.isNull(_cursorIndexOfTown)) {
                    _tmpTown = null;
                } else {
                    _tmpTown = _cursor.getString(_cursorIndexOfTown);
                }
                _item.setTown(_tmpTown);
                final String _tmpPhoneWork;
                if (_cursor.isNull(_cursorIndexOfPhoneWork)) {
                    _tmpPhoneWork = null;
                } else {
                    _tmpPhoneWork = _cursor.getString(_cursorIndexOfPhoneWork);
                }
                _item.setPhoneWork(_tmpPhoneWork);
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                _item.setMobile(_tmpMobile);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                    _tmpCompanyName = null;
                } else {
                    _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                }
                _item.setCompanyName(_tmpCompanyName);
                final Integer _tmpAddressType;
                if (_cursor.isNull(_cursorIndexOfAddressType)) {
                    _tmpAddressType = null;
                } else {
                    _tmpAddressType = _cursor.getInt(_cursorIndexOfAddressType);
                }
                _item.setAddressType(_tmpAddressType);
                _item.setOperation(_cursor.getInt(_cursorIndexOfOperation));
                final boolean _tmpIsDefault;
                // Every row reaching this line has IsDefault stored as 1 because of the WHERE
                // filter, so the flag always comes out true here.
                _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                _item.setDefault(_tmpIsDefault);
                _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
                final String _tmpStateID;
                if (_cursor.isNull(_cursorIndexOfStateID)) {
                    _tmpStateID = null;
                } else {
                    _tmpStateID = _cursor.getString(_cursorIndexOfStateID);
                }
                _item.setStateID(_tmpStateID);
                final Integer _tmpSaveAddressType;
                if (_cursor.isNull(_cursorIndexOfSaveAddressType)) {
                    _tmpSaveAddressType = null;
                } else {
                    _tmpSaveAddressType = _cursor.getInt(_cursorIndexOfSaveAddressType);
                }
                _item.setSaveAddressType(_tmpSaveAddressType);
                _result.add(_item);
            }
            // The result is returned after the finally block has run.
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because no type converter classes are needed: every column is bound
    // and read with plain SQLite text, integer or null calls, and the boolean flag is converted
    // inline.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
