package com.kj.kdff.lbb.app.activity.staff.widget;

public interface IndexAdapter {
    /**
     * Returns the item at a position so its index key can be read.
     */
    Indexable getItem(int position);

    /**
     * Returns the first position listed under this section letter, or -1 if there is none.
     */
    int getPositionForSection(char section);
}
