// Stand-in for the maker's X.509 name class of its Java runtime (com.ibm.security.x509), which can't be had here.
package com.ibm.security.x509;

import java.io.IOException;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/** A distinguished name such as "CN=12, OU=Unit, O=Org, C=US", read with the JDK's LdapName. */
public class X500Name {

    private final List rdns;

    public X500Name(String dn) throws IOException {
        try {
            rdns = new LdapName(dn).getRdns();
        } catch (InvalidNameException e) {
            throw new IOException(e.getMessage());
        }
    }

    /** The value of the first attribute of this type, or null. */
    private String get(String type) {
        for (int i = rdns.size() - 1; i >= 0; i--) {
            Rdn rdn = (Rdn) rdns.get(i);
            if (rdn.getType().equalsIgnoreCase(type))
                return rdn.getValue().toString();
        }
        return null;
    }

    public String getCommonName() {
        return get("CN");
    }

    public String getOrganizationalUnit() {
        return get("OU");
    }

    public String getOrganization() {
        return get("O");
    }

    public String getCountry() {
        return get("C");
    }
}
