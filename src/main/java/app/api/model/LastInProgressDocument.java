/*
 * Records a category and document pair, their titles and an Integer duration as a Gson-mapped
 * object, with equals, hashCode and toString built from the five fields in declaration order.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class LastInProgressDocument {

    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("documentId")
    public String documentId;
    @SerializedName("categoryTitle")
    public String categoryTitle;
    @SerializedName("documentTitle")
    public String documentTitle;
    /**
     * A boxed Integer lets a missing JSON value stay null, which equals treats as different from
     * 0.
     */
    @SerializedName("inProgressDuration")
    public Integer inProgressDuration;

    /**
     * Every field starts null; Gson can use this constructor and then assign only the keys that
     * are present.
     */
    public LastInProgressDocument() {
    }

    public LastInProgressDocument(String categoryId, String documentId, String categoryTitle, String documentTitle, Integer inProgressDuration) {
        super();
        this.categoryId = categoryId;
        this.documentId = documentId;
        this.categoryTitle = categoryTitle;
        this.documentTitle = documentTitle;
        this.inProgressDuration = inProgressDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LastInProgressDocument.class != o.getClass()) {
            return false;
        }

        LastInProgressDocument lastInProgressDocument = (LastInProgressDocument) o;

        // Two instances are equal only when all five fields match pairwise, with null equal only
        // to null; the first mismatch returns false without checking the rest.
        if (categoryId != null ? !categoryId.equals(lastInProgressDocument.categoryId) : lastInProgressDocument.categoryId != null) return false;
        if (documentId != null ? !documentId.equals(lastInProgressDocument.documentId) : lastInProgressDocument.documentId != null) return false;
        if (categoryTitle != null ? !categoryTitle.equals(lastInProgressDocument.categoryTitle) : lastInProgressDocument.categoryTitle != null) return false;
        if (documentTitle != null ? !documentTitle.equals(lastInProgressDocument.documentTitle) : lastInProgressDocument.documentTitle != null) return false;
        return !(inProgressDuration != null ? !inProgressDuration.equals(lastInProgressDocument.inProgressDuration) : lastInProgressDocument.inProgressDuration != null);
    }

    @Override
    public int hashCode() {
        // Each later field multiplies the running value by 31 before adding its own hash, so
        // categoryId "a" (97) with the other four fields null gives 97*31^4 = 89581537.
        int hashCode = (categoryId != null ? categoryId.hashCode() : 0);

        hashCode = 31 * hashCode + (documentId != null ? documentId.hashCode() : 0);
        hashCode = 31 * hashCode + (categoryTitle != null ? categoryTitle.hashCode() : 0);
        hashCode = 31 * hashCode + (documentTitle != null ? documentTitle.hashCode() : 0);
        hashCode = 31 * hashCode + (inProgressDuration != null ? inProgressDuration.hashCode() : 0);

        return hashCode;
    }

    @Override
    public String toString() {
        // Null fields print as "null", so the result is a debug string, not JSON.
        return new StringBuilder().append("LastInProgressDocument {categoryId=").append(categoryId).append(", documentId=")
                .append(documentId).append(", categoryTitle=").append(categoryTitle).append(", documentTitle=")
                .append(documentTitle).append(", inProgressDuration=").append(inProgressDuration).append('}').toString();
    }

}
