/*
 * Module-internal callback set for marker events: one for clicks, one for the start of a drag, and
 * one for each changeable marker property. Each callback receives the affected marker, and
 * property callbacks also receive the new value.
 */
package app.maps

import app.maps.model.Marker
import app.maps.model.MarkerAnchor
import app.maps.model.MarkerDragState
import app.maps.model.MarkerIcon
import app.maps.model.MarkerInfoWindow

internal interface MarkerEventListener {
    fun onMarkerClick(marker: Marker)
    fun onMarkerTitleChanged(marker: Marker, title: String)
    fun onMarkerIconChanged(marker: Marker, icon: MarkerIcon)
    fun onMarkerInfoWindowChanged(marker: Marker, infoWindow: MarkerInfoWindow)
    fun onMarkerDragStarted(marker: Marker)
    fun onMarkerDragStateChanged(marker: Marker, dragState: MarkerDragState)
    fun onMarkerAnchorChanged(marker: Marker, anchor: MarkerAnchor)
    fun onMarkerAlphaChanged(marker: Marker, alpha: Float)
    fun onMarkerRotationChanged(marker: Marker, rotation: Float)
    fun onMarkerZIndexChanged(marker: Marker, zIndex: Float)
}
