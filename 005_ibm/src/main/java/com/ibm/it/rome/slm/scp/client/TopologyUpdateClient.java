/*
 * Downloads the topology from the DownloadTopology service. sendServiceData sends the last
 * download time, and receiveServiceData reads back a new time followed by six tables in a fixed
 * order: nodes, deleted nodes, divisions, deleted divisions, servers and deleted servers. Each
 * table is parsed by its own fetch method into a list exposed by a getter. Every fetch checks the
 * start marker, parses rows, checks the local SCP return code and then the end marker, returning
 * 0, 2 on an exception, 3 on malformed data, or the SCP code.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.Node;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/** Client for Topology Update Service. It downloads the lists of Nodes, Servers
 *  and Divisions, along with the deleted ones.
 */

public class TopologyUpdateClient extends ClientSkeleton {

	/**
	 * Set by the caller before sending and overwritten with the server's value once
	 * receiveServiceData reads it.
	 */
	private long downloadTime;
	/**
	 * The lists are created once and only appended to, so a second exchange on the same instance
	 * adds to the earlier results.
	 */
	private List divisionList = new LinkedList();
	private List nodeList = new LinkedList();
	private List serverList = new LinkedList();
	private List deletedDivisionList = new LinkedList();
	private List deletedNodeList = new LinkedList();
	private List deletedServerList = new LinkedList();

	public TopologyUpdateClient () {
		super ("DownloadTopology");
	}
   /**
    * Fills divisionList from the divisions table, turning each row into a Division with its linked
    * servers.
    */
   private int fetchDivisions() {
	  trace.entry ("fetchDivisions()");
	  String mark="divisions";
	  int count=0;
	  try {
		  String line=null;
		  Division divisionBean=null;

		  trace.trace("fetching Divisions");
		  line=getLine();
		  // Rows are read only when the first getLine returns null and isStartTable(mark) returns
		  // true; anything else returns 3.
		  if (line!=null || !isStartTable(mark)) {
			  trace.debug ("Wrong Data fetching divisions: no start table");
			  return 3;
		  }
		  ScpIterator it=null;
		  while ((it=getComplexLine())!=null) {
			 // A division row must have exactly 8 tokens: ID, name, description, inventory start
			 // date, rate type, rate value, security level and linked servers.
			 if(it.size()!=8) {
					trace.debug ("Wrong Data fetching Divisions: wrong number of tokens {0}", it.size());
					return 3;
			 }
			 count++;
			 divisionBean = new Division(Long.parseLong(it.next()));
			 divisionBean.setName(it.next()); 
			 divisionBean.setDescription(it.next());
             // Numeric fields that fail to parse throw, and the method returns 2 rather than 3.
             long l = Long.parseLong(it.next());
             trace.data("invStartdate time millis= {0}",l);
			 divisionBean.setInvStartDate(l);
			 divisionBean.setInvRateType(Integer.parseInt(it.next()));
			 divisionBean.setInvRateValue(Integer.parseInt(it.next())); 
			 divisionBean.setSecurityLevel(Integer.parseInt(it.next()));
			 // space separated list of linked server IDs, or "none"
			 String tmpStr = it.next();
			 // The check ignores case, so NONE also means no links; for a value such as 12 40,
			 // linkServer is called with 12 and then 40.
			 if (!tmpStr.equalsIgnoreCase("none")) {
			     StringTokenizer st=new StringTokenizer(tmpStr, " ");
			     while (st.hasMoreTokens()) {
			    	 divisionBean.linkServer(Long.parseLong(st.nextToken()));
			     }
			 }
			 divisionList.add (divisionBean);
		  }
		  // A non-zero local SCP return code after the rows is returned before the end marker is
		  // checked.
		  if (getLocalScpReturnCode()!=0) {
			  return getLocalScpReturnCode();
		  }

		  if (!isEndTable(mark)) {
			  trace.debug ("Wrong Data fetching Divisions: no end table");
			  return 3;
		  }
		  trace.trace ("Fetched {0} Divisions ", count);
		  trace.exit ("fetchDivisions()");
		  return 0;
	  } catch (Exception ex) {
		  trace.error (ex);
		  return 2;
	  }
   }

