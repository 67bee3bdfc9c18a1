/*
 * Holds the settings for deploying an agent to one remote endpoint and runs that deployment as a
 * Runnable. Callers fill the attributes through constructors, setters or the index-based setValue,
 * and must set the install path and originator before running. run creates an ItlmClient, passes
 * it every attribute, logs each message it collected, and reports a localized success or failure
 * text to originator.agentInstalled. getValue and setValue share one index scheme for the 12
 * attributes (0 to 11). equals and hashCode look only at the agent id, so agents with different
 * endpoints but the same id compare equal.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.product.actions.DeployAgentAction;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClient;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.product.ProductActionSupport;
import com.installshield.util.LocalizedStringResolver;

import java.util.ArrayList;
import java.util.Iterator;

public class Agent implements Runnable,MessagesInterface {

    /**
     * This variable indicates that the deploy for this agent succeded. <br>
     */
    public static final int SUCCEDED          = 0;
    /**
     * This variable indicates that an attribute value is not available <br>
     */
    private final int       NOT_SUPPORTED     = -100;
    /**
     * Sentinels for the two numeric processor attributes: NOT_INITIALIZED (-10) means the value
     * was given as an empty string, NOT_SUPPORTED (-100) means it was given as NOT_AVAILABLE; the
     * string getters map them back to those texts.
     */
    private final int       NOT_INITIALIZED   = -10;    


    /**
     * Used as empty string value <br>
     */
    public static final String EMPTY_STRING     = "";
    /**
     * Resolved once when the class loads; besides being shown to users it is the text that
     * setValue and the string getters treat as the not-supported marker.
     */
    public static final String NOT_AVAILABLE    = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources", "NotAvailable");
    
    private String            endpoint = "";        // endpoint of the agent 
    private String            customer = "";        
    private String            division = "";          
    private String            runtime = "";            
    private int               port = 80;               
    private int               sslPort = 443;
    /**
     * Encodes security as 4 for SSL and 1 for anything else, the same mapping used by setValue,
     * getValue and the string helpers.
     */
    private int               securLev = 1;
    private String            os = "aix";  
    private String            password = "";
    private String            processorType     = NOT_AVAILABLE;
    private int               sharedPoolCapacity= NOT_SUPPORTED;
    private int               systemActiveProcessors= NOT_SUPPORTED;
    private String            installPath = null;
    private ProductActionSupport support = null;
    private DeployAgentAction   originator = null;
    /**
     * Starts equal to INTERNAL_ERROR_CODE, so getReturnCode reports -999 until run has stored the
     * deploy result.
     */
    private int               returnCode = -999;
    private String            exceptionMessage = EMPTY_STRING;
    /**
     * Must match the 12 cases (0 to 11) handled by getValue and setValue;
     * checkAllAttributesAvailable loops over exactly this many.
     */
    public static final int   numberOfAttributes = 12;
    public static final int   INTERNAL_ERROR_CODE = -999;
    
    /**
     * Created only when run starts, so interrupt does nothing before that.
     */
    private ItlmClient        client = null;
    String msgFailed = null;
    String msgSucceded = null;
    /**
     * Every agent starts at -1, so two agents never given an id are equal under equals.
     */
    private int agentID =-1;
    
    

    /**
     * The Agent constructor <br>
     * @param endpoint The endpoint of the agent
     * @param customer
     * @param division
     * @param runtime
     * @param port
     * @param sslPort
     * @param securLev
     * @param os
     * @param password
     */
    public Agent(String endpoint, String customer, String division, String runtime, 
            int port, int sslPort, int securLev, String os, String password) {
        this.endpoint = endpoint;        
        this.customer = customer;
        this.division = division;
        this.runtime = runtime;
        this.port = port;
        this.sslPort = sslPort;
        this.securLev = securLev;
        this.os = os;
        this.password = password;
    }
    
    /**
     * Creates a new agent 
     * @param customer
     * @param division
     * @param runtime
     */
    public Agent(String customer, String division, String runtime) {
        // Leaves endpoint and password empty and keeps the field defaults (port 80, SSL port 443,
        // security 1, os "aix"); the processor counts stay NOT_SUPPORTED, so getValue(10) returns
        // NOT_AVAILABLE.
        this.customer = customer;
        this.division = division;
        this.runtime = runtime;     
    }
    
    public Agent(String endpoint, String customer, String division, String runtime, 
            int port, int sslPort, int securLev, String os, String password,
            String processorType, int sharedPoolCapacity, int systemActiveProcessors) {
        this(endpoint,customer,division,runtime,port,sslPort,securLev,os,password);
        this.processorType = processorType;
        this.sharedPoolCapacity = sharedPoolCapacity;
        this.systemActiveProcessors = systemActiveProcessors;
    }

    /**
     * empty construct
     */
    public Agent() {
    }
    
    /**
     * Returns true if obj is the agent with the same agentId
     */
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false without dereferencing.
        if (!(obj instanceof Agent))
            return false;
    
        Agent anAgent = (Agent) obj;
        return getAgentId() == anAgent.getAgentId();
    }
    
    public void setAgentId(int id){
        agentID = id;
    }

    public int getAgentId() {
        return agentID;
    }
    

    public String getAgentIdString() {
        return String.valueOf(agentID);
    }

   /**
    * Returns a hash code value for the object.
    */
	public int hashCode()
	{
	    // Uses only the id, matching equals, so equal agents always hash alike.
	    return 39 * getAgentIdString().hashCode();
	}

    /**
     * This method interrupts the deploy operations.
     */
    public void interrupt() {
        if (client != null)
         client.interrupt();
    }

    
    
    /**
     * This method starts the deploy process
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // The texts are resolved on each run, and one of them is handed to the originator as the
        // result.
        msgFailed = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","msgFailed");
        msgSucceded = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","msgSucceded");
        ArrayList aList = null;
        
        // Built before the try block so the finally block and interrupt can reach it even if
        // deploy throws.
        client = new ItlmClient();
        
        
        try {
            // The list is created first so the catch block can add to it; deploy appends its own
            // messages, which are all logged below.
            aList = new ArrayList();
            returnCode = client.deploy(installPath,endpoint,
                    password,os,customer,division,runtime,port,
                    sslPort,securLev,processorType,sharedPoolCapacity,
                    systemActiveProcessors,aList);
        }
        catch (Exception e) {
            // Any exception from deploy is recorded as -999, and its message goes into the list so
            // it is logged with the endpoint prefix.
            returnCode=INTERNAL_ERROR_CODE;
            aList.add(e.getMessage());
        }
        finally {
            Iterator iterator = aList.iterator();
            while (iterator.hasNext()) {
                ServiceProvider.getLogger().logEvent(this,"err","[" + endpoint + "] " + iterator.next() );
                // clean up the native client environment
                client.getClientInterface().cleanupEnvironment();
            }
            String result = null;
            if (returnCode == SUCCEDED) {   
                result = msgSucceded;
                ServiceProvider.getLogger().logEvent(this,"msg1",
                        "[" + endpoint + "] " + result);
            }
            else {
                result = msgFailed;
                StringBuffer value = new StringBuffer("[").append(endpoint).append("] ").append(result);
                // Only codes from the client are appended; for example, code 3 logs "[host]
                // <failed text> Return Code: 3", while -999 logs without a code.
                if (returnCode!=INTERNAL_ERROR_CODE)
                    value.append(" Return Code: ").append(returnCode);
                ServiceProvider.getLogger().logEvent(this,"dbg",
                        value.toString());
                InstallLog.getInstance().logMessage(Level.ERROR, this, "run", "agtDeploy.msgFailed", endpoint);
            }
            // Runs in finally, so the originator hears about every outcome; setOriginator must
            // therefore be called before run.
            originator.agentInstalled(endpoint,result,this);
        }
    }
    
    /**
     * Assigns a value to a particular agent attribute.
     * @param index The index in the array of attributes 
     * @param value The value
     */
    public void setValue(int index, Object value) throws NumberFormatException{
        // Index 0 sets endpoint and index 11 sets the active processor count; ports parse with
        // Integer.parseInt and throw NumberFormatException on non-numeric text, and an index
        // outside 0 to 11 is ignored.
        switch (index) {
        case 0 : endpoint=value.toString();break;        
        case 1 : customer=value.toString();break;
        case 2 : division=value.toString();break;
        case 3 : runtime=value.toString();break;
        case 4 : port=Integer.parseInt(value.toString());break;
        case 5 : sslPort=Integer.parseInt(value.toString());break;
        // Only the exact string "SSL" gives level 4; "ssl" gives 1, unlike
        // setSecurityLevelFromString, which ignores case.
        case 6 : securLev=(value.equals("SSL"))?4:1;break;
        case 7 : os=value.toString();break;
        case 8 : password=value.toString();break;
        case 9 : processorType=value.toString();break;
        // For example, "" stores -10, the NOT_AVAILABLE text stores -100 and "8" stores 8, so
        // getValue(10) returns "", NOT_AVAILABLE and "8" in turn.
        case 10: sharedPoolCapacity= (value.equals(EMPTY_STRING))?NOT_INITIALIZED:(value.equals(NOT_AVAILABLE))?NOT_SUPPORTED:Integer.parseInt(value.toString());break;
        case 11: systemActiveProcessors = (value.equals(EMPTY_STRING))? NOT_INITIALIZED :(value.equals(NOT_AVAILABLE))?NOT_SUPPORTED:Integer.parseInt(value.toString()); break;
        default :
        }
    }
    
    /**
     * Returns the <code>ItlmClient</code> created to perform the deploy operations
     * @return The <code>ItlmClient</code>
     */
    public ItlmClient getClient() {
        return client;
    }
    
    /**
     * Returns the the desired attribute value.
     * @param index The index of the attribute in the array of attributes.
     * @return The value of the attribute
     */
    public String getValue(int index) {
        String result = null;
        switch (index) {
        case 0 : result=endpoint;break;        
        case 1 : result=customer;break;
        case 2 : result=division;break;
        case 3 : result=runtime;break;
        case 4 : result=String.valueOf(port);break;
        case 5 : result=String.valueOf(sslPort);break;
        // Returns "SSL" or "NO SSL"; feeding either back to setValue(6) restores the same level.
        case 6 : result=(securLev==4)?"SSL":"NO SSL";break;
        case 7 : result=os;break;
        case 8 : result=password;break;
        case 9 : result=processorType;break;   
        case 10 : result=getSharedPoolCapacityString();break;  
        case 11 : result=getSystemActiveProcessorsString();break;     
        default :
        }
        return result;
    }
    
    /**
     * Checks if all the attributes of this agent are available.
     * @return true if all the attributes are available, false otherwise
     */
    public boolean checkAllAttributesAvailable() {
        // Only an empty string counts as missing, so an empty endpoint or password, or a processor
        // value of -10, fails the check, while NOT_AVAILABLE passes.
        for (int i=0; i<numberOfAttributes;i++) {
            if (getValue(i).equals(EMPTY_STRING))
                return false;
        }
        return true;
    }
    
    
   
    /**
     * Assigns the given ProductActionSupport to this agent's one
     * @param support
     */
    public void setProductActionSupport(ProductActionSupport support) {
        this.support = support;     
    } 

    public void setOriginator(DeployAgentAction originator) {
        this.originator = originator;
    }
    
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("endpoint= ").append(endpoint);
        stringBuffer.append(":customer= ").append(customer);
        stringBuffer.append(":division= ").append(division);
        stringBuffer.append(":runtime= ").append(runtime);
        stringBuffer.append(":port= ").append(port);
        stringBuffer.append(":sslPort= ").append(sslPort);
        stringBuffer.append(":securLev= ").append(securLev);
        stringBuffer.append(":os= ").append(os);
        stringBuffer.append(":password= ").append(password);
        // The three processor attributes are appended only when os is exactly "linux_s390".
        if (os.equals("linux_s390")) {
            stringBuffer.append(":processorTpe= ").append(processorType);
            stringBuffer.append(":shared Capacity= ").append(sharedPoolCapacity);
            stringBuffer.append(":system Active Processors= ").append(systemActiveProcessors);
        }
        return stringBuffer.toString();
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public int getSecurLev() {
        return securLev;
    }

    public String getSecurityLevelString() {
        return (securLev==4)?"SSL":"NO SSL";
    }
    
    /**
     * Matches "SSL" ignoring case; any other text, including "NO SSL", sets level 1.
     */
    public void setSecurityLevelFromString(String value) {
        securLev = (value.equalsIgnoreCase("SSL"))?4:1;
    }    
    
    /**
     * Maps -10 to "" and -100 to NOT_AVAILABLE, the reverse of setValue index 10, so values
     * round-trip through getValue and setValue.
     */
    public String getSharedPoolCapacityString() {
        return (sharedPoolCapacity==NOT_INITIALIZED)?EMPTY_STRING:((sharedPoolCapacity==NOT_SUPPORTED)?NOT_AVAILABLE:String.valueOf(sharedPoolCapacity));
    }
    
    public String getSystemActiveProcessorsString() {
        return (systemActiveProcessors==NOT_INITIALIZED)?EMPTY_STRING:((systemActiveProcessors==NOT_SUPPORTED)?NOT_AVAILABLE:Integer.toString(systemActiveProcessors));
    }

    public void setSecurLev(int securLev) {
        this.securLev = securLev;
    }

    public int getSslPort() {
        return sslPort;
    }

    public void setSslPort(int sslPort) {
        this.sslPort = sslPort;
    }
    
    public int getReturnCode() {
        return returnCode;
    }
    
    public String getExceptionMessage() {
        return exceptionMessage;
    }

    /**
     * Passed unchanged to the deploy call in run; it stays null unless set here.
     */
    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    /**
     * @return Returns the processorType.
     */
    public String getProcessorType() {
        return processorType;
    }

    /**
     * @return Returns the sharedPoolCapacity.
     */
    public int getSharedPoolCapacity() {
        return sharedPoolCapacity;
    }
    
    /**
     * @return Returns the systemActiveProcessors.
     */
    public int getSystemActiveProcessors() {
        return systemActiveProcessors;
    }

    /**
     * @param processorType The processorType to set.
     */
    public void setProcessorType(String processorType) {
        this.processorType = processorType;
    }

    /**
     * @param sharedPoolCapacity The sharedPoolCapacity to set.
     */
    public void setSharedPoolCapacity(int sharedPoolCapacity) {
        this.sharedPoolCapacity = sharedPoolCapacity;
    }
    /**
     * @param systemActiveProcessors The systemActiveProcessors to set.
     */
    public void setSystemActiveProcessors(int systemActiveProcessors) {
        this.systemActiveProcessors = systemActiveProcessors;
    }
    
     
}
