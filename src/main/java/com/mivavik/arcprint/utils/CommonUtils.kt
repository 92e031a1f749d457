package com.mivavik.arcprint.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.mivavik.arcprint.BuildConfig
import com.mivavik.arcprint.ProfileImage.ImagePickerActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.enumannote.PasswordErrorKey
import com.mivavik.arcprint.fragments.NewSignInUpFragment
import com.mivavik.arcprint.fragments.PersonalInfoFragment
import com.mivavik.arcprint.fragments.SignInAddPhoneFragment
import com.mivavik.arcprint.fragments.SignInLinkAccountFragment
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback
import com.mivavik.arcprint.models.GoogleLoginModel
import com.mivavik.arcprint.models.dashboard.PromoProduct
import com.mivavik.arcprint.models.dbModel.AddressInfo
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.Utility
import java.math.BigDecimal
import java.math.RoundingMode
import com.mivavik.arcprint.fragments.PersonalDashBoard
import com.mivavik.arcprint.interfaces.OnServiceClicked
import com.mivavik.arcprint.models.Redirection
import com.mivavik.arcprint.shared.Constants

/**
 * App-wide helpers: dialogs, image-server URLs, prices, validation. One shared instance.
 */
class CommonUtils {

    interface AlertDialogEventListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    fun showAlertDialog(context: Context, message: String?) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun commonAlertDialog(
        context: Context, message: String, positiveText: String, negativeText: String,
        listener: AlertDialogEventListener
    ) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { dialog, _ ->
                dialog.dismiss()
                listener.onPositiveClick()
            }
            .setNegativeButton(negativeText) { dialog, _ ->
                dialog.dismiss()
                listener.onNegativeClick()
            }
            .show()
    }

    /** A spinner with a message, not cancelable; the caller shows and dismisses it. */
    fun getProgressDialog(activity: Activity, title: String, message: String): AlertDialog {
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity)
        content.gravity = Gravity.CENTER_VERTICAL
        content.setPadding(padding, padding, padding, padding)
        content.addView(ProgressBar(activity))
        val text = TextView(activity)
        text.text = message
        text.setPadding(padding, 0, 0, 0)
        content.addView(text)
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(content)
            .setCancelable(false)
            .create()
    }

    /**
     * IIIF image request for an image-server path: prefix + encoded id + /region/size/rotation/quality.
     * "small_thumbnail" is 256 px, "big_thumbnail" 512 px, "hd" 1024 px, "full" the original
     * (the sizes of PersonalApiClient's IMAGE_SERVER_*_SUFFIX).
     */
    fun getFullUrl(relativeUrl: String?, imageType: String): String {
        val size = when (imageType) {
            "small_thumbnail" -> "256,256"
            "big_thumbnail" -> "512,512"
            "hd" -> "1024,1024"
            else -> "full"
        }
        return BuildConfig.IMAGE_SERVER_PRE_FIX + Uri.encode(relativeUrl.orEmpty()) + "/full/" + size + "/0/default.png"
    }

    /** Icon for a file extension given in upper case; unknown types get the text-file icon. */
    fun getDefaultIcon(context: Context, extension: String): Int {
        return when (extension) {
            "DOC", "MSWORD" -> R.drawable.ic_doc_file
            "DOCX" -> R.drawable.ic_docx_file
            "PDF" -> R.drawable.ic_pdf_file
            "HEIC" -> R.drawable.ic_heic_file
            "JPEG" -> R.drawable.ic_jpeg_file
            "JPG" -> R.drawable.ic_jpg_file
            "PNG" -> R.drawable.ic_png_file
            "XLS" -> R.drawable.ic_xls_file
            "XLSX" -> R.drawable.ic_xlsx_file
            else -> R.drawable.ic_default_txt_file
        }
    }

    /** The price rounded half-up to 2 decimals; null stays null. */
    fun getFormattedValue(value: Double?): Double? {
        return value?.let { BigDecimal(it.toString()).setScale(2, RoundingMode.HALF_UP).toDouble() }
    }

    /** The amount taken off [price] by a discount of [discount] percent. */
    fun getDiscountedAmount(price: Double, discount: Double): Double {
        return price * discount / 100
    }

    /** Ten digits, the first 6 to 9. */
    fun isValidIndianPhoneNo(phoneNo: String?): Boolean {
        return phoneNo != null && Regex("[6-9][0-9]{9}").matches(phoneNo)
    }

    /** Tooltip on [anchor] listing the password rules, each ticked when [password] meets it. */
    fun showPasswordHintTooltip(anchor: View, context: Context, password: String) {
        val met = PasswordValidator().getPasswordError(password)
        val rules = linkedMapOf(
            PasswordErrorKey.CHAR_CNT to R.string.password_rule_length,
            PasswordErrorKey.UPPER_CASE to R.string.password_rule_upper_case,
            PasswordErrorKey.LOWER_CASE to R.string.password_rule_lower_case,
            PasswordErrorKey.SPECIAL_CASE to R.string.password_rule_special
        )
        val text = rules.entries.joinToString("\n") { (key, label) ->
            (if (met[key] == true) "\u2713 " else "\u2717 ") + context.getString(label)
        }
        val padding = (10 * context.resources.displayMetrics.density).toInt()
        val hint = TextView(context)
        hint.text = text
        hint.setTextColor(Color.WHITE)
        hint.setBackgroundColor(0xE6333333.toInt())
        hint.setPadding(padding, padding, padding, padding)
        val popup = PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
        hint.setOnClickListener { popup.dismiss() }
        popup.showAsDropDown(anchor)
    }

    /** A delivery address needs its country and state codes. */
    fun isAddressIsComplete(addressInfo: AddressInfo): Boolean {
        return Utility.isDataNotNull(addressInfo.countryCode) && Utility.isDataNotNull(addressInfo.stateCode)
    }

    /** Opens the sign-in / sign-up dialog; [type] 0 labels its bottom action "dismiss", others "skip". */
    fun navigateToLogin(loginCallback: LoginCallback, activity: FragmentActivity, type: Int) {
        NewSignInUpFragment(loginCallback, type)
            .show(activity.supportFragmentManager, NewSignInUpFragment::class.java.simpleName)
    }

    /** Google sign-in whose account must first be linked to an existing one. */
    fun navigateToLinkAccountLogin(loginCallback: LoginCallback, activity: FragmentActivity, googleLoginModel: GoogleLoginModel) {
        SignInLinkAccountFragment(loginCallback, googleLoginModel)
            .show(activity.supportFragmentManager, SignInLinkAccountFragment::class.java.simpleName)
    }

    /** Google sign-in that still lacks a phone number or e-mail. */
    fun navigateToAddPhoneLogin(loginCallback: LoginCallback, activity: FragmentActivity, googleLoginModel: GoogleLoginModel) {
        SignInAddPhoneFragment(loginCallback, googleLoginModel)
            .show(activity.supportFragmentManager, SignInAddPhoneFragment::class.java.simpleName)
    }

    /** Opens the profile dialog so the user can complete it; the result goes to [profileUpdateCallback]. */
    fun navigateToProfile(activity: FragmentActivity, profileUpdateCallback: ProfileUpdateCallback) {
        PersonalInfoFragment(profileUpdateCallback)
            .show(activity.supportFragmentManager, PersonalInfoFragment::class.java.simpleName)
    }

    /**
     * Logs the user out locally: wipes the preferences and the database but keeps the device id,
     * public key, device token, region and config, and empties the in-memory favourites and addresses.
     */
    fun eraseUserData(context: Context, activity: Activity) {
        val deviceID = Utility.getDeviceID(context)
        val publicKey = Utility.getPublicKey(context)
        val deviceToken = Utility.getDeviceToken(context)
        val region = Utility.getRegion(context)
        val configResultData = Utility.getConfigResultData(context)
        Utility.getSharedPreference(context).edit().clear().apply()
        ArcDbUtil.getInstance(activity).clearAllDataFromDB()
        Utility.setDeviceID(context, deviceID)
        Utility.setPublicKey(context, publicKey)
        Utility.setDeviceToken(context, deviceToken)
        Utility.setRegion(context, region)
        Utility.setConfigData(context, configResultData)
        try {
            AdapterCollections.favoriteList.clear()
            AdapterCollections.addresslist.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Replaces the in-memory copy of an address that was updated on the server and in the database. */
    fun updateLocalAddress(addressInfo: AddressInfo) {
        val index = AdapterCollections.addresslist.indexOfFirst {
            it?.UserDeliveryAddressID == addressInfo.userDeliveryAddressId
        }
        if (index >= 0) {
            AdapterCollections.addresslist[index] =
                ConvertUtil.getInstance().addressInfoToClsDeliveryAddressInfoResult(addressInfo)
        }
    }

    /** Camera / gallery / remove chooser for the profile picture. */
    fun showImagePickerOptions(activity: Activity, listener: ImagePickerActivity.PickerOptionListener) {
        val options = arrayOf(
            activity.getString(R.string.image_picker_take_photo),
            activity.getString(R.string.image_picker_choose_gallery),
            activity.getString(R.string.image_picker_remove_photo)
        )
        AlertDialog.Builder(activity)
            .setItems(options) { _, which ->
                when (which) {
                    0 -> listener.onTakeCameraSelected()
                    1 -> listener.onChooseGallerySelected()
                    2 -> listener.onRemovePictureSelected()
                }
            }
            .show()
    }

    /** Takes a photo through ImagePickerActivity; the Uri comes back to [fragment] under request code 1841. */
    fun launchCameraIntent(fragment: Fragment) {
        launchImagePicker(fragment, ImagePickerActivity.REQUEST_IMAGE_CAPTURE, 1841)
    }

    /** Picks a gallery image through ImagePickerActivity; the Uri comes back to [fragment] under 1842. */
    fun launchGalleryIntent(fragment: Fragment) {
        launchImagePicker(fragment, ImagePickerActivity.REQUEST_GALLERY_IMAGE, 1842)
    }

    private fun launchImagePicker(fragment: Fragment, option: Int, requestCode: Int) {
        val intent = Intent(fragment.requireContext(), ImagePickerActivity::class.java)
        intent.putExtra(ImagePickerActivity.INTENT_IMAGE_PICKER_OPTION, option)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Arguments for ProductSpecificationFragment showing a promoted product, as a template tap
     * builds them; the product's image set becomes the shared AdapterCollections.imageSetItems.
     */
    fun createBundleForProductSpecification(promoProduct: PromoProduct): Bundle {
        AdapterCollections.imageSetItems.clear()
        AdapterCollections.imageSetItems.addAll(ConvertUtil.getInstance().convertImageSetListToImageItemSetList(promoProduct.imageSet))
        for (imageSetItem in AdapterCollections.imageSetItems) {
            imageSetItem.isAddedToCart = false
        }
        val bundle = Bundle()
        bundle.putBoolean("isEdit", false)
        bundle.putString("categoryId", promoProduct.category?.id)
        bundle.putString("templateName", promoProduct.name)
        bundle.putString("templateDesc", promoProduct.description)
        bundle.putString("templateId", promoProduct.id)
        bundle.putString("tempImgSrc", promoProduct.thumbnail)
        bundle.putInt("editPosition", 0)
        bundle.putStringArrayList("subcategoryLst", arrayListOf())
        bundle.putBoolean("isPremium", false)
        return bundle
    }

    /**
     * Follows a banner, promo or welcome-page redirection: "URL" opens its address in the browser;
     * a product redirection opens the graphics catalogue, which goes on to the category and, when
     * the redirection names a template, to the product.
     */
    fun navigateToRespectiveFragment(onServiceClicked: OnServiceClicked?, redirection: Redirection, context: Context?) {
        if (redirection.redirectTo == "URL") {
            val url = if (redirection.url.isNotEmpty()) redirection.url else redirection.redirectInstruction?.url
            if (!url.isNullOrEmpty()) context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else if (!redirection.redirectInstruction?.categoryId.isNullOrEmpty()) {
            val fragment = PersonalDashBoard()
            fragment.arguments = Bundle().apply { putSerializable(Constants.KEY_REDIRECTION, redirection) }
            onServiceClicked?.openFragment(fragment, redirection.title)
        }
    }

    companion object {
        private val instance = CommonUtils()

        fun getInstance(): CommonUtils = instance
    }
}
