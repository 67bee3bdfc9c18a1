package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SlmUtility;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.util.TimeManager;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Persistent row of adm.node. The tag may hold placeholders that are resolved at save time from
 * the hardware fields, name and oid.
 */
public class Node extends Persistent {
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	// maximum length of a resolved node tag
	private static int MAX_NODE_TAG = 80;
	
	private String tag,
	               platform,
	               name,
	               hash,
	               location,
	               description;

	/**
	 * The plugin time defaults to the time the object is created, not the time it is saved.
	 */
	private java.util.Date pluginTime = TimeManager.getDate();
	private long customerOid;

	private String hardwareModel, hardwareType, hardwareManufacturer;	

	private static final String SQL_LOAD =
		"SELECT tag, platform, name, hash, hardware_manufacturer, hardware_model, hardware_type, location, description, plugin_time, customer_id, last_modified" +
		" FROM adm.node" +
		" WHERE id = ?";
	
	private static final String SQL_INSERT =
		"INSERT INTO adm.node (id, tag, platform, name, hash, hardware_manufacturer, hardware_model, hardware_type, location, description, plugin_time, customer_id ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_UPDATE =
		"UPDATE adm.node SET tag = ?, platform = ?, name = ?, hash = ?, hardware_manufacturer = ?, hardware_model = ?, hardware_type = ?, location = ?, description = ?, plugin_time = ?, customer_id = ? WHERE id = ?";
		

	/**
	 * Template for EDI loading.
	 * The conditions on hardware_manufacturer and on hardware_type are appended either as "is null"
	 * (null value) or as " = ?".
	 */ 
	private static final String SQL_LOAD_EDI =
		"SELECT id, tag, platform, location, customer_id, hardware_model, description, name, hardware_manufacturer, hardware_type " +
		"FROM adm.node WHERE name = ? " ;
	
	private static final String SQL_LOAD_EDI_MANUFACTURER_COND = " AND hardware_manufacturer = ? ";
	
	private static final String SQL_LOAD_EDI_MANUFACTURER_NULL_COND = " AND hardware_manufacturer is null ";
	
	private static final String SQL_LOAD_EDI_TYPE_COND = " AND hardware_type = ? ";
	
	private static final String SQL_LOAD_EDI_TYPE_NULL_COND = " AND hardware_type is null ";
	
	private static final String SQL_INSERT_EDI =
		"INSERT INTO adm.node (id, tag, platform, name, hash, location, description, customer_id, hardware_manufacturer, hardware_model, hardware_type) " +
		"VALUES (?, ?, ?, ?, ?, ?,  ?, ?, ?, ?, ?)";
		
	private static final String SQL_UPDATE_EDI =
		"UPDATE adm.node SET tag = ?, platform = ?, location = ?, description = ?, hardware_model = ? WHERE id = ?";
	

	public Node() {
		tableName = "adm.node";
		// The default tag is the "nodeTag" system property, upper-cased; construction fails if the
		// property is absent.
		tag = SlmSystem.getInstance()
					   .getProperty("nodeTag")
					   .toUpperCase();
	}

	public String toString() {
		return "Node ("
					+ oid
					+ "): tag="
					+ tag
					+ ", platform="
					+ platform
					+ ", name="
					+ name
					+ ", hash="
					+ hash
					+ ", pluginTime="
					+ SqlUtility.formatDate(pluginTime)
					+ ", customerOid="
					+ customerOid
					+ ", hardwareManufacturer="
					+ hardwareManufacturer
					+ ", hardwareModel="
					+ hardwareModel
					+ ", hardwareType="
					+ hardwareType;
	}
	
	public boolean isNodeTagUnassigned() {
		return false;
	}

	public void setTag(String nodeTag) {
		tag = nodeTag.toUpperCase();
	}

	public void setPlatform(String nodePlatform) {
		platform = nodePlatform;
	}

	public void setName(String nodeName) {
		name = nodeName;
	}

	public void setHash(String nodeHash) {
		hash = nodeHash;
	}

	public void setLocation(String nodeLocation) {
		location = nodeLocation;
	}

	public void setDescription(String nodeDescription) {
		description = nodeDescription;
	}

	public void setPluginTime(java.util.Date newPluginTime) {
		pluginTime = newPluginTime;
	}

	public void setCustomerOid(long newCustomerOid) {
		customerOid = newCustomerOid;
	}

