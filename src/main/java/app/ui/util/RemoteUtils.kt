package app.ui.util

import com.ixvelor.sdk.corev2.utils.ApiErrorException
import com.ixvelor.sdk.corev2.utils.NetworkErrorException
import com.ixvelor.sdk.corev2.utils.NoNetworkException
import java.net.UnknownHostException
import oj.y_2

fun y_2<*>.toApiException(): ApiErrorException {
    return ApiErrorException("Status code ${a.u} for ${a.r.b}")
}

suspend fun <T> serviceResponseWithBaseExceptions(
    block: suspend () -> y_2<T>,
): T {
    val response = callBlockWithExceptions(block)

    if (!response.a()) throw response.toApiException()
    return response.b ?: throw NetworkErrorException("Response body is null")
}

suspend fun <T> serviceResponseWithExceptions(
    block: suspend () -> y_2<T>,
    toException: (code: Int, message: String) -> Throwable?,
): T {
    val response = callBlockWithExceptions(block)

    if (response.a()) return response.b
        ?: throw NetworkErrorException("Response body is null")

    // A failure while reading the error body yields an empty message instead of replacing the
    // status error.
    val error = runCatching { response.c?.m() ?: "" }.getOrElse { "" }
    // A null from toException falls back to the generic status-code exception.
    val exception = toException(response.a.u, error) ?: response.toApiException()
    throw exception
}

suspend fun checkServiceResponseWithEmptyBody(block: suspend () -> y_2<Void>) {
    val response = callBlockWithExceptions(block)
    if (!response.a())
        throw response.toApiException()
}

suspend fun <T> callBlockWithExceptions(block: suspend () -> y_2<T>) =
    try {
        block()
    } catch (e: Throwable) {
        // Searches the whole cause chain, so a wrapped UnknownHostException still maps to
        // NoNetworkException; any other throwable becomes NetworkErrorException.
        val thereIsNetwork = generateSequence(e) { it.cause }.any { it is UnknownHostException }
        if (thereIsNetwork) throw NoNetworkException()
        else throw NetworkErrorException(e)
    }
