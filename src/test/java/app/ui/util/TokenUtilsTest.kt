/*
 * Checks the token helpers with hand-built tokens. token puts a JSON payload, Base64-encoded
 * without padding, between placeholder header and signature parts, so only the payload matters.
 * now is the current time in epoch seconds, the unit of the exp claim.
 */
package app.ui.util

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64

/** The JWT reading that splash routing, token renewal and signed document URLs rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenUtilsTest {

    private fun token(payload: String) =
        "h." + Base64.getEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".s"

    private val now get() = System.currentTimeMillis() / 1000

    @Test
    fun expiry() = runBlocking {
        // Ten seconds past exp counts as expired, and an hour before it does not.
        assertTrue(isAuthTokenExpired(token("""{"exp":${now - 10}}""")))
        assertFalse(isAuthTokenExpired(token("""{"exp":${now + 3600}}""")))
        // A blank token has no payload and counts as expired.
        assertTrue(isAuthTokenExpired(""))
    }

    @Test
    fun claims() = runBlocking {
        // Of these tokens, only the one carrying gkUsername counts as GK. The user id comes from
        // the first entry of the aud array.
        val gk = token("""{"aud":["user-1","other"],"gkUsername":"gk","exp":1}""")
        assertTrue(isAuthTokenGK(gk))
        assertFalse(isAuthTokenGK(token("""{"aud":["user-2"]}""")))
        assertFalse(isAuthTokenGK(""))
        assertEquals("user-1", extractUserIdFromAuthToken(gk))
        assertNull(extractUserIdFromAuthToken(""))
    }
}
