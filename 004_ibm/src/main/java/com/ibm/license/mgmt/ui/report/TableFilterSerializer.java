package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.ColumnBooleanFilterDescriptor;
import com.ibm.ui.framework.ColumnDateFilterDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnNumberFilterDescriptor;
import com.ibm.ui.framework.ColumnStringFilterDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts table column filters to and from string properties keyed by table and column, each
 * value starting with a numeric type tag followed by comma-separated fields.
 */
public class TableFilterSerializer extends AbstractSerializer {
	/**
	 * Copyright string.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Type tags are written as the first field of every serialized value; changing their numbers
	 * makes previously stored filters parse as a different type or fail.
	 */
	private static final int FILTER_TYPE_BOOLEAN = 0;
	private static final int FILTER_TYPE_DATE = FILTER_TYPE_BOOLEAN + 1;
	private static final int FILTER_TYPE_NUMBER = FILTER_TYPE_DATE + 1;
	private static final int FILTER_TYPE_STRING = FILTER_TYPE_NUMBER + 1;

	/**
	 * Filter key prefix
	 */
	private static final String FILTER_PREFIX = "f";

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(TableFilterSerializer.class);

	/**
	 * Serialize table filter to a string map.
	 * 
	 * @param tableName
	 *            table name for which filter is stored
	 * @param filters
	 *            filters currently set for this table
	 */
	public Map<String, String> serializeFilters(String tableName, ColumnFilterDescriptor[] filters) throws IOException {
		HashMap<String, String> map = new HashMap<String, String>();
		tracer.entry("serializeFilters");
		tracer.jdebug("serializeFilters", "Serializing filter criteria for table " + tableName);
		// Names are checked before any key is built, so a name that cannot be encoded into a key
		// aborts the whole call with no partial map returned.
		if (!isValidName(tableName)) {
			throw new IOException("Table name " + tableName + " cannot be correctly serialized");
		}
		for (int i = 0; i < filters.length; i++) {
			ColumnFilterDescriptor filter = filters[i];
			String colName = filter.getColumnName();
			tracer.jdebug("serializeFilters", "Serializing filter criteria for column " + colName);
			if (!isValidName(colName)) {
				throw new IOException("Column name " + colName + " cannot be correctly serialized");
			}
			// One key per table and column, so two filters on the same column leave only the last
			// one in the map.
			String key = generateFilterKey(tableName, colName);
			String value = null;
			if (filter instanceof ColumnBooleanFilterDescriptor) {
				value = serializeBooleanFilter((ColumnBooleanFilterDescriptor) filter);
			} else if (filter instanceof ColumnDateFilterDescriptor) {
				value = serializeDateFilter((ColumnDateFilterDescriptor) filter);
			} else if (filter instanceof ColumnNumberFilterDescriptor) {
				value = serializeNumberFilter((ColumnNumberFilterDescriptor) filter);
			} else if (filter instanceof ColumnStringFilterDescriptor) {
				value = serializeStringFilter((ColumnStringFilterDescriptor) filter);
			} else {
				tracer.jlog("serializeFilters", "Filter descriptor type was not recognized");
				throw new IOException("Filter descriptor type was not recognized");
			}

			map.put(key, value);
		}
		tracer.exit("serializeFilters");
		return map;
	}

