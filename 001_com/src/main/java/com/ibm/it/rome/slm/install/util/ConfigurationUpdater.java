package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class is responsible of updating a configuration file with the given properties.
 * To use it, you have to instantiate it. As well, you have to specify two fields: 
 * 
 * 1) HashMap toBeChangedParameters: it contains the fields that must be changed in the configuration file. They must be organized as follow: 
 *    - Key: the left parameter of the property's pair
 *    - Value: the right parameter of the property's pair
 * 2) String confFileLocation: it contains the full path of the configuration file. 
 *  
 */

public class ConfigurationUpdater
{
    /**
     * <p>
     * This const contains the CopyRight text.
     * </p>
     */
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    /**
     * Maps property name to new value; both must be Strings, since values are cast to String.
     */
    private HashMap toBeChangedParameters = null;
    private String confFileLocation = null;

    /**
     * Counts replaced lines over the object's lifetime and is never reset, so a second run
     * compares against the combined total.
     */
    private int updates = 0;
    private WizardBean logger = null;    

    /**
     * Constructor
     * 
     * @param toBeChangedParameters the properties that must be changed in the configuration file;
     * @param confFileLocation the location of the configuration file;
     */
    public ConfigurationUpdater(HashMap toBeChangedParameters, String confFileLocation)
    {
        super();        
        this.toBeChangedParameters = toBeChangedParameters;
        this.confFileLocation = confFileLocation;
        this.logger = ServiceProvider.getLogger();
    }

    /**
     * updates the properties of the configuration file
     * 
     * @throws FileNotFoundException if the specified configuration file doesn't exist;
     * @throws IOException if IO error occours during file reading;
     */    
    public void updateConfiguration() throws FileNotFoundException, IOException
    {
        BufferedReader bufReader = new BufferedReader(new FileReader(this.confFileLocation));
        List buffContent = new ArrayList();
        String buffReader = null;
        
        this.logger.logEvent(this, "msg1", "Updating configuration for "
                                           + this.confFileLocation);
        
        // Lines starting with "#" are kept as read; all other lines may be rewritten as
        // name=value.
        for (buffReader = bufReader.readLine();
             buffReader != null;
             buffReader = bufReader.readLine())
        {
            // The checkAndChangeProperty() returns the same given string if
            // the property is not to be changed, the new property
            // otherwise
            if (buffReader.startsWith("#")) { 
                // if this property has been commented-out, I keep it untouched (but I keep it on buffer)
                buffContent.add(buffReader);
            }
            else {
                buffReader = this.checkAndChangeProperty(buffReader);
                buffContent.add(buffReader);
            }
        }
        this.logger.logEvent(this, "msg1", "Configuration ready to be written");
        
        // A key that appears on several lines counts every time, so the count can also exceed the
        // map size.
        if (this.updates != this.toBeChangedParameters.size()) {
            // I expected to update n params...but I've done a different number of updates
            this.logger.logEvent(this, "wrn", "Effective updates (" + this.updates + ") were less than expected (" + this.toBeChangedParameters.size());
        }
        
        this.logger.logEvent(this, "msg1", "Going to store into file " + this.confFileLocation);
        
        // The file is rewritten in place with "\n" line ends; the reader is still open at this
        // point.
        BufferedWriter bw = new BufferedWriter(new FileWriter(this.confFileLocation));
        for (int cnt = 0; cnt < buffContent.size(); cnt++)
        {
            bw.write(buffContent.get(cnt)+"\n");
        }
        
        this.logger.logEvent(this, "msg1", "Stored into file " + this.confFileLocation);
        
        // Closing buffers
        bufReader.close();
        bw.close();
    }    
    
    /**
     * Updates a plain file, replacing every key with its value
     * @throws FileNotFoundException
     * @throws IOException
     */    
    public void updatePlainFile() throws FileNotFoundException, IOException
    {
        BufferedReader bufReader = new BufferedReader(new FileReader(this.confFileLocation));    
        List buffContent = new ArrayList();
        String workString = null;
        
        this.logger.logEvent(this, "msg1", "Updating PlainFile for "
                                           + this.confFileLocation);
        
        workString = bufReader.readLine();
        // An empty file gives a null first line, and StringUtils.replace on null may not be safe;
        // otherwise each line gets every key replaced in map iteration order, so one replacement
        // can feed the next.
        do
        {
            Iterator iterator = this.toBeChangedParameters.keySet().iterator();
            while (iterator.hasNext())
            {
                String key = (String)iterator.next();
                String val = (String)this.toBeChangedParameters.get(key);
                workString = StringUtils.replace(workString, key, val);
            }
            
            buffContent.add(workString);
            workString = bufReader.readLine();
        }
        while (workString != null)  ;
        
        bufReader.close();
        this.logger.logEvent(this, "msg1", "Going to store into file " + this.confFileLocation);
        
        BufferedWriter bw = new BufferedWriter(new FileWriter(this.confFileLocation));
        for (int cnt = 0; cnt < buffContent.size(); cnt++) {
            bw.write(((String)buffContent.get(cnt)) + "\n");
        }        
        this.logger.logEvent(this, "msg1", "Stored into file.");
        
        bw.close();
    }

    public String getConfFileLocation()
    {
        return this.confFileLocation;
    }

    public HashMap getToBeChangedParameters()
    {
        return this.toBeChangedParameters;
    }

    public void setConfFileLocation(String string)
    {
        this.confFileLocation = string;
    }

    public void setToBeChangedParameters(HashMap map)
    {
        this.toBeChangedParameters = map;
    }

    /**
    * I check method, to verifiy if the given property must be changed. This 
    * check is achievable through a lookup of the internal property HashMap. If
    * the internal property HashMap contains the property I want to changes, I just 
    * change the value associated.
    * 
    * @param toBeCheckedProperty to be checked property;
    * @return String associated to the property (or the given property if the 
    *                             checked one hasn't to be changed)
    */
    private String checkAndChangeProperty(String toBeCheckedProperty)
    {
        // A line of only "=" has no token and is returned unchanged.
        StringTokenizer st = new StringTokenizer(toBeCheckedProperty, "=");
        String probPropertyName = null;
        
        try {
            probPropertyName = st.nextToken().trim();
        }
        catch (NoSuchElementException nse) {
            // no property name on this line: I skip it, without
            // changing it...
            return toBeCheckedProperty;
        }
        
        // If the given probPropertyName name match one of the parameter that
        // has to be changed
        String probPropertyValue = (String)this.toBeChangedParameters.get(probPropertyName);       
        // Lookup uses the trimmed name, but the rewritten line keeps neither the original spacing
        // nor any text after a second "=".
        if (probPropertyValue == null) {
            // I don't have to change this parameter, pls skip it...
            return toBeCheckedProperty;
        }
        
        // If I'm here, I've to change the property value...
        this.logger.logEvent(this, "msg1", "Property " + probPropertyName + " will have the following value " + probPropertyValue);
        this.updates++;
        return probPropertyName + "=" + probPropertyValue;
    }
}
