package com.ixvelor.mycoachpratiquant

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Gives the test JVM the default uncaught-exception handler a device's runtime has. The app's
 * Crashlytics installs its own handler JVM-wide and hands each uncaught exception on to the
 * default one, or exits the JVM when there is none.
 */
class DefaultHandlerListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught exception in ${thread.name}")
            error.printStackTrace()
        }
    }
}
