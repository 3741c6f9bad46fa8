/*
 * Stand-in for the app's REST server (see RestServer.kt): accounts. Sign-in and token renewal,
 * forgotten password, the profile (sso/profile), the latest app version, user preferences, push and firebase tokens,
 * user and player records, contacts and the players of a season; and the web sign-in page of the
 * onboarding, which sends the browser back to the app's scheme with the tokens.
 */
package restserver

import com.google.gson.JsonObject
import java.net.URLEncoder

private const val HTML = "text/html; charset=utf-8"

fun accountRoutes(s: Store): List<Route> {
    fun login(name: String, password: String): JsonObject {
        val user = s.userByName(name).firstOrNull { it.str("password") == password } ?: fail(401, "bad credentials")
        if (s.roles(user).isEmpty()) fail(403, "no team")
        return user
    }

    fun federalLogin(c: Call): Reply {
        val user = login(c.bodyObject.need("username"), c.bodyObject.need("password"))
        // An account that has not finished its onboarding only gets an onboarding token.
        if (user.get("onboarded")?.asBoolean == false) return ok(obj("onboardingToken" to s.newId("onboarding")))
        return ok(obj("tokens" to s.issueTokens(user)))
    }

    fun ownUser(c: Call, userId: String) = s.user(userId)?.also {
        if (it !== c.user) fail(403, "not your account")
    } ?: fail(404, "no user $userId")

    fun ownPlayer(c: Call, playerId: String) = s.userOfPlayer(playerId)?.also {
        if (it !== c.user) fail(403, "not your player")
    } ?: fail(404, "no player $playerId")

    fun signInPage(redirect: String, message: String) = """<html><body><p>$message</p>
        <form method="post" action="/sso/web/login"><input type="hidden" name="redirect" value="$redirect"/>
        <input name="username"/><input name="password" type="password"/><button type="submit">OK</button></form></body></html>"""

    return listOf(
        Route("GET", "sso/web/login", false) { c -> Reply(200, bytes = signInPage(c.query["redirect"] ?: "mycoachescrime", "").toByteArray(), type = HTML) },
        Route("POST", "sso/web/login", false) { c ->
            val form = RestServer.query(c.text)
            val redirect = form["redirect"] ?: "mycoachescrime"
            try {
                val tokens = s.issueTokens(login(form["username"].orEmpty(), form["password"].orEmpty()))
                fun enc(v: String) = URLEncoder.encode(v, "UTF-8")
                Reply(302, location = "$redirect://login?token=${enc(tokens.need("jwtToken"))}&refresh=${enc(tokens.need("refreshToken"))}")
            } catch (e: HttpError) {
                Reply(e.status, bytes = signInPage(redirect, e.message.orEmpty()).toByteArray(), type = HTML)
            }
        },
        Route("POST", "login", false) { c ->
            ok(s.issueTokens(login(c.bodyObject.need("principal"), c.bodyObject.need("credential"))))
        },
        Route("POST", "sso/ffescrime/login", false, ::federalLogin),
        Route("POST", "sso/ffhb/login", false, ::federalLogin),
        Route("POST", "sso/ffjda/login", false) { c ->
            // Every account under this name and password, each with its own tokens.
            val accounts = s.userByName(c.bodyObject.need("username")).filter { it.str("password") == c.bodyObject.need("password") }
            if (accounts.isEmpty()) fail(401, "bad credentials")
            ok(obj("users" to accounts.map { u ->
                obj("userId" to u.str("userId"), "firstName" to u.str("firstName"), "lastName" to u.str("lastName"),
                    "roles" to s.roles(u).values.flatten().distinct(),
                    "token" to if (s.roles(u).isEmpty()) null else s.issueTokens(u),
                    "errorCode" to if (s.roles(u).isEmpty()) "NO_CLUB" else null)
            }))
        },
        Route("POST", "sso/refresh-token", false) { c ->
            ok(s.renew(c.bodyObject.need("jwtToken"), c.bodyObject.need("refreshToken")) ?: fail(401, "refresh token refused"))
        },
        Route("POST", "/sso/passwords/forgotten", false) { c ->
            val name = c.bodyObject.need("username")
            if (s.userByName(name).isEmpty()) fail(404, "unknown user")
            s.passwordResets += name
            noContent
        },
        Route("POST", "/sso/users/validity-checker", false) { c ->
            if (s.userByName(c.bodyObject.need("principal")).isEmpty()) fail(404, "unknown user") else noContent
        },
        Route("POST", "/sso/passwords/change", true) { c ->
            if (c.user.str("password") != c.bodyObject.need("oldPassword")) fail(401, "bad credentials")
            c.user.addProperty("password", c.bodyObject.need("newPassword"))
            noContent
        },
        Route("PATCH", "sso/user-principal/change", true) { c ->
            if (c.user.str("password") != c.bodyObject.need("password")) fail(401, "bad credentials")
            val email = c.bodyObject.need("newEmail")
            if (s.userByName(email).any { it !== c.user }) fail(409, "email in use")
            c.user.addProperty("principal", email)
            c.user.addProperty("email", email)
            noContent
        },
        Route("GET", "sso/profile", true) { c -> ok(profile(s, c.user)) },
        Route("GET", "product/app-versions/latest", false) { c ->
            ok(s.all("appVersions").objects().firstOrNull { it.str("product") == c.query["product"] && it.str("os") == c.query["os"] }
                ?: fail(404, "no version of ${c.query["product"]}"))
        },
        Route("POST", "sso/notify/login", true) { c -> c.user.addProperty("lastLogin", System.currentTimeMillis()); noContent },
        Route("POST", "/sso/mobile-tokens", true) { c ->
            val tokens = c.user.list("mobileTokens")
            val token = c.bodyObject.need("firebaseToken")
            if (tokens.strings().none { it == token }) tokens.add(token)
            noContent
        },
        Route("GET", "sso/firebase/token", true) { c ->
            if (c.query["product"] !in setOf("athlete", "pro")) fail(400, "bad product")
            ok(obj("token" to s.firebaseToken(c.user)))
        },
        Route("GET", "sso/user-preferences", true) { c -> ok(c.user.map("preferences")) },
        Route("PATCH", "sso/user-preferences/{key}", true) { c ->
            c.user.map("preferences").add(c.p("key"), c.body)
            noContent
        },
        Route("DELETE", "sso/user-preferences/{key}", true) { c ->
            c.user.map("preferences").remove(c.p("key"))
            noContent
        },
        Route("GET", "product/users/{userId}", true) { c ->
            val u = s.user(c.p("userId")) ?: fail(404, "no user")
            val p = u.map("profile")
            ok(obj("givenName" to u.str("firstName"), "familyName" to u.str("lastName"), "citizenship" to p.get("citizenship"),
                "dateOfBirth" to p.get("dateOfBirth"), "email" to u.str("email"), "locale" to u.str("locale"),
                "principal" to u.str("principal"), "landlineTel" to p.get("landlineTel"), "mobileTel" to p.get("mobileTel")))
        },
        Route("PUT", "product/users/{userId}", true) { c ->
            val u = ownUser(c, c.p("userId"))
            val b = c.bodyObject
            b.str("givenName")?.let { u.addProperty("firstName", it) }
            b.str("familyName")?.let { u.addProperty("lastName", it) }
            b.str("principal")?.let { u.addProperty("principal", it) }
            b.str("locale")?.let { u.addProperty("locale", it) }
            b.str("email")?.let { u.addProperty("email", it); u.map("profile").addProperty("email", it) }
            copyKeys(b, u.map("profile"), "dateOfBirth", "citizenship", "landlineTel", "mobileTel")
            noContent
        },
        Route("GET", "/product/escrime/players/{playerId}", true) { c ->
            ok(playerOutput(s, s.userOfPlayer(c.p("playerId")) ?: fail(404, "no player")))
        },
        Route("PUT", "/product/ffescrime/players/{playerId}", true) { c ->
            val u = ownPlayer(c, c.p("playerId"))
            val b = c.bodyObject
            val player = u.map("player")
            copyKeys(b, player.map("ffescrimeData"), "primaryWeapons", "secondaryPracticals", "laterality", "licenceNumber")
            copyKeys(b, player.map("playerInfo"), "medicalCertificateStatus", "previousClub", "shirtSize", "shortSize",
                "shoeSize", "sportHistory", "scholarshipHistory")
            copyKeys(b, u.map("profile"), "email", "mobileTel", "landlineTel", "citizenship", "licenceNumber")
            b.str("email")?.let { u.addProperty("email", it) }
            if (b.get("picture")?.isJsonObject == true) player.addProperty("hasProfilePicture", true)
            ok(playerOutput(s, u))
        },
        Route("GET", "/search/contacts", true) { c ->
            // Everyone who shares a team with the caller; a coach there is listed as staff.
            val mine = s.roles(c.user)
            ok(s.users.filter { it !== c.user && s.roles(it).keys.any { t -> t in mine } }.map { u ->
                val shared = s.roles(u).filterKeys { it in mine }
                val p = u.map("profile")
                obj("userId" to u.str("userId"), "type" to shared.values.flatten().firstOrNull()?.let { if (it == "coach") "staff" else it },
                    "role" to u.str("role"), "firstName" to u.str("firstName"), "lastName" to u.str("lastName"),
                    "photo" to u.str("photo"), "email" to u.str("email"), "landlinePhoneNumber" to p.str("landlineTel"),
                    "mobilePhoneNumber" to p.str("mobileTel"),
                    "teams" to shared.keys.map { obj("id" to it, "label" to s.team(it)?.str("fullName")) })
            })
        },
        Route("POST", "/product/football-teams/seasons/{seasonId}/players", true) { c ->
            val season = c.p("seasonId")
            // The body names teams: the players of those teams in that season (users with a player record).
            val wanted = c.body.strings().toSet()
            ok(s.users.filter { it.has("playerId") }.map { u ->
                u to playerTeams(s, u).filter { season in s.team(it.str("teamId"))?.get("seasons").strings() }
            }.filter { (_, teams) -> teams.any { it.str("teamId") in wanted } }.map { (u, teams) ->
                val p = u.map("player")
                obj("userId" to u.str("userId"), "playerId" to u.str("playerId"),
                    "status" to (p.map("additionalData").str("status") ?: "apte"), "principal" to u.str("principal"),
                    "firstName" to u.str("firstName"), "lastName" to u.str("lastName"), "locale" to u.str("locale"),
                    "teams" to teams, "groups" to emptyList<Any>(), "profile" to u.map("profile"),
                    "positionIds" to emptyList<Any>(), "international" to (p.get("international")?.asBoolean ?: false),
                    "hasProfilePicture" to (p.get("hasProfilePicture")?.asBoolean ?: false), "federation" to "FFESCRIME")
            })
        },
    )
}

