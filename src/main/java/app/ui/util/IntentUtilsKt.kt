/*
 * Kotlin extensions, exposed to Java as IntentUtilsKt, that start system activities for email,
 * store pages, dialing, SMS, and picking or capturing images. Two more filter Timestamped values.
 * Each launcher catches ActivityNotFoundException and calls the caller's onActivityNotFound
 * instead of throwing. pickImage and captureImage use startActivityForResult, so their results
 * reach the activity with the given requestCode.
 */
@file:JvmName("IntentUtilsKt")

package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.calendar.Timestamped
import app.image.anyMatches
import java.io.File

/**
 * Returns an empty list when anyMatches(millis) is true for this list; otherwise it returns the
 * same list.
 */
fun <T : Timestamped> List<T>.emptyListIf(millis: Int): List<T> {
    return if(anyMatches(millis)) emptyList() else this
}

/**
 * Returns null when the receiver reports isExpired(millis); otherwise it returns the receiver.
 */
fun <T : Timestamped> T.nullIf(millis: Int): T? {
    return if(isExpired(millis)) null else this
}

fun Context.sendEmail(
    emails: Array<String>?, subject: String?, text: String?,
    onActivityNotFound: () -> Unit
) {
    val intent = Intent(Intent.ACTION_SENDTO)
    // SENDTO with a mailto: uri limits matches to email apps. Recipients and subject go in extras,
    // and the text extra is added only when it is non-null.
    intent.data = Uri.parse("mailto:")
    intent.putExtra(android.content.Intent.EXTRA_EMAIL, emails)
    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject)

    if (text != null)
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text)

    try {
        startActivity(intent)
    } catch(e: ActivityNotFoundException) {
        onActivityNotFound()
    }
}

/**
 * Tries a market: uri, then appmarket:, then the web store page. onActivityNotFound is called only
 * when all three fail.
 */
fun Context.openStorePage(packageName: String?, onActivityNotFound: () -> Unit) {
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        )
    } catch (e: ActivityNotFoundException) {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/apps/details?" +
                                    "id=$packageName"
                        )
                    )
                )
            } catch (e: ActivityNotFoundException) {
                onActivityNotFound()
            }
        }
    }
}

fun Context.dialPhone(phoneNumber: String, onActivityNotFound: () -> Unit) {
    val intent = Intent(Intent.ACTION_DIAL)
    // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
    intent.data = Uri.parse("tel:$phoneNumber")
    try {
        startActivity(intent)
    } catch(e: ActivityNotFoundException) {
        onActivityNotFound()
    }
}

fun AppCompatActivity.pickImage(
    requestCode: Int, onActivityNotFound: () -> Unit
) {
    try {
        val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, requestCode)
    } catch (e: ActivityNotFoundException) {
        onActivityNotFound()
    }
}

fun Context.sendSms(number: String, body: String?, onActivityNotFound: () -> Unit) {
    val uri = Uri.parse("smsto:$number")
    val intent = Intent(Intent.ACTION_SENDTO, uri)
    // The message body travels in the sms_body extra, while the number is carried in the smsto:
    // uri.
    intent.putExtra("sms_body", body)
    try {
        startActivity(intent)
    } catch(e: ActivityNotFoundException) {
        onActivityNotFound()
    }
}

fun AppCompatActivity.captureImage(
    requestCode: Int,
    output: File?,
    onActivityNotFound: () -> Unit
) {
    try {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (output != null) {
            // When output is given, it is shared through the app's FileProvider so the camera app
            // can write the photo to that uri.
            val providerAuthority = "${packageName}.corev2.fileprovider"
            val uri = FileProvider.getUriForFile(this, providerAuthority, output)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        startActivityForResult(intent, requestCode)
    } catch(e: ActivityNotFoundException) {
        onActivityNotFound()
    }
}
