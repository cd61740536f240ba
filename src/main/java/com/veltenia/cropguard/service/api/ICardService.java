/*
 * Declares Retrofit calls that add, fetch, update and delete Card records. Add and update send
 * multipart forms with one image part, while fetch and delete take their value from the path.
 */
package com.veltenia.cropguard.service.api;

import com.veltenia.cropguard.service.entity.Card;
import com.veltenia.cropguard.service.entity.ResponseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface ICardService {

    /**
     * The PartMap entries become form fields named by their keys, and the single image part is
     * added alongside them.
     */
    @Multipart
    @POST("card/add")
    Observable<ResponseData<Card>> add(@PartMap Map<String, RequestBody> data,
                                       @Part MultipartBody.Part image);


    /**
     * The path segment is named userId, so the value given here is what selects the card to
     * delete.
     */
    @DELETE("card/{userId}")
    Observable<ResponseData> delete(@Path("userId") Integer userId);

    @GET("card/{userId}")
    Observable<ResponseData<Card>> get(@Path("userId") Integer userId);

    /**
     * With no path value, this overload requests the card collection and returns a list.
     */
    @GET("card")
    Observable<ResponseData<List<Card>>> get();

    /**
     * Uses the same multipart shape as add, but is sent with PUT to card/update.
     */
    @Multipart
    @PUT("card/update")
    Observable<ResponseData<Card>> update(@PartMap Map<String, RequestBody> data,
                                          @Part MultipartBody.Part image);





}
