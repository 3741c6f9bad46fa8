/*
 * Defines the fixed set of player positions for football, rugby, volleyball, field hockey and
 * futsal, plus three special markers. Each constant carries a string id, a code, an optional
 * parent group, a sport and a display order. Gson reads and writes a constant through its
 * @SerializedName value, which repeats the id in every constant. get looks a constant up by code
 * and getFromId looks it up by id; both read from two maps that are filled once, when the enum
 * class is initialised. translate turns each constant into an Android string resource for display,
 * and the parent links are at most one level deep: every constant that has a parent points at a
 * constant whose own parent is null.
 */
package app.model.enums;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixvelor.mycoachescrime.R;

import app.login2.DateUtilsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Declaration order matters because constants pass earlier constants by simple name as their
 * parent, and Java rejects a forward reference to a constant declared further down. A group
 * therefore has to stay above its children. The declaration order (ordinal, values()) is not the
 * display order: FOOTBALL_RIGHT_BACK is declared before FOOTBALL_LEFT_BACK but has order 5 against
 * 1.
 */
public enum PlayerPosition {
    /**
     * The three markers have no parent and no sport. Their orders are -2, -1 and 99, while sport
     * positions use 1 to 13. By order, OPPONENT_PLAYER and NO_PLAYER therefore come below every
     * real position and UNKNOWN comes above all of them.
     */
    @SerializedName("-2") OPPONENT_PLAYER("-2", null, "OPPONENT_PLAYER", null, -2),
    @SerializedName("-1") NO_PLAYER("-1", null, "NO_PLAYER", null, -1),
    /**
     * UNKNOWN has id "0", so getFromId("0") returns this marker and not null. Only an id that is
     * missing from the map gives null.
     */
    @SerializedName("0") UNKNOWN("0", null, "UNKNOWN", null, 99),

