/*
 * Describes one taxonomy filter: its type, the groupId that taxonomies must match, the selection
 * mode that decides which dialog rows are built, and an optional parent type. Being a data class,
 * two options are equal when all four properties match. OptionType also gives each type its
 * localized label.
 */
package app.calendar.exercises

import android.content.Context
import com.ixvelor.mycoachescrime.R

data class ChooseExerciseFiltersOption(
    val type: OptionType,
    val groupId: String,
    val selection: OptionSelection = OptionSelection.ALL,
    val parent: OptionType? = null,
) {
    /**
     * ALL groups children under parents; PARENT_ALL and PARENT_SELECTED return nothing until a
     * parent is chosen; FFF_ONLY_PARENTS keeps top-level entries only.
     */
    enum class OptionSelection {
        ALL, PARENT_ALL, PARENT_SELECTED, FFF_ONLY_PARENTS
    }

    enum class OptionType {
        PUBLIC, PRACTICE, THEMES, AGE_CATEGORY, GAME_PHASE, GAME_PRINCIPLE, THEME_MAIN, THEME_SECONDARY,
        FUNDAMENTALS, LEVEL, DISCIPLINES, SPORT, CYCLE, PEACE_VALUE,
        CATEGORY, LEARNING_MODULE, PHASE, INTENSITY, TAGS, BELT, TECHNICS;

        /**
         * The when is an expression over the enum, so it must cover every constant; adding a type
         * without a label here will not compile.
         */
        fun getLabel(context: Context) = when (this) {
            PUBLIC -> context.getString(R.string.event_taxonomy_public)
            PRACTICE -> context.getString(R.string.event_taxonomy_practices)
            THEMES -> context.getString(R.string.event_taxonomy_themes)
            AGE_CATEGORY -> context.getString(R.string.event_taxonomy_age_category)
            GAME_PHASE -> context.getString(R.string.event_taxonomy_game_phase)
            GAME_PRINCIPLE -> context.getString(R.string.event_taxonomy_game_principle)
            THEME_MAIN -> context.getString(R.string.event_taxonomy_theme_main)
            THEME_SECONDARY -> context.getString(R.string.event_taxonomy_theme_secondary)
            FUNDAMENTALS -> context.getString(R.string.event_taxonomy_fundamentals)
            LEVEL -> context.getString(R.string.event_taxonomy_level)
            DISCIPLINES -> context.getString(R.string.event_taxonomy_disciplines)
            SPORT -> context.getString(R.string.event_taxonomy_sport)
            CYCLE -> context.getString(R.string.event_taxonomy_cycle)
            PEACE_VALUE -> context.getString(R.string.event_taxonomy_peace_value)
            CATEGORY -> context.getString(R.string.event_taxonomy_categories)
            LEARNING_MODULE -> context.getString(R.string.event_taxonomy_learning_module)
            PHASE -> context.getString(R.string.event_taxonomy_phase)
            INTENSITY -> context.getString(R.string.event_taxonomy_intensity)
            TAGS -> context.getString(R.string.tags)
            BELT -> context.getString(R.string.event_taxonomy_belt)
            TECHNICS -> context.getString(R.string.event_taxonomy_technics)
        }
    }
}
