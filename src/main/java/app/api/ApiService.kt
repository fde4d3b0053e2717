/*
 * Declares the device web service as Retrofit suspend functions. Each one takes a header map and a
 * field map. Each returns the whole Retrofit Response, so the caller can read the status code as
 * well as the body. Callers reach it through TransactionRepository.api and RequestHelper.getApi.
 */
package app.api

import ir.solraVio.vipCrm.ResponseGetMobile
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The device web service: every action is a form-encoded POST to <base URL><action> with the
 * device headers; every answer is a JSON object.
 */
interface ApiService {
    /**
     * Retrofit sends each field-map value as its toString() and rejects a null key or value with
     * IllegalArgumentException; the other five actions behave the same.
     */
    @FormUrlEncoded
    @POST("activate")
    suspend fun activate(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    @FormUrlEncoded
    @POST("getInfo")
    suspend fun getInfo(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    /**
     * Only getMobile has its JSON converted into ResponseGetMobile; the others leave the body raw
     * for the caller to parse.
     */
    @FormUrlEncoded
    @POST("getMobile")
    suspend fun getMobile(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseGetMobile>

    @FormUrlEncoded
    @POST("getSerial")
    suspend fun getSerial(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    @FormUrlEncoded
    @POST("startApp")
    suspend fun startApp(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    @FormUrlEncoded
    @POST("submitData")
    suspend fun submitData(@HeaderMap headers: Map<String, String>, @FieldMap body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>
}
