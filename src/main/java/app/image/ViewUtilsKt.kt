/*
 * Small standalone helpers for views, chips, image requests, image URLs and enum lookup by Gson
 * name.
 */
@file:JvmName("ViewUtilsKt")

package app.image

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import app.calendar.Category
import app.calendar.Timestamped
import app.model.media.MediaType
import com.bumptech.glide.RequestBuilder
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.ixvelor.mycoachescrime.R

fun ChipGroup.addChip(content: String) {
    // attachToRoot false lets the parent's layout params apply, and addView then attaches the chip
    // once.
    val chip = LayoutInflater.from(context).inflate(R.layout.view_chip_noaction, this, false) as Chip
    chip.text = content
    addView(chip)
}

fun RequestBuilder<Drawable>.applyPlaceholder(fallback: Int, category: Category?): RequestBuilder<Drawable> {
    // With no category placeholder, errors show the fallback resource; otherwise a clone of this
    // request loads the placeholder URL as the error request.
    return when (val placeholderImageUrl = category?.placeholderImageUrl) {
        null -> this.error(fallback)
        else -> this.error(clone().load(placeholderImageUrl))
    }
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * apiUrl is joined with no separator, so it needs a trailing slash.
 */
fun playerImageUrl(apiUrl: String, playerId: String) = "${apiUrl}images/players/$playerId"

fun userImageUrl(apiUrl: String, userId: String) = "${apiUrl}images/users/$userId"

fun <T : Enum<T>> parseEnum(enumArray: Array<T>, value: String): T? {
    val gson = Gson()
    // Returns the first constant whose Gson name, such as a SerializedName value, equals value, or
    // null.
    return enumArray.firstOrNull { it.enumToJsonName(gson) == value }
}

// Serialized name of the constant, without the surrounding JSON quotes
fun Enum<*>.enumToJsonName(gson: Gson): String {
    val json = gson.toJson(this)
    return json.substring(1, json.length - 1)
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

fun Boolean.require() {
    if (!this) throw IllegalArgumentException()
}

/**
 * An empty list gives false; otherwise true if any item is expired for minGap.
 */
fun List<Timestamped>.anyMatches(minGap: Int) = takeIf { it.isNotEmpty() }?.any { it.isExpired(minGap) } ?: false

val MediaType.isVideoType: Boolean get() = this == MediaType.VIDEO || this == MediaType.STREAMING_HLS
