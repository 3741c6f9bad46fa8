/*
 * Compute RecyclerView DiffUtil results on Dispatchers.Default, suspending the caller until the
 * diff is done. calculateNoIdDiff builds a DatasetDiffCallback, and calculateSimpleDiff passes its
 * idSelector to a SeasonDiffCallback.
 */
package app.ui.util

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UnsafeOptInUsageError")
suspend fun <T> calculateNoIdDiff(oldDataset: List<T>, newDataset: List<T>): DiffUtil.DiffResult =
    withContext(Dispatchers.Default) {
        DiffUtil.calculateDiff(DatasetDiffCallback(oldDataset, newDataset))
    }

@Suppress("UnsafeOptInUsageError")
suspend fun <T> calculateSimpleDiff(
    oldDataset: List<T>,
    newDataset: List<T>,
    idSelector: (T) -> Any
): DiffUtil.DiffResult =
    withContext(Dispatchers.Default) {
        DiffUtil.calculateDiff(SeasonDiffCallback(oldDataset, newDataset, idSelector))
    }
