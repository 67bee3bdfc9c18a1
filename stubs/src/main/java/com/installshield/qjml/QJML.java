// Stand-in for the installer engine (a host that cannot be had): reads and digests the definitions (wizard, tree, services) that the build
// tool keeps as XML; here the XML is that of java.beans.XMLEncoder.
package com.installshield.qjml;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QJML {

    public static void setParserClass(String name) {
    }

    /** The object that the XML at the URL describes; it must be of the class given. */
    public static Object read(URL url, Class type) throws IOException {
        InputStream in = url.openStream();
        try {
            XMLDecoder d = new XMLDecoder(in);
            Object o = d.readObject();
            if (!type.isInstance(o))
                throw new IOException(url + " does not hold a " + type.getName());
            return o;
        } finally {
            in.close();
        }
    }

    /** The SHA-1 digest of the object's XML, after the seed bytes. */
    public static byte[] createDigest(Object o, Class type, byte[] seed) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        XMLEncoder e = new XMLEncoder(b);
        e.writeObject(o);
        e.close();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(seed);
            return md.digest(b.toByteArray());
        } catch (NoSuchAlgorithmException ex) {
            throw new IOException(ex);
        }
    }
}
