/*
 * Adds a product-info header to each request that passes through the OkHttp chain. The header
 * value is built from the fields of the nested AppInfos value on every call. Any failure is
 * rethrown as an IOException.
 */
package com.ixvelor.sdk.corev2.data.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AppInfosInterceptor(val appInfos: AppInfos): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val originalRequest = chain.request()

            val request = originalRequest.newBuilder()
                .addHeader(
                    "X-Mc-ProductInfos",
                    appInfos.header
                )
                .build()

            return chain.proceed(request)
        } catch (e: Throwable) {
            // Wrapping the failure keeps it to the IOException type that OkHttp's call API
            // declares.
            throw IOException(e)
        }
    }

    class AppInfos(
        val product: String,
        val versionName: String,
        val osName: String,
        val osVersion: String,
        val deviceName: String
    ) {
        /**
         * Rebuilt on each read as key=value pairs, each ending in ';', e.g.
         * product=p;version=1.2;os=Android;osVersion=14;deviceName=d;
         */
        val header: String
            get() = buildString {
                append("product="); append(product);
                append(";version="); append(versionName);
                append(";os="); append(osName);
                append(";osVersion="); append(osVersion);
                append(";deviceName="); append(deviceName);
                append(';')
            }
    }
}
