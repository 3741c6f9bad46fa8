// Stand-in for chatkit (com.stfalcon.chatkit), not served by Maven Central: marks a message with
// content other than text; Image carries the picture the list shows. Written from the app's callers.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    interface Image extends IMessage {
        String getImageUrl();
    }
}
