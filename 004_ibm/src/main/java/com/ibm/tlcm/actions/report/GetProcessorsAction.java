/*
 * Builds a list of processor beans for one customer. doAction asks ServerCoretypeBO for the
 * customer's records under the filters given to setFilters, turns each record into a
 * ProcessorBean, and appends it to the processors list that getProcessors exposes. setFilters must
 * be called before doAction for its filters to take effect.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.ServerCoretypeBO;
import com.ibm.license.mgmt.service.beans.ProcessorBean;
import com.ibm.license.mgmt.service.filters.ProcessorsFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;

public class GetProcessorsAction extends AbstractReportAction {
    @SuppressWarnings("unused")
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /**
     * List of processors.
     */
    List<ProcessorBean> processors = new ArrayList<ProcessorBean>();
    
    /**
     * Processors filters.
     */
    private ProcessorsFilters asf = null;

    /**
     * Getter
     * @return List of processors
     */
    public List<ProcessorBean> getProcessors() {
        // Returns the field itself, not a copy; the list is empty until doAction has run.
        return processors;
    }
    
    public void setFilters(ProcessorsFilters asf) {
        this.asf = asf;
    }
    
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // asf is still null if setFilters was never called, and it is passed to findByCustomer as
        // it is.
        List<ServerCoretypeBO> list = ServerCoretypeBO.findByCustomer(
                customerId, asf);
        
        for (ServerCoretypeBO bo : list){
            ProcessorBean bean = createBeanFromBO(bo);
            // Beans are appended in the order the query returned the records.
            processors.add(bean);
        }
        trace.exit("doAction");
    }
    
    /**
     * Copies the server id, type, brand, vendor, both processor counts, PVU, default PVU and agent
     * IP field by field, with no conversion.
     */
    private ProcessorBean createBeanFromBO(ServerCoretypeBO bo){
        ProcessorBean bean = new ProcessorBean();
        bean.setServerId(bo.getServerId());
        bean.setProcessorType(bo.getType());
        bean.setProcessorBrand(bo.getBrand());
        bean.setProcessorVendor(bo.getVendor());
        bean.setNoProcessorsSrv(bo.getNoProcessorsSrv());
        bean.setNoProcessorsAgt(bo.getNoProcessorsAgt());
        bean.setPvu(bo.getPvu());
        bean.setDefaultPvu(bo.getDefaultPvu());
        bean.setAgentIP(bo.getAgentIp());
        return bean;
    }

}
