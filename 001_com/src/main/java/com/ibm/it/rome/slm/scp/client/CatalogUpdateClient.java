/*
 * Downloads the software catalog from the server's UpdateCatalog service and turns its
 * pipe-delimited tables into Vendor, Component and Module objects. setDownloadTime writes the
 * agent's last catalog version as the request body. performRequest then closes the request, reads
 * a download timestamp and parses the vendors, components and modules tables in that fixed order
 * before checking the closing reply line. Each step runs only while the shared systemError is
 * still 0, so the first failure stops all later parsing. The lists keep any rows added before that
 * failure, and the getters read the results back.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.Vendor;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/*
  ClientSkeleton implementation for the "UpdateCatalog" service. This client is responsible for accessing
  to UpdateCatalog service exposed on the SCP server.
*/

public class CatalogUpdateClient extends ClientSkeleton
{
	private static final String service="UpdateCatalog";
	private static final String serviceVersion="1.0";
	
	/**
	 * These lists are filled during performRequest, and the getters return them directly.
	 */
	private List vendorsList=new ArrayList();
	private List componentsList=new ArrayList();
	private List modulesList=new ArrayList();
	/**
	 * Set from the first reply line; it stays 0 if the request fails before that line is read.
	 */
	private long downloadTime;

	
	public CatalogUpdateClient()
	{
		super(service,serviceVersion);
		systemError=start();
	}
	
	private int fetchComponents()
	{
		String table="components";
		int numberOf=0;
		try
		{
			if(responseAcquired() && systemError==0)
			{
				trace.trace("fetching Components");
				// A table opens with a marker line, for which getLine returns null; isStartTable
				// then confirms the marker names this table. Any other first line fails the step
				// with code 3.
				if(getLine()==null && isStartTable(table))
				{
					String readString=null;
					StringTokenizer tokens;
					systemError=0;
					// Rows are read until the next null marker line; a bad row sets systemError,
					// which also ends the loop.
					while(((readString=getLine())!=null) && systemError==0)
					{
						tokens = new StringTokenizer(readString,"|");
						// A component row needs exactly seven fields, e.g.
						// "12|Editor|2.0|Linux|Tools|Text|5" gives ID 12 and vendor ID 5.
						// StringTokenizer skips empty fields, so a row with an empty field counts
						// fewer tokens and is rejected with code 3.
						if(tokens.countTokens()==7)
						{
							numberOf++;
							Component newComponent=new Component(Long.parseLong(tokens.nextToken()));
							newComponent.setName(tokens.nextToken());
							newComponent.setVersion(tokens.nextToken());
							newComponent.setOsName(tokens.nextToken());
							newComponent.setCategory(tokens.nextToken());
							newComponent.setDescription(tokens.nextToken());
							newComponent.setVendorID(Long.parseLong(tokens.nextToken()));
							if(!componentsList.add(newComponent))
							{
								systemError=2;
								trace.debug("Failure adding component to components list");
							}
						}
						else
						{
							systemError=3;
							trace.debug("Wrong Data fetching Component");
						}					
					}
					// The marker that ended the loop must be this table's end tag; otherwise the
					// table is treated as truncated.
					if(readString==null && !isEndTable(table))
					{
						//component table ended without proper tag
						systemError=3;
					}	
				}
				else
				{
					systemError=3;
					trace.debug("Wrong Data fetching Component");
				}
				
				trace.trace("Fetched {0} Component ", numberOf);
				
			}
			else
			{
				trace.debug("cannot fetch Components. No response acquired or acquired with errors");
			}
		}
		catch(Exception e)
		{
			systemError=2;
			trace.error(e);
		}
		
		return systemError;
	}
	
