package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.admin.bl.ProcessorType;
import com.ibm.it.rome.slm.admin.bl.VUTHandler;
import com.ibm.it.rome.slm.system.ProcessorTypeValues;
import com.ibm.it.rome.slm.system.ProcessorValue;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class handles the aggregation properties to be inserted into the
 * aggr_property table for a IPLA product, i.e aggregation properties having
 * plicense_id as a target id :
 *
 * IPLA_AGENTS_BY_PROCESSOR_PLICENSE.
 *
 * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationProperty
 */

public final class IPLAPropertyHandler implements PropertyHandler {
	static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2006. All rights reserved.";

	private final Long plicenseID; //target id for all the handled aggregation properties.
	private Map agentsByProcessor; //<ProcessorValue,<Long>>
	private Timestamp propertyEventsDate;
	/**
	 * Builds an instance.
	 *
	 * @param plicenseID
	 *            the passed plicense id.
	 */

	public IPLAPropertyHandler(Long plicenseID){
		this.plicenseID = plicenseID;
		this.agentsByProcessor = new HashMap();
	}

	void setPropEventsDate(Date date) {
		this.propertyEventsDate = new Timestamp(date.getTime());
	}	

	/**
	 *
	 * Builds AggregationProperties corresponding to the handled instance
	 * (plicense_id) with property_name as follows :
	 *
	 *** AGENTS_BY_PROCESSOR_PLICENSE ***
	 *
	 * The property name is made up of the value units string, the processor
	 * value separator and the display values separated by blanks:
	 *
	 * <processor_value_units_str><separator><processor_Vendor_dispval> <processor_Brand_dispval>
	 *  <processor_type_dispval> <processor_model_dispval>
	 *
	 * property_value : the number of agents running the same
	 * processor_value_units/processor_Vendor_dispval/processor_Brand_dispval/<processor_type_dispval>/processor_model_dispval
	 *
	 * @return the AggregationProperties handled by this instance.
	 *
	 * @see com.ibm.it.rome.slm.admin.blaggregation.AggregationProperty
	 */

	public AggregationProperty[] getProperties (){

		// The array has one slot per distinct processor value, so every slot is filled by the loop
		// below.
		AggregationProperty[] properties = new AggregationProperty[this.agentsByProcessor.size()];
		// If no events date was set, the current GMT time is used, or the local clock if that
		// lookup fails. The value is then kept for later calls.
		if(propertyEventsDate== null) {
			try {
				propertyEventsDate = SqlUtility.getCurrentGmtTimestamp();
			} catch (SlmException e) {
				propertyEventsDate = new Timestamp(new Date().getTime());
			}
		}
		//load the cached VUT processor types to get the display values
		List cachedProcTypes = null;
		// If the VUT cache cannot be loaded, the list stays empty, so every processor falls back
		// to its internal values.
		try {
			cachedProcTypes = new ArrayList (VUTHandler.getCachedMasterVUTProcTypes());
		}catch (SlmException ex) {
			cachedProcTypes = new ArrayList ();
		}

		int i=0;
		for (Iterator it = this.agentsByProcessor.keySet().iterator(); it.hasNext(); i++){

			//get the processor
			ProcessorValue processor = (ProcessorValue)it.next();

			//builds the property name
			String valueUnitsStr = convertToValUnitSTR(processor.getValueUnits());
			//get the number of agents
			int count = ((Set)this.agentsByProcessor.get(processor)).size();
			Float propertyValue = new Float(new Integer(count).floatValue());

			//get the displayValue from the cached VUT if present
			String vendorDisplayValue = "";
			String brandDisplayValue = "";
			String typeDisplayValue = "";
			String modelDisplayValue = "";
			ProcessorType prType = new ProcessorType ();
			prType.setVendorInternalValue(processor.getVendor());
			prType.setBrandInternalValue(processor.getBrand());
			prType.setTypeInternalValue(processor.getType());
			prType.setModelInternalValue(processor.getModel());
			// The lookup depends on ProcessorType.equals matching on the internal values set just
			// above.
			int indexPrType = cachedProcTypes.indexOf(prType);
			if (indexPrType>=0) {
				ProcessorType dispPrType = (ProcessorType)cachedProcTypes.get(indexPrType);
				vendorDisplayValue = dispPrType.getVendorDisplayValue()==null ? "" : dispPrType.getVendorDisplayValue();
				brandDisplayValue = dispPrType.getBrandDisplayValue()==null?"":dispPrType.getBrandDisplayValue();
				typeDisplayValue = dispPrType.getTypeDisplayValue()==null?"":dispPrType.getTypeDisplayValue();
				modelDisplayValue = dispPrType.getModelDisplayValue()==null?"":dispPrType.getModelDisplayValue();
			}
			else {
				vendorDisplayValue = prType.getVendorInternalValue()==null?"":prType.getVendorInternalValue();
				brandDisplayValue = prType.getBrandInternalValue()==null?"":prType.getBrandInternalValue();
				typeDisplayValue = prType.getTypeInternalValue()==null?"":prType.getTypeInternalValue();
				modelDisplayValue = prType.getModelInternalValue()==null?"":prType.getModelInternalValue();
			}

			//builds the property
			String propertyName = valueUnitsStr + ProcessorTypeValues.AGGREGATION_PROC_VALUE_SEPARETOR + vendorDisplayValue + " " +
			brandDisplayValue + " " + typeDisplayValue + " " + modelDisplayValue;

			properties[i] = new AggregationProperty (this.plicenseID,
					AggregationProperty.IPLA_AGENTS_BY_PROCESSOR_PLICENSE,
					propertyEventsDate,
					SqlUtility.GMT_MAX_END_TIMESTAMP,
					propertyName, propertyValue);
		}
		return properties;
	}

