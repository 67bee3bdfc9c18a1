/*
 * Downloads topology changes from the server. It sends the stored download time, then reads a new
 * download time and four tables in fixed order: divisions (each followed by its own agent
 * parameters table), deleted division IDs, servers, and deleted server IDs. Each fetch method
 * checks the start marker, reads rows until a null, then checks the local SCP return code and the
 * end marker, appending what it parsed to the lists that the getters expose. Return codes are 0
 * for success, 2 for a caught exception and 3 for malformed data.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.AgentParameters;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.util.LinkedList;
import java.util.List;

/**
 * TopologyUpdateClient class.
 */
public class TopologyUpdateClient extends ClientSkeleton 
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";

	/**
	 * Set by the caller before sending, then replaced by the value the server returns at the start
	 * of the reply.
	 */
	private long downloadTime;
	/**
	 * These result lists are only appended to and never cleared, so a second receive adds to what
	 * the first one read.
	 */
	private List divisionList = new LinkedList();
	private List serverList = new LinkedList();
	private List deletedDivisionList = new LinkedList();
	private List deletedServerList = new LinkedList();
	
	/**
	 * Costructor.
	 */	
	public TopologyUpdateClient()
	{
		super("DownloadTopology"); //$NON-NLS-1$
	}

	/**
	 * Fetch agent parameters.
	 * @param division Division
	 * @return Return code
	 */
	private int fetchAgentParameters(Division division)
	{
		// Reads the parameters table that follows one division row and adds one AgentParameters
		// per row to that division.
		final String agent_parameters_list = "agentParametersList"; //$NON-NLS-1$
		int agentParametersCount = 0;
		int errorCode = 0;
		
		trace.jstart("fetchAgentParameters()", "fetchAgentParameters()");
		try
		{
			// 1 - open table  agent_parameters_list

			trace.jtrace("fetchAgentParameters()", "fetching Agent Parameters");
			// A null from getLine is required before the start-table check; any non-null line is
			// treated as wrong data and yields 3.
			String terTok = getLine();   
			if((terTok == null) && isStartTable(agent_parameters_list))
			{
				ScpIterator line;
				
				while((line = getComplexLine()) != null)
				{
					// Each row holds 22 tokens: the parameter set ID followed by the 21 values
					// read below, in that order. Any other count aborts with 3.
					if(line.size() != 22)
					{
						trace.jdebug("fetchAgentParameters()",
									  "Wrong Data fetching agent parameters: wrong number of tokens {0}",
									    line.size());
						return 3;           
					}
					long id = Long.parseLong(line.next());
					// An ID of -1 is only logged; the row is still stored like any other.
					if(id == -1)
						trace.jdebug("fetchAgentParameters()", "Fetching agent parameters defaulted at division level");
					
					AgentParameters p = new AgentParameters(id);
					p.setParameter("inv_start_date", line.next());
					p.setParameter("inv_rate_type", line.next());
					p.setParameter("inv_rate_value", line.next());
					p.setParameter("resend_times", line.next());
					p.setParameter("update_enabled", line.next());
					
					p.setParameter("update_period", line.next());
					p.setParameter("update_start", line.next());
					p.setParameter("update_interval", line.next());
					
					p.setParameter("ping_period", line.next());
					p.setParameter("down_parms_period", line.next());
					p.setParameter("upload_usage_period", line.next());
					p.setParameter("proc_list_period", line.next());
					p.setParameter("sys_update_period", line.next());
					p.setParameter("was_check_period", line.next());
					p.setParameter("upload_unk_period", line.next());
					p.setParameter("hw_scan_enabled", line.next());
					p.setParameter("virtual_hw_scan_disabled", line.next());
					p.setParameter("hw_inv_start_date", line.next());
					p.setParameter("hw_inv_rate_type", line.next());
					p.setParameter("hw_inv_rate_value", line.next());
					p.setParameter("native_scan_enabled", line.next());
					
					agentParametersCount ++;
					// Rows go into the division's own parameters list, so they stay attached to
					// the division passed in.
					division.getParametersList().add(p);
				}
				// 3 - error if any
				if(getLocalScpReturnCode() != 0)
					return getLocalScpReturnCode();

				// 4 - close table agent_parameters_list
				if(!isEndTable(agent_parameters_list))
				{
					trace.jdebug("fetchAgentParameters()", "Wrong Data fetching agent parameters: no end table");
					return 3;
				}
				trace.jtrace("fetchAgentParameters()", "Fetched {0} Agent parameters entries for the Division", 
									  agentParametersCount);
				trace.jstop("fetchAgentParameters()", "fetchAgentParameters()");
			}
			else
			{
				// wrong data: no start table
				trace.jdebug("fetchAgentParameters()", "Wrong Data fetching agent parameters list: no start table");
				return 3;
			}
		}
		catch (Exception e)
		{
			trace.error(e);
			return 2;
		}
		return errorCode;
	}
	
	/**
	 * Fetch division.
	 * @return Return code
	 */
	private int fetchDivision()
	{
		Division d = null;
		
		try
		{
			ScpIterator line;
			
			// 1 - read next division
			if ((line = getComplexLine()) == null)  
			{
				// A null complex line ends the division table; this 3 is also how fetchDivisions
				// learns there are no more rows, not only a data error.
				trace.jdebug("fetchDivision()", "No more divisions to fetch");
				return 3;
			}
			else
			{
				// A division row has three tokens: ID, name and description.
				if (line.size() != 3)
				{
					trace.jdebug("fetchDivision()", "Wrong Data fetching division: wrong number of tokens {0}",
								   line.size());
					return 3;           
				}
			}
			trace.jtrace("fetchDivision()", "fetching Division");
			
			// create a new Division
			long id = Long.parseLong(line.next());
			d = new Division(id);
			d.setName(line.next());
			d.setDescription(line.next());
			
			// The division's agent parameters table is read right after its row, before the
			// division is added to the list.
			fetchAgentParameters(d);
			
			divisionList.add(d);
		}
		catch(Exception e)
		{
			trace.error(e);
			return 2;
		}
		
		trace.jstop("fetchDivision()", "fetchDivision()");
		return 0;
	}
	
	/**
	 * Fetch divisions.
	 * @return Return code
	 */
	private int fetchDivisions()
	{
		final String divisions = "divisions"; //$NON-NLS-1$
		int divisionsCount = 0;
		int errorCode = 0;
		
		trace.jstart("fetchDivisions()", "fetchDivisions()");
		try
		{
			// 1 - open table  divisions

			trace.jtrace("fetchDivisions()", "fetching Divisions");
			String terTok = getLine();   
			if((terTok == null) && isStartTable(divisions))
			{
				int finished = 0;
				while (finished == 0)
				{
					// fetchDivision is called until it returns nonzero, and the last call, which
					// added nothing, is still counted, hence the decrement. For two divisions the
					// calls return 0, 0 and 3, so the count reaches 3 and drops to 2. A 2 from an
					// exception or a 3 from a bad row ends the loop the same way, and the method
					// then goes on to the return-code and end-table checks.
					finished = fetchDivision();
					divisionsCount++;
				}
				divisionsCount--;
				
				// 3 - error if any
				if(getLocalScpReturnCode() != 0)
					return getLocalScpReturnCode();
				
				// 4 - close table divisions
				if(!isEndTable(divisions))
				{
					trace.jdebug("fetchDivisions()", "Wrong Data fetching Divisions: no end table");
					return 3;
				}
				trace.jtrace("fetchDivisions()", "Fetched {0} Divisions ", divisionsCount);
				trace.jstop("fetchDivisions()", "fetchDivisions()");
			}
			else
			{
				// wrong data: no start table
				trace.jdebug("fetchDivisions()", "Wrong Data fetching divisions: no start table");
				return 3;
			}
		}
		catch (Exception e)
		{
			trace.error(e);
			return 2;
		}
		
		return errorCode;
	}
	
	/**
	 * Fetch deleted divisions.
	 * @return Return code
	 */
	private int fetchDeletedDivisions()
	{
		final String deleted_divisions = "deletedDivisions"; //$NON-NLS-1$
		int deletedDivisionsCount = 0;
		int errorCode = 0;
		
		trace.jstart("fetchDeletedDivisions()", "fetchDeletedDivisions()");
		try
		{
			// 1 - open table deletedDivisions
			
			trace.jtrace("fetchDeletedDivisions()", "Fetching Deleted Divisions");
			String terTok = getLine();   
			if((terTok == null) && isStartTable(deleted_divisions))
			{
				// 2 - read ids of deleted divisions 
				String nxTok = "";
				
				// Each line is one deleted division ID; new Long throws NumberFormatException on
				// non-numeric text, which the catch turns into 2.
				while(((nxTok = getLine()) != null))
				{
					trace.jdata("fetchDeletedDivisions()", "Received data ={0}", nxTok);
					deletedDivisionsCount++;
					deletedDivisionList.add(new Long(nxTok));
				}
				// 3 - error if any
				if(getLocalScpReturnCode() != 0)
					return getLocalScpReturnCode();
				
				// 4 - close table deletedDivisions
				if(!isEndTable(deleted_divisions))
				{
					trace.jdebug("fetchDeletedDivisions()", "Wrong Data fetching deleted divisions: no end table");
					return 3;
				}
				trace.jtrace("fetchDeletedDivisions()", "Fetched {0} Deleted Divisions ", 
									  deletedDivisionsCount);
				trace.jstop("fetchDeletedDivisions()", "fetchDeletedDivisions()");
			}
			else
			{
				// wrong data: no start table
				trace.jdebug("fetchDeletedDivisions()", "Wrong Data fetching deleted divisions: no start table");
				return 3;
			}
		}
		catch (Exception e)
		{
			trace.error(e);
			return 2;
		}
		
		return errorCode;
	}
	
	/**
	 * Fetch servers.
	 * @return Return code
	 */
	private int fetchServers()
	{
		final String servers = "servers"; //$NON-NLS-1$
		int serversCount = 0;
		
		trace.jstart("fetchServers()", "fetchServers()");
		try
		{
			// 1 - open table  servers
			
			ScpIterator line;
			trace.jtrace("fetchServers()", "fetching Servers");
			String terTok = getLine();   
			if((terTok == null) && isStartTable(servers))
			{
				// 2 - read servers 
				
				while((line = getComplexLine()) != null)
				{
					// A server row has five tokens: ID, name, address, port and SSL port, with
					// both ports parsed through Integer.parseInt.
					if(line.size() != 5)
					{
						trace.jdebug("fetchServers()", "Wrong Data fetching servers: wrong number of tokens {0}",
									   line.size());
						return 3;           
					}
					serversCount++;
					
					Server s = new Server(Long.parseLong(line.next()));
					s.setName(line.next());
					s.setAddress(line.next());
					s.setPort(Integer.parseInt(line.next()));
					s.setSSLPort(Integer.parseInt(line.next()));
					serverList.add(s);
				}
				// 3 - error if any
				if(getLocalScpReturnCode() != 0)
					return getLocalScpReturnCode();
				
				// 4 - close table servers
				if(!isEndTable(servers))
				{
					trace.jdebug("fetchServers()", "Wrong Data fetching servers: no end table");
					return 3;
				}
				trace.jtrace("fetchServers()", "Fetched {0} Servers", serversCount);
				trace.jstop("fetchServers()", "fetchServers()");
			}
			else
			{
				// wrong data: no start table
				trace.jdebug("fetchServers()", "Wrong Data fetching servers: no start table");
				return 3;
			}
		}
		catch (Exception e)
		{
			trace.error(e);
			return 2;
		}
		return 0;
	}
	
	/**
	 * Fetch deleted servers.
	 * @return Return code
	 */
	private int fetchDeletedServers()
	{
		final String deleted_servers = "deletedServers"; //$NON-NLS-1$
		int deletedServersCount = 0;
		int errorCode = 0;
		
		trace.jstart("fetchDeletedServers()", "fetchDeletedServers()");
		try
		{
			// 1 - open table deletedServers
			
			trace.jtrace("fetchDeletedServers()", "Fetching Deleted Servers");
			String terTok = getLine();   
			if((terTok == null) && isStartTable(deleted_servers))
			{
				// read ids of deleted servers 
				String nxTok = "";
				
				// Same one-ID-per-line format as the deleted divisions table.
				while(((nxTok = getLine()) != null))
				{
					trace.jdata("fetchDeletedServers()", "Received data ={0}", nxTok);
					deletedServersCount++;
					deletedServerList.add(new Long(nxTok));
				}
				// 3 - error if any
				if(getLocalScpReturnCode() != 0)
					return getLocalScpReturnCode();
				
				// 4 - close table deletedServers
				if(!isEndTable(deleted_servers))
				{
					trace.jdebug("fetchDeletedServers()", "Wrong Data fetching deleted servers: no end table");
					return 3;
				}
				trace.jtrace("fetchDeletedServers()", "Fetched {0} Deleted Servers ", 
									  deletedServersCount);
				trace.jstop("fetchDeletedServers()", "fetchDeletedServers()");
			}
			else
			{
				// wrong data: no start table
				trace.jdebug("fetchDeletedServers()", "Wrong Data fetching deleted servers: no start table");
				return 3;
			}
		}
		catch (Exception e)
		{
			trace.error(e);
			return 2;
		}
		return errorCode;
	}
	
	/**
	 * Set download time.
	 * @param data Download time
	 */
	public void setDownloadTime(long data)
	{
		downloadTime = data;
	}
	
	/**
	 * Returns divisions.
	 * @return List that contains divisions
	 */
	public List getDivisions()
	{
		// The getters return the field lists themselves, so callers see and can change the same
		// objects.
		return divisionList; 
	}
	
	/**
	 * Returns deleted divisions.
	 * @return List that contains deleted divisions
	 */
	public List getDeletedDivisions()
	{
		return deletedDivisionList;
	}
	
	/**
	 * Returns servers.
	 * @return List that contains servers
	 */
	public List getServers()
	{
		return serverList;
	}
	
	/**
	 * Returns deleted servers.
	 * @return List that contains deleted servers
	 */
	public List getDeletedServers()
	{
		return deletedServerList;
	}
	
	/**
	 * Returns download time.
	 * @return Download time
	 */
	public long getDownloadTime()
	{
		return downloadTime;
	}

	/**
	 * Send service data.
	 * @return Return code
	 */
	protected int sendServiceData() 
	{
		trace.jstart("sendServiceData()", "sendServiceData()");
		try
		{
			trace.jtrace("sendServiceData()", "Sending Download Topology request");
			// The only request data is the download time set through setDownloadTime.
			putLine(downloadTime);
			trace.jstop("sendServiceData()", "sendServiceData()");
			return 0;
		}
		catch(Exception e)
		{
			// log and return
			trace.error(e);
			return 2;
		}
	}

	/**
	 * Receive service data.
	 * @return Return code
	 */
	protected int receiveServiceData() 
	{
		trace.jstart("receiveServiceData()", "receiveServiceData()");
		int errorCode = 0;
		
		try
		{
			String buffer;
			
			buffer = getLine();
			// The reply starts with a new download time that overwrites the one sent; a null or
			// non-numeric line throws and yields 2 before the return code is checked.
			downloadTime = Long.parseLong(buffer);
			if(getLocalScpReturnCode() != 0)
				return getLocalScpReturnCode();

			// errorCode starts at 0, so divisions are always read. Each later table is read only
			// while every earlier stage returned 0, since the tables come off the stream in this
			// order.
			if (errorCode == 0)
				errorCode = fetchDivisions();

			if (errorCode == 0)
				errorCode = fetchDeletedDivisions();

			if (errorCode == 0)
				errorCode = fetchServers();

			if (errorCode == 0)
				errorCode = fetchDeletedServers();
			
			trace.jstop("receiveServiceData()", "receiveServiceData()");
			
			return errorCode;
		}
		catch(Exception e)
		{
			trace.error(e);
			return 2;
		}
	}
}
