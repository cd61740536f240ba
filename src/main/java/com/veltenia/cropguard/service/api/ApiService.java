/*
 * Declares the Retrofit endpoints for most of the app's server calls, each returning an RxJava
 * Observable that performs the HTTP call when subscribed. Fixed paths resolve against the Retrofit
 * instance's base URL, while methods taking an @Url argument let the caller supply the whole
 * address. Typed results arrive wrapped in ResponseData, sometimes with a MyPagination page
 * inside, and methods returning ResponseBody hand back the body unparsed. Paged lists take a
 * pageNum argument, sent either as a query value or as a path segment depending on the endpoint.
 */
package com.veltenia.cropguard.service.api;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.service.entity.Disease;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.Harvest;
import com.veltenia.cropguard.service.entity.HuaFei;
import com.veltenia.cropguard.service.entity.MerchantVip;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.PlantType;
import com.veltenia.cropguard.service.entity.Price4Week;
import com.veltenia.cropguard.service.entity.Price4Year;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.Province;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.SuYuan;
import com.veltenia.cropguard.service.entity.TbPriceChandi;
import com.veltenia.cropguard.service.entity.Tupu1;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.entity.UserClick;
import com.veltenia.cropguard.service.entity.VersionConfig;
import com.veltenia.cropguard.service.entity.Weather;
import com.veltenia.cropguard.service.entity.ZaLiang;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @GET("allType")
    Observable<ResponseData<List<PriceType>>> allType();

    /**
     * The keywords argument is URL-encoded into the query string, and the reply comes back as a
     * raw ResponseBody, so the caller parses it and must close it after reading.
     */
    @GET("searchPriceByKeyword")
    Observable<ResponseBody> loadPriceSummary(@Query("keywords") String keywords);

    @POST("userClick/save")
    Observable<ResponseData<UserClick>> saveUserClick(@Body UserClick userClick);

    /**
     * Every map entry becomes a query parameter, and Retrofit rejects a null key or value with an
     * exception rather than skipping it.
     */
    @GET("loadAllFocused")
    Observable<ResponseData> loadAllFocused(@QueryMap Map<String, Object> query);

    @GET("error1")
    Observable<ResponseData> error(@Query("error") String error);

    /**
     * All three values go out as query parameters on a GET, so the focus list travels in the URL,
     * and a null userId drops that parameter instead of failing.
     */
    @GET("focusManage")
    Observable<ResponseData<User>> uploadFocus(@Query("focusIds") String focusIds, @Query("userId") Integer userId, @Query("sign") String sign);

    @GET("loadFocused")
    Observable<ResponseData<List<PriceType>>> loadFocused(@Query("userId") Integer userId);

    @GET("config")
    Observable<ResponseData<VersionConfig>> getVersion();

    @GET
    Observable<ResponseBody> farmingList(@Url String url);

    @GET
    Observable<ResponseBody> tupu(@Url String url);

    @GET
    Observable<ResponseBody> tupuPosition(@Url String url);

    @GET
    Observable<ResponseBody> merchantDetail(@Url String url);

    @GET
    Observable<ResponseBody> news(@Url String url);

    /**
     * The query map entries are appended to any query that the supplied URL already carries.
     */
    @GET
    Observable<ResponseBody> farmingDetail(@Url String url, @QueryMap Map<String, Object> query);

    @GET
    Observable<ResponseBody> zhongziType(@Url String url);

    @GET("province")
    Observable<ResponseData<List<Province>>> province();

    /**
     * The DiKuai object is serialized by the registered converter as the POST body, and the reply
     * is read as a ResponseData holding one DiKuai.
     */
    @POST("diKuai")
    Observable<ResponseData<DiKuai>> diKuai(@Body DiKuai diKuai);

    /**
     * The page number is sent as a query parameter, unlike getHarvestPage, which puts it in the
     * path.
     */
    @GET("diKuaiPage")
    Observable<ResponseData<List<DiKuai>>> diKuaiPage(@Query("userId") Integer userId, @Query("pageNum") Integer pageNum);

    @PUT("plantType")
    Observable<ResponseData<PlantType>> plantType(@Body PlantType plantType);

    /**
     * Path values are substituted and URL-encoded, so diKuaiId 7 with end 1 requests
     * plantType/7/1, and a null for either argument makes Retrofit throw instead of sending.
     */
    @GET("plantType/{diKuaiId}/{end}")
    Observable<ResponseData<List<PlantType>>> getPlantTypeByDiKuaiId(@Path("diKuaiId") Integer diKuaiId, @Path("end") Integer end);

    /**
     * Returns one page of TbPriceChandi rows wrapped in MyPagination, and a null province is left
     * out of the query.
     */
    @GET("zhongzi")
    Observable<ResponseData<MyPagination<TbPriceChandi>>> zhongziPrice(@Query("typeId") Integer typeId, @Query("province") String province, @Query("pageNum") Integer pageNum);

    @PUT("harvest")
    Observable<ResponseData<Harvest>> saveOrUpdateHarvest(@Body Harvest harvest);

    @GET("harvest/{dikuaiId}/{pageNum}")
    Observable<ResponseData<List<Harvest>>> getHarvestPage(@Path("dikuaiId") Integer dikuaiId, @Path("pageNum") Integer pageNum);

    @GET("zaLiang")
    Observable<ResponseData<List<ZaLiang>>> zaLiang();

    /**
     * The option map supplies every query parameter; this endpoint pages Price4Week rows, while
     * the monthly one below pages Price4Year rows.
     */
    @GET("fluctuationWarningWeek")
    Observable<ResponseData<MyPagination<Price4Week>>> fluctuationWarningWeek(@QueryMap Map<String, Object> option);

    @GET("fluctuationWarningMonth")
    Observable<ResponseData<MyPagination<Price4Year>>> fluctuationWarningMonth(@QueryMap Map<String, Object> option);

    /**
     * totalFee is an Integer query value, and the response is returned raw, leaving its format to
     * the caller.
     */
    @GET("pay")
    Observable<ResponseBody> pay(@Query("body") String body, @Query("totalFee") Integer totalFee, @Query("userId") Integer userId);

    @POST("saveMerchantVip")
    Observable<ResponseData<MerchantVip>> saveMerchantVip(@Body MerchantVip merchantVip);

    @GET("getMerchantVip")
    Observable<ResponseData<MerchantVip>> getMerchantVip(@Query("userId") Integer userId);

    @GET("buyMerchantVip")
    Observable<ResponseData<User>> buyMerchantVip(@Query("userId") Integer userId);

    @GET("plantProtection")
    Observable<ResponseData<List<DiseaseGreen>>> plantProtection();

    @GET("tupuType")
    Observable<ResponseData<List<Tupu1>>> tupuType();

    /**
     * Declared with ArrayList rather than List, so callers receive the concrete ArrayList type.
     */
    @GET("weatherQdl")
    Observable<ResponseData<ArrayList<Weather>>> weather();

    /**
     * All parameters come from the map, so the caller decides which fields the request carries.
     */
    @GET("generateSuyuan")
    Observable<ResponseData<SuYuan>> generateSuYuan(@QueryMap Map<String, Object> query);

    @GET("suyuanByUserId/{userId}/{pageNum}")
    Observable<ResponseData<MyPagination<SuYuan>>> suyuanByUserId(@Path("userId") Integer userId, @Path("pageNum") Integer pageNum);

    /**
     * Combines a caller-supplied address with a string-only query map, and each entry is appended
     * to that URL.
     */
    @GET
    Observable<ResponseBody> searchBHNew(@Url String serverAddress, @QueryMap HashMap<String, String> queryMap);

    @GET("mrhqType")
    Observable<ResponseBody> mrhqType();

    /**
     * Fetches a fixed resource name relative to the base URL and returns its bytes unparsed, as
     * getProperties below does as well.
     */
    @GET("guard.properties")
    Observable<ResponseBody> getGuardProperties();

    @GET("classifier.json")
    Observable<ResponseBody> getProperties();

    @GET("searchDiseaseByKeyword")
    Observable<ResponseData<List<Disease>>> searchDiseaseByKeyword(@Query("keywords") String keywords);


    /**
     * @param file 需要上传的文件
     */
    @Multipart
    @POST("note/imageUpload")
    Observable<ResponseData<String>> uploadFile(@PartMap Map<String, RequestBody> maps,
                                                @Part MultipartBody.Part file);

    /**
     * Each PartMap entry becomes a form part named by its key, and every element of the list is
     * added as its own part, in list order.
     */
    @POST("uploadFile")
    @Multipart
    Observable<ResponseData> uploadFiles(@PartMap Map<String, RequestBody> map1,
                                         @Part List<MultipartBody.Part> parts);

    @GET("plantProtectionsByName")
    Observable<ResponseData<List<DiseaseGreen>>> plantProtectionsByName(@Query(value = "name") String name);

    @GET("plantProtectionsByTitle")
    Observable<ResponseData<List<PlantDisease>>> plantProtectionsByTitle(@Query("title") String title);

    /**
     * MyPagination is used without a type argument, so the items on the page carry no element type
     * at compile time.
     */
    @GET("plantProtectionList")
    Observable<ResponseData<MyPagination>> plantProtectionList(@Query("productId") Integer productId, @Query("pageNum") Integer pageNum);

    /**
     * Pages HuaFei records by type, and a null type is omitted from the query.
     */
    @GET("huafei")
    Observable<ResponseData<MyPagination<HuaFei>>> huaFei(@Query("type") String type, @Query("pageNum") Integer pageNum);


    /** ===========mgc================*/

    @GET("greenai/mgc")
    Observable<ResponseData<JSONObject>> mgc(@Query("msg") String msg);


}