	private int fetchModules()
	{
		String table="modules";
		int numberOf=0;
		try
		{
			if(responseAcquired() && systemError==0)
			{
				trace.trace("fetching Modules");
				if(getLine()==null && isStartTable(table))
				{
					String readString=null;
					StringTokenizer tokens;
					systemError=0;
					while(((readString=getLine())!=null) && systemError==0)
					{
						tokens = new StringTokenizer(readString,"|");
						// A module row has six fields, and the last one is a list of component IDs
						// that fetchLongList parses and links to the module.
						if(tokens.countTokens()==6)
						{
							numberOf++;
							Module newModule=new Module(Long.parseLong(tokens.nextToken()));
							newModule.setName(tokens.nextToken());
							newModule.setSize(Long.parseLong(tokens.nextToken()));
							newModule.setOsName(tokens.nextToken());
							newModule.setChecksum(Long.parseLong(tokens.nextToken()));
							newModule.linkAllComponents(fetchLongList(tokens.nextToken()));
							
							if(!modulesList.add(newModule))
							{
								systemError=2;
								trace.debug("Failure adding component to module list");
							}
						}
						else
						{
							systemError=3;
							trace.debug("Wrong Data fetching module");
						}					
					}
					if(readString==null && !isEndTable(table))
					{
						//modules table ended without proper tag
						systemError=3;
					}
				}					
				else
				{
					trace.debug("Wrong Data fetching Module");
					systemError=3;
				}
				trace.trace("Fetched {0} Module ", numberOf);
				
			}
			else
			{
				trace.debug("cannot fetch module. No response acquired or acquired with errors");
			}
		}
		catch(Exception e)
		{
			systemError=2;
			trace.error(e);
		}
		
		return systemError;
	}

	private int fetchVendors()
	{
		String table="vendors";
		int numberOf=0;
		try
		{
			if(responseAcquired() && systemError==0)
			{
				trace.trace("fetching Vendors");
				String readString=null;
				if((readString=getLine())==null && isStartTable(table))
				{
					StringTokenizer tokens;
					systemError=0;
					while(((readString=getLine())!=null) && systemError==0)
					{
						tokens = new StringTokenizer(readString,"|");
						// A vendor row is exactly ID and name, e.g. "5|SomeVendor".
						if(tokens.countTokens()==2)
						{
							numberOf++;
							Vendor newVendor=new Vendor(Long.parseLong(tokens.nextToken()));
							newVendor.setName(tokens.nextToken());
							if(!vendorsList.add(newVendor))
							{
								systemError=2;
								trace.debug("Failure adding vendor to vendor list");
							}
						}
						else
						{
							systemError=3;
							trace.debug("Wrong Data fetching Vendor");
						}					
					}
					if(readString==null && !isEndTable(table))
					{
						//vendor table ended without proper tag
						systemError=3;
					}
				}					
				else
				{
					systemError=3;
					trace.debug("Wrong Data fetching vendors");
				}
				trace.trace("Fetched {0} Vendors ", numberOf);
			}
			else
			{
				trace.debug("cannot fetch Vendors. No response acquired or acquired with errors");
			}
		}
		catch(Exception e)
		{
			systemError=2;
			trace.error(e);
		}
		return systemError;	
	}
	
	public List getComponents()
	{
		return componentsList;
	}
	
	public long getDownloadTime()
	{
		return downloadTime;
	}
	
	public List getModules()
	{
		return modulesList;
	}
	
	public String getServiceVersion()
	{
		return serviceVersion; 
	}
	
	public List getVendors()
	{
		return vendorsList;
	}
	
	//final phase sending the request to the server
	protected boolean performRequest(boolean fileNeeded)
	{	
		try
		{
			trace.trace("Sending Download Catalog request");

			systemError=closeRequestContent(fileNeeded);
		
			// The timestamp line comes before the tables; a non-numeric value throws here and is
			// turned into code 2 by the catch below.
			if(systemError==0)
				downloadTime=Long.parseLong(getLine());
			
			if(systemError==0)
				systemError=fetchVendors();
			
			if(systemError==0)
				systemError=fetchComponents();
			
			if(systemError==0)
				systemError=fetchModules();
			
			if(systemError==0)
			{
				// After the modules end marker, one more line carries the response status that
				// isWellEndedResponse checks.
				getLine();
				if(!isWellEndedResponse())
				{
					systemError=3;
					trace.debug("Wrong response error codes: value {0}", getLastString());
				}
				else
					trace.trace("Download Catalog Request Successfull");
			}
		}
		catch(Exception e)
		{
			systemError=2;
			trace.error(e);
		}
		
		return (systemError==0)?true:false;
	}
	
	public int setDownloadTime(long agentLastCatalogVersion)
	{
		try
		{
			// Errors here are returned as codes (0 or 2) and do not touch systemError.
			putLine(agentLastCatalogVersion);
			return 0;
		}
		catch(Exception e)
		{
			trace.error(e);
			return 2;
		}

	}
}
