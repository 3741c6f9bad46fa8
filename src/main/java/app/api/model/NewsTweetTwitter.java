/*
 * Carries the data of one tweet as an object mapped by Gson: counters, id, date, text, url, the
 * author as a NewsAuthorTwitter, and a set of TwitterMedia. equals, hashCode and toString read all
 * eight fields in declaration order. Adding a field means updating all three methods and the full
 * constructor together, so that equality and hashing stay consistent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Calendar;
import java.util.Objects;
import java.util.Set;

public class NewsTweetTwitter {

    /**
     * Counts are boxed Integer values, so a missing count stays null rather than 0. A null check
     * is needed before doing arithmetic with it.
     */
    @SerializedName("favoriteCount")
    public Integer favoriteCount = null;

    @SerializedName("retweetCount")
    public Integer retweetCount = null;

    @SerializedName("id")
    public String id = null;

    @SerializedName("date")
    public Calendar date = null;

    @SerializedName("text")
    public String text = null;

    @SerializedName("url")
    public String url = null;

    /**
     * Compared and hashed through NewsAuthorTwitter's own equals and hashCode.
     */
    @SerializedName("user")
    public NewsAuthorTwitter user = null;

    /**
     * As a Set, the order of the media entries never affects equality. Membership depends on
     * TwitterMedia's equals and hashCode.
     */
    @SerializedName("medias")
    public Set<TwitterMedia> medias = null;

    public NewsTweetTwitter() {
    }

    /**
     * Keeps the given Set and Calendar references rather than copies, so later changes made by the
     * caller show up in this object.
     */
    public NewsTweetTwitter(Integer favoriteCount, Integer retweetCount, String id, Calendar date, String text,
            String url, NewsAuthorTwitter user, Set<TwitterMedia> medias) {
        this.favoriteCount = favoriteCount;
        this.retweetCount = retweetCount;
        this.id = id;
        this.date = date;
        this.text = text;
        this.url = url;
        this.user = user;
        this.medias = medias;
    }


    /**
     * The date field uses Calendar.equals, which also compares settings such as time zone. Two
     * tweets with equal instants can still be unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || NewsTweetTwitter.class != o.getClass()) {
            return false;
        }
        NewsTweetTwitter newsTweetTwitter = (NewsTweetTwitter) o;
        return Objects.equals(this.favoriteCount, newsTweetTwitter.favoriteCount) &&
                Objects.equals(this.retweetCount, newsTweetTwitter.retweetCount) &&
                Objects.equals(this.id, newsTweetTwitter.id) &&
                Objects.equals(this.date, newsTweetTwitter.date) &&
                Objects.equals(this.text, newsTweetTwitter.text) &&
                Objects.equals(this.url, newsTweetTwitter.url) &&
                Objects.equals(this.user, newsTweetTwitter.user) &&
                Objects.equals(this.medias, newsTweetTwitter.medias);
    }

    /**
     * With favoriteCount 1 and retweetCount 2, the first two steps give 31 * 1 + 2 = 33. Each
     * further field multiplies by 31 again, and a null field adds 0.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(favoriteCount);
        result = 31 * result + Objects.hashCode(retweetCount);
        result = 31 * result + Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(date);
        result = 31 * result + Objects.hashCode(text);
        result = 31 * result + Objects.hashCode(url);
        result = 31 * result + Objects.hashCode(user);
        result = 31 * result + Objects.hashCode(medias);
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NewsTweetTwitter {");

        sb.append("favoriteCount=").append(favoriteCount).append(", ");
        sb.append("retweetCount=").append(retweetCount).append(", ");
        sb.append("id=").append(id).append(", ");
        sb.append("date=").append(date).append(", ");
        sb.append("text=").append(text).append(", ");
        sb.append("url=").append(url).append(", ");
        sb.append("user=").append(user).append(", ");
        sb.append("medias=").append(medias);
        sb.append("}");
        return sb.toString();
    }
}
