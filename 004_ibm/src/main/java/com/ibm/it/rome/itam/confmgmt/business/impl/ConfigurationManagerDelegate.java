package com.ibm.it.rome.itam.confmgmt.business.impl;

import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyMetaInfo;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyMetaInfoValue;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.utils.constants.AgentParams;
import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.admin.transaction.ConnectionFactory;
import com.ibm.tlcm.admin.transaction.TransactionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration manager: values of configuration keys (lic.conf_key) set at topology nodes
 * (lic.conf_key_value, by resource_id for a computer, by group_id for a division or an
 * organization), inherited down the topology (computer, division, organization) and falling back
 * to the predefined value of the key's metadata for the agent version (lic.conf_key_meta_info).
 */
public class ConfigurationManagerDelegate {

	/** Offset of an organization's group id over its customer id. */
	private static final long CUSTOMER_CONSTANT = 1000000000000000000L;

	/**
	 * The message key of every database failure; the SQLException message goes along as its
	 * argument where there is one.
	 */
	private static final String SQL_ERROR = "CODDB3018E";

	private static final String SELECT_KEY_ID = "SELECT id FROM lic.conf_key WHERE name = ?";

	private static final String SELECT_VALUES = "SELECT k.name, v.value, v.state FROM lic.conf_key_value v, lic.conf_key k WHERE k.id = v.conf_key_id AND ";

	private static final String AT_COMPUTER = "v.resource_id = ?";

	/**
	 * Group values are the rows without a resource_id, so a row set for a computer never counts as
	 * its group's value.
	 */
	private static final String AT_GROUP = "v.resource_id IS NULL AND v.group_id = ?";

	/**
	 * Takes three ids: the group as a division, the group less CUSTOMER_CONSTANT as a customer,
	 * and the group as a parent. It covers the values of the group's computers and of its open
	 * child groups.
	 */
	private static final String BELOW_GROUP = "(v.resource_id IN (SELECT id FROM adm.agent WHERE division_id = ? OR customer_id = ?) "
			+ "OR (v.resource_id IS NULL AND v.group_id IN (SELECT child_id FROM lic.group_group_rel WHERE parent_id = ? AND end_time IS NULL)))";

	/**
	 * Counts the computers and child groups below the group. The FROM lic.conf_key WHERE id = ?
	 * yields a row only when the key id exists; no row reads as no lower nodes.
	 */
	private static final String COUNT_BELOW_GROUP = "SELECT (SELECT COUNT(*) FROM adm.agent WHERE division_id = ? OR customer_id = ?) "
			+ "+ (SELECT COUNT(*) FROM lic.group_group_rel WHERE parent_id = ? AND end_time IS NULL) FROM lic.conf_key WHERE id = ?";

	private static final String SELECT_AGENT_PARENTS = "SELECT division_id, customer_id FROM adm.agent WHERE id = ?";

	private static final String SELECT_GROUP_PARENT = "SELECT parent_id FROM lic.group_group_rel WHERE child_id = ? AND end_time IS NULL";

	private static final String SELECT_AGENT_VERSION = "SELECT version FROM adm.agent WHERE id = ?";

	/**
	 * Division and customer ids work as in BELOW_GROUP, but only computers' values are read, never
	 * child groups'.
	 */
	private static final String SELECT_GROUP_AGENT_VALUES = "SELECT v.resource_id, k.name, v.value, v.state FROM lic.conf_key_value v, lic.conf_key k, adm.agent a "
			+ "WHERE k.id = v.conf_key_id AND a.id = v.resource_id AND (a.division_id = ? OR a.customer_id = ?) AND v.timestamp > ?";

	private static final String UPDATE_VALUE = "UPDATE lic.conf_key_value v SET value = ?, state = ?, timestamp = ? WHERE v.conf_key_id = ? AND ";

