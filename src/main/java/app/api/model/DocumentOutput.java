/*
 * Holds one document record as a plain object mapped by Gson. Each public field is bound to the
 * JSON key in its @SerializedName annotation, starts as null, and can be set directly or through
 * the full constructor. equals, hashCode and toString all walk the same nineteen fields in the
 * same order. Two instances are therefore equal exactly when every field is null on both sides or
 * equal by its own equals. Translation entries are DocumentTranslation values, so their own equals
 * and hashCode take part in the comparison.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The fields are public and mutable, and hashCode reads all of them. An instance that is changed
 * after it is put into a HashSet, or used as a HashMap key, is no longer found there.
 */
public class DocumentOutput {

    /**
     * Every JSON key here matches its field name. Renaming a Java field leaves the wire format
     * unchanged only while the annotation keeps the old key.
     */
    @SerializedName("id")
    public String id = null;

    @SerializedName("title")
    public String title = null;

    @SerializedName("file")
    public String file = null;

    @SerializedName("fileMimeType")
    public String fileMimeType = null;

    /**
     * Boxed types let null mean "not set", so null, false and true are three distinct values for
     * equals. Unboxing a null into a boolean or int throws NullPointerException.
     */
    @SerializedName("important")
    public Boolean important = null;

    /**
     * List equality depends on order, so the same keywords in a different order make two outputs
     * unequal. The taxonomies field is a Set, so its equality does not depend on order.
     */
    @SerializedName("keywords")
    public List<String> keywords = null;

    @SerializedName("categories")
    public List<String> categories = null;

    @SerializedName("views")
    public Integer views = null;

    /**
     * Calendar.equals compares both the instant and the calendar's settings, such as time zone.
     * The same moment held in two different zones therefore counts as a difference here.
     */
    @SerializedName("createdAt")
    public Calendar createdAt = null;

    @SerializedName("author")
    public String author = null;

    @SerializedName("illustration")
    public String illustration = null;

    @SerializedName("desc")
    public String desc = null;

    @SerializedName("importantIllustration")
    public String importantIllustration = null;

    @SerializedName("taxonomies")
    public Set<String> taxonomies = null;

    /**
     * Map equality ignores insertion order. It needs the same keys, each mapped to a
     * DocumentTranslation that is equal by that class's equals.
     */
    @SerializedName("translations")
    public Map<String, DocumentTranslation> translations = null;

    @SerializedName("date")
    public Calendar date = null;

    @SerializedName("duration")
    public Integer duration = null;

    @SerializedName("userView")
    public Boolean userView = null;

    @SerializedName("inProgressDuration")
    public Integer inProgressDuration = null;

    /**
     * Leaves every field null. Gson can create the instance through this constructor and then
     * assign fields from the JSON.
     */
    public DocumentOutput() {
    }

    /**
     * Stores each argument as given, without copying. The lists, set, map and Calendars stay
     * shared with the caller, so later changes on either side show up in this object and in its
     * hash.
     */
    public DocumentOutput(String id, String title, String file, String fileMimeType, Boolean important,
            List<String> keywords, List<String> categories, Integer views, Calendar createdAt, String author,
            String illustration, String desc, String importantIllustration, Set<String> taxonomies,
            Map<String, DocumentTranslation> translations, Calendar date, Integer duration, Boolean userView,
            Integer inProgressDuration) {
        this.id = id;
        this.title = title;
        this.file = file;
        this.fileMimeType = fileMimeType;
        this.important = important;
        this.keywords = keywords;
        this.categories = categories;
        this.views = views;
        this.createdAt = createdAt;
        this.author = author;
        this.illustration = illustration;
        this.desc = desc;
        this.importantIllustration = importantIllustration;
        this.taxonomies = taxonomies;
        this.translations = translations;
        this.date = date;
        this.duration = duration;
        this.userView = userView;
        this.inProgressDuration = inProgressDuration;
    }


