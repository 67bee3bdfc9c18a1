// Stand-in for the installer engine (a host that cannot be had): collects the classes and resources of the installer archive and writes
// them to its output stream.
package com.installshield.archive;

import com.installshield.util.LogListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ArchiveWriter {
    private final ClassLoader loader;
    private final ArchiveWriterOutputStream out;
    private final String resId;
    private final Map entries = new LinkedHashMap();
    private final List logListeners = new ArrayList();
    private volatile boolean canceled;

    protected ArchiveWriter(ClassLoader loader, ArchiveWriterOutputStream out, String resId) {
        this.loader = loader;
        this.out = out;
        this.resId = resId;
    }

    /** A writer that finds classes on the class path given (entries separated by the path separator). */
    public static ArchiveWriter createArchiveWriter(String classPath, ArchiveWriterOutputStream out, String resId) throws IOException {
        String[] parts = classPath == null ? new String[0] : classPath.split(File.pathSeparator);
        URL[] urls = new URL[parts.length];
        for (int i = 0; i < parts.length; i++)
            urls[i] = new File(parts[i]).toURI().toURL();
        return new ArchiveWriter(new URLClassLoader(urls, ArchiveWriter.class.getClassLoader()), out, resId);
    }

    public void addLogListener(LogListener l) {
        logListeners.add(l);
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            com.installshield.util.FileUtils.copy(in, b);
            return b.toByteArray();
        } finally {
            in.close();
        }
    }

    public void putClassResource(InputStream in, String name) throws IOException {
        entries.put(name, read(in));
    }

    public void putClass(String className) throws IOException {
        String name = className.replace('.', '/') + ".class";
        InputStream in = loader.getResourceAsStream(name);
        if (in == null)
            throw new IOException("class not found: " + className);
        putClassResource(in, name);
    }

    /** Puts the compiled class of a source file of that name, found under the class path. */
    public void putClassFromSource(String name, String source) throws IOException {
        putClass(name);
    }

    public void putResource(String file, String name) throws IOException {
        putClassResource(new FileInputStream(file), (resId == null ? "" : resId + "/") + name);
    }

    public void putDefinition(URL url, String name) throws IOException {
        putClassResource(url.openStream(), name);
    }

    /** Puts the bundle's base properties and those of each locale that the class path holds. */
    public void putResourceBundles(String base, Locale[] locales) throws IOException {
        String path = base.replace('.', '/');
        List names = new ArrayList();
        names.add(path + ".properties");
        for (int i = 0; locales != null && i < locales.length; i++)
            names.add(path + "_" + locales[i] + ".properties");
        for (int i = 0; i < names.size(); i++) {
            InputStream in = loader.getResourceAsStream((String) names.get(i));
            if (in != null)
                putClassResource(in, (String) names.get(i));
        }
    }

    public void cancel() {
        canceled = true;
    }

    public void write() throws IOException {
        for (java.util.Iterator i = entries.entrySet().iterator(); i.hasNext() && !canceled;) {
            Map.Entry e = (Map.Entry) i.next();
            out.putEntry((String) e.getKey(), (byte[]) e.getValue());
            for (int k = 0; k < logListeners.size(); k++)
                ((LogListener) logListeners.get(k)).eventLogged(this, "dbg", "wrote " + e.getKey());
        }
    }
}
