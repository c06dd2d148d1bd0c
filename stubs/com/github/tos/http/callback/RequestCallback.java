// Working replacement of the library interface com.github.tos.http.callback.RequestCallback for this
// build, written from the app's callers. EasyHttp calls it on the main thread.
package com.github.tos.http.callback;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface RequestCallback<T> {
    /** data is the converted body, null when the HTTP status is not 2xx. */
    void onSuccess(Response<ResponseBody> response, T data);

    void onError(Throwable throwable);
}
