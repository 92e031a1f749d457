/*
 * Holds the filter dialog's visibility, the filter state and the template count as observable
 * LiveData, and all three start with no value.
 */
package com.mivavik.arcprint.livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProductTemplateViewModel : ViewModel() {
    var isFilterDialogShowing = MutableLiveData<Boolean>()
    var isFilter = MutableLiveData<Boolean>()
    var productTemplateCount = MutableLiveData<Int>()
}