    // Football
    @SerializedName("1") FOOTBALL_GOALKEEPER("1", null, "FOOTBALL_GOALKEEPER", SportType.FOOTBALL, 1),
    /**
     * The football groups have no parent and use orders 1 to 5: goalkeeper 1, defender 2,
     * midfielder 3, forward 4, substitute 5. Their ids (57, 58, 59, 27) are wire values only and
     * have nothing to do with this order.
     */
    @SerializedName("57") FOOTBALL_DEFENDER("57", null, "FOOTBALL_DEFENDER", SportType.FOOTBALL, 2),
    @SerializedName("58") FOOTBALL_MIDFIELDER("58", null, "FOOTBALL_MIDFIELDER", SportType.FOOTBALL, 3),
    @SerializedName("59") FOOTBALL_FORWARD("59", null, "FOOTBALL_FORWARD", SportType.FOOTBALL, 4),
    @SerializedName("27") FOOTBALL_SUBSTITUTE("27", null, "FOOTBALL_SUBSTITUTE", SportType.FOOTBALL, 5),
    /**
     * Child orders count only within the parent group. The defenders run LEFT_BACK 1,
     * LEFT_CENTRE_BACK 2, CENTRE_BACK 3, RIGHT_CENTRE_BACK 4, RIGHT_BACK 5, then LEFT_WING_BACK 6
     * and RIGHT_WING_BACK 7. Across groups the numbers repeat (RIGHT_BACK and FOOTBALL_SUBSTITUTE
     * are both 5), so a comparison made across groups produces ties.
     */
    @SerializedName("2") FOOTBALL_RIGHT_BACK("2", FOOTBALL_DEFENDER, "FOOTBALL_RIGHT_BACK", SportType.FOOTBALL, 5),
    @SerializedName("3") FOOTBALL_RIGHT_CENTRE_BACK("3", FOOTBALL_DEFENDER, "FOOTBALL_RIGHT_CENTRE_BACK", SportType.FOOTBALL, 4),
    @SerializedName("4") FOOTBALL_CENTRE_BACK("4", FOOTBALL_DEFENDER, "FOOTBALL_CENTRE_BACK", SportType.FOOTBALL, 3),
    @SerializedName("5") FOOTBALL_LEFT_CENTRE_BACK("5", FOOTBALL_DEFENDER, "FOOTBALL_LEFT_CENTRE_BACK", SportType.FOOTBALL, 2),
    @SerializedName("6") FOOTBALL_LEFT_BACK("6", FOOTBALL_DEFENDER, "FOOTBALL_LEFT_BACK", SportType.FOOTBALL, 1),
    @SerializedName("7") FOOTBALL_RIGHT_WING_BACK("7", FOOTBALL_DEFENDER, "FOOTBALL_RIGHT_WING_BACK", SportType.FOOTBALL, 7),
    @SerializedName("8") FOOTBALL_RIGHT_DEFENSIVE_MIDFIELDER("8", FOOTBALL_MIDFIELDER, "FOOTBALL_RIGHT_DEFENSIVE_MIDFIELDER", SportType.FOOTBALL, 3),
    @SerializedName("9") FOOTBALL_DEFENSIVE_MIDFIELDER("9", FOOTBALL_MIDFIELDER, "FOOTBALL_DEFENSIVE_MIDFIELDER", SportType.FOOTBALL, 2),
    @SerializedName("10") FOOTBALL_LEFT_DEFENSIVE_MIDFIELDER("10", FOOTBALL_MIDFIELDER, "FOOTBALL_LEFT_DEFENSIVE_MIDFIELDER", SportType.FOOTBALL, 1),
    @SerializedName("11") FOOTBALL_LEFT_WING_BACK("11", FOOTBALL_DEFENDER, "FOOTBALL_LEFT_WING_BACK", SportType.FOOTBALL, 6),
    @SerializedName("12") FOOTBALL_RIGHT_MIDFIELDER("12", FOOTBALL_MIDFIELDER, "FOOTBALL_RIGHT_MIDFIELDER", SportType.FOOTBALL, 8),
    @SerializedName("13") FOOTBALL_CENTRAL_RIGHT_MIDFIELDER("13", FOOTBALL_MIDFIELDER, "FOOTBALL_CENTRAL_RIGHT_MIDFIELDER", SportType.FOOTBALL, 7),
    @SerializedName("14") FOOTBALL_CENTRAL_MIDFIELDER("14", FOOTBALL_MIDFIELDER, "FOOTBALL_CENTRAL_MIDFIELDER", SportType.FOOTBALL, 6),
    @SerializedName("15") FOOTBALL_CENTRAL_LEFT_MIDFIELDER("15", FOOTBALL_MIDFIELDER, "FOOTBALL_CENTRAL_LEFT_MIDFIELDER", SportType.FOOTBALL, 5),
    @SerializedName("16") FOOTBALL_LEFT_MIDFIELDER("16", FOOTBALL_MIDFIELDER, "FOOTBALL_LEFT_MIDFIELDER", SportType.FOOTBALL, 4),
    @SerializedName("17") FOOTBALL_RIGHT_ATTACKING_MIDFIELDER("17", FOOTBALL_MIDFIELDER, "FOOTBALL_RIGHT_ATTACKING_MIDFIELDER", SportType.FOOTBALL, 13),
    @SerializedName("18") FOOTBALL_CENTRAL_RIGHT_ATTACKING_MIDFIELDER("18", FOOTBALL_MIDFIELDER, "FOOTBALL_CENTRAL_RIGHT_ATTACKING_MIDFIELDER", SportType.FOOTBALL, 12),
    @SerializedName("19") FOOTBALL_ATTACKING_MIDFIELDER("19", FOOTBALL_MIDFIELDER, "FOOTBALL_ATTACKING_MIDFIELDER", SportType.FOOTBALL, 11),
    @SerializedName("20") FOOTBALL_CENTRAL_LEFT_ATTACKING_MIDFIELDER("20", FOOTBALL_MIDFIELDER, "FOOTBALL_CENTRAL_LEFT_ATTACKING_MIDFIELDER", SportType.FOOTBALL, 10),
    @SerializedName("21") FOOTBALL_LEFT_ATTACKING_MIDFIELDER("21", FOOTBALL_MIDFIELDER, "FOOTBALL_LEFT_ATTACKING_MIDFIELDER", SportType.FOOTBALL, 9),
    /**
     * The forward children run from LEFT_WINGER 1 to RIGHT_WINGER 5, which mirrors the
     * left-to-right numbering the defenders use.
     */
    @SerializedName("22") FOOTBALL_RIGHT_WINGER("22", FOOTBALL_FORWARD, "FOOTBALL_RIGHT_WINGER", SportType.FOOTBALL, 5),
    @SerializedName("23") FOOTBALL_RIGHT_FORWARD("23", FOOTBALL_FORWARD, "FOOTBALL_RIGHT_FORWARD", SportType.FOOTBALL, 4),
    @SerializedName("24") FOOTBALL_CENTRE_FORWARD("24", FOOTBALL_FORWARD, "FOOTBALL_CENTRE_FORWARD", SportType.FOOTBALL, 3),
    @SerializedName("25") FOOTBALL_LEFT_FORWARD("25", FOOTBALL_FORWARD, "FOOTBALL_LEFT_FORWARD", SportType.FOOTBALL, 2),
    @SerializedName("26") FOOTBALL_LEFT_WINGER("26", FOOTBALL_FORWARD, "FOOTBALL_LEFT_WINGER", SportType.FOOTBALL, 1),

