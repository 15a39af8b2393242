/*
 * Declares a callback that receives an int index through select.
 */
package app.core.ui;

public class Selection {

    public interface OnSelectListener {
        void select(int index);
    }
}
