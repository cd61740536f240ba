// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search), which no registry serves: only the members the app calls.
// Like the SDK, it asks Baidu's geocoding web service (https://api.map.baidu.com/geocoder, which the hosts setting points
// at the server stand-in, answering from its place records) in the background, and answers the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GeoCoder {

    private static final String SERVICE = "https://api.map.baidu.com/geocoder";

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Asks for the address of the option's point; false when there is no point to ask for. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        HttpUrl url = HttpUrl.get(SERVICE).newBuilder()
                .addQueryParameter("location", option.location.latitude + "," + option.location.longitude)
                .addQueryParameter("radius", String.valueOf(option.radius))
                .addQueryParameter("output", "json").build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(result(SearchResult.ERRORNO.NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ReverseGeoCodeResult result = result(SearchResult.ERRORNO.RESULT_NOT_FOUND);
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if ("OK".equals(json.optString("status"))) {
                        JSONObject found = json.getJSONObject("result");
                        JSONObject component = found.getJSONObject("addressComponent");
                        result.error = SearchResult.ERRORNO.NO_ERROR;
                        result.address = found.optString("formatted_address");
                        result.addressDetail.province = component.optString("province");
                        result.addressDetail.city = component.optString("city");
                        result.addressDetail.district = component.optString("district");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                answer(result);
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult result(SearchResult.ERRORNO error) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.error = error;
        return result;
    }

    private void answer(ReverseGeoCodeResult result) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    /** No answer reaches the listener after this. */
    public void destroy() {
        destroyed = true;
    }
}
