/*
 * Stores a named password, encoded by EncryptionAlgorithm, in a passwd.properties file inside a
 * configurable directory. install() makes sure the file exists and then hands off to
 * writePassword. uninstall() deletes the file through the wizard file service. build() puts
 * EncryptionAlgorithm and the trace classes into the product build, caching each loaded Class in a
 * static field. install() and uninstall() log their failures instead of throwing them.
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

/**
 * It creates the passwd.properties file. 
 * The file will have a name=password property. Password is stored using the
 * Base64 algorithm.
 * @see com.ibm.it.rome.slm.access.EncryptionAlgorithm
 */
public class Encript extends ProductAction implements MessagesInterface {
	
	private String name=null;
  private String password=null;
  private String path=null;     
	
	/* install */
	public void install( ProductActionSupport support ) throws ProductException {
		try{
      // The directory is resolved at run time; for example, a path resolving to /opt/app gives
      // /opt/app/passwd.properties on a system whose separator is "/".
      String filePath=resolveString(path)+File.separator+"passwd.properties";
      File passwd=new File(filePath);
      // The file is created first because writePassword loads it before writing, and opening a
      // missing file for reading would throw.
      if (!passwd.exists()) 
      passwd.createNewFile();
      String pwName=resolveString(name);
      String pwValue=resolveString(password);
      writePassword(passwd,pwName,pwValue);
		} catch (Exception e){
      logEvent(this,"err","Unable to Encript the password: " + e) ;
    } // end try                 	
	} // end install()
	
	/* unInstall */
	public void uninstall( ProductActionSupport support ) throws ProductException {
    try{
      // Take a reference to filesystem service
      FileService fs=(FileService)getService("fileService") ;
      String filePath=resolveString(path)+File.separator+"passwd.properties";
      if (fs.fileExists(filePath)){
        fs.deleteFile(filePath);
      } // end if
    } catch (Exception e) {
      logEvent(this,"err","Unable to delete the passwd.properties file: " + e) ;
    } // end try                 	
    
	} // end uninstall()
	
  public static void writePassword(File passwd,String name,String password) throws Exception {
    Properties p = new Properties();
    // Loading the existing contents first keeps any other name=value entries when the file is
    // stored again.
    p.load(new FileInputStream(passwd.getPath()));
    password=EncryptionAlgorithm.encrypt(password,"Base64");
    // An existing entry with the same name is replaced, not duplicated.
    p.setProperty(name,password);
    p.store(new FileOutputStream(passwd.getPath()),null);   
  } // end writePassword() 
    	    
  public void build( ProductBuilderSupport builder ) {
    try {
      // Put in the build the encryption algorithm and the trace classes
      Class baseClass=null;
      // Each class is loaded only once per JVM. Later builds reuse the cached static Class.
      if (encryptionAlgorithmClass == null) {
        encryptionAlgorithmClass = loadClass("com.ibm.it.rome.slm.access.EncryptionAlgorithm");
      }// end if
      baseClass = encryptionAlgorithmClass;
      builder.putClass(baseClass.getName()); 
      if (traceHandlerClass == null) {
        traceHandlerClass = loadClass("com.ibm.it.rome.common.trace.TraceHandler");
      }// end if
      baseClass = traceHandlerClass;
      builder.putClass(baseClass.getName()); 
      if (traceFeederClass == null) {
        traceFeederClass = loadClass("com.ibm.it.rome.common.trace.TraceHandler$TraceFeeder");
      }// end if
      baseClass = traceFeederClass;
      builder.putClass(baseClass.getName()); 
      if (traceMessageClass == null) {
        traceMessageClass = loadClass("com.ibm.it.rome.common.trace.TraceMessage");
      }// end if
      baseClass = traceMessageClass;
      builder.putClass(baseClass.getName()); 
    }catch (Exception e) {
      builder.logEvent(this,"err","Unable to build " + this.getClass().getName()) ;
    } // end try                 	
  } // end build()	

	public void setName ( String n ) { this.name = n; }
	public String getName () { return name; }
  public void setPassword ( String p ) { this.password = p; }
	public String getPassword () { return password; }
  public void setPath ( String p ) { this.path = p; }
	public String getPath () { return path; }
    
  static Class encryptionAlgorithmClass = null;
  static Class traceHandlerClass = null;
  static Class traceFeederClass = null;
  static Class traceMessageClass = null;

  static Class loadClass( String name ) {
    try {
      return( Class.forName( name ) );
    }
    catch( ClassNotFoundException e ) {
      // NoClassDefFoundError is an Error, not an Exception, so a missing class escapes the catch
      // in build() instead of being logged there.
      throw( new NoClassDefFoundError( e.getMessage() ) );
    }
    
  }          
}
