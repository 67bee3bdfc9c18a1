package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.product.actions.DeployAgentAction;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClient;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.product.ProductActionSupport;
import com.installshield.util.LocalizedStringResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class implements the Single Agent features, mainly connects to the
 * client and takes care of the proper installation and return to the calller
 * functions in agentDeploy
 */

public class Agent implements Runnable, CommonParametersInterface, MessagesInterface
{

	public static final int											SUCCEDED											= 0;
	private final int												NOT_SUPPORTED										= -100;
	private final int												NOT_INITIALIZED										= -10;
	public static final String										EMPTY_STRING										= "";
	public static final String										NOT_AVAILABLE										= LocalizedStringResolver
																														.resolve("AgentDeployResources", "NotAvailable");

	private String													endpoint											= EMPTY_STRING;
	private String													customer											= EMPTY_STRING;
	private String													division											= EMPTY_STRING;
	private String													runtime												= EMPTY_STRING;
	private String													agtInstallPath										= EMPTY_STRING;

	private int														port												= 80;

	private int														sslPort												= 443;

	// 0 = MIN, 1 = MED, 2 = MAX
	private int														securLev											= 0;

	private String													os													= "aix";

	private String													password											= EMPTY_STRING;

	// Linux390 only
	private String													processorType										= NOT_AVAILABLE;
	private int														sharedPoolCapacity									= NOT_SUPPORTED;
	private int														systemActiveProcessors								= NOT_SUPPORTED;

	private String													installPath											= null;

	private ProductActionSupport									support												= null;
	private DeployAgentAction										originator											= null;

	// set to -999 (INTERNAL_ERROR_CODE) as default value
	private int														returnCode											= -999;
	private String													exceptionMessage									= EMPTY_STRING;
	public static final int											numberOfAttributes									= 13;

	public static final int											INTERNAL_ERROR_CODE									= -999;

	private ItlmClient												client												= null;
	private String													privateCertificatePath								= EMPTY_STRING;

	// messages
	String															msgFailed											= null;
	String															msgSucceded											= null;

	private int														agentID												= -1;

	public Agent(String endpoints, String customer, String division,
			String runtime, int port, int sslPort, int securLev, String os,
			String password)
	{
		super();
		this.endpoint = endpoints;
		this.customer = customer;
		this.division = division;
		this.runtime = runtime;
		this.port = port;
		this.sslPort = sslPort;
		this.securLev = securLev;
		this.os = os;
		this.password = password;
	}

	public Agent(String customer, String division, String runtime)
	{
		super();
		this.customer = customer;
		this.division = division;
		this.runtime = runtime;
	}

	public Agent()
	{
		super();
	}

	public boolean equals(Object object)
	{

		// test if the object type is correct
		if (!(object instanceof Agent)) { return false; }

		Agent agnt = (Agent) object;

		// Equality depends only on agentID, as hashCode does.
		if (this.getAgentId() == agnt.getAgentId()) { return true; } else
		{
			return false;
		}
	}

	public void setAgentId(int agentID)
	{
		this.agentID = agentID;
	}

	public int getAgentId()
	{
		return this.agentID;
	}

	public String getAgentIdString()
	{
		return String.valueOf(this.agentID);
	}

	public int hashCode()
	{
		int base = 39;

		// Uses only the id, matching equals, so equal agents always hash alike.
		return base * getAgentIdString().hashCode();
	}

	public void interrupt()
	{
		if (client != null)
		{
			client.interrupt();
		}
	}

