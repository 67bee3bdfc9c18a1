// Stand-in for the maker's PKCS#12 class of its Java runtime (com.ibm.security.pkcs12), which can't be had here.
package com.ibm.security.pkcs12;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/** A PKCS#12 file; its MAC is checked by opening it with the JDK's PKCS12 key store. */
public class PKCS12PFX {

    private final byte[] encoded;

    public PKCS12PFX(byte[] encoded) throws IOException {
        this.encoded = encoded.clone();
    }

    /** True when the password opens the file, i.e. its integrity MAC matches. */
    public boolean verifyMac(char[] password) throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new ByteArrayInputStream(encoded), password);
            return true;
        } catch (IOException e) {
            if (e.getCause() instanceof java.security.UnrecoverableKeyException)
                return false;
            throw e;
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException e) {
            throw new IOException(e.getMessage());
        }
    }
}