    // Rugby
    @SerializedName("60") RUGBY_FORWARD("60", null, "RUGBY_FORWARD", SportType.RUGBY, 1),
    /**
     * The rugby groups use orders 1 to 5, with RUGBY_SUBSTITUTE last at 5. Its id "56" falls among
     * the children's ids 41 to 55; the enum does not require ids to be contiguous or grouped.
     */
    @SerializedName("61") RUGBY_THIRD_LINE("61", null, "RUGBY_THIRD_LINE", SportType.RUGBY, 2),
    @SerializedName("62") RUGBY_HALF("62", null, "RUGBY_HALF", SportType.RUGBY, 3),
    @SerializedName("63") RUGBY_BACK("63", null, "RUGBY_BACK", SportType.RUGBY, 4),
    @SerializedName("56") RUGBY_SUBSTITUTE("56", null, "RUGBY_SUBSTITUTE", SportType.RUGBY, 5),
    @SerializedName("41") RUGBY_LOOSE_HEAD_PROP("41", RUGBY_FORWARD, "RUGBY_LOOSE_HEAD_PROP", SportType.RUGBY, 1),
    @SerializedName("42") RUGBY_HOOKER("42", RUGBY_FORWARD, "RUGBY_HOOKER", SportType.RUGBY, 2),
    @SerializedName("43") RUGBY_TIGHT_HEAD_PROP("43", RUGBY_FORWARD, "RUGBY_TIGHT_HEAD_PROP", SportType.RUGBY, 3),
    @SerializedName("44") RUGBY_SECOND_ROW_LEFT("44", RUGBY_FORWARD, "RUGBY_SECOND_ROW_LEFT", SportType.RUGBY, 4),
    @SerializedName("45") RUGBY_SECOND_ROW_RIGHT("45", RUGBY_FORWARD, "RUGBY_SECOND_ROW_RIGHT", SportType.RUGBY, 5),
    @SerializedName("46") RUGBY_FLANKER_LEFT("46", RUGBY_THIRD_LINE, "RUGBY_FLANKER_LEFT", SportType.RUGBY, 1),
    @SerializedName("47") RUGBY_LOCK("47", RUGBY_THIRD_LINE, "RUGBY_LOCK", SportType.RUGBY, 2),
    @SerializedName("48") RUGBY_FLANKER_RIGHT("48", RUGBY_THIRD_LINE, "RUGBY_FLANKER_RIGHT", SportType.RUGBY, 3),
    @SerializedName("49") RUGBY_SCRUM_HALF("49", RUGBY_HALF, "RUGBY_SCRUM_HALF", SportType.RUGBY, 1),
    @SerializedName("50") RUGBY_FLY_HALF("50", RUGBY_HALF, "RUGBY_FLY_HALF", SportType.RUGBY, 2),
    @SerializedName("51") RUGBY_WINGER_LEFT("51", RUGBY_BACK, "RUGBY_WINGER_LEFT", SportType.RUGBY, 1),
    @SerializedName("52") RUGBY_CENTER_LEFT("52", RUGBY_BACK, "RUGBY_CENTER_LEFT", SportType.RUGBY, 2),
    @SerializedName("53") RUGBY_CENTER_RIGHT("53", RUGBY_BACK, "RUGBY_CENTER_RIGHT", SportType.RUGBY, 3),
    @SerializedName("54") RUGBY_WINGER_RIGHT("54", RUGBY_BACK, "RUGBY_WINGER_RIGHT", SportType.RUGBY, 4),
    @SerializedName("55") RUGBY_FULLBACK("55", RUGBY_BACK, "RUGBY_FULLBACK", SportType.RUGBY, 5),

    // Volleyball
    @SerializedName("64") VOLLEY_RECEPT_ATTACK("64", null, "RECEPTIONNEUR_ATTAQUANT", SportType.VOLLEYBALL, 1),
    /**
     * The volleyball codes do not match the constant names. get("VOLLEY_CENTRAL") returns null,
     * and only the code string declared here, "CENTRAL", returns VOLLEY_CENTRAL. No volleyball
     * position has a parent, and their orders run from 1 to 7.
     */
    @SerializedName("65") VOLLEY_CENTRAL("65", null, "CENTRAL", SportType.VOLLEYBALL, 2),
    @SerializedName("66") VOLLEY_SETTER("66", null, "PASSEUR", SportType.VOLLEYBALL, 3),
    @SerializedName("67") VOLLEY_POINTU("67", null, "POINTU", SportType.VOLLEYBALL, 4),
    @SerializedName("68") VOLLEY_LIBERO("68", null, "LIBERO", SportType.VOLLEYBALL, 5),
    @SerializedName("69") VOLLEY_ATTACK_RECEPT("69", null, "ATTAQUANT_RECEPTIONNEUR", SportType.VOLLEYBALL, 6),
    @SerializedName("70") VOLLEY_SUBSTITUTE("70", null, "VOLLEYBALL_SUBSTITUTE", SportType.VOLLEYBALL, 7),

