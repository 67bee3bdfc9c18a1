package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Helper for agent installation: loads and parses the agent install properties file, builds the
 * seekinstaller value, cleans serial numbers and loads a division in its own transaction.
 */
public final class AgentInstallUtility
{
	//-------------------------------- private fields declaration ----------------------------------
    
	/** tracer object using by TraceFeeder to write the message in the trace file. */
	private TraceHandler.TraceFeeder tracer = null;
	//----------------------------------------------------------------------------------------------

	//----------------------------- public static fields declaration -------------------------------
	public static final String INSTALL_AGENT_FILE_NAME = "agent_install.properties";	//properties file of agents
	public static final String   PROPERTIES_EXTENSION  = ".properties";
	public static final String   XML_EXTENSION         = ".xml";
	//----------------------------------------------------------------------------------------------
	
	//----------------------------- private static fields declaration ------------------------------
	private static final String PROPERTY_KEY_SEPARATOR          = ".";		// String use to separate key1.key2 token.
	private static final String PROPERTY_MULTI_VALUES_SEPARATOR = ":";		// String use to separate value1:value2:value3 token.
	
	private static final String FORMAT_DELIMITER 				= "%";		//String use when separe the current key value of the seekinstaller value with the key's value.

	private static final String SEEKINSTALLER					= "seekinstaller";
	
	private static final char[] forbiddenChars = new char[] {'%','$',':','.',',','(',')'};	//Characther that must be replace from the serial number.
	private static final char replaceChar = '_';
   	//----------------------------------------------------------------------------------------------
	

    /**
     * AgentInstallUtility constructor comment.
     */
    public AgentInstallUtility()
    {
        super();
        
        //get the instance for the Trace Handler
        this.tracer = new TraceHandler.TraceFeeder(
        	com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility.class);

    }// AgentInstallUtility


	/**
	 * <br>
	 * This method formats installProperties object for the custom configuration
	 * process of the Agent as required to be used by a LogicalInstaller object.
	 *
	 * @param   installProperties   Properties.
	 * @throws  SlmException
	 */
	public void formatInstallProperties( Properties installProperties )
	throws SlmException 
	{
		
		tracer.trace("Entering the <formatInstallProperties> method.");

		//property for this servlet from the properties file
		String formatValue 	= installProperties.getProperty( SEEKINSTALLER );
		// Without a seekinstaller entry there is nothing to format, so the call fails with code
		// 1502 rather than storing an empty value.
		if( formatValue==null)
		{
			tracer.debug("Seekinstaller is NULL. Error.");
			SlmException exception = new SlmException( 1502, null, null );
			throw exception;
		}//if( formatValue==null)

		//isolate the substitutionValue and seekInstaller params
		StringTokenizer 	stokenizer 		= new StringTokenizer( formatValue, FORMAT_DELIMITER );
		// Tokens between '%' delimiters that name an existing property are replaced by that
		// property's value; any other token, including literal text, is copied unchanged. For
		// example "%dir%/bin" with dir=/opt gives "/opt/bin".
		StringBuffer		replacedValue	= new StringBuffer( "" );
		//Now it is thme to replace every occurrence of the %key% with the right Key's value.
		while( stokenizer.hasMoreElements() )
		{
			// StringTokenizer drops empty tokens, so "%%" or a leading '%' adds nothing to the
			// result.
			String 		currentKey		= stokenizer.nextToken();
			// The key is trimmed for the lookup, but an unmatched token is appended untrimmed, so
			// spaces around literal text are kept.
			String 		currentValue	= installProperties.getProperty( currentKey.trim() );
			if( null != currentValue )
				replacedValue.append( currentValue );
			else
				replacedValue.append( currentKey );
		}
		
		// The formatted value overwrites the original, so calling this twice formats the already
		// substituted text again.
		installProperties.setProperty( SEEKINSTALLER, replacedValue.toString() );
		tracer.debug("The formatted SEEKINSTALLER value is: {0}", replacedValue.toString());
		tracer.trace("Leaving the <formatInstallProperties> method.");

	}// formatInstallProperties

