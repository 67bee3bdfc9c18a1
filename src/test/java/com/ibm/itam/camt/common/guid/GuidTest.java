/*
 * Checks that a Guid made from a name is deterministic and differs between names. Its text form is
 * 36 characters long with version digit 3 at index 14. The default factory parses that form back
 * but rejects it once its dashes become zeros.
 */
package com.ibm.itam.camt.common.guid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class GuidTest {

    @Test
    void nameBasedGuidsAreStableVersion3AndReadBackFromTheirHexForm() throws Exception {
        String a = new Guid("server1.example.com").toString();
        assertEquals(a, new Guid("server1.example.com").toString());
        assertNotEquals(a, new Guid("server2.example.com").toString());
        assertEquals(36, a.length());
        assertEquals('3', a.charAt(14));
        T3GuidFactory factory = T3GuidFactory.getDefaultT3GuidFactory();
        assertEquals(a, factory.createT3GuidFromHex(a).toString());
        assertThrows(IllegalArgumentException.class, () -> factory.createT3GuidFromHex(a.replace('-', '0')));
    }
}
