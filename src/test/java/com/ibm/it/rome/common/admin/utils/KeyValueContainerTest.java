/*
 * Checks that a KeyValueContainer built with 3 and true keeps keys in insertion order and ignores
 * further puts once it is full.
 */
package com.ibm.it.rome.common.admin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class KeyValueContainerTest {

    @Test
    void keysComeBackInInsertionOrderAndAFullTruncatingContainerDropsNewEntries() {
        KeyValueContainer container = new KeyValueContainer(3, true);
        container.put("b", "1");
        container.put("a", "2");
        container.put("c", "3");
        // This is the fourth put into a container that already holds three keys. The oldest key,
        // b, survives and d is dropped.
        container.put("d", "4");

        assertEquals(List.of("b", "a", "c"), new ArrayList<Object>(container.keySet()));
        assertFalse(container.containsKey("d"));
    }
}
