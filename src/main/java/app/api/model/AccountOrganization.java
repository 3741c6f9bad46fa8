/*
 * Describes the organization attached to an access entry: its id, sport, enabled session modules,
 * an ownership flag and two untyped sets. Gson fills the public fields by their serialized names.
 * equals, hashCode and toString cover all six fields, and AccountAcl folds this object's hashCode
 * and equals into its own.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;
import java.util.Set;

public class AccountOrganization {

    @SerializedName("id")
    public String id;

    @SerializedName("sportId")
    public SportType sportId;

    /**
     * Gson reads a Set as a LinkedHashSet by default. Null here means the key was absent, and
     * equals does not treat null as the same as an empty set.
     */
    @SerializedName("modules")
    public Set<SessionType> modules = null;

    @SerializedName("ownedOrganization")
    public Boolean ownedOrganization;

    @SerializedName("exerciseSources")
    public Set<Object> exerciseSources = null;

    @SerializedName("poiGroups")
    public Set<Object> poiGroups = null;

    public AccountOrganization() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AccountOrganization.class != o.getClass()) return false;
        AccountOrganization accountOrganization = (AccountOrganization) o;
        return Objects.equals(this.id, accountOrganization.id) &&
                Objects.equals(this.sportId, accountOrganization.sportId) &&
                Objects.equals(this.modules, accountOrganization.modules) &&
                Objects.equals(this.ownedOrganization, accountOrganization.ownedOrganization) &&
                Objects.equals(this.exerciseSources, accountOrganization.exerciseSources) &&
                Objects.equals(this.poiGroups, accountOrganization.poiGroups);
    }

    @Override
    public int hashCode() {
        // With every field null the result is 0. Each step multiplies the prior value by 31 before
        // adding the next field's hash, so field order matters. Changing a field after the object
        // is stored in a HashSet puts it in a different bucket.
        int result = Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(sportId);
        result = 31 * result + Objects.hashCode(modules);
        result = 31 * result + Objects.hashCode(ownedOrganization);
        result = 31 * result + Objects.hashCode(exerciseSources);
        result = 31 * result + Objects.hashCode(poiGroups);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("AccountOrganization {id=").append(id).append(", sportId=")
                .append(sportId).append(", modules=").append(modules).append(", ownedOrganization=")
                .append(ownedOrganization).append(", exerciseSources=").append(exerciseSources).append(", poiGroups=")
                .append(poiGroups).append('}').toString();
    }

    public AccountOrganization(String id, SportType sportId, Set<SessionType> modules, Boolean ownedOrganization, Set<Object> exerciseSources, Set<Object> poiGroups) {
        this.id = id;
        this.sportId = sportId;
        this.modules = modules;
        this.ownedOrganization = ownedOrganization;
        this.exerciseSources = exerciseSources;
        this.poiGroups = poiGroups;
    }

}