	public void run()
	{

		msgFailed = LocalizedStringResolver.resolve(
				"AgentDeployResources",
				"msgFailed");
		msgSucceded = LocalizedStringResolver.resolve(
				"AgentDeployResources",
				"msgSucceded");

		ArrayList logs = null;

		client = new ItlmClient();

		try
		{
			logs = new ArrayList();

			// logs store the messages returned by the deploy, so that they
			// are also written in the wizard logs

			this.returnCode = client.deploy(
					this.installPath,
					this.endpoint,
					this.password,
					this.os,
					this.customer,
					this.division,
					this.runtime,
					this.port,
					this.sslPort,
					this.securLev,
					this.processorType,
					this.sharedPoolCapacity,
					this.systemActiveProcessors,
					this.privateCertificatePath,
					this.agtInstallPath,
					logs);

		} // end try

		catch (Exception e)
		{
			this.returnCode = INTERNAL_ERROR_CODE;
			logs.add(e.getMessage());
		}

		finally
		{

			// Any return code other than SUCCEDED, including INTERNAL_ERROR_CODE, is reported as
			// failed.
			String toBeSent = returnCode == SUCCEDED ? msgSucceded : msgFailed;

			// The originator is told the outcome before the logs are written, and it must have
			// been set, or this throws NullPointerException.
			originator.agentInstallationPerformed(endpoint, toBeSent);

			// If an exception is thrown before logs is assigned, logs is still null and this line
			// throws NullPointerException from the finally block.
			Iterator iter = logs.iterator();

			while (iter.hasNext())
			{
				ServiceProvider.getLogger()
						.logEvent(this, "err", "[" + endpoint + "] " + iter.next());

				// cleanupEnvironment runs once for each log line, so with no log lines it is never
				// called.
				client.getClientInterface()
						.cleanupEnvironment();

			} // end log while

			if (this.returnCode == SUCCEDED)
				ServiceProvider.getLogger()
						.logEvent(this, "msg1", "[" + endpoint + "] " + toBeSent);

			else
			{
				String toReturn = "[" + endpoint + "] " + toBeSent;

				// INTERNAL_ERROR_CODE comes from an exception rather than the client, so it is
				// left out of the message.
				if (this.returnCode != INTERNAL_ERROR_CODE) toReturn += (" Return Code: " + this.returnCode);

				ServiceProvider.getLogger()
						.logEvent(this, "err", toReturn);
				
				InstallLog.getInstance()
						.logMessage(Level.ERROR,
								this,
								"run",
								"agtDeploy.msgFailed",
								endpoint);

			} // end else SUCCEDED

			// This is always the last step of run, reached on success and on failure alike.
			originator.agentInstalled(this);

		} // finally clause

	} // end run

	/**
	 * Indexes follow the same order as getValue; an index outside 0 to 13 is ignored without
	 * error.
	 */
	public void setValue(int index, Object value) throws NumberFormatException,
			FileNotFoundException
	{

		switch (index)
		{

			case 0 :
				this.endpoint = value.toString();
				break;

			case 1 :
				this.customer = value.toString();
				break;

			case 2 :
				this.division = value.toString();
				break;

			case 3 :
				this.runtime = value.toString();
				break;

			case 4 :
				this.port = Integer.parseInt(value.toString());
				break;

			case 5 :
				this.sslPort = Integer.parseInt(value.toString());
				break;

			case 6 :
				this.agtInstallPath = value.toString();
				break;

			case 7 :
				// Matching is case sensitive here, unlike setSecurityLevelFromString; any value
				// other than "MAX" or "MED" maps to 0 (MIN).
				this.securLev = (value.equals("MAX")) ? 2 : (value
						.equals("MED")) ? 1 : 0;
				break;

			case 8 :
				this.os = value.toString();

				break;

			case 9 :
				this.password = value.toString();
				break;

			case 10 :
				this.processorType = value.toString();
				break;

			case 11 :
				// An empty string maps to NOT_INITIALIZED, NOT_AVAILABLE maps to NOT_SUPPORTED,
				// and anything else must parse as an integer or NumberFormatException is thrown.
				this.sharedPoolCapacity = (value.equals(EMPTY_STRING)) ? NOT_INITIALIZED
						: (value.equals(NOT_AVAILABLE)) ? NOT_SUPPORTED : Integer
								.parseInt(value.toString());
				break;

			case 12 :
				this.systemActiveProcessors = (value.equals(EMPTY_STRING)) ? NOT_INITIALIZED
						: (value.equals(NOT_AVAILABLE)) ? NOT_SUPPORTED : Integer
								.parseInt(value.toString());
				break;

			case 13 :
				// Throws FileNotFoundException when a non-empty path does not exist, even though
				// the field has already been updated.
				this.setPrivateCertificatePath(value.toString());
				break;

		} // end of switch

	} // end setValue

	public ItlmClient getClient()
	{
		return client;
	}

