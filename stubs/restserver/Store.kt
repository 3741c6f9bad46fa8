/*
 * Stand-in for the app's REST server (see RestServer.kt): the stored data, seeded from
 * stubs/restserver/seed.json, and the accounts' tokens (JWT-shaped: header.payload.signature,
 * payload {aud:[userId], sub, exp (seconds), gkUsername where the account has one}, HMAC-SHA256
 * signed with a key made at start; refresh tokens are random and used once).
 */
package restserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Store(seed: JsonObject, var tokenSeconds: Long) {
    /** The seed's dates (but the users' own, such as birth dates) are moved by whole weeks so that its "anchorWeek" is the current week. */
    val data: JsonObject = seed.deepCopy().also { d ->
        val anchor = d.remove("anchorWeek")?.asString?.let { LocalDate.parse(it) }
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val weeks = anchor?.let { ChronoUnit.WEEKS.between(it.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)), monday) } ?: 0
        d.entrySet().forEach { datesToMillis(it.value, if (it.key == "users") 0 else weeks) }
    }
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val refreshTokens = HashMap<String, String>()
    private var counter = 0

    /** Password-reset requests accepted so far (the mails a real server would send). */
    val passwordResets = ArrayList<String>()

    fun all(name: String): JsonArray = data.list(name)

    val users get() = all("users").objects()

    fun user(id: String?) = users.firstOrNull { it.str("userId") == id }

    fun userOfPlayer(playerId: String?) = users.firstOrNull { it.str("playerId") == playerId }

    fun userByName(name: String) = users.filter { it.str("principal").equals(name, true) || it.str("username") == name }

    fun newId(prefix: String) = prefix + "-" + (++counter) + "-" + UUID.randomUUID().toString().take(8)

    /** The user's team memberships: team id -> roles ("player", "coach", ...). */
    fun roles(user: JsonObject): Map<String, List<String>> =
        user.map("teams").entrySet().associate { it.key to it.value.strings() }

    fun team(id: String?) = all("teams").byId(id ?: "", "teamId")

    fun isCoach(user: JsonObject, teamId: String?) = "coach" in roles(user)[teamId].orEmpty()

    fun membersOf(teamId: String?) = users.filter { teamId in roles(it).keys }

    // ---- tokens ----

    fun issueTokens(user: JsonObject): JsonObject {
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = user.need("userId")
        return obj("jwtToken" to jwt(user), "refreshToken" to refresh)
    }

    private fun jwt(user: JsonObject): String {
        val payload = obj(
            "aud" to listOf(user.need("userId")), "sub" to user.str("principal"),
            "iat" to System.currentTimeMillis() / 1000, "exp" to System.currentTimeMillis() / 1000 + tokenSeconds,
            "gkUsername" to user.str("gkUsername")
        )
        val body = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64(payload.toString().toByteArray())
        return body + "." + signature(body)
    }

    /** A Firebase custom token: its "uid" claim is the user the messenger signs in as. */
    fun firebaseToken(user: JsonObject): String {
        val body = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64(obj("uid" to user.need("userId")).toString().toByteArray())
        return body + "." + signature(body)
    }

    /** The user a token was issued to; null when it is malformed, forged or (unless [allowExpired]) expired. */
    fun userOfToken(token: String, allowExpired: Boolean = false): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        if (!MessageDigest.isEqual(signature(parts[0] + "." + parts[1]).toByteArray(), parts[2].toByteArray())) return null
        val payload = runCatching { JsonParser.parseString(String(Base64.getDecoder().decode(parts[1]))).asJsonObject }
            .getOrNull() ?: return null
        if (!allowExpired && (payload.num("exp") ?: 0) < System.currentTimeMillis() / 1000) return null
        return user(payload.get("aud").strings().firstOrNull())
    }

    /** Renews a pair: the refresh token must be the one issued with this user's token, and is then spent. */
    fun renew(jwtToken: String, refreshToken: String): JsonObject? {
        val user = userOfToken(jwtToken, allowExpired = true) ?: return null
        if (refreshTokens[refreshToken] != user.str("userId")) return null
        refreshTokens.remove(refreshToken)
        return issueTokens(user)
    }

    // The app decodes the payload with a standard (not URL-safe) Base64 decoder.
    private fun b64(bytes: ByteArray) = Base64.getEncoder().withoutPadding().encodeToString(bytes)

    // Only the server reads the signature: URL-safe, so tokens pass in redirect URLs unchanged.
    private fun signature(text: String): String = Base64.getUrlEncoder().withoutPadding().encodeToString(
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(text.toByteArray()))

    companion object {
        fun load(file: File, tokenSeconds: Long) =
            Store(JsonParser.parseString(file.readText()).asJsonObject, tokenSeconds)
    }
}
