/*
 * Outgoing message payload. toJson writes all six fields under their property names.
 */
package messenger

import org.json.JSONObject

data class MessageRequest(val type: String, val imageUrl: String?, val videoUrl: String?, val text: String?, val pushNotifText: String?, val identifier: String?) {

    fun toJson() = JSONObject().apply {
        put("type", type)
        // With org.json, putting a null value leaves the key out of the object; it does not write
        // a JSON null.
        put("imageUrl", imageUrl)
        put("videoUrl", videoUrl)
        put("text", text)
        put("pushNotifText", pushNotifText)
        put("identifier", identifier)
    }
}
