package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Provide the various IPLA export filtering features.
 */
public class IPLAExportFilter {

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(com.ibm.it.rome.slm.admin.report.export.IPLAExportFilter.class);

	/**
	 * Filters out all the results with an empty set of peaks.
	 * 
	 * @param licensesSample
	 * @throws SlmException
	 */
	public void filterByEmptyPeaks(RootResult licensesSample) throws SlmException {

		// Each license is loaded before its peaks are read, so the emptiness test sees stored
		// data. Removal goes through the iterator, which takes the result out of the sample
		// itself.
		for (Iterator sampleIt=licensesSample.getChildIterator(); sampleIt.hasNext();) {

			ProcuredLicenseData procLicData = (ProcuredLicenseData) ((Result) sampleIt.next()).getEntityData();
			procLicData.load();

			if (procLicData.getPeaks().isEmpty()) {
				trace.jdata("filterByEmptyPeaks(RootResult", "The following license data has been skipped as it does not contain peaks: " + procLicData);
				sampleIt.remove();
			}
		}
	}

	/**
	 * Filters based on the license type. if we have both Value Units based licenses and processor based licenses, then the processor based are filtered
	 * out.
	 * 
	 * @param licensesSample
	 * @return true if the sample contains processor based licenses only
	 * @throws SlmException
	 */
	public boolean filterByLicType(RootResult licensesSample) throws SlmException {
		
		//sorts the results in the appropriate lists based on the license type
		
		ArrayList processorBasedLicenses = new ArrayList();
		// Both lists are filled in one pass so the mixed-type decision below is made on the whole
		// sample before anything is removed.
		ArrayList valueUnitsBasedLicenses = new ArrayList();

		for (Iterator sampleIt = licensesSample.getChildIterator(); sampleIt.hasNext();) {

			ProcuredLicenseData procLicData = (ProcuredLicenseData) ((Result) sampleIt.next()).getEntityData();
			// We must load the data
			procLicData.load();
			
			// Anything not value-units based counts as processor based, so there are only two
			// buckets.
			if (procLicData.getLicTypeOBJ().isValueUnitsBased()) {
				
				valueUnitsBasedLicenses.add(procLicData);
			} else {
				
				processorBasedLicenses.add(procLicData);
			}
		}
		
		//now we got lists of VUP licenses and lists of processor based licenses
		
		if ( (!valueUnitsBasedLicenses.isEmpty()) && (!processorBasedLicenses.isEmpty()) ){//we have both types
		
			//filtering processor based licenses out
			for (Iterator sampleIt=licensesSample.getChildIterator(); sampleIt.hasNext();) {
				
				// The data was already loaded in the first pass, so no second load is done here.
				ProcuredLicenseData procLicData = (ProcuredLicenseData) ((Result) sampleIt.next()).getEntityData();
				if (!procLicData.getLicTypeOBJ().isValueUnitsBased()) {
					
					trace.jdata("filterByLicType(RootResult", "The following license data has been skipped as it's processor based: " + procLicData);
					sampleIt.remove();
				}
			}
		}
		
		// Computed from the lists filled before filtering: it is true only when every license was
		// processor based, and false for an empty sample or a mixed one, even though a mixed
		// sample is left value-units only.
		return ( (!processorBasedLicenses.isEmpty()) && (valueUnitsBasedLicenses.isEmpty()) );
	}
	
}
