package app.api.model;

/**
 * The modules an account or team ACL grants (AccountAcl, TeamAcl). The wire value is the constant
 * name.
 */
public enum SessionType {
    ACCOMMODATION,
    ANALYTICS,
    EXERCISE,
    GAME,
    MEDICAL,
    MESSAGING,
    MONITORINGPLAYER,
    PERFORMANCE,
    PLAYER,
    PLAYERANALYTICS,
    PLAYERMESSAGING,
    PLAYERSESSION,
    SETTINGS,
    TEAM,
    TRAINING,
    WEBAPP
}
