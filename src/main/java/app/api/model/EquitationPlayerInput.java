/*
 * Carries a rider's profile, from favourite horses and disciplines through contact details and
 * birth data to body measurements, as a Gson-mapped value object. All fourteen fields are nullable
 * and public. equals, hashCode and toString each visit them in the same declaration order, as does
 * the all-field constructor. A field added here has to be added to all four to keep them
 * consistent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Calendar;
import java.util.Set;

public class EquitationPlayerInput {
    /**
     * The JSON key is spelled "favoriteHorses" while the next one is "favouriteDisciplines"; each
     * annotation must match the incoming JSON exactly, so changing either spelling changes the
     * wire format.
     */
    @SerializedName("favoriteHorses")
    public Set<String> favoriteHorses;
    @SerializedName("favouriteDisciplines")
    public Set<String> favouriteDisciplines;
    /**
     * Typed as Set<Object>, so Gson has no concrete element type to build; the elements are
     * whatever Gson produces for the JSON values, and equality relies on their own equals.
     */
    @SerializedName("practiceTypes")
    public Set<Object> practiceTypes;
    @SerializedName("equestrianProject")
    public String equestrianProject;
    /**
     * gallopLevel, height and weight are boxed Integers, so an absent JSON value stays null rather
     * than becoming 0.
     */
    @SerializedName("gallopLevel")
    public Integer gallopLevel;
    @SerializedName("email")
    public String email;
    /**
     * Compared and hashed through AttachmentInput's own equals and hashCode.
     */
    @SerializedName("picture")
    public AttachmentInput picture;
    @SerializedName("locale")
    public String locale;
    /**
     * Calendar.equals compares the instant and settings such as the time zone, so the same moment
     * held in two different zones makes two inputs unequal.
     */
    @SerializedName("birthDate")
    public Calendar birthDate;
    @SerializedName("birthplace")
    public String birthplace;
    @SerializedName("mobileTel")
    public String mobileTel;
    @SerializedName("landlineTel")
    public String landlineTel;
    @SerializedName("height")
    public Integer height;
    @SerializedName("weight")
    public Integer weight;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if((obj == null) || (obj.getClass() != EquitationPlayerInput.class)) {
            return false;
        }
        EquitationPlayerInput equitationPlayerInput = (EquitationPlayerInput) obj;
        // The && chain stops at the first differing field, checked in declaration order; a field
        // that is null on one side and set on the other fails both tests.
        return (((favoriteHorses == equitationPlayerInput.favoriteHorses) || (favoriteHorses != null && favoriteHorses.equals(equitationPlayerInput.favoriteHorses)))
                && ((favouriteDisciplines == equitationPlayerInput.favouriteDisciplines) || (favouriteDisciplines != null && favouriteDisciplines.equals(equitationPlayerInput.favouriteDisciplines)))
                && ((practiceTypes == equitationPlayerInput.practiceTypes) || (practiceTypes != null && practiceTypes.equals(equitationPlayerInput.practiceTypes)))
                && ((equestrianProject == equitationPlayerInput.equestrianProject) || (equestrianProject != null && equestrianProject.equals(equitationPlayerInput.equestrianProject)))
                && ((gallopLevel == equitationPlayerInput.gallopLevel) || (gallopLevel != null && gallopLevel.equals(equitationPlayerInput.gallopLevel)))
                && ((email == equitationPlayerInput.email) || (email != null && email.equals(equitationPlayerInput.email)))
                && ((picture == equitationPlayerInput.picture) || (picture != null && picture.equals(equitationPlayerInput.picture)))
                && ((locale == equitationPlayerInput.locale) || (locale != null && locale.equals(equitationPlayerInput.locale)))
                && ((birthDate == equitationPlayerInput.birthDate) || (birthDate != null && birthDate.equals(equitationPlayerInput.birthDate)))
                && ((birthplace == equitationPlayerInput.birthplace) || (birthplace != null && birthplace.equals(equitationPlayerInput.birthplace)))
                && ((mobileTel == equitationPlayerInput.mobileTel) || (mobileTel != null && mobileTel.equals(equitationPlayerInput.mobileTel)))
                && ((landlineTel == equitationPlayerInput.landlineTel) || (landlineTel != null && landlineTel.equals(equitationPlayerInput.landlineTel)))
                && ((height == equitationPlayerInput.height) || (height != null && height.equals(equitationPlayerInput.height)))
                && ((weight == equitationPlayerInput.weight) || (weight != null && weight.equals(equitationPlayerInput.weight))));
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Each step multiplies the running value by 31 before adding the next field's hash, so
        // earlier fields carry higher powers of 31 and the int silently wraps on overflow. With
        // only weight set to 70 the result is 70. With only height set to 180 it is 180 × 31 =
        // 5580, because weight adds one more step.
        hashCode = 31 * hashCode + (favoriteHorses == null ? 0 : favoriteHorses.hashCode());
        hashCode = 31 * hashCode + (favouriteDisciplines == null ? 0 : favouriteDisciplines.hashCode());
        hashCode = 31 * hashCode + (practiceTypes == null ? 0 : practiceTypes.hashCode());
        hashCode = 31 * hashCode + (equestrianProject == null ? 0 : equestrianProject.hashCode());
        hashCode = 31 * hashCode + (gallopLevel == null ? 0 : gallopLevel.hashCode());
        hashCode = 31 * hashCode + (email == null ? 0 : email.hashCode());
        hashCode = 31 * hashCode + (picture == null ? 0 : picture.hashCode());
        hashCode = 31 * hashCode + (locale == null ? 0 : locale.hashCode());
        hashCode = 31 * hashCode + (birthDate == null ? 0 : birthDate.hashCode());
        hashCode = 31 * hashCode + (birthplace == null ? 0 : birthplace.hashCode());
        hashCode = 31 * hashCode + (mobileTel == null ? 0 : mobileTel.hashCode());
        hashCode = 31 * hashCode + (landlineTel == null ? 0 : landlineTel.hashCode());
        hashCode = 31 * hashCode + (height == null ? 0 : height.hashCode());
        hashCode = 31 * hashCode + (weight == null ? 0 : weight.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        // Nested values such as picture print through their own toString, and null fields print as
        // "null".
        return "EquitationPlayerInput {" +
                "favoriteHorses=" + favoriteHorses +
                ", favouriteDisciplines=" + favouriteDisciplines +
                ", practiceTypes=" + practiceTypes +
                ", equestrianProject=" + equestrianProject +
                ", gallopLevel=" + gallopLevel +
                ", email=" + email +
                ", picture=" + picture +
                ", locale=" + locale +
                ", birthDate=" + birthDate +
                ", birthplace=" + birthplace +
                ", mobileTel=" + mobileTel +
                ", landlineTel=" + landlineTel +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }

    /**
     * Creates a new {@link EquitationPlayerInput} given all of its fields.
     */
    public EquitationPlayerInput(Set<String> favoriteHorses, Set<String> favouriteDisciplines, Set<Object> practiceTypes, String equestrianProject, Integer gallopLevel, String email, AttachmentInput picture, String locale, Calendar birthDate, String birthplace, String mobileTel, String landlineTel, Integer height, Integer weight) {
        // Every argument is stored as given, so the sets and the Calendar are shared with the
        // caller and later changes to them show through this object.
        this.favoriteHorses = favoriteHorses;
        this.favouriteDisciplines = favouriteDisciplines;
        this.practiceTypes = practiceTypes;
        this.equestrianProject = equestrianProject;
        this.gallopLevel = gallopLevel;
        this.email = email;
        this.picture = picture;
        this.locale = locale;
        this.birthDate = birthDate;
        this.birthplace = birthplace;
        this.mobileTel = mobileTel;
        this.landlineTel = landlineTel;
        this.height = height;
        this.weight = weight;
    }
    /**
     * Leaves all fourteen fields null for Gson or a caller to set.
     */
    public EquitationPlayerInput() {}
}
