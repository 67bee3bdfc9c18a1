/* Stand-in for the maker's AS/400 access library: converts text of a coded character set id (CCSID) with the matching Java charset. */
package com.ibm.as400.access;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class CharConverter {
    private final String encoding;

    public CharConverter(int ccsid) throws UnsupportedEncodingException {
        encoding = encodingOf(ccsid);
    }

    /**
     * The system argument is ignored here; the library can load conversion tables from it.
     */
    public CharConverter(int ccsid, AS400 system) throws UnsupportedEncodingException {
        this(ccsid);
    }

    /** 819 is ISO-8859-1, 1208 UTF-8, 1200 and 13488 UTF-16, 367 US-ASCII; others are the code page of that number, such as 37 or 500. */
    static String encodingOf(int ccsid) throws UnsupportedEncodingException {
        String name;
        switch (ccsid) {
        case 819: name = "ISO-8859-1"; break;
        case 1208: name = "UTF-8"; break;
        case 1200:
        case 13488: name = "UTF-16BE"; break;
        case 367: name = "US-ASCII"; break;
        default: name = "Cp" + (ccsid < 100 ? "0" : "") + ccsid;
        }
        if (!Charset.isSupported(name)) {
            throw new UnsupportedEncodingException("CCSID " + ccsid);
        }
        return name;
    }

    public String byteArrayToString(byte[] source, int offset, int length) {
        try {
            return new String(source, offset, length, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
