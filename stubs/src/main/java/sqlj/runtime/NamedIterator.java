/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime;

/** An iterator whose columns are read by name. */
public interface NamedIterator {
}
