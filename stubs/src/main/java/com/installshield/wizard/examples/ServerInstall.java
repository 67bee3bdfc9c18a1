// Example of the installer engine's part (a host that cannot be had): the wizard description of the
// server install, built in code, walked by the engine stand-in. Arguments: the install folder, the
// database to set up, and the folder to search for DB2 ("No" skips the search); the database is
// PostgreSQL of this machine, set up with psql (its password in PGPASSWORD).
package com.installshield.wizard.examples;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.product.actions.CopyFileProductAction;
import com.ibm.it.rome.slm.install.product.actions.RunAndProbeRCCommandProductAction;
import com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction;
import com.ibm.it.rome.slm.install.wizardx.actions.CheckPorts;
import com.ibm.it.rome.slm.install.wizardx.actions.ITLMLogListener;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.installshield.product.Product;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.syrerio.cmismp.wizard.actions.OpenConsumerStore;
import java.io.File;

public class ServerInstall {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("usage: ServerInstall <install folder> <database> [DB2 search folder|No]");
            System.exit(2);
        }
        System.exit(build(args[0], args[1], args.length > 2 ? args[2] : "No").run());
    }

    /** The server install's chain, in the product's order. */
    public static Wizard build(String dir, String database, String db2Path) {
        String conf = new File(dir, "conf").getPath();
        Wizard wizard = new Wizard();
        wizard.getServices().setWizard(wizard);

        ServiceProvider services = new ServiceProvider();
        add(wizard, null, services, "serviceProvider");
        ITLMLogListener log = new ITLMLogListener();
        log.setTmp_path(new File(dir, "logs").getPath());
        log.setMsgFileName("msg_install.log");
        log.setTraceFileName("trace_install.log");
        add(wizard, services, log, "logListener");
        OpenConsumerStore store = new OpenConsumerStore();
        store.setPathName(dir);
        store.setFileName("install.store");
        store.setOpenMode("W");
        add(wizard, services, store, "consumerStore");

        DatabaseInfo db2 = new DatabaseInfo();
        db2.setSearchPath(db2Path);
        db2.setVersion("No");
        add(wizard, services, db2, "db2Prereq");
        CheckPorts ports = new CheckPorts();
        ports.setPorts(new String[] { "9988", "9989" });
        add(wizard, services, ports, "checkPorts");

        ProductTree tree = new ProductTree();
        Product root = new Product();
        root.setBeanId("SLMRoot");
        tree.setRoot(root);
        RunAndProbeRCCommandProductAction setupDb = new RunAndProbeRCCommandProductAction();
        setupDb.setGenericCommand("psql -w -h localhost -U tlmsrv -d " + database
                + " -v ON_ERROR_STOP=1 -q -f src/main/sql/schema.sql -f src/main/sql/first-admin.sql");
        setupDb.setStopOnError(true);
        add(tree, setupDb, "adminDB");
        CopyFileProductAction copy = new CopyFileProductAction();
        copy.setSource("src/main/slmadmin/WEB-INF/conf/db.properties");
        copy.setTarget(new File(conf, "db.properties").getPath());
        add(tree, copy, "copyDbProperties");
        SetPropertyProductAction dbName = new SetPropertyProductAction();
        dbName.setPropertiesFile(new File(conf, "db.properties").getPath());
        dbName.setKey("dbName");
        dbName.setValue(database);
        add(tree, dbName, "setDbName");
        add(wizard, services, new InstallAction(), "install");
        return wizard;
    }

    static void add(Wizard wizard, WizardBean parent, WizardBean bean, String id) {
        bean.setBeanId(id);
        bean.setWizard(wizard);
        wizard.getWizardTree().add(parent, bean);
    }

    static void add(ProductTree tree, ProductBean bean, String id) {
        bean.setBeanId(id);
        tree.add(tree.getRoot(), bean);
    }
}
