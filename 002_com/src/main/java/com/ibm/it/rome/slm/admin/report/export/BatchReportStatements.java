/*
 * Holds the SQL text for the reads and writes on ADM.BATCH_REPORT, one row per request keyed by
 * ID. Rows enter at status 'q', RESET_RUNNING_REQUESTS turns every 'r' back into 'q', and
 * COMPLETE_REQUEST sets 'c'. The ? placeholders are bound in the order they appear: e.g.
 * COMPLETE_REQUEST takes generation time, then report data, then id.
 */
package com.ibm.it.rome.slm.admin.report.export;

/*
 * SQL statements used by the batch report queue on the ADM.BATCH_REPORT table.
 */

public interface BatchReportStatements{
        
	/**
	 * Neither this nor GET_QUEUE_DESCRIPTION selects PARAMETERS or REPORT_DATA, so listing all
	 * requests does not read the stored parameters or report.
	 */
	public static final String	CACHE_REQUESTS             = "SELECT ID, CUSTOMER_ID, TYPE, STATUS, USER_ID, REQUEST_TIME, GENERATION_TIME "
                                                            +"FROM ADM.BATCH_REPORT";		
	/**
	 * Status, generation time and report data change in a single UPDATE, so the row moves to 'c'
	 * together with its data.
	 */
	public static final String	COMPLETE_REQUEST		   = "UPDATE ADM.BATCH_REPORT "
	                                                        +"SET GENERATION_TIME = ?, "
                                                            +    "STATUS = 'c', "
																+"REPORT_DATA = ? "
															+"WHERE ID = ?";
    public static final String  DELETE_REQUEST             = "DELETE FROM ADM.BATCH_REPORT "
                                                            +"WHERE ID = ?";
    /**
     * Status is bound as a parameter here, unlike the fixed letters in the other statements.
     */
    public static final String  SET_REQUEST_STATUS         = "UPDATE ADM.BATCH_REPORT "
                                                            +"SET STATUS = ? "
                                                            +"WHERE ID = ?";
	/**
	 * New rows always start at 'q'; the caller supplies ID, while GENERATION_TIME and REPORT_DATA
	 * stay unset until completion.
	 */
	public static final String	INSERT_REQUEST			   = "INSERT INTO ADM.BATCH_REPORT "
															+"(ID, CUSTOMER_ID, TYPE, REQUEST_TIME, USER_ID, "
															+"STATUS, PARAMETERS) "
															+"VALUES (?, ?, ?, ?, ?, "
															+"'q', ?)";
	/**
	 * Reads status together with the data in one query.
	 */
	public static final String	GET_REQUEST_DATA   			= "SELECT STATUS, REPORT_DATA "
														    +"FROM ADM.BATCH_REPORT "
															+"WHERE ID = ?";
	/**
	 * No WHERE clause: removes every request whatever its status.
	 */
	public static final String	CLEAR_QUEUE		  		    = "DELETE FROM ADM.BATCH_REPORT";
	public static final String	GET_REQUEST_PARAMS	        = "SELECT STATUS, PARAMETERS "
														    +"FROM ADM.BATCH_REPORT "
															+"WHERE ID = ?";

    /**
     * Affects all 'r' rows at once, not one request.
     */
    public static final String  RESET_RUNNING_REQUESTS      = "UPDATE ADM.BATCH_REPORT "
                                                            +"SET STATUS = 'q' "
                                                            +"WHERE STATUS = 'r'";
	/**
	 * Picks the queued request with the earliest REQUEST_TIME; if several queued rows share that
	 * time, all their IDs are returned.
	 */
	public static final String  GET_FIRST_QUEUED_REQUEST_ID = "SELECT ID "
															+"FROM ADM.BATCH_REPORT "
															+"WHERE STATUS = 'q' "
															+"AND REQUEST_TIME = (SELECT MIN(REQUEST_TIME) " 
																				+"FROM ADM.BATCH_REPORT "
                                                                                +"WHERE STATUS = 'q')";
	public static final String  GET_REQUEST_STATUS          = "SELECT STATUS "
			  													+"FROM ADM.BATCH_REPORT "
															    +"WHERE ID = ?";
	public static final String  GET_REQUEST_TYPE            = "SELECT TYPE "
			  													+"FROM ADM.BATCH_REPORT "
															    +"WHERE ID = ?";
	public static final String  GET_REQUEST_CUSTOMER        = "SELECT CUSTOMER_ID "
			  													+"FROM ADM.BATCH_REPORT "
															    +"WHERE ID = ?";
	public static final String  GET_REQUEST_USER            = "SELECT USER_ID "
			  													+"FROM ADM.BATCH_REPORT "
															    +"WHERE ID = ?";
	
	/**
	 * Counts every row regardless of status.
	 */
	public static final String  GET_QUEUE_SIZE              = "SELECT COUNT(ID) "
			                                                    +"FROM ADM.BATCH_REPORT";
	/**
	 * Zero means no row with that ID exists.
	 */
	public static final String  CHECK_REQUEST_EXISTENCE     = "SELECT COUNT(ID) "
                                                                +"FROM ADM.BATCH_REPORT "
                                                                +"WHERE ID = ?";
	/**
	 * Both counts go by status letter only, across all customers.
	 */
	public static final String  IS_ANY_QUEUED_REQUEST       = "SELECT COUNT(ID) " 
                                                                +"FROM ADM.BATCH_REPORT "
                                                                +"WHERE STATUS = 'q'";
	public static final String  IS_ANY_RUNNING_REQUEST      = "SELECT COUNT(ID) " 
                                                                +"FROM ADM.BATCH_REPORT "
                                                                +"WHERE STATUS = 'r'";	
	public static final String  GET_QUEUE_DESCRIPTION       = "SELECT ID, CUSTOMER_ID, TYPE, STATUS, USER_ID, REQUEST_TIME, GENERATION_TIME "
                                                                +"FROM ADM.BATCH_REPORT";
	public static final String  GET_REQUEST_TIME            = "SELECT REQUEST_TIME "
                                                                +"FROM ADM.BATCH_REPORT "
                                                                +"WHERE ID = ?";
	public static final String  GET_REPORT_GENERATION_TIME  = "SELECT GENERATION_TIME "
                                                                +"FROM ADM.BATCH_REPORT "
                                                                +"WHERE ID = ?";
}
