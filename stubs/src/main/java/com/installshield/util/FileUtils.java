// Stand-in for the installer engine (a host that cannot be had): file name and temporary file helpers.
package com.installshield.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final List TEMP_FILES = new ArrayList();
    private static File tempDir;

    /** Puts the platform's separator in place of / and \\, and removes doubled separators. */
    public static String normalizeFileName(String name) {
        return normalizeFileName(name, File.separatorChar);
    }

    public static String normalizeFileName(String name, char separator) {
        if (name == null)
            return null;
        String s = name.replace('/', separator).replace('\\', separator);
        String d = "" + separator + separator;
        int start = s.startsWith(d) ? 1 : 0;
        while (s.indexOf(d, start) >= 0)
            s = s.substring(0, s.indexOf(d, start)) + s.substring(s.indexOf(d, start) + 1);
        return s.length() > 1 && s.endsWith("" + separator) && !s.endsWith(":" + separator) ? s.substring(0, s.length() - 1) : s;
    }

    /** The normalized path with its . and .. parts worked out. */
    public static String canonizePath(String path) {
        if (path == null)
            return null;
        String s = normalizeFileName(path);
        String sep = File.separator;
        String[] parts = s.split(java.util.regex.Pattern.quote(sep), -1);
        List out = new ArrayList();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(".") || parts[i].length() == 0 && i > 0)
                continue;
            if (parts[i].equals("..") && out.size() > 0 && !"..".equals(out.get(out.size() - 1))
                && !(out.size() == 1 && ((String) out.get(0)).length() == 0))
                out.remove(out.size() - 1);
            else
                out.add(parts[i]);
        }
        String r = String.join(sep, out);
        return r.length() == 0 && s.startsWith(sep) ? sep : r;
    }

    public static String appendSeparator(String path) {
        return appendSeparator(path, File.separator);
    }

    public static String appendSeparator(String path, String separator) {
        return path.endsWith(separator) ? path : path + separator;
    }

    public static String getName(String path) {
        String s = path.replace('\\', '/');
        if (s.endsWith("/") && s.length() > 1)
            s = s.substring(0, s.length() - 1);
        return s.substring(s.lastIndexOf('/') + 1);
    }

    public static String getParent(String path) {
        return new File(normalizeFileName(path)).getParent();
    }

    public static String createFileName(String dir, String name) {
        return appendSeparator(dir) + name;
    }

    public static boolean isAbsolute(String path) {
        return new File(path).isAbsolute() || path.startsWith("/") || path.startsWith("\\");
    }

    public static boolean isFileSystemCaseSensitive() {
        return !new File("a").equals(new File("A"));
    }

    /** True when the two paths name the same place. */
    public static boolean comparePaths(String a, String b) {
        String x = canonizePath(a), y = canonizePath(b);
        return isFileSystemCaseSensitive() ? x.equals(y) : x.equalsIgnoreCase(y);
    }

    /** The size in bytes, KB, MB or GB, as a person reads it. */
    public static String formatSizeAsBytes(long n) {
        if (n < 1024)
            return n + " bytes";
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = n;
        int u = -1;
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return new java.text.DecimalFormat("0.#").format(v) + " " + units[u];
    }

    public static String formatSizeAsBytes(Long n) {
        return formatSizeAsBytes(n.longValue());
    }

    public static int copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        int n, total = 0;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
            total += n;
        }
        return total;
    }

    public static void createDirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("cannot create " + dir);
    }

    /** The wizard's own directory under the system's temporary directory. */
    public static synchronized String getTempDir() {
        if (tempDir == null) {
            tempDir = new File(System.getProperty("java.io.tmpdir"), "istemp" + ProcessHandle.current().pid());
            tempDir.mkdirs();
            tempDir.deleteOnExit();
        }
        return tempDir.getPath();
    }

    public static synchronized String createTempFile() throws IOException {
        File f = File.createTempFile("ismp", ".tmp", new File(getTempDir()));
        TEMP_FILES.add(f.getPath());
        return f.getPath();
    }

    public static String createTempFile(String name, String content) throws IOException {
        File f = new File(getTempDir(), name);
        java.nio.file.Files.write(f.toPath(), content.getBytes());
        TEMP_FILES.add(f.getPath());
        return f.getPath();
    }

    public static String createTempFile(URL source) throws IOException {
        return createTempFile(source, getName(source.getPath()));
    }

    public static String createTempFile(URL source, String name) throws IOException {
        InputStream in = source.openStream();
        try {
            return createTempFile(in, name);
        } finally {
            in.close();
        }
    }

    /** Writes the stream into a new file of that name in the temporary directory. */
    public static synchronized String createTempFile(InputStream in, String name) throws IOException {
        File f = new File(getTempDir(), name);
        OutputStream out = new FileOutputStream(f);
        try {
            copy(in, out);
        } finally {
            out.close();
        }
        TEMP_FILES.add(f.getPath());
        return f.getPath();
    }

    public static synchronized void deleteTempFile(String name) {
        new File(name).delete();
        TEMP_FILES.remove(name);
    }

    public static synchronized void deleteTempFiles() {
        for (int i = TEMP_FILES.size() - 1; i >= 0; i--)
            new File((String) TEMP_FILES.get(i)).delete();
        TEMP_FILES.clear();
    }
}