	public void setHardwareManufacturer(String manufacturer) {
		hardwareManufacturer = manufacturer;
	}

	public void setHardwareModel(String model) {
		hardwareModel = model;
	}

	public void setHardwareType(String type) {
		hardwareType = type;
	}

	public String getTag() {
		return tag;
	}
	public Integer getType() {
		return new Integer(0);
	}
	public String getPlatform() {
		return platform;
	}
	public String getName() {
		return name;
	}
	public String getHash() {
		return hash;
	}
	public String getLocation() {
		return location;
	}
	public String getDescription() {
		return description;
	}
	public java.util.Date getPluginTime() {
		return pluginTime;
	}
	public long getCustomerOid() {
		return customerOid;
	}
	public String getExtId() {
		return name;
	}

	public Integer getMemory() {
		return new Integer(0);
	}

	public Integer getDisks() {
		return new Integer(0);
	}

	public Integer getStorage() {
		return new Integer(0);
	}

	public Integer getConfigProcs() {
		return new Integer(0);
	}

	public Integer getOnlineProcs() {
		return new Integer(0);
	}

	public String getHardwareManufacturer() {
		return hardwareManufacturer;
	}

	public String getHardwareModel() {
		return hardwareModel;
	}

	public String getHardwareType() {
		return hardwareType;
	}

	/**
	 * Constructs a "unique" string considering the desriptor of the node.
	 * If the hardware type is null, the node key is equal to the node name.
	 */
	public String getNodePart() {
		return calculateNodeKey(name, hardwareManufacturer, hardwareType, hardwareModel);
	}

	// Persistence --------------------------------------------------------------

	/**
	 * Load an object with the given oid from the database.
	 */
	public void load(long nodeOid) throws SlmException {
		trace.jtrace("load", "(" + nodeOid + ")");

		sqlBegin();
		try {
			sqlLoadObject(SQL_LOAD, nodeOid);
			internalLoad();

			sqlCommit();
		}
		catch (SQLException e) {
			// discard eventual database changes and throw new SlmException
			throw sqlRollback(e, "load");
		}
		finally {
			sqlEnd();
		}

		// oid is set only after a successful load; on failure the object keeps its previous oid.
		oid = nodeOid;
		trace.jdata("load", "Loaded object " + this.toString());
	}

	/**
	 * Load an object with the given oid from the database.
	 * In the context of a transaction.
	 */
	public void load(long nodeOid, Transaction cfTransaction) throws SlmException {
		trace.jtrace("load", "(" + nodeOid + ")");

		// This variant does not begin or commit; the caller's transaction owns the commit. On
		// error it still rolls back through sqlRollback.
		try {
			sqlLoadObject(SQL_LOAD, nodeOid, cfTransaction);
			internalLoad();
		}
		catch (SQLException e) {
			// discard eventual database changes and throw new SlmException
			throw sqlRollback(e, "load");
		}
		finally {
			sqlEnd();
		}

		oid = nodeOid;
		trace.jdata("load", "Loaded object " + this.toString());
	}

	/**
	 * Fill the object from the ResultSet.
	 */
	private void internalLoad() throws SQLException {
		// Column indexes follow the column order of SQL_LOAD; tag, name and hash are read as
		// required, the rest as optional.
		tag = SqlUtility.getString(rs, 1);
		platform = SqlUtility.getOptString(rs, 2);
		name = SqlUtility.getString(rs, 3);
		hash = SqlUtility.getString(rs, 4);
		hardwareManufacturer = SqlUtility.getOptString(rs, 5);
		hardwareModel = SqlUtility.getOptString(rs, 6);
		hardwareType = SqlUtility.getOptString(rs, 7);
		location = SqlUtility.getOptString(rs, 8);
		description = SqlUtility.getOptString(rs, 9);
		pluginTime = SqlUtility.getDateTime(rs, 10);
		customerOid = SqlUtility.getLong(rs, 11);
		lastModified = SqlUtility.getGmtTimestamp(rs, 12);
	}

	void insert() throws SlmException {
		trace.entry("insert");
		// The tag template is resolved on every save, and the result is stored back into tag. A
		// tag that is already resolved is only upper-cased, trimmed and cut again unless it still
		// holds placeholders.
		tag = resolveTag(tag);
		sqlBegin();
		try {
			sqlInsertObject(SQL_INSERT);
			internalInsert();
			stmt.execute();
			lastModified = getDbLastModified();
			sqlCommit();
		}
		catch (SQLException e) {
			// discard eventual database changes and throw new SlmException
			throw sqlRollback(e, "insert");
		}
		finally {
			sqlEnd();
		}
		trace.exit("insert");
	}