   private int fetchDeletedDivisions() {
		trace.entry ("fetchDeletedDivisions()");
		String mark="deletedDivisions";
		int count=0;
		try {
			String line=null;

			trace.trace("Fetching Deleted Divisions");
			line=getLine();
			if (line!=null || !isStartTable(mark)) {
                trace.debug ("Wrong Data fetching deleted divisions: no start table");
				return 3;
			}
			// Each line holds one deleted division ID parsed into a Long; unlike the division
			// rows, these are plain lines, not complex lines.
			while ((line=getLine())!=null) {
                trace.data("Received data ={0}", line);
				count++;
				deletedDivisionList.add (new Long (line));
			}
			if (getLocalScpReturnCode()!=0) {
				return getLocalScpReturnCode();
			}

			if (!isEndTable(mark)) {
				trace.debug ("Wrong Data fetching deleted divisions: no end table");
				return 3;
			}
			trace.trace ("Fetched {0} Deleted Divisions ", count);
			trace.exit ("fetchDeletedDivisions()");
			return 0;
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}
	}

   private int fetchNodes() {
		trace.entry ("fetchNodes()");
		String mark="nodes";
		int count=0;
		try {
			String line=null;
			Node nodeBean=null;

			trace.trace("fetching Nodes");
			line=getLine();
			if (line!=null || !isStartTable(mark)) {
				trace.debug ("Wrong Data fetching nodes: no start table");
				return 3;
			}
			ScpIterator it=null;
			while ((it=getComplexLine())!=null) {
               trace.data("node tokens = {0}",it.size());
				// Node rows need exactly 4 tokens (ID, name, platform and tag); any other count
				// returns 3 and leaves the nodes already added in nodeList.
				if(it.size()!=4) {
					trace.debug ("Wrong Data fetching nodes: wrong numer of tokens {0}", it.size());
					return 3;
				}
				count++;
				nodeBean = new Node(Long.parseLong(it.next())) ;
				nodeBean.setName(it.next());
				nodeBean.setPlatform(it.next());
				nodeBean.setTag(it.next());
				nodeList.add (nodeBean);
			}
			if (getLocalScpReturnCode()!=0) {
				return getLocalScpReturnCode();
			}

			if (!isEndTable(mark)) {
				trace.debug ("Wrong Data fetching nodes: no end table");
				return 3;
			}
			trace.trace ("Fetched {0} Nodes ",count );
			trace.exit ("fetchNodes()");
			return 0;

		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}
	}

	private int fetchDeletedNodes() {
		trace.entry ("fetchDeletedNodes()");
		String mark="deletedNodes";
		int count=0;
		try {
			String line=null;

			trace.trace("Fetching Deleted Nodes");
			line=getLine();
			if (line!=null || !isStartTable(mark)) {
				trace.debug ("Wrong Data fetching deleted nodes: no start table");
				return 3;
			}
			// Deleted node IDs arrive one per plain line and are stored as Long values.
			while ((line=getLine())!=null) {
                trace.data("Received data ={0}", line);
				count++;
				deletedNodeList.add (new Long (line));
			}
			if (getLocalScpReturnCode()!=0) {
				return getLocalScpReturnCode();
			}

			if (!isEndTable(mark)) {
				trace.debug ("Wrong Data fetching deleted nodes: no end table");
				return 3;
			}
			trace.trace ("Fetched {0} Deleted Nodes ", count);
			trace.exit ("fetchDeletedNodes()");
			return 0;
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}
	}

