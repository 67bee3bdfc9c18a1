package com.ibm.it.rome.slm.admin.report;

/**
 *  Contains the necessary to draw a bar of a IPLA Chart.
 */
public class IPLAProcessorData
{

    /**
     * Named like constants although each instance carries its own values.
     */
    private final String DISPLAY_VAL;
    private final Float  VALUE_UNITS;
    private final Integer AGENT_NUM;

    /**
     *
     * @param displayVal the name of the type of processor
     * @param valueUnits the sum of the processor units on an instance
     * @param agentNum the number of agents
     */
    public IPLAProcessorData(String displayVal, Float valueUnits, Integer agentNum)
    {
        this.DISPLAY_VAL = displayVal;
        this.VALUE_UNITS = valueUnits;
        this.AGENT_NUM	 = agentNum;
    }

    /**
     * @return Returns the DISPLAY_VAL.
     */
    public String getDISPLAY_VAL()	{ return DISPLAY_VAL;}

    /**
     * @return Returns the VALUE_UNITS.
     */
    public Float getVALUE_UNITS()	{ return VALUE_UNITS;}
    
    /**
     * @return Returns the AGENT_NUM.
     */
    public Integer getAGENT_NUM()	{ return AGENT_NUM;}

}
