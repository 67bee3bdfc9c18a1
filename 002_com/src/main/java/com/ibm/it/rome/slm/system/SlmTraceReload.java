/*
 * Asks the local web server to reload its log properties over a URL connection, and turns its
 * one-line reply into an exception unless the reply is "ok". A caller may change the protocol and
 * port first. For https, setHttpsEnviroment must run before initConnection so the protocol handler
 * and truststore are in place when the connection opens. getServletURL builds the request from the
 * protocol and port fields and the local host name, and picks the runtime or admin web context
 * from SlmSystem.
 */
package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.scp.util.ProtocolHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class SlmTraceReload 
{

	private static final String adminURL = "slmadmin";
	private static final String runtimeURL = "slmruntime";
	private static final String serviceURL = "service";
	private static final String portIndicator = ":";
	private static final String urlSeparator = "/";
	private static final String charSet = "UTF-8";
	private static final String protocolUrlSeparator = "://";
	
	private String protocol = "http";
	private String host = "127.0.0.1";
	private int port = 80;

	private static final String PROPERTIES_NAME="log.properties";
	
	private URL getServletURL () throws MalformedURLException,UnknownHostException, UnsupportedEncodingException
	{
		// Overwrites the host field with the local machine name on every call, so the URL always
		// uses that name whatever host was set before.
		host = InetAddress.getLocalHost().getHostName();
		StringBuffer uri = new StringBuffer();
		uri.append(protocol).append(protocolUrlSeparator).append(host);
		uri.append(portIndicator).append(port).append(urlSeparator);
		// The web context depends on whether SlmSystem reports a runtime system: slmruntime if so,
		// slmadmin otherwise.
		if (SlmSystem.getInstance().isRuntime())
			uri.append(runtimeURL);
		else
			uri.append(adminURL);
		uri.append(urlSeparator);
		uri.append(serviceURL);
		uri.append("?").append(URLEncoder.encode("requestedUpdate",charSet));
		uri.append("=").append(URLEncoder.encode("reloadLogProperties", charSet));
		return new URL(uri.toString());
	}
	
	
	/**
	 * Setta il numero di porta del server web
	 * @param port
	 * Numero di porta
	 */
	public void setPortNumber(int port)
	{
		this.port = port;
	}

	/**
	 * Setta l'host(anche IP) dove risiede il server web
	 */
	public void setHostName (String host)
	{
		this.host = host;
	}
	
	/**
	 * Setta il nome del protocollo da utilizzare per richiedere la connessione
	 * @param protocol
	 * Nome del protocollo
	 */
	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}
	
	/**
	 * Setta l'ambiente https
	 */
	public void setHttpsEnviroment() 
	{
		String confPath;
		confPath = SlmRoot.getInstance().getConfFileLocation();
		// Adds the separator only when it is missing, so the directory and file name are joined by
		// exactly one separator.
		if (!confPath.endsWith(File.separator))
		{
			confPath = new StringBuffer().append(confPath).append(File.separator).toString();
		}
		defineHttpsSettings(new StringBuffer().append(confPath).append("passwd.properties").toString());
	}

	/**
	 * Definisce le variabili per fare una connessione https
	 * @param truststorePath
	 * Path del truststore file
	 */
	private void defineHttpsSettings(String truststorePath)
	{
		// The handler is installed before the truststore at the given path; both must be in place
		// before an https URL is opened.
		ProtocolHandler.installIbmHttpsProtocolHanlder();
		ProtocolHandler.installTruststore(truststorePath);
	}
	
	/**
	 * Fa la richiesta vera e propria di ricaricamento dei dati della trace
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws ConnectException
	 * @throws CmnException
	 */
	public void initConnection() throws IllegalArgumentException, IOException, ConnectException, CmnException
	{
		BufferedReader input = null;
		URL servletURL = null;
		String strReturn = null;
		try
		{
			servletURL = getServletURL ();
			URLConnection urlConn = servletURL.openConnection(); 
			InputStream is = urlConn.getInputStream();
			input = new BufferedReader(new InputStreamReader(is));
			// Only the first reply line is read. Each known reply text maps to its own message
			// code, and any other text that is not "ok" gives CODIF1510E.
			strReturn = input.readLine();
			
			if (strReturn != null)
			{
				if(!strReturn.equals("ok"))
				{
					if(strReturn.equals("event.log.properties empty/missing."))
					{
						throw new CmnException ("CODIF1500E");
					}
					else if(strReturn.equals("ok with warning"))
					{
						throw new CmnException ("CODWI7912E");
					}
                    else if(strReturn.equals("Unable to locate the properties file"))
                    {
                    	Object[] propertyName = new Object[1];
                    	// The message parameter is the expected path of log.properties inside the
                    	// configuration directory.
                    	propertyName[0] = new StringBuffer().append(SlmRoot.getInstance().getConfFileLocation()).append(File.separator).append(PROPERTIES_NAME).toString();
                        throw new CmnException ("CODIF6003E", propertyName);
                    }
					else if(strReturn.equals("An IOException occurred while reding the properties file"))
					{
						throw new CmnException ("CODIF1501E");
					}
					else
					{
						throw new CmnException ("CODIF1510E"); 
					}
				}
			}
			else
			{
				// A reply with no line at all gives CODIF1502E.
				throw new CmnException ("CODIF1502E"); 
			}
		}
		catch (Exception e)
		{
			if(e instanceof IllegalArgumentException)
			{
				throw new IllegalArgumentException(e.getMessage());
			}
			else if (e instanceof ConnectException) 
			{
				throw new ConnectException(e.getMessage());
			} 
			else if (e instanceof IOException) 
			{
				throw (IOException)e;
			} 
			else if (e instanceof CmnException) 
			{
				throw (CmnException)e;
			}
			else
			{
				Object[] param = new Object[1];
				param[0] = servletURL.toString().substring(0,servletURL.toString().indexOf("?"));
				throw new CmnException ("CODIF1509E",param);
			}
		}
		finally
		{
			try 
			{
				// A failure while closing is only printed, so it does not replace the exception
				// already thrown from the try block.
				if (input!=null)
				{
					input.close();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