	/**
	 * This method return a correct format serial number. Some caracther are not usable
	 * for the dir name and some script are unable to use "correctly" . becose . is a special
	 * caracther, replace all the . with _ 
	 * Also all the caracther %$:.,() are replaced with _
	 * 
	 * @return the serial number with the forbidden characters replaced
	 */
	public String formatSerialNumber( String serialNumber )
	{
		// Each forbidden character becomes '_', so "1.2:A(3)" becomes "1_2_A_3_". A null serial
		// number throws NullPointerException.
		for( int index=0; index<forbiddenChars.length; index++)
		{
			serialNumber = serialNumber.replace( forbiddenChars[index], replaceChar );
		}//for
		return serialNumber;
	}//formatSerialNumber

	/**
	 * Loads a division by key in a transaction of its own. On SlmException the transaction is
	 * rolled back, the exception is not rethrown and null is returned, so callers must check for
	 * null.
	 */
	public Division getDivision(  String divisionName ) throws SlmException
	{
		Division division = null;
		Transaction transaction = null;
		tracer.trace("Entering <getDivision> method. Start retrieving division with name {0}.",divisionName);
		//open a new Transaction
		try
		{
			transaction = new Transaction();
			//get the division
			DivisionHandler divisionHandler = new DivisionHandler( transaction );
			//load the Division from the database
			division = divisionHandler.loadDivisionByKey( divisionName);
			//commit the transaction
			transaction.commit();
			tracer.trace("Transaction successfully committed in <getDivision> method.");
		}//try
		catch( SlmException slme )
		{
			tracer.debug("An exception occurred while executing transaction in <getDivisionMethod>.");
			if( transaction!=null)
			{
				tracer.debug("Error performing transaction in <getDivision> method. Executing rollback ...");
				// The rollback runs only when the Transaction was created; a failure in its
				// constructor leaves nothing to roll back.
				transaction.rollback();
				tracer.debug("Rollback correctly executed.");
			}
		}//catch
		tracer.trace("Leaving the <getDivision> method.");
		return division;
	}//getDivision()

    /**
	 * <br>
	 * This method loads the agent installation parameters.
	 *
	 * @param   installerFileName The name of the file where the agent installation property will be loaded.
	 * @return  The installation properties.
	 * @throws  IOException if the properties file is not correctly loaded.
	 * @throws  SlmException if the properties file does not exists.
	 */
	public Properties loadInstallProperties( final String installerFileName )
		throws CmnException, IOException
    {

		this.tracer.trace("Entering the <loadInstallProperties> method of {0} servlet.", this.getClass().getName());

		//get the configuration path
		StringBuffer propertyFileBuffer = new StringBuffer( String.valueOf( SlmRoot.getInstance().getConfFileLocation() ) );
		// Adds a separator only when the configured location lacks one, so the file name is never
		// glued onto the directory name.
		if( !propertyFileBuffer.toString().endsWith(File.separator) )
			propertyFileBuffer.append(File.separator);

		//the name of the property file
		if(installerFileName!=null && installerFileName.endsWith(PROPERTIES_EXTENSION))
			propertyFileBuffer.append(installerFileName);
		else
			propertyFileBuffer.append(INSTALL_AGENT_FILE_NAME);

		String propertiesFileName = propertyFileBuffer.toString();

		//set the property file object
		this.tracer.trace("Loading agent installation properties from file {0}.", 
						 propertiesFileName);

		File propertiesFile = new File( propertiesFileName );
		// This assertion reports when the file is missing; the explicit check below still throws
		// in that case.
		this.tracer.assert_(
						!propertiesFile.exists(),
						"Agent installation properties file does NOT EXIST!!");
		//if the properties file does not exists a exception will be launched
		if( !propertiesFile.exists() )//if the properties file does not exists

		{
			this.tracer.debug("File [{0}], required for the agent installation does not exists or is in the wrong path.", propertiesFileName);
			// Error code 1500 carries the full path that was tried, so the message shows where the
			// file was expected.
			throw new SlmException(1500, null, new Object[] { propertiesFileName });
		}

		//read the file and get the properties
		Properties installProperties = new Properties();
		// The stream opened here is not closed in this method.
		installProperties.load(new FileInputStream(propertiesFile));
		this.tracer.trace("Agent installation properties successfully loaded from file [{0}].", 
						 propertiesFileName);

		this.tracer.trace("Leaving the <loadInstallProperties> method.");
		return installProperties;
    }


