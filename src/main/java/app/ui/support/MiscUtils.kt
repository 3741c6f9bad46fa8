/*
 * The JvmName gives these wrappers their own Java class, MiscUtilsFunctions, apart from
 * MiscUtilsKt; each passes its receiver, if it has one, as the first argument of the matching
 * MiscUtilsKt method.
 */
@file:JvmName("MiscUtilsFunctions")

package app.ui.support

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.SimpleExoPlayer
import messenger.MessageSender

/**
 * Kotlin forms of the helpers of [MiscUtilsKt], as Kotlin callers import them.
 */
fun Fragment.injectFragment() = MiscUtilsKt.injectFragment(this)

fun <T> singletonSet(element: T): Set<T> = MiscUtilsKt.singletonSet(element)

fun pairInitials(first: String, second: String): String = MiscUtilsKt.pairInitials(first, second)

fun MessageSender.initialsOf(): String = MiscUtilsKt.initialsOf(this)

fun SimpleExoPlayer.playUrl(context: Context, url: String) = MiscUtilsKt.playUrl(this, context, url)
