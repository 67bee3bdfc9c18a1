/*
 * SlmExec starts external commands through Runtime.exec and wraps each child Process in an
 * SlmProxyProcess, passing along the optional chdir argument and the Unix flag of the
 * SlmEnvironment given at construction. The constructor calls init, which builds the shared static
 * child environment once and then sets envOk. When the OS name is "AIX", init runs "env", parses
 * its output, points LIBPATH at NS4_OLDLIBPATH when that variable exists, and stores the result in
 * env. On any other OS, env stays null and children inherit the current environment.
 */
package com.ibm.it.rome.slm.applet.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

public class SlmExec {

    /**
     *  The instance of Slmlogger.
     */
    private SlmLogger logger = new SlmLoggerImpl((slmExecClass == null ? (slmExecClass = loadClass("com.ibm.it.rome.slm.applet.util.SlmExec")) : slmExecClass).getName());

    /**
     * The constant for the OS NAME used to retrieve the Operative System name.
     */
    private static final String OS_NAME = "os.name";
    
    /**
     * The SlmEnvironment object used to check the environment.
     */
    private SlmEnvironment environment;
    
    //environment passed to the spawned processes; null means the current one is inherited
    private static String[] env = null;
    
    /**
     * Static, so once any instance has finished init, later instances skip the environment build
     * and reuse env as it stands.
     */
    private static boolean envOk = false;

    
    private synchronized void init(String osName) throws SecurityException, IOException
    {
        String name=null;
        logger.debug("[ENTRY]: init method");
        
        if (!envOk){
            
            // A non-null osName overrides the os.name system property, so callers can force or
            // skip the AIX branch.
            if ( osName == null ){
                logger.debug("Getting osname...");
                name = new String(System.getProperty(OS_NAME));
            }else 
                name = new String (osName);
            
            if (name.equals("AIX")){
                logger.debug("AIX, building exec environment");
                //getting old env
                logger.debug("Getting old environment: ");
                Process p = Runtime.getRuntime().exec("env");
                BufferedReader is = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String temp="";
                StringTokenizer stk ;
                int i=0;
                Properties props= new Properties();
                // The loop ends on a null line or after 10 idle polls of 100 ms each, about one
                // second without ready output.
                while (temp != null && i<10){
                    if (is.ready()){
                        temp=is.readLine();
                        stk = new StringTokenizer(temp, "=");
                        // The first token is the text before the first '='. nextToken("") then
                        // returns the rest of the line, including that '=', which substring(1)
                        // drops. For "A=b=c" this gives name "A" and value "b=c".
                        String p_name = stk.nextToken(); 
                        String p_value="";
                        try{
                            // For a line with no text after the name, the value stays "", either
                            // through the catch or through substring(1) of "=".
                            p_value = stk.nextToken("").substring(1);
                        } catch (NoSuchElementException e){
                            //a property with value == ""
                        }
                            logger.debug(p_name+"="+p_value);
                            props.put(p_name,p_value);
                        } else {
                            try{
                                Thread.sleep(100);
                            }catch (InterruptedException ie){};

                            i++;
                        }
                }
                is.close();
                
                //build env String
                String libInst=props.getProperty("NS4_OLDLIBPATH");
                // The LIBPATH override applies only when NS4_OLDLIBPATH appears in the captured
                // output; otherwise LIBPATH keeps its current value.
                if (libInst != null){
                    logger.debug("Setting LIBPATH="+props.getProperty("LIBPATH")+" to NS4_OLDLIBPATH="+libInst);
                    props.put("LIBPATH",libInst);
                }    
                logger.debug("Making new env String array:");
                // Properties created without defaults list exactly size() names, so the loop fills
                // every slot with a "key=value" string.
                env = new String[props.size()];
                i=0;
                for (Enumeration e = props.propertyNames(); e.hasMoreElements();){
                    String key = e.nextElement().toString();
                    String value = props.getProperty(key);
                    logger.debug(key+" = "+value);
                    env[i] = key+"="+value;
                    i++;
                }
            }
            envOk=true;
        }
        logger.debug("[EXIT]: init method");
    }

    public SlmExec(SlmEnvironment env, String osname) throws SecurityException, IOException
    {
        logger.debug("Creating a new exec environment (env, osName="+osname+" )");
        this.environment=env;
        init(osname);
    }
    
    public Process exec(String cmd) throws SecurityException, IOException
    {
        return exec(cmd,null);
    }

    public Process exec(String cmd, String chdir) throws SecurityException, IOException
    {
        Process toret;
        // The stored environment, when present, replaces the child's environment completely, which
        // is why init copies every captured variable into it.
        if (env != null)
            toret = new SlmProxyProcess(Runtime.getRuntime().exec(cmd,env),chdir,environment.isUnix());
        else
            toret = new SlmProxyProcess(Runtime.getRuntime().exec(cmd),chdir,environment.isUnix());
        return toret;
    }
    
    public Process exec(String[] cmd) throws SecurityException, IOException
    {
        return exec(cmd,null);
    }
  
    public Process exec(String[] cmd, String chdir) throws SecurityException, IOException
    {
        Process toret;
        if (env != null)
            toret = new SlmProxyProcess(Runtime.getRuntime().exec(cmd,env),chdir,environment.isUnix());
        else
            toret = new SlmProxyProcess(Runtime.getRuntime().exec(cmd),chdir,environment.isUnix());
        return toret;
    }
    
    /**
     * Returns the Class for the specified class name
     * @param className The class to be loaded
     * @return the Class of the specified class name
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    /**
     * The class to be used by the side effect
     */
    static Class slmExecClass;

}
