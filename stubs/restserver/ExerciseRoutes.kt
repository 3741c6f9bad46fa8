/*
 * Stand-in for the app's REST server (see RestServer.kt): exercises (stored as the app's
 * ExerciseOutput) with search, likes and favourites per user, and the sport's taxonomies.
 */
package restserver

import com.google.gson.JsonObject

fun exerciseRoutes(s: Store): List<Route> {
    val exercises = s.all("exercises")

    fun exercise(id: String) = exercises.byId(id) ?: fail(404, "no exercise $id")

    fun count(id: String?, set: String) = s.users.count { id in it.get(set).strings() }

    /** ExerciseOutput with its like and favourite counts. */
    fun output(x: JsonObject) = x.deepCopy().also {
        it.addProperty("nbLike", count(x.str("id"), "likes"))
        it.addProperty("nbFavorite", count(x.str("id"), "favorites"))
    }

    fun taxonomyIds(x: JsonObject) = x.map("taxonomies").entrySet().flatMap { e -> e.value.asJsonArray.objects().map { it.str("taxonomyId") } }

    /** The search's shape of an exercise (SearchExercise). */
    fun searchItem(x: JsonObject): JsonObject {
        val base = x.map("base")
        val option = x.map("exerciseOption")
        val author = s.user(x.str("userId"))
        return obj(
            "exerciseInfo" to obj("id" to x.str("id"), "title" to base.str("title"), "description" to option.str("exerciseDescription"),
                "duration" to base.get("duration"), "createdAt" to x.get("createdAt"), "visibility" to base.str("visibility"),
                "objectives" to option.str("objective"), "materials" to option.str("material"), "dimension" to option.str("dimensions"),
                "installation" to option.str("installation"), "criteria" to option.str("criteria"),
                "effortDuration" to option.str("effortDuration"), "repetitionCount" to option.get("repetitionCount"),
                "seriesCount" to option.get("seriesCount"), "seriesRecoveryDuration" to option.str("seriesRecoveryDuration"),
                "effortRecoveryTime" to option.str("effortRecoveryTime"), "recoveryNature" to option.str("recoveryNature"),
                "locale" to base.str("locale"), "tactic3D" to obj(),
                "fffMetadata" to obj("playerCount" to option.get("playerCount"), "advice" to option.str("advice"),
                    "variable" to option.str("variable"), "pedagogicMethod" to option.str("pedagogicMethod"),
                    "checkList" to option.str("checklist"), "purpose" to option.str("purpose"))),
            "code" to x.str("id"), "nbLike" to count(x.str("id"), "likes"), "nbFavorite" to count(x.str("id"), "favorites"),
            "nbUsage" to x.get("nbUsage"),
            "author" to obj("id" to x.str("userId"), "firstName" to author?.str("firstName"), "lastName" to author?.str("lastName")),
            "authorInfos" to x.get("authorInfos"), "tags" to emptyList<Any>(), "sportId" to base.str("sportId"),
            "taxonomies" to x.map("taxonomies").entrySet().flatMap { (group, list) ->
                list.asJsonArray.objects().map { obj("id" to it.str("taxonomyId"), "locale" to it.str("locale"), "name" to it.str("name"), "group" to group) }
            },
            "visuals" to x.list("visuals").objects().map {
                obj("id" to it.str("visualId"), "exerciseId" to x.str("id"), "imageUri" to it.str("imageUrl"), "sequence" to it.get("order"),
                    "exerciseEditorContent" to it.str("exerciseEditorContent"), "mimeType" to it.str("mimeType"))
            },
        )
    }

    fun mark(set: String, on: Boolean) = { c: Call ->
        val id = exercise(c.p("id")).need("id")
        val list = c.user.list(set)
        if (on && id !in list.strings()) list.add(id)
        if (!on) list.remove(com.google.gson.JsonPrimitive(id))
        noContent
    }

    return listOf(
        Route("POST", "search/exercises-v2", true) { c ->
            val b = c.bodyObject
            val f = b.map("filters")
            val vis = f.map("visibilityFilters")
            val clubs = vis.get("clubExercises").strings()
            val taxonomies = f.get("taxonomyIds").strings()
            val locales = f.get("locale").strings()
            val title = f.str("title")?.lowercase()
            val found = exercises.objects().filter { x ->
                val base = x.map("base")
                val visible = when (base.str("visibility")) {
                    "public" -> vis.get("publicExercises")?.asBoolean != false
                    "club" -> x.str("clubId") in clubs
                    else -> x.str("userId") == c.user.str("userId") && vis.get("ownExercises")?.isJsonObject == true
                }
                visible && base.get("deleted")?.asBoolean != true &&
                    (f.str("sportId") == null || base.str("sportId") == f.str("sportId")) &&
                    // A language tag such as fr-FR asks for the exercises written in its language.
                    (locales.isEmpty() || locales.any { it.substringBefore('-') == base.str("locale") }) &&
                    (title == null || base.str("title")?.lowercase()?.contains(title) == true) &&
                    (f.num("duration") == null || (base.num("duration") ?: 0) <= f.num("duration")!!) &&
                    taxonomyIds(x).containsAll(taxonomies) &&
                    (f.get("authorIds") == null || x.str("userId") in f.get("authorIds").strings())
            }
            val sort = b.map("sort")
            val key: (JsonObject) -> Comparable<*>? = when (sort.str("sort")) {
                "likes" -> { x -> count(x.str("id"), "likes") }
                "favorites" -> { x -> count(x.str("id"), "favorites") }
                "usage" -> { x -> x.num("nbUsage") ?: 0 }
                "date" -> { x -> x.num("createdAt") ?: 0 }
                else -> { x -> x.map("base").str("title")?.lowercase() }
            }
            val sorted = found.sortedWith(compareBy(key)).let { if (sort.str("direction") == "desc") it.reversed() else it }
            val offset = b.get("offset")?.asInt ?: 0
            val page = sorted.drop(offset).take(b.get("limit")?.asInt ?: sorted.size)
            ok(obj("exercises" to page.map(::searchItem), "count" to page.size, "total" to found.size))
        },
        Route("GET", "product/exercises-v2/{id}", true) { c -> ok(output(exercise(c.p("id")))) },
        Route("POST", "product/exercises-v2/batch", true) { c -> ok(c.body.strings().mapNotNull { exercises.byId(it) }.map(::output)) },
        Route("POST", "/search/exercises", true) { c -> ok(c.body.strings().distinct().mapNotNull { exercises.byId(it) }.map(::searchItem)) },
        Route("GET", "product/users/{userId}/exercises/likes", true) { c -> ok((s.user(c.p("userId")) ?: fail(404, "no user")).list("likes")) },
        Route("GET", "product/users/{userId}/exercises/favorites", true) { c -> ok((s.user(c.p("userId")) ?: fail(404, "no user")).list("favorites")) },
        Route("POST", "product/exercises/{id}/like", true, mark("likes", true)),
        Route("POST", "product/exercises/{id}/unlike", true, mark("likes", false)),
        Route("POST", "product/exercises/{id}/favorite", true, mark("favorites", true)),
        Route("POST", "product/exercises/{id}/unfavorite", true, mark("favorites", false)),
        Route("GET", "/product/taxonomies", true) { c ->
            ok(s.all("taxonomies").objects().filter { c.query["sportId"] == null || it.str("sportId") == c.query["sportId"] })
        },
    )
}
