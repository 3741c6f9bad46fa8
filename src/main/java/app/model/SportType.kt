package app.model

import ac.b_2

/**
 * Annotation value and serializedName match per constant. HEALTHSPORT's name differs from
 * "health_sport", so use serializedName, not name, for wire values.
 */
enum class SportType(val serializedName: String) {
	@b_2("basketball")   BASKETBALL("basketball"),
	@b_2("cycling")      CYCLING("cycling"),
	@b_2("fieldhockey")  FIELDHOCKEY("fieldhockey"),
	@b_2("football")     FOOTBALL("football"),
	@b_2("handball")     HANDBALL("handball"),
	@b_2("rugby")        RUGBY("rugby"),
	@b_2("tennis")       TENNIS("tennis"),
	@b_2("volleyball")   VOLLEYBALL("volleyball"),
	@b_2("futsal")       FUTSAL("futsal"),
	@b_2("equitation")   EQUITATION("equitation"),
	@b_2("surf")         SURF("surf"),
	@b_2("omnisports")   OMNISPORTS("omnisports"),
	@b_2("judo")         JUDO("judo"),
	@b_2("escrime")      ESCRIME("escrime"),
	@b_2("swimming")     SWIMMING("swimming"),
	@b_2("health_sport") HEALTHSPORT("health_sport"),
	@b_2("taekwondo")    TAEKWONDO("taekwondo"),
	@b_2("pentathlon")   PENTATHLON("pentathlon"),
	@b_2("baseball")     BASEBALL("baseball")
}
