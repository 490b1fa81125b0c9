/*
 * Checks that Widget.copyOf gives the copy an id of its own, and that the next new Widget differs
 * from the copy.
 */
package com.app.ui.cache;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class WidgetTest {

    @Test
    public void copyAndTheNextWidgetGetTheirOwnIds() {
        Widget source = new Widget(10, 10, 50, 20, "ui/map/btn", null);
        Widget copy = Widget.copyOf(source);
        Widget next = new Widget();
        assertNotEquals(source.id, copy.id);
        assertNotEquals(copy.id, next.id);
    }
}
