/*
 * Holds one message string, set once at construction and readable by subclasses.
 */
package app.core.ui;

public class BaseMessage {
    protected final String message;

    public BaseMessage(String message) {
        this.message = message;
    }
}
