package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.ProcessorValue;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class computes the valueUnits for an IPLA Product instance on the basis of the corresponding
 * procured license's ValueUnits Table and the agent's node CPU's.
 *
 * A processor value is matched against the VUT first on all its attributes, then
 * ignoring the model attribute and finally ignoring both the type and the model attributes.
 */
final class IPLAValueUnitsAlgorithm {
	static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2006. All rights reserved.";

	/**
	 * Computes the valueUnits to assign to the distributed license on the basis of the corresponding
	 * procured license's ValueUnits Table and the agent's node processors. For value units based
	 * licenses, an unmatched processor value is also searched through IPLAValueUnitsTableHandler.
	 *
	 * @param procLic the procured license involved in the distribution
	 * @param master the measure whose qualifier represents the found processor
	 * @param numProcs the number of processors found on the basis of the agent's node
	 * @return a struct containing the number of value_units for the distributed license to be computed
	 * and the processor value for which the computation is done.
	 * Note: if the processor is not found on the procured license's
	 * VUT, the UNKNOWN PROCESSOR entry is used, or the unavailable processor value if that is missing too.
	 */
	static ConvertedValue convertToIPLAvutValue(ProcuredLicense procLic, Measure master, int numProcs) {

		ProcessorValue matchesProcVal = null;

		// A null measure gives a null qualifier; parseQualifier may then return null, which skips
		// straight to the UNKNOWN entry.
		String procType = master == null ? null : master.getQualifier();

		ProcuredLicense.LicenseVUT licVUT = procLic.getVUT();

		trace.jdata("convertToIPLAvutValue(LicenseVUT,Measure,int)", new StringBuffer (" The qualifier of the passed measure is : ").append(procType).toString());

		ProcessorValue procVal = ProcessorValue.parseQualifier(procType);

		trace.jdata("convertToIPLAvutValue(LicenseVUT,Measure,int)", new StringBuffer (" The processor built for the qualifier is : ").append(procVal).toString());

		//search for the available processor value in the VUT, if not available try to refresh
		if (procVal != null) {
			matchesProcVal = getLICMatch(procVal, licVUT);
			if (matchesProcVal == null) {
				// The value unit table handler is searched only for value-units-based licenses.
				if (procLic.getLicenseType().isValueUnitsBased()) {
					matchesProcVal = getLICUpdateMatch(procVal, procLic);
				}
			}
		}
		//if unmatched, UNKNOWN PROCESSOR value units are searched/returned
		if (matchesProcVal == null) {
			trace.jdata("convertToIPLAvutValue(LicenseVUT,Measure,int)", "An exact match has not been found..using the Unknown entry");
			matchesProcVal = getLICMatch(ProcessorValue.getUnkProcValue(), licVUT);
		}

		//if the UNKNOWN PROCESSOR entry is missing, use the unavailable processor value
		if (matchesProcVal == null) {
			trace.jdata("convertToIPLAvutValue(LicenseVUT,Measure,int)", "The UNKNOWN PROCESSOR entry is missing, generate a default to 100 VU.");
			matchesProcVal = ProcessorValue.getUnavailProcValue();
		}
		int valueUnits = getVUQuantity(matchesProcVal.getValueUnits().intValue(), numProcs);
		return new ConvertedValue (valueUnits,  matchesProcVal);
	}


	/**
	 * Returns null only when the exact, no-model and no-model-no-type lookups all fail.
	 */
	private static ProcessorValue getLICMatch(ProcessorValue procVal, ProcuredLicense.LicenseVUT licVUT) {

		//search for the available processor value in the VUT or returns null
		ProcessorValue matchesProcVal = licVUT.getExactMatchValue(procVal.getVendor(), procVal.getBrand(), procVal.getType(), procVal.getModel());
		if (matchesProcVal == null) {
			trace.jdata("getLICMatch(ProcessorValue,LicenseVUT)", "An exact match has not been found..searching for matching without 'model' attribute");
			matchesProcVal = licVUT.getNoModelMatchValue(procVal.getVendor(), procVal.getBrand(), procVal.getType());
		}
		if (matchesProcVal == null) {
			trace.jdata("getLICMatch(ProcessorValue,LicenseVUT)", "A match has not been found..searching for matching without 'model' and 'type' attributes");
			matchesProcVal = licVUT.getNoModelNoTypeMatchValue(procVal.getVendor(), procVal.getBrand());
		}

		return matchesProcVal;
	}

	private static ProcessorValue getLICUpdateMatch(ProcessorValue procVal, ProcuredLicense procLic) {

		trace.jdata("getLICUpdateMatch(ProcessorValue,LicenseVUT)", "A match has not been found..try to find a Value Unit Table entry");
		ProcessorValue retProcVal = null;
		try {
			retProcVal = IPLAValueUnitsTableHandler.findAndUpdate(procVal.getVendor(), procVal.getBrand(),procVal.getType(), procVal.getModel(), procLic);
			if (retProcVal == null) {
				trace.jdata("getLICUpdateMatch(ProcessorValue,LicenseVUT)", "A match has not been found..try to find a Value Unit Table entry without the 'model' attribute.");
				retProcVal = IPLAValueUnitsTableHandler.findAndUpdate(procVal.getVendor(), procVal.getBrand(),procVal.getType(), procLic);
			}
			if (retProcVal == null) {
				trace.jdata("getLICUpdateMatch(ProcessorValue,LicenseVUT)", "A match has not been found..try to find a Value Unit Table entry without the 'type' and 'model' attributes.");
				retProcVal = IPLAValueUnitsTableHandler.findAndUpdate(procVal.getVendor(), procVal.getBrand(), procLic);
			}
		} catch (SlmException e) {
			trace.jerror("getLICUpdateMatch(ProcessorValue,LicenseVUT)", e);
			retProcVal = null;
		}

		return retProcVal;
	}

	/**
	 * Computes the value units for the passed number of processors.
	 *
	 * @param valueUnits the value units of the processor value
	 * @param numProcs the total number of processors
	 * @return the value units as integer
	 */
	private static int getVUQuantity(int valueUnits, int numProcs) {
		// The integer division happens first: with a ratio of 100, numProcs 250 and 70 value
		// units, the result is (250 / 100) * 70 = 140, and the remaining 50 processors are
		// dropped.
		return (numProcs / Metric.TOTAL_PROCESSORS.getRATIO()) * valueUnits;
	}

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(IPLAValueUnitsAlgorithm.class);


	static final class ConvertedValue {
		private int quantity;
		private ProcessorValue conversionSource;
		
		ConvertedValue(int quantity, ProcessorValue source) {
			this.quantity = quantity;
			this.conversionSource = source;
		}
		public int getQuantity() {
			return quantity;
		}
		public ProcessorValue getConversionSource() {
			return conversionSource;
		}
	}

}
