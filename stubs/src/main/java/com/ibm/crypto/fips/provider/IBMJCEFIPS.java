// Stand-in for the maker's FIPS 140 cryptographic provider, which can't be had: a provider of that name with no algorithms of its
// own, so the algorithms asked for (e.g. SHA1withRSA for signing an audit report) come from the JDK's providers. It holds no key.
package com.ibm.crypto.fips.provider;

import java.security.Provider;

public final class IBMJCEFIPS extends Provider {

    private static final long serialVersionUID = 1L;

    public IBMJCEFIPS() {
        super("IBMJCEFIPS", "1.0", "FIPS provider stand-in");
    }
}
