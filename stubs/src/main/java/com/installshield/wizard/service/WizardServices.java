// Stand-in for the installer engine (a host that cannot be had): the services of a wizard: the named services that its beans ask for,
// the resolution of strings such as $W(bean.property), $P(bean.property), $D(temp), $J(property),
// $E(variable), $L(bundle,key), $N(path), $PATH(a,b), $V(variable) and the resolver methods
// registered by name, the wizard's resources, and the log.
package com.installshield.wizard.service;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;
import com.installshield.wizard.service.security.PureJavaSecurityServiceImpl;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class WizardServices {
    private static final WizardServices DEFAULT = new WizardServices();
    private static final Map SERVICE_CLASSES = new HashMap();
    static {
        SERVICE_CLASSES.put("fileService", PureJavaFileServiceImpl.class.getName());
        SERVICE_CLASSES.put("systemUtilService", PureJavaSystemUtilServiceImpl.class.getName());
        SERVICE_CLASSES.put("securityService", PureJavaSecurityServiceImpl.class.getName());
        SERVICE_CLASSES.put("productService", "com.installshield.product.service.product.PureJavaProductServiceImpl");
        SERVICE_CLASSES.put("registryService", "com.installshield.product.service.registry.PureJavaRegistryServiceImpl");
        SERVICE_CLASSES.put("desktopService", "com.installshield.product.service.desktop.PureJavaDesktopServiceImpl,com.ibm.wizard.platform.linux.LinuxDesktopServiceImpl");
    }
    private final Map services = new HashMap();
    private final Map resolverMethods = new HashMap();
    private final Properties variables = new Properties();
    private final List resources = new ArrayList();
    private final Map namedResources = new HashMap();
    private final Map values = new HashMap();
    private final com.installshield.database.ISDatabase database = new com.installshield.database.ISDatabase();
    private Wizard wizard;

    public static WizardServices getDefault() {
        return DEFAULT;
    }

    /** Names the class that implements a service; the service is made when first asked for. */
    public static void putServiceClass(String name, String className) {
        SERVICE_CLASSES.put(name, className);
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public synchronized Service getService(String name) throws ServiceException {
        Service s = (Service) services.get(name);
        if (s != null)
            return s;
        String c = (String) SERVICE_CLASSES.get(name);
        if (c == null)
            throw new ServiceException(ServiceException.OPERATION_FAILED, "service not available: " + name);
        // of the classes named (a comma list), the one most compatible with this system serves
        String[] names = c.split(",");
        int best = -1;
        for (int i = 0; i < names.length; i++) {
            Service candidate;
            try {
                candidate = (Service) Class.forName(names[i]).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                if (i == names.length - 1 && s == null)
                    throw new ServiceException(ServiceException.OPERATION_FAILED, e);
                continue;
            }
            int compatibility = candidate instanceof ServiceImplementor ? ((ServiceImplementor) candidate).getSystemCompatibility() : 1;
            if (compatibility > best) {
                best = compatibility;
                s = candidate;
            }
        }
        if (s instanceof ServiceImplementor)
            ((ServiceImplementor) s).initialize(this);
        if (s instanceof AbstractCustomService)
            ((AbstractCustomService) s).initialize(this);
        services.put(name, s);
        return s;
    }

    public void putStringResolverMethod(ServicesDependentStringResolverMethod method) {
        method.initialize(this);
        resolverMethods.put(method.getName(), method);
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    public com.installshield.database.ISDatabase getISDatabase() throws ServiceException {
        return database;
    }

    public com.installshield.archive.index.ArchiveIndexAccessor getArchiveIndexAccessor() throws java.io.IOException, ServiceException {
        return new com.installshield.archive.index.ArchiveIndexAccessor();
    }

    public void addLogListener(com.installshield.util.LogListener l) {
        WizardLog.getInstance().addLogListener(l);
    }

    /** Asks the user through the wizard's interface, or takes the default when there is none. */
    public Object getUserInput(String title, String message, Object[] choices, String defaultChoice) {
        com.installshield.util.UserInputRequest r = new com.installshield.util.UserInputRequest(title, message, 2, choices, defaultChoice);
        return wizard != null && wizard.getUI() != null ? wizard.getUI().userInputRequested(r).getResponse() : defaultChoice;
    }

    public String resolveString(String s) {
        try {
            return resolve(s, false);
        } catch (StringResolverException e) {
            return s;
        }
    }

    public String resolveStringWithValidation(String s) throws StringResolverException {
        return resolve(s, true);
    }

    /** Resolves a property's value of the bean at build time; what does not resolve is logged and kept. */
    public String resolveString(Object bean, String value, String property, com.installshield.archive.ArchiveBuilderSupport support) {
        try {
            return resolveStringWithValidation(value);
        } catch (StringResolverException e) {
            support.logEvent(bean, com.installshield.util.Log.WRN, property + ": " + e.getMessage());
            return value;
        }
    }

    /** Resolves the innermost $NAME(args) first, until none is left. */
    private String resolve(String s, boolean validate) throws StringResolverException {
        if (s == null)
            return null;
        for (int guard = 0; guard < 1000; guard++) {
            int open = -1, start = -1;
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                if (ch == '(' && i > 0 && Character.isLetter(s.charAt(i - 1))) {
                    int j = i - 1;
                    while (j > 0 && Character.isLetter(s.charAt(j - 1)))
                        j--;
                    if (j > 0 && s.charAt(j - 1) == '$') {
                        open = i;
                        start = j - 1;
                    }
                } else if (ch == ')' && open >= 0) {
                    String name = s.substring(start + 1, open);
                    String[] args = s.substring(open + 1, i).split(",", -1);
                    for (int k = 0; k < args.length; k++)
                        args[k] = args[k].trim();
                    String v = invoke(name, args, validate);
                    s = s.substring(0, start) + (v == null ? "" : v) + s.substring(i + 1);
                    open = -2;
                    break;
                }
            }
            if (open != -2)
                return s;
        }
        return s;
    }

    private String invoke(String name, String[] args, boolean validate) throws StringResolverException {
        ServicesDependentStringResolverMethod m = (ServicesDependentStringResolverMethod) resolverMethods.get(name);
        if (m != null)
            return validate ? m.invokeWithValidation(args) : m.invoke(args);
        String a = args.length > 0 ? args[0] : "";
        if (name.equals("W"))
            return property(wizard == null ? null : wizard.getWizardTree().getBean(head(a)), a, validate);
        if (name.equals("P"))
            return productProperty(a, validate);
        if (name.equals("J"))
            return System.getProperty(a);
        if (name.equals("E"))
            return System.getenv(a);
        if (name.equals("V"))
            return variables.getProperty(a);
        if (name.equals("L"))
            return LocalizedStringResolver.resolve(a, args.length > 1 ? args[1] : "");
        if (name.equals("N"))
            return FileUtils.normalizeFileName(a);
        if (name.equals("PATH")) {
            String p = a;
            for (int i = 1; i < args.length; i++)
                p = new File(p, args[i]).getPath();
            return p;
        }
        if (name.equals("D"))
            return namedDirectory(a);
        if (validate)
            throw new StringResolverException("unknown string resolver method: " + name);
        return "$" + name + "(" + String.join(",", args) + ")";
    }

    private static String head(String path) {
        int i = path.indexOf('.');
        return i < 0 ? path : path.substring(0, i);
    }

    private String productProperty(String path, boolean validate) throws StringResolverException {
        ProductTree tree = ProductTree.getCurrent();
        if (tree == null)
            return property(null, path, validate);
        ProductBean bean = tree.getBean(head(path));
        if (bean == null)
            return property(tree.getRoot(), "root." + path, validate);
        return property(bean, path, validate);
    }

    /** The value of bean.p1.p2...: the bean's getters, one after the other. */
    private static String property(Object bean, String path, boolean validate) throws StringResolverException {
        if (bean == null) {
            if (validate)
                throw new StringResolverException("no bean for " + path);
            return "";
        }
        Object v = bean;
        String[] names = path.split("\\.");
        try {
            for (int i = 1; i < names.length && v != null; i++) {
                PropertyDescriptor found = null;
                PropertyDescriptor[] pds = Introspector.getBeanInfo(v.getClass()).getPropertyDescriptors();
                for (int k = 0; k < pds.length; k++)
                    if (pds[k].getName().equals(names[i]) && pds[k].getReadMethod() != null)
                        found = pds[k];
                if (found == null)
                    throw new StringResolverException("no property " + names[i] + " in " + path);
                v = found.getReadMethod().invoke(v);
            }
        } catch (StringResolverException e) {
            if (validate)
                throw e;
            return "";
        } catch (Exception e) {
            if (validate)
                throw new StringResolverException(e.toString());
            return "";
        }
        return v == null ? "" : v.toString();
    }

    private static String namedDirectory(String name) {
        boolean win = File.separatorChar == '\\';
        if (name.equals("temp"))
            return System.getProperty("java.io.tmpdir");
        if (name.equals("home"))
            return System.getProperty("user.home");
        if (name.equals("install"))
            return win ? System.getenv().getOrDefault("ProgramFiles", "C:\\Program Files") : "/opt";
        if (name.equals("os_main"))
            return win ? System.getenv().getOrDefault("SystemRoot", "C:\\Windows") : "/";
        if (name.equals("lib"))
            return win ? System.getenv().getOrDefault("SystemRoot", "C:\\Windows") + "\\system32" : "/usr/lib";
        return System.getProperty("user.dir");
    }

    /** Adds a resource that getIndexedResource finds by its index. */
    public int putResource(URL url) {
        resources.add(url);
        return resources.size() - 1;
    }

    /** Puts a resource into the installer under its name. */
    public void putResource(String name, URL url) {
        namedResources.put(name, url);
    }

    public URL getResource(String name) {
        if (namedResources.containsKey(name))
            return (URL) namedResources.get(name);
        URL u = WizardServices.class.getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
        if (u == null && new File(name).exists())
            try {
                u = new File(name).toURI().toURL();
            } catch (java.net.MalformedURLException e) {
                u = null;
            }
        return u;
    }

    public URL getIndexedResource(int index) throws ServiceException {
        if (index < 0 || index >= resources.size())
            throw new ServiceException(ServiceException.OPERATION_FAILED, "no resource " + index);
        return (URL) resources.get(index);
    }

    public void logEvent(Object source, String type, Object message) {
        WizardLog.getInstance().logEvent(source, type, message);
    }

    public int displayUserMessage(String title, String message, int type) throws ServiceException {
        if (wizard != null && wizard.getUI() != null)
            return wizard.getUI().displayUserMessage(title, message, type);
        System.out.println(title + ": " + message);
        return 0;
    }
}
