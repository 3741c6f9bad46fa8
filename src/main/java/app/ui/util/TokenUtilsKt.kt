package app.ui.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**Check if auth token is a gk token
 * since it has an additional property called "gkUsername"
 * @return `true` if auth token is GK token `false` if it is regular user token
 * */
suspend fun isAuthTokenGK(authToken:String):Boolean {
    // Only the presence of "gkUsername" in the payload counts; a blank token gives false.
    return getCoreDecoded(authToken)?.has("gkUsername") ?: false
}

suspend fun isAuthTokenExpired(authToken:String) : Boolean{
    val authTokenDecodedJsonObj = getCoreDecoded(authToken) ?: return true
    // "exp" is in seconds, so the clock is divided by 1000 to match.
    val expiresAt = authTokenDecodedJsonObj.getLong("exp");
    val currentTime =System.currentTimeMillis() / 1000
    // A token whose expiry equals the current second still counts as valid.
    return currentTime > expiresAt
}

suspend fun extractUserIdFromAuthToken(authToken: String) :String?{
    return getCoreDecoded(authToken)?.getJSONArray("aud")?.getString(0)
}

/**
 * Return core part of the decoded token
 * */
suspend fun getCoreDecoded(authToken: String) : JSONObject?{
    if(authToken.isBlank()) return null
    // Expects a dot-separated token; the second segment is the payload.
    val encoded = authToken.split('.')[1]
    val decoded = withContext(Dispatchers.Default) {
        Base64DecodeCoroutine(encoded).decode()
    }
    return JSONObject(decoded)
}
