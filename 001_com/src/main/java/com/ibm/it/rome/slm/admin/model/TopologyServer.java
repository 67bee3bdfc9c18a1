package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Fragmentable;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * Wraps a Server for the topology view, together with the host name, division and node tag of the
 * agents loaded with it.
 */
public class TopologyServer extends UpdatableModelObject implements Fragmentable 
{
	public static final String OBJECT_TYPE = "Server" ;

	private Server server;	
	
	// Used when loading agents
	private String[] agentNames;
	private String[] agentDivisions;
	private String[] agentNodes;
	
	// To speed up working on trees
	private int agentsNumber;
	
	private boolean isClone;
	

public TopologyServer() 
 {
server = null;
agentNames = null;
agentDivisions = null;
agentNodes = null;
agentsNumber = 0;
isClone = false;

server = new Server();
tracer = new TraceHandler.TraceFeeder(getClass());	
 }

/**
 * @param server
 */
public TopologyServer(Server server) 
 {
this.server = server;
tracer = new TraceHandler.TraceFeeder(getClass());	
 }

/**
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void delete() throws SlmException 
 {
server.delete();
 }

/**
 * @return java.lang.String
 */
public String getAddress() 
 {
  return ModelObject.getValue(server.getAddress());
 }

/**
 * @return java.lang.String[]
 */
public String[] getAgentDivisions() 
 {
  return agentDivisions;
 }

/**
 * @return java.lang.String[]
 */
public String[] getAgentNames() 
 {
  return agentNames;
 }

/**
 * @return java.lang.String[]
 */
public String[] getAgentNodes() 
 {
  return agentNodes;
 }

/**
 * @return int
 */
public int getAgentsListLength() 
 {
  // The three agent arrays are filled together by load, so this is their shared length; the
  // minimum keeps indexing safe should they differ.
  return Math.min(Math.min(agentNames.length, agentDivisions.length), agentNodes.length);
}

/**
 * @return int
 */
public int getAgentsNumber() 
 {
return agentsNumber;
 }

/**
 * @return java.lang.String
 */
public static String getClassName() 
 {
	return TopologyServer.class.getName();
 }

/**
 * @return java.util.Date
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public Date getLastServiceTime() throws SlmException
 {
// A server that is not plugged reports no last service time, so callers must handle null.
if(server.isPlugged())
	return server.getLastServiceDate();
else
	return null;
 }

/**
 * @return java.lang.String
 */
public String getName() 
 {
  return ModelObject.getValue(server.getName());
 }

/**
 * @return java.lang.Object
 */
public Object getOid() 
 {
  return new Long(server.getOid());
 }

/**
 * @return java.lang.String
 */
public String getPassword() 
 {
  return ModelObject.getValue(server.getPassword());
 }

/**
 * @return java.lang.String
 */
public String getPortNumber() 
 {
  // A port of 0 is shown as "-" rather than as a number.
  return server.getPortNumber()==0?"-":String.valueOf(server.getPortNumber());
 }

/**
 * @return boolean
 */
public boolean isClone() 
 {
  return isClone;
 }

/**
 * @return boolean
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public boolean isPlugged() throws SlmException
 {
	return server.isPlugged();
 }

/**
 * Loads the object with the id it was given.
 */
public void load() throws SlmException
{
	load(new long[] { ((Long) getId()).longValue() });
}

/**
 * @param oids
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void load(long[] oids) throws SlmException
 {
// The array layout is server oid first, then agent oids, so an array of length n yields n-1
// agents. For example, {7, 21, 22} loads server 7 with two agents.
agentNames = new String[oids.length-1];
agentDivisions = new String[oids.length-1];
agentNodes = new String[oids.length-1];

try {
	// Error 2002 means the server no longer exists: the object is flagged as removed and the agent
	// arrays stay unfilled. Any other error propagates.
	server.load(oids[0]);
	}
catch(SlmException e) {
	// The referenced server has been removed
	if("CODDB2002E".equals(e.getErrorCode()))
		{
		isRemoved = true;
		return;
		}

	else
		throw e;
	}

Agent agent = new Agent();
Division division = new Division();
Node node= new Node();
Long nodeOid;

// One Agent, Division and Node instance is reused and reloaded on each pass; index i-1 maps agent
// oid i to its slot in the arrays.
for(int i=1; i<oids.length; i++) {
	agent.load(oids[i]);
	agentNames[i-1] = ModelObject.getValue(agent.getHostname());
	division.load(agent.getDivisionOid());
	agentDivisions[i-1] = ModelObject.getValue(division.getName());
	nodeOid = agent.getNodeOid();
	// An agent without a node gets "-" as its node tag.
	if(nodeOid != null)
		{
		node.load(nodeOid);
		agentNodes[i-1] = ModelObject.getValue(node.getTag());
		}
	else
		{
		agentNodes[i-1] = "-";
		}
	}
	agent = null;
	division = null;
	node = null;
 }

/**
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void save() throws SlmException 
 {
server.save();
 }

/**
 * @param s
 * @throws com.ibm.it.rome.common.CmnException
 */
public void setAddress(String s) throws CmnException 
 {
// Faccio la set solo se la stringa in input non Ž null altrimenti alzo un'eccezione
  if (ModelObject.isToSet(s))
		server.setAddress(s);
  else
	{
		Object[] params = {"Address"};
		throw new CmnException("CODWI7902E", null, params);
	}
 }

/**
 * @param i
 */
public void setAgentsNumber(int i) 
 {
  agentsNumber = i;
 }

/**
 * @param b
 */
public void setClone(boolean b) 
 {
  isClone = b;
 }

/**
 * @param s
 * @throws com.ibm.it.rome.common.CmnException
 */
public void setName(String s) throws CmnException 
 {
// Faccio la set solo se la stringa in input non Ž null altrimenti alzo un'eccezione
  if (ModelObject.isToSet(s))
		server.setName(s);
  else
		{
		Object[] params = {"Name"};
		throw new CmnException("CODWI7902E", null, params);
		}
 }

/**
 * @param s
 * @throws com.ibm.it.rome.common.CmnException
 */
public void setPassword(String s) throws CmnException 
 {
//Faccio la set solo se la stringa in input non Ž null altrimenti alzo un'eccezione
  if (ModelObject.isToSet(s))
  	server.setPassword(s);
  else
	{
		Object[] params = {"Password"};
		throw new CmnException("CODWI7902E", null, params);
	}
 }

/**
 * @param s
 * @throws com.ibm.it.rome.common.CmnException
 */
public void setPortNumber(String s) throws CmnException 
 {
  int i;
  
  try	{
  	// Any text that does not parse as an int, including null, is reported as error 9902 naming
  	// PortNumber.
  	i = Integer.valueOf(s).intValue();
	}
  catch(RuntimeException ee) {
	Object[] params = {"PortNumber"};	
	throw new CmnException("CODWI7902E", null, params);	
	}
  server.setPortNumber(i);
 }
}
