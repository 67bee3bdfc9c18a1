package com.ibm.it.rome.slm.admin.bl;

/**
 * Pairs a processor type with a flag saying whether it was matched with a PVU entry.
 */
public class ProcessorTypeHolder {

	private ProcessorType processorType = null;

	private boolean matchedWithPVU = false;

	/**
	 * @return Returns the matchedWithPVU.
	 */
	public boolean isMatchedWithPVU() {
		return matchedWithPVU;
	}

	/**
	 * @param matchedWithPVU The matchedWithPVU to set.
	 */
	public void setMatchedWithPVU(boolean matchedWithPVU) {
		this.matchedWithPVU = matchedWithPVU;
	}

	/**
	 * @return Returns the processorType.
	 */
	public ProcessorType getProcessorType() {
		return processorType;
	}

	/**
	 * @param processorType The processorType to set.
	 */
	public void setProcessorType(ProcessorType processorType) {
		this.processorType = processorType;
	}

}