/** sso/profile: the user, the seasons, clubs and teams of its memberships, its rights and media centres. */
fun profile(s: Store, user: JsonObject): JsonObject {
    val roles = s.roles(user)
    val teams = roles.mapNotNull { (id, r) -> s.team(id)?.deepCopy()?.also { it.add("roles", json(r)) } }
    val clubs = s.all("clubs").objects().filter { c -> teams.any { it.str("clubId") == c.str("clubId") } }
    val seasonIds = teams.flatMap { it.get("seasons").strings() }.toSet()
    val acls = clubs.map { club ->
        val clubTeams = teams.filter { it.str("clubId") == club.str("clubId") }
        obj("accountSubscriptionId" to club.str("accountSubscriptionId"), "isAccountOwner" to false, "clubs" to listOf(club.str("clubId")),
            "teams" to clubTeams.map { obj("teamId" to it.str("teamId"), "modules" to it.get("modules")) },
            "organization" to obj("id" to club.str("clubId"), "sportId" to "escrime", "ownedOrganization" to false,
                "modules" to clubTeams.flatMap { it.get("modules").strings() }.distinct(),
                "exerciseSources" to emptyList<Any>(), "poiGroups" to emptyList<Any>()))
    }
    val mediaCenters = user.get("mediaCenters").strings()
    return obj(
        "userProfile" to obj("firstName" to user.str("firstName"), "lastName" to user.str("lastName"),
            "locale" to user.str("locale"), "principal" to user.str("principal"), "email" to user.str("email"),
            "profilePictureUrl" to user.str("photo")),
        "seasons" to s.all("seasons").objects().filter { it.str("id") in seasonIds },
        "clubs" to clubs,
        "teams" to teams.onEach { it.remove("modules") },
        "acls" to acls,
        "theme" to obj(),
        "playerProfile" to user.str("playerId")?.let { obj("playerId" to it) },
        "mediaCenters" to s.all("mediaCenters").objects().filter { it.str("id") in mediaCenters },
    )
}

fun playerTeams(s: Store, u: JsonObject) = s.roles(u).filterValues { "player" in it }.keys.mapNotNull { s.team(it) }.map { t ->
    obj("teamId" to t.str("teamId"), "teamName" to t.str("fullName"), "captain" to false, "isTransferred" to false,
        "clubName" to s.all("clubs").byId(t.str("clubId") ?: "", "clubId")?.str("fullName"))
}

/** PlayerOutput of /product/escrime/players/{id}. */
fun playerOutput(s: Store, u: JsonObject): JsonObject = u.map("player").deepCopy().also { o ->
    copyKeys(u, o, "userId", "principal", "firstName", "lastName", "locale", "playerId", "lastLogin")
    o.add("userProfile", u.map("profile").deepCopy())
    o.add("teams", json(playerTeams(s, u)))
}
