/*
 * Checks that the internal pooler, set up for three connections on a driver that allows two, fails
 * to start and closes the two it opened. The driver keeps a static count of open connections,
 * which each proxy connection lowers on close.
 */
package com.ibm.it.rome.common.pooler.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.it.rome.common.CmnException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import org.junit.jupiter.api.Test;

/** The internal connection pooler, on a database that takes two connections at most. */
class CmnPoolerTest {

    /** A database of jdbc:limited: URLs that refuses a third open connection. */
    public static class LimitedDriver implements Driver {
        /**
         * Counts the live connections of every LimitedDriver in the JVM; the test asserts on it at
         * the end.
         */
        static final AtomicInteger OPEN = new AtomicInteger();
        static {
            // Registering in the static block lets DriverManager find the driver as soon as the
            // pooler loads the class by name.
            try { DriverManager.registerDriver(new LimitedDriver()); } catch (SQLException e) { throw new ExceptionInInitializerError(e); }
        }
        public Connection connect(String url, Properties info) throws SQLException {
            if (!acceptsURL(url)) return null;
            // The third connect fails, which leaves two open connections for the pooler to close.
            if (OPEN.get() == 2) throw new SQLException("too many connections");
            OPEN.incrementAndGet();
            // Proxy connections do nothing except close, which lowers the count.
            return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
                    (p, m, a) -> {
                        if (m.getName().equals("close")) OPEN.decrementAndGet();
                        return null;
                    });
        }
        public boolean acceptsURL(String url) { return url.startsWith("jdbc:limited:"); }
        public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
        public int getMajorVersion() { return 1; }
        public int getMinorVersion() { return 0; }
        public boolean jdbcCompliant() { return false; }
        public Logger getParentLogger() { return Logger.getGlobal(); }
    }

    @Test
    void aPoolThatCannotOpenAllItsConnectionsClosesThoseItOpened() {
        CmnPooler.setDbName("db");
        CmnPooler.setDbHostname("localhost");
        CmnPooler.setDbPort("1");
        CmnPooler.setDbUser("user");
        CmnPooler.setDbPassword("password");
        // Three entries against a two-connection database make the pool fail before it reaches its
        // size.
        CmnPooler.setMaxEntries(3);
        CmnPooler.setJdbcDriver(LimitedDriver.class.getName());
        CmnPooler.setJdbcDbUrlPrefix("jdbc:limited:");
        CmnPooler.setGetConnectionTimeout(1);
        assertThrows(CmnException.class, CmnPooler::getInstance);
        // Zero proves that each connection opened before the failure was closed.
        assertEquals(0, LimitedDriver.OPEN.get());
    }
}
