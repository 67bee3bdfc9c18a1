/*
 * Adds a file or URL to the system class loader at runtime so classes in it can be loaded; the
 * path and File overloads each convert their argument and pass it on until addURL calls
 * URLClassLoader's addURL method reflectively on the system loader.
 */
package com.ibm.it.rome.slm.install.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public class ClassPathLoader{
    private static final String ADD_URL_METHOD_NAME = "addURL"; //$NON-NLS-1$
    /**
     * Parameter types matching the addURL(URL) signature, used for the method lookup.
     */
    private static final Class[] parameters;
    static {
        parameters=new Class[]{URL.class};
    }
    public static void addFile(String path) throws IOException{
        File file=new File(path);
        addFile(file);
    }
    public static void addFile(File file) throws IOException{
        addURL(file.toURL());
    }
    public static void addURL(URL url) throws IOException{
        // This cast is outside the try, so a system loader that is not a URLClassLoader throws
        // ClassCastException rather than IOException.
        URLClassLoader sysloader=(URLClassLoader)ClassLoader.getSystemClassLoader();
        Class sysclass=URLClassLoader.class;
        try{
            // addURL is protected, so it is invoked reflectively
            Method method=sysclass.getDeclaredMethod(ADD_URL_METHOD_NAME,parameters);
            method.setAccessible(true);
            method.invoke(sysloader,new Object[]{url});
        }catch(Throwable t){
            t.printStackTrace();
            // Any reflective failure is printed, then reported as an IOException that does not
            // carry the original cause.
            throw new IOException("Error, could not add URL to system classloader");
        }
    }
}
