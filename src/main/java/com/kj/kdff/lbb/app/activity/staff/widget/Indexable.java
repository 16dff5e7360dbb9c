/*
 * Exposes the index string that an item is grouped and looked up by.
 */
package com.kj.kdff.lbb.app.activity.staff.widget;

public interface Indexable {
    String getIndex();
}
