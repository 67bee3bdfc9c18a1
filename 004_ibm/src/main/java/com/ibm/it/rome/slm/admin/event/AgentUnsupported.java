package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Classe relativa all'evento generato per agent con versione
 * non supportata.
 */
public class AgentUnsupported extends AgentGroupEvent
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
   
    private static final int[] PROFILE_NOTIFICATION = { 2, 6 };
    private String unsupportedVersion;
    /**
	 * Constructor.
	 * 
	 * @param aCustomerName Nome del customer
	 */
    public AgentUnsupported( String aCustomerName , long aDivisionOid)
	{            
    	super( PROFILE_NOTIFICATION, aCustomerName, "Agent Version Unsupported" );
    
    	name = LogHandler.getResource( "name.agentversionunsupported" );
        category = LogHandler.getResource ( "category.system" );
        
        message = LogHandler.getResource( "message.agentversionunsupported" );
        
        actions[0] = true;
        actions[1] = true;
	}

	/**
	 * @param version The version to set.
	 */
	public void setUnsupportedVersion(String version) 
	{
		unsupportedVersion = version;
	}
    
	/**
	 * @return Returns the version.
	 */
	public String getUnsupportedVersion()
	{
		return unsupportedVersion;
	}
	
	/**
	 * Body del mail.
	 */
	public String getMailBody()
	{
		StringBuffer sb=new StringBuffer();
		sb.append(super.getMailBody());
		sb.append(CRLF);
		// If setUnsupportedVersion was never called, this prints "null".
		sb.append(LogHandler.getResource("field.agentversion")+": "+unsupportedVersion);
		sb.append(CRLF);
		return sb.toString();
	}
	/**
	 * Serializzazione per il log.
	 */
	public String toString()
	{
		StringBuffer sb=new StringBuffer();
		// In the log text the version comes before the base text, while the mail body puts it
		// after.
		sb.append(LogHandler.getResource("field.agentversion")+": "+unsupportedVersion);
		sb.append(CRLF);
		sb.append(super.toString());
		return sb.toString();
	}
}
