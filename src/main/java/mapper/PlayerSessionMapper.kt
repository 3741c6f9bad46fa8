package mapper

/** Holds the server address that player pictures of player sessions are read from. */
class PlayerSessionMapper(val imageBaseUrl: String)
