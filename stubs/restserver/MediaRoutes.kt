/*
 * Stand-in for the app's REST server (see RestServer.kt): federal news, club communications,
 * tweets, and the media centre (category trees and documents, with the views users record).
 */
package restserver

import com.google.gson.JsonObject

fun mediaRoutes(s: Store): List<Route> {
    val categories = s.all("categories")
    val documents = s.all("documents")
    val views = s.all("documentViews")

    fun newestFirst(list: List<JsonObject>, date: (JsonObject) -> Long?) = list.sortedByDescending { date(it) ?: 0 }

    fun count(c: Call) = c.query["count"]?.toIntOrNull() ?: Int.MAX_VALUE

    fun category(id: String) = categories.byId(id) ?: fail(404, "no category $id")

    /** The ids of a category and of all the categories under it. */
    fun subtree(id: String): Set<String> =
        setOf(id) + categories.objects().filter { it.str("parentId") == id }.flatMap { subtree(it.need("id")) }

    fun document(c: Call, d: JsonObject) = d.deepCopy().also { o ->
        val seen = views.objects().filter { it.str("documentId") == d.str("id") }
        o.addProperty("views", seen.size)
        o.addProperty("userView", seen.any { it.str("userId") == c.user.str("userId") })
    }

    fun docsIn(c: Call, categoryId: String): List<JsonObject> {
        val ids = subtree(category(categoryId).need("id"))
        return documents.objects().filter { d -> d.get("categories").strings().any { it in ids } }.map { document(c, it) }
    }

    fun tree(c: Call, cat: JsonObject): JsonObject = cat.deepCopy().also { o ->
        o.add("children", json(categories.objects().filter { it.str("parentId") == cat.str("id") }
            .sortedBy { it.num("order") ?: 0 }.map { tree(c, it) }))
        o.add("documents", json(documents.objects().filter { cat.str("id") in it.get("categories").strings() }.map { document(c, it) }))
    }

    fun documentsReply(list: List<JsonObject>) = ok(obj("documents" to list))

    return listOf(
        Route("GET", "/organizations/orgs/{orgId}/news", true) { c ->
            val news = s.data.map("news").get(c.p("orgId"))?.asJsonArray ?: fail(404, "no organization ${c.p("orgId")}")
            ok(obj("news" to newestFirst(news.objects()) { it.num("date") }.take(count(c))))
        },
        Route("POST", "search/communications", true) { c ->
            // Only the teams and clubs the caller belongs to can be searched.
            val teams = c.bodyObject.get("teamIds").strings().filter { it in s.roles(c.user).keys }
            val clubs = c.bodyObject.get("clubIds").strings().filter { id -> s.roles(c.user).keys.any { s.team(it)?.str("clubId") == id } }
            val found = s.all("communications").objects().filter { m ->
                m.get("teamIds").strings().any { it in teams } || m.get("clubIds").strings().any { it in clubs }
            }
            ok(newestFirst(found) { it.num("date") }.take(c.query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE).map { m ->
                m.deepCopy().also { it.remove("teamIds"); it.remove("clubIds") }
            })
        },
        Route("GET", "api/tweets", true) { c ->
            val tweets = s.data.map("tweets").get(c.query["accountName"] ?: fail(400, "missing accountName"))?.asJsonArray
                ?: fail(404, "no account ${c.query["accountName"]}")
            ok(newestFirst(tweets.objects()) { it.map("original").num("date") }.take(count(c)))
        },
        Route("GET", "documents/category/main/{id}", true) { c -> ok(tree(c, category(c.p("id")))) },
        Route("GET", "documents/document/category/{id}", true) { c ->
            documentsReply(documents.objects().filter { category(c.p("id")).str("id") in it.get("categories").strings() }.map { document(c, it) })
        },
        Route("GET", "documents/document/important/main/{id}", true) { c ->
            documentsReply(docsIn(c, c.p("id")).filter { it.get("important")?.asBoolean == true })
        },
        Route("GET", "documents/document/last/added/category/{id}", true) { c ->
            documentsReply(newestFirst(docsIn(c, c.p("id"))) { it.num("createdAt") }.take(count(c)))
        },
        Route("GET", "documents/document/most/viewed/category/{id}", true) { c ->
            documentsReply(docsIn(c, c.p("id")).filter { (it.num("views") ?: 0) > 0 }.sortedByDescending { it.num("views") }.take(count(c)))
        },
        Route("GET", "documents/document/last/viewed/category/{id}", true) { c ->
            val user = c.query["user"] ?: c.user.need("userId")
            val last = views.objects().filter { it.str("userId") == user }.groupBy { it.need("documentId") }
                .mapValues { (_, v) -> v.maxOf { it.num("date") ?: 0 } }
            documentsReply(docsIn(c, c.p("id")).filter { it.str("id") in last.keys }.sortedByDescending { last[it.str("id")] }.take(count(c)))
        },
        Route("GET", "documents/document/{id}", true) { c ->
            ok(document(c, documents.byId(c.p("id")) ?: fail(404, "no document ${c.p("id")}")))
        },
        Route("GET", "documents/document/link/renew/{id}", true) { c ->
            ok(obj("url" to (documents.byId(c.p("id")) ?: fail(404, "no document")).str("file")))
        },
        Route("POST", "documents/document/view", true) { c ->
            val id = c.bodyObject.need("documentId")
            documents.byId(id) ?: fail(404, "no document $id")
            views.add(obj("documentId" to id, "userId" to (c.bodyObject.str("userId") ?: c.user.str("userId")), "date" to System.currentTimeMillis()))
            noContent
        },
    )
}