	void insert(Transaction cfTransaction) throws SlmException {
		trace.entry("insert");
		tag = resolveTag(tag);
		try {
			sqlInsertObject(SQL_INSERT, cfTransaction);
			internalInsert();
			stmt.execute();
			lastModified = getDbLastModified(cfTransaction);
		}
		catch (SQLException e) {
			// discard eventual database changes and throw new SlmException
			throw sqlRollback(e, "insert");
		}
		finally {
			sqlEnd();
		}
		trace.exit("insert");
	}

	/**
	 * Fill the parameters of the OutPut Statement with the data of the object.
	 */
	private void internalInsert() throws SQLException {
		// Parameter indexes follow the column list of SQL_INSERT, with id first.
		SqlUtility.setLong(stmt, 1, oid);
		SqlUtility.setString(stmt, 2, tag);
		SqlUtility.setOptString(stmt, 3, platform);
		SqlUtility.setString(stmt, 4, name);
		SqlUtility.setString(stmt, 5, hash);
		SqlUtility.setOptString(stmt, 6, hardwareManufacturer);
		SqlUtility.setOptString(stmt, 7, hardwareModel);
		SqlUtility.setOptString(stmt, 8, hardwareType);
		SqlUtility.setOptString(stmt, 9, location);
		SqlUtility.setOptString(stmt, 10, description);
		SqlUtility.setDateTime(stmt, 11, pluginTime);
		SqlUtility.setLong(stmt, 12, customerOid);
	}

	void update() throws SlmException {
		trace.entry("update");
		tag = resolveTag(tag);

		sqlBegin();
		try {
			sqlUpdateObject(SQL_UPDATE);
			internalUpdate();
			stmt.execute();
			lastModified = getDbLastModified();

			sqlCommit();
		}
		catch (SQLException e) {
			// discard eventual database changes and throw new SlmException
			throw sqlRollback(e, "update");
		}
		finally {
			sqlEnd();
		}

		trace.exit("update");
	}
	
	void update(Transaction cfTransaction) throws SlmException {
		trace.entry("update"); 
		tag = resolveTag(tag);

		try {
			sqlUpdateObject(SQL_UPDATE, cfTransaction);
			internalUpdate();
			stmt.execute();
			lastModified = getDbLastModified(cfTransaction);
		}
		catch (SQLException e) {
			// discard eventual database changes and throw new SlmException
			throw sqlRollback(e, "update");
		}
		finally {
			sqlEnd();
		}

		trace.exit("update");
	}

	/**
	 * Fill the parameters of the OutPut Statement with the data of the object.
	 */
	private void internalUpdate() throws SQLException {
		// Parameter indexes follow SQL_UPDATE: the eleven columns first, then the id for the WHERE
		// clause at 12.
		SqlUtility.setString(stmt, 1, tag);
		SqlUtility.setOptString(stmt, 2, platform);
		SqlUtility.setString(stmt, 3, name);
		SqlUtility.setString(stmt, 4, hash);
		SqlUtility.setOptString(stmt, 5, hardwareManufacturer);
		SqlUtility.setOptString(stmt, 6, hardwareModel);
		SqlUtility.setOptString(stmt, 7, hardwareType);
		SqlUtility.setOptString(stmt, 8, location);
		SqlUtility.setOptString(stmt, 9, description);
		SqlUtility.setDateTime(stmt, 10, pluginTime);
		SqlUtility.setLong(stmt, 11, customerOid);
		SqlUtility.setLong(stmt, 12, oid);
	}