   private int fetchServers() {
	  trace.entry ("fetchServers()");
	  String mark="servers";
	  int count=0;
	  try {
		  String line=null;
		  Server serverBean=null;

		  trace.trace("fetching Servers");
		  line=getLine();
		  if (line!=null || !isStartTable(mark)) {
			  trace.debug ("Wrong Data fetching servers: no start table");
			  return 3;
		  }
		  ScpIterator it=null;
		  while ((it=getComplexLine())!=null) {
			 // Server rows need exactly 5 tokens: ID, name, address, port and SSL port, with both
			 // ports parsed as ints.
			 if(it.size()!=5) {
					trace.debug ("Wrong Data fetching servers: wrong number of tokens {0}", it.size());
					return 3;
			 }
			 count++;
			 serverBean = new Server(Long.parseLong(it.next()));
			 serverBean.setName (it.next());
			 serverBean.setAddress (it.next());
			 serverBean.setPort (Integer.parseInt(it.next()));
			 serverBean.setSSLPort (Integer.parseInt(it.next()));
			 serverList.add (serverBean);
		  }
		  if (getLocalScpReturnCode()!=0) {
			  return getLocalScpReturnCode();
		  }

		  if (!isEndTable(mark)) {
			  trace.debug ("Wrong Data fetching servers: no end table");
			  return 3;
		  }
			trace.trace ("Fetched {0} Servers", count);
		  trace.exit ("fetchServers()");
		  return 0;
	  } catch (Exception ex) {
		  trace.error (ex);
		  return 2;
	  }

   }
   private int fetchDeletedServers() {
	  trace.entry ("fetchDeletedServers()");
	  String mark="deletedServers";
	  int count=0;
	  try {
		  String line=null;

		  trace.trace("Fetching Deleted Servers");
		  line=getLine();
		  if (line!=null || !isStartTable(mark)) {
			  trace.debug ("Wrong Data fetching deleted servers: no start table");
			  return 3;
		  }
		  // Deleted server IDs arrive one per plain line; a non-numeric line throws and yields 2.
		  while ((line=getLine())!=null) {
                trace.data("Received data ={0}", line);
			count++;
			deletedServerList.add (new Long (line));
		  }
		  if (getLocalScpReturnCode()!=0) {
			  return getLocalScpReturnCode();
		  }

		  if (!isEndTable(mark)) {
			  trace.debug ("Wrong Data fetching deleted servers: no end table");
			  return 3;
		  }
		   trace.trace ("Fetched {0} Deleted Servers ", count);
		  trace.exit ("fetchDeletedServers()");
		  return 0;
	  } catch (Exception ex) {
		  trace.error (ex);
		  return 2;
	  }

   }

	public void setDownloadTime (long time) {
		downloadTime=time;
	}
	/**
	 * The getters return the lists themselves, as filled by receiveServiceData, not copies.
	 */
	public List getDivisions () {
		return divisionList;
	}

	public List getDeletedDivisions () {
		return deletedDivisionList;
	}

	public List getNodes () {
		return nodeList;
	}

	public List getDeletedNodes () {
		return deletedNodeList;
	}

	public List getServers () {
		return serverList;
	}

	public List getDeletedServers () {
		return deletedServerList;
	}

	public long getDownloadTime () {
		return downloadTime;
	}

	/**
	 * The request is only the download time set by setDownloadTime, written as one line.
	 */
	protected int sendServiceData() {
		trace.entry ("sendServiceData()");
		try {
			trace.trace("Sending Download Topology request");
			putLine (downloadTime);
			trace.exit ("sendServiceData()");
			return 0;
		} catch (Exception ex) {
			trace.error (ex);
			return 2;
		}
	}

	protected int receiveServiceData() {
	   trace.entry ("receiveServiceData()");

	   int returnCode=0;
	   try {
			// The first reply line is the new download time, replacing the one just sent.
			downloadTime=Long.parseLong(getLine());
			if (getLocalScpReturnCode()!=0) {
				return getLocalScpReturnCode();
			}
		   // tables are read in order, stopping at the first failure
		   if (returnCode==0) returnCode = fetchNodes();
		   // The nodes fetch runs first; after a failure the later lists stay untouched and that
		   // fetch's code becomes the result.
		   if (returnCode==0) returnCode = fetchDeletedNodes();
		   if (returnCode==0) returnCode = fetchDivisions();
		   if (returnCode==0) returnCode = fetchDeletedDivisions();
		   if (returnCode==0) returnCode = fetchServers();
		   if (returnCode==0) returnCode = fetchDeletedServers();
		   trace.exit ("receiveServiceData()");
		   return returnCode;
	   } catch (Exception ex) {
		   trace.error (ex);
		   return 2;
	   }
   }
}