	/**
	 * An index outside 0 to 13 returns null.
	 */
	public String getValue(int index)
	{

		String toReturn = null;

		switch (index)
		{

			case 0 :
				toReturn = this.endpoint;
				break;

			case 1 :
				toReturn = this.customer;
				break;

			case 2 :
				toReturn = this.division;
				break;

			case 3 :
				toReturn = this.runtime;
				break;

			case 4 :
				toReturn = String.valueOf(this.port);
				break;

			case 5 :
				toReturn = String.valueOf(this.sslPort);
				break;

			case 6 : // agent installation path
				toReturn = this.agtInstallPath;
				break;

			case 7 :
				toReturn = (securLev == 2) ? "MAX"
						: ((securLev == 1) ? "MED" : "MIN");
				break;

			case 8 :
				toReturn = this.os;

				break;

			case 9 :
				toReturn = this.password;
				break;

			case 10 :
				toReturn = this.processorType;
				break;

			case 11 :
				toReturn = getSharedPoolCapacityString();

				break;

			case 12 :
				toReturn = getSystemActiveProcessorsString();
				break;

			case 13 :
				toReturn = getPrivateCertificatePath();
				break;

		} // end of switch

		return toReturn;

	} // end getValue

	public boolean checkAllAttributesAvailable()
	{

		String toSend = EMPTY_STRING;

		// The loop stops at numberOfAttributes - 1, so indexes 0 to 11 are checked and 12 and 13
		// are skipped; with numberOfAttributes at 13 the certificate path is never required.
		for (int i = 0; i < numberOfAttributes - 1; i++)
		{

			toSend = getValue(i);

			// A getValue result of null, for a field set to null, throws NullPointerException
			// here.
			if (toSend.equals(EMPTY_STRING)) { return false; } // end if

		} // end for

		return true;
	} // checkAllAttributesAvailable()

	public void setProductActionSupport(ProductActionSupport support)
	{
		this.support = support;
	}

	public void setOriginator(DeployAgentAction originator)
	{
		this.originator = originator;
	}

	public String toString()
	{

		StringBuffer retValue = new StringBuffer();

		retValue.append("endpoint= " + endpoint);
		retValue.append(":customer= " + customer);
		retValue.append(":division= " + division);
		retValue.append(":runtime= " + runtime);
		retValue.append(":port= " + port);
		retValue.append(":sslPort= " + sslPort);
		retValue.append(":securLev= " + securLev);
		retValue.append(":os= " + os);
		// This output includes the password in clear text.
		retValue.append(":password= " + password);

		// The Linux390 attributes are only printed when os matches "linux390", ignoring case.
		if (os.equalsIgnoreCase("linux390"))
		{

			retValue.append(":processorTpe= " + processorType);
			retValue.append(":shared Capacity= " + sharedPoolCapacity);
			retValue.append(":system Active Processors= "
					+ systemActiveProcessors);

		}

		return retValue.toString();
	}

	/**
	 * @return Returns the customer.
	 */
	public String getCustomer()
	{
		return customer;
	}

	/**
	 * @param customer The customer to set.
	 */
	public void setCustomer(String customer)
	{
		this.customer = customer;
	}

	/**
	 * @return Returns the division.
	 */
	public String getDivision()
	{
		return division;
	}

	/**
	 * @param division The division to set.
	 */
	public void setDivision(String division)
	{
		this.division = division;
	}

	/**
	 * @return Returns the endpoint.
	 */
	public String getEndpoint()
	{
		return endpoint;
	}

	/**
	 * @param endpoint The endpoint to set.
	 */
	public void setEndpoint(String endpoint)
	{
		this.endpoint = endpoint;
	}

	/**
	 * @return Returns the os.
	 */
	public String getOs()
	{
		return os;
	}

