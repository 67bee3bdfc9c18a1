/*
 * Checks that the agent monitors one discovered application server and asks for one licence per
 * deployed application's marker. The server is faked inside this JVM: an installation tree on disk
 * whose server entry points its SOAP port at a local JMX connector, and MBeans that answer state,
 * configuration and application queries. A proxy replaces the native agent's channel, records each
 * request and refuses appB's marker. The test then starts the managed process and polls until appB
 * has been refused three times. It asserts that the thread survives and that only the product and
 * appA hold licences.
 */
package com.ibm.it.rome.wasagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.agent.communication.CommunicationChannel;
import com.ibm.it.rome.agent.communication.RequestResponse;
import com.ibm.it.rome.wasagent.kb.Installation;
import com.ibm.it.rome.wasagent.kb.Instance;
import com.ibm.it.rome.wasagent.kb.ManagedProcess;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.it.rome.testing.WasAgentHome;
import com.ibm.it.rome.xslm.ITLMApplicationToolkit;
import com.ibm.log.PDLogger;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The agent's monitoring of one application server with two applications, each carrying its own
 * licence marker: the server is a JMX server of this JVM on localhost, the native agent's channel
 * answers the toolkit and refuses the second application's marker.
 */
class JMXClientMonitoringTest {

    /**
     * Static so the single shared folder exists before the test sets the agent's system properties
     * to point at it.
     */
    @TempDir
    static Path tmp;

    /** An MBean of the application server: its "state" attribute, and the repository's getConfig. */
    static class Bean implements DynamicMBean {
        /**
         * Returned for every attribute read and every operation, so one class serves as the
         * server's state, the repository and each application.
         */
        final Object value;
        Bean(Object value) { this.value = value; }
        public Object getAttribute(String name) { return value; }
        public void setAttribute(Attribute a) { }
        public AttributeList getAttributes(String[] names) { return new AttributeList(); }
        public AttributeList setAttributes(AttributeList a) { return a; }
        public Object invoke(String op, Object[] params, String[] signature) { return value; }
        public MBeanInfo getMBeanInfo() { return new MBeanInfo(Bean.class.getName(), "", null, null, null, null); }
    }

