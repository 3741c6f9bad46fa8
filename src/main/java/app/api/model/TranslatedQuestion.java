/*
 * Holds a question's long and short wording as a Gson-mapped pair, with value equality over both
 * texts.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class TranslatedQuestion {
    @SerializedName("longText")
    public String longText;
    @SerializedName("shortText")
    public String shortText;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if((obj == null) || (obj.getClass() != TranslatedQuestion.class)) {
            return false;
        }
        TranslatedQuestion question = (TranslatedQuestion) obj;
        // Both texts must match; a question whose shortText is null equals another only when that
        // one's shortText is also null.
        return (((longText == question.longText) || (longText != null && longText.equals(question.longText)))
                && ((shortText == question.shortText) || (shortText != null && shortText.equals(question.shortText))));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // With longText "a" and shortText null, the hash is 31 × 97 + 0 = 3007, since
        // "a".hashCode() is 97 and the running value starts at 0.
        hashCode = 31 * hashCode + (longText == null ? 0 : longText.hashCode());
        hashCode = 31 * hashCode + (shortText == null ? 0 : shortText.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "TranslatedQuestion {" +
                "longText=" + longText +
                ", shortText=" + shortText +
                '}';
    }

    /**
     * Creates a new {@link TranslatedQuestion} given all of its fields.
     */
    public TranslatedQuestion(String longText, String shortText) {
        this.longText = longText;
        this.shortText = shortText;
    }
    /**
     * Leaves both texts null for Gson or a caller to set.
     */
    public TranslatedQuestion() {}
}
