// Stand-in for the common-directory library (com.ibm.tivoli.svc.commondir), which can't be had here.
package com.ibm.tivoli.svc.commondir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The common directory: one directory of the machine under which the products keep their
 * logs (&lt;dir&gt;/&lt;product&gt;/logs/&lt;component&gt;). Its path is kept under the key
 * tivoli_common_dir in the file cfg/log.properties of the default common directory, or in the
 * file that the system property tivoli.common.cfg names.
 */
public final class CommonDirUtil {

    private static final String KEY = "tivoli_common_dir";

    private CommonDirUtil() {
    }

    public static boolean isWin() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    public static File getDefaultCommonDir() {
        return isWin() ? new File("C:/Program Files/ibm/tivoli/common") : new File("/var/ibm/tivoli/common");
    }

    private static File configFile() {
        String cfg = System.getProperty("tivoli.common.cfg");
        return cfg != null ? new File(cfg) : new File(new File(getDefaultCommonDir(), "cfg"), "log.properties");
    }

    private static String readCommonDir() throws IOException {
        File cfg = configFile();
        if (!cfg.isFile())
            return null;
        Properties p = new Properties();
        InputStream in = new FileInputStream(cfg);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p.getProperty(KEY);
    }

    public static boolean isCommonDirDefined() throws IOException, MissingWin32libTCDException {
        return readCommonDir() != null;
    }

    /** Makes the directory and records it as the common directory; false when it can't. */
    public static boolean defineCommonDir(File dir) throws IOException, UnableToCreateDirException, MissingWin32libTCDException {
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new UnableToCreateDirException(dir.getPath());
        File cfg = configFile();
        if (!cfg.getParentFile().isDirectory() && !cfg.getParentFile().mkdirs())
            return false;
        Properties p = new Properties();
        p.setProperty(KEY, dir.getAbsolutePath());
        OutputStream out = new FileOutputStream(cfg);
        try {
            p.store(out, null);
        } finally {
            out.close();
        }
        return true;
    }

    public static File getCommonDir() throws IOException, CommonDirNotDefinedException, UnableToCreateDirException, MissingWin32libTCDException {
        String path = readCommonDir();
        if (path == null)
            throw new CommonDirNotDefinedException(configFile().getPath());
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new UnableToCreateDirException(path);
        return dir;
    }

    /** The log directory of a product's component, made when missing. */
    public static File getLogDir(String productId, String component) throws IOException, CommonDirNotDefinedException, UnableToCreateDirException, MissingWin32libTCDException {
        File dir = new File(new File(new File(getCommonDir(), productId), "logs"), component);
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new UnableToCreateDirException(dir.getPath());
        return dir;
    }
}
