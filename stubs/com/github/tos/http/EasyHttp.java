// Working replacement of the library class com.github.tos.http.EasyHttp for this build, written from
// the app's callers: asynchronous GET, form POST and JSON POST through OkHttp, the body converted with
// the given converter, the callback run on the main thread.
package com.github.tos.http;

import android.os.Handler;
import android.os.Looper;

import com.github.tos.http.callback.RequestCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public final class EasyHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private EasyHttp() {
    }

    public static <T> void enqueueGet(Configuration configuration, String url,
                                      Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        enqueue(configuration, new Request.Builder().url(url), converter, callback);
    }

    public static <T> void enqueuePostForm(Configuration configuration, String url, Map<String, ?> params,
                                           Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(configuration, new Request.Builder().url(url).post(form.build()), converter, callback);
    }

    public static <T> void enqueuePostJson(Configuration configuration, String url, String json,
                                           Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        enqueue(configuration, new Request.Builder().url(url).post(RequestBody.create(JSON, json)),
                converter, callback);
    }

    private static <T> void enqueue(Configuration configuration, Request.Builder request,
                                    Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        for (Map.Entry<String, String> header : configuration.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        OkHttpClient client = CLIENT.newBuilder().callTimeout(configuration.callTimeout, TimeUnit.SECONDS).build();
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (ResponseBody body = raw.body()) {
                    // The body is read once here, then handed on as fresh copies.
                    MediaType type = body.contentType();
                    byte[] bytes = body.bytes();
                    okhttp3.Response rawWithoutBody = raw.newBuilder().body(null).build();
                    Response<ResponseBody> response;
                    T data;
                    if (raw.isSuccessful()) {
                        response = Response.success(ResponseBody.create(type, bytes), rawWithoutBody);
                        data = converter.convert(ResponseBody.create(type, bytes));
                    } else {
                        response = Response.error(ResponseBody.create(type, bytes), rawWithoutBody);
                        data = null;
                    }
                    main.post(() -> callback.onSuccess(response, data));
                } catch (Throwable t) {
                    main.post(() -> callback.onError(t));
                }
            }
        });
    }
}
