/*
 * Declares the Retrofit service contract the app uses for sign-in and accounts, catalogue browsing
 * and search, cart and checkout, delivery addresses, orders, profile, payment callbacks and
 * wishlists. Each method only describes one HTTP request: Retrofit builds the implementation from
 * the annotations and resolves every path against the base URL it was created with. A returned
 * Call does nothing until the caller executes or enqueues it. Bodies and responses are converted
 * by the converter configured on that Retrofit instance, except where a raw ResponseBody or a Gson
 * JsonObject is used. Several paths are shared by overloads that differ only in body or response
 * type, so one endpoint can be written or read through different models.
 */
package com.mivavik.arcprint.services;

import com.mivavik.arcprint.models.BannerResponse;
import com.mivavik.arcprint.models.BuyNowResponse;
import com.mivavik.arcprint.models.ClsAddAddress;
import com.mivavik.arcprint.models.ClsAddDeliveryIn;
import com.mivavik.arcprint.models.ClsAddToCartPut;
import com.mivavik.arcprint.models.ClsChangePassword;
import com.mivavik.arcprint.models.ClsCheckout;
import com.mivavik.arcprint.models.ClsCovidMerge;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsForgotPass;
import com.mivavik.arcprint.models.ClsInputChangeCartQuantity;
import com.mivavik.arcprint.models.ClsInputCheckout;
import com.mivavik.arcprint.models.ClsInputDefaultAddress;
import com.mivavik.arcprint.models.ClsInputLogin;
import com.mivavik.arcprint.models.ClsInputSignUp;
import com.mivavik.arcprint.models.ClsLoginResponse;
import com.mivavik.arcprint.models.ClsOTP;
import com.mivavik.arcprint.models.ClsOTPResp;
import com.mivavik.arcprint.models.ClsPasswordSet;
import com.mivavik.arcprint.models.ClsRemoveCartIn;
import com.mivavik.arcprint.models.ClsReviewOrderInput;
import com.mivavik.arcprint.models.ClsTrackOrder;
import com.mivavik.arcprint.models.ClsTrackOrderDetail;
import com.mivavik.arcprint.models.ClsUserProfileResponse;
import com.mivavik.arcprint.models.DeleteAccountRequestBody;
import com.mivavik.arcprint.models.GoogleLoginModel;
import com.mivavik.arcprint.models.MyResponse;
import com.mivavik.arcprint.models.ProfileUploadResponse;
import com.mivavik.arcprint.models.SendOtpRequestBody;
import com.mivavik.arcprint.models.addToCart.ClsAddToCart;
import com.mivavik.arcprint.models.avatax.AvaTaxReqBody;
import com.mivavik.arcprint.models.avatax.AvaTaxResponse;
import com.mivavik.arcprint.models.cartCount.ClsCartCount;
import com.mivavik.arcprint.models.cartItemListGet.ClsCartListGet;
import com.mivavik.arcprint.models.countryConfig.RegionConfiResponse;
import com.mivavik.arcprint.models.covidBannerImage.ClsCovidBannerImg;
import com.mivavik.arcprint.models.covidProductGet.ClsCovidProductGet;
import com.mivavik.arcprint.models.dashboard.PromoProductResponse;
import com.mivavik.arcprint.models.gateway.BTCheckoutRetryRequest;
import com.mivavik.arcprint.models.gateway.BrainTreeBuyNowCheckout;
import com.mivavik.arcprint.models.gateway.BrainTreeCartCheckOut;
import com.mivavik.arcprint.models.gateway.BrainTreeCheckoutResult;
import com.mivavik.arcprint.models.gateway.CFPaymentStatusResponse;
import com.mivavik.arcprint.models.gateway.GatewayResult;
import com.mivavik.arcprint.models.gateway.PaymentResponse;
import com.mivavik.arcprint.models.gateway.PaymentStatusResponse;
import com.mivavik.arcprint.models.gateway.RazorPayCheckOut;
import com.mivavik.arcprint.models.getNearestPsp.ClsNearestPsp;
import com.mivavik.arcprint.models.gift.ClsGiftOptionInput;
import com.mivavik.arcprint.models.gift.GiftOptionsObject;
import com.mivavik.arcprint.models.productTemplate.ClsProductTemplate;
import com.mivavik.arcprint.models.product_search_template.ClsProductSearchTemplate;
import com.mivavik.arcprint.models.promocode.PromoCodeResult;
import com.mivavik.arcprint.models.removeCartList.ClsRemoveCart;
import com.mivavik.arcprint.models.responseTaxGet.ClsTaxGet;
import com.mivavik.arcprint.models.selectedCategory.SelectedCat;
import com.mivavik.arcprint.models.shippingCharge.ClsShipingCharge;
import com.mivavik.arcprint.models.shippingCharge.ClsShippingTypeInput;
import com.mivavik.arcprint.models.shippingCharge.ShippingTypeChargeObject;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.swipeLeftRight.ClsSwipeLeftRight;
import com.mivavik.arcprint.models.taxInput.ClsInputTax;
import com.mivavik.arcprint.models.template_image_set.ClsTemplateImageSet;
import com.mivavik.arcprint.models.userservice.OurService;
import com.mivavik.arcprint.models.welcomePromo.WelcomeResponse;
import com.mivavik.arcprint.models.wishlist.NameObject;
import com.mivavik.arcprint.models.wishlist.WishListResponse;
import com.google.gson.JsonObject;