	/**
	 * Splits the string on blanks into at most four tokens, with missing ones left empty. It then
	 * compares them, with zero value units, against the unavailable processor value. A display
	 * value containing a blank shifts the tokens that follow it.
	 */
	public static boolean isUnavailSTR(String proptySTR) {

		StringTokenizer st = new StringTokenizer (proptySTR, " ");
		String vendorDisplaySTR = st.hasMoreTokens() ? st.nextToken() : "";
		String brandDisplaySTR = st.hasMoreTokens() ? st.nextToken() : "";
		String typeDisplaySTR = st.hasMoreTokens() ? st.nextToken() : "";
		String modelDisplaySTR = st.hasMoreTokens() ? st.nextToken() : "";

		ProcessorValue procValue = new ProcessorValue (vendorDisplaySTR, brandDisplaySTR,
				typeDisplaySTR, modelDisplaySTR, new Long(0));
		return procValue.equals(ProcessorValue.getUnavailProcValue());
	}

	/**
	 * Utility method to set or reset the value_units attribute in order
	 * to enforce the 8 digits representation in building the property identifier.
	 *
	 * @param valueUnitsLong
	 * @return String
	 */
	private String convertToValUnitSTR(Long valueUnitsLong) {

		String valueUnitsStr = valueUnitsLong.toString();
		char valueUnChar[] = valueUnitsStr.toCharArray();
		if (valueUnChar.length < 8) {
			char newValUnChar[] = new char[8];
			//build the right effective value units
			int j=8-valueUnChar.length; //first of the new chars to be added
			System.arraycopy(valueUnChar, 0, newValUnChar, j, valueUnChar.length);
			// Fills positions j-1 down to 0, the leading slots left free by the arraycopy.
			for(;--j>=0;) {
				newValUnChar[j]='0';
			}
			return new String(newValUnChar);
		}
		else if (valueUnChar.length > 8){return valueUnitsStr.substring(0,8);}
		return valueUnitsStr;
	}

	/**
	 * It registers that the agent is running on the processor
	 *
	 * @param agentId
	 *            the passed agentId
	 * @param procVal
	 *            the passed processor value
	 */
	void addIPLAProcessorByAgent(Long agentId, ProcessorValue procVal) {

		Set agentSet = (Set) this.agentsByProcessor.get(procVal);
		if (agentSet == null) {
			agentSet = new HashSet();
			this.agentsByProcessor.put(procVal, agentSet);
		}
		agentSet.add(agentId);
	}

}
