/*
 * Every address write stamps the entity with the mail stored under user_mail in shared
 * preferences, and reads filter by that same mail, so addresses of different users share one
 * table. Service lists are stored whole: insertUserServices numbers them and replaces the table,
 * and fetchAllServices returns them in that numbered order. Instances hold no state beyond the
 * database handle.
 */
package com.mivavik.arcprint.database.room.util

import android.app.Activity

import androidx.sqlite.db.SimpleSQLiteQuery

import com.mivavik.arcprint.database.room.core.ArcDatabase
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo
import com.mivavik.arcprint.models.dashboard.UserService
import com.mivavik.arcprint.models.dbModel.AddressInfo
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.ConvertUtil

/**
 * Wraps the address and service operations on [ArcDatabase],
 * scoping addresses to the signed-in user's mail where one is stored.
 * */
class ArcDbUtil(private val arcDatabase: ArcDatabase) {

    fun insertAddressInfo(addressInfo: AddressInfo) {
        // Overwrites any mail already on the entity, so the row is always saved under the current
        // stored mail.
        addressInfo.userEmail = Utility.sh_Pref.getString("user_mail", "")
        arcDatabase.addressDao().insert(addressInfo)
    }

    fun updateAddressInfo(addressInfo: AddressInfo) {
        addressInfo.userEmail = Utility.sh_Pref.getString("user_mail", "")
        arcDatabase.addressDao().update(addressInfo)
    }

    fun fetchAddressById(id: Int): AddressInfo? {
        val userMail = Utility.sh_Pref.getString("user_mail", "")
        val addressList: List<AddressInfo>
        // With no mail stored, any row with the id matches; otherwise the row must also carry the
        // current mail. The first match is returned, or null when there is none.
        if (userMail.isNullOrEmpty()) {
            addressList = arcDatabase.addressDao().fetchAddress(id)
        } else {
            addressList = arcDatabase.addressDao().fetchAddress(id, userMail)
        }
        return if (addressList.isNotEmpty()) addressList[0] else null
    }

    fun fetchAllAddress(): List<AddressInfo> {
        val userMail = Utility.sh_Pref.getString("user_mail", "")
        return arcDatabase.addressDao().fetchAddress(userMail!!)
    }

    fun fetchDefaultAddress(): List<AddressInfo> {
        val userMail = Utility.sh_Pref.getString("user_mail", "")
        return arcDatabase.addressDao().fetchDefaultAddress(userMail!!)
    }

    fun insertLocationDataToDB(deliveryAddressInfoList: List<ClsDeliveryAddressInfo.Result>?): AddressInfo? {
        var defaultAddressInfo: AddressInfo? = null
        // Null or empty input returns null and leaves stored addresses untouched.
        if(deliveryAddressInfoList.isNullOrEmpty())
            return defaultAddressInfo
        // The whole table is wiped before inserting, for every mail, so the given list fully
        // replaces what was stored.
        arcDatabase.addressDao().deleteAll()
        for (clsDeliveryAddressInfoResult in deliveryAddressInfoList) {
            val clsAddressInfo = ConvertUtil.getInstance().clsDeliveryAddressInfoResultToAddressInfo(clsDeliveryAddressInfoResult)
            insertAddressInfo(clsAddressInfo)
            // When several results are flagged default, the last one wins.
            if(clsDeliveryAddressInfoResult.IsDefault) {
                defaultAddressInfo = clsAddressInfo
            }
        }
        if(defaultAddressInfo == null){
            // With no flagged default, a new conversion of the first result is returned; it is a
            // separate object from the one just inserted.
            defaultAddressInfo = ConvertUtil.getInstance().clsDeliveryAddressInfoResultToAddressInfo(deliveryAddressInfoList[0])
        }
        return defaultAddressInfo
    }

    /**
     * Clears every table in the database
     * */
    fun clearAllDataFromDB() {
        arcDatabase.clearAllTables()
    }

    fun deleteAddressById(id: Int?) {
        val userMail = Utility.sh_Pref.getString("user_mail", "")
        if (id != null) {
            arcDatabase.addressDao().deleteAddress(id, userMail!!)
        }
    }

    fun fetchAllServices(): List<UserService> =
        arcDatabase.serviceDao().fetchServices()

    fun insertUserService(userService: UserService) = arcDatabase.serviceDao().insert(userService)

    fun insertUserServices(userServices: List<UserService>) {
        for(each in userServices)
            // Sequence is the 1-based list position, so fetchServices returns the services in the
            // order passed here.
            each.sequence = userServices.indexOf(each) + 1
        // Deleting first means services missing from the new list are dropped.
        arcDatabase.serviceDao().deleteAll()
        arcDatabase.serviceDao().batchInsert(userServices)
    }

    fun fetchSelectedServices(slugs: Array<out String?>): List<UserService> {
        if (slugs.isEmpty()) {
            return arcDatabase.serviceDao().fetchServices()
        }
        // One bound placeholder per slug
        val stringBuffer = StringBuffer()
        for (slug in slugs) {
            stringBuffer.append(",?")
        }
        // For slugs a and b the buffer is ",?,?"; removing the leading comma gives "?,?", and the
        // slugs array is bound to those placeholders in order. slugs is non-empty here, so index 0
        // exists.
        if (stringBuffer[0] == ',') stringBuffer.deleteCharAt(0)
        val query =
            SimpleSQLiteQuery("SELECT * from Services WHERE Services.Slug IN (" + stringBuffer + ") ORDER by Services.Slug ASC", slugs)
        return arcDatabase.serviceDao().fetchSelectedServices(query)
    }

    companion object {
        /**
         * Each call makes a new wrapper, but all of them share the single database from
         * getDatabase.
         */
        fun getInstance(activity: Activity): ArcDbUtil {
            return ArcDbUtil(
                ArcDatabase.getDatabase(activity)
            )
        }
    }
}
