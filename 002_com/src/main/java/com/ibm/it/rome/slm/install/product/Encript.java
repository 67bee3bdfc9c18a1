/*
 * Writes one name/encrypted-password entry into a passwd.properties file under a configured
 * directory at install time, and removes that file at uninstall. install resolves the path, name
 * and password bean properties, creates the file when absent, then hands off to writePassword,
 * which reads the existing entries, sets one and saves the whole set. build registers the
 * encryption and trace classes with the builder, caching each looked-up class object in a static
 * field.
 */
package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Encript extends ProductAction implements MessagesInterface{

    private String name = null;
    private String password = null;
    private String path = null;
    
    
	public void install(ProductActionSupport arg0) throws ProductException {
	    try {
	        // The path property goes through resolveString, so it may hold installer variables;
	        // the file name itself is fixed.
	        File encFile = new File(resolveString(path) +File.separator+"passwd.properties");

	        // An empty file is created first because writePassword loads the file before writing
	        // and needs it to exist.
	        if(!encFile.exists())
	            encFile.createNewFile();

            writePassword(encFile, resolveString(name),resolveString(password));       
            
	    }catch(Exception e) {
	        logEvent(this, "err", "Unable to Encript the password: "+e);   
	    }
	}
	
	public void uninstall(ProductActionSupport arg0) throws ProductException {
	    try {
            // The same resolved path and fixed file name as install are used; the delete runs only
            // when the file exists.
            FileService fsUninstall =(FileService) getService("fileService");
            if(fsUninstall.fileExists(resolveString(path)+File.separator+"passwd.properties"))
                fsUninstall.deleteFile(resolveString(path)+File.separator+"passwd.properties");
        }
        catch(Exception e) {
            logEvent( this, "err",
                    "Unable to delete the passwd.properties file: " + e );
        }
	}
	
	public static void writePassword(File _fPass, String name, String password ) throws Exception{
        Properties props = new Properties();
        // Loading first keeps entries for other names already in the file; an entry with the same
        // name is overwritten.
        props.load( new FileInputStream(_fPass.getPath()) );
        // The stored value is the output of EncryptionAlgorithm.encrypt with a fixed second
        // argument, never the plain password.
        props.setProperty(name, EncryptionAlgorithm.encrypt(password,"TLMEncode") );
        props.store(new FileOutputStream(_fPass.getPath()), null);
    }
	
	public void build(ProductBuilderSupport support) {
        try {
            // Each class is looked up once and reused from its static field on later build calls.
            // A lookup failure arrives as NoClassDefFoundError, an Error, which the catch below
            // for Exception does not handle.
            support.putClass(
                (encryptionAlgorithmClass == null ? 
                 (encryptionAlgorithmClass = 
                  classForName("com.ibm.it.rome.slm.access.EncryptionAlgorithm")) : 
                      encryptionAlgorithmClass).getName());
            
            support.putClass((traceHandlerClass == null ? 
                    (traceHandlerClass = 
                     classForName("com.ibm.it.rome.common.trace.TraceHandler")) : 
                         traceHandlerClass).getName());
            
            support.putClass((traceFeederClass == null ? 
                    (traceFeederClass = 
                     classForName("com.ibm.it.rome.common.trace.TraceHandler$TraceFeeder")) : 
                         traceFeederClass).getName());
        }
        catch (Exception ex) {
            support.logEvent( this, "err", "Unable to build " + this.getClass().getName() );
        }
       
    }
	
	/**
     * sets the value for the Name
     **/    
    public void setName(String n) {
        name = n;
    }
    
    /**
     * returns the value for the Name
     **/
    public String getName() {
        return name;
    }
    
    /**
     * Password sets the value for the Password
     **/    
    public void setPassword(String p) {
        password = p;
    }
    
    /**
     * returns the value for the Password
     **/
    public String getPassword() {
        return password;
    }
    
    /**
     * sets the value for the Path
     **/    
    public void setPath(String p) {
        path = p;
    }
    
    /**
     * returns the value for the Path
     **/
    public String getPath() {
        return path;
    }
    
	

    static java.lang.Class encryptionAlgorithmClass;

    static java.lang.Class traceHandlerClass;

    static java.lang.Class traceFeederClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
     * the same message.
     */
    static java.lang.Class classForName( String clname ) {
		try {
			return Class.forName( clname );
		}
		catch( ClassNotFoundException nofound ) {
			throw new NoClassDefFoundError( nofound.getMessage() );
		}
	}

}
