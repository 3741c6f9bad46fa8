/*
 * Creates temporary files in an app-specific external folder and remembers them so they can be
 * deleted together. The constructor registers the factory with the given lifecycle, and onDestroy
 * deletes every tracked file. In EAGER mode each createTemporaryFile call first deletes all
 * earlier files, so at most one tracked file exists at a time; LAZY keeps them until deleteAll or
 * destruction.
 */
package com.ixvelor.sdk.corev2.files

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class TemporaryFileFactory(
    private val mode: LoadMode,
    private val context: Context,
    lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

    /**
     * Holds only files made by this instance; deleteAll empties it even when a delete fails.
     */
    private val files = mutableListOf<File>()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @SuppressLint("SimpleDateFormat")
    fun createTemporaryFile(relativePath: String?, extension: String?): File {

        // clean all previous files
        if (mode == LoadMode.EAGER) {
            deleteAll()
        }

        // createTempFile adds random digits after the timestamp prefix, so two calls in the same
        // second get different names. A null extension gives ".tmp", and if getExternalFilesDir
        // returns null the system temp directory is used.
        val file = File.createTempFile(
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()),
            extension,
            context.getExternalFilesDir(relativePath)
        )
        files.add(file)
        return file
    }

    fun deleteAll() {
        files.forEach {
            it.delete()
        }
        files.clear()
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        deleteAll()
    }

    enum class LoadMode { EAGER, LAZY }
}
