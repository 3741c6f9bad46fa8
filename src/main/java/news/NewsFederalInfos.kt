/*
 * Pairs an organization id with a news website string, compared by value.
 */
package news

data class NewsFederalInfos(
    val organizationId: String,
    val websiteNews: String
)
