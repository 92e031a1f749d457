/*
 * Declares the Room queries over the Services table. fetchSelectedServices takes a query built by
 * the caller, so a slug list of any length can be bound.
 */
package com.mivavik.arcprint.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.mivavik.arcprint.models.dashboard.UserService

@Dao
interface ServiceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userService: UserService)

    /**
     * Updates the row matching the entity's primary key; REPLACE settles a unique-constraint clash
     * by dropping the clashing row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(userService: UserService)

    @Query("SELECT * from Services ORDER by Services.Sequence ASC")
    fun fetchServices(): List<UserService>

    /**
     * Room cannot check this SQL at compile time, so the query must select columns that map onto
     * UserService.
     */
    @RawQuery
    fun fetchSelectedServices(query: SupportSQLiteQuery): List<UserService>

    @Query("DELETE from Services WHERE Slug= :slug")
    fun deleteService(slug: String)

    @Query("DELETE from Services")
    fun deleteAll()
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun batchInsert(userServiceList: List<UserService>)
}