    // Hockey
    @SerializedName("71") HOCKEY_GOALKEEPER("71", null, "FIELDHOCKEY_GOALKEEPER", SportType.HOCKEY, 1),
    /**
     * Every hockey code carries the FIELDHOCKEY_ prefix. get("FIELDHOCKEY_BACK") returns
     * HOCKEY_BACK, while get("HOCKEY_BACK") returns null.
     */
    @SerializedName("72") HOCKEY_BACK("72", null, "FIELDHOCKEY_BACK", SportType.HOCKEY, 2),
    @SerializedName("73") HOCKEY_MIDFIELDER("73", null, "FIELDHOCKEY_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("74") HOCKEY_FORWARD("74", null, "FIELDHOCKEY_FORWARD", SportType.HOCKEY, 4),
    /**
     * Each hockey child reuses its group's order: every back is 2, every midfielder 3 and every
     * forward 4. getOrder alone therefore cannot separate siblings, or a child from its own group.
     */
    @SerializedName("75") HOCKEY_LEFT_BACK("75", HOCKEY_BACK, "FIELDHOCKEY_LEFT_BACK", SportType.HOCKEY, 2),
    @SerializedName("76") HOCKEY_RIGHT_BACK("76", HOCKEY_BACK, "FIELDHOCKEY_RIGHT_BACK", SportType.HOCKEY, 2),
    @SerializedName("77") HOCKEY_CENTRAL_BACK("77", HOCKEY_BACK, "FIELDHOCKEY_CENTRAL_BACK", SportType.HOCKEY, 2),
    @SerializedName("78") HOCKEY_CENTRAL_LEFT_BACK("78", HOCKEY_BACK, "FIELDHOCKEY_CENTRAL_LEFT_BACK", SportType.HOCKEY, 2),
    @SerializedName("79") HOCKEY_CENTRAL_RIGHT_BACK("79", HOCKEY_BACK, "FIELDHOCKEY_CENTRAL_RIGHT_BACK", SportType.HOCKEY, 2),
    @SerializedName("80") HOCKEY_SWEEPER("80", HOCKEY_BACK, "FIELDHOCKEY_SWEEPER", SportType.HOCKEY, 2),
    @SerializedName("81") HOCKEY_LEFT_MIDFIELDER("81", HOCKEY_MIDFIELDER, "FIELDHOCKEY_LEFT_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("82") HOCKEY_RIGHT_MIDFIELDER("82", HOCKEY_MIDFIELDER, "FIELDHOCKEY_RIGHT_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("83") HOCKEY_CENTRAL_MIDFIELDER("83", HOCKEY_MIDFIELDER, "FIELDHOCKEY_CENTRAL_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("84") HOCKEY_CENTRAL_LEFT_MIDFIELDER("84", HOCKEY_MIDFIELDER, "FIELDHOCKEY_CENTRAL_LEFT_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("85") HOCKEY_CENTRAL_RIGHT_MIDFIELDER("85", HOCKEY_MIDFIELDER, "FIELDHOCKEY_CENTRAL_RIGHT_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("86") HOCKEY_LEFT_FORWARD("86", HOCKEY_FORWARD, "FIELDHOCKEY_LEFT_FORWARD", SportType.HOCKEY, 4),
    @SerializedName("87") HOCKEY_RIGHT_FORWARD("87", HOCKEY_FORWARD, "FIELDHOCKEY_RIGHT_FORWARD", SportType.HOCKEY, 4),
    @SerializedName("88") HOCKEY_CENTRAL_FORWARD("88", HOCKEY_FORWARD, "FIELDHOCKEY_CENTRAL_FORWARD", SportType.HOCKEY, 4),
    /**
     * HOCKEY_SUBSTITUTE has no parent and order 5, one above the forward group. It is declared
     * between forwards, and the two forwards after it still point at HOCKEY_FORWARD.
     */
    @SerializedName("89") HOCKEY_SUBSTITUTE("89", null, "FIELDHOCKEY_SUBSTITUTE", SportType.HOCKEY, 5),
    @SerializedName("90") HOCKEY_CENTRAL_LEFT_FORWARD("90", HOCKEY_FORWARD, "FIELDHOCKEY_CENTRAL_LEFT_FORWARD", SportType.HOCKEY, 4),
    @SerializedName("91") HOCKEY_CENTRAL_RIGHT_FORWARD("91", HOCKEY_FORWARD, "FIELDHOCKEY_CENTRAL_RIGHT_FORWARD", SportType.HOCKEY, 4),
    @SerializedName("92") HOCKEY_LEFT_ATTACKING_MIDFIELDER("92", HOCKEY_MIDFIELDER, "FIELDHOCKEY_LEFT_ATTACKING_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("93") HOCKEY_RIGHT_ATTACKING_MIDFIELDER("93", HOCKEY_MIDFIELDER, "FIELDHOCKEY_RIGHT_ATTACKING_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("94") HOCKEY_CENTRAL_ATTACKING_MIDFIELDER("94", HOCKEY_MIDFIELDER, "FIELDHOCKEY_CENTRAL_ATTACKING_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("95") HOCKEY_CENTRAL_LEFT_ATTACKING_MIDFIELDER("95", HOCKEY_MIDFIELDER, "FIELDHOCKEY_CENTRAL_LEFT_ATTACKING_MIDFIELDER", SportType.HOCKEY, 3),
    @SerializedName("96") HOCKEY_CENTRAL_RIGHT_ATTACKING_MIDFIELDER("96", HOCKEY_MIDFIELDER, "FIELDHOCKEY_CENTRAL_RIGHT_ATTACKING_MIDFIELDER", SportType.HOCKEY, 3),

    // Futsal
    @SerializedName("100") FUTSAL_GOALKEEPER("100", null, "FUTSAL_GOALKEEPER", SportType.FUTSAL, 1),
    /**
     * FUTSAL_BACK shares order 1 with FUTSAL_GOALKEEPER, so ordering by getOrder gives these two a
     * tie.
     */
    @SerializedName("120") FUTSAL_BACK("120", null, "FUTSAL_BACK", SportType.FUTSAL, 1),
    @SerializedName("121") FUTSAL_LEFT_BACK("121", FUTSAL_BACK, "FUTSAL_LEFT_BACK", SportType.FUTSAL, 2),
    @SerializedName("123") FUTSAL_CENTRAL_BACK("123", FUTSAL_BACK, "FUTSAL_CENTRAL_BACK", SportType.FUTSAL, 2),
    @SerializedName("125") FUTSAL_RIGHT_BACK("125", FUTSAL_BACK, "FUTSAL_RIGHT_BACK", SportType.FUTSAL, 2),
    @SerializedName("130") FUTSAL_FORWARD("130", null, "FUTSAL_FORWARD", SportType.FUTSAL, 3),
    /**
     * Each child of FUTSAL_FORWARD has order 3, the same as the parent, so their order values
     * never distinguish one from another.
     */
    @SerializedName("131") FUTSAL_RIGHT_WING_BACK("131", FUTSAL_FORWARD, "FUTSAL_RIGHT_WING_BACK", SportType.FUTSAL, 3),
    @SerializedName("133") FUTSAL_DEFENSIVE_MIDFIELDER("133", FUTSAL_FORWARD, "FUTSAL_DEFENSIVE_MIDFIELDER", SportType.FUTSAL, 3),
    @SerializedName("135") FUTSAL_LEFT_WING_BACK("135", FUTSAL_FORWARD, "FUTSAL_LEFT_WING_BACK", SportType.FUTSAL, 3),
    @SerializedName("141") FUTSAL_CENTRAL_RIGHT_MIDFIELDER("141", FUTSAL_FORWARD, "FUTSAL_CENTRAL_RIGHT_MIDFIELDER", SportType.FUTSAL, 3),
    @SerializedName("143") FUTSAL_CENTRAL_MIDFIELDER("143", FUTSAL_FORWARD, "FUTSAL_CENTRAL_MIDFIELDER", SportType.FUTSAL, 3),
    @SerializedName("145") FUTSAL_CENTRAL_LEFT_MIDFIELDER("145", FUTSAL_FORWARD, "FUTSAL_CENTRAL_LEFT_MIDFIELDER", SportType.FUTSAL, 3),
    @SerializedName("151") FUTSAL_RIGHT_ATTACKING_MIDFIELDER("151", FUTSAL_FORWARD, "FUTSAL_RIGHT_ATTACKING_MIDFIELDER", SportType.FUTSAL, 3),
    @SerializedName("153") FUTSAL_ATTACKING_MIDFIELDER("153", FUTSAL_FORWARD, "FUTSAL_ATTACKING_MIDFIELDER", SportType.FUTSAL, 3),
    @SerializedName("155") FUTSAL_LEFT_ATTACKING_MIDFIELDER("155", FUTSAL_FORWARD, "FUTSAL_LEFT_ATTACKING_MIDFIELDER", SportType.FUTSAL, 3),
    /**
     * FUTSAL_PIVOT is a parent only to FUTSAL_CENTRE_FORWARD (order 7). The two winger constants
     * below have no parent, so getParent returns null for them.
     */
    @SerializedName("160") FUTSAL_PIVOT("160", null, "FUTSAL_PIVOT", SportType.FUTSAL, 4),
    @SerializedName("161") FUTSAL_RIGHT_WINGER("161", null, "FUTSAL_RIGHT_WINGER", SportType.FUTSAL, 5),
    @SerializedName("163") FUTSAL_CENTRE_FORWARD("163", FUTSAL_PIVOT, "FUTSAL_CENTRE_FORWARD", SportType.FUTSAL, 7),
    @SerializedName("165") FUTSAL_LEFT_WINGER("165", null, "FUTSAL_LEFT_WINGER", SportType.FUTSAL, 6),
    /**
     * The semicolon ends the constant list. The static fields and the block below are initialised
     * only after every constant above has been built.
     */
    @SerializedName("105") FUTSAL_SUBSTITUTE("105", null, "FUTSAL_SUBSTITUTE", SportType.FUTSAL, 8);

    private static final Map<String, PlayerPosition> MAP_ID = new HashMap<>();
    /**
     * Keyed by the code string, which for volleyball and hockey differs from the constant name.
     */
    private static final Map<String, PlayerPosition> MAP_CODE = new HashMap<>();
    static {
        // Java forbids an enum constructor from touching a non-constant static field, and the maps
        // do not exist yet while the constants are being constructed. They are therefore filled
        // here, once, after values() holds every constant.
        for (PlayerPosition position : values()) {
            // HashMap.put replaces an existing entry. If two constants ever shared an id or a
            // code, the one declared later would silently win the lookup and the earlier one would
            // become unreachable by that key.
            MAP_ID.put(position.id, position);
            MAP_CODE.put(position.code, position);
        }
    }

    /**
     * The id is compared as text, not as a number: getFromId("57") finds FOOTBALL_DEFENDER, but
     * "057" or " 57" returns null.
     */
    private final String id;
    /**
     * This is null for groups, for the special markers and for stand-alone positions such as
     * goalkeepers, substitutes, volleyball roles and the futsal wingers.
     */
    private final PlayerPosition parent;
    private final String code;
    /**
     * This is null only for OPPONENT_PLAYER, NO_PLAYER and UNKNOWN, so callers that read it for
     * those three must handle null.
     */
    private final SportType sport;
    /**
     * The rank of a constant among its siblings, or among the groups of its sport for a top-level
     * position. Values repeat across and sometimes within groups, so this is not a unique key.
     */
    private final int order;

    /**
     * The parent argument must be a constant declared earlier in the list, so that it is already
     * constructed and the simple-name reference compiles.
     */
    PlayerPosition(String id, PlayerPosition parent, String code, SportType sport, int order) {
        this.id = id;
        this.parent = parent;
        this.code = code;
        this.sport = sport;
        this.order = order;
    }

    /**
     * Returns the constant whose code matches exactly, case-sensitively. An unknown code returns
     * null, and so does null itself, because no entry was stored under a null key; no exception is
     * thrown.
     */
    public static PlayerPosition get(String code) {
        return MAP_CODE.get(code);
    }

    /**
     * Looks a constant up by its wire id, for example "-2" gives OPPONENT_PLAYER and "57" gives
     * FOOTBALL_DEFENDER. Anything else returns null, as in get.
     */
    public static PlayerPosition getFromId(String id) {
        return MAP_ID.get(id);
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    /**
     * This is only meaningful against siblings of the same parent or of the same sport. See the
     * ties noted on the hockey and futsal constants.
     */
    public int getOrder() {
        return order;
    }

    /**
     * Only one level is stored. A child's parent never has a parent of its own, so no loop is
     * needed to reach the top.
     */
    public PlayerPosition getParent() {
        return parent;
    }

    public SportType getSport() {
        return sport;
    }

    /**
     * Resolves the label through Context.getString, so the text follows the resource configuration
     * of the given context. A null context throws NullPointerException on the first getString
     * call. The parent is never used as a fallback: each constant names its own resource.
     */
    public String translate(Context context) {
        // Every constant currently has its own case, so the default branch fires only for a
        // constant that is added without a matching case. When that happens, the error appears at
        // runtime, not at compile time.
        switch (this) {
            // The three markers have their own labels even though they have no sport.
            case UNKNOWN:
                return context.getString(R.string.player_position_unknown);
            case OPPONENT_PLAYER:
                return context.getString(R.string.player_position_opponent);
            case NO_PLAYER:
                return context.getString(R.string.player_position_no_player);
            case FOOTBALL_GOALKEEPER:
                return context.getString(R.string.player_position_football_goalkeeper);
            case FOOTBALL_DEFENDER:
                return context.getString(R.string.player_position_football_defender);
            case FOOTBALL_MIDFIELDER:
                return context.getString(R.string.player_position_football_midfielder);
            case FOOTBALL_FORWARD:
                return context.getString(R.string.player_position_football_forward);
            case FOOTBALL_SUBSTITUTE:
                return context.getString(R.string.player_position_football_substitute);
            case FOOTBALL_RIGHT_BACK:
                return context.getString(R.string.player_position_football_right_back);
            case FOOTBALL_RIGHT_CENTRE_BACK:
                return context.getString(R.string.player_position_football_right_centre_back);
            case FOOTBALL_CENTRE_BACK:
                return context.getString(R.string.player_position_football_centre_back);
            case FOOTBALL_LEFT_CENTRE_BACK:
                return context.getString(R.string.player_position_football_left_centre_back);
            case FOOTBALL_LEFT_BACK:
                return context.getString(R.string.player_position_football_left_back);
            case FOOTBALL_RIGHT_WING_BACK:
                return context.getString(R.string.player_position_football_right_wing_back);
            case FOOTBALL_RIGHT_DEFENSIVE_MIDFIELDER:
                return context.getString(R.string.player_position_football_right_defensive_midfielder);
            case FOOTBALL_DEFENSIVE_MIDFIELDER:
                return context.getString(R.string.player_position_football_defensive_midfielder);
            case FOOTBALL_LEFT_DEFENSIVE_MIDFIELDER:
                return context.getString(R.string.player_position_football_left_defensive_midfielder);
            case FOOTBALL_LEFT_WING_BACK:
                return context.getString(R.string.player_position_football_left_wing_back);
            case FOOTBALL_RIGHT_MIDFIELDER:
                return context.getString(R.string.player_position_football_right_midfielder);
            case FOOTBALL_CENTRAL_RIGHT_MIDFIELDER:
                return context.getString(R.string.player_position_football_central_right_midfielder);
            case FOOTBALL_CENTRAL_MIDFIELDER:
                return context.getString(R.string.player_position_football_central_midfielder);
            case FOOTBALL_CENTRAL_LEFT_MIDFIELDER:
                return context.getString(R.string.player_position_football_central_left_midfielder);
            case FOOTBALL_LEFT_MIDFIELDER:
                return context.getString(R.string.player_position_football_left_midfielder);
            case FOOTBALL_RIGHT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_football_right_attacking_midfielder);
            case FOOTBALL_CENTRAL_RIGHT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_football_central_right_attacking_midfielder);
            case FOOTBALL_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_football_attacking_midfielder);
            case FOOTBALL_CENTRAL_LEFT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_football_central_left_attacking_midfielder);
            case FOOTBALL_LEFT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_football_left_attacking_midfielder);
            case FOOTBALL_RIGHT_WINGER:
                return context.getString(R.string.player_position_football_right_winger);
            case FOOTBALL_RIGHT_FORWARD:
                return context.getString(R.string.player_position_football_right_forward);
            case FOOTBALL_CENTRE_FORWARD:
                return context.getString(R.string.player_position_football_centre_forward);
            case FOOTBALL_LEFT_FORWARD:
                return context.getString(R.string.player_position_football_left_forward);
            case FOOTBALL_LEFT_WINGER:
                return context.getString(R.string.player_position_football_left_winger);
            // The rugby cases follow the declaration order. Groups and children each map
            // one-to-one to their own resources.
            case RUGBY_FORWARD:
                return context.getString(R.string.player_position_rugby_forward);
            case RUGBY_THIRD_LINE:
                return context.getString(R.string.player_position_rugby_third_line);
            case RUGBY_HALF:
                return context.getString(R.string.player_position_rugby_half);
            case RUGBY_BACK:
                return context.getString(R.string.player_position_rugby_back);
            case RUGBY_SUBSTITUTE:
                return context.getString(R.string.player_position_rugby_substitute);
            case RUGBY_LOOSE_HEAD_PROP:
                return context.getString(R.string.player_position_rugby_loose_head_prop);
            case RUGBY_HOOKER:
                return context.getString(R.string.player_position_rugby_hooker);
            case RUGBY_TIGHT_HEAD_PROP:
                return context.getString(R.string.player_position_rugby_tight_head_prop);
            case RUGBY_SECOND_ROW_LEFT:
                return context.getString(R.string.player_position_rugby_second_row_left);
            case RUGBY_SECOND_ROW_RIGHT:
                return context.getString(R.string.player_position_rugby_second_row_right);
            case RUGBY_FLANKER_LEFT:
                return context.getString(R.string.player_position_rugby_flanker_left);
            case RUGBY_LOCK:
                return context.getString(R.string.player_position_rugby_lock);
            case RUGBY_FLANKER_RIGHT:
                return context.getString(R.string.player_position_rugby_flanker_right);
            case RUGBY_SCRUM_HALF:
                return context.getString(R.string.player_position_rugby_scrum_half);
            case RUGBY_FLY_HALF:
                return context.getString(R.string.player_position_rugby_fly_half);
            case RUGBY_WINGER_LEFT:
                return context.getString(R.string.player_position_rugby_winger_left);
            case RUGBY_CENTER_LEFT:
                return context.getString(R.string.player_position_rugby_center_left);
            case RUGBY_CENTER_RIGHT:
                return context.getString(R.string.player_position_rugby_center_right);
            case RUGBY_WINGER_RIGHT:
                return context.getString(R.string.player_position_rugby_winger_right);
            case RUGBY_FULLBACK:
                return context.getString(R.string.player_position_rugby_fullback);
            // The volleyball resource names follow the constant names, not the codes. Renaming a
            // code therefore does not change which label is shown.
            case VOLLEY_RECEPT_ATTACK:
                return context.getString(R.string.player_position_volley_recept_attack);
            case VOLLEY_CENTRAL:
                return context.getString(R.string.player_position_volley_central);
            case VOLLEY_SETTER:
                return context.getString(R.string.player_position_volley_setter);
            case VOLLEY_POINTU:
                return context.getString(R.string.player_position_volley_pointu);
            case VOLLEY_LIBERO:
                return context.getString(R.string.player_position_volley_libero);
            case VOLLEY_ATTACK_RECEPT:
                return context.getString(R.string.player_position_volley_attack_recept);
            case VOLLEY_SUBSTITUTE:
                return context.getString(R.string.player_position_volley_substitute);
            // The hockey resources are named after the constant names without the FIELDHOCKEY_
            // prefix carried by the codes.
            case HOCKEY_GOALKEEPER:
                return context.getString(R.string.player_position_hockey_goalkeeper);
            case HOCKEY_BACK:
                return context.getString(R.string.player_position_hockey_back);
            case HOCKEY_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_midfielder);
            case HOCKEY_FORWARD:
                return context.getString(R.string.player_position_hockey_forward);
            case HOCKEY_LEFT_BACK:
                return context.getString(R.string.player_position_hockey_left_back);
            case HOCKEY_RIGHT_BACK:
                return context.getString(R.string.player_position_hockey_right_back);
            case HOCKEY_CENTRAL_BACK:
                return context.getString(R.string.player_position_hockey_central_back);
            case HOCKEY_CENTRAL_LEFT_BACK:
                return context.getString(R.string.player_position_hockey_central_left_back);
            case HOCKEY_CENTRAL_RIGHT_BACK:
                return context.getString(R.string.player_position_hockey_central_right_back);
            case HOCKEY_SWEEPER:
                return context.getString(R.string.player_position_hockey_sweeper);
            case HOCKEY_LEFT_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_left_midfielder);
            case HOCKEY_RIGHT_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_right_midfielder);
            case HOCKEY_CENTRAL_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_central_midfielder);
            case HOCKEY_CENTRAL_LEFT_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_central_left_midfielder);
            case HOCKEY_CENTRAL_RIGHT_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_central_right_midfielder);
            case HOCKEY_LEFT_FORWARD:
                return context.getString(R.string.player_position_hockey_left_forward);
            case HOCKEY_RIGHT_FORWARD:
                return context.getString(R.string.player_position_hockey_right_forward);
            case HOCKEY_CENTRAL_FORWARD:
                return context.getString(R.string.player_position_hockey_central_forward);
            case HOCKEY_SUBSTITUTE:
                return context.getString(R.string.player_position_hockey_substitute);
            case HOCKEY_CENTRAL_LEFT_FORWARD:
                return context.getString(R.string.player_position_hockey_central_left_forward);
            case HOCKEY_CENTRAL_RIGHT_FORWARD:
                return context.getString(R.string.player_position_hockey_central_right_forward);
            case HOCKEY_LEFT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_left_attacking_midfielder);
            case HOCKEY_RIGHT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_right_attacking_midfielder);
            case HOCKEY_CENTRAL_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_central_attacking_midfielder);
            case HOCKEY_CENTRAL_LEFT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_central_left_attacking_midfielder);
            case HOCKEY_CENTRAL_RIGHT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_hockey_central_right_attacking_midfielder);
            // Each futsal constant, including the group constants FUTSAL_BACK, FUTSAL_FORWARD and
            // FUTSAL_PIVOT, has its own label.
            case FUTSAL_GOALKEEPER:
                return context.getString(R.string.player_position_futsal_goalkeeper);
            case FUTSAL_BACK:
                return context.getString(R.string.player_position_futsal_back);
            case FUTSAL_LEFT_BACK:
                return context.getString(R.string.player_position_futsal_left_back);
            case FUTSAL_CENTRAL_BACK:
                return context.getString(R.string.player_position_futsal_central_back);
            case FUTSAL_RIGHT_BACK:
                return context.getString(R.string.player_position_futsal_right_back);
            case FUTSAL_FORWARD:
                return context.getString(R.string.player_position_futsal_forward);
            case FUTSAL_RIGHT_WING_BACK:
                return context.getString(R.string.player_position_futsal_right_wing_back);
            case FUTSAL_DEFENSIVE_MIDFIELDER:
                return context.getString(R.string.player_position_futsal_defensive_midfielder);
            case FUTSAL_LEFT_WING_BACK:
                return context.getString(R.string.player_position_futsal_left_wing_back);
            case FUTSAL_CENTRAL_RIGHT_MIDFIELDER:
                return context.getString(R.string.player_position_futsal_central_right_midfielder);
            case FUTSAL_CENTRAL_MIDFIELDER:
                return context.getString(R.string.player_position_futsal_central_midfielder);
            case FUTSAL_CENTRAL_LEFT_MIDFIELDER:
                return context.getString(R.string.player_position_futsal_central_left_midfielder);
            case FUTSAL_RIGHT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_futsal_right_attacking_midfielder);
            case FUTSAL_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_futsal_attacking_midfielder);
            case FUTSAL_LEFT_ATTACKING_MIDFIELDER:
                return context.getString(R.string.player_position_futsal_left_attacking_midfielder);
            case FUTSAL_PIVOT:
                return context.getString(R.string.player_position_futsal_pivot);
            case FUTSAL_RIGHT_WINGER:
                return context.getString(R.string.player_position_futsal_right_winger);
            case FUTSAL_CENTRE_FORWARD:
                return context.getString(R.string.player_position_futsal_centre_forward);
            case FUTSAL_LEFT_WINGER:
                return context.getString(R.string.player_position_futsal_left_winger);
            case FUTSAL_SUBSTITUTE:
                return context.getString(R.string.player_position_futsal_substitute);
            // This is reached only for a constant with no case above. The exception comes from
            // DateUtilsKt.noTranslation, which receives the offending constant, and translate
            // throws it instead of returning a label.
            default:
                throw DateUtilsKt.noTranslation(this);
        }
    }
}
