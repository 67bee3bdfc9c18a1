/*
 * Reads the SCP client settings from scp.properties and scp.services.properties in the
 * configuration directory and derives the admin server URLs, proxy settings and SOCKS system
 * properties from them. A single lazily created instance runs init once. init must keep its order:
 * load both files, read the admin path, read the proxy settings, read the SOCKS settings, then
 * build the URLs, because defineAdminURLs depends on enableSSL and the proxy fields set before it.
 * Any exception along the way is logged and leaves the later fields at their defaults, so the URL
 * getters can return null.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.util.ProtocolHandler;
import com.ibm.it.rome.slm.scp.util.URLParser;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

public class ClientConfiguration 
{
	private boolean allServicesUseTheSameProtocol=true;
	private boolean allProtocolsUseTheSameProxy=true; //true if a single proxy serves http and https
	/**
	 * These two flags are set only when a single proxy serves both protocols, depending on that
	 * proxy's protocol.
	 */
	private boolean allProtocolsUseHttpProxy=false; //if primary proxy exists and is http 
	private boolean allProtocolsUseHttpsProxy=false; //if primary proxy exists and is https 
	private boolean useProxy=false; //true if there is at least set a proxy
	private boolean useSocks=false;

	private boolean enableSSL=false;
	
	private String primaryAdminPath;
	private int primaryProxyPort;
	private String primaryProxyHostname;
	private String primaryProxyProtocol;
	private String primaryProxyPath;
	private int sslProxyPort;
	private String sslProxyHostname;
	private String sslProxyProtocol;
	private String socksHostname;
	private int socksPort;
	
	private URL adminHttpURL; //admin agent using http protocol
	private URL adminHttpsURL; //admin agent using https protocol
	
	private Map clientConf;
	private Properties scpProperties=null;
	private Properties scpServicesProperties=null; //properties handling service working choices
	
	/**
	 * The singleton instance, created by getInstance.
	 */
	private static ClientConfiguration uniqueInstance;
	
	private TraceHandler.TraceFeeder trace;
	
	private ClientConfiguration()
	{
		init();
	}
	
	private void defineAdminURLs(String sslPassword) throws MalformedURLException
	{
		// With SSL, the https handler and truststore are installed before any URL is built, and
		// both getters return the same https URL. A proxy is registered through installHttpsProxy
		// and is not built into the URL.
		if(enableSSL)
		{
			ProtocolHandler.installIbmHttpsProtocolHanlder();
			ProtocolHandler.installTruststore(sslPassword);
			adminHttpsURL=new URL(primaryAdminPath);
			
			if(useProxy)
			{
				trace.trace("Create URL using https protocol with proxy");
				ProtocolHandler.installHttpsProxy(primaryProxyHostname, String.valueOf(primaryProxyPort));
				adminHttpURL=adminHttpsURL;
			}
			else
			{
				adminHttpURL= new URL(primaryAdminPath);
				trace.trace("Create URL using https protocol without proxy");
			}
		}
		else
		{
			if(useProxy)
			{					
				trace.trace("Create URL using http protocol with proxy");
				adminHttpURL=new URL(primaryProxyProtocol, primaryProxyHostname, primaryProxyPort, primaryAdminPath);
			}
			else
			{
				trace.trace("Create URL using http protocol without proxy");
				adminHttpURL=new URL(primaryAdminPath);
			}
			// Without SSL, both getters return the same URL object.
			adminHttpsURL=adminHttpURL;
		}
		trace.data("URLs server defined https={0} http={1}", new Object[]{adminHttpsURL.toExternalForm(), adminHttpURL.toExternalForm()});

	}
		
	public java.net.URL getAdminHttpURL()
	{
		return adminHttpURL;
	}
	
	public java.net.URL getAdminHttpsURL()
	{
		return adminHttpsURL;
	}
	
	public static final ClientConfiguration getInstance()
	{
		// The second check under the class lock stops a thread that waited on the lock from
		// building a second instance.
		if (uniqueInstance==null)
		{
			synchronized (ClientConfiguration.class)
			{
				if (uniqueInstance == null)
					uniqueInstance = new ClientConfiguration();
			}
		}
		return uniqueInstance;
	}
	
	public String getProxyHostname()
	{
		return primaryProxyHostname;
	}		
	
	public int getProxyPort()
	{
		return primaryProxyPort;
	}

	public String getProxyProtocol()
	{
		return primaryProxyProtocol;
	}

	private void init()
	{
		String defaultProxy="none";
		String defaultSocks="none";
		String scpPropertiesPath, scpPropertiesPath2, sslPath;
		try
		{
			trace = new TraceHandler.TraceFeeder(this);			
			String confdPath= SlmRoot.getInstance().getConfFileLocation();
		
			// Both "conf/" and "conf" resolve to "conf" + separator + "scp.properties", so the
			// separator is never doubled.
			if(confdPath.endsWith(File.separator))
			{
				scpPropertiesPath = new StringBuffer(confdPath).append("scp.properties").toString();
				scpPropertiesPath2 = new StringBuffer(confdPath).append("scp.services.properties").toString();
				sslPath = new StringBuffer(confdPath).append("passwd.properties").toString();
			}
			else 
			{
				scpPropertiesPath = new StringBuffer(confdPath).append(File.separator).append("scp.properties").toString();
				scpPropertiesPath2 = new StringBuffer(confdPath).append(File.separator).append("scp.services.properties").toString();
				sslPath = new StringBuffer(confdPath).append(File.separator).append("passwd.properties").toString();
			}					
			// If scp.properties cannot be opened, scpProperties stays null and the next call
			// throws NullPointerException, which the catch below logs.
			loadScpProperties(scpPropertiesPath, scpPropertiesPath2);
			parseAdminURLProperties();
			parseProxyProperties();
			parseSocksProperties();
			defineAdminURLs(sslPath);
		}
		catch(MalformedURLException e)
		{
			trace.error(e);
		}
		catch(Exception e)
		{
			trace.error(e);
		}
	}
	
	private final void loadScpProperties(String atPath,String atPath2)
	{
		try
		{
			trace.trace("loading Scp properties from file = {0}", atPath);
			FileInputStream toReadBytes = new FileInputStream(atPath);
			scpProperties=new Properties();
			scpProperties.load(new FileInputStream(atPath));
			
			trace.trace("loading Scp services properties from file = {0}", atPath2);
			scpServicesProperties=new Properties();
			scpServicesProperties.load(new FileInputStream(atPath2));
		}
		catch(Exception e)
		{
			trace.error(e);
		}
	}
	
	private void parseAdminURLProperties()
	{
		primaryAdminPath = scpProperties.getProperty("adminpath");
		if(SlmSystem.getInstance().isRuntime())
			trace.trace("All services will use the same admin URL",primaryAdminPath);
		allServicesUseTheSameProtocol=true;//not used
		String all=URLParser.getProtocolFromURL(primaryAdminPath);
		if(all==null)
		{
			all="http://";
			primaryAdminPath=new StringBuffer("http://").append(primaryAdminPath).toString(); 
		}

		if(all.equalsIgnoreCase("https"))
			enableSSL=true;
	}
	
	private void parseProxyProperties()
	{
		primaryProxyPath=scpProperties.getProperty("proxy");
		String sslProxyPath=scpProperties.getProperty("sslproxy");
		
		// A missing or "none" proxy leaves useProxy false and every proxy field unset.
		if(primaryProxyPath==null || primaryProxyPath.equalsIgnoreCase("none"))
		{
				return;
		}
		
		useProxy=true;
		
		// In the single-proxy case the port is used as parsed; only the two-proxy branch below
		// substitutes default ports.
		if(sslProxyPath==null) //unique proxy configured for http and https
		{										
			allProtocolsUseTheSameProxy=true;
			primaryProxyProtocol=URLParser.getProtocolFromURL(primaryProxyPath);

			if(primaryProxyProtocol==null)
			{
				primaryProxyProtocol="http";
				primaryProxyPath=new StringBuffer("http://").append(primaryProxyPath).toString();
			}
						
			if(primaryProxyProtocol.equalsIgnoreCase("http"))
				allProtocolsUseHttpProxy=true;
			else
				allProtocolsUseHttpsProxy=true;
								
			primaryProxyHostname = URLParser.getHostnameFromURL(primaryProxyPath);
			primaryProxyPort = URLParser.getPortFromURL(primaryProxyPath);		
			trace.data("primaryProxyHostname={0} primaryProxyPort={1}", new Object[]{primaryProxyHostname, new Integer(primaryProxyPort)});
		}	
		else
		{
			if(SlmSystem.getInstance().isRuntime())
			{
				trace.trace("Https services will use proxy URL={0}, http services will use proxy URL={1}", new Object[]{primaryProxyPath, sslProxyPath});
			}
			
			allProtocolsUseTheSameProxy=false;
			primaryProxyProtocol=URLParser.getProtocolFromURL(primaryProxyPath); //default if null is http://
			
			if(primaryProxyProtocol==null)
				primaryProxyProtocol="http";
			
			primaryProxyHostname=URLParser.getHostnameFromURL(primaryProxyPath);
			primaryProxyPort=URLParser.getPortFromURL(primaryProxyPath);
			// A port of -1 means the URL gave none, so the usual defaults are used: 80 for the
			// http proxy and 443 for the ssl proxy.
			if(primaryProxyPort==-1)
				primaryProxyPort=80;

			// A mismatched protocol is only logged; the parsed host and port are still kept.
			if(primaryProxyProtocol!=null && !primaryProxyProtocol.equalsIgnoreCase("http"))
				trace.debug(" Wrong primary proxy URL = {0} on configuration file: should be http protocol !",primaryProxyPath);
			
			sslProxyProtocol=URLParser.getProtocolFromURL(sslProxyPath); //default if null is https://
			
			if(sslProxyProtocol==null)
				sslProxyProtocol="https";
			
			sslProxyHostname=URLParser.getHostnameFromURL(sslProxyPath);
			sslProxyPort=URLParser.getPortFromURL(sslProxyPath);
			if(sslProxyPort==-1)
				sslProxyPort=443;

			if(sslProxyProtocol!=null && !sslProxyProtocol.equalsIgnoreCase("https"))
				trace.debug(" Wrong ssl proxy URL = {0} on configuration file: should be https protocol !",sslProxyPath);
		}
	}
	
	private void parseSocksProperties()
	{
		String socksPath=scpServicesProperties.getProperty("socks");
		
		// SOCKS is off when the property is missing or "none" (any case); otherwise the port
		// defaults to 1080 when the URL has none.
		if (socksPath!=null && !socksPath.equalsIgnoreCase("none"))
			useSocks=true;
		if (useSocks)
		{
			socksHostname=URLParser.getHostnameFromURL(socksPath);
			socksPort=URLParser.getPortFromURL(socksPath);
			if(socksPort==-1)
				socksPort=1080;

			//set the socks system properties
			trace.data("socks used : hostname {0} port {1}", new Object[]{socksHostname,new Integer(socksPort)});
			setSocks(socksHostname,socksPort);
		}
	}
	
	//sets the socks system properties unless they are already defined
	private void setSocks(String hostname, int port)
	{
		Properties systemProps = System.getProperties();
		// Values already present, for example set on the JVM command line, take priority over the
		// configuration file.
		if (System.getProperty("socksProxyHost") == null ) {
			systemProps.put("socksProxyHost", hostname );
		}
		if (System.getProperty("socksProxyPort") == null ) {
			systemProps.put("socksProxyPort", Integer.toString(port));
		}
		System.setProperties(systemProps);
	}
	
	/**
	 * Returns true once a proxy property other than "none" has been read.
	 */
	public boolean useProxy()
	{
		return useProxy;
	}
	
}
