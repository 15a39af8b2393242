/*
 * Thin subclass of BaseMessage whose constructor only passes the text to super.
 */
package app.ui.internal.legacy;

import app.core.ui.BaseMessage;

public class LegacyMessage extends BaseMessage {
    public LegacyMessage(String message) {
        super(message);
    }
}
