/*
 * Describes one questionnaire in a list: identifiers, name, team, three nullable flags and three
 * fields of other model types, all mapped by Gson to the JSON keys in @SerializedName. Equality,
 * hashing and printing cover all nine fields, so two items count as the same only when every
 * field, the flags included, agrees.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class QuestionnaireListItem {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("context")
    public SessionType2 context;
    @SerializedName("teamId")
    public String teamId;
    /**
     * Boolean wrappers hold three states: true, false, or null when the JSON omits the key; equals
     * keeps null apart from false.
     */
    @SerializedName("isUsed")
    public Boolean isUsed;
    @SerializedName("isDefault")
    public Boolean isDefault;
    @SerializedName("isEnabled")
    public Boolean isEnabled;
    @SerializedName("type")
    public ImportMode type;
    @SerializedName("audience")
    public RecipientType audience;

    /**
     * Leaves all fields null; Gson can use it, so absent keys remain null.
     */
    public QuestionnaireListItem() {
    }

    /**
     * Arguments are stored as given, with no null checks or defaults.
     */
    public QuestionnaireListItem(String id, String name, SessionType2 context, String teamId, Boolean isUsed, Boolean isDefault, Boolean isEnabled, ImportMode type, RecipientType audience) {
        super();
        this.id = id;
        this.name = name;
        this.context = context;
        this.teamId = teamId;
        this.isUsed = isUsed;
        this.isDefault = isDefault;
        this.isEnabled = isEnabled;
        this.type = type;
        this.audience = audience;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison keeps subclasses unequal and equals symmetric.
        if (o == null || QuestionnaireListItem.class != o.getClass()) {
            return false;
        }

        QuestionnaireListItem questionnaireListItem = (QuestionnaireListItem) o;

        if (id != null ? !id.equals(questionnaireListItem.id) : questionnaireListItem.id != null) return false;
        if (name != null ? !name.equals(questionnaireListItem.name) : questionnaireListItem.name != null) return false;
        if (context != null ? !context.equals(questionnaireListItem.context) : questionnaireListItem.context != null) return false;
        if (teamId != null ? !teamId.equals(questionnaireListItem.teamId) : questionnaireListItem.teamId != null) return false;
        // Boolean.equals compares values, so two TRUE flags match even when they come from
        // different Boolean instances.
        if (isUsed != null ? !isUsed.equals(questionnaireListItem.isUsed) : questionnaireListItem.isUsed != null) return false;
        if (isDefault != null ? !isDefault.equals(questionnaireListItem.isDefault) : questionnaireListItem.isDefault != null) return false;
        if (isEnabled != null ? !isEnabled.equals(questionnaireListItem.isEnabled) : questionnaireListItem.isEnabled != null) return false;
        if (type != null ? !type.equals(questionnaireListItem.type) : questionnaireListItem.type != null) return false;
        return !(audience != null ? !audience.equals(questionnaireListItem.audience) : questionnaireListItem.audience != null);
    }

    @Override
    public int hashCode() {
        // Folding starts from the hash of id and runs h = 31*h + fieldHash through the nine
        // fields; an item with every field null hashes to 0.
        int hashCode = (id != null ? id.hashCode() : 0);

        hashCode = 31 * hashCode + (name != null ? name.hashCode() : 0);
        hashCode = 31 * hashCode + (context != null ? context.hashCode() : 0);
        hashCode = 31 * hashCode + (teamId != null ? teamId.hashCode() : 0);
        hashCode = 31 * hashCode + (isUsed != null ? isUsed.hashCode() : 0);
        hashCode = 31 * hashCode + (isDefault != null ? isDefault.hashCode() : 0);
        hashCode = 31 * hashCode + (isEnabled != null ? isEnabled.hashCode() : 0);
        hashCode = 31 * hashCode + (type != null ? type.hashCode() : 0);
        hashCode = 31 * hashCode + (audience != null ? audience.hashCode() : 0);

        return hashCode;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("QuestionnaireListItem {id=").append(id).append(", name=")
                .append(name).append(", context=").append(context).append(", teamId=")
                .append(teamId).append(", isUsed=").append(isUsed).append(", isDefault=")
                .append(isDefault).append(", isEnabled=").append(isEnabled).append(", type=")
                .append(type).append(", audience=").append(audience).append('}').toString();
    }

}
