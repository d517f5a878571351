/*
 * Single-value callback; YWUtils.post passes a JsonObject, and ConfirmDialog passes itself.
 */
package com.quatavan.android.event;

public interface YWValueListener {
    void onValue(Object value);
}
