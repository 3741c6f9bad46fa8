/*
 * Orders documents by view count from highest to lowest, and equal counts compare as zero.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.calendar.Document

class DescendingComparator<T : Document> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        return compareValues(right.viewsCount, left.viewsCount)
    }
}
