// Stand-in for chatkit (com.stfalcon.chatkit), not served by Maven Central: the author of a message.
// Written from the app's callers; only the members they use.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getAvatar();
}
