// Example of the installer engine's part (a host that cannot be had): the wizard description of the
// agent deploy, built in code, walked by the engine stand-in. Arguments: the folder of the agent's
// install images, then one or more hosts to deploy the agent to (user root, password from
// AGENT_PASSWORD).
package com.installshield.wizard.examples;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.product.actions.DeployAgentAction;
import com.ibm.it.rome.slm.install.util.agentdeploy.Agent;
import com.ibm.it.rome.slm.install.util.agentdeploy.Agents;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.it.rome.slm.install.wizardx.actions.ITLMLogListener;
import com.installshield.product.Product;
import com.installshield.product.ProductTree;
import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.wizard.Wizard;
import java.io.File;

public class AgentDeploy {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("usage: AgentDeploy <agent images folder> <host>...");
            System.exit(2);
        }
        String[] hosts = new String[args.length - 1];
        System.arraycopy(args, 1, hosts, 0, hosts.length);
        System.exit(build(args[0], hosts).run());
    }

    /** The agent deploy's chain: services and log first, then the deploy of each host's agent. */
    public static Wizard build(String images, String[] hosts) {
        try {
            // what the deploy panel's view loads when it shows the platforms
            ItlmAgentPropertiesRepository.getInstance().loadAgentConfigurationProperties("agent_install.properties", null);
        } catch (UnableToParseException e) {
            throw new IllegalStateException(e.getMessage());
        }
        Wizard wizard = new Wizard();
        wizard.getServices().setWizard(wizard);
        ServiceProvider services = new ServiceProvider();
        ServerInstall.add(wizard, null, services, "serviceProvider");
        ITLMLogListener log = new ITLMLogListener();
        log.setTmp_path(new File(images, "logs").getPath());
        log.setMsgFileName("msg_agentdeploy.log");
        log.setTraceFileName("trace_agentdeploy.log");
        ServerInstall.add(wizard, services, log, "logListener");

        ProductTree tree = new ProductTree();
        Product root = new Product();
        root.setBeanId("agdpl");
        root.setInstallLocation(images);
        tree.setRoot(root);
        String password = System.getenv().getOrDefault("AGENT_PASSWORD", "");
        for (int i = 0; i < hosts.length; i++)
            Agents.getInstance().addAgent(new Agent(hosts[i], "ACME", "local_division", "localhost", 9988, 9443, 0, "linux", password));
        ServerInstall.add(tree, new DeployAgentAction(), "deployAgents");
        ServerInstall.add(wizard, services, new InstallAction(), "install");
        return wizard;
    }
}
