package com.ibm.license.mgmt.service.beans;

public class ProcessorBean {
    private String agentIP;
    private int defaultPvu;
    private double noProcessorsAgt;
    private int noProcessorsSrv;
    private String processorBrand;
    private String processorType;
    private String processorVendor;
    private long pvu;
    private String serverId;

    public String getAgentIP() {
        return agentIP;
    }

    public int getDefaultPvu() {
        return defaultPvu;
    }

    public double getNoProcessorsAgt() {
        return noProcessorsAgt;
    }

    public int getNoProcessorsSrv() {
        return noProcessorsSrv;
    }

    public String getProcessorBrand() {
        return processorBrand;
    }

    public String getProcessorType() {
        return processorType;
    }

    public String getProcessorVendor() {
        return processorVendor;
    }

    public long getPvu() {
        return pvu;
    }

    public String getServerId() {
        return serverId;
    }
}
