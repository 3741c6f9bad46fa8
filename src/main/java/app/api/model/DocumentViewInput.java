/*
 * Holds the document, user and course identifiers of one document view as a Gson-mapped value
 * object whose equality, hash and text form all cover exactly these three fields.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class DocumentViewInput {
    @SerializedName("documentId")
    public String documentId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("courseId")
    public String courseId;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // Comparing exact classes with getClass() means a subclass instance is never equal to a
        // DocumentViewInput, which keeps equals symmetric.
        if((obj == null) || (obj.getClass() != DocumentViewInput.class)) {
            return false;
        }
        DocumentViewInput documentViewInput = (DocumentViewInput) obj;
        // Each field matches when both sides are null (the == test) or when equals agrees, so null
        // fields never throw here.
        return (((documentId == documentViewInput.documentId) || (documentId != null && documentId.equals(documentViewInput.documentId)))
                && ((userId == documentViewInput.userId) || (userId != null && userId.equals(documentViewInput.userId)))
                && ((courseId == documentViewInput.courseId) || (courseId != null && courseId.equals(documentViewInput.courseId))));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Fields are folded in declaration order with multiplier 31 and null counted as 0; all
        // three null gives 0, in line with equals treating nulls as equal.
        hashCode = 31 * hashCode + (documentId == null ? 0 : documentId.hashCode());
        hashCode = 31 * hashCode + (userId == null ? 0 : userId.hashCode());
        hashCode = 31 * hashCode + (courseId == null ? 0 : courseId.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "DocumentViewInput {" +
                "documentId=" + documentId +
                ", userId=" + userId +
                ", courseId=" + courseId +
                '}';
    }

    /**
     * Creates a new {@link DocumentViewInput} given all of its fields.
     */
    public DocumentViewInput(String documentId, String userId, String courseId) {
        this.documentId = documentId;
        this.userId = userId;
        this.courseId = courseId;
    }
    /**
     * Leaves every field null until Gson or a caller fills the public fields.
     */
    public DocumentViewInput() {}
}
