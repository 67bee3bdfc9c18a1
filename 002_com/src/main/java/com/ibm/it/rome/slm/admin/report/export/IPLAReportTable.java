package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.OidGenerator;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Provide manageniment in the creation and retrivial of the IPLA reports.
 */
public class IPLAReportTable {

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/** The tracer */
	protected static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(IPLAReportTable.class);

	/**
	 * Set lazily under double-checked locking; the field is not volatile, and the class holds no
	 * state besides the tracer.
	 */
	private static IPLAReportTable instance = null;

	private static final Object instanceSemaphore = new Object();

	/**
	 * Creates an instance of the report table manager.
	 */
	private IPLAReportTable() {

		// Does nothing

	}

	/**
	 * Returns the singleton instance of the report table manager.
	 * 
	 * @return the instance of the report table manager.
	 * @throws SlmException
	 */
	public final static IPLAReportTable getInstance() throws SlmException {

		if (instance == null) {
			synchronized (instanceSemaphore) {
				if (instance == null) {
					instance = new IPLAReportTable();
				}
			}
		}
		return instance;

	}

	/**
	 * Cnecks whether an IPLA report exists starting from its ID.
	 * 
	 * @param id
	 *            is the ID of the report for which existence has to be tested.
	 * @return true if the report exists in the table; otherwise false.
	 * @throws SlmException
	 */
	private boolean contains(long id) throws SlmException {

		tracer.entry("contains");

		int cnt = 0;

		Connection conn = null;
		PreparedStatement prepExist = null;
		ResultSet rset = null;

		try {

			// Each call opens its own connection and commits or rolls back before releasing it, so
			// no transaction spans two methods.
			conn = SqlUtility.getDirectConnection(getClass().getName());

			prepExist = conn.prepareStatement(IPLAReportStatements.CHECK_EXISTENCE);

			SqlUtility.setLong(prepExist, 1, id);

			rset = prepExist.executeQuery();
			// The count query always returns one row, which is advanced to before reading the
			// count.
			SqlUtility.forceNextResultSet(rset);
			cnt = SqlUtility.getInt(rset, 1);

			conn.commit();

		} catch (SQLException e) {

			SqlUtility.rollback(conn);

			tracer.log("Failure getting the connection: " + e.getMessage());
			throw SqlUtility.sqlToSlmException(e);

		} finally {

			SqlUtility.closeResultSet(rset);
			SqlUtility.closeStatement(prepExist);
			SqlUtility.releaseConnection(conn);

		}

		tracer.exit("contains");

		// Any count other than zero counts as present.
		return (cnt != 0);

	} // end contains(long)

	/**
	 * Checks the existence of a reports in the table. If the report does not exist, an Exception is thrown.
	 * 
	 * @param reportId
	 *            is the IPLA report whose existence has to be checked.
	 * @throws SlmException
	 *             if the report does not exist.
	 */
	private void checkExistence(long reportId) throws SlmException {

		if (!contains(reportId)) {
			// Callers share this check, which runs in its own transaction; a row removed between
			// it and the following statement is not detected.
			throw new SlmException("CODDB2002E");
		}

	}

	/**
	 * Stores a user comment for the IPLA report identified by the given id.
	 * 
	 * @param reportId
	 *            the id of the IPLA report for which a new comment must be stored.
	 * @param comment
	 *            the comment to be stored.
	 * @throws SlmException
	 *             if the report ID is not found in the database or another problem occurs.
	 */
	public void storeCustomerComment(long reportId, String comment) throws SlmException {

		tracer.entry("storeCustomerComment");
		tracer.data("storeCustomerComment. Id: {0}", reportId);

		checkExistence(reportId);

		Connection conn = null;
		PreparedStatement prepComment = null;

		try {

			conn = SqlUtility.getDirectConnection(getClass().getName());

			prepComment = conn.prepareStatement(IPLAReportStatements.STORE_COMMENT);

			// A null comment is passed through as an optional value, clearing any stored comment.
			SqlUtility.setOptString(prepComment, 1, comment);
			SqlUtility.setLong(prepComment, 2, reportId);

			SqlUtility.executeUpdate(prepComment);
			conn.commit();

		} catch (SQLException e) {

			SqlUtility.rollback(conn);

			tracer.log("Failure getting the connection: " + e.getMessage());
			throw SqlUtility.sqlToSlmException(e);

		} finally {

			SqlUtility.closeStatement(prepComment);
			SqlUtility.releaseConnection(conn);

		}

		tracer.exit("storeCustomerComment");

	} // end StoreCustomerComment

