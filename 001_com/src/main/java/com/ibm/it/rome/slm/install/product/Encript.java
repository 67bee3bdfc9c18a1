/*
 * Stores an encrypted password under a given name in a passwd.properties file inside a configured
 * directory at install time, and deletes that file at uninstall. install resolves the name,
 * password and path properties, makes sure the file exists and hands it to writePassword.
 * writePassword reads the current entries, adds or replaces one, and writes them all back. build
 * registers the encryption and trace classes that the action needs with the builder.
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
 * This class Name-Password Encription 
 */
public class Encript extends ProductAction implements MessagesInterface
  {

    /**
     * Raw property values that install and uninstall pass through resolveString, so they can hold
     * installer variables that are resolved only when the action runs.
     */
    private String name = null;
    private String password = null;
    private String path = null;
    
      public void install( ProductActionSupport support ) throws com.installshield.product.ProductException
      {
    	  try 
	    {
          File f = new File (resolveString (path) + File.separator + "passwd.properties");
          // The file is created empty first because writePassword loads it before writing, and a
          // FileInputStream on a missing file fails.
          if (!f.exists())
        	  f.createNewFile();
	      writePassword (f,resolveString(name),resolveString (password));
	    }
	  catch (Exception e)
          {
    		// Any failure, such as an IO error or an encryption failure, is only logged, and
    		// install returns normally.
    		logEvent( this, "err", "Unable to Encript the password: " + e );
          }
      }

      public void uninstall(com.installshield.product.ProductActionSupport support)
                                               throws com.installshield.product.ProductException
      {
          try 
          {
    		FileService fs = (FileService)getService( "fileService" );
    		// The same path as in install is rebuilt here; if the file is absent, nothing is
    		// deleted.
    		if (fs.fileExists ( resolveString (path) + File.separator + "passwd.properties" ))
    			fs.deleteFile (resolveString (path) + File.separator + "passwd.properties");
          }
          catch (Exception se)
          {
              logEvent( this, "err", "Unable to delete the passwd.properties file: " + se );
          }           
      }

 	  public static void writePassword (File f, String name, String password) throws Exception
	  {
	    Properties p= new Properties();
	    p.load(new FileInputStream (f.getPath()));
	    // The password is encrypted with the fixed key string passed here. setProperty replaces
	    // any earlier entry with the same name, so the file keeps one value per name and leaves
	    // the other names as they were.
	    String x = EncryptionAlgorithm.encrypt(password,"TLMEncode");
	    p.setProperty(name,x);
	    p.store(new FileOutputStream (f.getPath()),null);
	  }
 
      /**
       *
       * @param ProductBuilderSupport
       * */
      public void build( ProductBuilderSupport support )
      {
          try
          {
              //--- put application classes ----------------------------------- 
              Class c = encryptionAlgorithmClass;
              // Each class is looked up once and cached in its static field. A
              // ClassNotFoundException becomes a NoClassDefFoundError, which is an Error and so is
              // not caught by the catch below.
              if( c == null )
                  try { c = Class.forName( "com.ibm.it.rome.slm.access.EncryptionAlgorithm" ); } catch( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
              encryptionAlgorithmClass = c;
              support.putClass( c.getName() );

              c = traceHandlerClass;
              if( c == null )
                  try { c = Class.forName( "com.ibm.it.rome.common.trace.TraceHandler" ); } catch( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
              traceHandlerClass = c;
              support.putClass( c.getName() );

              c = traceFeederClass;
              if( c == null )
                  try { c = Class.forName( "com.ibm.it.rome.common.trace.TraceHandler$TraceFeeder" ); } catch( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
              traceFeederClass = c;
              support.putClass( c.getName() );
          }
          catch( Exception e )
          {
              support.logEvent(this, "err", "Unable to build " + getClass().getName() );
          }
      }

      public void setName (String name) 
      { this.name = name; }

      public String getName ()
      {
        return this.name;
      }
      
      public void setPassword (String password)
      {
      this.password = password;
      }
      
      public String getPassword ()
      {
        return this.password;
      }

      public void setPath (String path)
      {
      this.path = path;
      }
      
      public String getPath ()
      {
        return this.path;
      }
      
      static Class encryptionAlgorithmClass;
      static Class traceHandlerClass;
      static Class traceFeederClass;
      
  }  //--- eof