    @Test
    void eachApplicationAsksItsOwnMarkerAndARefusalLeavesTheMonitoringRunning() throws Exception {
        int port;
        // The socket is bound only to learn a free port, then released; that port later hosts both
        // the RMI registry and the connector URL, and is also written as the server's SOAP port.
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        // The telnet port is port + 1 so that it does not take the registry's port.
        WasAgentHome.prepare(tmp, "telnetserver.port=" + (port + 1) + "\njmxclient.usageperiod=200\njmxclient.sleeptime=200\n");
        // A fresh agent whose instance is created before its toolkit's channel is replaced below.
        WASAgent.agent = new WASAgent();
        WASAgent.agent.createInstance();

        // an installation with one profile and its server, whose SOAP port is the JMX server's
        Path root = Files.createDirectories(tmp.resolve("was"));
        Path profile = root.resolve("profiles/AppSrv01");
        Files.createDirectories(root.resolve("version"));
        // The product file, profile registry and setupCmdLine give discovery the product version,
        // the profile's path and its cell and node names.
        Files.writeString(root.resolve("version/BASE.product"), "<product name='WebSphere Application Server' id='BASE' version='6.0.2.0'/>");
        Files.createDirectories(root.resolve("properties"));
        Files.writeString(root.resolve("properties/profileRegistry.xml"), "<profiles><profile name='AppSrv01' path='" + profile + "'/></profiles>");
        Files.createDirectories(profile.resolve("bin"));
        Files.writeString(profile.resolve("bin/setupCmdLine"), "WAS_CELL=cell01\nWAS_NODE=node01\n");
        Path node = Files.createDirectories(profile.resolve("config/cells/cell01/nodes/node01"));
        // APP_INSTALL_ROOT is the variable that the deployment descriptors' binariesURL uses, so
        // it resolves to the profile's installedApps folder.
        Files.writeString(node.resolve("variables.xml"), "<variables:VariableMap xmlns:variables='urn:variables'>"
                + "<entries symbolicName='APP_INSTALL_ROOT' value='" + profile.resolve("installedApps") + "'/></variables:VariableMap>");
        Files.writeString(node.resolve("serverindex.xml"), "<serverindex:ServerIndex xmlns:serverindex='urn:si' hostName='localhost'>"
                + "<serverEntries serverName='server1' serverType='APPLICATION_SERVER'>"
                + "<specialEndpoints endPointName='SOAP_CONNECTOR_ADDRESS'><endPoint port='" + port + "'/></specialEndpoints>"
                + "<specialEndpoints endPointName='BOOTSTRAP_ADDRESS'><endPoint port='2809'/></specialEndpoints></serverEntries></serverindex:ServerIndex>");

        MBeanServer mbs = MBeanServerFactory.newMBeanServer();
        // The server process MBean, whose every attribute read returns STARTED.
        mbs.registerMBean(new Bean("STARTED"), new ObjectName("WebSphere:type=Server,process=server1"));
        Properties repository = new Properties();
        repository.setProperty("was.repository.root", profile.resolve("config").toString());
        // Because invoke returns the value for any operation, a getConfig call on this bean yields
        // these properties, whose repository root is the profile's config folder.
        mbs.registerMBean(new Bean(repository), new ObjectName("WebSphere:type=ConfigRepository,node=node01"));
        for (String app : new String[] { "appA", "appB" }) {
            // each deployed application: its deployment.xml names its binaries, whose itlm folder holds its marker
            String deployment = "cells/cell01/applications/" + app + ".ear/deployments/" + app + "/deployment.xml";
            Files.createDirectories(profile.resolve("config/" + deployment).getParent());
            Files.writeString(profile.resolve("config/" + deployment),
                    "<appdeployment:Deployment xmlns:appdeployment='urn:ad'><deployedObject binariesURL='${APP_INSTALL_ROOT}/cell01/" + app + ".ear'/></appdeployment:Deployment>");
            Files.createDirectories(profile.resolve("installedApps/cell01/" + app + ".ear/itlm"));
            // The marker is the application's name in lower case plus .sys2, for example appA
            // gives appa.sys2; requests for it arrive as Aappa.sys2.
            Files.writeString(profile.resolve("installedApps/cell01/" + app + ".ear/itlm/" + app.toLowerCase() + ".sys2"), "");
            // The mbeanIdentifier is the deployment.xml path written above, relative to the config
            // folder, followed by a fragment.
            mbs.registerMBean(new Bean(null), new ObjectName("WebSphere:type=Application,name=" + app + ",mbeanIdentifier=" + deployment + "#ApplicationDeployment_1"));
        }
        // The registry must exist on the port before the connector starts, since the connector
        // binds its stub under /jmxrmi there.
        LocateRegistry.createRegistry(port);
        JMXConnectorServer jmx = JMXConnectorServerFactory.newJMXConnectorServer(
                new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi"), null, mbs);
        jmx.start();

        // the native agent's answers: every request granted but appB's marker, releases recorded
        List<String> asked = new CopyOnWriteArrayList<>();
        PDLogger log = WASAgentLogger.getTraceLogger();
        // Release calls are logged as "release" plus the application name. Requests are logged as
        // given and answered. Every other channel method returns null.
        CommunicationChannel agent = (CommunicationChannel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { CommunicationChannel.class }, (p, m, args) -> {
                    if (m.getName().equals("releaseLicense")) {
                        asked.add("release " + ((RequestResponse) args[0]).getAppName());
                        return null;
                    }
                    if (!m.getName().equals("requestLicense")) return null;
                    asked.add((String) args[0]);
                    // Only appB's marker gets status 65544 with no data; every other request gets
                    // status 0 and one byte.
                    return args[0].equals("Aappb.sys2") ? new RequestResponse((String) args[0], null, 65544, 1, null, 0, log)
                            : new RequestResponse((String) args[0], null, 0, 0, new byte[] { 1 }, 0, log);
                });
        // The toolkit is built by reflection so that it runs on the proxy channel instead of a
        // native agent.
        Constructor<ITLMApplicationToolkit> made = ITLMApplicationToolkit.class.getDeclaredConstructor(PDLogger.class, CommunicationChannel.class);
        made.setAccessible(true);
        ((JavaToolkit) WASAgent.getToolkit()).toolkit = made.newInstance(log, agent);

        // The first instance found under the installation root, then the first managed process the
        // scanner reports for it.
        Instance instance = (Instance) WASAgent.getScanners().instanceDiscovery(new Installation(root.toFile())).iterator().next();
        ManagedProcess server = (ManagedProcess) WASAgent.getScanners().instanceScanner(instance).iterator().next();
        server.setCompleteProductName("WebSphere Application Server - BASE - 6.0.2.0");
        server.start();
        try {
            // Polls at most 100 times at 100 ms, about 10 seconds. Three requests for appB show
            // that the refusal is retried in later cycles instead of stopping the thread.
            for (int i = 0; i < 100 && asked.stream().filter("Aappb.sys2"::equals).count() < 3; i++) {
                Thread.sleep(100);
            }

            // Set equality also requires that nothing was released: the product, asked with prefix
            // S, and the two markers are the only entries.
            assertEquals(Set.of("SWebSphere Application Server - BASE - 6.0.2.0", "Aappa.sys2", "Aappb.sys2"), new HashSet<>(asked), asked.toString());
            assertTrue(server.t.isAlive(), asked.toString());
            // The refused appB holds no licence, while the product and appA keep theirs.
            assertEquals(Set.of("WebSphere Application Server - BASE - 6.0.2.0", "appA"), ((Map<?, ?>) server.licenses).keySet());
        } finally {
            // In finally so that a failed assertion still stops the monitoring thread, waits up to
            // 2 seconds for it, and closes the connector.
            server.stopThread();
            server.join(2000);
            jmx.stop();
        }
    }
}
