package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Properties;

/**
 * A property-file data store that reloads its file and falls back to a classpath resource when the
 * file cannot be read.
 */
public class RXAJLogDataStore extends PropertyFileDataStore
{
    private String fileName;
    public RXAJLogDataStore(String propertyFileName) throws IOException,
            LogException
    {
        super(propertyFileName);
        // The name is kept so reload can read the same file again.
        fileName = propertyFileName;
    }
    /**
     * This method removes the current list of loggers, handlers and so forth, 
     * and then loads logging information based on the logging properties file.
     * This method causes the in-memory set of loggables to be regenerated at
     * the next retrieval of the PDLogger object.
     *
     * @exception AccessControlException
     *  Thrown if the user does not have the
     *         <code>LoggingPermission("control")</code> permission.
     * @exception IOException if there are IO problems reading the configuration.
     * @exception LogException if there is a problem creating logging objects
     */
    public void reload()
        throws AccessControlException, IOException, LogException
    {
        // The properties are replaced first, because restoreConfig rebuilds the configuration from
        // them.
        this.props = loadProperties(this.fileName);
        restoreConfig();
    }
    
    
    /**
     * Load the properties
     * @param configFile
     *        the configuration file name
     * @return The properties
     *
     * @exception AccessControlException
     *  Thrown if the user does not have the
     *         <code>LoggingPermission("control")</code> permission.
     * @exception IOException if there are IO problems reading the configuration.
     */
    @Override
    protected Properties loadProperties(String configFile) 
        throws AccessControlException, IOException
    {
        try
        {
            // Any failure, not just IO, from the file read triggers the fallback below.
            return super.loadProperties(configFile);
        }
        catch(Throwable clex)
        {        	
            // Fall back to loading the file as a classpath resource
            Properties defaultProps = new Properties();
            // For example, "rxa_log.properties" becomes "/rxa_log.properties", an absolute path
            // for Class.getResourceAsStream.
            String deficProps = "/" + configFile ;
            ClassLoader cl = LogUtil.getClassLoaderForResource(deficProps);                        
            InputStream inp;
            if (cl == null) 
            {
                inp = getClass().getResourceAsStream(deficProps);
            }
            else 
            {
                if(deficProps != null)
                {
                    // ClassLoader resources take no leading slash, so it is removed for this
                    // branch only.
                    if(deficProps.startsWith("/"))
                    {
                        deficProps = deficProps.substring(1);
                    }
                }
                inp = cl.getResourceAsStream(deficProps);
            }
            // If the resource is not found either, inp is null and loading fails with an exception
            // from the stream.
            BufferedInputStream bis = new BufferedInputStream(inp);
            defaultProps.load(bis);
            bis.close();
            return defaultProps;                    	
        }
    }    
    

    
    /**
     * Restores a key/value pair to the properties
     * @param key key name, must be in the form object.fieldname
     * @param value a property value
     * @exception LogException if the data cannot be saved to the data store
     */
    @Override
    protected void restoreProp(String key, String value) throws LogException
    {
        // Given Key is in the form of xxxxx.yyyyy where xxxxx could be package name or logger name
        // We are separating at the last "."
        //
        DataStoreConfig cfg = null ;
        String faultKeys = "";
        boolean errorDetected = false ;
        // The last dot splits the key, so "a.b.fileDir" yields config "a.b" and property
        // "fileDir".
        int index = key.lastIndexOf('.');
        if(index == -1)
        {
            // It is failed to parse the data store file: format not recognized
            errorDetected = true;
            faultKeys = faultKeys + System.getProperty("line.separator") + key + "=" + value;
        }
        else
        {
            String dsHead = key.substring(0, index);
            String dstail = key.substring(index + 1);
            // Keys with a leading or trailing dot, like ".x" or "x.", are rejected as malformed.
            if(dsHead.equals("") || dstail.equals(""))
            {
                errorDetected = true;
                faultKeys = faultKeys + System.getProperty("line.separator") + key + "=" + value;
            }
            else
            {   
                cfg = getConfig(dsHead);            
                cfg.setProperty(dstail, value);
                cfg.setLoadedFromDataStore(true);
                try
                {
                    updateConfig(cfg);
                }
                catch(Throwable e)
                {
                    // A config that cannot be applied is removed so it is not left half-updated in
                    // the store.
                    removeConfig(cfg) ;
                    throw new LogException(e.getMessage());
                }
            }
        }
        if(errorDetected)
        {
            //  "key=value" had been Incorrect then throw an initialization exception
            String msg =  LogUtil.getLogMsg("ERR_DATA_STORE", this.propFileName) + faultKeys;
            // The message lists the offending "key=value" line after the data store error text.
            throw new LogException(msg);
        }
    }
}
