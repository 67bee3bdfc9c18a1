/*
 * Static helpers that set JVM-wide system properties for HTTPS: the proxy host and port, the IBM
 * JSSE provider and URL handler package, and the truststore path and password. Each method reads
 * System.getProperties, edits it and writes it back, so the changes reach every later HTTPS
 * connection in the process.
 */
package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.jsse.JSSEProvider;

import java.io.File;
import java.io.FileInputStream;
import java.security.Security;
import java.util.Properties;

public class ProtocolHandler 
{	
	private ProtocolHandler() {}
	
	static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ProtocolHandler.class);


	/**
	 * Both values must be non-null, because Properties is a Hashtable and throws
	 * NullPointerException on a null value.
	 */
	public final static void installHttpsProxy(String proxyHost, String proxyPort)
	{
		Properties properties = System.getProperties();
			 properties.put("https.proxyHost",proxyHost); 
			 properties.put("https.proxyPort",proxyPort);
		System.setProperties(properties);	
	}
    
    static final public void installIbmHttpsProtocolHanlder()
    {
       try
       {
           // The provider is added only when none is registered under that name. A failure is
           // traced, and the handler setup below still runs.
           if( Security.getProvider( "com.ibm.jsse.JSSEProvider" ) == null )
           {    Security.addProvider(new JSSEProvider());
                
           }
        }
        catch( Exception ex )
        {   tracer.debug("Cannot install com.ibm.jsse.JSSEProvider provider: {0}", ex.getMessage());
            tracer.error(ex);
        }
        Properties prop = System.getProperties();
        String s;
        if( ( s = System.getProperty( "java.protocol.handler.pkgs" ) ) == null )
            prop.put( "java.protocol.handler.pkgs", "com.ibm.net.ssl.internal.www.protocol");
        else
            prop.put( "java.protocol.handler.pkgs", "com.ibm.net.ssl.internal.www.protocol" + '|' + s);
            
        System.setProperties( prop );
        
    }
   
  
  public final static void installTruststore(String keyStorePropertyPath)
  {  
     Properties properties = System.getProperties();
  	 String confHome = SlmRoot.getInstance().getConfFileLocation();
  	 String trustStorePath =null;
  	// Searching from the last index only tests whether confHome ends in a separator, so "/conf"
  	// and "/conf/" both give "/conf/../keystore/key.jks".
  	int endSeparatorIdx = confHome.indexOf(File.separator, confHome.length()-1);
	   if(endSeparatorIdx == -1){
		   trustStorePath  = new StringBuffer().append(confHome).append(File.separator)
			.append("..").append(File.separator)
			.append("keystore").append(File.separator)
			.append("key.jks").toString();
		   
	   } else {
		   trustStorePath  = new StringBuffer().append(confHome)
			.append("..").append(File.separator)
			.append("keystore").append(File.separator)
			.append("key.jks").toString();
	   }
	   properties.put("javax.net.ssl.trustStore", trustStorePath);    
     Properties kprop = new Properties(); 
     
     try{
           kprop.load(new FileInputStream( keyStorePropertyPath ));
           String password = kprop.getProperty("trustStorePassword");
           // The stored trustStorePassword is decoded with EncryptionAlgorithm using "Base64". A
           // null result leaves the password property unset.
           String pswd = EncryptionAlgorithm.decrypt(password, "Base64");
       	   if(pswd!=null) properties.put("javax.net.ssl.trustStorePassword", pswd);
       	   else tracer.debug("Cannot load key.jks password. The TrustStorePassword is null");
     }
     catch(Exception e)
     {   tracer.debug("Cannot load key.jks password: {0}", e.getMessage());
         tracer.error(e);
     }
    finally
    {
     	 // Runs in finally, so the truststore path is written back even when the password file
     	 // cannot be read.
     	 System.setProperties(properties);
    }
  }
}
