/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime;

import java.sql.Connection;

import sqlj.runtime.profile.Loader;

public class RuntimeContext {

    private static final RuntimeContext runtime = new RuntimeContext();

    public static RuntimeContext getRuntime() {
        return runtime;
    }

    public Loader getLoaderForClass(Class cls) {
        return new Loader(cls.getClassLoader());
    }

    /** No default connection is installed in this runtime. */
    public Connection getDefaultConnection() {
        return null;
    }
}
