/*
 * Holds three nullable strings, each defaulting to empty, reachable only through the getter and
 * setter pairs below because the properties are private.
 */
package com.mivavik.arcprint.models.specificationDetails

data class ChildRelationItem(
    private var _id: String? = "",
    private var key_name: String? = "",
    private var name: String? = ""
) {
    fun get_id(): String? {
        return _id
    }

    /**
     * Setters change what data class equals and hashCode compare, so avoid mutating an instance
     * held in a hash-based collection.
     */
    fun set_id(id: String?) {
        this._id = id
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getKey_name(): String? {
        return key_name
    }

    fun setKey_name(key_name: String?) {
        this.key_name = key_name
    }
}