	/**
	 * Marks the IPLA report as "exported".
	 * 
	 * @param reportId
	 *            is the id of the IPLA report for which export has to be marked.
	 * @throws SlmException
	 *             if the report ID is not fund in the table or any other problem occurs.
	 */
	public void markAsExported(long reportId) throws SlmException {

		tracer.entry("markAsExported");
		tracer.data("markAsExported. Id: {0}", reportId);

		checkExistence(reportId);

		Connection conn = null;
		PreparedStatement prepComment = null;

		try {

			conn = SqlUtility.getDirectConnection(getClass().getName());

			prepComment = conn.prepareStatement(IPLAReportStatements.MARK_EXPORTED);

			// The stored flag value comes from the shared boolean-to-short conversion rather than
			// a literal.
			SqlUtility.setShort(prepComment, 1, DbUtility.booleanToShort(true));
			SqlUtility.setLong(prepComment, 2, reportId);

			SqlUtility.executeUpdate(prepComment);
			conn.commit();

		} catch (SQLException e) {

			SqlUtility.rollback(conn);

			tracer.log("Failure getting the connection: " + e.getMessage());
			throw SqlUtility.sqlToSlmException(e);

		} finally {

			SqlUtility.closeStatement(prepComment);
			SqlUtility.releaseConnection(conn);

		}

		tracer.exit("markAsExported");

	} // end markAsExported()

	/**
	 * Returns the comment retrieved included into the stored IPLA report.
	 * 
	 * @param reportId
	 *            is the id of the IPLA report from which the customer comment must be retrieved.
	 * @return the comment associated to the IPLA report.
	 * @throws SlmException
	 */
	public String getCustomerComment(long reportId) throws SlmException {

		tracer.entry("getCustomerComment");
		tracer.data("getCustomerComment. Id: {0}", reportId);

		String comment = null;

		checkExistence(reportId);

		Connection conn = null;
		PreparedStatement prepGetComment = null;

		try {

			conn = SqlUtility.getDirectConnection(getClass().getName());

			prepGetComment = conn.prepareStatement(IPLAReportStatements.GET_COMMENT);
			SqlUtility.setLong(prepGetComment, 1, reportId);
			// This result set is never closed on its own; only its statement is closed in the
			// finally block.
			ResultSet rset = prepGetComment.executeQuery();

			SqlUtility.forceNextResultSet(rset);
			comment = SqlUtility.getOptString(rset, 1);

			conn.commit();

		} catch (SQLException e) {

			SqlUtility.rollback(conn);

			tracer.log("Failure getting the connection: " + e.getMessage());
			throw SqlUtility.sqlToSlmException(e);

		} finally {

			SqlUtility.closeStatement(prepGetComment);
			SqlUtility.releaseConnection(conn);

		}

		tracer.exit("getCustomerComment");

		return comment;

	} // end getCustomerComment()

