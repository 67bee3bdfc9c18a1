/*
 * Describes the processors of one server: the server id and agent IP address, the processor
 * vendor, brand and type, processor counts and PVU values, all as mutable properties set one by
 * one.
 */
package com.ibm.license.mgmt.service.beans;

public class ProcessorBean {
    /**
     * The agent's address as plain text; no format is checked.
     */
    private String agentIP;
    /**
     * An int that reads 0 until setDefaultPvu is called.
     */
    private int defaultPvu;
    /**
     * Held as a double, unlike the int count in noProcessorsSrv, so this count can carry a
     * fraction.
     */
    private double noProcessorsAgt;
    private int noProcessorsSrv;
    private String processorBrand;
    private String processorType;
    private String processorVendor;
    /**
     * Kept as a long while defaultPvu is an int; the class does not relate the two values.
     */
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

    public void setAgentIP(String agentIP) {
        this.agentIP = agentIP;
    }

    public void setDefaultPvu(int defaultPvu) {
        this.defaultPvu = defaultPvu;
    }

    public void setNoProcessorsAgt(double noProcessorsAgt) {
        this.noProcessorsAgt = noProcessorsAgt;
    }

    public void setNoProcessorsSrv(int noProcessorsSrv) {
        this.noProcessorsSrv = noProcessorsSrv;
    }

    public void setProcessorBrand(String processorBrand) {
        this.processorBrand = processorBrand;
    }

    public void setProcessorType(String processorType) {
        this.processorType = processorType;
    }

    public void setProcessorVendor(String processorVendor) {
        this.processorVendor = processorVendor;
    }

    public void setPvu(long pvu) {
        this.pvu = pvu;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
