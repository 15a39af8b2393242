/*
 * Implements the select listener with a final, empty select, so a selection does nothing.
 */
package app.ui.internal;

import app.core.ui.Selection;

public final class SelectionHandler implements Selection.OnSelectListener {

    @Override
    public final void select(int index) {
    }
}
