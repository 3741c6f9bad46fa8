package app.ui.listeners

import app.calendar.callbacks.FiltersBottomDialogFragment

/** A list page that a filters dialog opened from it narrows: the dialog's choice comes back through [setFilters]. */
interface Filterable<T> : FiltersBottomDialogFragment.Listener<T> {

    fun setFilters(filters: T)

    override fun onFiltersChanged(filters: T) = setFilters(filters)
}