	/**
	 * @param os The os to set.
	 */
	public void setOs(String os)
	{
		this.os = os;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return Returns the port.
	 */
	public int getPort()
	{
		return port;
	}

	/**
	 * @param port The port to set.
	 */
	public void setPort(int port)
	{
		this.port = port;
	}

	/**
	 * @return Returns the runtime.
	 */
	public String getRuntime()
	{
		return runtime;
	}

	/**
	 * @param runtime The runtime to set.
	 */
	public void setRuntime(String runtime)
	{
		this.runtime = runtime;
	}

	/**
	 * @return int securLev.
	 */
	public int getSecurLev()
	{
		return securLev;
	}

	/**
	 * @return Returns the security Level as String.
	 */
	public String getSecurityLevelString()
	{
		return (securLev == 2) ? "MAX" : (securLev == 1) ? "MED" : "MIN";
	}

	/**
	 * Sets the securLev
	 * 
	 * @param value a String value that can be "MAX", "MED" or anything else
	 */
	public void setSecurityLevelFromString(String value)
	{
		securLev = (value.equalsIgnoreCase("MAX"))
				? 2
				: ((value.equalsIgnoreCase("MED")) ? 1 : 0);
	}

	/**
	 * The method returns the shared Pool Capacity attribute as a String. If the
	 * value has not been initialized it returns an empty String. If the value
	 * is not supported it returns NOT_AVAILABLE. Otherwise it
	 * returns the string representation of the integer
	 */
	public String getSharedPoolCapacityString()
	{
		// -10 gives "", -100 gives NOT_AVAILABLE, and for example 50 gives "50".
		return (sharedPoolCapacity == NOT_INITIALIZED)
				? EMPTY_STRING
				: (sharedPoolCapacity == NOT_SUPPORTED)
						? NOT_AVAILABLE
						: String.valueOf(sharedPoolCapacity);
	}

	/**
	 * The method returns the system Active Processors attribute as a String. If
	 * the value has not been initialized it returns an empty String. If the
	 * value is not supported it returns NOT_AVAILABLE.
	 * Otherwise it returns the string representation of the integer
	 */
	public String getSystemActiveProcessorsString()
	{
		return (systemActiveProcessors == NOT_INITIALIZED)
				? EMPTY_STRING
				: (systemActiveProcessors == NOT_SUPPORTED)
						? NOT_AVAILABLE
						: Integer.toString(systemActiveProcessors);
	}

	/**
	 * @param securLev The securLev to set.
	 */
	public void setSecurLev(int securLev)
	{
		this.securLev = securLev;
	}

	/**
	 * @return Returns the SslPort.
	 */
	public int getSslPort()
	{
		return this.sslPort;
	}

	/**
	 * @param value The SslPort to set.
	 */
	public void setSslPort(int value)
	{
		this.sslPort = value;
	}

	/**
	 * @return Returns the returnCode representing the installation status.
	 */
	public int getReturnCode()
	{
		return returnCode;
	}

	/**
	 * @return Returns the exception message.
	 */
	public String getExceptionMessage()
	{
		return this.exceptionMessage;
	}

	public void setInstallPath(String installPath)
	{
		this.installPath = installPath;
	}

	/**
	 * @return Returns the processorType.
	 */
	public String getProcessorType()
	{
		return processorType;
	}

	/**
	 * @return Returns the sharedPoolCapacity.
	 */
	public int getSharedPoolCapacity()
	{
		return sharedPoolCapacity;
	}

	/**
	 * @return Returns the systemActiveProcessors.
	 */
	public int getSystemActiveProcessors()
	{
		return systemActiveProcessors;
	}

	/**
	 * @param processorType The processorType to set.
	 */
	public void setProcessorType(String processorType)
	{
		this.processorType = processorType;
	}

	/**
	 * @param sharedPoolCapacity The sharedPoolCapacity to set.
	 */
	public void setSharedPoolCapacity(int sharedPoolCapacity)
	{
		this.sharedPoolCapacity = sharedPoolCapacity;
	}

	/**
	 * @param systemActiveProcessors The systemActiveProcessors to set.
	 */
	public void setSystemActiveProcessors(int systemActiveProcessors)
	{
		this.systemActiveProcessors = systemActiveProcessors;
	}

	/**
	 * @return Returns the private certificatePath.
	 */
	public String getPrivateCertificatePath()
	{
		return this.privateCertificatePath;
	}

	/**
	 * @param privateCertificatePath The private certificatePath to set.
	 */
	public void setPrivateCertificatePath(String privateCertificatePath)
			throws FileNotFoundException
	{
		// The path is stored before it is checked, so a missing file still replaces the previous
		// value.
		this.privateCertificatePath = privateCertificatePath;

		// Checks the file existence
		if (!this.privateCertificatePath.equals(EMPTY_STRING))
			if (!(new File(this.privateCertificatePath)).exists()) { throw new FileNotFoundException(); }
	}

	public String getAgtInstallPath()
	{
		return agtInstallPath;
	}

	public void setAgtInstallPath(String agtInstallPath)
	{
		this.agtInstallPath = agtInstallPath;
	}

} // end Agent
