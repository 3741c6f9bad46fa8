/*
 * Checks the helpers that turn a Retrofit call into a value or one of the app's exceptions:
 * serviceResponseWithBaseExceptions, checkServiceResponseWithEmptyBody,
 * serviceResponseWithExceptions and callBlockWithExceptions. Responses are built by hand with
 * Retrofit's Response.success and Response.error, so no server or network is involved. thrown runs
 * each suspending block to its end and returns what it threw.
 */
package app.ui.util

import com.ixvelor.sdk.corev2.utils.ApiErrorException
import com.ixvelor.sdk.corev2.utils.NetworkErrorException
import com.ixvelor.sdk.corev2.utils.NoNetworkException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.io.IOException
import java.net.UnknownHostException

/** How every repository turns a Retrofit call into a value or one of the app's exceptions. */
class RemoteUtilsTest {

    /**
     * Builds an error Response with the given status and a plain text body. The raw response
     * carries the request URL, which ends up in the ApiErrorException message. code must be
     * outside 200 to 299, because Response.error rejects a successful raw response.
     */
    private fun error(code: Int, body: String = "") = Response.error<String>(
        body.toResponseBody("text/plain".toMediaType()),
        okhttp3.Response.Builder()
            .request(Request.Builder().url("http://127.0.0.1/product/exercises-v2/x").build())
            .protocol(Protocol.HTTP_1_1).code(code).message("m").build()
    )

    /**
     * runBlocking lets a plain test run a suspend block. A block that returns instead of throwing
     * fails the test with an AssertionError.
     */
    private fun <T> thrown(block: suspend () -> T): Throwable =
        runCatching { runBlocking { block() } }.exceptionOrNull() ?: throw AssertionError("nothing thrown")

    @Test
    fun statusAndBodyRules() {
        assertEquals("ok", runBlocking { serviceResponseWithBaseExceptions { Response.success("ok") } })
        val api = thrown { serviceResponseWithBaseExceptions { error(404) } }
        assertTrue(api is ApiErrorException)
        // The message is built from the status code and the request URL.
        assertEquals("Status code 404 for http://127.0.0.1/product/exercises-v2/x", api.message)
        // A 2xx answer without a body is a network error, not a value.
        assertTrue(thrown { serviceResponseWithBaseExceptions { Response.success<String>(null) } } is NetworkErrorException)
        // An empty-body call only checks the status.
        runBlocking { checkServiceResponseWithEmptyBody { Response.success<Void>(null) } }
        // This Response.error overload builds its own raw response, so only the 500 status is
        // checked.
        assertTrue(thrown { checkServiceResponseWithEmptyBody { Response.error<Void>(500, "".toResponseBody()) } } is ApiErrorException)
    }

    @Test
    fun transportFailures() {
        // An unknown host anywhere in the cause chain means no network.
        val wrapped = IOException("call failed", UnknownHostException("127.0.0.1"))
        assertTrue(thrown { callBlockWithExceptions<String> { throw wrapped } } is NoNetworkException)
        val other = thrown { callBlockWithExceptions<String> { throw IOException("reset") } }
        assertTrue(other is NetworkErrorException)
        // Any other I/O failure becomes a NetworkErrorException that keeps the original exception
        // as its cause.
        assertEquals("reset", other.cause?.message)
    }

    @Test
    fun errorBodyMapping() {
        val mapped = IllegalStateException("bad credentials")
        var seen: Pair<Int, String>? = null
        val result = thrown {
            // The mapping lambda gets the status code and the error body text. Whatever exception
            // it returns is the one thrown.
            serviceResponseWithExceptions({ error(401, "wrong password") }) { code, message ->
                seen = code to message
                mapped
            }
        }
        // assertSame shows the mapped exception itself is thrown, not wrapped in another one.
        assertSame(mapped, result)
        assertEquals(401 to "wrong password", seen)
        // A null mapping falls back to the status-code exception.
        assertTrue(thrown { serviceResponseWithExceptions({ error(403) }) { _, _ -> null } } is ApiErrorException)
    }
}
