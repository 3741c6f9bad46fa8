/*
 * Stand-in for the app's REST server (see RestServer.kt): the calendar. Events of all kinds are
 * kept in one list ("events"; "eventType" is the calendar type: game, training, event,
 * playersession, playermonitoring); the calendar search, convocations, ratings, questionnaires
 * and answers, trainings, player sessions and monitoring events all read and write it.
 */
package restserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Calendar type names as the app's EventType constants are sent in the search's "type" list. */
private val EVENT_TYPES = mapOf(
    "GAME" to "game", "TRAINING_SESSION" to "training", "EXTRA_SPORTIVE" to "event", "COURSE" to "course",
    "BIRTHDAY" to "birthday", "USER_REVIEW" to "userreview", "PLAYER_MONITORING" to "playermonitoring",
    "PLAYER_SESSION" to "playersession", "UNKNOWN" to "unknown",
)

fun calendarRoutes(s: Store): List<Route> {
    val events = s.all("events")

    fun event(id: String, type: String? = null) =
        events.byId(id)?.takeIf { type == null || it.str("eventType") == type } ?: fail(404, "no event $id")

    fun visible(u: JsonObject, e: JsonObject): Boolean {
        val team = e.str("teamId")
        if (team !in s.roles(u).keys) return false
        return !e.has("playerIds") || u.str("playerId") in e.get("playerIds").strings() || s.isCoach(u, team)
    }

    fun questionnaire(id: String?) = s.all("questionnaires").byId(id ?: "")

    /** The question of a questionnaire that an answer id (or a free-text question id) belongs to. */
    fun questionOf(e: JsonObject, answerId: String): Pair<JsonObject, JsonObject>? =
        e.list("questionnaires").objects().mapNotNull { questionnaire(it.str("id"))?.let { q -> it to q } }
            .flatMap { (ref, q) -> q.list("questions").objects().map { ref to it } }
            .firstOrNull { (_, q) -> q.str("id") == answerId || q.list("answers").objects().any { it.str("id") == answerId } }

    fun answered(e: JsonObject, playerId: String?, questionnaireId: String?) =
        e.map("answers").get(playerId ?: "")?.asJsonArray?.objects().orEmpty()
            .any { questionOf(e, it.need("id"))?.first?.str("id") == questionnaireId }

    /** CalendarEventResponse of an event, as [u] sees it. */
    fun calendarEvent(u: JsonObject, e: JsonObject): JsonObject {
        val type = e.str("eventType")
        val pid = u.str("playerId")
        val key = if (type == "event") u.str("userId") else pid
        val team = s.team(e.str("teamId"))
        val data = obj(
            "location" to e.str("location"), "description" to e.str("description"),
            "team" to team?.let { obj("id" to it.str("teamId"), "name" to it.str("fullName")) },
            "playerId" to pid, "ratingPlayer" to e.map("ratings").get(pid ?: ""),
            "invitationStatus" to e.map("convocations").get(key ?: ""),
            "playerInstructions" to e.str("playerInstructions"),
            "questionnaires" to e.list("questionnaires").objects().map {
                obj("id" to it.str("id"), "type" to it.str("type"), "participation" to answered(e, pid, it.str("id")))
            },
            "analytics" to e.get("analytics"), "sessionType" to (e.str("sessionType") ?: e.str("type")),
            "recurrentEventId" to e.str("recurrentEventId"),
        )
        if (type == "event") {
            data.add("userId", e.get("organiserId"))
            data.add("invitedUsers", json(s.membersOf(e.str("teamId")).map {
                obj("user" to obj("id" to it.str("userId"), "principal" to it.str("principal"),
                    "firstName" to it.str("firstName"), "lastName" to it.str("lastName")),
                    "status" to (e.map("convocations").str(it.need("userId")) ?: "PENDING"))
            }))
        }
        if (type == "playersession") s.userOfPlayer(e.get("playerIds").strings().firstOrNull())?.let {
            data.add("playerSession", obj("firstName" to it.str("firstName"), "lastName" to it.str("lastName")))
        }
        return obj("id" to e.str("id"), "type" to type, "label" to e.str("label"), "startDate" to e.get("startDate"),
            "endDate" to e.get("endDate"), "attendanceReasonId" to e.map("attendance").get(pid ?: ""),
            "target" to if (s.isCoach(u, e.str("teamId"))) "coach" else "player", "additionalData" to data)
    }

    fun convocation(type: String, keyIsUser: Boolean) = { c: Call ->
        val e = event(c.p("eventId"), type)
        val who = c.p(if (keyIsUser) "userId" else "playerId")
        val self = c.user.str(if (keyIsUser) "userId" else "playerId") == who
        if (!visible(c.user, e) || !(self || s.isCoach(c.user, e.str("teamId")))) fail(403, "not invited")
        e.map("convocations").addProperty(who, c.bodyObject.need("value"))
        noContent
    }

    /** The team and season of a path, checked against the caller; coachOnly for what only staff may do. */
    fun teamSeason(c: Call, coachOnly: Boolean): Pair<String, String> {
        val team = s.team(c.p("teamId")) ?: fail(404, "no team")
        if (c.p("seasonId") !in team.get("seasons").strings()) fail(404, "no season ${c.p("seasonId")} in team")
        val roles = s.roles(c.user)[c.p("teamId")] ?: fail(403, "not in team")
        if (coachOnly && "coach" !in roles) fail(403, "coach only")
        return c.p("teamId") to c.p("seasonId")
    }

    fun inTeamSeason(c: Call, type: String, idParam: String) = event(c.p(idParam), type).also {
        teamSeason(c, coachOnly = false)
        if (it.str("teamId") != c.p("teamId") || it.str("seasonId") != c.p("seasonId")) fail(404, "not in this team and season")
    }

    fun endDate(e: JsonObject) = e.addProperty("endDate", e.need("startDate").toLong() + 60_000L * (e.num("duration") ?: 60))

    fun questionnaireRefs(id: String?, phase: String) = if (id == null) emptyList() else listOf(obj("id" to id, "type" to phase))

    /** Writes a TrainingSessionInput into an event record. */
    fun writeTraining(e: JsonObject, b: JsonObject) {
        copyKeys(b, e, "type", "theme", "duration", "questionnaireId", "rpePre", "rpePost", "comment", "playerInstructions",
            "exercises", "players", "booking", "location", "recurrentEventId", "tagIds", "mainThemeId", "invitePlayers")
        e.add("startDate", b.get("date") ?: fail(400, "missing field date"))
        endDate(e)
        val typeLabel = s.data.map("trainingTypes").list("types").byId(e.str("type") ?: "")?.str("label")
        e.addProperty("label", e.str("theme") ?: typeLabel ?: "Training")
        e.add("questionnaires", json(questionnaireRefs(e.str("questionnaireId"), "POST")))
        val conv = e.map("convocations")
        if (e.get("invitePlayers")?.asBoolean != false) e.list("players").objects().forEach {
            if (!conv.has(it.need("playerId"))) conv.addProperty(it.need("playerId"), "PENDING")
        }
    }

    fun trainingOutput(e: JsonObject): JsonObject {
        val out = obj("id" to e.str("id"), "date" to e.get("startDate"), "teamId" to e.str("teamId"),
            "defaultQuestionnaireId" to e.str("questionnaireId"), "isPlayerSession" to false, "tags" to emptyList<Any>())
        copyKeys(e, out, "type", "theme", "duration", "questionnaireId", "rpePre", "rpePost", "comment", "playerInstructions",
            "location", "recurrentEventId", "invitePlayers")
        out.add("exercises", json(e.list("exercises").objects().map { x ->
            obj("id" to x.str("id"), "duration" to x.get("duration"), "order" to x.get("order"), "tags" to emptyList<Any>(),
                "title" to s.all("exercises").byId(x.need("id"))?.map("base")?.str("title"))
        }))
        out.add("players", json(e.list("players").objects().map { a ->
            val u = s.userOfPlayer(a.str("playerId"))
            a.deepCopy().also {
                it.addProperty("firstName", u?.str("firstName")); it.addProperty("lastName", u?.str("lastName"))
                it.add("ratingPlayer", e.map("ratings").get(a.need("playerId")))
            }
        }))
        return out
    }

    fun playerSessionOutput(e: JsonObject): JsonObject {
        val u = s.userOfPlayer(e.get("playerIds").strings().firstOrNull())
        return obj("id" to e.str("id"), "date" to e.get("startDate"), "teamId" to e.str("teamId"), "seasonId" to e.str("seasonId"),
            "type" to e.str("type"), "theme" to e.str("theme"), "duration" to e.get("duration"),
            "questionnaireId" to e.str("questionnaireId"),
            "playerInformations" to obj("playerId" to u?.str("playerId"), "firstName" to u?.str("firstName"), "lastName" to u?.str("lastName")))
    }

    fun writePlayerSession(e: JsonObject, b: JsonObject) {
        copyKeys(b, e, "type", "theme", "duration", "questionnaireId")
        e.add("startDate", b.get("date") ?: fail(400, "missing field date"))
        e.addProperty("sessionType", b.need("type"))
        e.addProperty("label", e.str("theme") ?: e.str("type"))
        endDate(e)
        e.add("questionnaires", json(questionnaireRefs(e.str("questionnaireId"), "POST")))
    }

    fun monitoringOutput(e: JsonObject) = obj("id" to e.str("id"), "createdBy" to e.str("createdBy"),
        "playerInfos" to e.get("playerIds").strings().associateWith { pid ->
            s.userOfPlayer(pid)?.let { obj("id" to it.str("userId"), "firstName" to it.str("firstName"), "lastName" to it.str("lastName")) }
        }, "type" to e.str("type"), "date" to e.get("startDate"), "duration" to e.get("duration"),
        "questionnaireId" to e.str("questionnaireId"), "title" to e.str("label"), "description" to e.str("description"),
        "recurrentEventId" to e.str("recurrentEventId"))

    fun writeMonitoring(e: JsonObject, b: JsonObject) {
        copyKeys(b, e, "type", "duration", "questionnaireId", "description", "recurrentEventId")
        e.add("startDate", b.get("date") ?: fail(400, "missing field date"))
        e.addProperty("label", b.need("title"))
        e.add("playerIds", b.get("players") ?: fail(400, "missing field players"))
        endDate(e)
        e.add("questionnaires", json(questionnaireRefs(e.str("questionnaireId"), "POST")))
    }

    fun create(c: Call, type: String, write: (JsonObject, JsonObject) -> Unit): JsonObject {
        val e = obj("id" to s.newId(type), "eventType" to type, "teamId" to c.p("teamId"), "seasonId" to c.p("seasonId"),
            "createdBy" to c.user.str("userId"))
        write(e, c.bodyObject)
        events.add(e)
        return e
    }

    fun delete(e: JsonObject): Reply { events.remove(e); return noContent }

    fun deleteSeries(c: Call, type: String): Reply {
        val (team, season) = teamSeason(c, coachOnly = type != "playersession")
        val series = events.objects().filter {
            it.str("eventType") == type && it.str("recurrentEventId") == c.p("recurrentId") && it.str("teamId") == team && it.str("seasonId") == season
        }
        if (series.isEmpty()) fail(404, "no series ${c.p("recurrentId")}")
        series.forEach { events.remove(it) }
        return noContent
    }

    fun questionnaireOf(c: Call, type: String): Reply {
        val e = event(c.p("eventId"), type)
        if (!visible(c.user, e)) fail(403, "not invited")
        if (e.list("questionnaires").objects().none { it.str("id") == c.p("qId") }) fail(404, "no such questionnaire for this event")
        val q = (questionnaire(c.p("qId")) ?: fail(404, "no questionnaire")).deepCopy()
        // QuestionnaireOutput: each question and answer carries its (possibly empty) translations.
        q.list("questions").objects().flatMap { it.list("answers").objects() + it }
            .filter { !it.has("translations") }.forEach { it.add("translations", obj()) }
        return ok(q)
    }

    /** QuestionnaireAnswers: the event's questions with every player's answers and the response rates. */
    fun answersOf(c: Call, type: String): Reply {
        val e = event(c.p("eventId"), type)
        if (e.str("teamId") != c.p("teamId") || !visible(c.user, e)) fail(404, "no event in this team")
        val refs = e.list("questionnaires").objects()
        val first = questionnaire(refs.firstOrNull()?.str("id")) ?: fail(404, "no questionnaire for this event")
        val players = s.membersOf(e.str("teamId")).filter { "player" in s.roles(it)[e.str("teamId")].orEmpty() }
            .filter { !e.has("playerIds") || it.str("playerId") in e.get("playerIds").strings() }
        val given = e.map("answers")
        val questions = refs.flatMap { ref ->
            questionnaire(ref.str("id"))?.list("questions")?.objects().orEmpty().map { q ->
                val ids = q.list("answers").objects().map { it.str("id") } + q.str("id")
                val byPlayer = given.entrySet().associate { (pid, list) -> pid to list.asJsonArray.objects().filter { it.str("id") in ids } }
                    .filterValues { it.isNotEmpty() }
                obj("id" to q.str("id"), "category" to (q.str("category") ?: ""), "phase" to ref.str("type"),
                    "sequence" to q.get("sequence"), "shortText" to q.str("shortText"), "text" to q.str("longText"),
                    "type" to q.str("type"), "playerAnswers" to byPlayer, "playerAnswersNew" to byPlayer,
                    "answers" to q.list("answers").objects().associate {
                        it.need("id") to obj("numericalValue" to it.get("numericalValue"), "shortText" to it.str("shortText"),
                            "text" to it.str("longText"), "color" to it.str("color"), "sequence" to it.get("sequence"),
                            "alert" to (it.get("alert")?.asBoolean ?: false))
                    })
            }
        }
        fun rate(phase: String) = refs.firstOrNull { it.str("type") == phase }?.let { ref ->
            if (players.isEmpty()) 0 else 100 * players.count { answered(e, it.str("playerId"), ref.str("id")) } / players.size
        }
        return ok(obj(
            "questionnaire" to obj("id" to first.str("id"), "context" to first.str("context"), "label" to first.str("name"), "typeId" to first.str("type")),
            "players" to players.map { obj("playerId" to it.str("playerId"), "firstname" to it.str("firstName"), "lastname" to it.str("lastName"), "userId" to it.str("userId")) },
            "questions" to questions, "responseRate" to obj("pre" to rate("PRE"), "post" to rate("POST"))))
    }

    fun postAnswers(c: Call, type: String): Reply {
        val e = event(c.p("eventId"), type)
        if (!visible(c.user, e)) fail(403, "not invited")
        val b = c.bodyObject
        val pid = b.str("playerId") ?: c.user.str("playerId") ?: fail(400, "no player")
        if (pid != c.user.str("playerId") && !s.isCoach(c.user, e.str("teamId"))) fail(403, "not your answers")
        val posted = b.list("playerAnswers").objects()
        if (posted.isEmpty()) fail(400, "no answers")
        val questions = posted.map { questionOf(e, it.need("id"))?.second?.str("id") ?: fail(400, "unknown answer ${it.str("id")}") }.toSet()
        val list = e.map("answers").list(pid)
        // New answers replace this player's earlier answers to the same questions.
        list.objects().filter { questionOf(e, it.need("id"))?.second?.str("id") in questions }.forEach { list.remove(it) }
        posted.forEach { list.add(obj("id" to it.str("id"), "text" to it.str("text"), "createdAt" to System.currentTimeMillis())) }
        return noContent
    }

    val seasonPath = "product/football-teams/{teamId}/seasons/{seasonId}"
    return listOf(
        Route("GET", "search/calendar/users/{userId}", true) { c ->
            if (c.user.str("userId") != c.p("userId")) fail(403, "not your calendar")
            val from = queryDate(c.query["startDate"], false) ?: fail(400, "missing startDate")
            val to = queryDate(c.query["endDate"], true) ?: fail(400, "missing endDate")
            val types = c.query["type"]?.split(',')?.filter { it.isNotBlank() }?.map { EVENT_TYPES[it] ?: it }?.toSet()
            val season = c.query["season"]
            ok(events.objects().filter { e ->
                val start = e.num("startDate") ?: 0
                start in from..to && (types == null || e.str("eventType") in types) &&
                    (season == null || e.str("seasonId") == season) && visible(c.user, e)
            }.sortedBy { it.num("startDate") }.map { calendarEvent(c.user, it) })
        },
        Route("POST", "product/convocations/game/{eventId}/player/{playerId}", true, convocation("game", false)),
        Route("POST", "product/convocations/training/{eventId}/player/{playerId}", true, convocation("training", false)),
        Route("POST", "product/convocations/event/{eventId}/users/{userId}", true, convocation("event", true)),
        // Parse's REST query of the analytics redirections (the app's Parse server address points here): the Android
        // SDK sends a query as a POST whose JSON body carries "_method": "GET" and the where clause
        Route("POST", "parse/classes/AnalyticsRedirection", false) { c ->
            val where = c.bodyObject.get("where")?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }
                ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            // Each where key matches only by plain equality, so an operator object such as $in or
            // $exists never matches. The limit, skip, order and count fields of the body are
            // ignored. Parse Server applies those operators and options.
            ok(obj("results" to s.all("analyticsRedirections").objects().filter { r -> where.entrySet().all { (k, v) -> r.get(k) == v } }))
        },
        Route("PATCH", "product/football-teams/{teamId}/trainings/{eventId}/player-ratings", true) { c ->
            val e = event(c.p("eventId"))
            if (e.str("teamId") != c.p("teamId") || !visible(c.user, e)) fail(404, "no event in this team")
            val pid = c.user.str("playerId") ?: fail(403, "not a player")
            c.bodyObject.get("ratingPlayer")?.takeUnless { it.isJsonNull }?.let { e.map("ratings").add(pid, it) }
                ?: e.map("ratings").remove(pid)
            noContent
        },

        // trainings
        Route("GET", "$seasonPath/training-tags-recommendation", true) { c ->
            val (team, season) = teamSeason(c, coachOnly = false)
            val before = queryDate(c.query["date"], true) ?: Long.MAX_VALUE
            ok(events.objects().filter { it.str("eventType") == "training" && it.str("teamId") == team && it.str("seasonId") == season && (it.num("startDate") ?: 0) <= before }
                .flatMap { it.get("tagIds").strings() }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { it.key })
        },
        Route("GET", "product/training-types", true) { ok(s.data.map("trainingTypes")) },
        Route("GET", "$seasonPath/trainings/{trainingId}", true) { c -> ok(trainingOutput(inTeamSeason(c, "training", "trainingId"))) },
        Route("POST", "$seasonPath/trainings", true) { c ->
            teamSeason(c, coachOnly = true)
            val e = create(c, "training", ::writeTraining)
            ok(c.bodyObject.deepCopy().also { it.addProperty("id", e.str("id")) })
        },
        Route("PUT", "$seasonPath/trainings/{trainingId}", true) { c ->
            teamSeason(c, coachOnly = true); writeTraining(inTeamSeason(c, "training", "trainingId"), c.bodyObject); noContent
        },
        Route("DELETE", "$seasonPath/trainings/{trainingId}", true) { c ->
            teamSeason(c, coachOnly = true); delete(inTeamSeason(c, "training", "trainingId"))
        },
        Route("DELETE", "$seasonPath/recurrent-trainings/{recurrentId}", true) { c -> deleteSeries(c, "training") },
        Route("GET", "product/training-sessions/{trainingId}/convocations", true) { c ->
            ok(event(c.p("trainingId"), "training").map("convocations").entrySet().map { obj("footballPlayerId" to it.key, "invitationStatus" to it.value) })
        },
        Route("GET", "product/training-sessions/{trainingId}/rating", true) { c ->
            ok(obj("trainingRatings" to event(c.p("trainingId"), "training").list("staffRatings")))
        },
        Route("POST", "product/training-sessions/{trainingId}/rating", true) { c ->
            val e = event(c.p("trainingId"), "training")
            val from = c.bodyObject.need("fromUserHrefId")
            // A user rates a training as "/users/{id}": their own rating, or anyone's for the coach.
            if (!visible(c.user, e) || (from != "/users/" + c.user.str("userId") && !s.isCoach(c.user, e.str("teamId")))) fail(403, "not your rating")
            val list = e.list("staffRatings")
            list.objects().filter { it.str("fromUserHrefId") == from }.forEach { list.remove(it) }
            if (c.bodyObject.get("rating")?.isJsonNull == false) list.add(obj("fromUserHrefId" to from, "rating" to c.bodyObject.get("rating")))
            noContent
        },

        // player sessions
        Route("POST", "$seasonPath/player-sessions", true) { c ->
            teamSeason(c, coachOnly = false)
            val pid = c.user.str("playerId") ?: fail(403, "not a player")
            ok(playerSessionOutput(create(c, "playersession") { e, b -> e.add("playerIds", json(listOf(pid))); writePlayerSession(e, b) }))
        },
        Route("GET", "$seasonPath/player-sessions/{sessionId}", true) { c -> ok(playerSessionOutput(inTeamSeason(c, "playersession", "sessionId"))) },
        Route("PUT", "$seasonPath/player-sessions/{sessionId}", true) { c ->
            val e = inTeamSeason(c, "playersession", "sessionId")
            if (!visible(c.user, e)) fail(403, "not your session")
            writePlayerSession(e, c.bodyObject); noContent
        },
        Route("DELETE", "$seasonPath/player-sessions/{sessionId}", true) { c ->
            val e = inTeamSeason(c, "playersession", "sessionId")
            if (!visible(c.user, e)) fail(403, "not your session")
            delete(e)
        },

        // monitoring events
        Route("GET", "/product/monitoring-event-types", true) { ok(obj("types" to s.all("monitoringTypes"))) },
        Route("GET", "product/teams/{teamId}/seasons/{seasonId}/monitoring-events/{eventId}", true) { c ->
            ok(monitoringOutput(inTeamSeason(c, "playermonitoring", "eventId")))
        },
        Route("POST", "product/teams/{teamId}/seasons/{seasonId}/monitoring-events", true) { c ->
            teamSeason(c, coachOnly = true)
            ok(monitoringOutput(create(c, "playermonitoring", ::writeMonitoring)))
        },
        Route("PUT", "product/teams/{teamId}/seasons/{seasonId}/monitoring-events/{eventId}", true) { c ->
            teamSeason(c, coachOnly = true); writeMonitoring(inTeamSeason(c, "playermonitoring", "eventId"), c.bodyObject); noContent
        },
        Route("DELETE", "product/teams/{teamId}/seasons/{seasonId}/monitoring-events/{eventId}", true) { c ->
            teamSeason(c, coachOnly = true); delete(inTeamSeason(c, "playermonitoring", "eventId"))
        },
        Route("DELETE", "product/teams/{teamId}/seasons/{seasonId}/recurrent-monitoring-events/{recurrentId}", true) { c ->
            deleteSeries(c, "playermonitoring")
        },

        // questionnaires and answers
        Route("GET", "product/questionnaires-v2/{qId}/monitoring-events/{eventId}", true) { c -> questionnaireOf(c, "playermonitoring") },
        Route("GET", "product/questionnaires-v2/{qId}/trainings/{eventId}", true) { c ->
            // Player sessions share the training routes.
            questionnaireOf(c, event(c.p("eventId")).str("eventType").takeIf { it == "playersession" } ?: "training")
        },
        Route("GET", "product/questionnaires-v2/{qId}/games/{eventId}", true) { c -> questionnaireOf(c, "game") },
        Route("GET", "/product/football-teams/{teamId}/games/{eventId}/answers", true) { c -> answersOf(c, "game") },
        Route("GET", "/product/football-teams/{teamId}/monitoring-events/{eventId}/answers", true) { c -> answersOf(c, "playermonitoring") },
        Route("GET", "/product/football-teams/{teamId}/trainings/{eventId}/answers", true) { c ->
            answersOf(c, event(c.p("eventId")).str("eventType").takeIf { it == "playersession" } ?: "training")
        },
        Route("POST", "product/games/{eventId}/answers-v2", true) { c -> postAnswers(c, "game") },
        Route("POST", "product/monitoring-events/{eventId}/answers-v2", true) { c -> postAnswers(c, "playermonitoring") },
        Route("POST", "product/trainings/{eventId}/answers-v2", true) { c ->
            postAnswers(c, event(c.p("eventId")).str("eventType").takeIf { it == "playersession" } ?: "training")
        },

        // the club's account subscription: questionnaires and tags offered when creating events
        Route("GET", "/product/account-subscriptions/{id}/questionnaires", true) { c ->
            ok(s.all("questionnaires").objects().filter { it.str("accountSubscriptionId") == c.p("id") }.map { q ->
                obj("id" to q.str("id"), "name" to q.str("name"), "context" to q.str("context"), "teamId" to q.str("teamId"),
                    "isUsed" to events.objects().any { e -> e.list("questionnaires").objects().any { it.str("id") == q.str("id") } },
                    "isDefault" to q.get("isDefault"), "isEnabled" to q.get("isEnabled"), "type" to q.str("type"), "audience" to q.str("audience"))
            })
        },
        Route("GET", "/product/account-subscriptions/{id}/tags", true) { c ->
            val group = c.query["taxonomyGroupId"]
            ok(obj("_embedded" to obj("mc:tagHref" to s.all("tags").objects()
                .filter { it.str("accountSubscriptionId") == c.p("id") && (group == null || it.str("groupId") == group) }
                .map { t ->
                    obj("href" to t.str("id"), "_embedded" to obj("mc:tagContent" to t.map("translations").entrySet().map {
                        obj("locale" to it.key, "value" to it.value)
                    }))
                })))
        },
        Route("POST", "product/locations/list", true) { c ->
            val ids = c.body.strings().toSet()
            ok(s.all("locations").objects().filter { it.str("id") in ids })
        },
    )
}
