/*
 * Decodes the image behind a Uri into a Bitmap on Dispatchers.IO. It uses ImageDecoder on API 28
 * and above and the deprecated MediaStore getBitmap before that, and decode failures propagate to
 * the caller.
 */
package app.ui.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Uri.asLocalBitmap(contentResolver: ContentResolver): Bitmap =
    withContext(Dispatchers.IO) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, this@asLocalBitmap))
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.getBitmap(contentResolver, this@asLocalBitmap)
        }
    }
