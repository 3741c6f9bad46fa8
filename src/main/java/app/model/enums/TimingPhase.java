/*
 * Two timing phases, PRE and POST, whose string values equal their names. get looks a value up
 * through a map filled when the class loads and returns null for any other string, including
 * lowercase "pre".
 */
package app.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum TimingPhase {
    PRE("PRE"),
    POST("POST");
    
    private static final Map<String, TimingPhase> MAP = new HashMap<>();
    private final String value;

    static {
        for (TimingPhase phase : values()) {
            MAP.put(phase.value, phase);
        }
    }

    private TimingPhase(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static TimingPhase get(String value) {
        return MAP.get(value);
    }
}
