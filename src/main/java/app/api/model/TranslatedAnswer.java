/*
 * Holds one answer in a long and a short text form as an object mapped by Gson. equals, hashCode
 * and toString are all computed over both strings.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class TranslatedAnswer {

    @SerializedName("longText")
    public String longText = null;

    @SerializedName("shortText")
    public String shortText = null;

    public TranslatedAnswer() {
    }

    /**
     * Takes longText first and shortText second. Either may be null, and neither is checked.
     */
    public TranslatedAnswer(String longText, String shortText) {
        this.longText = longText;
        this.shortText = shortText;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TranslatedAnswer.class != o.getClass()) {
            return false;
        }
        TranslatedAnswer translatedAnswer = (TranslatedAnswer) o;
        return Objects.equals(this.longText, translatedAnswer.longText) &&
                Objects.equals(this.shortText, translatedAnswer.shortText);
    }

    /**
     * With longText null and shortText "a", this gives 31 * 0 + 97 = 97. Swapping the two texts
     * gives 31 * 97 + 0 = 3007, so the order of the fields changes the hash.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(longText);
        result = 31 * result + Objects.hashCode(shortText);
        return result;
    }


    /**
     * Produces text such as TranslatedAnswer {longText=x, shortText=null}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TranslatedAnswer {");

        sb.append("longText=").append(longText).append(", ");
        sb.append("shortText=").append(shortText);
        sb.append("}");
        return sb.toString();
    }
}