	/**
	 * Executes an Insert or an Update of the object with EDI configuration ids. <br>
	 * A node is looked up by name, hardware manufacturer and hardware type.
	 * If the node found belongs to another customer the import fails; if it is
	 * different from this object it is updated, and if no node is found a new one is inserted.
	 */	
	public void ediSave(long customerOid, String nodeName, String manufacturer, String type) throws SlmException {
		trace.jtrace("ediSave", "(" + customerOid + ", " + nodeName + ")");
		boolean found = false;

		this.name = nodeName;
		
		this.hardwareManufacturer = manufacturer;

		this.hardwareType = type;
				
		this.customerOid = customerOid;

		String tagTemplate = tag;

		sqlBegin();
		try {
			// Search the nodes with the same name, manufacturer and type
			String sql = SQL_LOAD_EDI + 
				(manufacturer == null ? SQL_LOAD_EDI_MANUFACTURER_NULL_COND : SQL_LOAD_EDI_MANUFACTURER_COND) +
				(type == null ? SQL_LOAD_EDI_TYPE_NULL_COND : SQL_LOAD_EDI_TYPE_COND);
							
			stmt = conn.prepareStatement(sql);
			// The name is always parameter 1; manufacturer and type take the next free indexes in
			// SQL order, so the binding order must follow the concatenation above.
			int aux = 2;
			SqlUtility.setString(stmt, 1, this.name);
			if(manufacturer != null) SqlUtility.setString(stmt, aux++, manufacturer);
			if(type != null) SqlUtility.setString(stmt, aux++, type);
			
			rs = stmt.executeQuery();
			
			// Loop on the resultset until the first consistent node
			while (rs.next()) {
				oid = SqlUtility.getLong(rs, 1);
				String tag_load = SqlUtility.getString(rs, 2);
				String platform_load = SqlUtility.getOptString(rs, 3);
				String location_load = SqlUtility.getOptString(rs, 4);
				long customer_id_load = SqlUtility.getLong(rs, 5);
				String model_load = SqlUtility.getOptString(rs, 6);
				String desc_load = SqlUtility.getOptString(rs, 7);
				String name_laod = SqlUtility.getOptString(rs, 8);
				// These values are used to check the consistency between the loaded data and
				// the method parameters.
				String hardwareManufacturer_load = SqlUtility.getOptString(rs, 9);
				String hardwareType_load = SqlUtility.getOptString(rs, 10);
				
				
				// Check coerency just to be sure
				if(!name_laod.equals(this.name) 
					|| (this.hardwareManufacturer != null && !hardwareManufacturer_load.equals(this.hardwareManufacturer)) 
					|| (this.hardwareType != null && !hardwareType_load.equals(this.hardwareType))) {
					continue;
				}
				
				
				// Only the first consistent row is used; any later rows with the same key are
				// never examined.
				found = true;
				tag = resolveTag(tagTemplate);
				
				// the node already exists on another customer
				if(customerOid != customer_id_load) {
					SqlUtility.closeResultSet(rs);
					SqlUtility.closeStatement(stmt);
					trace.jlog("ediSave", "Node " + this.name + " already exists on customer " + customer_id_load + "could not import on customer " + customerOid);
					sqlRollback();
					throw new SlmException("CODCS6006E");
				}
					
				
				// Verifico se i due node sono uguali e quindi se devo aggiornare
				if(tag_load.equals(tag) &&
				   DbUtility.optEqualsTo(platform_load, platform) &&
				   DbUtility.optEqualsTo(location_load, location) &&
				   DbUtility.optEqualsTo(desc_load, description) &&
				   DbUtility.optEqualsTo(model_load, hardwareModel)
				   ) {
					trace.jlog("ediSave", "Skipping object");
				} else {
					// Devo aggiornare
					trace.jlog("ediSave", "Updating object");
					// Faccio l'update sul nodeoid
					SqlUtility.closeResultSet(rs);
					SqlUtility.closeStatement(stmt);
					stmt = conn.prepareStatement(SQL_UPDATE_EDI);		
				
					// tag = ?
					SqlUtility.setString(stmt, 1, tag);
					//platform = ?
					SqlUtility.setOptString(stmt, 2, platform);
					//location = ?
					SqlUtility.setOptString(stmt, 3, location);
					//description = ?
					SqlUtility.setOptString(stmt, 4, description);
					//Model
					SqlUtility.setOptString(stmt, 5, hardwareModel);				
					//where ID
					SqlUtility.setLong(stmt, 6, oid);
					
					stmt.execute();
					SqlUtility.closeStatement(stmt);
				}
				// Una volta trovato il nodo posso interrompere il ciclo
				break;
			}
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
				
			// Se non l'ho trovato lo inserisco
			if (!found) {
				trace.jlog("ediSave", "Inserting object");
				
				// Insert new
				if (this.hardwareManufacturer == null && this.hardwareType == null)
					hash = SlmUtility.generateHash(name);
					else
						hash = SlmUtility.generateHash(Node.calculateNodeKey(this.name, this.hardwareManufacturer, this.hardwareType, hardwareModel));

				// oid was overwritten by any rows the loop skipped, so a fresh one is taken before
				// inserting. The tag template is then resolved with this new value.
				oid = getNextOid();
				tag = resolveTag(tagTemplate);
				stmt = conn.prepareStatement(SQL_INSERT_EDI);
			
				// ID = ?
				SqlUtility.setLong(stmt, 1, oid);
				// tag = ?
				SqlUtility.setString(stmt, 2, tag);
				// platform = ?
				SqlUtility.setOptString(stmt, 3, platform);
				// name = ?
				SqlUtility.setString(stmt, 4, name);
				// hash = ?
				SqlUtility.setString(stmt, 5, hash);
				// location = ?
				SqlUtility.setOptString(stmt, 6, location);
				// description = ?
				SqlUtility.setOptString(stmt, 7, description);
				// customer_id  = ?
				SqlUtility.setLong(stmt, 8, customerOid);
				// hardwareManufacturer = ?
				SqlUtility.setOptString(stmt, 9, hardwareManufacturer);
				// hardwareModel = ?
				SqlUtility.setOptString(stmt, 10, hardwareModel);
				// hardwareType = ?
				SqlUtility.setOptString(stmt, 11, hardwareType);
			
				stmt.execute();
				SqlUtility.closeStatement(stmt);
			}			
			
			sqlCommit();
		}
		catch (SQLException e) {
			// discard eventual database changes and throw new SlmException
			throw sqlRollback(e, "ediSave");
		}
		finally {
			sqlEnd();
		}


	}
	
