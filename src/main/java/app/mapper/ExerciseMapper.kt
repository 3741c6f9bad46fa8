/*
 * Maps two kinds of exercise response, a full exercise output and a search result, into the same
 * calendar Exercise. Both paths group raw taxonomy rows by id, let the localizer pick one name for
 * each id, and then run the map through addTypeTitle and firstThemeTitle, which change things only
 * in the MYCOACHBYFFF edition. Whether the exercise is official depends on the source account
 * type, checked by isOfficialSource. Visuals are sorted by a comparator and typed through the
 * media mapper.
 */
package app.mapper

import app.api.model.AppEdition
import app.calendar.Exercise
import app.calendar.Exercise.ExerciseVisual
import app.calendar.Exercise.Taxonomy
import app.image.parseEnum
import app.image.userImageUrl
import app.model.AccountType
import app.model.ActivityLevel
import app.model.ExerciseOption
import app.model.ExerciseOutput
import app.model.SearchExercise
import app.model.media.MediaType
import app.model.SportType

/**
 * key is used only to build author image URLs, and appType turns the edition-specific taxonomy and
 * title handling on or off.
 */
internal class ExerciseMapper(
    private val key: String,
    val converter: SportType,
    val appType: AppEdition,
    private val localizer: Localizer,
    private val mediaMapper: MediaItemMapper,
) {
    /**
     * The response has no favorite, like or usage counts, so all three are set to zero, and a null
     * author becomes an empty name.
     */
    fun toExercise(response: ExerciseOutput): Exercise {
        // Within each type, rows that share a taxonomyId merge into one locale-to-name map, where
        // the last row wins for a repeated locale. For example, rows for id t1 in fr and en give
        // one Taxonomy t1. Any id that the localizer returns null for is dropped.
        val perType =
            response.taxonomies.map { (type, taxonomies) ->
                type to
                    taxonomies
                        .groupBy { it.taxonomyId }
                        .mapNotNull {
                            // skip taxonomies the localizer gives no name for
                            localizer.localize(it.value.associate { it.locale to it.name })
                                ?.let { name -> Taxonomy(it.key, name) }
                        }
            }
                .toMap()
                .addTypeTitle(response.base.title)
        val fromAdvisePlatform = response.base.source.isOfficialSource()
        // Visuals are sorted by ascending order. A null mime type and an unlisted one both end up
        // as IMAGE, because fromMimeType returns null for unlisted types.
        return Exercise(
            id = response.id,
            title = perType.firstThemeTitle(response.base.title, fromAdvisePlatform),
            authorId = response.userId,
            authorName = response.author ?: "",
            authorImageUrl = userImageUrl(key, response.userId),
            duration = response.base.duration,
            sport = response.base.sportId,
            visibility = response.base.visibility,
            source = response.base.source,
            isOfficial = fromAdvisePlatform,
            taxonomies = perType,
            option = response.exerciseOption,
            visuals =
                response.visuals
                    .sortedWith(ImageOrderComparator())
                    .map { ExerciseVisual(it.imageUrl, it.mimeType?.let(mediaMapper::fromMimeType) ?: MediaType.IMAGE) },
            isDeleted = response.base.deleted,
            favoritesCount = 0,
            likesCount = 0,
            usageCount = 0
        )
    }

    /**
     * Search results carry counts and option fields inline, and isDeleted is always false here.
     */
    fun toExerciseDetail(response: SearchExercise): Exercise {
        // The account type parsed from the code string is used both as source and as the input to
        // isOfficialSource.
        val sourceAccount = parseEnum(AccountType.values(), response.code)
        // The flat taxonomy list is grouped by group, which becomes the type key, then by id, and
        // then localized as in toExercise.
        val perType =
            response.taxonomies.groupBy { it.group }
                .map { taxonomyData ->
                    taxonomyData.key to
                        taxonomyData.value
                            .groupBy { it.id }
                            .mapNotNull { taxonomy ->
                                localizer.localize(taxonomy.value.associate { it.locale to it.name })
                                    ?.let { name -> Taxonomy(taxonomy.key, name) }
                            }
                }
                .toMap()
                .addTypeTitle(response.exerciseInfo.title)
        val fromAdvisePlatform = sourceAccount.isOfficialSource()
        // authorName joins the first and last name with one space, and recoveryNature is parsed
        // only when it is present.
        return Exercise(
            id = response.exerciseInfo.id,
            title = perType.firstThemeTitle(response.exerciseInfo.title, fromAdvisePlatform),
            authorId = response.author.id,
            authorName = "${response.author.firstName} ${response.author.lastName}",
            authorImageUrl = userImageUrl(key, response.author.id),
            duration = response.exerciseInfo.duration,
            sport = response.sportId,
            visibility = response.exerciseInfo.visibility,
            source = sourceAccount,
            isOfficial = fromAdvisePlatform,
            taxonomies = perType,
            option =
                ExerciseOption(
                    objective = response.exerciseInfo.objectives,
                    material = response.exerciseInfo.materials,
                    installation = response.exerciseInfo.installation,
                    dimensions = response.exerciseInfo.dimension,
                    criteria = response.exerciseInfo.criteria,
                    seriesCount = response.exerciseInfo.seriesCount,
                    effortRecoveryTime = response.exerciseInfo.effortRecoveryTime,
                    seriesRecoveryDuration = response.exerciseInfo.seriesRecoveryDuration,
                    effortDuration = response.exerciseInfo.effortDuration,
                    repetitionCount = response.exerciseInfo.repetitionCount,
                    recoveryNature = response.exerciseInfo.recoveryNature?.let { parseEnum(ActivityLevel.values(), it) },
                    playerCount = response.exerciseInfo.fffMetadata.playerCount,
                    advice = response.exerciseInfo.fffMetadata.advice,
                    variable = response.exerciseInfo.fffMetadata.variable,
                    pedagogicMethod = response.exerciseInfo.fffMetadata.pedagogicMethod,
                    checklist = response.exerciseInfo.fffMetadata.checkList,
                    purpose = response.exerciseInfo.fffMetadata.purpose,
                    exerciseDescription = response.exerciseInfo.description,
                ),
            visuals =
                response.visuals
                    .sortedWith(SequenceComparator())
                    .map { ExerciseVisual(it.imageUri, it.mimeType?.let(mediaMapper::fromMimeType) ?: MediaType.IMAGE) },
            isDeleted = false,
            favoritesCount = response.nbFavorite,
            likesCount = response.nbLike,
            usageCount = response.nbUsage
        )
    }

    /**
     * Returns the same map unless the edition is MYCOACHBYFFF and an fff-type entry exists. In
     * that case a mutable copy is made, so the input map is left unchanged.
     */
    private fun Map<String, List<Taxonomy>>.addTypeTitle(title: String) =
        if (appType == AppEdition.MYCOACHBYFFF && containsKey("fff-type"))
            toMutableMap().apply {
                // The exercise title is appended after the localized fff-type entries, as a
                // taxonomy with the fixed id fff-type-title.
                put("fff-type", get("fff-type").orEmpty() + Taxonomy("fff-type-title", title))
            }
        else
            this

    /**
     * For MYCOACHBYFFF with an official source, the title becomes the first fff-themes name, or an
     * empty string when that list is missing or empty. In every other case the given title is
     * kept.
     */
    private fun Map<String, List<Taxonomy>>.firstThemeTitle(
        title: String,
        fromAdvisePlatform: Boolean,
    ) = if (appType == AppEdition.MYCOACHBYFFF && fromAdvisePlatform)
        get("fff-themes")?.firstOrNull()?.name ?: ""
    else
        title

    private companion object {
        /**
         * Only null, ADVISE, USER, PREMIUM and EXPERT are unofficial, and any other AccountType
         * value counts as official.
         */
        private fun AccountType?.isOfficialSource() =
            when (this) {
                null,
                AccountType.ADVISE,
                AccountType.USER,
                AccountType.PREMIUM,
                AccountType.EXPERT,
                -> false

                else -> true
            }
    }
}
