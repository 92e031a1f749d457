/*
 * Room row for a saved delivery address, with a column name set on each stored property and four
 * derived formatted strings. The derived values have no backing field, so Room stores no column
 * for them, and each read calls ConvertUtil again with this row.
 */
package com.mivavik.arcprint.models.dbModel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.mivavik.arcprint.utils.ConvertUtil

/**
 * A delivery address kept in the local "Address" table, scoped to a user by UserEmail.
 */
@Entity(tableName = "Address")
class AddressInfo {

    @PrimaryKey
    @ColumnInfo(name = "UserAddressId")
    var userDeliveryAddressId: Int? = null

    @ColumnInfo(name = "UserEmail")
    var userEmail: String? = null

    @ColumnInfo(name = "Email")
    var email: String? = null

    @ColumnInfo(name = "Address")
    var address: String? = null

    @ColumnInfo(name = "CountryName")
    var countryName: String? = null

    @ColumnInfo(name = "ZipCode")
    var zipCode: String? = null

    @ColumnInfo(name = "StateName")
    var stateName: String? = null

    @ColumnInfo(name = "CountryCode")
    var countryCode: String? = null

    @ColumnInfo(name = "StateCode")
    var stateCode: String? = null

    @ColumnInfo(name = "City")
    var city: String? = null

    @ColumnInfo(name = "Town")
    var town: String? = null

    @ColumnInfo(name = "PhoneWork")
    var phoneWork: String? = null

    @ColumnInfo(name = "Mobile")
    var mobile: String? = null

    @ColumnInfo(name = "Name")
    var name: String? = null

    @ColumnInfo(name = "CompanyName")
    var companyName: String? = null

    @ColumnInfo(name = "AddressType")
    var addressType: Int? = null

    /**
     * operation, isDefault and countryId are non-null with 0 or false defaults, while the other
     * stored columns are nullable.
     */
    @ColumnInfo(name = "Operation")
    var operation: Int = 0

    @ColumnInfo(name = "IsDefault")
    var isDefault: Boolean = false

    /**
     * countryId is an Int, whereas stateID is a String column.
     */
    @ColumnInfo(name = "CountryId")
    var countryId: Int = 0

    @ColumnInfo(name = "StateID")
    var stateID: String? = null

    @ColumnInfo(name = "SaveAddressType")
    var saveAddressType: Int? = null

    /** Opened for editing rather than as a new address; not stored. */
    @Ignore
    var isEdit: Boolean = false

    /** Checked in an address list; not stored. */
    @Ignore
    var isSelected: Boolean = false

    /**
     * Passes false to ConvertUtil, while the MultipleLine getters below pass true.
     */
    val addressTwoObjectSingleLine: String
        get() = ConvertUtil.getInstance().convertAddressToAddressTwoObject(this, false)

    val addressTwoObjectMultipleLine: String
        get() = ConvertUtil.getInstance().convertAddressToAddressTwoObject(this, true)

    /**
     * Calls a different ConvertUtil method from the two getters above and also passes true.
     */
    val addressTwoWithCompanyEmailObjectMultipleLine: String
        get() = ConvertUtil.getInstance().convertAddressTwoWithCompanyEmailObject(this, true)

    val addressTwoWithoutTownCityObjectMultipleLine: String
        get() = ConvertUtil.getInstance().getAddressTwoWithoutTownCityObjectMultipleLine(this, true)
}
