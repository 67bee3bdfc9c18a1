package com.ibm.it.rome.slm.catalogmanager.util.jdbc;

import java.sql.Statement;

/**
 * An instance of this class is meant to store the results of a 
 * batch SQL invocation.
 */
public final class BatchSQLInfo {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private int[] batchResult;
	private String info;
	private int successCount = 0;
	private int failureCount = 0;

	/**
	 * Constructor.
	 * @param batchResult the batchResult obtained from the 
	 * <code>{@link Statement#executeBatch()}</code> method. 
	 */
	public BatchSQLInfo(int[] batchResult) {
		// The array is kept by reference and counted only once, here. Later changes to the
		// caller's array alter the totals in the info strings but not the counts.
		this.batchResult = batchResult;
		evaluateResult();
	}

	/**
	 * Return the number of successfully executed SQLs.
	 */
	public int getSuccessCount() {
		return successCount;
	}

	/**
	 * Return the number of failed SQLs.
	 */
	public int getFailureCount() {
		return failureCount;
	}

	/**
	 * Return the string with the number of successfully executed SQLs.
	 */
	public String getSuccessInfo() {
		StringBuffer sb = new StringBuffer();
		// For example, 3 successes out of a 5-entry batch give " (3/5) ".
		sb.append(" (").append(successCount).append("/")
			.append(batchResult.length).append(") ");
		return sb.toString();
	}

	/**
	 * Return the string with the number of failed SQLs.
	 */
	public String getFailureInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(" (").append(failureCount).append("/")
			.append(batchResult.length).append(") ");
		return sb.toString();
	}

	/**
	 * Return all the information about the batch.
	 */
	public String getAllInfo() {
		StringBuffer sb = new StringBuffer();
		// For example, a 5-entry batch with 3 successes and 1 failure gives " [ total:5 success:3
		// failure:1 ] ".
		sb.append(" [").append(" total:").append(batchResult.length)
			.append(" success:").append(successCount)
			.append(" failure:").append(failureCount).append(" ] ");
		return sb.toString();
	}

	// evaluate the result.
	private void evaluateResult() {
		// Each entry counts as a success when it is a non-negative update count or
		// SUCCESS_NO_INFO, and as a failure only when it is EXECUTE_FAILED. Any other value is in
		// neither count, so success plus failure can be less than the total.
		for(int i=0; i < batchResult.length; i++) {
			if ((batchResult[i] >= 0) ||
				(batchResult[i] == Statement.SUCCESS_NO_INFO))
				successCount++;
			else if (batchResult[i] == Statement.EXECUTE_FAILED)
				failureCount++;
		}
	}
}
