/*
 * Stores the virtual-machine layer chains that agents report into adm.vm, and records in
 * adm.agt_vm_rel which VM each agent runs in now. process first checks every VMInfo and resolves
 * its top layer to a node id, by hash or else by node name, in which case the layer hashes are
 * rebuilt first. It then walks each chain and inserts only the layers whose hash is not yet stored
 * for that node, linking each one to the layer above it. Finally it moves the agent's open
 * session, the row whose end_time is the maximum timestamp, to the deepest layer. updateVmHash
 * separately rebuilds the stored hashes of a node's layers from a node part and their parent
 * links, and every statement runs on the connection of the Transaction passed to the constructor.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.VMInfo;
import com.ibm.it.rome.slm.admin.blservices.VMInfo.VMLayer;
import com.ibm.it.rome.slm.admin.blservices.VMInfo.VMLayer21;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.VMType;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VMHandler
{
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( VMHandler.class );
    
    private static final String SQL_LOAD_ALL_BY_NODE_ID =
        "SELECT id, layer_name, layer_hash, type FROM adm.vm" + 
        " WHERE node_id = ?";
    /**
     * Returns every session row of the agent, open and closed; updateFirstLevelLayerSession tells
     * them apart by end_time.
     */
    private static final String SQL_LOAD_VMID_BY_AGENT_ID =
        "SELECT vm_id, end_time FROM adm.agt_vm_rel" +
        " WHERE agent_id = ?";
    private static final String SQL_LOAD_FOR_UPDATE_BY_NODE_ID=
        "SELECT id, vm_parent_id, layer_name, type FROM adm.vm" + 
        " WHERE node_id = ?";    
    private static final String SQL_INSERT =
        "INSERT INTO adm.vm" + 
        " (id, layer_name, layer_hash, node_id, vm_parent_id, type, depth) VALUES (?, ?, ?, ?, ?, ?, ?)";
    private static final String SQL_INSERT_REL =
        "INSERT INTO adm.agt_vm_rel" +
        " (agent_id, vm_id, start_time, end_time) VALUES (?, ?, ?, ?)";
    /**
     * The end_time = ? condition is bound to the maximum timestamp, so only the row that is still
     * open gets closed.
     */
    private static final String SQL_UPDATE_VM_ENDTIME =
        "UPDATE adm.agt_vm_rel" +
        " SET end_time = ? WHERE agent_id = ? AND vm_id = ? AND end_time = ?";
    private static final String VM_UPDATE_HASH ="UPDATE adm.vm SET layer_hash = ? where id = ? ";
    
    private final Transaction transaction;

	public VMHandler(Transaction transaction)
    {
        this.transaction = transaction;
    }    

	/**
	 * metList holds lists of VMInfo. All entries are validated before any insert, so a bad
	 * hierarchy anywhere throws CODDB2001E before any row is written; SQL failures during inserts
	 * are turned into SlmException.
	 */
	public void process( List metList ) throws SlmException 
    {
        checkConsistenceAndHash(metList);
        
        try
        {
            Iterator iter = metList.iterator();            
            while( iter.hasNext() )
            {
                List list = ( List )iter.next();                       
                for( Iterator loopVM = list.iterator(); loopVM.hasNext(); )
                {
                    VMInfo info = ( VMInfo )loopVM.next();
                    trace.jdata( "process", "Adding vm info: " + info );
                    insert( info );                
                }
            }
        }
        catch( SQLException e )
        {
            trace.jlog( "process", "failure processing Vms" );
            throw SqlUtility.sqlToSlmException( e );
        }
        
    }

    private void checkConsistenceAndHash( List metList ) throws SlmException
    {
        for( Iterator iterMetList = metList.iterator(); iterMetList.hasNext();)
        {
            for( Iterator iterVMList = ((List)iterMetList.next()).iterator(); iterVMList.hasNext();)
            {
                VMInfo vmInfo = (VMInfo) iterVMList.next();
                checkConsistenceData(vmInfo);
            }
        }       
    }

    /**
     * Requires layer 0 to be the node itself: its type is 0 and its name equals the node name,
     * otherwise CODDB2001E is thrown. The node id comes from the top layer hash; if no node has
     * that hash, it is looked up by name, preferring the reporting agent, and the incoming hashes
     * are rebuilt from that node's node part.
     */
    private void checkConsistenceData(VMInfo vmInfo) throws SlmException
    {
        String nodeName = vmInfo.getNodeName();
        VMLayer topLayer = (VMLayer) vmInfo.getVMLayer().get(0);
        
        if (topLayer.getType() != 0)
        {
            trace.jlog( "checkConsistenceData", "The Agent has sent a hierarchy with a wrong order" );
            trace.jlog( "checkConsistenceData", vmInfo.toString() );
            throw new SlmException( "CODDB2001E"); 
        }
        
        if (!nodeName.equals(topLayer.getName()))
        {
            trace.jlog( "checkConsistenceData", "The Agent has sent a Node name different from the first layer name" );
            trace.jlog( "checkConsistenceData", vmInfo.toString() );
            throw new SlmException( "CODDB2001E"); 
        }
        
        String topLayerHash = topLayer.getHash();
        
        NodeHome nodeHome = new NodeHome();
        Long nodeId = nodeHome.findByHash(topLayerHash,transaction);        
        
        
        if (nodeId == null)
        {
            nodeId = new Long(nodeHome.findByNamePreferringSameAgent(nodeName,vmInfo.getAgentId(),transaction ));
            Node node = new Node();
            node.load(nodeId.longValue(),transaction);
            // This may replace the VMInfo's layer list with new VMLayer21 objects, so the id is
            // set on a fresh get(0) below rather than on topLayer.
            reCalculateHashForIncomingVm(node.getNodePart(),vmInfo);
            
            
        }
        ((VMLayer) vmInfo.getVMLayer().get(0)).setId(nodeId);
    }
        
    /**
     * Joins the agent's open session, the one whose end_time is the maximum timestamp, to its VM
     * row to get the layer hash.
     */
    private static final String SQL_LOAD_OPEN_LAYER_HASH_BY_AGENT_ID =
        "SELECT v.layer_hash FROM adm.agt_vm_rel r, adm.vm v" +
        " WHERE r.agent_id = ? AND r.end_time = ? AND r.vm_id = v.id";

    /**
     * Returns the layer hash of the VM the agent runs in now (its open session, see
     * updateFirstLevelLayerSession), or null if the agent has no open VM session (it runs
     * on the node itself).
     */
    public String getLayerHashByAgentId(long agentId) throws SQLException
    {
        trace.trace( "getLayerHashByAgentId(long agentId)" );
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = transaction.getConnection().prepareStatement( SQL_LOAD_OPEN_LAYER_HASH_BY_AGENT_ID );
            stmt.setLong( 1, agentId );
            SqlUtility.setGmtTimestamp( stmt, 2, SqlUtility.GMT_MAX_END_TIMESTAMP );
            rs = stmt.executeQuery();
            // Only the first row is read; the hash is trimmed in the same way
            // loadExistentHierarchy trims it, so the two compare equal.
            String hash = rs.next() ? rs.getString( 1 ) : null;
            return ( hash == null ) ? null : hash.trim();
        }
        finally
        {
            SqlUtility.closeResultSet( rs );
            SqlUtility.closeStatement( stmt );
        }
    }

    /**
     * Each VMLayer returned carries only the VM id and the session end time; the list is empty
     * when the agent has no relation rows.
     */
    private List getVMIdByAgentId(long agentId) throws SQLException
    {
        trace.trace( "getVMIdByAgentId(long agentId, Connection conn)" );
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List vmIdList = new ArrayList();
        try
        {
            stmt = transaction.getConnection().prepareStatement( SQL_LOAD_VMID_BY_AGENT_ID );
            stmt.setLong( 1, agentId );    
            rs = stmt.executeQuery();
            while( rs.next() )
            {
                VMLayer l = new VMLayer();
                l.setId(rs.getLong( 1 ));
                l.setEndTime( SqlUtility.getGmtTimestamp( rs, 2 ) );
                vmIdList.add(l);
            }
        }
        finally
        {
            SqlUtility.closeResultSet( rs );
        	SqlUtility.closeStatement( stmt );
        }
        return (vmIdList);
    }
    
    /**
     * Leaves VMid as the agent's only open session. Every other open session is closed at
     * sampleDate, and a new open row is inserted unless one for VMid already exists. Example: open
     * rows for 5 and 7 and VMid 7 means row 5 is closed, row 7 is kept and nothing is inserted.
     */
    private void updateFirstLevelLayerSession(long agentId, long VMid, long sampleDate) 
        throws SQLException
    {
        trace.trace( "updateFirstLevelLayerSession(long agentId, long VMid, long sampleDate, Connection conn)" );
        
        List vmIdList = getVMIdByAgentId(agentId);
        PreparedStatement update = null;
        PreparedStatement insert = null;
        boolean found = false;
        
        try
        {
            insert = transaction.getConnection().prepareStatement( SQL_INSERT_REL );
            update = transaction.getConnection().prepareStatement( SQL_UPDATE_VM_ENDTIME );
            
            for( Iterator it = vmIdList.iterator(); it.hasNext(); )
            {
                VMLayer l = ( VMLayer )it.next();
                long id = l.getId();
                Timestamp endTime = l.getEndTime();

                // Rows already closed have some other end time and match neither branch.
                if( endTime.equals( SqlUtility.GMT_MAX_END_TIMESTAMP ) && id != VMid)
                {
                    SqlUtility.setGmtTimestamp( update, 1, new Timestamp(sampleDate)  );
                    update.setLong( 2, agentId );
                    update.setLong( 3, id );
                    SqlUtility.setGmtTimestamp( update, 4, SqlUtility.GMT_MAX_END_TIMESTAMP );
                    update.executeUpdate();
                    trace.trace( "Old session for VM id: " + id + " closed" );
                }
                else if(endTime.equals( SqlUtility.GMT_MAX_END_TIMESTAMP ) && id == VMid)
                {
                    found = true;
                }
            }
            
            // VMid 0 means the chain held only the node layer, so open sessions are closed but
            // none is opened.
            if( found == false && VMid != 0 )
            {
                SqlUtility.setLong( insert, 1, agentId );
                SqlUtility.setLong( insert, 2, VMid );
                SqlUtility.setGmtTimestamp( insert, 3, new Timestamp( sampleDate ) );
                SqlUtility.setGmtTimestamp( insert, 4, SqlUtility.GMT_MAX_END_TIMESTAMP );
                insert.executeUpdate();
                trace.trace( "New session for VM id: " + VMid + " stored" );
            }
        }
        finally
        {            
            SqlUtility.closeStatement( update );
            SqlUtility.closeStatement( insert );
        }
    }
        
    /**
     * Maps the trimmed hash to a VMLayer for every layer stored under the node; if two rows share
     * a hash, the one read last wins.
     */
    private Map loadExistentHierarchy(long nodeId)
    throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
        Map vmMap = new HashMap();
        
		try
		{
			stmt = transaction.getConnection().prepareStatement( SQL_LOAD_ALL_BY_NODE_ID );            
			SqlUtility.setLong( stmt, 1, nodeId );
			rs = stmt.executeQuery();		
            
			while( rs.next() )
			{
	            // The fourth constructor argument is fixed at 0, since run is not stored in
	            // adm.vm.
	            VMLayer l = new VMLayer( rs.getString( 2 ), rs.getString( 3 ).trim(), rs.getShort( 4 ), (short) 0, rs.getLong( 1 ) ); // run is not stored
	            trace.jdata( "loadExistentHierarchy", "Load VM layer with name: " + l.getName() + " hash: " + l.getHash() );
	            vmMap.put(l.getHash(), l);
			}
		}
		finally
		{
			SqlUtility.closeResultSet( rs );
			SqlUtility.closeStatement( stmt );
		}
        return( vmMap );
	}
    
    /**
     * Stores the layers after the node layer. Depth 1 gets a null parent, and each later layer's
     * parent is the id of the layer just before it, whether that layer was inserted or found.
     * Example: for node, A (stored as 10), B (new), A resolves to 10; B is inserted with parent 10
     * and depth 2, and the session moves to B's new id.
     */
    private void insert(VMInfo vmInfo)
        throws SQLException
	{
		PreparedStatement stmt = null;
		
		try
		{
			stmt = transaction.getConnection().prepareStatement( SQL_INSERT );
            Iterator vmLayLst = vmInfo.getVMLayer().iterator();
            // The first layer is the node layer, whose id checkConsistenceData already set to the
            // node id.
            long nodeId = ((VMLayer) vmLayLst.next()).getId();
            long idLayerLevelN = nodeId;
            // Stays 0 when the chain has only the node layer; updateFirstLevelLayerSession takes
            // that as no VM.
            long vmId = 0;
            long depth = 0;
                    
            depth ++;
            // Loaded once per chain, before any insert, to decide which hashes are already stored.
            Map vmMap = loadExistentHierarchy(nodeId);
            while (vmLayLst.hasNext())
            {                
                VMLayer layer = (VMLayer) vmLayLst.next();
                if (!vmMap.containsKey(layer.getHash()))
                {   
                    trace.jtrace("insert","VM layer with hash " + layer.getHash() + " NOT YET stored");
                    // Takes a new id from OidGenerator for the adm.vm table.
                    vmId = OidGenerator.getInstance().getNextId( "adm.vm" );
                    SqlUtility.setLong(stmt, 1, vmId);
                    SqlUtility.setString(stmt, 2, layer.getName());
                    SqlUtility.setString(stmt, 3, layer.getHash());
                    SqlUtility.setLong(stmt, 4, nodeId);
                    // Layers at depth 1 hang directly under the node and have no VM parent.
                    SqlUtility.setOptLong(stmt, 5, depth == 1 ? null : new Long(idLayerLevelN));
                    SqlUtility.setLong(stmt, 6, layer.getType());
                    SqlUtility.setLong(stmt, 7, depth);                    
                    stmt.executeUpdate();
                    idLayerLevelN = vmId;
                }
                else
                {
                    trace.jtrace("insert","VM layer with hash " + layer.getHash() + " ALREADY stored");
                    vmId = ((VMLayer) vmMap.get(layer.getHash())).getId();
                    idLayerLevelN = vmId;
                }
                depth ++;
            }
            // vmId is the id of the deepest layer, so the agent's session points at the innermost
            // VM it reported.
            updateFirstLevelLayerSession(vmInfo.getAgentId(), vmId, vmInfo.getSampleDate()); 
		}
		finally
		{
			SqlUtility.closeStatement( stmt );
		}
	}

    /**
     * Loads the node's layers keyed by id, sets the node part and a layer part on each, then
     * writes back the hash each VMLayer21 reports.
     */
    public void updateVmHash(Long nodeId, String nodePart) throws SlmException
    {
        try
        {
            Map vmMap = loadExistentHierarchyUpdateMode(nodeId.longValue());
            calculateLayerPart(vmMap, nodePart);
            updateVmsHash(vmMap);            
        }
        catch( SQLException e )
        {
            trace.jlog( "updateVmHash", "Error updating vm hash" );
            throw SqlUtility.sqlToSlmException( e );           
        }
    }

    
    private void calculateLayerPart(Map vmMap, String nodePart)
    {
        for( Iterator mapIterator = vmMap.values().iterator(); mapIterator.hasNext(); )
        {
            VMLayer21 l = ( VMLayer21 )mapIterator.next();
            l.setNodePartName( nodePart );
            l.setLayerPartName( getLayerPart( l, vmMap ) );
        }      
        
    }
    
    /**
     * Builds the layer part by recursing up the parent ids to the top layer, then appending the
     * separator for each type followed by the name on the way down. Example: parent "a" of type t1
     * and child "b" of type t2 give sep(t1)+"a"+sep(t2)+"b" for the child. Every parent id must be
     * present in vmMap.
     */
    private String getLayerPart(VMLayer21 l, Map vmMap)
    {
        String layerPart = new StringBuffer().append(VMType.getCharSeparator( l.getType())).append(l.getName()).toString(); 
        if (l.getVmParentId() == null)
        {
            return layerPart;
        } 
        // vmMap is keyed by the Long VM id from loadExistentHierarchyUpdateMode, so the parent's
        // id finds its entry.
        VMLayer21 parentLayer =(VMLayer21) vmMap.get(l.getVmParentId());
        return new StringBuffer().append(getLayerPart(parentLayer, vmMap)).append(layerPart).toString();            
    }




    /**
     * Reuses one statement and runs one update for each layer of the map.
     */
    private void updateVmsHash(Map vmMap) throws SQLException
    {
        PreparedStatement stmt = null;
        
        try
        {
            stmt = transaction.getConnection().prepareStatement( VM_UPDATE_HASH );            
            
            for( Iterator iter = vmMap.values().iterator(); iter.hasNext();)
            {
                VMLayer21 l = (VMLayer21) iter.next();
                SqlUtility.setString( stmt, 1, l.getHash());
                SqlUtility.setLong( stmt, 2, l.getVmId());
                stmt.executeUpdate();
                
            }            
        }
        finally
        {
            SqlUtility.closeStatement( stmt );
        }
    }

   /*
     * This method do a query similar to loadExistentHierarchy,
     * but retrieves all data needed to update retrieved hashes
     */
    private Map loadExistentHierarchyUpdateMode(long nodeId) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            Map vmMap2 = new HashMap();
            
            stmt = transaction.getConnection().prepareStatement( SQL_LOAD_FOR_UPDATE_BY_NODE_ID );            
            SqlUtility.setLong( stmt, 1, nodeId );
            rs = stmt.executeQuery();
            
            while( rs.next() )
            {
                Long vmId = SqlUtility.getOptLong( rs, 1 );
                Long vmParentId = SqlUtility.getOptLong( rs, 2 );
                String layerName = SqlUtility.getString( rs, 3 );               
                short layerType = SqlUtility.getShort( rs, 4 );               
                // No hash is read from the row; calculateLayerPart later supplies the node and
                // layer parts the hash is built from.
                VMLayer21 l = new VMLayer21( vmId, vmParentId, layerName, layerName, null, layerType );
                trace.jdata( "loadExistentHierarchy", "Load VM layer with name: " + l.getName() + " hash: " + l.getHash() );
                // Keying by id, not by hash, lets getLayerPart find each parent by vm_parent_id.
                vmMap2.put(vmId,l);
            }            
            
            return vmMap2;
        }
        finally
        {
            SqlUtility.closeResultSet( rs );
            SqlUtility.closeStatement( stmt );
        }  
    }
    
    /* This method is needed in order to recalculate all hashes coming from the agent */
    private void reCalculateHashForIncomingVm(String nodePart, VMInfo vmInfo)
    {

        // The first layer is the node layer; it gets only the node part, and every later layer
        // also gets a layer part.
        Iterator vmLayers = vmInfo.getVMLayer().iterator();
        VMLayer layer = (VMLayer) vmLayers.next();        
        
        /* Layers already in VMLayer21 form */
        if (layer instanceof VMLayer21)
        {
            ((VMLayer21) layer).setNodePartName(nodePart);
            // The layer part grows by one separator and name per layer, the same form getLayerPart
            // builds for stored rows. Example: node, X of type t, Y of type u gives X sep(t)+"X"
            // and Y sep(t)+"X"+sep(u)+"Y".
            String layerNamePart = "";
            while (vmLayers.hasNext())
            {
                VMLayer21 l = (VMLayer21) vmLayers.next();
                layerNamePart = new StringBuffer(layerNamePart).append(VMType.getCharSeparator(l.getType())).append(l.getName()).toString();
                l.setLayerPartName(layerNamePart);
                l.setNodePartName(nodePart);
            }                    
        }
        else /* plain layers are rebuilt as VMLayer21 */
        {
            // Plain layers are replaced by VMLayer21 objects. The node layer gets an empty layer
            // part, and checkConsistenceData sets its id after this returns.
            vmInfo.resetVMLayer();
            vmInfo.addLayer(new VMLayer21(layer.getName(),nodePart,"",layer.getType()));
            String layerNamePart = "";
            while (vmLayers.hasNext())
            {
                layer = (VMLayer) vmLayers.next();
                layerNamePart = new StringBuffer(layerNamePart).append(VMType.getCharSeparator(layer.getType())).append(layer.getName()).toString();
                vmInfo.addLayer(new VMLayer21(layer.getName(),nodePart,layerNamePart,layer.getType()));
            }
        }
        
    }           

}
