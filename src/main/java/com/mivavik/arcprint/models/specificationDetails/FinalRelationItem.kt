/*
 * Groups one parent id and name with a child name and two child lists, all mutable through getter
 * and setter pairs. Both lists default to a separate empty ArrayList per instance and are typed
 * List<Any>, so elements are unchecked. Nothing keeps the id list and name list the same length.
 */
package com.mivavik.arcprint.models.specificationDetails

data class FinalRelationItem(
    private var parentId: String? = "",
    private var parentName: String? = "",
    private var childName: String? = "",
    private var childIdList: List<Any>? = ArrayList(),
    private var childNameList: List<Any>? = ArrayList()
) {
    fun getChildIdList(): List<Any>? {
        return childIdList
    }

    /**
     * Stores the given reference as is, so later changes to that list show through this object.
     */
    fun setChildIdList(childIdList: List<Any>?) {
        this.childIdList=childIdList
    }


    fun getChildNameList(): List<Any>? {
        return childNameList
    }

    fun setChildNameList(childNameList: List<Any>?) {
        this.childNameList=childNameList
    }



    fun getChildName(): String? {
        return childName
    }

    fun setChildName(childName: String?) {
        this.childName=childName
    }

    fun getParentId(): String? {
        return parentId
    }


    fun setParentId(parentId: String?) {
        this.parentId=parentId
    }

    fun getParentName(): String? {
        return parentName
    }

    fun setParentName(parentName: String?) {
        this.parentName=parentName
    }

}
