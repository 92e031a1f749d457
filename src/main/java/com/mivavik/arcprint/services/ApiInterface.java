/*
 * Retrofit service declaring the app's HTTP endpoints: login and public key, quote and print-order
 * uploads, places and delivery addresses, file sending, newsletters, favourites, profile, banners,
 * and a print-retrieval group under "ARCApp/". Each method only describes a request, and the
 * caller runs the returned Call synchronously or with enqueue. Paths are relative, so they resolve
 * against the base URL of whichever Retrofit instance builds the proxy. Headers such as device id
 * or tokens are not declared here; they come from an interceptor like BasicAuthInterceptor on that
 * client.
 */
package com.mivavik.arcprint.services;

import com.mivavik.arcprint.models.BannerResponse;
import com.mivavik.arcprint.models.ClsAddAddress;
import com.mivavik.arcprint.models.ClsAddDeliveryIn;
import com.mivavik.arcprint.models.ClsBanerImage;
import com.mivavik.arcprint.models.ClsCity;
import com.mivavik.arcprint.models.ClsCountry;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsFavIn;
import com.mivavik.arcprint.models.ClsFavInput;
import com.mivavik.arcprint.models.ClsFavResp;
import com.mivavik.arcprint.models.ClsFavorite;
import com.mivavik.arcprint.models.ClsFileUploadIn;
import com.mivavik.arcprint.models.ClsForgotPass;
import com.mivavik.arcprint.models.ClsInputDefaultAddress;
import com.mivavik.arcprint.models.ClsInputLogin;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsLoginResponse;
import com.mivavik.arcprint.models.ClsMailDetail;
import com.mivavik.arcprint.models.ClsOTP;
import com.mivavik.arcprint.models.ClsOTPResp;
import com.mivavik.arcprint.models.ClsPIckUpIn;
import com.mivavik.arcprint.models.ClsPasswordSet;
import com.mivavik.arcprint.models.ClsPickupResponse;
import com.mivavik.arcprint.models.ClsPlcaePrintOrderIn;
import com.mivavik.arcprint.models.ClsPrintOrderResp;
import com.mivavik.arcprint.models.ClsPublicKey;
import com.mivavik.arcprint.models.ClsRecentLocation;
import com.mivavik.arcprint.models.ClsRequestQuoteIn;
import com.mivavik.arcprint.models.ClsRequestQuoteResp;
import com.mivavik.arcprint.models.ClsS3Bucket;
import com.mivavik.arcprint.models.ClsSendFileResp;
import com.mivavik.arcprint.models.ClsSentOrder;
import com.mivavik.arcprint.models.ClsState;
import com.mivavik.arcprint.models.ClsUserProfileResponse;
import com.mivavik.arcprint.models.MyResponse;
import com.mivavik.arcprint.models.NewsLetter;
import com.mivavik.arcprint.models.ProfileUploadResponse;
import com.mivavik.arcprint.models.SendFileIn;
import com.mivavik.arcprint.models.StateCountryID.StateCountryResponse;
import com.mivavik.arcprint.models.newsRead.ResponseDTO;
import com.mivavik.arcprint.models.printRetrieval.request.AuthenticatePrintRequest;
import com.mivavik.arcprint.models.printRetrieval.request.GetJobListRequest;
import com.mivavik.arcprint.models.printRetrieval.request.GetServerUrlRequest;
import com.mivavik.arcprint.models.printRetrieval.request.ProcessJobRequest;
import com.mivavik.arcprint.models.printRetrieval.request.ValidateEmailRequest;
import com.mivavik.arcprint.models.printRetrieval.response.ApiResponse;
import com.mivavik.arcprint.models.printRetrieval.response.AuthenticationPrintResponse;
import com.mivavik.arcprint.models.printRetrieval.response.GetJobListResponse;
import com.mivavik.arcprint.models.printRetrieval.response.GetServerUrlResponse;
import com.mivavik.arcprint.models.printRetrieval.response.RecentMachine;
import com.mivavik.arcprint.models.printRetrieval.response.ValidateEmailResponse;
import com.mivavik.arcprint.models.readNews.ReadNewsDTO;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Returns the server's public key; BasicAuthInterceptor calls this again after codes 419, 422,
     * 433 or 435 and stores result.EKey.
     */
    @GET("api/key/request")
    Call<ClsPublicKey> getPublicKey();

    /**
     * Shares its body and response types with loginUser below; the two differ only in path.
     */
    @POST("api/auth/signin")
    Call<ClsLoginResponse> signInUser(@Body ClsInputLogin inputLogin);

    @POST("api/auth")
    Call<ClsLoginResponse> loginUser(@Body ClsInputLogin inputLogin);

    /**
     * Same body type as printOrderFileUpload; the path alone decides whether the upload is tied to
     * a quote or to a print order.
     */
    @PUT("api/request/quote/post/processing")
    Call<MyResponse> quoteFileUpload(@Body ClsFileUploadIn cls);

    @PUT("api/print/order/post/processing")
    Call<MyResponse> printOrderFileUpload(@Body ClsFileUploadIn cls);

    @GET("api/printfile/branchlocations")
    Call<ClsLocation> getBranchLocations();

    //Get recent location with limit
    @GET("api/user/location/recent")
    Call<ClsRecentLocation> getRecentLocations(@Query("limit") String limit);

    @GET("api/place/country")
    Call<ClsCountry> getCountryList();

    /**
     * Country id and, in getCityList, state id are both sent under the query key "data", so a
     * country list feeds states and a state list feeds cities.
     */
    @GET("api/place/state")
    Call<ClsState> getStateList(@Query("data") String CountryID);

    @GET("api/place/city")
    Call<ClsCity> getCityList(@Query("data") String StateID);

    /**
     * POST to this path is also declared as saveDeliveryAddressWithId, which reads the reply as
     * ClsAddAddress instead of MyResponse.
     */
    @POST("api/delivery/address")
    Call<MyResponse> saveDeliveryAddress(@Body ClsAddDeliveryIn clsAddDeliveryIn);

    @GET("api/delivery/address")
    Call<ClsDeliveryAddressInfo> getDeliveryAddress();

    /**
     * Same PUT path as updateDeliveryAddress; only the body type ClsInputDefaultAddress tells the
     * server which action is meant.
     */
    @PUT("api/delivery/address")
    Call<MyResponse> getDefaultDeleteAddress(@Body ClsInputDefaultAddress clsInputDefaultAddress);

    @POST("api/sendfile")
    Call<ClsSendFileResp> sendFile(@Body SendFileIn sendFileIn);

    /**
     * A plain map is serialised as a flat JSON object, so the caller chooses the key names.
     */
    @PUT("api/newsletter/mark/read")
    Call<ReadNewsDTO> readMarked(@Body HashMap<String, String> clsNewsLetterId);


    @GET("api/user/location/favourite")
    Call<ClsFavorite> getFavoriteLocations();

    /**
     * Overloaded with the next method on the same PUT path; Java picks the overload by argument
     * type (ClsFavIn or ClsFavInput), and both share one response model.
     */
    @PUT("api/user/location/favourite")
    Call<ClsFavResp> updateFavoriteLocations(@Body ClsFavIn clsFavResp);

    @PUT("api/user/location/favourite")
    Call<ClsFavResp> updateFavoriteLocations(@Body ClsFavInput clsFavResp);

    /**
     * A raw JsonObject body lets the caller send any subset of profile fields without a fixed
     * model.
     */
    @PUT("api/user/profile/update")
    Call<ClsUserProfileResponse> updateUserProfile(@Body JsonObject userData);

    @PUT("api/auth/validate/otp")
    Call<ClsOTPResp> verifyOTP(@Body ClsOTP clsOTP);

    @PUT("api/delivery/address")
    Call<MyResponse> updateDeliveryAddress(@Body ClsAddDeliveryIn clsAddDeliveryIn);

    @GET("api/newsletter/get")
    Call<NewsLetter> getAllNewsLetters(@Query("data") String data);

    @GET("api/newsletter/details/get")
    Call<ResponseDTO> getAllNewsDetail(@Query("NewsLetterID") String NewsLetterID);


    @POST("api/delivery/address")
    Call<ClsAddAddress> saveDeliveryAddressWithId(@Body ClsAddDeliveryIn clsAddDeliveryIn);

    /**
     * The paging value named skip is sent under the query key "data", as the place and newsletter
     * calls also do.
     */
    @GET("api/sendfile/mail/sent/get")
    Call<ClsSentOrder> getSentOrders(@Query("data") String skip);

    @GET("api/sendfile/mail/details")
    Call<ClsMailDetail> getSentMailDetails(@Query("data") String mailId);

    // retrofit call for getting AWS S3 credentials
    @GET("api/credential/aws/bucket")
    Call<ClsS3Bucket> getS3BucketCredentials();

    //Forgot Password API
    @POST("api/auth/forget/password")
    Call<MyResponse> forgotPass(@Body ClsForgotPass clsForgotPass);

    /**
     * Both codes go as separate query parameters, for example StateCode=CA&CountryCode=US, and the
     * reply is parsed as StateCountryResponse.
     */
    @GET("api/place/info")
    Call<StateCountryResponse> getStateCountryID(@Query("StateCode") String StateCode, @Query("CountryCode") String CountryCode);

    @POST("api/auth/set/password")
    Call<MyResponse> submitPaasword(@Body ClsPasswordSet clsPasswordSet);

    @GET("api/banner/get")
    Call<ClsBanerImage> getBannerImage();

    @GET("api/app/screens/get")
    Call<BannerResponse> getInfoGraphics();

    /**
     * Same endpoint as getBannerImage, parsed into BannerResponse rather than ClsBanerImage.
     */
    @GET("api/banner/get")
    Call<BannerResponse> getNewBannerImage();

    //Upload profile image
    @Multipart
    @PUT("api/profile/image/upload")
    Call<ProfileUploadResponse> uploadProfileImage(
            @Part MultipartBody.Part profileImage
    );

    @POST("api/order/pickup")
    Call<ClsPickupResponse> submitPickup(@Body ClsPIckUpIn clsPIckUpIn);

    @POST("api/print/order")
    Call<ClsPrintOrderResp> placePrintOrder(@Body ClsPlcaePrintOrderIn quoteIn);

    @POST("api/request/quote")
    Call<ClsRequestQuoteResp> submitQuote(@Body ClsRequestQuoteIn quoteIn);

    /**
     * The print-retrieval calls below drop the "api/" prefix and each take a request model as the
     * JSON body.
     */
    @POST("ARCApp/Authenticate")
    Call<AuthenticationPrintResponse> authenticatePrint(@Body AuthenticatePrintRequest authenticatePrintRequest);

    @POST("ARCApp/GetAbacusServerURL")
    Call<GetServerUrlResponse> getAbacusServerUrl(@Body GetServerUrlRequest authenticatePrintRequest);

    @POST("ARCApp/Validate")
    Call<ValidateEmailResponse> validateEmail(@Body ValidateEmailRequest authenticatePrintRequest);

    /**
     * GET without a body; the reply is a bare JSON array, read directly into an ArrayList.
     */
    @GET("GetRecentMachines")
    Call<ArrayList<RecentMachine>> getRecentMachines();

    @POST("ARCApp/GetJobStore")
    Call<GetJobListResponse> getJobList(@Body GetJobListRequest authenticatePrintRequest);

    @Multipart
    @POST("ARCApp/UploadExternalFile")
    Call<ApiResponse> getMultipartFileUpload(@Part("fileid") RequestBody fileId, @Part("filesize") RequestBody fileSize, @Part MultipartBody.Part fileRef);

    @POST("ARCApp/ProcessJob")
    Call<ApiResponse> processJob(@Body ProcessJobRequest authenticatePrintRequest);
}
