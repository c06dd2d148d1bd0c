/*
 * Filters EasyHttp success replies before subclasses see them: a null body goes to onError, while
 * a Resp flagged token-expired opens login and one flagged token-invalid starts a token check,
 * with onResult skipped in both cases.
 */
package com.dalvevel.location.net

import com.github.tos.common.util.Logger
import com.github.tos.http.callback.RequestCallback
import com.dalvevel.location.MyApplication
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.data.entity.Resp
import okhttp3.ResponseBody
import retrofit2.Response

abstract class NetCallback<T> : RequestCallback<T> {
    final override fun onSuccess(
        response: Response<ResponseBody?>,
        data: T?
    ) {
        if (data == null) {
            onError(Throwable("响应数据转换错误"))
            return
        }
        // Only Resp replies are checked for token state; other types go straight to onResult.
        if (data is Resp) {
            if (data.isTokenExpired()) {
                Logger.d("NetCallback", "token过期了")
                ActivityNavigator.openLogin(MyApplication.getInstance())
                return
            }
            if (data.isTokenInvalid()) {
                HttpUtil.checkTokenExpires(false)
                return
            }
        }
        onResult(data)
    }

    abstract fun onResult(result: T)
}
