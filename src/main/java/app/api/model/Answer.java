/*
 * Holds one answer choice exchanged as JSON through Gson, with each public field bound by
 * @SerializedName to a key of the same spelling. Nothing checks the fields, so any of them may be
 * null. equals, hashCode and toString all walk the same nine fields in the same order, so equal
 * answers also hash alike.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class Answer {

    @SerializedName("id")
    public String id;

    @SerializedName("longText")
    public String longText;

    @SerializedName("sequence")
    public Integer sequence;

    @SerializedName("shortText")
    public String shortText;

    @SerializedName("numericalValue")
    public Double numericalValue;

    @SerializedName("color")
    public String color;

    /**
     * Read and written with the JSON strings declared on ComplaintCategory, so "MUSCULAIRE"
     * becomes MUSCULAR; Gson leaves a string it does not recognise as null.
     */
    @SerializedName("category")
    public ComplaintCategory category;

    @SerializedName("alert")
    public Boolean alert;

    @SerializedName("translations")
    public Map<String, TranslatedAnswer> translations;

    /**
     * Used by Gson, or by callers that fill the fields afterwards; every field starts as null.
     */
    public Answer() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals an Answer.
        if (o == null || Answer.class != o.getClass()) return false;

        Answer answer = (Answer) o;

        if (id != null ? !id.equals(answer.id) : answer.id != null) return false;
        if (longText != null ? !longText.equals(answer.longText) : answer.longText != null)
            return false;
        if (sequence != null ? !sequence.equals(answer.sequence) : answer.sequence != null)
            return false;
        if (shortText != null ? !shortText.equals(answer.shortText) : answer.shortText != null)
            return false;
        // Double.equals compares bit patterns: two NaN values count as equal, while 0.0 and -0.0
        // do not.
        if (numericalValue != null ? !numericalValue.equals(answer.numericalValue) : answer.numericalValue != null)
            return false;
        if (color != null ? !color.equals(answer.color) : answer.color != null) return false;
        if (category != null ? !category.equals(answer.category) : answer.category != null)
            return false;
        if (alert != null ? !alert.equals(answer.alert) : answer.alert != null) return false;
        // Map equality compares entries, using each value's own equals, so two maps with the same
        // entries match whatever their implementation or order.
        return translations != null ? translations.equals(answer.translations) : answer.translations == null;
    }

    @Override
    public int hashCode() {
        // Each null field adds 0, and each step multiplies the running total by 31 before adding
        // the next field's hash; int overflow simply wraps.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (longText != null ? longText.hashCode() : 0);
        result = 31 * result + (sequence != null ? sequence.hashCode() : 0);
        result = 31 * result + (shortText != null ? shortText.hashCode() : 0);
        result = 31 * result + (numericalValue != null ? numericalValue.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (alert != null ? alert.hashCode() : 0);
        result = 31 * result + (translations != null ? translations.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Answer {" +
                "id=" + id +
                ", longText=" + longText +
                ", sequence=" + sequence +
                ", shortText=" + shortText +
                ", numericalValue=" + numericalValue +
                ", color=" + color +
                ", category=" + category +
                ", alert=" + alert +
                ", translations=" + translations +
                '}';
    }

    /**
     * Stores the given references directly, so the translations map stays shared with the caller
     * and is not copied.
     */
    public Answer(String id, String longText, Integer sequence, String shortText, Double numericalValue, String color, ComplaintCategory category, Boolean alert, Map<String, TranslatedAnswer> translations) {
        this.id = id;
        this.longText = longText;
        this.sequence = sequence;
        this.shortText = shortText;
        this.numericalValue = numericalValue;
        this.color = color;
        this.category = category;
        this.alert = alert;
        this.translations = translations;
    }
}
