package news

import kotlinx.coroutines.CoroutineScope

/**
 * Puts a loaded list of news into the fragment's list (the fragment's state observer launches it).
 */
class UpdateNewsListCoroutine(
    private val fragment: NewsFragment,
    private val items: List<NewsAdapter.Item>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.updateNewsList(items)
    }
}
