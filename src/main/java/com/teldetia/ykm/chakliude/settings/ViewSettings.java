package com.teldetia.ykm.chakliude.settings;

public class ViewSettings {
    /**
     * Only offset among these ints has a setter, so limit and total stay fixed from construction;
     * no value here is range-checked.
     */
    private int limit, offset, total;
    /**
     * These are boxed and may hold null. The getters return that null, so unboxing one in a
     * condition throws NullPointerException.
     */
    private Boolean enabled, visible;
    private int priority;
    private Boolean locked, archived;

    public ViewSettings(int limit, int offset, int total, Boolean enabled, Boolean visible, int priority, Boolean locked, Boolean archived) {
        this.limit = limit;
        this.offset = offset;
        this.total = total;
        this.enabled = enabled;
        this.visible = visible;
        this.priority = priority;
        this.locked = locked;
        this.archived = archived;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * The new offset is stored as given, unchecked against limit or total.
     */
    public void setOffset(int next_page_offset) {
        this.offset = next_page_offset;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getArchived() {
        return this.archived;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Boolean getLocked() {
        return locked;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getOffset() {
        return this.offset;
    }
}