    /**
     * The exact class check, rather than instanceof, means a subclass instance is never equal to a
     * plain DocumentOutput. After that, every field must match by Objects.equals, which treats two
     * nulls as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DocumentOutput.class != o.getClass()) {
            return false;
        }
        DocumentOutput documentOutput = (DocumentOutput) o;
        return Objects.equals(this.id, documentOutput.id) &&
                Objects.equals(this.title, documentOutput.title) &&
                Objects.equals(this.file, documentOutput.file) &&
                Objects.equals(this.fileMimeType, documentOutput.fileMimeType) &&
                Objects.equals(this.important, documentOutput.important) &&
                Objects.equals(this.keywords, documentOutput.keywords) &&
                Objects.equals(this.categories, documentOutput.categories) &&
                Objects.equals(this.views, documentOutput.views) &&
                Objects.equals(this.createdAt, documentOutput.createdAt) &&
                Objects.equals(this.author, documentOutput.author) &&
                Objects.equals(this.illustration, documentOutput.illustration) &&
                Objects.equals(this.desc, documentOutput.desc) &&
                Objects.equals(this.importantIllustration, documentOutput.importantIllustration) &&
                Objects.equals(this.taxonomies, documentOutput.taxonomies) &&
                Objects.equals(this.translations, documentOutput.translations) &&
                Objects.equals(this.date, documentOutput.date) &&
                Objects.equals(this.duration, documentOutput.duration) &&
                Objects.equals(this.userView, documentOutput.userView) &&
                Objects.equals(this.inProgressDuration, documentOutput.inProgressDuration);
    }

    /**
     * Folds the field hashes in the same order as equals, using result = 31 * result + h, with
     * null counting as 0. For example, id "a" (hash 97) and title "b" (hash 98) give 31 * 97 + 98
     * = 3105 before the remaining fields. Int overflow in later steps wraps without error.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(title);
        result = 31 * result + Objects.hashCode(file);
        result = 31 * result + Objects.hashCode(fileMimeType);
        result = 31 * result + Objects.hashCode(important);
        result = 31 * result + Objects.hashCode(keywords);
        result = 31 * result + Objects.hashCode(categories);
        result = 31 * result + Objects.hashCode(views);
        result = 31 * result + Objects.hashCode(createdAt);
        result = 31 * result + Objects.hashCode(author);
        result = 31 * result + Objects.hashCode(illustration);
        result = 31 * result + Objects.hashCode(desc);
        result = 31 * result + Objects.hashCode(importantIllustration);
        result = 31 * result + Objects.hashCode(taxonomies);
        result = 31 * result + Objects.hashCode(translations);
        result = 31 * result + Objects.hashCode(date);
        result = 31 * result + Objects.hashCode(duration);
        result = 31 * result + Objects.hashCode(userView);
        result = 31 * result + Objects.hashCode(inProgressDuration);
        return result;
    }


    /**
     * StringBuilder writes a null field as the text null. Calendar fields appear through
     * Calendar's own toString rather than as a formatted date, and the result is not JSON.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DocumentOutput {");

        sb.append("id=").append(id).append(", ");
        sb.append("title=").append(title).append(", ");
        sb.append("file=").append(file).append(", ");
        sb.append("fileMimeType=").append(fileMimeType).append(", ");
        sb.append("important=").append(important).append(", ");
        sb.append("keywords=").append(keywords).append(", ");
        sb.append("categories=").append(categories).append(", ");
        sb.append("views=").append(views).append(", ");
        sb.append("createdAt=").append(createdAt).append(", ");
        sb.append("author=").append(author).append(", ");
        sb.append("illustration=").append(illustration).append(", ");
        sb.append("desc=").append(desc).append(", ");
        sb.append("importantIllustration=").append(importantIllustration).append(", ");
        sb.append("taxonomies=").append(taxonomies).append(", ");
        sb.append("translations=").append(translations).append(", ");
        sb.append("date=").append(date).append(", ");
        sb.append("duration=").append(duration).append(", ");
        sb.append("userView=").append(userView).append(", ");
        sb.append("inProgressDuration=").append(inProgressDuration);
        sb.append("}");
        return sb.toString();
    }
}