	public String resolveTag() {
		tag = resolveTag(tag);
		return getTag();
	}
	
	/**
	 * Resolves the %MODEL, %TYPE, %VENDOR, %NAME and %ID placeholders of the given tag template.
	 * An empty result is replaced by model and name; the tag is upper-cased, trimmed
	 * and cut to MAX_NODE_TAG characters.
	 */
	private String resolveTag(String tmpTag) {
		final String MODEL_TEMPL = "%MODEL";
		final String TYPE_TEMPL = "%TYPE";
		final String VENDOR_TEMPL = "%VENDOR";
		final String NAME_TEMPL = "%NAME";
		final String ID_TEMPL = "%ID";
		
		String tmodel = this.hardwareModel == null ? "" : this.hardwareModel;
		// Placeholders are matched on the upper-cased template, so "%model" and "%MODEL" resolve
		// alike. They are applied as regular expressions in this order, so a model value holding
		// "%NAME" is itself expanded by the later NAME step.
		String retTag = tmpTag.toUpperCase(Locale.US).
							   replaceAll(MODEL_TEMPL, tmodel).
							   replaceAll(TYPE_TEMPL, this.hardwareType == null ? "" : this.hardwareType).
							   replaceAll(VENDOR_TEMPL, this.hardwareManufacturer == null ? "" : this.hardwareManufacturer).
							   replaceAll(NAME_TEMPL, this.name).
							   replaceAll(ID_TEMPL, Long.toString(this.oid));
		// If every placeholder resolves to empty, the tag falls back to model plus name. For
		// example, a model "X1" with name "host7" gives "X1HOST7" after the upper-casing below.
		if (retTag.equals(""))
			retTag = tmodel.concat(this.name);
		
		// Upper-casing runs again because substituted values keep their own case. The tag is
		// trimmed before it is cut, so the 80-character limit applies to the trimmed text.
		retTag = retTag.toUpperCase(Locale.US).trim();
		if (retTag.length() > MAX_NODE_TAG)
			return retTag.substring(0, MAX_NODE_TAG);
		else
			return retTag;
	}

	/**
	 * Constructs the node key from name, hw manufacturer and hw type.
	 * If the hw type is null the key is the name.
	 */
	public static String calculateNodeKey(String name, String nodeHardwareManufacturer, String nodeHardwareType, String hw_model) {
		final char NODE_SEPARATOR = '|';
		
		// A null hardware type makes the key the bare name, whatever the manufacturer. Otherwise
		// the key is manufacturer|type|name, e.g. "ACME|T9|host7"; a null manufacturer becomes the
		// text "null", and the model is ignored.
		if(nodeHardwareType == null)
			return name;
		else {
			return new StringBuffer().append(nodeHardwareManufacturer).append(NODE_SEPARATOR).append(nodeHardwareType).append(NODE_SEPARATOR).append(name).toString();			
		}
	}
	
}
