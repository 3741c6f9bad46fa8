/*
 * Carries an attachment for Gson either as a URL string or as an inline Attachment. The class sets
 * no rule on which of the two is filled, and both may be null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AttachmentInput {

    @SerializedName("attachmentUrl")
    public String attachmentUrl;

    @SerializedName("attachment")
    public Attachment attachment;

    public AttachmentInput() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AttachmentInput.class != o.getClass()) return false;

        AttachmentInput that = (AttachmentInput) o;

        if (attachmentUrl != null ? !attachmentUrl.equals(that.attachmentUrl) : that.attachmentUrl != null)
            return false;
        // Delegates to Attachment.equals, so the nested content, MIME type and file name must all
        // match.
        return attachment != null ? attachment.equals(that.attachment) : that.attachment == null;
    }

    @Override
    public int hashCode() {
        int result = attachmentUrl != null ? attachmentUrl.hashCode() : 0;
        result = 31 * result + (attachment != null ? attachment.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AttachmentInput {" +
                "attachmentUrl=" + attachmentUrl +
                ", attachment=" + attachment +
                '}';
    }

    /**
     * Keeps the given Attachment reference, so later changes to that object show through this one.
     */
    public AttachmentInput(String attachmentUrl, Attachment attachment) {
        this.attachmentUrl = attachmentUrl;
        this.attachment = attachment;
    }
}
