/*
 * Report entity for one hardware node, possibly as of a historical point. load reads the tag,
 * name, platform, capacity and location from a Node business object, counts linked agents through
 * AgentHome, and hands the object to the root result's query to fill the rest. load itself never
 * assigns processorChange, initialCapacity or minCapacity. Display getters scale capacities with
 * capacity type 2, the default comparator orders nodes by tag, and accept dispatches to the
 * visitor's visit(NodeData), which IPLAXmlEntityExporter implements.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.report.EntityVisitor;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.List;

public class NodeData extends EntityHistoricalData
{
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
	static Class nodeDataClass;
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(nodeDataClass == null ? (nodeDataClass = classForName("com.ibm.it.rome.slm.admin.report.NodeData")) : nodeDataClass);

	private String tag = null;
	private String name = null;
	private String hwPlatform = null;
	private int capacity = 0;
	private String location = null;
	private int linkedAgent = 0;
	/**
	 * Holds ProcessorChange items; it stays null until setProcessorChange is called.
	 */
	private List processorChange = null;
	private int initialCapacity = 0;
	private int minCapacity = 0;
	
	/**
	 * Creates a new <code>NodeData</code> instance.
	 * 
	 * @param    nodeExtId           the node id
	 * 
	 */
	public NodeData(long nodeExtId)
	{
		super(nodeExtId);
	}
	
	/**
	 * Creates a new <code>NodeData</code> instance.
	 * 
	 * 
	 */
	public NodeData() 
	{
		super();
	}
	
	public String getTag() 
	{
		return tag;
	}
	
	public String getName() 
	{
		return name;
	}
	
	public String getHwPlatform() 
	{
		return hwPlatform;
	}
	
	public int getCapacity() 
	{
		return capacity;
	}
	
	public String getLocation() 
	{
		return location;
	}

  	public int getLinkedAgent()
  	{
		return linkedAgent;
	}
  	
	public List getProcessorChange() 
	{
		return processorChange;
	}

	/**
	 * Return the capacity value to show
	 */
	public int getCapacityToShow()
	{
		// capacity type 2 is the processor capacity type
		return this.capacity / CapacityType.getFactorRatioToShow(2);	
	}
	
	/**
	 * Return the initialCapacity value rounded to Int
	 */
	public int getInitialCapacityToShow()
	{
		// Unlike getCapacityToShow, this rounds the float result to the nearest int, so a scaled
		// 3.5 becomes 4 rather than being truncated to 3.
		return Math.round(CapacityType.getQuantityToShow(2, this.initialCapacity));
	}
	
	/**
	 * Return the minCapacity value rounded to Int
	 */
	public int getMinCapacityToShow()
	{
		return Math.round(CapacityType.getQuantityToShow(2, this.minCapacity));
	}

	/**
	 * @return true if the node tag is an "unassigned" node tag
	 */
	public boolean isNodeTagUnassigned()
	{
		// A null tag counts as assigned here; only tags starting with "TLM_" are treated as
		// unassigned.
		if (this.tag != null && this.tag.startsWith("TLM_"))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the raw, unscaled value and is visible only inside this package.
	 */
	int getInitialCapacity() 
	{
		return initialCapacity;
	}
	
	public void setTag(String tag) 
	{
		this.tag = tag;
	 }
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public void setHwPlatform(String hwPlatform) 
	{
		this.hwPlatform = hwPlatform;
	}
	
	public void setCapacity(int capacity) 
	{
		this.capacity = capacity;
	}
	
	public void setLocation(String location) 
	{
		this.location = location;
	}
	
	public void setLinkedAgent(int linkedAgent) 
	{
		this.linkedAgent = linkedAgent;
	}
	
	public void setProcessorChange(List pc) 
	{
		this.processorChange = pc;
	}
	
	public void setInitialCapacity(int initialCapacity) 
	{
		this.initialCapacity = initialCapacity;
	}
	
	public void setMinCapacity(int minCapacity) 
	{
		this.minCapacity = minCapacity;
	}

	/**
	 * Load node data in the object
	 * 
	 * @throws SlmException
	 */
	public void load() throws SlmException 
	{
		trace.debug("Loading node data");
		if (!isLoaded) 
		{
      Node node = new Node();
      if (historicalData == null)
      {
        node.load(id);
      }
      else
      {
        // For historical reports, the node is loaded at the time that NodeHome.getFirstValidTime
        // returns for this id and historical point, not at historicalData directly.
        node.load(id, new NodeHome().getFirstValidTime(id, historicalData));
      }
      this.tag = node.getTag();
      this.name = node.getName();
      this.hwPlatform = node.getPlatform();
      this.capacity = node.getCapacity();
      this.location = node.getLocation();
      // This stores a count of agents for this node id, not an agent id.
      this.linkedAgent = new AgentHome().countByNode(id);
			containerResult.getRoot().getQuery().fillEntity(this);
		}
		// isLoaded is set even when the node was already loaded, so only the first call reads
		// data.
		isLoaded = true;
		trace.debug("Node data loaded");
	}

	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[ id=").append(this.id).append(", ");
		sb.append("name=").append(this.name).append(", ");
		sb.append("tag=").append(this.tag).append(", ");
		sb.append("hwPlatform=").append(this.hwPlatform).append(", ");
		sb.append("capacity=").append(this.capacity).append(", ");
		sb.append("location=").append(this.location).append(", ");
		sb.append("linkedAgent=").append(this.linkedAgent).append(", ");
		sb.append("minCapacity=").append(this.minCapacity).append(", ");
		sb.append("initialCapacity=").append(this.initialCapacity).append(", ");
		sb.append("processorChange=").append(this.processorChange);
		sb.append("]");

		return sb.toString();
	}

	public Comparator getDefaultComparator() 
	{
		// Returns the same shared instance as getComparatorByTag.
		return COMPARATOR_BY_TAG;
	}

	public static Comparator getComparatorByTag() 
	{
		return COMPARATOR_BY_TAG;
	}
	
	/** Comparator */
	private static final Comparator COMPARATOR_BY_TAG = new ComparatorByTag();
	private static class ComparatorByTag implements Comparator 
	{
		public ComparatorByTag() 
		{
		}

		public int compare(Object o1, Object o2) 
		{
			NodeData d1 = (NodeData) o1;
			NodeData d2 = (NodeData) o2;
			// Both tags must be non-null, because compareTo on a null tag throws
			// NullPointerException. String.compareTo orders by UTF-16 code unit, so "B" sorts
			// before "a".
			return d1.getTag().compareTo(d2.getTag());
		}
	}

	/**
     * <i>Visitor Pattern</i> method, used here to implement the Reporting entities visitors 
     * 
     */
	public void accept(EntityVisitor visitor) throws SlmException 
	{
		// Calling visit(this) picks the visitor's NodeData overload at compile time, which is what
		// routes a node to IPLAXmlEntityExporter.visit(NodeData).
		visitor.visit(this);
	}

	static Class classForName(String className) 
	{
		try 
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
