/*
 * Wraps a set of documents for JSON output under the "documents" key, delegating equality and
 * hashing to that set.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Set;

public class DocumentsOutput {
    @SerializedName("documents")
    public Set<DocumentOutput> documents;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if((obj == null) || (obj.getClass() != DocumentsOutput.class)) {
            return false;
        }
        DocumentsOutput documentsOutput = (DocumentsOutput) obj;
        // Set equality ignores iteration order, so two outputs holding the same documents compare
        // equal however the sets were filled; a null set equals only another null set.
        return (((documents == documentsOutput.documents) || (documents != null && documents.equals(documentsOutput.documents))));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // With a single field the result is just the set's hash, or 0 when the set is null.
        hashCode = 31 * hashCode + (documents == null ? 0 : documents.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "DocumentsOutput {" +
                "documents=" + documents +
                '}';
    }

    /**
     * Creates a new {@link DocumentsOutput} given all of its fields.
     */
    public DocumentsOutput(Set<DocumentOutput> documents) {
        this.documents = documents;
    }
    public DocumentsOutput() {}
}
