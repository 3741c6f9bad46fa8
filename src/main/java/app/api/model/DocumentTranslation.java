/*
 * Holds the per-language text of a document (label, desc and translationFile) as an object mapped
 * by Gson. DocumentOutput.translations uses it as its map values. Its equals and hashCode cover
 * all three fields, which lets DocumentOutput's comparisons descend into each translation.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class DocumentTranslation {

    @SerializedName("label")
    public String label = null;

    @SerializedName("desc")
    public String desc = null;

    @SerializedName("translationFile")
    public String translationFile = null;

    public DocumentTranslation() {
    }

    /**
     * Assigns the three values directly, and any of them may be null.
     */
    public DocumentTranslation(String label, String desc, String translationFile) {
        this.label = label;
        this.desc = desc;
        this.translationFile = translationFile;
    }


    /**
     * Requires an exact class match, then compares each field with null-safe equality. Two
     * translations whose fields are all null are therefore equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DocumentTranslation.class != o.getClass()) {
            return false;
        }
        DocumentTranslation documentTranslation = (DocumentTranslation) o;
        return Objects.equals(this.label, documentTranslation.label) &&
                Objects.equals(this.desc, documentTranslation.desc) &&
                Objects.equals(this.translationFile, documentTranslation.translationFile);
    }

    /**
     * A null field contributes 0, so a translation with every field null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(label);
        result = 31 * result + Objects.hashCode(desc);
        result = 31 * result + Objects.hashCode(translationFile);
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DocumentTranslation {");

        sb.append("label=").append(label).append(", ");
        sb.append("desc=").append(desc).append(", ");
        sb.append("translationFile=").append(translationFile);
        sb.append("}");
        return sb.toString();
    }
}
