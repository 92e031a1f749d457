/*
 * Maps the app's address, country/state, image, promo and user models into each other, and builds
 * display strings from addresses and from geocoding results that carry address_components and
 * formatted_address. The class has no fields, so every method is a pure mapper apart from the ones
 * that read the stored user profile through Utility. Delivery addresses move between three shapes:
 * ClsAddDeliveryIn, AddressInfo and ClsDeliveryAddressInfo.Result. AddressInfo sits in the middle,
 * and its string and number forms of the IDs, address type and default flag are converted on each
 * hop. Callers get an instance from getInstance(), which builds a new object on every call.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.isNotNull
import com.mivavik.arcprint.models.Banner
import com.mivavik.arcprint.models.ClsAddDeliveryIn
import com.mivavik.arcprint.models.ClsCountry
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo
import com.mivavik.arcprint.models.ClsLocationDetails
import com.mivavik.arcprint.models.ClsRequestQuoteDeliveryAddress
import com.mivavik.arcprint.models.ClsState
import com.mivavik.arcprint.models.CountryStateModel
import com.mivavik.arcprint.models.Redirection
import com.mivavik.arcprint.models.Template
import com.mivavik.arcprint.models.User
import com.mivavik.arcprint.models.dashboard.ImageSet
import com.mivavik.arcprint.models.dashboard.PromoProduct
import com.mivavik.arcprint.models.dbModel.AddressInfo
import com.mivavik.arcprint.models.productTemplate.ImageSetItem
import com.mivavik.arcprint.models.welcomePromo.RedirectInstruction
import com.mivavik.arcprint.models.welcomePromo.WelcomeItem
import com.mivavik.arcprint.productGallery.ImageLink
import com.mivavik.arcprint.shared.Utility
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject

class ConvertUtil {

    /**
     * Copies an add-delivery request into an AddressInfo. CountryID and AddressType are strings
     * here and are parsed with toInt(), so non-numeric text makes this throw.
     * UserDeliveryAddressID and Operation fall back to 0 when isNotNull() reports them absent.
     * IsDefault becomes true only for the value 1; both null and 0 give false.
     */
    fun clsAddDeliveryInToAddressInfo(clsAddDeliveryIn: ClsAddDeliveryIn) = AddressInfo().apply {
        email = clsAddDeliveryIn.Email
        address = clsAddDeliveryIn.Address
        countryName = clsAddDeliveryIn.CountryName
        zipCode = clsAddDeliveryIn.ZipCode
        stateName = clsAddDeliveryIn.StateName
        countryCode = clsAddDeliveryIn.CountryCode
        countryId = clsAddDeliveryIn.CountryID.toInt()
        stateID = clsAddDeliveryIn.StateID
        stateCode = clsAddDeliveryIn.StateCode
        city = clsAddDeliveryIn.City
        town = clsAddDeliveryIn.Town
        userDeliveryAddressId =
            if (clsAddDeliveryIn.UserDeliveryAddressID.isNotNull()) clsAddDeliveryIn.UserDeliveryAddressID else 0
        mobile = clsAddDeliveryIn.PhoneWork
        name = clsAddDeliveryIn.ContactName
        companyName = clsAddDeliveryIn.CompanyName
        addressType = clsAddDeliveryIn.AddressType.toInt()
        operation = if (clsAddDeliveryIn.Operation.isNotNull())clsAddDeliveryIn.Operation.toInt() else 0
        isDefault = clsAddDeliveryIn.IsDefault?.equals(1) ?: false
    }

    /**
     * Does the reverse of clsAddDeliveryInToAddressInfo. countryId is turned back into a string
     * and the Boolean isDefault into 1 or 0. A round trip therefore keeps the IDs, but any
     * IsDefault value other than 1 comes back as 0.
     */
    fun addressInfoToClsAddDeliveryIn(addressInfo: AddressInfo) = ClsAddDeliveryIn().apply {
        Email = addressInfo.email
        Address = addressInfo.address
        CountryName = addressInfo.countryName
        ZipCode = addressInfo.zipCode
        StateName = addressInfo.stateName
        CountryCode = addressInfo.countryCode
        CountryID = addressInfo.countryId.toString()
        StateCode = addressInfo.stateCode
        StateID = addressInfo.stateID
        City = addressInfo.city
        Town = addressInfo.town
        UserDeliveryAddressID = addressInfo.userDeliveryAddressId
        PhoneWork = addressInfo.mobile
        ContactName = addressInfo.name
        CompanyName = addressInfo.companyName
        AddressType = addressInfo.addressType?.toString()
        Operation = addressInfo.operation
        IsDefault = if (addressInfo.isDefault) 1 else 0
    }


    /**
     * Builds a short label from the first space-separated word of the name, then the city and zip
     * code. Example: name "Pat Lee", city "Springfield", zip "12345" gives "Pat - Springfield
     * 12345".
     */
    fun addressToDisplayName(addressInfo: AddressInfo): String {
        val displayName: StringBuffer = StringBuffer()
        displayName.append(addressInfo.name?.split(" ")?.get(0)).append(" - " + addressInfo.city)
            .append(" " + addressInfo.zipCode)
        return displayName.toString()
    }

    /**
     * Maps a delivery-address result from the server into AddressInfo. As in the request mapper, a
     * missing UserDeliveryAddressID becomes 0, while AddressType and CountryID are parsed with
     * toInt(). IsDefault is already a Boolean here and is copied unchanged.
     */
    fun clsDeliveryAddressInfoResultToAddressInfo(clsDeliveryAddressInfo: ClsDeliveryAddressInfo.Result): AddressInfo {
        val addressInfo: AddressInfo = AddressInfo().apply {
            email = clsDeliveryAddressInfo.Email
            address = clsDeliveryAddressInfo.Address
            countryName = clsDeliveryAddressInfo.CountryName
            zipCode = clsDeliveryAddressInfo.ZipCode
            stateName = clsDeliveryAddressInfo.StateName
            countryCode = clsDeliveryAddressInfo.CountryCode
            stateCode = clsDeliveryAddressInfo.StateCode
            town = clsDeliveryAddressInfo.Town
            city = clsDeliveryAddressInfo.City
            userDeliveryAddressId = if (clsDeliveryAddressInfo.UserDeliveryAddressID.isNotNull()) clsDeliveryAddressInfo.UserDeliveryAddressID else 0
            mobile = clsDeliveryAddressInfo.PhoneWork
            name = clsDeliveryAddressInfo.Name
            companyName = clsDeliveryAddressInfo.CompanyName
            addressType  = clsDeliveryAddressInfo.AddressType.toInt()
            isDefault = clsDeliveryAddressInfo.IsDefault
            stateID = clsDeliveryAddressInfo.StateID
            countryId = clsDeliveryAddressInfo.CountryID.toInt()
        }
        return addressInfo
    }

    /**
     * Inverse of clsDeliveryAddressInfoResultToAddressInfo. Only CountryID needs converting, from
     * the Int countryId back to its string form.
     */
    fun addressInfoToClsDeliveryAddressInfoResult(addressInfo: AddressInfo):ClsDeliveryAddressInfo.Result
    {
        val clsDeliveryAddressInfoResult: ClsDeliveryAddressInfo.Result = ClsDeliveryAddressInfo.Result().apply {
            Email  = addressInfo.email
            Address  = addressInfo.address
            CountryName  = addressInfo.countryName
            ZipCode  = addressInfo.zipCode
            StateName  = addressInfo.stateName
            CountryCode  = addressInfo.countryCode
            StateCode  = addressInfo.stateCode
            Town  = addressInfo.town
            City  = addressInfo.city
            UserDeliveryAddressID  = addressInfo.userDeliveryAddressId
            PhoneWork  = addressInfo.mobile
            Name  = addressInfo.name
            CompanyName  = addressInfo.companyName
            AddressType  = addressInfo.addressType
            IsDefault = addressInfo.isDefault
            StateID = addressInfo.stateID
            CountryID = addressInfo.countryId.toString()
        }

        return clsDeliveryAddressInfoResult;
    }



    /**
     * Converts each state result in order and tags it as a state entry, so a list shared with
     * countries can be told apart by type. An empty input gives an empty list.
     */
    fun clsStateListToCountryStateModelList(clsStateList: List<ClsState.Result>): ArrayList<CountryStateModel> {
        val list: ArrayList<CountryStateModel> = arrayListOf()
        for (state in clsStateList) {
            list.add(clsStateToCountryStateModel(state))
        }
        return list
    }

    /**
     * Converts each country result in order and tags it as a country entry. The result shares the
     * CountryStateModel shape with the state list.
     */
    fun clsCountryListToCountryStateModelList(clsCountryList: List<ClsCountry.Result>): ArrayList<CountryStateModel> {
        val list: ArrayList<CountryStateModel> = arrayListOf()
        for (country in clsCountryList) {
            list.add(clsCountryToCountryStateModel(country))
        }
        return list
    }

    /**
     * parentId holds the owning country's ID, which countryStateModelToClsCountryState copies back
     * for type 3 entries.
     */
    private fun clsStateToCountryStateModel(clsState: ClsState.Result): CountryStateModel {
        val countryStateModel = CountryStateModel().apply {
            id = clsState.StateID
            name = clsState.StateName
            code = clsState.StateCode
            parentId = clsState.CountryID
            // 3 marks a state entry
            type = 3
        }
        return countryStateModel
    }


    /**
     * Only countries carry telephoneCode. parentId is left unset because a country has no parent.
     */
    private fun clsCountryToCountryStateModel(clsCountry: ClsCountry.Result): CountryStateModel {
        val countryStateModel = CountryStateModel().apply {
            id = clsCountry.CountryID
            name = clsCountry.CountryName
            code = clsCountry.CountryCode
            telephoneCode = clsCountry.TelephoneCode
            // 1 marks a country entry
            type = 1
        }
        return countryStateModel

    }

    /**
     * Rebuilds the original server object from the type tag. Type 3 gives a ClsState.Result and
     * every other type, 1 included, gives a ClsCountry.Result. The return type is Any, so callers
     * must check or cast the result.
     */
    fun countryStateModelToClsCountryState(countryStateModel: CountryStateModel): Any {
        if (countryStateModel.type == 3) {
            val clsState = ClsState.Result()
            clsState.StateID = countryStateModel.id
            clsState.StateName = countryStateModel.name
            clsState.StateCode = countryStateModel.code
            clsState.CountryID = countryStateModel.parentId
            return clsState

        } else {
            val clsCountry =  ClsCountry.Result()
            clsCountry.CountryID = countryStateModel.id
            clsCountry.CountryName = countryStateModel.name
            clsCountry.CountryCode = countryStateModel.code
            clsCountry.TelephoneCode = countryStateModel.telephoneCode
            return clsCountry
        }
    }


    /**
     * A null list is treated like an empty one and gives an empty ArrayList rather than null.
     */
    fun convertImageSetListToImageItemSetList(imageSetList: List<ImageSet>?): ArrayList<ImageSetItem> {
        val list: ArrayList<ImageSetItem> = arrayListOf()
        if (imageSetList != null) {
            for (item in imageSetList) {
                list.add(convertImageSetToImageItemSet(item))
            }
        }
        return list
    }

    /**
     * Copies the dashboard ImageSet field by field into the product-template ImageSetItem, keeping
     * the default flag and shape.
     */
    private fun convertImageSetToImageItemSet(imageSet: ImageSet): ImageSetItem {
        val imageSetItem = ImageSetItem().apply {
            id = imageSet.id
            link = imageSet.link
            iconLink = imageSet.iconLink
            printableLink = imageSet.printableLink
            shape = imageSet.shape
            isDefault = imageSet.isDefault

        }
        return imageSetItem
    }

    /**
     * Carries only the redirect instruction and target over. Unlike the banner variant, no URL or
     * title is passed.
     */
    fun convertWelcomeItemToRedirection(welcomeItem: WelcomeItem): Redirection {
        val redirection:Redirection = Redirection(welcomeItem.redirectInstruction, welcomeItem.redirectTo)
        return redirection
    }

    /**
     * Also passes the banner's url and title, so the redirection can open a link with a heading.
     */
    fun convertBannerToRedirection(banner: Banner): Redirection {
        val redirection:Redirection = Redirection(banner.redirectInstruction, banner.redirectTo, banner.url, banner.title)
        return redirection
    }

    /**
     * Packs a promo product into a redirection to "SIGNAGE_DETAILS", with an empty first list, a
     * one-element category list holding the category id, and a Template built from the product.
     * Every field is forced with !!, so a null category, id, image set, date, name, thumbnail or
     * description throws NullPointerException.
     */
    fun convertPromoProductToRedirection(promoProduct: PromoProduct): Redirection {
        val categoryArray: ArrayList<String> = arrayListOf(promoProduct.category!!.id!!)
        val template = Template(promoProduct.imageSet!!,promoProduct.id!!,
            promoProduct.creationDate!!,promoProduct.name!!,promoProduct.thumbnail!!,promoProduct.description!!)

        val redirection:Redirection = Redirection(RedirectInstruction(arrayListOf(),categoryArray,template), "SIGNAGE_DETAILS")
        return redirection
    }


    /**
     * Joins the present parts in the order town, city, state code, zip, country, mobile. The state
     * code is always followed by ", " so it shares a line with the zip even in multi-line mode.
     * Example (multi-line): "Northside\nSpringfield\nIL, 62701\nUSA\n5550100". The mobile gets no
     * separator after it; if mobile is absent, the text ends with the last separator.
     */
    fun convertAddressToAddressTwoObject(addressInfo: AddressInfo, multiLine:Boolean) : String
    {

        var spliter = if(multiLine) "\n" else ", "
        val addressTwo:StringBuffer = StringBuffer()
        if (addressInfo.town.isNotNull()) {
            addressTwo.append(addressInfo.town +spliter)
        }
        if (addressInfo.city.isNotNull()) {
            addressTwo.append(addressInfo.city +spliter)
        }
        if (addressInfo.stateCode.isNotNull()) {
            addressTwo.append(addressInfo.stateCode+", ")
        }
        if (addressInfo.zipCode.isNotNull()) {
            addressTwo.append(addressInfo.zipCode +spliter)
        }
        if (addressInfo.countryName.isNotNull()) {
            addressTwo.append(addressInfo.countryName +spliter)
        }
        if (addressInfo.mobile.isNotNull()) {
            addressTwo.append(addressInfo.mobile)
        }

        return  addressTwo.toString()
    }

    /**
     * Same layout as convertAddressToAddressTwoObject, with the email inserted on its own segment
     * between country and mobile.
     */
    fun convertAddressTwoWithCompanyEmailObject(addressInfo: AddressInfo, multiLine:Boolean) : String
    {

        var split = if(multiLine) "\n" else ", "
        val addressTwo:StringBuffer = StringBuffer()
        if (addressInfo.town.isNotNull()) {
            addressTwo.append(addressInfo.town +split)
        }
        if (addressInfo.city.isNotNull()) {
            addressTwo.append(addressInfo.city +split)
        }
        if (addressInfo.stateCode.isNotNull()) {
            addressTwo.append(addressInfo.stateCode+", ")
        }
        if (addressInfo.zipCode.isNotNull()) {
            addressTwo.append(addressInfo.zipCode +split)
        }
        if (addressInfo.countryName.isNotNull()) {
            addressTwo.append(addressInfo.countryName +split)
        }
        if (addressInfo.email.isNotNull()) {
            addressTwo.append(addressInfo.email +split)
        }
        if (addressInfo.mobile.isNotNull()) {
            addressTwo.append(addressInfo.mobile)
        }

        return  addressTwo.toString()
    }

    /**
     * Same tail as convertAddressToAddressTwoObject, without town and city: state code, zip,
     * country, mobile. Example (single-line): "IL, 62701, USA, 5550100".
     */
    fun getAddressTwoWithoutTownCityObjectMultipleLine(addressInfo: AddressInfo , multiLine:Boolean) : String
    {

        var spliter = if(multiLine) "\n" else ", "
        val addressTwo:StringBuffer = StringBuffer()
        if (addressInfo.stateCode.isNotNull()) {
            addressTwo.append(addressInfo.stateCode+", ")
        }
        if (addressInfo.zipCode.isNotNull()) {
            addressTwo.append(addressInfo.zipCode +spliter)
        }
        if (addressInfo.countryName.isNotNull()) {
            addressTwo.append(addressInfo.countryName +spliter)
        }
        if (addressInfo.mobile.isNotNull()) {
            addressTwo.append(addressInfo.mobile)
        }

        return  addressTwo.toString()
    }

    /**
     * Each ImageSetItem gives one ImageLink. Both URLs come from the same link, one resolved at
     * "small_thumbnail" size and one at "hd" by CommonUtils.getFullUrl. A null list gives an empty
     * result.
     */
    fun convertImageSetListToImageLinkList(imageSetList: List<ImageSetItem>?): ArrayList<ImageLink>{
        val list:ArrayList<ImageLink> = arrayListOf()
        if(imageSetList!=null){
            for(item in imageSetList){
                list.add(ImageLink(
                    CommonUtils.getInstance().getFullUrl(item.link, "small_thumbnail"),
                    CommonUtils.getInstance().getFullUrl(item.link, "hd")
                ))
            }
        }
        return list;
    }

    @JvmOverloads fun convertUserObjectToUserUpdateJson(user: User, removeTag: Array<String> = arrayOf()): JsonObject{
        val gson = Gson()
        val userJson = JSONObject(gson.toJson(user, User::class.java))

        for (removeKey in removeTag){
            userJson.remove(removeKey)
        }

        return JsonParser.parseString(userJson.toString()) as JsonObject
    }

    /**
     * Fills a User from the saved profile values read through Utility with MainActivity.mcontext,
     * so that context must already be set. Phone, address, city, state name, country name and zip
     * come from the given address. StateCode is filled from stateID and CountryCode from the
     * numeric countryId as text.
     */
    fun createUserObject(mAddressInfo: AddressInfo):User{
        val user = User()
        user.apply {
            FirstName = Utility.getUserFirstName(MainActivity.mcontext)
            LastName = Utility.getUserLastName(MainActivity.mcontext)
            MiddleName = Utility.getUserMiddleName(MainActivity.mcontext)
            FullName = Utility.getUserName(MainActivity.mcontext)
            Email = Utility.getUserEmail(MainActivity.mcontext)
            Phone = mAddressInfo.mobile
            CompanyName = Utility.getUserCompanyName(MainActivity.mcontext)
            AccountNo = Utility.getUserAccountNo(MainActivity.mcontext)
            Address = mAddressInfo.address
            City   = mAddressInfo.city
            StateName = mAddressInfo.stateName
            StateCode = mAddressInfo.stateID
            CountryName = mAddressInfo.countryName
            CountryCode = mAddressInfo.countryId.toString()
            ZipCode = mAddressInfo.zipCode
            UserID = Utility.getUserId(MainActivity.mcontext)
            ProfileImageURL = Utility.getProfileImage(MainActivity.mcontext)

        }
        return user
    }

    /**
     * Maps a server address result straight into a request without going through AddressInfo.
     * Operation is always reset to 0, and the Boolean IsDefault becomes 1 or 0.
     */
    fun clsDeliveryAddressInfoToClsAddDeliveryIn(addressResult: ClsDeliveryAddressInfo.Result): ClsAddDeliveryIn {
        val clsAddDeliveryIn: ClsAddDeliveryIn = ClsAddDeliveryIn().apply {
            Email = addressResult.Email
            Address = addressResult.Address
            ZipCode = addressResult.ZipCode
            StateName = addressResult.StateName
            StateCode = addressResult.StateCode
            StateID = addressResult.StateID
            CountryName = addressResult.CountryName
            CountryCode = addressResult.CountryCode
            CountryID = addressResult.CountryID
            Town = addressResult.Town
            City = addressResult.City
            UserDeliveryAddressID = addressResult.UserDeliveryAddressID
            PhoneWork = addressResult.PhoneWork
            ContactName = addressResult.Name
            CompanyName = addressResult.CompanyName
            AddressType = addressResult.AddressType?.toString()
            Operation = 0
            IsDefault = if (addressResult.IsDefault) 1 else 0
        }
        return clsAddDeliveryIn
    }






    /**
     * Builds the street part of an address from the components whose types mark a sublocality,
     * premise, point of interest, route or street number, in component order. A component with two
     * matching types is appended twice. The trailing comma is stripped and the text trimmed.
     * Example: street_number "12" and route "Main St" give "12 ,Main St ," and then "12 ,Main St".
     * When nothing matches, formatted_address is returned instead.
     */
    fun getUserFormattedAddressOne(googleAddress: ClsLocationDetails.Results): String
    {
        val list = googleAddress.address_components
        var userAddress: String = ""

        if(list.isNotEmpty()){
            val tempBuffer = StringBuffer()
            for (arr in list) {
                val types = arr.types

                for (index in types) {
                    when(index){
                        "sublocality_level_1","sublocality_level_2","sublocality_level_3","premise", "point_of_interest", "route", "street_number" -> {
                            tempBuffer.append(arr.long_name + " ,")
                        }
                    }
                }
            }
            if(tempBuffer.isNotEmpty()){
                userAddress = tempBuffer.toString().trimEnd(',').trim()
            }

        }

        if(userAddress.isEmpty()){
            userAddress = googleAddress.formatted_address
        }

        return userAddress
    }

    /**
     * Collects street pieces, including locality, each followed by ", ", and finishes with "state
     * zip, country". If a type repeats, the last component wins for state, country and zip.
     * Example: route "Main St", locality "Springfield", level-1 area "Illinois", postal code
     * "62701", country "United States" gives "Main St, Springfield, Illinois 62701, United
     * States".
     */
    fun getUserFormattedCompleteAddress(googleAddress: ClsLocationDetails.Results): String
    {
        val list = googleAddress.address_components
        var userAddress = ""

        if(list.isNotEmpty()){
            var state = ""
            var country = ""
            var zipCode = ""

            val tempBuffer = StringBuffer()
            for (arr in list) {
                for (index in arr.types) {
                    when(index){

                        "postal_code" -> {
                            zipCode = arr.long_name
                        }
                        "country" -> {
                            country = arr.long_name
                        }
                        "administrative_area_level_1" -> {
                            state = arr.long_name
                        }

                        "sublocality_level_1","sublocality_level_2","sublocality_level_3","premise", "point_of_interest", "route", "street_number","locality" -> {
                            tempBuffer.append(arr.long_name + ", ")
                        }
                    }
                }
            }
            // The tail is added only when at least one street piece was found. Otherwise
            // userAddress stays empty and formatted_address is used, even if state and country
            // were read.
            if(tempBuffer.isNotBlank()) {
                tempBuffer.append("$state $zipCode, $country")
                userAddress = tempBuffer.toString()
            }


        }

        if(userAddress.isEmpty()){
            userAddress = googleAddress.formatted_address
        }

        return userAddress
    }

    /**
     * Fills a quote delivery address from the components. Country and state take short_name (their
     * codes), while city and zip take long_name. address1 is built like
     * getUserFormattedAddressOne, but without the formatted_address fallback, so an empty
     * component list returns an unfilled object.
     */
    fun convertLocationResultToDelivery(googleAddress: ClsLocationDetails.Results): ClsRequestQuoteDeliveryAddress
    {
        val list = googleAddress.address_components
        val clsDelivery = ClsRequestQuoteDeliveryAddress()
        if(list.isNotEmpty()){

            val tempBuffer = StringBuffer()

            for (arr in list) {
                for (index in arr.types) {
                    when(index){

                        "postal_code" -> {
                            clsDelivery.zipCode = arr.long_name
                        }
                        "country" -> {
                            clsDelivery.countryCode = arr.short_name
                        }
                        "administrative_area_level_1" -> {
                            clsDelivery.stateCode = arr.short_name
                        }
                        "locality" -> {
                            clsDelivery.city = arr.long_name
                        }

                        "sublocality_level_1","sublocality_level_2","sublocality_level_3","premise", "point_of_interest", "route", "street_number" -> {
                            tempBuffer.append(arr.long_name + " ,")
                        }
                    }
                }
            }
            if(tempBuffer.isNotEmpty()) {
                clsDelivery.address1 = tempBuffer.toString().trimEnd(',').trim()
            }
        }
        return clsDelivery
    }

    /**
     * Copies the stored profile address into a delivery request. The saved state and country codes
     * go into the stateID and countryID fields, and the code fields are left unset.
     */
    fun getProfileAddressToDelivery(context: Context): ClsRequestQuoteDeliveryAddress
    {
        val clsDelivery = ClsRequestQuoteDeliveryAddress()

        clsDelivery.address1 = Utility.getUserAddress(context)
        clsDelivery.city = Utility.getUserCity(context)
        clsDelivery.stateID = Utility.getUserStateCode(context)
        clsDelivery.countryID = Utility.getUserCountryCode(context)
        clsDelivery.zipCode = Utility.getUserZipCode(context)

        return clsDelivery
    }

    /**
     * Returns the long name of the first component typed "country", or an empty string if there is
     * none.
     */
    fun getCountry(googleAddress: ClsLocationDetails.Results): String
    {
        val list = googleAddress.address_components

        if(list.isNotEmpty()){

            for (arr in list) {
                for (index in arr.types) {
                    if(index == "country"){
                        return arr.long_name
                    }
                }
            }
        }
        return ""
    }

    companion object {
        /**
         * Makes a new ConvertUtil on each call. This works because the class keeps no state
         * between calls.
         */
        fun getInstance() = ConvertUtil()
    }
}
