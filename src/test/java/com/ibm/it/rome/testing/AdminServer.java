package com.ibm.it.rome.testing;

import com.ibm.db2.jcc.DB2SimpleDataSource;
import com.ibm.it.rome.slm.cli.tshellextension.ITLMAdminServer;
import com.ibm.license.mgmt.admin.system.ConfigurationServlet;
import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Proxy;
import java.util.List;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/** The administration server in a test's own JVM, on the database of setup-postgresql.sh. */
public final class AdminServer {

    /**
     * Db connects here directly, and bind sets the same host, port and user on its own, so the two
     * must stay in step.
     */
    public static final String URL = "jdbc:postgresql://localhost:5432/tlma";

    private AdminServer() {
    }

    /** The server's start, as the container starts its first servlet, with the data source of WEB-INF/jetty-env.xml in the container's naming. */
    public static void start() throws Exception {
        // The data source is bound before the servlet's init, as the container binds it before its
        // servlets start.
        bind("tlma");
        ClassLoader loader = AdminServer.class.getClassLoader();
        // getRealPath answers the itlm.basepath property whatever path is asked. Every other
        // method answers null, so calling one that returns a primitive throws
        // NullPointerException.
        ServletContext context = (ServletContext) Proxy.newProxyInstance(loader, new Class<?>[] {ServletContext.class},
                (p, m, a) -> m.getName().equals("getRealPath") ? System.getProperty("itlm.basepath") : null);
        // Only getServletContext is answered, so init parameters and the servlet's name come back
        // null.
        new ConfigurationServlet().init((ServletConfig) Proxy.newProxyInstance(loader, new Class<?>[] {ServletConfig.class},
                (p, m, a) -> m.getName().equals("getServletContext") ? context : null));
    }

    /** The server's data source on the database named (the DB2 driver's stand-in over PostgreSQL), bound where the container binds it (WEB-INF/jetty-env.xml). */
    public static void bind(String database) throws NamingException {
        // createSubcontext and bind throw NameAlreadyBoundException on a name already there, so
        // this runs once per JVM.
        DB2SimpleDataSource ds = new DB2SimpleDataSource();
        ds.setServerName("localhost");
        ds.setPortNumber(5432);
        ds.setDatabaseName(database);
        ds.setUser("tlmsrv");
        ds.setPassword("tlmsrv");
        ((Context) new InitialContext().lookup("java:comp")).createSubcontext("env").createSubcontext("jdbc").bind("DA_DS_Ref", ds);
    }

    /** Runs the main class in a JVM of its own on the server's folder (src/main/slmadmin) and the common directory settings given. */
    public static Jvm run(String commonCfg, Class<?> mainClass, String... args) throws IOException, InterruptedException {
        // The child runs in the project folder, so the relative jaas.config path resolves there.
        // It gets no console input.
        return Jvm.run(new File("."), List.of("-Ditlm.basepath=" + new File("src/main/slmadmin").getAbsolutePath(),
                "-Dtivoli.common.cfg=" + commonCfg,
                "-Djava.security.auth.login.config=src/main/slmadmin/WEB-INF/conf/jaas.config"), null, mainClass.getName(), args);
    }

    /** A server folder of its own under dir, a copy of the administration server's settings; its name holds "admin", as the server's does. */
    public static Path folder(Path dir) throws IOException {
        // Calling this again on the same dir reuses the folder.
        Path root = dir.resolve("slmadmin");
        Path conf = Files.createDirectories(root.resolve("WEB-INF/conf"));
        Files.createDirectories(root.resolve("cli"));
        Path dtd = Files.createDirectories(root.resolve("webdoc/xml/import"));
        // Files already copied are kept, so a second call leaves alone whatever an earlier command
        // or test changed in them.
        try (DirectoryStream<Path> layouts = Files.newDirectoryStream(Path.of("src/main/slmadmin/webdoc/xml/import"))) {
            for (Path f : layouts)
                if (!Files.exists(dtd.resolve(f.getFileName())))
                    Files.copy(f, dtd.resolve(f.getFileName()));
        }
        for (String f : new String[] {"db.properties", "passwd.properties", "keys.jks", "log.properties", "system.properties"})
            if (!Files.exists(conf.resolve(f)))
                Files.copy(Path.of("src/main/slmadmin/WEB-INF/conf", f), conf.resolve(f));
        // Rewritten on every call, this puts the common directory at tcd inside the folder.
        Files.writeString(root.resolve("common.properties"), "tivoli_common_dir=" + root.resolve("tcd") + "\n");
        return root;
    }

    /** Runs one command of the command shell (mainClass: the shell or a start of it) in the server folder under dir. */
    public static Jvm shell(Path dir, Class<?> mainClass, String... command) throws IOException, InterruptedException {
        return shell(dir, null, mainClass, command);
    }

    /** The same, with what is typed on the console (may be null). */
    public static Jvm shell(Path dir, String input, Class<?> mainClass, String... command) throws IOException, InterruptedException {
        // By default the extension is the administration server's.
        return shell(dir, input, ITLMAdminServer.class, mainClass, command);
    }

    /** The same, with the shell's extension given (the administration server's or the second admin shell's). */
    public static Jvm shell(Path dir, String input, Class<?> extension, Class<?> mainClass, String... command) throws IOException, InterruptedException {
        // Every command prepares the folder again without overwriting it, so what one command
        // leaves there the next one sees.
        Path root = folder(dir);
        // The folder is both the working directory and the base and root path of the child.
        return Jvm.run(root.toFile(), List.of("-Ditlm.basepath=" + root, "-Ditlm.rootpath=" + root,
                "-Dtivoli.common.cfg=" + root.resolve("common.properties"),
                "-Dtshell.extensions.classes=" + extension.getName()), input, mainClass.getName(), command);
    }

    /** The same, with the server's own common directory settings. */
    public static Jvm run(Class<?> mainClass, String... args) throws IOException, InterruptedException {
        // This path is relative, so it resolves against the project folder in which run starts the
        // child.
        return run("src/main/slmadmin/WEB-INF/conf/commondir.properties", mainClass, args);
    }
}