	/**
	 * <br>
	 * This method parses the agent installation parameters.
	 *
	 * @param	 installProperties  The installation properties to parse
	 * @return  the parsed installation properties.
	 * @throws SlmException
	 */
	public Properties parseInstallProperties( final Properties installProperties )
		throws SlmException
    {

		this.tracer.trace("Entering the <parseInstallProperties> method of {0} class.", this.getClass().getName());

		//get the keys and values of the installation properties
		Properties parsedProperties = new Properties();
		// Every key must have the form prefix.name or prefix.name.suffix; the prefix is dropped
		// from the stored key.
		Enumeration args = installProperties.keys();
		try
		{
			while(args.hasMoreElements())
			{
				String key     = (String)args.nextElement();
				String value   = installProperties.getProperty( key );
				int keySepNdx  = key.indexOf( PROPERTY_KEY_SEPARATOR);
				int keyLastInd = key.lastIndexOf(PROPERTY_KEY_SEPARATOR);
				// A key with no '.', a leading '.' or a trailing '.' is rejected with code 1501.
				if(keySepNdx<=0 || keySepNdx>=key.length()-1)
				{
					this.tracer.error(new Exception("Illegal key ["+key+"] in agent configuration file."));
					throw new SlmException( 1501, null, null);
				}
				// With one separator, "a.b=v" is stored as b=v; a later key with the same name
				// replaces it.
				if( keySepNdx == keyLastInd)
					//save this property of type <key1>
					parsedProperties.setProperty(key.substring(keySepNdx+1), value);
				else
				{
					// With several separators, the text between the first and last '.' becomes the
					// key, and values for the same key are joined with ':'. For example "a.x.1=p"
					// and "a.x.2=q" give x=p:q, or x=q:p depending on key enumeration order.
					String keyForSubsValue = key.substring(keySepNdx+1,keyLastInd);
					//if exists already a property with the same key
					if( parsedProperties.containsKey( keyForSubsValue ) )
					{
						String currentValue = parsedProperties.getProperty( keyForSubsValue );
						parsedProperties.setProperty( keyForSubsValue, currentValue+PROPERTY_MULTI_VALUES_SEPARATOR+value );
					}
					else
						parsedProperties.setProperty( keyForSubsValue, value );
				}

			} // while(args.hasMoreElements())
		}
		catch(SlmException slmE)
		{
			// Rethrown as is so the 1501 from the key check is not wrapped again by the generic
			// handler below.
			throw slmE;
		}
		catch(Throwable e)
		{
			this.tracer.error(e);
			// Any other failure, such as a non-String key, is also reported as code 1501.
			throw new SlmException(1501, null, null);
		}

		this.tracer.trace("Leaving the <parseInstallProperties> method of {0} class.", this.getClass().getName());
		return parsedProperties;
    }
    

	/*
	 * This method return the string without all the spaces it has.
	 */
	public String removeSpaces( String arg )
	{
		String param = arg;	
		StringBuffer toReturn = new StringBuffer();
		// Only space characters are removed; tabs and other whitespace stay. For example " a b c "
		// gives "abc". A null argument throws NullPointerException.
		StringTokenizer st = new StringTokenizer(param.trim(), " ");
		while( st.hasMoreTokens() )
		{
			toReturn.append(st.nextToken());
		}// while ...
		
		return toReturn.toString().trim();

	} // removeSpaces
}
