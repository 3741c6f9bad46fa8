// Stand-in for chatkit (com.stfalcon.chatkit), not served by Maven Central: the message model that
// the app's messages implement. Written from the app's callers; only the members they use.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