	/**
	 * Add a new IPLA report into the table.
	 * 
	 * @param report
	 *            is a file containing the XML report.
	 * @param samplingStartDate
	 *            is the start sampling date.
	 * @param samplingEndDate
	 *            is the end sampling date.
	 * @param generationTime
	 *            is the report generation time.
	 * @param customerId
	 *            is the customer id, may be null.
	 * @param repType
	 *            is the report type.
	 * @return the ID of the new report into the table.
	 * @throws SlmException
	 *             if the new report cannot be added to the table.
	 */
	public long addNew(File report, Date samplingStartDate, Date samplingEndDate, Date generationTime, Long customerId,
			Short repType) throws SlmException {

		tracer.entry("addNew");

		Connection conn = null;
		PreparedStatement prepStoreReport = null;
		long reportId = 0;
		InputStream reportStream = null;

		try {

			// The ID is taken from the generator before the connection is opened; if the insert
			// then fails, that ID goes unused.
			reportId = OidGenerator.getInstance().getNextId("adm.ibm_report");

			conn = SqlUtility.getDirectConnection(getClass().getName());

			reportStream = new FileInputStream(report);

			prepStoreReport = conn.prepareStatement(IPLAReportStatements.STORE_REPORT);

			SqlUtility.setLong(prepStoreReport, 1, reportId);
			// The file is streamed into the CLOB column, which is why the stream stays open until
			// the finally block closes it.
			SqlUtility.setClob(prepStoreReport, 2, reportStream);
			// Only the day part of the sampling dates is stored, as SQL DATE values; a null date
			// or null report type fails here.
			prepStoreReport.setDate(3, java.sql.Date.valueOf(SqlUtility.formatDay(samplingStartDate)));
			prepStoreReport.setDate(4, java.sql.Date.valueOf(SqlUtility.formatDay(samplingEndDate)));

			SqlUtility.setOptLong(prepStoreReport, 5, customerId);
			SqlUtility.setOptDateTime(prepStoreReport, 6, generationTime);
			prepStoreReport.setShort(7, repType.shortValue());
			// Zero means not yet exported, the same flag that markAsExported changes.
			prepStoreReport.setShort(8, (short) 0); // not yet exported

			SqlUtility.executeUpdate(prepStoreReport);
			conn.commit();

		} catch (SQLException e) {

			SqlUtility.rollback(conn);

			tracer.log("Failure getting the connection: " + e.getMessage());
			throw SqlUtility.sqlToSlmException(e);

		} catch (java.io.IOException ie) {

			tracer.log("Failed to add a new IPLA report: " + ie.getMessage());
			tracer.error(ie);

			// File errors are logged and turned into this error code; no rollback is attempted
			// because nothing was committed.
			throw new SlmException("CODIF1501E");

		} finally {

			FileUtils.closeStream(reportStream);
			SqlUtility.closeStatement(prepStoreReport);
			SqlUtility.releaseConnection(conn);

		}

		tracer.exit("addNew");

		return reportId;

	} // end addNew()

	/**
	 * Removes an IPLA report from the table.
	 * 
	 * @param reportId
	 *            is the id of the IPLA report to be removed from the table.
	 * @throws SlmException
	 *             if the report cannot be removed from the table.
	 */
	public void remove(long reportId) throws SlmException {

		tracer.entry("remove");

		// An unknown ID is rejected here, before the delete runs.
		checkExistence(reportId);

		Connection conn = null;
		PreparedStatement prepRemove = null;

		try {

			conn = SqlUtility.getDirectConnection(getClass().getName());

			prepRemove = conn.prepareStatement(IPLAReportStatements.REMOVE);
			SqlUtility.setLong(prepRemove, 1, reportId);
			SqlUtility.executeUpdate(prepRemove);
			conn.commit();

		} catch (SQLException e) {

			SqlUtility.rollback(conn);

			tracer.log("Failure getting the connection: " + e.getMessage());
			throw SqlUtility.sqlToSlmException(e);

		} finally {

			SqlUtility.closeStatement(prepRemove);
			SqlUtility.releaseConnection(conn);

		}

		tracer.exit("remove");

	} // end remove(long)

	/**
	 * Get the result data
	 * 
	 * @param reportId
	 * @return the result data
	 * @throws SlmException
	 */
	private ResultData getResultData(long reportId) throws SlmException {

		tracer.entry("getResultData");

		ResultData resultData = new ResultData();

		ResultSet rset = null;
		String content = null;
		Clob reportClobData = null;
		PreparedStatement getReport = null;
		Connection conn = null;

		try {

			conn = SqlUtility.getDirectConnection(getClass().getName());

			getReport = conn.prepareStatement(IPLAReportStatements.GET_REPORT);
			SqlUtility.setLong(getReport, 1, reportId);

			rset = getReport.executeQuery();
			// No existence check is done here, so an unknown ID fails while reading the first row.
			SqlUtility.forceNextResultSet(rset);

			reportClobData = SqlUtility.getOptClob(rset, 1);
			resultData.setCustomerComment(SqlUtility.getOptString(rset, 2));

			// reads the report line by line, each line terminated by '\n'
			BufferedReader bufIn = new BufferedReader(reportClobData.getCharacterStream());
			StringBuffer buf = null;
			// Every line, including the last, gets a trailing '\n', whatever line ends were
			// stored, so "a\r\nb" comes back as "a\nb\n".
			for (buf = new StringBuffer(); (content = bufIn.readLine()) != null; buf.append('\n')) {
				buf.append(content);
			}

			// The rebuilt text is encoded as UTF-8 for the XML parser.
			resultData.setReportByteStream(buf.toString().getBytes("UTF-8"));

			conn.commit();

		} catch (SQLException e) {

			SqlUtility.rollback(conn);

			tracer.log("Failure getting the connection: " + e.getMessage());
			throw SqlUtility.sqlToSlmException(e);

		} catch (java.io.IOException e) {

			tracer.log("IO failure: " + e.getMessage());

			throw new SlmException("CODIF1501E", null);

		} finally {

			SqlUtility.closeResultSet(rset);
			SqlUtility.closeStatement(getReport);
			SqlUtility.releaseConnection(conn);

		}

		tracer.exit("getResultData");

		return resultData;

	}

