/*
 * Holds an attachment's URL, MIME type and file name as strings that Gson maps to and from the
 * JSON keys named in each @SerializedName. equals, hashCode and toString are all built from these
 * same three fields, so two instances with equal strings behave as one value.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AttachmentOutput {

    @SerializedName("url")
    public String url;
    @SerializedName("mimeType")
    public String mimeType;
    @SerializedName("filename")
    public String filename;

    public AttachmentOutput() {
    }

    public AttachmentOutput(String url, String mimeType, String filename) {
        super();
        this.url = url;
        this.mimeType = mimeType;
        this.filename = filename;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals an AttachmentOutput, which keeps equals symmetric.
        if (o == null || AttachmentOutput.class != o.getClass()) {
            return false;
        }

        AttachmentOutput attachmentOutput = (AttachmentOutput) o;

        if (url != null ? !url.equals(attachmentOutput.url) : attachmentOutput.url != null) return false;
        if (mimeType != null ? !mimeType.equals(attachmentOutput.mimeType) : attachmentOutput.mimeType != null) return false;
        return !(filename != null ? !filename.equals(attachmentOutput.filename) : attachmentOutput.filename != null);
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so an instance whose three fields are all null hashes to 0.
        int hashCode = (url != null ? url.hashCode() : 0);

        hashCode = 31 * hashCode + (mimeType != null ? mimeType.hashCode() : 0);
        hashCode = 31 * hashCode + (filename != null ? filename.hashCode() : 0);

        return hashCode;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AttachmentOutput {url=").append(url).append(", mimeType=").append(mimeType)
                .append(", filename=").append(filename).append('}').toString();
    }

}
