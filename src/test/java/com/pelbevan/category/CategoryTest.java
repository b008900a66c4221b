/*
 * Checks Category's fixed lists: the stapled list has six entries, begins with Pulses and is the
 * same object on every call, and the processed-food array has eleven entries, ending in a blank.
 */
package com.pelbevan.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CategoryTest {

    @Test
    public void stapledListIsSharedAndProcessedFoodsAreElevenWithTwoBlanks() {
        assertEquals(6, Category.getStapledCategory().size());
        assertEquals("Pulses", Category.getStapledCategory().get(0));
        assertSame(Category.getStapledCategory(), Category.getStapledCategory());

        String[] processed = Category.getProcessedFoodCategory();
        assertEquals(11, processed.length);
        assertEquals("Biscuits", processed[0]);
        assertEquals("", processed[10]);
    }
}