	/*
	 * Removes all filter keys associated with this table from properties map.
	 */
	public void removeFilters(String tableName, Map<String, String> properties) {
		tracer.entry("removeFilters");
		tracer.jdebug("removeFilters", "Removing filter criteria for table " + tableName);
		Iterator<Map.Entry<String, String>> itr = properties.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			String key = entry.getKey();
			// Removal goes through the iterator because deleting from the map directly while
			// iterating its entry set would fail.
			if (isFilterKey(key) && tableName.equals(extractTableName(key))) {
				tracer.jdebug("removeFilters", "Removing filter property " + key);
				itr.remove();
			}
		}
		tracer.exit("removeFilters");
	}

	/*
	 * Extracts filters relevant for this table from properties map.
	 * 
	 * @param tableName
	 *            name of the table
	 * @param properties
	 *            map with properties
	 * @return list of filters
	 */
	public ColumnFilterDescriptor[] extractFilters(String tableName, Map<String, String> properties) throws IOException {
		tracer.entry("extractFilters");
		tracer.jdebug("extractFilters", "Extracting filter criteria for table " + tableName + " from " + properties);
		ArrayList<ColumnFilterDescriptor> list = new ArrayList<ColumnFilterDescriptor>();
		for (Map.Entry<String, String> entry : properties.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			// Only keys with the filter prefix and this exact table name are parsed; sort keys and
			// other tables' keys are skipped.
			if (isFilterKey(key) && tableName.equals(extractTableName(key))) {
				String colName = extractColumnName(key);
				tracer.jdebug("extractFilters", "Extracting filter criteria for column " + colName);
				ColumnFilterDescriptor desc = null;
				try {
					// The type tag was already validated to be one of the four cases, so desc is
					// set whenever this switch completes.
					switch (extractFilterType(value)) {
					case FILTER_TYPE_BOOLEAN:
						desc = extractBooleanFilter(colName, value);
						break;
					case FILTER_TYPE_DATE:
						desc = extractDateFilter(colName, value);
						break;
					case FILTER_TYPE_NUMBER:
						desc = extractNumberFilter(colName, value);
						break;
					case FILTER_TYPE_STRING:
						desc = extractStringFilter(colName, value);
						break;
					}
				} catch (IOException e) {
					tracer.jerror("extractFilters", e);
					throw new IOException("Parsing filter criteria failed for table " + tableName);
				}
				list.add(desc);
			} else {
				tracer.jdebug("extractFilters", "Skipping property " + key);
			}
		}
		tracer.exit("extractFilters");
		// Result order follows the map's iteration order, not the order the filters were
		// serialized in.
		return list.toArray(new ColumnFilterDescriptor[0]);
	}

	/*
	 * Checks whether key is a filter key
	 */
	private boolean isFilterKey(String key) {
		return isValidKey(key, FILTER_PREFIX);
	}

	/*
	 * Extracts boolean filter descriptor from string value
	 */
	private ColumnFilterDescriptor extractBooleanFilter(String colName, String value) throws IOException {
		ColumnBooleanFilterDescriptor desc;
		// Expected format is "0,<checked>", for example "0,1" for a checked filter.
		String[] fields = value.split(",");
		if (fields.length != 2) {
			throw createInvalidValueException(colName, value);
		}

		boolean checked;
		try {
			int boolChecked = Integer.parseInt(fields[1]);
			checked = int2Bool(boolChecked);
		} catch (NumberFormatException e) {
			throw createInvalidValueException(colName, value);
		}

		desc = new ColumnBooleanFilterDescriptor(colName, checked);
		return desc;
	}

	/*
	 * Extracts date filter descriptor from string value
	 */
	private ColumnFilterDescriptor extractDateFilter(String colName, String value) throws IOException {
		ColumnDateFilterDescriptor desc;
		String[] fields = value.split(",", -1);
		// A negative split limit keeps trailing empty strings, so a value with no end date
		// ("1,1200000000000,") or with no dates at all ("1,,") still arrives as three fields,
		// the empty ones read as unset dates.
		if (!(fields.length == 3 || fields.length == 2)) {
			throw createInvalidValueException(colName, value);
		}
		Calendar beginDate = null;
		Calendar endDate = null;

		try {
			beginDate = extractCalendarValue(fields[1]);
			if (fields.length == 3) {
				endDate = extractCalendarValue(fields[2]);
			}
		} catch (NumberFormatException e) {
			tracer.jerror("extractDateFilter", e);
			throw createInvalidValueException(colName, value);
		}

		desc = new ColumnDateFilterDescriptor(colName, beginDate, endDate);
		return desc;
	}
	
	/*
	 * Extracts Calendar value from a string containing calendar time in milliseconds
	 */
	private Calendar extractCalendarValue(String str) throws NumberFormatException {
		// An empty field stands for a date that was not set when serialized.
		if("".equals(str)) {
			return null;
		}
		// The field holds epoch milliseconds and is applied to a calendar in the default time zone
		// and locale.
		Long time = Long.parseLong(str);
		Calendar res = Calendar.getInstance();
		res.setTimeInMillis(time);
		return res;
	}

	/*
	 * Extracts number filter descriptor from string value
	 */
	private ColumnFilterDescriptor extractNumberFilter(String colName, String value) throws IOException {
		ColumnNumberFilterDescriptor desc;
		// Expected format is "2,<firstNumber>,<firstOp>,<lastNumber>,<lastOp>,<inclusive>", for
		// example "2,1.5,3,10.0,1,0".
		String[] fields = value.split(",");
		if (fields.length != 6) {
			throw createInvalidValueException(colName, value);
		}

		try {
			double beginNum = Double.parseDouble(fields[1]);
			int beginOp = Integer.parseInt(fields[2]);
			double endNum = Double.parseDouble(fields[3]);
			int endOp = Integer.parseInt(fields[4]);
			int inclusiveVal = Integer.parseInt(fields[5]);
			boolean inclusive = int2Bool(inclusiveVal);

			desc = new ColumnNumberFilterDescriptor(colName, beginNum, beginOp, endNum, endOp, inclusive);
		} catch (NumberFormatException e) {
			tracer.jerror("extractDateFilter", e);
			throw createInvalidValueException(colName, value);
		}

		return desc;
	}

	/*
	 * Extracts string filter descriptor from string value
	 */
	private ColumnFilterDescriptor extractStringFilter(String colName, String value) throws IOException {
		ColumnStringFilterDescriptor desc;
		// The limit of 4 keeps commas inside the text in the last field, so "3,0,1,a,b" yields
		// text "a,b"; an empty text is kept as an empty fourth field.
		String[] fields = value.split(",", 4); // Limit splits number to be able
												// to
												// extract text containing ","
		// characters
		if (fields.length != 4) {
			throw createInvalidValueException(colName, value);
		}

		try {
			int matchLoc = Integer.parseInt(fields[1]);
			int matchCaseInt = Integer.parseInt(fields[2]);
			boolean matchCase = int2Bool(matchCaseInt);
			String text = fields[3];
			desc = new ColumnStringFilterDescriptor(colName, text, matchLoc, matchCase);
		} catch (NumberFormatException e) {
			tracer.jerror("extractDateFilter", e);
			throw createInvalidValueException(colName, value);
		}

		return desc;
	}

	/*
	 * Creates exception describing invalid filter value
	 */
	private IOException createInvalidValueException(String colName, String value) {
		return new IOException("Filter description " + value + " for column " + colName + " is incorrect");
	}

	/*
	 * Extracts filter type from string value
	 */
	private int extractFilterType(String value) throws IOException {
		// Extracts string up to first occurrence of ","
		String typeStr = value.split(",", 2)[0];
		int type = -1;
		try {
			type = Integer.parseInt(typeStr);
		} catch (NumberFormatException e) {
			tracer.jerror("extractDateFilter", e);
			throw new IOException("Filter type cannot be extracted from " + value);
		}

		switch (type) {
		case FILTER_TYPE_BOOLEAN:
		case FILTER_TYPE_DATE:
		case FILTER_TYPE_NUMBER:
		case FILTER_TYPE_STRING:
			break;
		// Unknown tags fail the parse rather than being skipped.
		default:
			throw new IOException("Unrecognized filter type: " + type);
		}

		return type;
	}

	/**
	 * Serializes boolean filter.
	 * 
	 * @param filter
	 *            filter to be serialized
	 */
	private String serializeBooleanFilter(ColumnBooleanFilterDescriptor filter) {
		StringBuffer buf = new StringBuffer();

		// prepend filter tag so we can recognize it in the future
		buf.append(FILTER_TYPE_BOOLEAN);
		buf.append(",");
		buf.append(bool2Int(filter.isChecked()));

		return buf.toString();
	}

	/**
	 * Serializes date filter.
	 * 
	 * @param filter
	 *            filter to be serialized
	 */
	private String serializeDateFilter(ColumnDateFilterDescriptor filter) {
		StringBuffer buf = new StringBuffer();

		// prepend filter tag so we can recognize it in the future
		buf.append(FILTER_TYPE_DATE);
		buf.append(",");
		// A missing date is written as an empty field so both commas are always present, for
		// example "1,," when neither date is set.
		if (filter.getFirstDate() != null) {
			buf.append(filter.getFirstDate().getTimeInMillis());
		}
		buf.append(",");
		if (filter.getLastDate() != null) {
			buf.append(filter.getLastDate().getTimeInMillis());
		}

		return buf.toString();
	}

	/**
	 * Serializes number filter.
	 * 
	 * @param filter
	 *            filter to be serialized
	 */
	private String serializeNumberFilter(ColumnNumberFilterDescriptor filter) {
		StringBuffer buf = new StringBuffer();

		// prepend filter tag so we can recognize it in the future
		buf.append(FILTER_TYPE_NUMBER);
		buf.append(",");
		buf.append(filter.getFirstNumber());
		buf.append(",");
		buf.append(filter.getFirstOperator());
		buf.append(",");
		buf.append(filter.getLastNumber());
		buf.append(",");
		buf.append(filter.getLastOperator());
		buf.append(",");
		buf.append(bool2Int(filter.isInclusive()));

		return buf.toString();
	}

	/**
	 * Serializes string filter.
	 * 
	 * @param filter
	 *            filter to be serialized
	 */
	private String serializeStringFilter(ColumnStringFilterDescriptor filter) {
		StringBuffer buf = new StringBuffer();

		// prepend filter tag so we can recognize it in the future
		buf.append(FILTER_TYPE_STRING);
		buf.append(",");
		buf.append(filter.getMatchLocation());
		buf.append(",");
		buf.append(bool2Int(filter.isMatchCase()));
		buf.append(",");
		// Text is written last and unescaped so that a comma inside it is preserved by the limited
		// split on read.
		buf.append(filter.getText());

		return buf.toString();
	}

	/*
	 * Generates filter key for a specific column
	 */
	private String generateFilterKey(String tableName, String colName) {
		return generateKey(FILTER_PREFIX, tableName, colName);
	}
}
