/*
 * Maps attendance statuses to the string ids "0" to "18". Gson reads JSON that holds either the
 * constant name or the numeric id. A map built once when the class loads turns a string or int id
 * back into a constant, and idAsInt parses the id back to a number. getColor and translate turn
 * each constant into a display color and an Android string resource. Both switches cover all
 * nineteen constants, so their default branches are reached only if a constant is added without a
 * matching case.
 */
package app.model.enums;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import com.ixvelor.mycoachescrime.R;

import java.util.HashMap;
import java.util.Map;

import app.login2.DateUtilsKt;

public enum AttendanceStatus {
    /**
     * Each SerializedName value is the constant's name and its alternate is the same digit string
     * given to the constructor, so Gson accepts both "OK" and "1" for OK and writes the name form.
     */
    @SerializedName(value = "UNKNOWN", alternate = {"0"}) UNKNOWN("0"),
    @SerializedName(value = "OK", alternate = {"1"}) OK("1"),
    @SerializedName(value = "WOUNDED", alternate = {"2"}) WOUNDED("2"),
    @SerializedName(value = "EXCUSED", alternate = {"3"}) EXCUSED("3"),
    @SerializedName(value = "KO", alternate = {"4"}) KO("4"),
    @SerializedName(value = "LATE", alternate = {"5"}) LATE("5"),
    @SerializedName(value = "SELECTED", alternate = {"6"}) SELECTED("6"),
    @SerializedName(value = "EXPELLED", alternate = {"7"}) EXPELLED("7"),
    @SerializedName(value = "ADAPTED", alternate = {"8"}) ADAPTED("8"),
    @SerializedName(value = "IN_CARE", alternate = {"9"}) IN_CARE("9"),
    @SerializedName(value = "SICK", alternate = {"10"}) SICK("10"),
    @SerializedName(value = "RESERVE_TEAM", alternate = {"11"}) RESERVE_TEAM("11"),
    @SerializedName(value = "PARTIAL", alternate = {"12"}) PARTIAL("12"),
    @SerializedName(value = "REINTEGRATION", alternate = {"13"}) REINTEGRATION("13"),
    @SerializedName(value = "STUDENT", alternate = {"14"}) STUDENT("14"),
    @SerializedName(value = "REHABILITATION", alternate = {"15"}) REHABILITATION("15"),
    @SerializedName(value = "TRAINING_INJURY", alternate = {"16"}) TRAINING_INJURY("16"),
    @SerializedName(value = "REST", alternate = {"17"}) REST("17"),
    @SerializedName(value = "PRO_TEAM", alternate = {"18"}) PRO_TEAM("18");
    
    /**
     * Keyed by the id string; the static block fills it once every constant exists, and it is only
     * read afterwards.
     */
    private static final Map<String, AttendanceStatus> MAP_ID = new HashMap<>();
    private String id;

    static {
        for (AttendanceStatus status : values()) {
            // Ids are unique across the constants, so no put overwrites an earlier entry and the
            // map holds nineteen entries.
            MAP_ID.put(status.id, status);
        }
    }

    private AttendanceStatus(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Exact string match: an id outside "0" to "18", a padded form such as "05", or null returns
     * null rather than UNKNOWN.
     */
    public static AttendanceStatus getFromId(String id) {
        return MAP_ID.get(id);
    }

    public static AttendanceStatus getFromId(int id) {
        // The int becomes its decimal string, so 5 finds "5" and returns LATE; a negative value or
        // 19 and above returns null.
        return MAP_ID.get(Integer.toString(id));
    }

    public int idAsInt() {
        // Every id is a plain decimal digit string, so the parse cannot throw for any constant;
        // PRO_TEAM gives 18.
        return Integer.parseInt(getId());
    }

    /**
     * Statuses share colors in groups: green for OK, red for the injury and illness statuses,
     * amber for ADAPTED and REINTEGRATION, grey for the absence reasons, light green for PARTIAL.
     */
    public int getColor() {
        switch (this) {
            case OK:
                return Color.parseColor("#5CB85C");
            case WOUNDED:
            case IN_CARE:
            case SICK:
            case TRAINING_INJURY:
                return Color.parseColor("#F04642");
            case ADAPTED:
            case REINTEGRATION:
                return Color.parseColor("#F5B401");
            case EXCUSED:
            case KO:
            case LATE:
            case SELECTED:
            case EXPELLED:
            case RESERVE_TEAM:
            case STUDENT:
            case REHABILITATION:
            case REST:
            case PRO_TEAM:
                return Color.parseColor("#989898");
            case PARTIAL:
                return Color.parseColor("#90EE90");
            case UNKNOWN:
                // The int -16777216 is the ARGB value 0xFF000000, an opaque black, given directly
                // instead of through parseColor.
                return -16777216;
            default:
                throw new IllegalArgumentException(toString() + " has no color for this attendance");
        }
    }

    /**
     * Looks each label up in the app's string resources through the given context, so the text
     * follows the device locale; context must not be null.
     */
    public String translate(Context context) {
        switch (this) {
            case OK:
                return context.getString(R.string.attendance_reason_ok);
            case WOUNDED:
                return context.getString(R.string.attendance_reason_wounded);
            case EXCUSED:
                return context.getString(R.string.attendance_reason_excused);
            case KO:
                return context.getString(R.string.attendance_reason_ko);
            case LATE:
                return context.getString(R.string.attendance_reason_late);
            case SELECTED:
                return context.getString(R.string.attendance_reason_selected);
            case EXPELLED:
                return context.getString(R.string.attendance_reason_expelled);
            case ADAPTED:
                return context.getString(R.string.attendance_reason_adapted);
            case IN_CARE:
                return context.getString(R.string.attendance_reason_incare);
            case SICK:
                return context.getString(R.string.attendance_reason_sick);
            case RESERVE_TEAM:
                return context.getString(R.string.attendance_reason_reserve_team);
            case PARTIAL:
                return context.getString(R.string.attendance_reason_partial);
            case REINTEGRATION:
                return context.getString(R.string.attendance_reason_reintegration);
            case STUDENT:
                return context.getString(R.string.attendance_reason_student);
            case REHABILITATION:
                return context.getString(R.string.attendance_reason_rehabilitation);
            case TRAINING_INJURY:
                return context.getString(R.string.attendance_reason_traininginjury);
            case REST:
                return context.getString(R.string.attendance_reason_rest);
            case PRO_TEAM:
                return context.getString(R.string.attendance_reason_proteam);
            case UNKNOWN:
                return context.getString(R.string.attendance_reason_unknown);
            default:
                // The default branch throws whatever noTranslation returns for this constant.
                throw DateUtilsKt.noTranslation(this);
        }
    }
}
