/*
 * Carries one file as a JSON object through Gson: the content string, its MIME type and a file
 * name, all nullable. equals, hashCode and toString cover the three fields in the same order.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class Attachment {

    @SerializedName("content")
    public String content;

    @SerializedName("mimeType")
    public String mimeType;

    @SerializedName("filename")
    public String filename;

    public Attachment() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Attachment.class != o.getClass()) return false;

        Attachment that = (Attachment) o;

        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (mimeType != null ? !mimeType.equals(that.mimeType) : that.mimeType != null)
            return false;
        return filename != null ? filename.equals(that.filename) : that.filename == null;
    }

    @Override
    public int hashCode() {
        // Example: content "a" (hash 97) with mimeType and filename null gives 97, then 31*97+0 =
        // 3007, then 31*3007+0 = 93217.
        int result = content != null ? content.hashCode() : 0;
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (filename != null ? filename.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints content in full, so a large content string makes a long log line.
        return "Attachment {" +
                "content=" + content +
                ", mimeType=" + mimeType +
                ", filename=" + filename +
                '}';
    }

    public Attachment(String content, String mimeType, String filename) {
        this.content = content;
        this.mimeType = mimeType;
        this.filename = filename;
    }
}
