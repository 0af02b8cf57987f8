/*
 * Declares the seeding backend's HTTP endpoints as a Retrofit interface, built into a proxy by
 * ServiceGenerator.createService. Every call returns a raw ResponseBody, so callers parse the
 * payload themselves.
 */
package com.example.wbseeding.api;

import com.example.wbseeding.models.CardHolderFamilyInfoRequest;
import com.example.wbseeding.models.SeedingRequestModel;
import com.example.wbseeding.models.VerifyOtpRequestModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface WbAuaSeedAccess {

    /**
     * The leading slash makes each path resolve from the host root, dropping any path segment in
     * the base URL.
     */
    @GET("/aadhaar/api/UpdatePatch")
    Call<ResponseBody> getPatchUpdate(@Query("deviceId")String deviceId, @Query("buildNumber")String buildNumber);

    @GET("/aadhaar/api/GetVersionDetails")
    Call<ResponseBody> getVersionDetails(@Query("appType")String appType,@Query("buildNumber")String buildNumber);

    @GET("/aadhaar/api/AppLogin")
    Call<ResponseBody> appLogin(@Query("mobileNo")String mobileNo);

    /**
     * Sends the log file as one part, with sessionKey and version as separately named text parts.
     */
    @Multipart
    @POST("/UploadFiles")
    Call<ResponseBody> uploadLog(@Part MultipartBody.Part file,
                                           @Part("sessionKey") RequestBody sessionKey,
                                           @Part("version") RequestBody version);

    @POST("/aadhaar/api/CardHolderFamilyInfo")
    Call<ResponseBody> getMemberDetails(@Body CardHolderFamilyInfoRequest request);

    @POST("/aadhaar/api/VerifyOtp")
    Call<ResponseBody> verifyOTP(@Body VerifyOtpRequestModel verifyOtpRequestModel);

    @POST("/aadhaar/api/SeedingRequest")
    Call<ResponseBody> postSeedingRequest(@Body SeedingRequestModel seedingRequestModel);



}
