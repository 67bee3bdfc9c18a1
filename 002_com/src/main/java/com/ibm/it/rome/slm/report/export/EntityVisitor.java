package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseData;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseDetailData;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.DeployedComponentData;
import com.ibm.it.rome.slm.admin.report.ManagedComponentData;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.admin.report.PlotData;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.admin.report.ScopeData;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventData;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventDetailsData;
import com.ibm.it.rome.slm.admin.report.VMData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Visitor which visits each Entity in a result.
 */
public interface EntityVisitor {
    
    /**
     * Visits a component.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(ComponentData entity) throws SlmException;
    
    /**
     * Visits a managed component.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(ManagedComponentData entity)
        throws SlmException;
    
    /**
     * Visits a software component.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(SWComponentData entity) throws SlmException; 
    
    /**
     * Visits an agent.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(AgentData entity) throws SlmException;
    
    /**
     * Visits a node.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(NodeData entity) throws SlmException;
    
    /**
     * This visits a virtual machine entity.
     */
    public void visit(VMData entity) throws SlmException;
    
    /**
     * Visits a procured license.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(ProcuredLicenseData entity) throws SlmException;
    
    /**
     * Visits an available license.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(AvailableLicenseData entity) throws SlmException;
    
    /**
     * Calls back each detailed license.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(AvailableLicenseDetailData entity) throws SlmException;
    
    /**
     * Visits plot data.
     * 
     * @param entity
     * 
     * @throws SlmException
     */
    public void visit(PlotData entity) throws SlmException;
    
    /**
     * Describes a single Agent and its topology.
     * 
     * @param entity
     * @throws SlmException
     */
    public void visit(AgentTopologyData entity) throws SlmException;
    
    /**
     * Describes a single deployed component.
     * 
     * @param entity
     * @throws SlmException
     */
    public void visit(DeployedComponentData entity) throws SlmException;
    
    /**
     * Visits a scope.
     * 
     * @param entity
     * @throws SlmException
     */
    public void visit(ScopeData entity) throws SlmException;
    
    /**
     * Visits the details of an unlicensed event.
     * 
     * @param entity
     * @throws SlmException
     */
    public void visit(UnlicensedEventDetailsData entity) throws SlmException;
    
    /**
     * Visits an unlicensed event.
     * 
     * @param entity
     * @throws SlmException
     */
    public void visit(UnlicensedEventData entity) throws SlmException;
    
    /**
     * This is the entry point that walks the whole result tree starting at result.
     */
    public void doVisit(Result result) throws SlmException;
}
