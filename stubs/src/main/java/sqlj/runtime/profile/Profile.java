/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime.profile;

import java.sql.SQLException;

/** A profile: the statements of one SQLJ class, read from its serialized resource. */
public class Profile {

    private final String name;
    private final byte[] data;

    public Profile(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    /** The SQL of an entry: this runtime holds a profile's bytes but reads no serialized format. */
    public String getStatement(int entry) throws SQLException {
        throw new SQLException("SQLJ profile " + name + ": entry " + entry + " can't be read by this runtime");
    }
}
