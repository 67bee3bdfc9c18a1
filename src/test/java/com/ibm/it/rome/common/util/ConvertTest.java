package com.ibm.it.rome.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ConvertTest {

    @Test
    void rendersEachCharAsFourHexDigitsAndUtf8RoundTrips() {
        assertEquals("0041 20AC ", Convert.string2native("A\u20ac"));
        assertEquals("abc", Convert.utf82native(Convert.native2utf8("abc")));
        assertNull(Convert.utf82native(null));
    }
}
