package com.mivavik.arcprint.models.dashboard

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A service shortcut of the dashboard, kept in the local "Services" table in Sequence order.
 */
@Entity(tableName = "Services")
data class UserService(
    @ColumnInfo(name = "Sequence")
    var sequence: Int,
    @ColumnInfo(name = "ServiceName")
    var serviceName: String?,
    @ColumnInfo(name = "Description")
    var description: String?,
    @ColumnInfo(name = "Slug")
    var slug: String?,
    @ColumnInfo(name = "RedirectTo")
    var redirectTo: String?,
    @ColumnInfo(name = "Url")
    var url: String?
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    var id: Int = 0
}
