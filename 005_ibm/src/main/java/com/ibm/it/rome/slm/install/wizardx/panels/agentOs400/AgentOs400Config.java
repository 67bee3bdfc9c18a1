/*
 * Wizard panel bean that holds the agent configuration: organization, runtime address, division,
 * node tag, startup mode with its runtime or SSL port, and optional proxy settings. On each entry,
 * queryEnter asks AgentOs400Default.defaultConfig for default values and a seven-slot action
 * array, and it reloads the defaults only when the returned status differs from the previous one.
 * queryExit copies the UI values through AgentOs400ConfigImpl, validates them and stops at the
 * first failure. execute, whose log text ties it to silent installation, validates the bean's own
 * values, collects every error and then terminates the process. In both paths an action slot equal
 * to 1 means the value is checked; otherwise the default from the values array is used.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.util.agentOs400.AgentOs400Default;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class AgentOs400Config extends WizardPanel implements MessagesInterface
{
 
    /**
     * These are the values stored in useProxyValue, derived from the useProxy boolean.
     */
    public static final String YES_VALUE = "y";
    public static final String NO_VALUE = "n";
    /**
     * MIN_LEVEL is assigned for the no-SSL startup mode and MAX_LEVEL for the SSL mode.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 4;
    public static final String SSL_VALUE = "ssl";
    public static final String NO_SSL_VALUE = "nossl";

    /**
     * These are the maximum lengths passed to Validator.checkMaxLengthField: 40 for names and the
     * node tag, 60 for the runtime and proxy addresses.
     */
    private static final int SHORT_LENGTH = 40;
    private static final int LONG_LENGTH = 60;

    /**
     * This holds an expression that is run through resolveString before it is given to
     * defaultConfig.
     */
    private String installType;
    /**
     * Starting at 0 means that if defaultConfig returns 0 on the first entry, nothing is loaded
     * and currentValueStates stays all zeros. With all zeros, checkParameters skips the node tag,
     * startup and proxy checks.
     */
    private int previousConfStatus = 0;
    private boolean statusIsEqual = true;

    private String organizationName = "";
    private String runtimeAddress = "";
    private String divisionName = "";
    private String runtimePort = "";
    private String startupMode = "";
    private int securityLevel = AgentOs400Config.MIN_LEVEL;
    private String nodeTag = "";
    private String sslPort = "";
    private boolean useProxy = false;
    private String proxyAddress = "";
    private String proxyPort = "";
    private String useProxyValue = "";
    
    /**
     * This is the action array from the last queryEnter that saw a status change. Slot 1 gates the
     * startup mode and ports, slot 2 the node tag, and slot 4 the proxy. It is package-visible and
     * returned by reference.
     */
    int[] currentValueStates = new int[7];

    

    /**
     * This reports whether the last queryEnter found the same default status as the time before.
     */
    public boolean retrieveStatusComparison()
    {
        return statusIsEqual;
    }

    public String getInstallType()
    {
        return installType;
    }

    public void setInstallType(String typeInstall)
    {
        installType = typeInstall;
    }

    private AgentOs400ConfigImpl getUIImplementor()
    {
        // If the registered UI implementation does not implement AgentOs400ConfigImpl, the cast
        // throws ClassCastException.
        return (AgentOs400ConfigImpl) getWizardPanelImpl();
    }

    /**
     * queryExit è invocato quando sto uscendo dal panello.
     *  I valori vengono prelevati dall'implementazione UI e copiati
     *  nei campi di questa classe.
     *  Si eseguono dei controlli per capire se i campi sono corretti.
     * @param arg0 L'evento che ha scatenato questo metodo.
     * @return true o false per rimanere sul panello o uscire.
     */
    public boolean queryExit(WizardBeanEvent arg0)
    {
        logEvent( this, "msg2", "Start queryExit()");
        AgentOs400ConfigImpl implementor =
            (AgentOs400ConfigImpl) getUIImplementor();

        // The UI values must be copied first, because checkParameters validates the fields of this
        // object, not the UI.
        this.setPanelValues( implementor);
      
        StringBuffer fieldWrong = new StringBuffer( "");
        boolean returnValue = checkParameters(implementor, fieldWrong);

        // The dialog appears only when the validators wrote text into the buffer; returning false
        // keeps the wizard on this panel.
        if ( fieldWrong.length() != 0)
        {
            getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
                                                    fieldWrong.toString(), 4);
        }

        logEvent( this, "msg2", "Stopt queryExit()");
        return returnValue;
    }

    /**
     * queryEnter e' invocato quando entro nel panello.
     *  Se la configurazione di default e' cambiata,
     *  valorizza i campi con i valori di default.
     * @param arg0 L'evento che ha scatenato questo metodo.
     * @return true 
     */
    public boolean queryEnter(WizardBeanEvent arg0)
    {
        logEvent( this, "msg2", "Start queryEnter");

        String typeInstall = resolveString( installType);

        String[] values = new String[7];
        int[] actions = new int[7];

        // defaultConfig fills values and actions as output parameters and returns a status code
        // that is compared with the one from the previous entry.
        int actualStatus = AgentOs400Default.defaultConfig( typeInstall, values, actions);

        statusIsEqual = ( actualStatus == previousConfStatus);

        // When the status is unchanged, whatever the user entered earlier survives re-entry. When
        // it changes, the port, mode, node tag and proxy fields are reset to defaults, while
        // organization, runtime address and division keep their current values.
        if ( !statusIsEqual)
        {
            // This keeps a reference to the new action array itself; checkParameters reads it on
            // exit.
            currentValueStates = actions;
            previousConfStatus = actualStatus;

            organizationName = getOrganizationName();
            runtimeAddress = getRuntimeAddress();
            divisionName = getDivisionName();

            runtimePort = values[0] ;
            startupMode = values[1];
            nodeTag = values[2];
            sslPort = values[3] ;
            proxyAddress = values[5] ;
            proxyPort = values[6] ;
        }
        logEvent( this, "msg2", "Stop queryEnter");
        return true;
    }

    /**
     * Unlike queryExit, this method ignores currentValueStates, fetches fresh defaults and
     * actions, and runs every check so that all errors end up in errorBuffer.
     */
    public void execute(WizardBeanEvent arg0)
    {
        logEvent( this, "msg2", "Start execute()");
        int error = 0;
        boolean flag;
        String typeInstall;
        StringBuffer errorBuffer = new StringBuffer();

        typeInstall = resolveString( installType);

        String[] values = new String[7];
        int[] actions = new int[7];

        AgentOs400Default.defaultConfig( typeInstall, values, actions);

        flag = baseFieldCheck( "organizationName", organizationName, SHORT_LENGTH, errorBuffer);
        if( flag) error = 1;

        flag = baseFieldCheck( "runtimeAddress", runtimeAddress, LONG_LENGTH, errorBuffer);
        if( flag) error = 1;

        flag = baseFieldCheck( "divisionName", divisionName, SHORT_LENGTH, errorBuffer);
        if( flag) error = 1;
        
        
		
		
        // Slot 2 equal to 1 means the node tag is user-supplied and must be valid; otherwise it is
        // replaced by the default.
        if( ( actions[2] == 1) )
        {
            flag = baseFieldCheck( "nodeTag", nodeTag, SHORT_LENGTH, errorBuffer);
            if( flag) error = 1;
        }
        else
        {
            nodeTag = values[2];
        }

        // When slot 1 is 1, checkStartUpSection validates the mode and its port. Otherwise the
        // default mode sets the level, for example "No SSL" gives 1 and any other text gives 4,
        // and both ports take their defaults.
        if( ( actions[1] == 1) )
        {
            flag = checkStartUpSection( startupMode.trim(), values, errorBuffer);
            if( flag) error = 1;
        }
        else
        {   startupMode = values[1];
        	securityLevel =startupMode.equalsIgnoreCase("No SSL")? AgentOs400Config.MIN_LEVEL :  AgentOs400Config.MAX_LEVEL;
            runtimePort = values[0] ;
            sslPort = values[3];
        }
       
        // When slot 4 is 1, the proxy fields are checked only if useProxy is true. Whenever the
        // proxy is disabled or not configurable, the default address and port are restored.
        if( ( actions[4] == 1) )
        {
            useProxyValue =  ( useProxy ? YES_VALUE : NO_VALUE);

            if( useProxyValue.equalsIgnoreCase( YES_VALUE) )
            {
                flag = baseFieldCheck( "proxyAddress", proxyAddress, LONG_LENGTH, errorBuffer);
                if( flag) error = 1;

                flag = Validator.checkPort( proxyPort, errorBuffer);

                if(  !flag)
                {
                    logEvent( this, "err", "Wrong Proxy port number.");
                    error = 1;
                }
            }
            else
            {
               proxyAddress = values[5] ;
               proxyPort = values[6] ;
            }
        }
        else
        {
            useProxyValue =  NO_VALUE;
            proxyAddress = values[5] ;
            proxyPort = values[6] ;
        }

        // Any failed check ends the installer with code 1001, first through the wizard and then
        // through System.exit, so execute does not return normally on error.
        if( error != 0)
        {
            logEvent( this, "err","Fatal Error - Field(s) not valid for silent installation: " + errorBuffer);
            getWizard().exit( 1001);
            System.exit( 1001);
        }

        logEvent( this, "msg2", "Stop execute()");
    }
    

    /**
     * copia i valori dall'implementazione UI nei campi di questa classe.
     * @param implementor
     */
    private void setPanelValues( AgentOs400ConfigImpl implementor)
    {
        organizationName = implementor.getOrganizationField();
        runtimeAddress = implementor.getRuntimeField();
        divisionName = implementor.getDivisionField();

        runtimePort = implementor.getRuntimePortField();
        startupMode = implementor.getStartupModeBox();
        securityLevel = startupMode.equalsIgnoreCase("No SSL")? AgentOs400Config.MIN_LEVEL :  AgentOs400Config.MAX_LEVEL;
        nodeTag = implementor.getNodeTagField();
        sslPort = implementor.getSslPortField();

        useProxy = implementor.getUseProxyCheckbox();
        proxyAddress = implementor.getProxyAddressField();
        proxyPort = implementor.getProxyPortField();
        useProxyValue =  ( useProxy ? YES_VALUE : NO_VALUE);

    }
    
    /**
     * Se uno dei controlli fallisce il metodo termina con ritorno
     * false. Il controllo può essere sull'emptyfield, maxLength field 
     * o su tutti e due.
     * @param implementor
     * @param fieldWrong
     */
    private boolean checkParameters( AgentOs400ConfigImpl implementor,  StringBuffer fieldWrong)
    {

        boolean flag;

        flag = baseFieldCheck( "organizationName", organizationName, SHORT_LENGTH, fieldWrong);
        if( flag) return false;

        flag = baseFieldCheck( "runtimeAddress", runtimeAddress, LONG_LENGTH, fieldWrong);
        if( flag) return false;

        flag = baseFieldCheck( "divisionName", divisionName, SHORT_LENGTH, fieldWrong);
        if( flag) return false;

        // The gating uses the action array saved by queryEnter, not a fresh call to defaultConfig.
        if( currentValueStates[2] == 1 )
        {
            flag = baseFieldCheck( "nodeTag", nodeTag, SHORT_LENGTH, fieldWrong);
            if( flag) return false;
        }


        if( currentValueStates[1] == 1 )
        {
            if ( startupMode.equalsIgnoreCase( "No SSL") )
            {
                if ( !Validator.checkPort( runtimePort, fieldWrong))
                {
                    logEvent( this, "err", "Wrong Runtime port number.");
                    return false;
                }
            }
            else
            {
                if ( !Validator.checkPort( sslPort, fieldWrong))
                {
                    logEvent( this, "err", "Wrong SSL port number.");
                    return false;
                }
            }
        }

        if( currentValueStates[4] == 1)
        {

            if( useProxy)
            {
                flag = baseFieldCheck( "proxyAddress", proxyAddress,LONG_LENGTH, fieldWrong);
                if( flag) return false;

                flag = Validator.checkPort( proxyPort, fieldWrong);

                if( !flag)
                {
                    logEvent( this, "err", "Wrong Proxy port number.");
                    return false;
                }
            }

        }
        logEvent( this,"dbg" ,"checkParameters return: true");
        return true;
    }

    public int[] retrieveCurrentValueStates()
    {
        return currentValueStates;
    }

    
    /**
     * Returns true on error. This accepts "ssl", "nossl" or the "No SSL" text used elsewhere,
     * ignoring case. The port belonging to the mode is checked, and the other port is
     * reset to its default.
     */
    private boolean checkStartUpSection(String local_startupMode ,String[] values, StringBuffer fieldWrong){
    	boolean error = false;
		// When the mode is rejected as missing, no port is checked and neither port is reset.
		if ( !Validator.checkNotNullField(  "startupMode", local_startupMode, fieldWrong) )
		{
			logEvent( this, "err", "startup Mode is missing");
			error = true;
		}
		else
		{
			if ( local_startupMode.equalsIgnoreCase( NO_SSL_VALUE) || local_startupMode.equalsIgnoreCase( "No SSL"))
			{
				securityLevel = AgentOs400Config.MIN_LEVEL ;
				
			}
			else if ( local_startupMode.equalsIgnoreCase( SSL_VALUE))
			{
				securityLevel = AgentOs400Config.MAX_LEVEL;
				
			}	
			else
			{
				logEvent( this, "err", "Invalid value of startup Mode.");
				error = true;
			}
				if( securityLevel == AgentOs400Config.MIN_LEVEL )
				{
					if ( !Validator.checkPort( runtimePort, fieldWrong))
					{
						logEvent( this, "err", "Wrong Runtime port number.");
						error = true;
					}
					sslPort = values[3]; //Si mette il valore di default
				}
				else
				{
					if ( !Validator.checkPort( sslPort, fieldWrong))
					{
						logEvent( this, "err", "Wrong SSL port number.");
						error = true;
					}
					runtimePort = values[0] ; //Si mette il valore di default
				}
			
		}
		return error ;
	}

    /**
     * A missing value is reported before length is considered, so an empty field yields "missing"
     * rather than "too long". Length is checked only for values that are present.
     */
    private boolean baseFieldCheck( String field, String value,  int length, StringBuffer fieldWrong)
    {
        boolean error= false;

        if ( !Validator.checkNotNullField(  field, value, fieldWrong) )
        {
            logEvent( this, "err", field + " is missing.");
            error = true;
        }
        else if( !Validator.checkMaxLengthField( value, length, fieldWrong))
        {
            error = true;
            logEvent( this, "err", field + " is too long.");

        }
        return error;
    }


    public String getOrganizationName(){
    	return organizationName;
    };

    public String getDivisionName(){
    	return divisionName;
    };

    public String getNodeTag(){
    	return nodeTag;
    };

    public String getProxyAddress(){
    	return proxyAddress;
    };

    public String getProxyPort(){
    	return proxyPort;
    };

    public String getRuntimeAddress(){
    	return runtimeAddress;
    };

    public String getRuntimePort(){
    	return runtimePort;
    };

    public String getStartupMode(){
    	return startupMode;
    };

    public String getSslPort(){
    	return sslPort;
    };


    public boolean isUseProxy(){
		return useProxy;
    };

    public void setOrganizationName(String string){
    	organizationName = string;
    };

    public void setDivisionName(String string){
    	divisionName = string;
    };

    public void setNodeTag(String string){
    	nodeTag = string;
    };

    public void setProxyAddress(String string){
    	proxyAddress = string;
    };

    public void setProxyPort(String string){
    	proxyPort = string;
    };

    public void setRuntimeAddress(String string){
    	runtimeAddress = string;
    };

    public void setRuntimePort(String string){
    	runtimePort = string;
    };

    public void setStartupMode(String string){
    	startupMode = string;
    };

 	public void setSslPort(String string){
 		sslPort = string;
    };

    public void setUseProxy(boolean b ){
    	useProxy = b;
    };

    public String getUseProxyValue()
    {
        return useProxyValue;
    }

    public void setUseProxyValue( String string)
    {
       useProxyValue = string;
    }
    
    /**
     * The level is recalculated by setPanelValues and checkStartUpSection, and also in execute
     * when slot 1 is not 1, so a value set here can be overwritten.
     */
    public int getSecurityLevel()
	{
		return securityLevel;
	}

	/**
	 * Sets the securityLevel.
	 * @param securityLevel The securityLevel to set
	 */
	public void setSecurityLevel(int securityLevel)
	{
		this.securityLevel = securityLevel;
	}
}
