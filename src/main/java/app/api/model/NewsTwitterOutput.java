/*
 * Describes one Twitter news item as a flag plus two tweet objects, serialized under "isRetweet",
 * "original" and "retweet", with value equality over all three.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class NewsTwitterOutput {
    @SerializedName("isRetweet")
    public Boolean isRetweet;
    @SerializedName("original")
    public NewsTweetTwitter original;
    @SerializedName("retweet")
    public NewsTweetTwitter retweet;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if((obj == null) || (obj.getClass() != NewsTwitterOutput.class)) {
            return false;
        }
        NewsTwitterOutput newsTwitterOutput = (NewsTwitterOutput) obj;
        // The flag is compared with equals after the identity test, so distinct Boolean objects
        // holding the same value still match; the tweet fields defer to NewsTweetTwitter's equals.
        return (((isRetweet == newsTwitterOutput.isRetweet) || (isRetweet != null && isRetweet.equals(newsTwitterOutput.isRetweet)))
                && ((original == newsTwitterOutput.original) || (original != null && original.equals(newsTwitterOutput.original)))
                && ((retweet == newsTwitterOutput.retweet) || (retweet != null && retweet.equals(newsTwitterOutput.retweet))));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so with only isRetweet true the
        // result is 1231 × 31 × 31 = 1182991.
        hashCode = 31 * hashCode + (isRetweet == null ? 0 : isRetweet.hashCode());
        hashCode = 31 * hashCode + (original == null ? 0 : original.hashCode());
        hashCode = 31 * hashCode + (retweet == null ? 0 : retweet.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "NewsTwitterOutput {" +
                "isRetweet=" + isRetweet +
                ", original=" + original +
                ", retweet=" + retweet +
                '}';
    }

    /**
     * Creates a new {@link NewsTwitterOutput} given all of its fields.
     */
    public NewsTwitterOutput(Boolean isRetweet, NewsTweetTwitter original, NewsTweetTwitter retweet) {
        this.isRetweet = isRetweet;
        this.original = original;
        this.retweet = retweet;
    }
    public NewsTwitterOutput() {}
}
