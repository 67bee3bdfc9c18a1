package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * A property computed by the aggregation and kept in adm.aggregation_property: a typed
 * value (text and number) that refers to an object, such as a procured license, and
 * holds from a start time to an end time.
 */
public class AggregationProperty {


	/**
	 * Number of agents of a procured license that run the same processor: the text holds
	 * the processor, the number the count of agents.
	 */
	public static final short IPLA_AGENTS_BY_PROCESSOR_PLICENSE = 1;

	/**
	 * The column order matches the parameter indexes that addInsert sets, 1 to 6.
	 */
	private static final String SQL_INSERT =
		"INSERT INTO adm.aggregation_property (ref_id, type, start_time, end_time, value_str, value_num) " +
		"VALUES (?, ?, ?, ?, ?, ?)";

	/**
	 * The properties of a type that start from a day on and refer to a processor the value
	 * units table does not know: their text starts with zero value units.
	 */
	private static final String SQL_LOAD_UNK_BY_TYPE =
		"SELECT ref_id, type, start_time, end_time, value_str, value_num FROM adm.aggregation_property " +
		"WHERE type = ? AND start_time >= ? AND value_str LIKE '00000000%'";

	private final long refId;
	private final short type;
	private final Timestamp startTime;
	private final Timestamp endTime;
	private final String valueStr;
	private final Float valueNum;

	public AggregationProperty(long refId, short type, Timestamp startTime, Timestamp endTime,
			String valueStr, Float valueNum) {
		this.refId = refId;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.valueStr = valueStr;
		this.valueNum = valueNum;
	}

	/**
	 * The statement that addInsert fills in.
	 */
	static String createInsertStatement() {
		return SQL_INSERT;
	}

	/**
	 * The statement that reads the properties of a type (parameter 1) from a day (parameter 2)
	 * about unknown processors; loadUnkByType reads each row.
	 */
	public static String createLoadUnkByTypeStatement() {
		return SQL_LOAD_UNK_BY_TYPE;
	}

	/**
	 * Reads a property from the current row of the statement of createLoadUnkByTypeStatement.
	 */
	public static AggregationProperty loadUnkByType(ResultSet rs) throws SQLException {
		// getFloat gives 0 for SQL NULL, so wasNull must be asked right after reading column 6,
		// before any other column is read.
		float value = rs.getFloat(6);
		Float valueNum = rs.wasNull() ? null : new Float(value);
		// Indexes follow the SELECT's columns, ref_id 1 to value_num 6; times are read as GMT, as
		// addInsert writes them.
		return new AggregationProperty(rs.getLong(1), rs.getShort(2), SqlUtility.getGmtTimestamp(rs, 3),
				SqlUtility.getGmtTimestamp(rs, 4), rs.getString(5), valueNum);
	}

	public Long getREF_ID() {
		return new Long(refId);
	}

	public Timestamp getSTART_TIME() {
		return startTime;
	}

	/**
	 * A missing number reads as 0.
	 */
	public float getVALUE_NUM() {
		return (valueNum == null) ? 0 : valueNum.floatValue();
	}

	/**
	 * Sets the parameters of the insert statement for this property.
	 */
	void addInsert(PreparedStatement preparedStatement) throws SQLException {
		preparedStatement.setLong(1, refId);
		preparedStatement.setShort(2, type);
		SqlUtility.setGmtTimestamp(preparedStatement, 3, startTime);
		SqlUtility.setGmtTimestamp(preparedStatement, 4, endTime);
		preparedStatement.setString(5, valueStr);
		// A missing number is stored as SQL NULL, not 0, so loadUnkByType reads it back as null.
		if (valueNum == null) {
			preparedStatement.setNull(6, Types.REAL);
		} else {
			preparedStatement.setFloat(6, valueNum.floatValue());
		}
	}
}
