/*
 * Inflates the new_my_cart_list layout and keeps the view in the companion's mView, which all
 * instances share. The network callbacks do nothing except show an alert when the account is
 * deleted, and initView is empty.
 */
package com.mivavik.arcprint.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivavik.arcprint.R
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.utils.CommonUtils
import retrofit2.Response

class NewMyCartListFragment: BaseFragment(), NetworkCallBack {

    companion object{
        /**
         * Shared by every instance and holds the most recently inflated view.
         */
        var mView: View?=null
        fun newInstance(): NewMyCartListFragment = NewMyCartListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView=inflater.inflate(R.layout.new_my_cart_list,container,false)
        return mView
    }

    override fun onDestroyView() {
        // Cleared only while it still holds this instance's view, so a newer instance's view is
        // not dropped.
        if (mView === view) mView = null
        super.onDestroyView()
    }

    override fun onAccountDeleted(message: String) {
        activity?.let { CommonUtils.getInstance().showAlertDialog(it, message) }
    }

    override fun onFailed(apiCallType: Int, message: String?) {
    }

    override fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
    }

    fun initView() {
    }
}
