/*
 * Turns one Exercise into labelled detail rows for display, choosing which rows appear by app
 * edition and, for some taxonomy lookups, by sport type. ExerciseDetails holds the edition, sport,
 * exercise and an Android Context. buildDetailSections switches on the edition and returns a list
 * of sections, each pairing a Boolean with rows of (string resource id, optional text). Taxonomy
 * rows join the names of the exercise's taxonomy list stored under a given key. getLevelLabel,
 * getMainTheme and getSecondaryTheme pick that key by sport type instead of by edition, and
 * buildDetailSections calls them for several editions. ExerciseDetails has no mutable fields, and
 * its methods need no particular call order.
 */
package exercise.details

import android.content.Context
import app.api.model.AppEdition
import app.calendar.Exercise
import app.calendar.Exercise.Taxonomy
import app.model.enums.SportType
import app.lorvolix.PairFactory
import app.ui.labels.toLabel
import com.ixvelor.mycoachescrime.R

/**
 * No exercise payload carries a flag that hides the themes section, so it is always shown.
 */
private val Exercise.isThemeHidden: Boolean
    get() = false

/**
 * Holds the four inputs that every method reads; all are vals fixed at construction. category
 * selects the branch in buildDetailSections, and sportType selects the taxonomy keys in the three
 * label helpers and the FUTBOLEO sub-branch. context is read only when a recoveryNature value is
 * turned into text through toLabel.
 */
