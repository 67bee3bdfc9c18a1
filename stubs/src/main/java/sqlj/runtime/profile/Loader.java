/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime.profile;

import java.io.InputStream;

/** Finds the resources of a profile through a class loader. */
public class Loader {

    private final ClassLoader classLoader;

    public Loader(ClassLoader classLoader) {
        this.classLoader = classLoader != null ? classLoader : ClassLoader.getSystemClassLoader();
    }

    public InputStream getResourceAsStream(String name) {
        return classLoader.getResourceAsStream(name);
    }
}