import java.util.List;

import javax.annotation.Nullable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PersonalApiInterface {

    @POST("api/auth/signup")
    public Call<ClsLoginResponse> signUpUser(@Body ClsInputSignUp clsInputSignUp);

    /**
     * The path "." resolves to the Retrofit base URL's own directory rather than to an api/ path,
     * so where this request lands depends entirely on the base URL of the instance it is called
     * on.
     */
    @POST(".")
    public Call<ClsTaxGet> getCloudTaxAmount(@Body ClsInputTax clsInputTax);


    @POST("api/auth/social-login")
    public Call<ClsLoginResponse> googleLoginUser(@Body GoogleLoginModel model);

    @POST("api/auth/login")
    public Call<ClsLoginResponse> signInUser(@Body ClsInputLogin clsInputLogin);

    @POST("api/auth/forget/password")
    public Call<MyResponse> forgotPass(@Body ClsForgotPass clsInputLogin);

    @GET("api/app/screens/get")
    public Call<WelcomeResponse> getWelcomePromo();

    @GET("api/auth/logout")
    public Call<MyResponse> logout();

    @PUT("api/auth/validate/otp")
    public Call<ClsOTPResp> verifyOTP(@Body ClsOTP body);

    /**
     * Overloaded with the RazorPayCheckOut version below; both post to api/checkout, and Java
     * picks the overload from the static type of the argument, so the only difference on the wire
     * is the JSON shape of the body.
     */
    @POST("api/checkout")
    public Call<ClsCheckout> getCheckout(@Body ClsInputCheckout body);

    /**
     * API to get Avatax amount
     */
    @POST("api/lib/avatax")
    Call<AvaTaxResponse> getAvaTaxAmount(@Body AvaTaxReqBody body);

    @POST("api/checkout")
    public Call<ClsCheckout> getCheckout(@Body RazorPayCheckOut razorPayCheckOut);


    /*get Covid banner*/
    @GET("api/marketting/dashboard")
    Call<ClsCovidBannerImg> getCovidBanner();

    /*get Covid product*/
    @GET("api/design/categories?")
    Call<ClsCovidProductGet> getCovidProduct(@Query("type") String type);

    /**
     * Adds limit and skip to the type filter, e.g. limit 10 and skip 20 send limit=10&skip=20;
     * being primitive ints they are always sent, so use the one-argument overload to leave them
     * out.
     */
    @GET("api/design/categories?")
    Call<ClsCovidProductGet> getCovidProduct(@Query("type") String type, @Query("limit") int limit, @Query("skip") int skip);

    @GET("api/design/categories?")
    Call<ClsCovidProductGet> getCovidProductByGroup(@Query("group") String group);

    @GET("api/design/categories?")
    Call<ClsCovidProductGet> getCovidProductByGroup(@Query("group") String group, @Query("limit") int limit, @Query("skip") int skip);

    @PUT("api/cart/merge")
    Call<ClsCovidMerge> mergCovidItems();

    @GET("api/banner")
    Call<BannerResponse> getBanner();

    @POST("api/otp")
    Call<MyResponse> sendOtp(@Body SendOtpRequestBody body);

    /**
     * Returns the raw ResponseBody, so no converter runs; the caller must read, parse and close
     * it. buynow is sent as the literal true or false.
     */
    @GET("api/cart/get?")
    Call<ResponseBody> getCartListRawData(@Query("buynow") boolean buynow);

    /**
     * Query names are sent exactly as written, so the server sees "PromoCode" with a capital P; a
     * null promoCode drops that parameter from the URL.
     */
    @GET("api/promotion/calculate?")
    Call<ResponseBody> getCartListPromoApply(@Query("PromoCode") String promoCode, @Query("buynow") boolean buynow);

    @PUT("api/cart/item/remove")
    Call<ClsRemoveCart> deleteCartItems(@Body ClsRemoveCartIn clsAddToCartIn);

    /**
     * Same request as buyNowCallApi below; the two differ only in which model the reply is
     * converted into.
     */
    @POST("api/cart/add?")
    Call<ClsAddToCart> addToCartBuyNow(@Body ClsAddToCartPut clsAddToCartPut, @Query("buynow") boolean buynow);

    @POST("api/cart/add?")
    Call<BuyNowResponse> buyNowCallApi(@Body ClsAddToCartPut clsAddToCartPut, @Query("buynow") boolean buynow);

    /**
     * Combines a JSON body with a buynow query flag on one PUT, and the reply is the whole cart
     * list rather than a single item.
     */
    @PUT("api/cart/change/quantity?")
    Call<ClsCartListGet> getChangeCartQuantity(@Body ClsInputChangeCartQuantity clsInputChangeCartQuantity, @Query("buynow") boolean buynow);

    @GET("api/cart/count")
    Call<ClsCartCount> getCartCount();

    /**
     * Shares this PUT path with getDefaultDeleteAddress; the body type passed decides which JSON
     * fields the server receives.
     */
    @PUT("api/delivery/address")
    Call<MyResponse> updateDeliveryAddress(@Body ClsAddDeliveryIn clsAddDeliveryIn);

    /**
     * POST to the same path the PUT methods use; only this method maps the reply to ClsAddAddress.
     */
    @POST("api/delivery/address")
    Call<ClsAddAddress> saveDeliveryAddressWithId(@Body ClsAddDeliveryIn deliveryIn);

    @PUT("api/delivery/address")
    Call<MyResponse> getDefaultDeleteAddress(@Body ClsInputDefaultAddress clsInputDefaultAddress);

    @GET("api/delivery/address")
    public Call<ClsDeliveryAddressInfo> getDeliveryAddress();

    @GET("api/design/best_selling/template/get?")
    Call<PromoProductResponse> getBestSelling(@Query("page") int pageNo);

    /**
     * Positional order here is skip then limit, the reverse of most other paged methods, so
     * getBestSelling(0, 20) sends skip=0&limit=20.
     */
    @GET("api/design/best_selling/template/get?")
    Call<PromoProductResponse> getBestSelling(@Query("skip") int skip, @Query("limit") int limit);

    /**
     * Identical path and parameters to getFeatureProductListing, so both names produce the same
     * request.
     */
    @GET("api/design/featured/template/get?")
    Call<PromoProductResponse> getFeatureProduct(@Query("page") int pageNo, @Query("limit") int limit);

    @GET("api/design/featured/template/get?")
    Call<PromoProductResponse> getFeatureProductListing(@Query("page") int pageNo, @Query("limit") int limit);

    /**
     * Retrofit repeats a List query once per element, e.g. ["a", "b"] becomes
     * subcategory=a&subcategory=b; null String arguments are left out, while the boolean is always
     * sent.
     */
    @GET("api/design/browse/template?")
    Call<ClsProductTemplate> getDesignTemplate(@Query("limit") int limit, @Query("skip") int skip, @Query("category") String category,
                                               @Query("subcategory") List<String> subCategory, @Query("search") String s, @Query("orderby") String orderBy,
                                               @Query("showInclusiveTax") boolean showInclusiveTax);

    /**
     * Differs only by is_premium placed before showInclusiveTax; since the arguments are
     * positional, a caller switching overloads must insert the extra boolean in that spot.
     */
    @GET("api/design/browse/template?")
    Call<ClsProductTemplate> getDesignTemplate(@Query("limit") int limit, @Query("skip") int skip, @Query("category") String category,
                                               @Query("subcategory") List<String> subCategory, @Query("search") String s, @Query("orderby") String orderBy,
                                               @Query("is_premium") boolean isPremium, @Query("showInclusiveTax") boolean showInclusiveTax);

    @GET("api/design/templates?")
    Call<ClsProductTemplate> getDesignTemplates(@Query("limit") int limit, @Query("skip") int skip, @Query("category") String category,
                                                @Query("subcategory") List<String> subCategory, @Query("search") String s);

    /**
     * The nullable Boolean filters are boxed so a caller can pass null, which leaves the parameter
     * out of the URL instead of sending false.
     */
    @GET("api/search?")
    Call<ClsProductSearchTemplate> getSearchTemplate(@Query("keyword") String keyword, @Query("filter_required") boolean filter_required,
                                                     @Query("category_id") String category_id, @Query("subcategory_id") String subcategory_id,
                                                     @Query("sort") String sort, @Query("page") int page, @Query("perpage") int perpage,
                                                     @Nullable @Query("is_premium") Boolean is_premium,
                                                     @Nullable @Query("editable") Boolean editable);

    /**
     * min_price and max_price sit between subcategory_id and sort, so the remaining arguments
     * shift one place each compared with the overload above; null leaves either bound out.
     */
    @GET("api/search?")
    Call<ClsProductSearchTemplate> getSearchTemplate(@Query("keyword") String keyword, @Query("filter_required") boolean filter_required, @Query("category_id") String category_id,
                                                     @Query("subcategory_id") String subcategory_id, @Nullable @Query("min_price") Double min_price,
                                                     @Nullable @Query("max_price") Double max_price,
                                                     @Query("sort") String sort, @Query("page") int page, @Query("perpage") int perpage,
                                                     @Nullable @Query("is_premium") Boolean is_premium,
                                                     @Nullable @Query("editable") Boolean editable);

    @POST("api/checkout/review")
    Call<ClsNearestPsp> getNearestPsp(@Body ClsReviewOrderInput clsReviewOrderInput);

    /**
     * The Integer argument is sent as deliveryid whatever its Java name; passing null omits it.
     */
    @GET("api/checkout/review?")
    Call<ClsNearestPsp> getNearestPsp(@Query("deliveryid") Integer filter_required);

    @GET("api/design/subcategories?")
    Call<SelectedCat> getSelectedCat(@Query("category") String category);

    @GET("api/design/noneditable/templates?")
    Call<ClsTemplateImageSet> getImageSetDetails(@Query("id") String productId);

    @GET("api/design/specifications?")
    Call<ClsSpecDetails> getSpecDetails(@Query("category") String category, @Query("templateid") String templateid);

    @GET("api/design/shipping/charges")
    Call<ClsShipingCharge> getShippingCharge();

    /**
     * The argument named offset is sent as Page and limit as PerPage, so callers must pass a page
     * number rather than an item offset.
     */
    @GET("api/order/get")
    Call<ClsTrackOrder> getOrders(@Query("Page") int offset, @Query("PerPage") int limit, @Query("OrderType") String orderType);

    /**
     * The order id travels under the query name data.
     */
    @GET("api/order/details?")
    Call<ClsTrackOrderDetail> getOrderDetails(@Query("data") String orderId);

    @POST("api/auth/set/password")
    public Call<MyResponse> submitPassword(@Body ClsPasswordSet body);

    /**
     * Whatever fields the caller puts into the JsonObject are sent, so no model class limits which
     * profile fields are updated.
     */
    @PUT("api/profile/update")
    Call<ClsUserProfileResponse> updateUserProfile(@Body JsonObject jsonObject);

    @GET("api/profile/get")
    Call<ClsUserProfileResponse> getUserProfile();

    @Multipart
    @PUT("api/profile/image/upload")
    Call<ProfileUploadResponse> uploadProfileImage(@Part MultipartBody.Part image);

    @PUT("api/profile/change/password")
    Call<MyResponse> changePassword(@Body ClsChangePassword clsChangePassword);

    @HTTP(method = "DELETE", path = "api/profile", hasBody = true)
    Call<MyResponse> deleteAccount(@Body DeleteAccountRequestBody requestBody);

    /**
     * Same path and types as postRepaymentRequest, so the two methods send identical requests; the
     * overload further down sends a typed body to the same path.
     */
    @POST("api/checkout/repayment/request")
    Call<ClsCheckout> retryPayment(@Body JsonObject requestBody);

    @GET("api/design/templates/swipe?")
    Call<ClsSwipeLeftRight> getSwap(@Query("category") String categoryId, @Query("subcategory") List<String> subCategoryId, @Query("id") String productId, @Query("swipe") String swipId, @Query("type") String type);

    @GET("api/gateway/get?")
    Call<GatewayResult> getGatewayInfo(@Query("CountryCode") String country, @Query("StateCode") String state);

    @GET("api/promotion/applicable/get?")
    Call<PromoCodeResult> getPromoCodeListing(@Query("buynow") boolean b);

    /**
     * regionId is a primitive int, so it is always present in the query.
     */
    @GET("api/region")
    Call<RegionConfiResponse> getRegionConfig(@Query("regionId") int regionId);

    @POST("api/cart/gift-option")
    Call<GiftOptionsObject> getGiftOption(@Body ClsGiftOptionInput clsGiftOptionInput);

    @POST("api/shipping")
    Call<ShippingTypeChargeObject> getShippingTypeCharge(@Body ClsShippingTypeInput clsShippingTypeInput);

    @GET("api/app/user/services")
    Call<OurService> getUserServices();

    /**
     * Overloads the GET above with a PUT on the same path; passing a body is what switches the
     * method.
     */
    @PUT("api/app/user/services")
    Call<OurService> getUserServices(@Body JsonObject body);

    /**
     * OrderID is substituted into the path and URL-encoded, so a "/" inside the id becomes %2F
     * rather than a new path segment.
     */
    @GET("api/callback/cashfree/{OrderID}")
    Call<CFPaymentStatusResponse> getCFPaymentStatus(@Path("OrderID") String orderID);

    /**
     * The gateway value is fixed in the path's query string, so only the JSON body varies per
     * call.
     */
    @POST("api/payment/status?gateway=paytm")
    Call<CFPaymentStatusResponse> getPaytmPaymentStatus(@Body JsonObject jsonObject);

    /**
     * Retrofit appends orderid after the fixed Project parameter, e.g. orderid 123 gives
     * api/callback/razorpay?Project=ARCAPP&orderid=123.
     */
    @POST("api/callback/razorpay?Project=ARCAPP")
    Call<PaymentStatusResponse> getRazorPaymentStatus(@Query("orderid") String orderID, @Body JsonObject paymentIds);

    @POST("api/checkout/postPayment/failed")
    Call<PaymentResponse> razorPayFailedUpdate(@Body JsonObject paymentIds);

    @POST("api/checkout/repayment/request")
    Call<ClsCheckout> postRepaymentRequest(@Body JsonObject repaymentRequest);

    @POST("api/checkout")
    Call<BrainTreeCheckoutResult> getBrainTreeCheckout(@Body BrainTreeCartCheckOut body);

    @POST("api/checkout")
    Call<BrainTreeCheckoutResult> getBrainTreeBuyNowCheckout(@Body BrainTreeBuyNowCheckout body);

    /**
     * Overload of retryPayment with typed request and result; it shares its path with the
     * JsonObject version above.
     */
    @POST("api/checkout/repayment/request")
    Call<BrainTreeCheckoutResult> retryPayment(@Body BTCheckoutRetryRequest body);

    @POST("api/wishlist/create")
    Call<WishListResponse> postWishListCreate(@Body NameObject body);


}