	/**
	 * The new id is one above the largest id, or 1 in an empty table.
	 */
	private static final String INSERT_VALUE = "INSERT INTO lic.conf_key_value (timestamp, value, state, id, conf_key_id, group_id, resource_id) "
			+ "VALUES (?, ?, ?, (SELECT COALESCE(MAX(id), 0) + 1 FROM lic.conf_key_value), ?, ?, ?)";

	private static final String DELETE_VALUES = "DELETE FROM lic.conf_key_value v WHERE v.conf_key_id = ? AND ";

	private static final String UPDATE_STATE = "UPDATE lic.conf_key_value v SET state = ?, timestamp = ? WHERE ";

	private static final String SELECT_META = "SELECT k.name, m.max_visibility_height, m.only_defaultable, m.is_inheritable, m.value_type, "
			+ "m.value_range_min, m.value_range_max, m.predefined_value, m.units FROM lic.conf_key_meta_info m, lic.conf_key k "
			+ "WHERE k.id = m.conf_key_id";

	/** The values set at the node itself. */
	public Collection getConfiguration(TopologyNodeProperties node) throws ConfigurationManagerException {
		// Without a time, all values at the node are read, and no predefined values are added.
		return getConfigurationForUnderlyingNodes(node, null);
	}

	/** The values set at a group for the nodes below it, and the predefined value of each key that it doesn't set. */
	public Collection getConfigurationForUnderlyingNodes(TopologyNodeProperties node) throws ConfigurationManagerException {
		return (Collection) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				// Node type 0 is a computer; any other type is a group, here and below.
				Map result = readValues(c, SELECT_VALUES + (node.getTopologyNodeType() == 0 ? AT_COMPUTER : AT_GROUP),
						new Object[] { Long.valueOf(node.getTopologyNodeId()) }, node, 0);
				addPredefined(c, node, result);
				return new ArrayList(result.values());
			}
		});
	}

	/** The values set at the node after the given time (all of them when it is null). */
	public Collection getConfigurationForUnderlyingNodes(TopologyNodeProperties node, Date since) throws ConfigurationManagerException {
		// The time test is strict: a value stored exactly at since is left out.
		String sql = SELECT_VALUES + (node.getTopologyNodeType() == 0 ? AT_COMPUTER : AT_GROUP) + (since == null ? "" : " AND v.timestamp > ?");
		Object[] parms = since == null ? new Object[] { Long.valueOf(node.getTopologyNodeId()) }
				: new Object[] { Long.valueOf(node.getTopologyNodeId()), new Timestamp(since.getTime()) };
		return (Collection) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				return new ArrayList(readValues(c, sql, parms, node, 0).values());
			}
		});
	}

	/** The value of each key that holds at the node: its own, or the nearest above, or the predefined one. */
	public Collection getEffectiveConfiguration(TopologyNodeProperties node) throws ConfigurationManagerException {
		return (Collection) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				Map result = new LinkedHashMap();
				List path = pathToRoot(c, node);
				// Height is the distance from the node: 0 is the node itself, 1 its division or
				// parent group, 2 the organization. The nearest value of a key wins, since a key
				// already found is kept.
				for (int height = 0; height < path.size(); height++) {
					long[] n = (long[]) path.get(height);
					// Each value carries the asked node and the height, not the node where the
					// value is set.
					Map values = readValues(c, SELECT_VALUES + (n[0] == 0 ? AT_COMPUTER : AT_GROUP), new Object[] { Long.valueOf(n[1]) }, node, height);
					for (Object key : values.keySet()) {
						if (!result.containsKey(key))
							result.put(key, values.get(key));
					}
				}
				addPredefined(c, node, result);
				return new ArrayList(result.values());
			}
		});
	}

	/** Adds to the values by key name the predefined value of each key of the node's version that they lack. */
	private void addPredefined(Connection c, TopologyNodeProperties node, Map result) throws SQLException {
		// With no version known, the metadata has one row per version, latest first, so the latest
		// predefined value is the one taken.
		for (Object o : readMetaInfo(c, versionOf(c, node), null)) {
			ConfKeyMetaInfo meta = (ConfKeyMetaInfo) o;
			// Predefined values carry state 0 and height -1, which sets them apart from stored
			// ones.
			if (!result.containsKey(meta.getName()) && meta.getConfKeyMetaInfoValue().getPreDefinedValue() != null)
				result.put(meta.getName(), newValue(meta.getName(), meta.getConfKeyMetaInfoValue().getPreDefinedValue(), (short) 0, -1, node));
		}
	}

	/** The effective values at a group, those that its nodes inherit. */
	public Collection getEffectiveConfigurationForUnderlyingNodes(TopologyNodeProperties node) throws ConfigurationManagerException {
		// Same as getEffectiveConfiguration of the group.
		return getEffectiveConfiguration(node);
	}

	/**
	 * The values set at the computers of a group after the given time, by agent id (Long).
	 */
	public HashMap getModifiedConfigurationForGroupResources(TopologyNodeProperties node, Date since) throws ConfigurationManagerException {
		return (HashMap) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				PreparedStatement ps = c.prepareStatement(SELECT_GROUP_AGENT_VALUES);
				ResultSet rs = null;
				try {
					HashMap result = new HashMap();
					ps.setLong(1, node.getTopologyNodeId());
					// An organization's group id less CUSTOMER_CONSTANT is its customer id: group
					// 1000000000000000042 stands for customer 42.
					ps.setLong(2, node.getTopologyNodeId() - CUSTOMER_CONSTANT);
					// A null since reads from time 0, that is, all values.
					ps.setTimestamp(3, new Timestamp(since == null ? 0 : since.getTime()));
					rs = ps.executeQuery();
					while (rs.next()) {
						Long agentId = Long.valueOf(rs.getLong(1));
						Collection values = (Collection) result.get(agentId);
						if (values == null)
							result.put(agentId, values = new ArrayList());
						values.add(newValue(rs.getString(2), rs.getString(3), rs.getShort(4), 0, node));
					}
					return result;
				} finally {
					DB2Utility.close(rs);
					DB2Utility.close(ps);
				}
			}
		});
	}

	/**
	 * For each computer, by agent id (Long), the names of the keys of its version's metadata that
	 * have no value set at the computer.
	 */
	public HashMap getNonModifiedConfKeys(TopologyNodeProperties[] nodes) throws ConfigurationManagerException {
		return (HashMap) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				HashMap result = new HashMap();
				for (int i = 0; i < nodes.length; i++) {
					Map set = readValues(c, SELECT_VALUES + AT_COMPUTER, new Object[] { Long.valueOf(nodes[i].getTopologyNodeId()) }, nodes[i], 0);
					List unchanged = new ArrayList();
					for (Object o : readMetaInfo(c, versionOf(c, nodes[i]), null)) {
						String name = ((ConfKeyMetaInfo) o).getName();
						// Without a version, the metadata repeats a key once per version, hence
						// the duplicate check.
						if (!set.containsKey(name) && !unchanged.contains(name))
							unchanged.add(name);
					}
					// The result is keyed by node id, with an empty list when every key is set at
					// the computer.
					result.put(Long.valueOf(nodes[i].getTopologyNodeId()), unchanged);
				}
				return result;
			}
		});
	}

	/** Sets the value of a key at its node, replacing the one set there before. */
	public void setConfKeyValue(ConfKeyValueProperties value) throws ConfigurationManagerException {
		setConfKeyValue(new ConfKeyValueProperties[] { value });
	}

	/** Sets the values, each at its node, in one transaction. */
	public void setConfKeyValue(ConfKeyValueProperties[] values) throws ConfigurationManagerException {
		store(values, false);
	}

	/** Sets the value at its group; the nodes below that have their own value keep it. */
	public void defaultConfKeyValueHoldingAtLowerNodes(ConfKeyValueProperties value) throws ConfigurationManagerException {
		// Without deleting below, this is the same store as setConfKeyValue.
		store(new ConfKeyValueProperties[] { value }, false);
	}

	public void defaultConfKeyValueHoldingAtLowerNodes(ConfKeyValueProperties[] values) throws ConfigurationManagerException {
		store(values, false);
	}

	/** Sets the value at its group and deletes the values of the key at the nodes below, so that they inherit it. */
	public void defaultConfKeyValueDeletingAtLowerNodes(ConfKeyValueProperties value) throws ConfigurationManagerException {
		store(new ConfKeyValueProperties[] { value }, true);
	}

	/** Deletes the value of the key set at the node; "propertyvaluenotfound.E" when there is none. */
	public void deleteConfKeyValue(ConfKeyValueProperties value) throws ConfigurationManagerException {
		deleteConfKey(value.getKeyName(), value.getTopologyNodeIdentifier());
	}

	/** Deletes the value of the key set at the node; "propertyvaluenotfound.E" when there is none. */
	public void deleteConfKey(String keyName, TopologyNodeProperties node) throws ConfigurationManagerException {
		if (delete(keyName, node, false) == 0)
			throw new ConfigurationManagerException("propertyvaluenotfound.E");
	}

	/** Deletes the values of the key set at the nodes below the group. */
	public void deleteConfKeyReferencesDefinedAtLowerNodes(String keyName, TopologyNodeProperties node) throws ConfigurationManagerException {
		// Does nothing for a computer node, and throws nothing when no value was deleted.
		delete(keyName, node, true);
	}

	/** Sets the state of the value of the key at the node; "propertyvaluenotfound.E" when there is none. */
	public void setConfKeyValueState(String keyName, TopologyNodeProperties node, short state) throws ConfigurationManagerException {
		if (setState(keyName, node, state, true, false) == 0)
			throw new ConfigurationManagerException("propertyvaluenotfound.E");
	}

	/** Sets the state of the values of the key at the node and at the nodes below it. */
	public void setStateOfConfKeyValuesforBranch(String keyName, short state, TopologyNodeProperties node) throws ConfigurationManagerException {
		// For a computer, only its own value changes.
		setState(keyName, node, state, true, node.getTopologyNodeType() != 0);
	}

	/** Sets the state of all the values at the node and at the nodes below it. */
	public void setStateOfConfKeyValuesforBranch(short state, TopologyNodeProperties node) throws ConfigurationManagerException {
		setState(null, node, state, true, node.getTopologyNodeType() != 0);
	}

	/** Sets the state of the values of the key at the nodes below the group; "nolowernodes.E" when it has none. */
	public void setStateOfConfKeyValuesOfLowerNodes(String keyName, short state, TopologyNodeProperties node) throws ConfigurationManagerException {
		if (node.getTopologyNodeType() == 0)
			throw new ConfigurationManagerException("invaildnodetype.E");
		// setState throws "nolowernodes.E" when the group has no computers or child groups.
		setState(keyName, node, state, false, true);
	}

	/** The metadata of the key for the version of the value's node. */
	public ConfKeyMetaInfo getConfKeyMetaInfo(ConfKeyValueProperties value) throws ConfigurationManagerException {
		List metas = (List) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				// Checks that the key exists first, so an unknown key gives "unknownproperty.E"
				// before any metadata is looked up.
				keyId(c, value.getKeyName());
				// A value without a node reads every version, and get(0) below is then the latest
				// one.
				return readMetaInfo(c, value.getTopologyNodeIdentifier() == null ? null : versionOf(c, value.getTopologyNodeIdentifier()), value.getKeyName());
			}
		});
		if (metas.isEmpty())
			throw new ConfigurationManagerException("propertymetainfonotfound.E");
		return (ConfKeyMetaInfo) metas.get(0);
	}

	/** The metadata of all the keys of a version; "propertyversionnotfound.E" when it has none. */
	public Collection getConfKeyMetaInfo(String version) throws ConfigurationManagerException {
		List metas = (List) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				return readMetaInfo(c, version, null);
			}
		});
		if (metas.isEmpty())
			throw new ConfigurationManagerException("propertyversionnotfound.E");
		return metas;
	}

	private void store(ConfKeyValueProperties[] values, boolean deleteBelow) throws ConfigurationManagerException {
		inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				PreparedStatement ps = null;
				try {
					// All values of one call share one timestamp.
					Timestamp now = new Timestamp(TimeManager.getTime());
					for (int i = 0; i < values.length; i++) {
						TopologyNodeProperties node = values[i].getTopologyNodeIdentifier();
						// An unknown key throws here, after the earlier values of the array are
						// already written in the same transaction.
						long keyId = keyId(c, values[i].getKeyName());
						// The range check is skipped for the rate value 0 of a run-once hardware
						// scan.
						if (!scanOnce(values, values[i]))
							checkRange(c, values[i]);
						boolean computer = node.getTopologyNodeType() == 0;
						// Update first and insert only when no row of the node holds the key, so a
						// repeated set replaces the value rather than adding a row.
						ps = c.prepareStatement(UPDATE_VALUE + (computer ? AT_COMPUTER : AT_GROUP));
						ps.setString(1, values[i].getKeyValue());
						ps.setInt(2, values[i].getKeyValueState());
						ps.setTimestamp(3, now);
						ps.setLong(4, keyId);
						ps.setLong(5, node.getTopologyNodeId());
						int updated = ps.executeUpdate();
						// Closed and cleared at once, so the finally closes only a statement left
						// open by an exception.
						DB2Utility.close(ps);
						ps = null;
						if (updated == 0) {
							ps = c.prepareStatement(INSERT_VALUE);
							ps.setTimestamp(1, now);
							ps.setString(2, values[i].getKeyValue());
							ps.setInt(3, values[i].getKeyValueState());
							ps.setLong(4, keyId);
							// A computer's row has a resource_id and no group_id, and a group's
							// row the reverse; AT_COMPUTER and AT_GROUP depend on this.
							if (computer) {
								ps.setNull(5, java.sql.Types.BIGINT);
								ps.setLong(6, node.getTopologyNodeId());
							} else {
								ps.setLong(5, node.getTopologyNodeId());
								ps.setNull(6, java.sql.Types.BIGINT);
							}
							ps.executeUpdate();
							DB2Utility.close(ps);
							ps = null;
						}
						// Values below are deleted only for a group, and only after the group's
						// own value is stored.
						if (deleteBelow && !computer)
							execute(c, DELETE_VALUES + BELOW_GROUP, keyId, node);
					}
					return null;
				} finally {
					DB2Utility.close(ps);
				}
			}
		});
	}

	/** The rate value 0 that a hardware scan once stores with its rate type 0 (hwscanconf -S without -N and -R): it names no rate, so the range of the key does not apply to it. */
	private static boolean scanOnce(ConfKeyValueProperties[] values, ConfKeyValueProperties value) {
		// Both values must be the exact text "0"; "00" does not count.
		if (!AgentParams.HW_INV_RATE_VALUE.equals(value.getKeyName()) || !"0".equals(value.getKeyValue()))
			return false;
		for (int i = 0; i < values.length; i++)
			if (AgentParams.HW_INV_RATE_TYPE.equals(values[i].getKeyName()) && "0".equals(values[i].getKeyValue()))
				return true;
		return false;
	}

	/** "invalidpropertytype.E" or "invalidpropertyrange.E" when the value of a numeric key is no number or out of the range of its node's version. */
	private void checkRange(Connection c, ConfKeyValueProperties value) throws SQLException, ConfigurationManagerException {
		List metas = readMetaInfo(c, versionOf(c, value.getTopologyNodeIdentifier()), value.getKeyName());
		ConfKeyMetaInfoValue meta = metas.isEmpty() ? null : ((ConfKeyMetaInfo) metas.get(0)).getConfKeyMetaInfoValue();
		// Only value type 0, numeric, is range-checked. A key without metadata for the version
		// passes unchecked.
		if (meta == null || meta.getValueType() != 0)
			return;
		long v;
		try {
			// Blanks around the number are allowed. A null value reads as "null" and fails as not
			// a number.
			v = Long.parseLong(String.valueOf(value.getKeyValue()).trim());
		} catch (NumberFormatException e) {
			throw new ConfigurationManagerException("invalidpropertytype.E");
		}
		// The bounds are inclusive: with min 1 and max 24, the values 1 and 24 pass and 25 fails.
		if (v < Long.parseLong(meta.getValueRangeMin()) || v > Long.parseLong(meta.getValueRangeMax()))
			throw new ConfigurationManagerException("invalidpropertyrange.E", new Object[] { meta.getValueRangeMin(), meta.getValueRangeMax() });
	}

	private int delete(String keyName, TopologyNodeProperties node, boolean below) throws ConfigurationManagerException {
		return ((Integer) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				long keyId = keyId(c, keyName);
				int count = 0;
				// below with a computer deletes nothing and returns 0.
				if (!below)
					count = execute(c, DELETE_VALUES + (node.getTopologyNodeType() == 0 ? AT_COMPUTER : AT_GROUP), keyId, node);
				else if (node.getTopologyNodeType() != 0)
					count = execute(c, DELETE_VALUES + BELOW_GROUP, keyId, node);
				return Integer.valueOf(count);
			}
		})).intValue();
	}

	private int setState(String keyName, TopologyNodeProperties node, short state, boolean atNode, boolean below) throws ConfigurationManagerException {
		return ((Integer) inTransaction(new Work() {
			public Object run(Connection c) throws SQLException, ConfigurationManagerException {
				PreparedStatement ps = null;
				ResultSet rs = null;
				try {
					// 0 stands for all keys, and the key clause is then left out of the SQL.
					long keyId = keyName == null ? 0 : keyId(c, keyName);
					// The group must have lower nodes only when the nodes below are the sole
					// target.
					if (below && !atNode) {
						ps = c.prepareStatement(COUNT_BELOW_GROUP);
						ps.setLong(1, node.getTopologyNodeId());
						ps.setLong(2, node.getTopologyNodeId() - CUSTOMER_CONSTANT);
						ps.setLong(3, node.getTopologyNodeId());
						ps.setLong(4, keyId);
						rs = ps.executeQuery();
						if (!rs.next() || rs.getLong(1) == 0)
							throw new ConfigurationManagerException("nolowernodes.E");
					}
					// With a key, atNode and below for a group, this builds "v.conf_key_id = ? AND
					// ((v.resource_id IS NULL AND v.group_id = ?) OR (below...))". The binding
					// below follows the same placeholder order.
					String where = (keyName == null ? "" : "v.conf_key_id = ? AND ") + "(";
					if (atNode)
						where += "(" + (node.getTopologyNodeType() == 0 ? AT_COMPUTER : AT_GROUP) + ")";
					if (below)
						where += (atNode ? " OR " : "") + BELOW_GROUP;
					// The count statement is closed before ps is reused; rs is left for the
					// finally.
					DB2Utility.close(ps);
					ps = c.prepareStatement(UPDATE_STATE + where + ")");
					int i = 1;
					ps.setInt(i++, state);
					ps.setTimestamp(i++, new Timestamp(TimeManager.getTime()));
					if (keyName != null)
						ps.setLong(i++, keyId);
					if (atNode)
						ps.setLong(i++, node.getTopologyNodeId());
					if (below) {
						ps.setLong(i++, node.getTopologyNodeId());
						ps.setLong(i++, node.getTopologyNodeId() - CUSTOMER_CONSTANT);
						ps.setLong(i++, node.getTopologyNodeId());
					}
					return Integer.valueOf(ps.executeUpdate());
				} finally {
					DB2Utility.close(rs);
					DB2Utility.close(ps);
				}
			}
		})).intValue();
	}

	/** Runs a delete of the key's values at the node (one id) or below the group (three ids). */
	private int execute(Connection c, String sql, long keyId, TopologyNodeProperties node) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		try {
			ps.setLong(1, keyId);
			ps.setLong(2, node.getTopologyNodeId());
			// Sets the two further ids of BELOW_GROUP; the clauses for a single node need only the
			// node id.
			if (sql.endsWith(BELOW_GROUP)) {
				ps.setLong(3, node.getTopologyNodeId() - CUSTOMER_CONSTANT);
				ps.setLong(4, node.getTopologyNodeId());
			}
			return ps.executeUpdate();
		} finally {
			DB2Utility.close(ps);
		}
	}

	/** The node and the groups above it, as {type, id}, nearest first. */
	private List pathToRoot(Connection c, TopologyNodeProperties node) throws SQLException {
		List path = new ArrayList();
		path.add(new long[] { node.getTopologyNodeType(), node.getTopologyNodeId() });
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if (node.getTopologyNodeType() == 0) {
				ps = c.prepareStatement(SELECT_AGENT_PARENTS);
				ps.setLong(1, node.getTopologyNodeId());
				rs = ps.executeQuery();
				if (rs.next()) {
					// A computer's path is itself, its division, and its organization as customer
					// id plus CUSTOMER_CONSTANT. With no agent row, the path is the node alone.
					path.add(new long[] { 1, rs.getLong(1) });
					path.add(new long[] { 1, rs.getLong(2) + CUSTOMER_CONSTANT });
				}
				return path;
			}
			ps = c.prepareStatement(SELECT_GROUP_PARENT);
			long id = node.getTopologyNodeId();
			// A group climbs open parent links (end_time null) to at most two ancestors. A missing
			// parent, read as id 0, ends the climb.
			while (path.size() < 3) {
				ps.setLong(1, id);
				rs = ps.executeQuery();
				id = rs.next() ? rs.getLong(1) : 0;
				DB2Utility.close(rs);
				rs = null;
				if (id == 0)
					break;
				path.add(new long[] { 1, id });
			}
			return path;
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(ps);
		}
	}

	/** The version of the node: its own, or the agent's for a computer that gives none. */
	private String versionOf(Connection c, TopologyNodeProperties node) throws SQLException {
		// A group's version is only its own, possibly null, and null then means every version.
		if (node.getVersion() != null || node.getTopologyNodeType() != 0)
			return node.getVersion();
		PreparedStatement ps = c.prepareStatement(SELECT_AGENT_VERSION);
		ResultSet rs = null;
		try {
			ps.setLong(1, node.getTopologyNodeId());
			rs = ps.executeQuery();
			// No agent row gives null, that is, every version.
			return rs.next() ? rs.getString(1) : null;
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(ps);
		}
	}

	private long keyId(Connection c, String keyName) throws SQLException, ConfigurationManagerException {
		PreparedStatement ps = c.prepareStatement(SELECT_KEY_ID);
		ResultSet rs = null;
		try {
			ps.setString(1, keyName);
			rs = ps.executeQuery();
			if (!rs.next())
				throw new ConfigurationManagerException("unknownproperty.E", new Object[] { keyName });
			return rs.getLong(1);
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(ps);
		}
	}

	/** The values that a query gives, by key name. */
	private Map readValues(Connection c, String sql, Object[] parms, TopologyNodeProperties node, int height) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		ResultSet rs = null;
		try {
			for (int i = 0; i < parms.length; i++)
				ps.setObject(i + 1, parms[i]);
			rs = ps.executeQuery();
			Map values = new LinkedHashMap();
			// A key met twice keeps its last row.
			while (rs.next())
				values.put(rs.getString(1), newValue(rs.getString(1), rs.getString(2), rs.getShort(3), height, node));
			return values;
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(ps);
		}
	}

	/** The metadata of a version (of each version, the latest first, when it is null), of one key or of all. */
	private List readMetaInfo(Connection c, String version, String keyName) throws SQLException {
		// Ordering by name and then by version descending puts each key's latest version first.
		PreparedStatement ps = c.prepareStatement(SELECT_META + (version == null ? "" : " AND m.version = ?")
				+ (keyName == null ? "" : " AND k.name = ?") + " ORDER BY k.name, m.version DESC");
		ResultSet rs = null;
		try {
			int i = 1;
			if (version != null)
				ps.setString(i++, version);
			if (keyName != null)
				ps.setString(i, keyName);
			rs = ps.executeQuery();
			List metas = new ArrayList();
			while (rs.next()) {
				ConfKeyMetaInfo meta = new ConfKeyMetaInfo();
				meta.setName(rs.getString(1));
				meta.setMaxVisibilityHeight(rs.getInt(2));
				meta.setOnlyDefaultable(rs.getInt(3) != 0);
				meta.setIsInheritable(rs.getInt(4) != 0);
				ConfKeyMetaInfoValue value = new ConfKeyMetaInfoValue();
				value.setValueType(rs.getShort(5));
				value.setValueRangeMin(rs.getString(6));
				value.setValueRangeMax(rs.getString(7));
				value.setPreDefinedValue(rs.getString(8));
				value.setUnits(rs.getString(9));
				meta.setConfKeyMetaInfoValue(value);
				metas.add(meta);
			}
			return metas;
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(ps);
		}
	}

	private ConfKeyValueProperties newValue(String name, String value, short state, int height, TopologyNodeProperties node) {
		ConfKeyValueProperties p = new ConfKeyValueProperties();
		p.setKeyName(name);
		p.setKeyValue(value);
		p.setKeyValueState(state);
		p.setVisibilityHeight(height);
		p.setTopologyNodeIdentifier(node);
		return p;
	}

	/** A piece of work on the connection of a transaction. */
	private interface Work {
		Object run(Connection c) throws SQLException, ConfigurationManagerException;
	}

	/**
	 * Runs the work in a transaction: in the action's transaction open on this thread (which the
	 * action commits), else in one of its own that it commits, or rolls back when the database fails.
	 */
	private Object inTransaction(Work work) throws ConfigurationManagerException {
		try {
			// Inside a transaction that is already open, the work runs on its connection without
			// commit or rollback, which its owner does.
			if (TransactionFactory.isTransactionStarted()) {
				return work.run(ConnectionFactory.getConnection());
			}
		} catch (SQLException e) {
			throw new ConfigurationManagerException(SQL_ERROR, new Object[] { e.getMessage() });
		} catch (SlmException e) {
			throw new ConfigurationManagerException(SQL_ERROR, new Object[] { e.getMessage() });
		}
		// Otherwise the work runs in a transaction of its own: committed on success, rolled back
		// on a SQLException, and ended in every case.
		ITransactionManager tm = begin();
		try {
			Object result = work.run(tm.getTransaction().getConnection());
			tm.commit();
			return result;
		} catch (SQLException e) {
			throw sqlFailure(tm, e);
		} catch (TransactionException e) {
			// A failure to get the transaction or to commit is reported without the cause's
			// message.
			throw new ConfigurationManagerException(SQL_ERROR);
		} finally {
			tm.end();
		}
	}

	private ITransactionManager begin() throws ConfigurationManagerException {
		ITransactionManager tm = TransactionManagerFactory.getTransactionManager();
		try {
			tm.begin();
		} catch (TransactionException e) {
			throw new ConfigurationManagerException(SQL_ERROR);
		}
		return tm;
	}

	private ConfigurationManagerException sqlFailure(ITransactionManager tm, SQLException e) {
		// Rolls back before the exception is thrown; the finally then ends the transaction.
		tm.rollback();
		return new ConfigurationManagerException(SQL_ERROR, new Object[] { e.getMessage() });
	}
}
