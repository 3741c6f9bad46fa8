/*
 * A Gson-mapped full view of a questionnaire: identity, name, context, a set of questions, team,
 * three nullable flags, type, audience and creator. equals, hashCode and toString cover all eleven
 * fields, so two outputs are equal only when every field, the question set included, matches.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Set;

public class QuestionnaireOutput {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("context")
    public SessionType2 context;
    /**
     * Set equality ignores order, so two outputs holding the same questions in any order are
     * equal, but the outcome rests on the equals and hashCode of QuestionResponse, and a change
     * there alters when two questionnaires match.
     */
    @SerializedName("questions")
    public Set<QuestionResponse> questions;
    @SerializedName("teamId")
    public String teamId;
    /**
     * The three Boolean flags can be null when the JSON lacks them, and for equals null is neither
     * true nor false.
     */
    @SerializedName("isDefault")
    public Boolean isDefault;
    @SerializedName("isEnabled")
    public Boolean isEnabled;
    @SerializedName("isReadOnly")
    public Boolean isReadOnly;
    @SerializedName("type")
    public ImportMode type;
    @SerializedName("audience")
    public RecipientType audience;
    @SerializedName("createdBy")
    public String createdBy;

    /**
     * Every field starts null; Gson can use it and assign only the keys present in the JSON.
     */
    public QuestionnaireOutput() {
    }

    /**
     * Keeps the given set by reference, so adding to it afterwards changes this object and its
     * hash.
     */
    public QuestionnaireOutput(String id, String name, SessionType2 context, Set<QuestionResponse> questions, String teamId, Boolean isDefault, Boolean isEnabled, Boolean isReadOnly, ImportMode type, RecipientType audience, String createdBy) {
        super();
        this.id = id;
        this.name = name;
        this.context = context;
        this.questions = questions;
        this.teamId = teamId;
        this.isDefault = isDefault;
        this.isEnabled = isEnabled;
        this.isReadOnly = isReadOnly;
        this.type = type;
        this.audience = audience;
        this.createdBy = createdBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison keeps subclasses unequal, which preserves symmetry.
        if (o == null || QuestionnaireOutput.class != o.getClass()) {
            return false;
        }

        QuestionnaireOutput questionnaireOutput = (QuestionnaireOutput) o;

        if (id != null ? !id.equals(questionnaireOutput.id) : questionnaireOutput.id != null) return false;
        if (name != null ? !name.equals(questionnaireOutput.name) : questionnaireOutput.name != null) return false;
        if (context != null ? !context.equals(questionnaireOutput.context) : questionnaireOutput.context != null) return false;
        // Comparing the questions set has to look at its elements, so this check can cost more
        // than the string checks around it.
        if (questions != null ? !questions.equals(questionnaireOutput.questions) : questionnaireOutput.questions != null) return false;
        if (teamId != null ? !teamId.equals(questionnaireOutput.teamId) : questionnaireOutput.teamId != null) return false;
        if (isDefault != null ? !isDefault.equals(questionnaireOutput.isDefault) : questionnaireOutput.isDefault != null) return false;
        if (isEnabled != null ? !isEnabled.equals(questionnaireOutput.isEnabled) : questionnaireOutput.isEnabled != null) return false;
        if (isReadOnly != null ? !isReadOnly.equals(questionnaireOutput.isReadOnly) : questionnaireOutput.isReadOnly != null) return false;
        if (type != null ? !type.equals(questionnaireOutput.type) : questionnaireOutput.type != null) return false;
        if (audience != null ? !audience.equals(questionnaireOutput.audience) : questionnaireOutput.audience != null) return false;
        return !(createdBy != null ? !createdBy.equals(questionnaireOutput.createdBy) : questionnaireOutput.createdBy != null);
    }

    @Override
    public int hashCode() {
        // Runs h = 31*h + fieldHash across the eleven fields in declaration order, counting null
        // as 0; overflow wraps silently in int arithmetic.
        int hashCode = (id != null ? id.hashCode() : 0);

        hashCode = 31 * hashCode + (name != null ? name.hashCode() : 0);
        hashCode = 31 * hashCode + (context != null ? context.hashCode() : 0);
        // A set's hash is the sum of its elements' hashes, so questions contributes the same value
        // whatever the iteration order.
        hashCode = 31 * hashCode + (questions != null ? questions.hashCode() : 0);
        hashCode = 31 * hashCode + (teamId != null ? teamId.hashCode() : 0);
        hashCode = 31 * hashCode + (isDefault != null ? isDefault.hashCode() : 0);
        hashCode = 31 * hashCode + (isEnabled != null ? isEnabled.hashCode() : 0);
        hashCode = 31 * hashCode + (isReadOnly != null ? isReadOnly.hashCode() : 0);
        hashCode = 31 * hashCode + (type != null ? type.hashCode() : 0);
        hashCode = 31 * hashCode + (audience != null ? audience.hashCode() : 0);
        hashCode = 31 * hashCode + (createdBy != null ? createdBy.hashCode() : 0);

        return hashCode;
    }

    @Override
    public String toString() {
        // The questions set prints through its own toString, one entry per question, and null
        // fields show as "null".
        return new StringBuilder().append("QuestionnaireOutput {id=").append(id).append(", name=")
                .append(name).append(", context=").append(context).append(", questions=")
                .append(questions).append(", teamId=").append(teamId).append(", isDefault=")
                .append(isDefault).append(", isEnabled=").append(isEnabled).append(", isReadOnly=")
                .append(isReadOnly).append(", type=").append(type).append(", audience=")
                .append(audience).append(", createdBy=").append(createdBy).append('}').toString();
    }

}
