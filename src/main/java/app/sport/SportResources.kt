/*
 * Resolves Android string and plural resources to sport-specific variants when useSportStrings is
 * true. A resource id is turned back into its entry name, suffixed with an underscore and the
 * SportType value, and looked up again; if any step fails, the original id or generic text is
 * used. Entry-name lookup failures go to Crashlytics unless they are a SilentException.
 */
package app.sport

import android.content.Context
import android.content.res.Resources
import app.model.enums.SportType
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException

class SportResources(
    val sportStrings: SportType,
    val context: Context,
    val useSportStrings: Boolean
)
{
    fun find(name: String, defType: String): Int?
    {
        // getIdentifier yields 0 for no match; returning null lets callers fall back with ?:.
        val resourceId = context.resources.getIdentifier(name, defType, context.packageName)
        return if (resourceId != 0)
            resourceId
        else
            null
    }

    fun getStringResourceName(res: Int): String?
    {
        return try{
            context.resources.getResourceEntryName(res)
        } catch (e: Resources.NotFoundException) {
            val th: Throwable = e
            // Anything but a SilentException is reported as a non-fatal crash
            if(th !is SilentException) {
                Firebase.crashlytics.recordException(e)
            }
            null
        }
    }

    fun getSportStringRes(res: Int): Int
    {
        if (!useSportStrings) {
            return res
        }
        val stringName = getStringResourceName(res) ?: return res
        // Entry name "title" with sport value "v" looks for string "title_v".
        val sportRes = find(stringName + "_" + sportStrings.value, "string")
        return sportRes ?: res
    }

    fun getSportString(res: Int): String
    {
        return context.getString(getSportStringRes(res))
    }

    fun getPluralString(res: Int, count: Int) : String
    {
        // Computed first so each early return has generic text; count selects the plural form and
        // fills the format argument.
        var string = context.resources.getQuantityString(res, count, count)

        if (!useSportStrings) {
            return string
        }

        val stringName = getStringResourceName(res) ?: return string
        val sportRes = find(stringName + "_" + sportStrings.value, "plurals") ?: return string
        string = context.resources.getQuantityString(sportRes, count, count) ?: string
        return string
    }
}
