/*
 * Listener with two parameterless callbacks for the start and stop of map state.
 */
package app.maps

interface MapStateListener {
    fun onStart()

    fun onStop()
}
