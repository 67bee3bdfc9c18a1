/*
 * Downloads the topology from the server under the "DownloadTopology" service. performRequest
 * sends the runtime name and reads a download time. It then reads six tables in a fixed order
 * (nodes, deleted nodes, divisions, deleted divisions, servers, deleted servers), each parsed by
 * its own fetch method into its own list, and finally a trailer. All fetch methods share the
 * systemError field: each one runs only while the field is 0, so the first failure stops every
 * later table. The getters hand out the lists themselves.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.Node;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.scp.ScpConfiguration;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Client downloading the topology (nodes, divisions, servers and their deletions).
 */
public class TopologyUpdateClient extends ClientSkeleton
{
	private final static String SERVICE = "DownloadTopology";
	private final static String SERVICE_VERSION = "1.0";
	/**
	 * Set from the first response line; it stays 0 until a request gets that far.
	 */
	private long downloadTime;
	/**
	 * All six lists are created once and never cleared, so a second performRequest appends to what
	 * the first one read.
	 */
	private List divisionList;
	private List nodeList;
	private List serverList;
	private List deletedDivisionList;
	private List deletedNodeList;
	private List deletedServerList;
 
public TopologyUpdateClient()
{
	super(SERVICE, SERVICE_VERSION);
	divisionList = new LinkedList();
	nodeList = new LinkedList();
	serverList = new LinkedList();
	deletedDivisionList = new LinkedList();
	deletedNodeList = new LinkedList();
	deletedServerList = new LinkedList();
	// The start() result becomes the initial systemError, which every fetch method checks before
	// reading.
	systemError = start();
}
/**
 * Reads the ids of the deleted divisions.
 * @return int
 */
private int fetchDeletedDivisions()
{
	/*
	In ASCII mode each deleted division is represented as follows:
	<id>
	*/
	Long currentDeletedDivision;
	// Counts lines only for the trace message; the list size is what callers see.
	int deletedDivisionCount = 0;
	
	final String tableName = "deletedDivisions";
	String currentLine;

	try
	{
		// Without an acquired response, or after an earlier error, nothing is read and systemError
		// is returned unchanged.
		if (responseAcquired() && (systemError == 0))
		{	
			trace.trace("Fetching Deleted Divisions");

            currentLine = getLine();
			// The table must open with a line for which getLine returns null and isStartTable
			// accepts "deletedDivisions"; anything else is code 3.
			if ((currentLine == null) && isStartTable(tableName))
			{
				// Reading stops at the next null line, which should be the end marker, or as soon
				// as an error is set.
				while (((currentLine = getLine()) != null) && (systemError == 0))
				{
					deletedDivisionCount ++;
					// A non-numeric id throws NumberFormatException, which the outer catch turns
					// into code 2.
					currentDeletedDivision = new Long(currentLine);
					if (!(deletedDivisionList.add(currentDeletedDivision)))
					{
						trace.debug("Failure adding deleted division to deleted division list");
						systemError = 2;
					}
				}
				// Only a loop stopped by a null line is checked against the end marker; a loop
				// stopped by an error keeps its own code.
				if ((currentLine == null) && !isEndTable(tableName))
					systemError = 3;
			}
			else
			{
				trace.debug("Wrong Data fetching deleted divisions");
				systemError = 3;
			}
			trace.trace("Fetched {0} Deleted Divisions ", deletedDivisionCount);
		}
		else
			trace.debug("Cannot fetch deleted divisions. No response acquired or acquired with errors");
	}
	catch (Exception e)
	{
		trace.error(e);
		systemError = 2;
	} 
	return systemError;
}
/**
 * Reads the ids of the deleted nodes.
 * @return int
 */
private int fetchDeletedNodes()
{
	/*
	In ASCII mode each deleted node is represented as follows:
	<id>
	*/
	Long currentDeletedNode;
	int deletedNodeCount = 0;
	
	final String tableName = "deletedNodes";
	String currentLine;

	try
	{
		// Same table pattern as fetchDeletedDivisions, with the marker name "deletedNodes".
		if (responseAcquired() && (systemError == 0))
		{	
			trace.trace("Fetching Deleted Nodes");

            currentLine = getLine();
			if ((currentLine == null) && isStartTable(tableName))
			{
				while (((currentLine = getLine()) != null) && (systemError == 0))
				{
					deletedNodeCount++;
					// For example, the line "536" adds Long 536 to deletedNodeList.
					currentDeletedNode = new Long(currentLine);
					if (!(deletedNodeList.add(currentDeletedNode)))
					{
						trace.debug("Failure adding deleted node to deleted node list");
						systemError = 2;
					}
				}
				if ((currentLine == null) && !isEndTable(tableName))
					systemError = 3;
			}
			else
			{
				trace.debug("Wrong Data fetching deleted nodes");
				systemError = 3;
			}
			trace.trace("Fetched {0} Deleted Nodes ", deletedNodeCount);
		}
		else
			trace.debug("Cannot fetch deleted nodes. No response acquired or acquired with errors");
	}
	catch (Exception e)
	{
		trace.error(e);
		systemError = 2;
	} 
	return systemError;
}
/**
 * Reads the ids of the deleted servers.
 * @return int
 */
private int fetchDeletedServers()
{
	/*
	In ASCII mode each deleted server is represented as follows:
	<id>
	*/
	Long currentDeletedServer;
	int deletedServerCount = 0;
	
	final String tableName = "deletedServers";
	String currentLine;

	try
	{
		// Same table pattern, with the marker name "deletedServers"; each line is one server id.
		if (responseAcquired() && (systemError == 0))
		{	
			trace.trace("Fetching Deleted Servers");

            currentLine = getLine();
			if ((currentLine == null) && isStartTable(tableName))
			{
				while (((currentLine = getLine()) != null) && (systemError == 0))
				{
					deletedServerCount++;
					currentDeletedServer = new Long(currentLine);
					if (!(deletedServerList.add(currentDeletedServer)))
					{
						trace.debug("Failure adding deleted server to deleted server list");
						systemError = 2;
					}
				}
				if ((currentLine == null) && !isEndTable(tableName))
					systemError = 3;
			}
			else
			{
				trace.debug("Wrong Data fetching deleted servers");
				systemError = 3;
			}
			trace.trace("Fetched {0} Deleted Servers ", deletedServerCount);
		}
		else
			trace.debug("Cannot fetch deleted servers. No response acquired or acquired with errors");
	}
	catch (Exception e)
	{
		trace.error(e);
		systemError = 2;
	} 
	return systemError;
}

/**
 * Reads all divisions data and creates an object for each division.
 * @return int
 */
private int fetchDivisions()
{
	/*
	In ASCII mode each division is represented as follows:
	<id>|<name>|<description>|<invstartdate>|<invratetype>|<invratevalue>|<linked servers>
	where linked servers is "none" or a string of the form <id1><s>...<idn>
	*/
	String inputLine;
	StringTokenizer st;
	Division currentDivision;
	int divisionCount = 0;
	final String tableName = "divisions";
	String currentLine;
	long invStartDateMillis;
	String divToken;
	StringTokenizer divTokenizer;

	try
	{
		// Divisions are read after the node tables, so this runs only if those succeeded.
		if (responseAcquired() && (systemError == 0))
		{
			trace.trace("fetching Divisions");
			currentLine = getLine();
			if ((currentLine == null) && isStartTable(tableName))
			{
				while (((inputLine = getLine()) != null) && (systemError == 0))
				{
					st = new StringTokenizer(inputLine, "|");
					// StringTokenizer skips empty fields, so a blank description gives 6 tokens
					// and code 3, not an empty name or description.
					if (st.countTokens() == 7)
					{
						divisionCount++;
						// Field order matches the comment above; for example,
						// "12|Sales|East|1000|1|30|4 7" yields division 12, start time 1000 ms,
						// rate type 1, rate value 30, linked to servers 4 and 7.
						currentDivision = new Division(Long.parseLong(st.nextToken()));
						currentDivision.setName(st.nextToken());
						currentDivision.setDescription(st.nextToken());
						invStartDateMillis = Long.parseLong(st.nextToken());
						trace.data("invStartdate time millis= {0}", invStartDateMillis);
						currentDivision.setInvStartDate(invStartDateMillis);
						currentDivision.setInvRateType(Integer.parseInt(st.nextToken()));
						currentDivision.setInvRateValue(Integer.parseInt(st.nextToken()));
						// process linked servers <s>s correspond to "blanks"
						divToken = st.nextToken();
						// "none" in any letter case means no linked servers; otherwise the seventh
						// field is a space-separated list of numeric server ids.
						if (!divToken.equalsIgnoreCase("none"))
						{
							//Divisions can be linked or not linked to servers...
							divTokenizer = new StringTokenizer(divToken, " ");
							while (divTokenizer.hasMoreTokens())
								currentDivision.linkServer(Long.parseLong(divTokenizer.nextToken()));
						}
						if (!divisionList.add(currentDivision))
						{
							systemError = 2;
							trace.debug("Failure adding division to divisions list");
						}
					}
					else
					{
						// A wrong field count ends the loop at its next check, so the rest of the
						// table stays unread.
						systemError = 3;
						trace.debug("Wrong Data fetching Divisions");
					}
				}
				// A table whose last row was good must still close with the "divisions" end
				// marker.
				if ((inputLine == null) && !isEndTable(tableName))
					systemError = 3;
			}
			else
			{
				systemError = 3;
				trace.debug("Wrong Data fetching divisionss");
			}
			trace.trace("Fetched {0} Divisions ", divisionCount);
		}
		else
			trace.debug("cannot fetch Divisions. No response acquired or acquired with errors");
	}
	catch (Exception e)
	{
		trace.error(e);
		systemError = 2;
	}
	return systemError;
}
/**
 * Reads all node data and creates an object for each node.
 */
private int fetchNodes()
{
	/*
		<ScpNodeId>|<ScpSerialNumber>|<ScpPlatformName>|<ScpTag>
		example1 = 536|234np234|win32|phys
	*/
	String inputLine;
	StringTokenizer st;
	Node currentNode;
	int nodeCount = 0;
	final String tableName = "nodes";
	String currentLine;

	try
	{
		if (responseAcquired() && (systemError == 0))
		{	
			trace.trace("fetching Nodes");

			currentLine = getLine();
			// Nodes are the first table after the download time line.
			if ((currentLine == null) && isStartTable(tableName))
			{
				while (((inputLine = getLine()) != null) && (systemError == 0))
				{
					st = new StringTokenizer(inputLine, "|");
					trace.data("node tokens = {0}", st.countTokens());
					// Four fields; for example, "536|234np234|win32|phys" gives node 536 with
					// serial "234np234", platform "win32" and tag "phys".
					if (st.countTokens() == 4)
					{
						nodeCount++;
						currentNode = new Node(Long.parseLong(st.nextToken()));
						currentNode.setSerialNumber(st.nextToken());
						currentNode.setPlatform(st.nextToken());
						currentNode.setTag(st.nextToken());
						if (!nodeList.add(currentNode))
						{
							trace.debug("Failure adding node to node list");
							systemError = 2;
						}
					}
					else
					{
						trace.debug("Wrong Data fetching nodes");
						// Wrong field count, including an empty field dropped by the tokenizer,
						// ends the table with code 3.
						systemError = 3;
					}
				}
				if ((inputLine == null) && !isEndTable(tableName))
					systemError = 3;
			}
			else
			{
				trace.debug("Wrong Data fetching nodes");
				systemError = 3;
			}

			trace.trace("Fetched {0} Nodes ", nodeCount);
		}
		else
			trace.debug("cannot fetch nodes. No response acquired or acquired with errors");
	}
	catch (Exception e)
	{
		trace.error(e);
		systemError = 2;
	} 
	return systemError;
}
/**
 * Reads the "servers" table in the same way, one line of id, name, address and port per server.
 */
private int fetchServers()
{
	/*
	In ASCII mode each server is represented as follows:
	<id>|<name>|<address>|<port>
	*/
	String inputLine;
	StringTokenizer st;
	Server currentServer;
	int serverCount = 0;
	final String tableName = "servers";
	String currentLine;

	try
	{
		if (responseAcquired() && (systemError == 0))
		{
			trace.trace("fetching Servers");

			currentLine = getLine();
			if ((currentLine == null) && isStartTable(tableName))
			{
				while (((inputLine = getLine()) != null) && (systemError == 0))
				{
					st = new StringTokenizer(inputLine, "|");
					if (st.countTokens() == 4)
					{
						serverCount++;
						currentServer = new Server(Long.parseLong(st.nextToken()));
						currentServer.setName(st.nextToken());
						currentServer.setAddress(st.nextToken());
						currentServer.setPort(Integer.parseInt(st.nextToken()));
						if (!serverList.add(currentServer))
						{
							trace.debug("Failure adding server to server list");
							systemError = 2;
						}
					}
					else
					{
						trace.debug("Wrong Data fetching servers");
						systemError = 3;
					}
				}
				// A table that ended on a null line which is not the "servers" end marker is
				// rejected.
				if ((inputLine == null) && !isEndTable(tableName))
				{
					trace.debug("Wrong Data fetching servers");
					systemError = 3;
				}
			}
			else
			{
				systemError = 3;
				trace.debug("Wrong Data fetching servers");
			}
			trace.trace("Fetched {0} Servers", serverCount);
		}
		else
			trace.debug("cannot fetch Servers. No response acquired or acquired with errors");
	}
	catch (Exception e)
	{
		trace.error(e);
		systemError = 2;
	}
	return systemError;
}
/**
 * @return java.util.List
 */
public List getDeletedDivisions()
{
	// Returns the live list, so changes made by the caller show in later calls.
	return deletedDivisionList;
}
/**
 * @return java.util.List
 */
public List getDeletedNodes()
{
	return deletedNodeList;
}
/**
 * @return java.util.List
 */
public List getDeletedServers()
{
	return deletedServerList;
}
/**
 * @return java.util.List
 */
public List getDivisions()
{
	return divisionList;
}
/**
 * @return long
 */
public long getDownloadTime()
{
	// Milliseconds value read at the start of the response; 0 before a successful read.
	return downloadTime;
}
/**
 * @return java.util.List
 */
public List getNodes()
{
	return nodeList;
}
/**
 * @return java.util.List
 */
public List getServers()
{
	return serverList;
}
/**
 * @return java.lang.String
 */
public String getServiceVersion()
{
	return SERVICE_VERSION;
}
/**
 * Returns true only when every table and the trailer were read without error.
 */
protected boolean performRequest(boolean closeConnection)
{
	/*
	The client sends the runtime name; the server answers with the download time,
	then with the nodes, divisions and servers tables and their deleted ids.
	Information is sent in ASCII mode through several getLine (...) putLine (...) operations.
	*/
	ScpConfiguration configuration;

	try
	{
		trace.trace("Sending Download Topology request");
		configuration = ScpConfiguration.getInstance();
		putLine(configuration.getRuntimeName());
		systemError = closeRequestContent(closeConnection);
		// A non-numeric first line throws, and the catch below turns it into code 2.
		if (systemError == 0)
			downloadTime = Long.parseLong(getLine());
		// This order must match the order in which the server writes the tables, because each
		// fetch expects its own start marker next.
		if (systemError == 0)
			systemError = fetchNodes();
		if (systemError == 0)
			systemError = fetchDeletedNodes();
		if (systemError == 0)
			systemError = fetchDivisions();
		if (systemError == 0)
			systemError = fetchDeletedDivisions();
		if (systemError == 0)
			systemError = fetchServers();
		if (systemError == 0)
			systemError = fetchDeletedServers();
		if (systemError == 0)
		{
			// Reads the response trailer
			getLine();
			if (!isWellEndedResponse())
			{
				systemError = 3;
				trace.debug("Wrong response error codes: value {0}", getLastString());
			}
			else
				trace.trace("Download Topology Request Successfull");
		}
	}
	catch (Exception e)
	{
		trace.error(e);
		systemError = 2;
	}
	return (systemError == 0);
}
/**
 * Writes the given value into the request with putLine; it does not change the downloadTime field
 * or systemError, and returns 0 or 2.
 */
public int setDownloadTime(long longDownloadTime)
{
	try
	{
		putLine(longDownloadTime);
		return 0;
	}
	catch (Exception e)
	{
		trace.error(e);
		return 2;
	}
}
}