class ExerciseDetails(
    val category: AppEdition,
    val sportType: SportType,
    val exercise: Exercise,
    val context: Context
) {

    /**
     * Reads the age or level taxonomy whose key depends on sportType: FOOTBALL uses fff-level,
     * RUGBY uses rugby-age-range and VOLLEYBALL uses age-group. It joins the Taxonomy names with
     * joinToString's default separator ", ". For example, FOOTBALL with fff-level holding names
     * U11 and U13 gives "U11, U13". Returns null for any other sport type or when the key is
     * absent. buildDetailSections uses it for the age-category row of C_RUGBY/TOUCH, non-health
     * FUTBOLEO and TEAM_HAND.
     */
    fun getLevelLabel(): String? {
        // Holds the looked-up list only within the chosen branch; the method's result is
        // levelLabel alone.
        var levels: List<Taxonomy>? = null
        // Starts as null, so the else arm and every sport type outside the three handled ones
        // return null.
        var levelLabel: String? = null
        // Branches on sportType, not category, so an edition's age row follows whatever sport the
        // object was built with.
        when (sportType) {
            SportType.FOOTBALL -> {
                // taxonomies is indexed by a string key; an absent key yields null, which the safe
                // call below carries through to levelLabel.
                levels = exercise.taxonomies["fff-level"]
                // No separator argument is given, so the default ", " applies and matches the
                // explicit ", " used by the other rows. A key that maps to an empty list still
                // gives a non-null result with no names in it.
                levelLabel = levels?.joinToString {
                    it.name
                }
            }
            // For rugby, the row labelled as age category is filled from an age-range key rather
            // than a level key.
            SportType.RUGBY -> {
                levels = exercise.taxonomies["rugby-age-range"]
                levelLabel = levels?.joinToString {
                    it.name
                }
            }
            // For volleyball, the age-group key supplies the label.
            SportType.VOLLEYBALL -> {
                levels = exercise.taxonomies["age-group"]
                levelLabel = levels?.joinToString {
                    it.name
                }
            }
            else -> {}
        }
        // May be null; the caller stores it as the row value unchanged.
        return levelLabel
    }

    /**
     * Builds the detail rows as a list of sections. Each section pairs a Boolean with rows of
     * (string resource id, value). A value is null when the exercise lacks that field or taxonomy,
     * and the row is still emitted; this method drops nothing. In every non-empty branch, the
     * first section carries true and every later one carries false. Editions not named below get
     * an empty list. Each call builds new lists and may call getLevelLabel, getMainTheme and
     * getSecondaryTheme, so their sportType-based keys also shape the result.
     */
    fun buildDetailSections(): List<Pair<Boolean, List<Pair<Int, String?>>>> {
        // Branches on category (AppEdition). sportType matters here only inside FUTBOLEO and
        // through the three helper methods.
        return when (category) {
            // Three sections: player count, duration and dimensions (flagged true), then material
            // and public age, then fundamentals, level and disciplines. All taxonomy keys carry
            // the ffe- prefix, and no helper method is used, so sportType has no effect on this
            // layout.
            AppEdition.MYCOACHBYFFE -> {
                // Int fields go through toString, so a playerCount of 8 becomes "8". String fields
                // such as dimensions and material are passed as they are. A null field gives a
                // null row value through the safe call.
                listOf(
                    PairFactory.create(
                        true, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nb_players,
                                exercise.option.playerCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_dimensions,
                                exercise.option.dimensions
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_material,
                                exercise.option.material
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_age_category,
                                exercise.taxonomies["ffe-public"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.event_taxonomy_fundamentals,
                                exercise.taxonomies["ffe-fond"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_level,
                                exercise.taxonomies["ffe-niv"]?.joinToString(", ") {
                                    // Only each Taxonomy's name is shown. Two level entries named
                                    // A and B produce the row "A, B".
                                    it.name
                                }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_disciplines,
                                exercise.taxonomies["ffe-dis"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    )
                )
            }
            // The first section has seven rows, adding effort, series recovery, repetitions,
            // series and recovery nature to player count and duration. Taxonomy keys use the
            // ffhandball- prefix, except intensity, which reads the exercice_intensity key shared
            // with several other editions.
            AppEdition.MYCOACHBYFFHANDBALL -> {
                // recoveryNature becomes text through toLabel with the held context. A null
                // recoveryNature skips toLabel and leaves the row value null.
                listOf(
                    PairFactory.create(
                        true, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nb_players,
                                exercise.option.playerCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_effort,
                                exercise.option.effortDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series_recovery,
                                exercise.option.seriesRecoveryDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_repetitions,
                                exercise.option.repetitionCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series,
                                exercise.option.seriesCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nature_recovery,
                                exercise.option.recoveryNature?.let { it.toLabel(context) }
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_material,
                                exercise.option.material
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_age_category,
                                exercise.taxonomies["ffhandball-public"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_dimensions,
                                exercise.option.dimensions
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.event_taxonomy_intensity,
                                exercise.taxonomies["exercice_intensity"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_themes,
                                exercise.taxonomies["ffhandball-theme"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_practices,
                                exercise.taxonomies["ffhandball-practice"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    )
                )
            }
            // Both editions share this layout. The age category, main theme and secondary theme
            // rows come from the sportType-keyed helpers. With RUGBY they read rugby-age-range,
            // rugby-main and rugby-secondary. With a sport type that none of the helpers handles,
            // those three rows carry null.
            AppEdition.C_RUGBY, AppEdition.TOUCH -> {
                // The first section has eight rows, including an exercises-recovery row backed by
                // effortRecoveryTime. The second section adds setting-up, purpose and
                // pedagogic-method rows taken from option fields.
                listOf(
                    PairFactory.create(
                        true, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nb_players,
                                exercise.option.playerCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_effort,
                                exercise.option.effortDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series_recovery,
                                exercise.option.seriesRecoveryDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_exercises_recovery,
                                exercise.option.effortRecoveryTime
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_repetitions,
                                exercise.option.repetitionCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series,
                                exercise.option.seriesCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nature_recovery,
                                exercise.option.recoveryNature?.let { it.toLabel(context) }
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(R.string.event_taxonomy_age_category, getLevelLabel()),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_material,
                                exercise.option.material
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_dimensions,
                                exercise.option.dimensions
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_setting_up,
                                exercise.option.installation
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_purpose,
                                exercise.option.purpose
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_pedagogic_method,
                                exercise.option.pedagogicMethod
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.event_taxonomy_theme_main,
                                getMainTheme()
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_theme_secondary,
                                getSecondaryTheme()
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_intensity,
                                exercise.taxonomies["exercice_intensity"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    )
                )
            }
            // This is the only edition whose layout depends on sportType directly. HEALTH_SPORT
            // gets a two-section list, and every other sport gets the three-section list.
            AppEdition.FUTBOLEO -> {
                // Health sport exercises show body areas instead of the usual taxonomies
                if (sportType == SportType.HEALTH_SPORT) {
                    // Two sections. The first has six workout rows, with no player count or
                    // recovery nature. The second has body part and specific area from the
                    // activiti-pro-body keys. The efforts_recovery resource used here differs from
                    // the exercises_recovery resource that C_RUGBY, TEAM_HAND and ZIDANEFIVE use
                    // for the same effortRecoveryTime field; MYCOACHBYFFESCRIME uses
                    // efforts_recovery too.
                    listOf(PairFactory.create(
                        true, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_effort,
                                exercise.option.effortDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series_recovery,
                                exercise.option.seriesRecoveryDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_efforts_recovery,
                                exercise.option.effortRecoveryTime
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_repetitions,
                                exercise.option.repetitionCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series,
                                exercise.option.seriesCount?.toString()
                            )
                        )
                    ),
                        PairFactory.create(
                            false, listOf(
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_body_part,
                                    exercise.taxonomies["activiti-pro-body"]?.joinToString(
                                        ", "
                                    ) { it.name }
                                ),
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_specific_area,
                                    exercise.taxonomies["activiti-pro-body-specific"]?.joinToString(
                                        ", "
                                    ) { it.name }
                                )
                            )
                        )
                    )
                } else {
                    // The first section has seven rows. The third section mixes one key read
                    // directly (exercice_intensity) with the three sportType helpers, in the order
                    // intensity, main theme, age category, secondary theme. With VOLLEYBALL, for
                    // instance, the helper rows read main-themes, age-group and secondary-themes.
                    listOf(
                        PairFactory.create(
                            true, listOf(
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_nb_players,
                                    exercise.option.playerCount?.toString()
                                ),
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_duration,
                                    exercise.duration?.toString()
                                ),
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_effort,
                                    exercise.option.effortDuration
                                ),
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_series_recovery,
                                    exercise.option.seriesRecoveryDuration
                                ),
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_repetitions,
                                    exercise.option.repetitionCount?.toString()
                                ),
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_series,
                                    exercise.option.seriesCount?.toString()
                                ),
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_nature_recovery,
                                    exercise.option.recoveryNature?.let { it.toLabel(context) }
                                )
                            )
                        ),
                        PairFactory.create(
                            false, listOf(
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_material,
                                    exercise.option.material
                                ),
                                PairFactory.create(
                                    R.string.calendar_event_detail_exercise_details_dimensions,
                                    exercise.option.dimensions
                                )
                            )
                        ),
                        PairFactory.create(
                            false, listOf(
                                PairFactory.create(
                                    R.string.event_taxonomy_intensity,
                                    exercise.taxonomies["exercice_intensity"]?.joinToString(
                                        ", "
                                    ) { it.name }
                                ),
                                PairFactory.create(
                                    R.string.event_taxonomy_theme_main,
                                    getMainTheme()
                                ),
                                PairFactory.create(R.string.event_taxonomy_age_category, getLevelLabel()),
                                PairFactory.create(
                                    R.string.event_taxonomy_theme_secondary,
                                    getSecondaryTheme()
                                )
                            )
                        )
                    )
                }
            }
            // Built as a mutable list so that the themes section can be appended after the first
            // two. The second section has eight rows: the fff-type and fff-lexique taxonomies read
            // directly, the age category from getLevelLabel, and four option fields.
            AppEdition.TEAM_HAND -> {
                // Declared with the full section type, so the section appended below must match
                // it.
                val sections: MutableList<Pair<Boolean, List<Pair<Int, String?>>>> = mutableListOf(
                    PairFactory.create(
                        true, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nb_players,
                                exercise.option.playerCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_effort,
                                exercise.option.effortDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series_recovery,
                                exercise.option.seriesRecoveryDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_exercises_recovery,
                                exercise.option.effortRecoveryTime
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_repetitions,
                                exercise.option.repetitionCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series,
                                exercise.option.seriesCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nature_recovery,
                                exercise.option.recoveryNature?.let { it.toLabel(context) }
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(R.string.event_taxonomy_age_category, getLevelLabel()),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_ffftype,
                                exercise.taxonomies["fff-type"]?.joinToString(", ") {
                                    // fff-type is read by key directly, independent of sportType,
                                    // unlike the age row just above it.
                                    it.name
                                }
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_material,
                                exercise.option.material
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_dimensions,
                                exercise.option.dimensions
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_setting_up,
                                exercise.option.installation
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_purpose,
                                exercise.option.purpose
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_pedagogic_method,
                                exercise.option.pedagogicMethod
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_lexique,
                                exercise.taxonomies["fff-lexique"]?.joinToString(", ") {
                                    // Last row of the second section; rows keep the order in which
                                    // they are listed.
                                    it.name
                                }
                            )
                        )
                    )
                )
                // The themes section is only shown when the exercise flag is not set
                if (!exercise.isThemeHidden) {
                    // isThemeHidden, defined at the top of this file, returns false for every
                    // exercise. This block therefore runs on every call, and TEAM_HAND yields
                    // three sections, the third holding main theme, secondary theme and intensity.
                    sections.add(
                        PairFactory.create(
                            false, listOf(
                                PairFactory.create(
                                    R.string.event_taxonomy_theme_main,
                                    getMainTheme()
                                ),
                                PairFactory.create(
                                    R.string.event_taxonomy_theme_secondary,
                                    getSecondaryTheme()
                                ),
                                PairFactory.create(
                                    R.string.event_taxonomy_intensity,
                                    exercise.taxonomies["exercice_intensity"]?.joinToString(
                                        ", "
                                    ) { it.name }
                                )
                            )
                        )
                    )
                }
                // The mutable list becomes the branch value and leaves the method typed as a List.
                sections
            }
            // The main-theme row reads exercice_sub_theme directly. getMainTheme uses the same key
            // for FOOTBALL, but here it is read regardless of sportType. Age range and themes come
            // from zidanefive- keys, and no helper method is called in this branch.
            AppEdition.ZIDANEFIVE -> {
                // The first section mirrors the C_RUGBY/TOUCH one: eight rows ending with recovery
                // nature.
                listOf(
                    PairFactory.create(
                        true, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nb_players,
                                exercise.option.playerCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_effort,
                                exercise.option.effortDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series_recovery,
                                exercise.option.seriesRecoveryDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_exercises_recovery,
                                exercise.option.effortRecoveryTime
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_repetitions,
                                exercise.option.repetitionCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series,
                                exercise.option.seriesCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nature_recovery,
                                exercise.option.recoveryNature?.let { it.toLabel(context) }
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_material,
                                exercise.option.material
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_dimensions,
                                exercise.option.dimensions
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_theme_main,
                                exercise.taxonomies["exercice_sub_theme"]?.joinToString(", ") {
                                    // Joins the sub-theme names with ", ". A missing key leaves
                                    // the main-theme row null.
                                    it.name
                                }
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.event_taxonomy_intensity,
                                exercise.taxonomies["exercice_intensity"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_age_category,
                                exercise.taxonomies["zidanefive-age-range"]?.joinToString(", ") {
                                    // The age-category row here comes from zidanefive-age-range,
                                    // not from getLevelLabel.
                                    it.name
                                }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_themes,
                                exercise.taxonomies["zidanefive-main"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    )
                )
            }
            // The smallest layout: only player count in the first section, then material and
            // installation, then learning unit and phase from the futsal keys. No duration row is
            // produced.
            AppEdition.FUTSAL -> {
                // The first section still gets the true flag even though it holds a single row.
                listOf(
                    PairFactory.create(
                        true, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nb_players,
                                exercise.option.playerCount?.toString()
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_material,
                                exercise.option.material
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_setting_up,
                                exercise.option.installation
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.event_taxonomy_learning_module,
                                exercise.taxonomies["learning-unit-futsal"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_phase,
                                exercise.taxonomies["phase-futsal"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    )
                )
            }
            // Duration alone in the first section and material alone in the second. The third
            // section has five rows, all from pas- keys.
            AppEdition.PEACEANDSPORT -> {
                // A null duration still yields a one-row first section whose value is null.
                listOf(
                    PairFactory.create(
                        true,
                        listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_material,
                                exercise.option.material
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.event_taxonomy_sport,
                                exercise.taxonomies["pas-sports"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_cycle,
                                exercise.taxonomies["pas-cycle"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_peace_value,
                                exercise.taxonomies["pas-peace-value"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_categories,
                                exercise.taxonomies["pas-categories"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_pas_supplements,
                                exercise.taxonomies["pas-supplements"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    )
                )
            }
            // Only two sections: duration, then four ffjda- taxonomy rows. No material or other
            // option field appears.
            AppEdition.MYCOACHBYFFJDA -> {
                // The true flag again marks the first section; the second and last section is
                // flagged false.
                listOf(
                    PairFactory.create(
                        true,
                        listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.event_taxonomy_age_category,
                                exercise.taxonomies["ffjda-age-range"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_belt,
                                exercise.taxonomies["ffjda-belt"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_disciplines,
                                exercise.taxonomies["ffjda-discipline"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_technics,
                                exercise.taxonomies["ffjda-technics"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    )
                )
            }
            // Three sections. The first lists repetitions and series before the recovery rows, an
            // order unlike the other editions, and it has no effort-duration row. The last section
            // reads five taxonomies: the shared intensity key and four ffescrime- keys.
            AppEdition.MYCOACHBYFFESCRIME -> {
                // Seven rows in the first section. Recovery nature again goes through toLabel with
                // the held context.
                listOf(
                    PairFactory.create(
                        true, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nb_players,
                                exercise.option.playerCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_duration,
                                exercise.duration?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_repetitions,
                                exercise.option.repetitionCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series,
                                exercise.option.seriesCount?.toString()
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_series_recovery,
                                exercise.option.seriesRecoveryDuration
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_efforts_recovery,
                                exercise.option.effortRecoveryTime
                            ),
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_nature_recovery,
                                exercise.option.recoveryNature?.let { it.toLabel(context) }
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.calendar_event_detail_exercise_details_material,
                                exercise.option.material
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_practices,
                                exercise.taxonomies["ffescrime-practice"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    ),
                    PairFactory.create(
                        false, listOf(
                            PairFactory.create(
                                R.string.event_taxonomy_intensity,
                                exercise.taxonomies["exercice_intensity"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_age_category,
                                exercise.taxonomies["ffescrime-age-group"]?.joinToString(", ") {
                                    // Age group names are joined with ", ", so entries M9 and M11
                                    // give "M9, M11".
                                    it.name
                                }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_level,
                                exercise.taxonomies["ffescrime-level"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_subpractices,
                                exercise.taxonomies["ffescrime-sub-practice"]?.joinToString(
                                    ", "
                                ) { it.name }
                            ),
                            PairFactory.create(
                                R.string.event_taxonomy_themes,
                                exercise.taxonomies["ffescrime-theme"]?.joinToString(
                                    ", "
                                ) { it.name }
                            )
                        )
                    )
                )
            }
            else -> emptyList()
        }
    }

    /**
     * Works like getLevelLabel but with an explicit ", " separator and theme keys: FOOTBALL reads
     * exercice_sub_theme, RUGBY reads rugby-main and VOLLEYBALL reads main-themes. Returns null
     * for any other sport type or an absent key. For example, RUGBY with rugby-main names X and Y
     * gives "X, Y". Feeds the main-theme row of C_RUGBY/TOUCH, non-health FUTBOLEO and TEAM_HAND.
     */
    fun getMainTheme(): String? {
        // A val with no initializer: each handled branch assigns it once, and the else arm leaves
        // it unassigned. Kotlin permits this because the value is not read after the when.
        val mainTheme: List<Taxonomy>?
        var mainThemeLabel: String? = null
        // Selection depends only on sportType, so the same exercise can yield different theme text
        // under the same edition.
        when (sportType) {
            // For football, the main theme is the exercise's sub-theme taxonomy.
            SportType.FOOTBALL -> {
                mainTheme = exercise.taxonomies["exercice_sub_theme"]
                // Null when the key is absent; a present but empty list gives a non-null label
                // with no names.
                mainThemeLabel = mainTheme?.joinToString(", ") {
                    it.name
                }
            }
            // For rugby, the key is rugby-main.
            SportType.RUGBY -> {
                mainTheme = exercise.taxonomies["rugby-main"]
                mainThemeLabel = mainTheme?.joinToString(", ") {
                    it.name
                }
            }
            // For volleyball, the key is main-themes.
            SportType.VOLLEYBALL -> {
                mainTheme = exercise.taxonomies["main-themes"]
                mainThemeLabel = mainTheme?.joinToString(", ") {
                    it.name
                }
            }
            else -> {}
        }
        // Null unless one of the three branches found its key.
        return mainThemeLabel
    }

    /**
     * Mirrors getMainTheme for the secondary row: FOOTBALL reads keyword, RUGBY reads
     * rugby-secondary and VOLLEYBALL reads secondary-themes, joined with ", ". Returns null for
     * other sport types or absent keys. The local result variable is named mainThemeLabel but
     * holds the secondary label.
     */
    fun getSecondaryTheme(): String? {
        // Assigned only inside a handled branch, like the matching local in getMainTheme.
        val secondaryMainTheme: List<Taxonomy>?
        var mainThemeLabel: String? = null
        // The sport types handled here match those in getLevelLabel and getMainTheme, so all three
        // helpers return null together for any other sport.
        when (sportType) {
            SportType.FOOTBALL -> {
                // For football, the secondary-theme row shows the names of the keyword taxonomy.
                secondaryMainTheme = exercise.taxonomies["keyword"]
                mainThemeLabel = secondaryMainTheme?.joinToString(", ") {
                    it.name
                }
            }
            // For rugby, the key is rugby-secondary.
            SportType.RUGBY -> {
                secondaryMainTheme = exercise.taxonomies["rugby-secondary"]
                mainThemeLabel = secondaryMainTheme?.joinToString(", ") {
                    it.name
                }
            }
            // For volleyball, the key is secondary-themes.
            SportType.VOLLEYBALL -> {
                secondaryMainTheme = exercise.taxonomies["secondary-themes"]
                mainThemeLabel = secondaryMainTheme?.joinToString(", ") {
                    it.name
                }
            }
            else -> {}
        }
        // Null unless a handled sport type found its key; the caller uses it as the row value
        // without change.
        return mainThemeLabel
    }
}
