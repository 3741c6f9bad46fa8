/*
 * Wraps Retrofit calls so that failures surface as SDK exceptions. callBlockWithExceptions turns
 * anything thrown by the call into NoNetworkException or NetworkErrorException. The checkers then
 * turn a non-success status into ApiErrorException or a caller-chosen error, and a null success
 * body into NetworkErrorException.
 */
package app.ui.util

import com.ixvelor.sdk.corev2.utils.ApiErrorException
import com.ixvelor.sdk.corev2.utils.NetworkErrorException
import com.ixvelor.sdk.corev2.utils.NoNetworkException
import java.net.UnknownHostException
import retrofit2.Response

fun Response<*>.toApiException(): ApiErrorException {
    return ApiErrorException("Status code ${raw().code} for ${raw().request.url}")
}

suspend fun <T> serviceResponseWithBaseExceptions(
    block: suspend () -> Response<T>,
): T {
    val response = callBlockWithExceptions(block)

    if (!response.isSuccessful) throw response.toApiException()
    return response.body() ?: throw NetworkErrorException("Response body is null")
}

suspend fun <T> serviceResponseWithExceptions(
    block: suspend () -> Response<T>,
    toException: (code: Int, message: String) -> Throwable?,
): T {
    val response = callBlockWithExceptions(block)

    if (response.isSuccessful) return response.body()
        ?: throw NetworkErrorException("Response body is null")

    // A failure while reading the error body falls back to an empty string, so the mapping still
    // runs.
    val error = runCatching { response.errorBody()?.string() ?: "" }.getOrElse { "" }
    // A null from toException selects the default exception, which carries the status code and
    // URL.
    val exception = toException(response.code(), error) ?: response.toApiException()
    throw exception
}

suspend fun checkServiceResponseWithEmptyBody(block: suspend () -> Response<Void>) {
    val response = callBlockWithExceptions(block)
    if (!response.isSuccessful)
        throw response.toApiException()
}

suspend fun <T> callBlockWithExceptions(block: suspend () -> Response<T>) =
    try {
        block()
    } catch (e: Throwable) {
        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth still
        // counts as having no network.
        val thereIsNetwork = generateSequence(e) { it.cause }.any { it is UnknownHostException }
        if (thereIsNetwork) throw NoNetworkException()
        else throw NetworkErrorException(e)
    }
