/*
 * Declares the Room queries over the Address table. Every read returns a list, and the lookups
 * that take a mail only match rows stamped with that UserEmail.
 */
package com.mivavik.arcprint.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.mivavik.arcprint.models.dbModel.AddressInfo

@Dao
interface AddressDao {
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(addressInfo: AddressInfo)

    /**
     * Uses the same REPLACE insert as insert. A row with a new primary key is added rather than
     * skipped, and a row with a matching key is deleted and written again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(addressInfo: AddressInfo)

    @Query("SELECT * FROM Address WHERE Id = :addressId AND UserEmail = :userEmail")
    fun fetchAddress(addressId: Int,userEmail: String?) : List<AddressInfo>
    
    @Query("SELECT * FROM Address WHERE Id = :addressId")
    fun fetchAddress(addressId: Int) : List<AddressInfo>

    /**
     * Default rows come first, then higher Ids. For example, rows 3 and 7 plus default row 5 come
     * back as 5, 7, 3.
     */
    @Query("SELECT * FROM Address WHERE UserEmail = :userEmail ORDER BY IsDefault DESC, Id DESC")
    fun fetchAddress(userEmail: String) : List<AddressInfo>
    
    @Query("SELECT * FROM Address WHERE IsDefault=1 AND UserEmail = :userEmail")
    fun fetchDefaultAddress(userEmail: String) : List<AddressInfo>

    @Query("DELETE FROM Address WHERE Id = :addressId AND UserEmail = :userEmail")
    fun deleteAddress(addressId: Int, userEmail: String)

    @Query("DELETE FROM Address")
        fun deleteAll()
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun batchInsert(addressList: List<AddressInfo>)
}