	/**
	 * Returns an XML document representing an IPLA report and including the customer comment.
	 * 
	 * @param iplaReportId
	 *            is the id of the IPLA report to be retrieved.
	 * @return the XML document representing the IPLA report including the customer comment.
	 * @throws SlmException
	 *             if an error occurs during document creation or retrieving of data.
	 */
	public Document getXmlReportWithComment(long iplaReportId) throws SlmException {

		tracer.entry("getXmlReportWithComment");

		ResultData resultData = getResultData(iplaReportId);
		// The whole report is held in memory as bytes before it is parsed.
		ByteArrayInputStream stream = new ByteArrayInputStream(resultData.getReportByteStream());

		tracer.exit("getXmlReportWithComment");

		return (reorderAndAddComment(stream, resultData.getCustomerComment()));

	} // end getXmlReportWithComment()

	/**
	 * Holds the report content and the customer comment read from the table.
	 */
	private class ResultData {

		String customerComment = null;
		byte[] reportByteStream = null;
		InputStream reportStream = null;

		private String getCustomerComment() {
			return customerComment;
		}

		private byte[] getReportByteStream() {
			return reportByteStream;
		}

		private void setCustomerComment(String string) {
			customerComment = string;
		}

		private void setReportByteStream(byte[] bs) {
			reportByteStream = bs;
		}

	}

	/**
	 * Reorder and adds a comment to the read document.
	 * 
	 * @param resultStream
	 *            is the stream of the XML report.
	 * @param comment
	 *            to be added to the document.
	 * @throws SlmException
	 *             if an error occurs during document creation or retrivial of data.
	 */
	public static Document reorderAndAddComment(InputStream resultStream, String comment) throws SlmException {

		Document toReturn = null;

		try {

			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// external entities and DTDs are never resolved
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			toReturn = docBuilder.parse(resultStream);

			// moving each product list before the peaks
			NodeList list = toReturn.getElementsByTagName("procured-license");
			int nodeCount = list.getLength();
			Node node = null;
			Element procLic = null;

			for (int i = 0; i < nodeCount; i++) {

				procLic = (Element) list.item(i);

				// Each procured license is expected to hold both a peaks and a product-list
				// element; if there is no product list the removal fails, and if there are no
				// peaks the product list is appended at the end.
				Node peaks = procLic.getElementsByTagName("peaks").item(0);
				Node products = procLic.getElementsByTagName("product-list").item(0);

				// Removing before inserting moves the existing node rather than copying it.
				procLic.removeChild(products);
				procLic.insertBefore(products, peaks);

			} // end for

			// The comment goes last under the root element, and only when one is stored; an empty
			// string still adds an empty element.
			if (comment != null) {

				Element customerName = toReturn.getDocumentElement();
				node = toReturn.createElement("customer-comment");
				node.appendChild(toReturn.createTextNode(comment));
				customerName.appendChild(node);

			} // end if

			// Only the exit is traced in this static method, under the caller's method name.
			tracer.exit("getXmlReportWithComment");

			return toReturn;

		} catch (ParserConfigurationException e) {
			tracer.debug("Failed to create a Document");
			tracer.error(e);
			throw new SlmException("CODWI7930E");
		} catch (SAXException se) {
			tracer.error(se);
			tracer.debug("Parse error");
			throw new SlmException("CODWI7932E");
		} catch (IOException ie) {

			tracer.log("Failed to get IPLA report: " + ie.getMessage());
			tracer.error(ie);

			throw new SlmException("CODIF1501E");

		}

	} // end reorderAndAddComment()

}
