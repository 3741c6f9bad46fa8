/*
 * Lists the sport types with the strings used for them in JSON. Gson reads and writes the
 * @SerializedName text, and the serializedName property holds the same string for code that builds
 * values directly.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class SportType(val serializedName: String) {
	@SerializedName("basketball")   BASKETBALL("basketball"),
	@SerializedName("cycling")      CYCLING("cycling"),
	@SerializedName("fieldhockey")  FIELDHOCKEY("fieldhockey"),
	@SerializedName("football")     FOOTBALL("football"),
	@SerializedName("handball")     HANDBALL("handball"),
	@SerializedName("rugby")        RUGBY("rugby"),
	@SerializedName("tennis")       TENNIS("tennis"),
	@SerializedName("volleyball")   VOLLEYBALL("volleyball"),
	@SerializedName("futsal")       FUTSAL("futsal"),
	@SerializedName("equitation")   EQUITATION("equitation"),
	@SerializedName("surf")         SURF("surf"),
	@SerializedName("omnisports")   OMNISPORTS("omnisports"),
	@SerializedName("judo")         JUDO("judo"),
	@SerializedName("escrime")      ESCRIME("escrime"),
	@SerializedName("swimming")     SWIMMING("swimming"),
	/**
	 * Unlike the other constants, the lowercased constant name here, "healthsport", differs from
	 * the wire name "health_sport", so code should use serializedName rather than deriving the
	 * name.
	 */
	@SerializedName("health_sport") HEALTHSPORT("health_sport"),
	@SerializedName("taekwondo")    TAEKWONDO("taekwondo"),
	@SerializedName("pentathlon")   PENTATHLON("pentathlon"),
	@SerializedName("baseball")     BASEBALL("baseball")
}
