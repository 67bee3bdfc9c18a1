package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.ColumnSortDescriptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Serializes table sort state into a map of strings.
 * 
 */
public class TableSortSerializer extends AbstractSerializer {
	/**
	 * Copyright string.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Sort key prefix
	 */
	private static final String SORT_PREFIX = "s";

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			TableSortSerializer.class);

	/**
	 * Creates map with properties encoding table sort criteria.
	 * 
	 * @param tableName
	 *            name of the table
	 * @param sort
	 *            array of columns with sort order
	 * @return map with sort criteria keys
	 */
	public Map<String, String> serializeSort(String tableName,
			ColumnSortDescriptor[] sort) throws IOException {
		tracer.entry("serializeSort");
		HashMap<String, String> map = new HashMap<String, String>();

		tracer.jdebug("serializeSort", "Serializing sort criteria for table "
				+ tableName);

		if (!isValidName(tableName)) {
			throw new IOException("Table name " + tableName
					+ " cannot be correctly serialized");
		}

		// Each value records the column's position in the array together with its direction, so
		// the original sort order can be rebuilt on extraction.
		for (int i = 0; i < sort.length; i++) {
			ColumnSortDescriptor col = sort[i];

			// Column names are not validated here, unlike in the filter serializer.
			String key = generateSortKey(tableName, col.getColumnName());
			String value = encodeProperties(col.isAscending(), i);
			map.put(key, value);
		}

		tracer.exit("serializeSort");
		return map;
	}

	/*
	 * Removes all sort keys associated with this table from properties map.
	 */
	public void removeSort(String tableName, Map<String, String> properties) {
		tracer.entry("removeSort");
		tracer.jdebug("removeSort", "Removing sort criteria for table "
				+ tableName);
		// Removal goes through the iterator because deleting from the map directly while iterating
		// would fail.
		Iterator<Map.Entry<String, String>> itr = properties.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			String key = entry.getKey();
			if (isSortKey(key) && tableName.equals(extractTableName(key))) {
				itr.remove();
				tracer.jdebug("removeSort", "Removing sort property " + key);
			}
		}
		tracer.exit("removeSort");
	}

	/*
	 * Extracts sort order relevant for this table from properties map.
	 * 
	 * @param tableName name of the table
	 * 
	 * @param properties map with properties
	 * 
	 * @return array with sort specification
	 */
	public ColumnSortDescriptor[] extractSort(String tableName,
			Map<String, String> properties) throws IOException {
		tracer.entry("extractSort");
		tracer.jdebug("extractSort", "Extracting sort criteria for table "
				+ tableName + " from " + properties);
		// Descriptors are collected with their stored positions because map iteration order does
		// not follow sort order.
		Hashtable<ColumnSortDescriptor, Integer> table = new Hashtable<ColumnSortDescriptor, Integer>();
		for (Map.Entry<String, String> entry : properties.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (isSortKey(key) && tableName.equals(extractTableName(key))) {
				String colName = extractColumnName(key);
				tracer.jdebug("extractSort",
						"Extracting sort criteria for column " + colName);
				ColumnSortDescriptor desc = null;
				try {
					boolean ascending = decodeValueOrder(value);
					int valueSequence = decodeParameterOrder(value);
					desc = new ColumnSortDescriptor(colName, ascending);
					table.put(desc, valueSequence);
				} catch (NumberFormatException e) {
					// Only NumberFormatException is caught, and any failure aborts extraction for
					// the whole table.
					tracer.jerror("extractFilters", e);
					throw new IOException("Parsing sort criteria failed for table "
							+ tableName);
				}
			} else {
				tracer.jdebug("extractSort", "Skipping property " + key);
			}
		}		
		// Resulting array must be filled in the order which is saved in hashtable values
		ColumnSortDescriptor[] res = new ColumnSortDescriptor[table.size()];
		for (ColumnSortDescriptor desc : table.keySet()){
			int col = table.get(desc);
			res[col] = desc;
		}
		tracer.exit("extractSort");
		return res;
	}

	/*
	 * Checks whether key is a sort key
	 */
	private boolean isSortKey(String key) {
		return isValidKey(key, SORT_PREFIX);
	}

	/*
	 * Generates sort key
	 */
	private String generateSortKey(String tableName, String column) {
		return generateKey(SORT_PREFIX, tableName, column);
	}
}
