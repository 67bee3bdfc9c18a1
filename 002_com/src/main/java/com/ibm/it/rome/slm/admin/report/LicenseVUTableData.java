package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.ProcessorType;
import com.ibm.it.rome.slm.admin.bl.VUTEntry;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * An entry of the value units table shown for a procured license: the processor
 * (manufacturer, family, type, model), its value units and the date the entry was
 * linked to the license, null if it is not linked.
 */
public class LicenseVUTableData extends EntityData {


	private final Date date;
	private String manufacturer;
	private String family;
	private String type;
	private String model;
	private long value;

	public LicenseVUTableData(long vutId, Date date) {
		super(vutId);
		this.date = date;
	}

	/**
	 * Loads the value units entry and its processor type only once; later calls keep the values
	 * already read.
	 */
	public void load() throws SlmException {
		if (!isLoaded) {
			VUTEntry entry = new VUTEntry();
			entry.load(id);
			ProcessorType processorType = entry.getProcessorType();
			manufacturer = processorType.getVendorDisplayValue();
			family = processorType.getBrandDisplayValue();
			type = processorType.getTypeDisplayValue();
			model = processorType.getModelDisplayValue();
			value = entry.getValueUnits();
		}
		// Reached only when the load did not throw, so a failed load leaves isLoaded unchanged and
		// the next call tries again.
		isLoaded = true;
	}

	public Date getDate() {
		return date;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getFamily() {
		return family;
	}

	public String getType() {
		return type;
	}

	public String getModel() {
		return model;
	}

	public long getValue() {
		return value;
	}
}
