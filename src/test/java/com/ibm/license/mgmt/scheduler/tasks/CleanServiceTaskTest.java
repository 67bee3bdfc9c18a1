package com.ibm.license.mgmt.scheduler.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.Jvm;
import com.ibm.license.mgmt.admin.system.ConfigurationServlet;
import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import org.junit.jupiter.api.Test;
import org.postgresql.ds.PGSimpleDataSource;

/** The periodic task that deletes the service rows older than maxServiceAge days, on the database of setup-postgresql.sh. */
class CleanServiceTaskTest {

    private static final String URL = "jdbc:postgresql://localhost:5432/tlma";
    private static final long SERVER = 991101;
    private static final long DAY = 24L * 3600 * 1000;

    /** The server's start, as the container starts its first servlet, then one expiry of the task's timer. */
    public static void main(String[] args) throws Exception {
        PGSimpleDataSource ds = new PGSimpleDataSource();
        ds.setUrl(URL + "?stringtype=unspecified");
        ds.setUser("tlmsrv");
        ds.setPassword("tlmsrv");
        ((Context) new InitialContext().lookup("java:comp")).createSubcontext("env").createSubcontext("jdbc").bind("DA_DS_Ref", ds);
        ClassLoader loader = CleanServiceTaskTest.class.getClassLoader();
        ServletContext context = (ServletContext) Proxy.newProxyInstance(loader, new Class<?>[] {ServletContext.class},
                (p, m, a) -> m.getName().equals("getRealPath") ? System.getProperty("itlm.basepath") : null);
        new ConfigurationServlet().init((ServletConfig) Proxy.newProxyInstance(loader, new Class<?>[] {ServletConfig.class},
                (p, m, a) -> m.getName().equals("getServletContext") ? context : null));
        new CleanServiceTask().timerExpired(null);
        System.exit(0);
    }

    @Test
    void aServiceRowOlderThanMaxServiceAgeIsDeletedAndARecentOneStays() throws Exception {
        // maxServiceAge=7 (system.properties); inserted in GMT, as ServiceHandler writes it
        long now = Timestamp.valueOf(LocalDateTime.now(ZoneOffset.UTC)).getTime();
        try (Connection db = DriverManager.getConnection(URL, "tlmsrv", "tlmsrv")) {
            try {
                for (Object[] row : new Object[][] { { "old", now - 8 * DAY }, { "recent", now - DAY } })
                    try (PreparedStatement insert = db.prepareStatement(
                            "INSERT INTO adm.service (service_id, server_id, inserted, description) VALUES (?, ?, ?, ?)")) {
                        insert.setInt(1, 1);
                        insert.setLong(2, SERVER);
                        insert.setTimestamp(3, new Timestamp((Long) row[1]));
                        insert.setString(4, (String) row[0]);
                        insert.executeUpdate();
                    }
                Jvm run = Jvm.run(new File("."), List.of("-Ditlm.basepath=" + new File("src/main/slmadmin").getAbsolutePath(),
                        "-Dtivoli.common.cfg=src/main/slmadmin/WEB-INF/conf/commondir.properties",
                        "-Djava.security.auth.login.config=src/main/slmadmin/WEB-INF/conf/jaas.config"), null,
                        CleanServiceTaskTest.class.getName());
                assertEquals(0, run.exit, run.toString());
                List<String> left = new ArrayList<>();
                try (PreparedStatement select = db.prepareStatement("SELECT description FROM adm.service WHERE server_id = ?")) {
                    select.setLong(1, SERVER);
                    try (ResultSet rows = select.executeQuery()) {
                        while (rows.next())
                            left.add(rows.getString(1));
                    }
                }
                assertEquals(List.of("recent"), left, run.toString());
            } finally {
                try (PreparedStatement delete = db.prepareStatement("DELETE FROM adm.service WHERE server_id = ?")) {
                    delete.setLong(1, SERVER);
                    delete.executeUpdate();
                }
            }
        }
    }
}
