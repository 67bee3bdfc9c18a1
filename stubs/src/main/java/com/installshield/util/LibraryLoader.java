// Stand-in for the installer engine (a host that cannot be had): loads native libraries.
package com.installshield.util;

import java.io.IOException;
import java.net.URL;

public class LibraryLoader {
    public static void loadLibrary(String path) {
        System.load(path);
    }

    /** Copies the library to a temporary file of that name, loads it and returns its path. */
    public static String loadLibrary(URL url, String name) throws IOException {
        String path = FileUtils.createTempFile(url, name);
        System.load(path);
        return path;
    }
}
