/*
 * Builds the Room open helper for a version-4 schema of two tables, `Address` and `Services`, and
 * hands out lazily created DAOs bound to this database. RoomOpenHelper drives the delegate's
 * hooks. It calls createAllTables and onCreate for a new file, runs migrations between
 * onPreMigrate and onPostMigrate, and checks the result with onValidateSchema. The onOpen hook
 * stores the database and starts invalidation tracking for both tables. clearAllTables empties
 * both tables in one transaction. The DAO getters share this instance's monitor as their lock.
 */
package com.mivavik.arcprint.database.room.core;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mivavik.arcprint.database.room.dao.AddressDao;
import com.mivavik.arcprint.database.room.dao.AddressDao_Impl;
import com.mivavik.arcprint.database.room.dao.ServiceDao;
import com.mivavik.arcprint.database.room.dao.ServiceDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ArcDatabase (version 4): creates and checks the `Address` and
 * `Services` tables and hands out one DAO instance of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArcDatabase_Impl extends ArcDatabase {
  // Created on the first addressDao() call. It is volatile so that the unlocked null check in the
  // getter sees a fully published instance written by another thread.
  private volatile AddressDao _addressDao;

  // Lazily created by serviceDao() under the same volatile double-checked scheme as the address
  // DAO.
  private volatile ServiceDao _serviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 4 given to the delegate is the schema version. The two equal strings after the delegate
    // are the identity hash and the legacy hash that RoomOpenHelper compares with the one stored
    // in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The columns, their NOT NULL markers and the key must stay identical to the Address map
        // in onValidateSchema. Only Operation, IsDefault and CountryId reject NULL, and
        // UserAddressId is a nullable INTEGER primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Address` (`UserAddressId` INTEGER, `UserEmail` TEXT, `Email` TEXT, `Address` TEXT, `CountryName` TEXT, `ZipCode` TEXT, `StateName` TEXT, `CountryCode` TEXT, `StateCode` TEXT, `City` TEXT, `Town` TEXT, `PhoneWork` TEXT, `Mobile` TEXT, `Name` TEXT, `CompanyName` TEXT, `AddressType` INTEGER, `Operation` INTEGER NOT NULL, `IsDefault` INTEGER NOT NULL, `CountryId` INTEGER NOT NULL, `StateID` TEXT, `SaveAddressType` INTEGER, PRIMARY KEY(`UserAddressId`))");
        // Id is AUTOINCREMENT, so a NULL Id on insert gets a fresh row id larger than any used
        // before. The DAO's nullif(?, 0) produces that NULL for an Id of 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Services` (`Sequence` INTEGER NOT NULL, `ServiceName` TEXT, `Description` TEXT, `Slug` TEXT, `RedirectTo` TEXT, `Url` TEXT, `Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row 42 holds the identity hash. It must equal the hash passed to
        // RoomOpenHelper below, or the next open sees a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5cc11a86bca48f5a29b91c1f9c497d0b')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Used for destructive migration: both tables are dropped first, then each registered
        // callback is told.
        db.execSQL("DROP TABLE IF EXISTS `Address`");
        db.execSQL("DROP TABLE IF EXISTS `Services`");
        // The field is read once into a local, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The open database is stored in the base class before tracking starts and before any user
        // callback runs, so callbacks can already use this RoomDatabase.
        mDatabase = db;
        // Sets up change tracking for Address and Services, which is how observers learn of writes
        // to either table.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Any FTS sync triggers are dropped before migrations run. This schema declares no FTS
        // tables, as the empty shadow table map in createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // After a migration the tables must match the entities column by column (name, type
      // affinity, NOT NULL, primary key position), or Room refuses to open the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity of 21 matches the 21 Address columns. In each Column, the boolean is NOT
        // NULL and the int is the 1-based primary key position, with 0 for non-key columns;
        // UserAddressId is the only column at position 1.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(21);
        _columnsAddress.put("UserAddressId", new TableInfo.Column("UserAddressId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("UserEmail", new TableInfo.Column("UserEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("Address", new TableInfo.Column("Address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("CountryName", new TableInfo.Column("CountryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("ZipCode", new TableInfo.Column("ZipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("StateName", new TableInfo.Column("StateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("CountryCode", new TableInfo.Column("CountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("StateCode", new TableInfo.Column("StateCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("City", new TableInfo.Column("City", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("Town", new TableInfo.Column("Town", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("PhoneWork", new TableInfo.Column("PhoneWork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("Mobile", new TableInfo.Column("Mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("CompanyName", new TableInfo.Column("CompanyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("AddressType", new TableInfo.Column("AddressType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("Operation", new TableInfo.Column("Operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("IsDefault", new TableInfo.Column("IsDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("CountryId", new TableInfo.Column("CountryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("StateID", new TableInfo.Column("StateID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("SaveAddressType", new TableInfo.Column("SaveAddressType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("Address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        // Reads the live structure of the table. equals compares columns, foreign keys and
        // indices, so a changed NOT NULL marker or an extra index fails validation just as a
        // missing column does.
        final TableInfo _existingAddress = TableInfo.read(db, "Address");
        if (!_infoAddress.equals(_existingAddress)) {
          // The message names the entity class and prints both layouts so the differing column can
          // be found. Address is checked first, so a Services mismatch is reported only once
          // Address passes.
          return new RoomOpenHelper.ValidationResult(false, "Address(com.mivavik.arcprint.models.dbModel.AddressInfo).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsServices = new HashMap<String, TableInfo.Column>(7);
        _columnsServices.put("Sequence", new TableInfo.Column("Sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("ServiceName", new TableInfo.Column("ServiceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("Slug", new TableInfo.Column("Slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("RedirectTo", new TableInfo.Column("RedirectTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("Url", new TableInfo.Column("Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Id is expected NOT NULL even though inserts may bind NULL. SQLite fills a NULL INTEGER
        // PRIMARY KEY with a row id, so stored rows never hold NULL.
        _columnsServices.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServices = new TableInfo("Services", _columnsServices, _foreignKeysServices, _indicesServices);
        final TableInfo _existingServices = TableInfo.read(db, "Services");
        if (!_infoServices.equals(_existingServices)) {
          return new RoomOpenHelper.ValidationResult(false, "Services(com.mivavik.arcprint.models.dashboard.UserService).\n"
                  + " Expected:\n" + _infoServices + "\n"
                  + " Found:\n" + _existingServices);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5cc11a86bca48f5a29b91c1f9c497d0b", "5cc11a86bca48f5a29b91c1f9c497d0b");
    // The RoomOpenHelper above becomes the callback of the real helper, so the helper's create,
    // upgrade and open events reach the delegate methods.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the two table names are tracked. Both maps are empty because the schema has no views
    // and no FTS shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Address","Services");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Address`");
      _db.execSQL("DELETE FROM `Services`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, because VACUUM cannot run inside
      // a transaction. The inTransaction check skips VACUUM when a caller's outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports the converter classes it needs. The list from ServiceDao_Impl is always
    // empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AddressDao.class, AddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceDao.class, ServiceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations exist, so moving past version 4 relies only on what the builder supplies.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AddressDao addressDao() {
    // Double-checked creation: the unlocked read is the fast path, and the repeated check under
    // the lock ensures that two racing threads create only one AddressDao_Impl.
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public ServiceDao serviceDao() {
    // Same double-checked pattern as addressDao, locking on the same instance.
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized(this) {
        if(_serviceDao == null) {
          _serviceDao = new ServiceDao_Impl(this);
        }
        return _serviceDao;
      }
    }
  }
}
