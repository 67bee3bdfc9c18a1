/*
 * Holds the deployments of one agent, each linking a software component, its release ids and a
 * scope. It is either read from the database for export or built from import attributes for
 * saving. Three lists indexed alike carry the state: links, one path string per link, and one skip
 * flag per link, while productList is scratch space for the current deployment. On import,
 * setAttribute gets AgentId first, then for each deployment its ReleaseId values, a ComponentId
 * followed by its Scope and ScopeId, and finally Deployment, which closes the entry; save then
 * resolves each path to a branch and stores the links that survive. On export, load fills links
 * and paths, and toXML turns each path back into release ids.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.LinkBO;
import com.ibm.license.mgmt.admin.bl.swcat.BranchBO;
import com.ibm.license.mgmt.admin.bl.swcat.SWComponentBO;
import com.ibm.license.mgmt.admin.bl.swcat.SWProductBO;
import com.ibm.license.mgmt.edi.EdiException;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Entity class that handle the Deployment element info.
 * @see            Entity
 */

public final class MappingEntity extends Entity
	implements EntityDefs, XMLEntity, DBEntity {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
	/**
	 * User name passed to LinkBO.defineAgentDeployment71OrLater when save stores the links.
	 */
	public static final String TSHELL_USER = "TLCM-CLI";

	/**
	 * One path per link, at the same index as links; on import it is built by buildStringPath, on
	 * export it is the branch path read in load.
	 */
	private List<String> paths = new ArrayList<String>();
	/**
	 * Release ids of the deployment being parsed on import; in toXML it is refilled from each path
	 * in turn.
	 */
	private List<Long> productList = new ArrayList<Long>();
	private List<LinkBO> links = new ArrayList<LinkBO>();
	/**
	 * Skip flag per link, at the same index as links; set on import when an external id cannot be
	 * resolved.
	 */
	private List<Boolean> isLinkToSkipList = new ArrayList<Boolean>();
	/**
	 * Fields of the link being built on import; clearCurBranch resets them when a ComponentId
	 * arrives, and Deployment turns them into a LinkBO.
	 */
	private long curBranchId;
	private long curBranchAgentId;
	private long curBranchProdId;
	private long curBranchCompId;
	private String curBranchScope;
	private String curBranchScopeId;
	private short curBranchType;
	private boolean curBranchDeleted;

	private long agentId;
	private long componentId;
	/**
	 * Customer of the agent, read when AgentId is set; stays 0 if no AgentId attribute came first.
	 */
	private long customerId = 0;
	/**
	 * Separates ids inside a path string, as in "12 34 56".
	 */
	final String separator = " ";

	/**
	 * When true, releases and components appear in the XML as external ids and are looked up by
	 * ext id; otherwise they appear as numeric database ids.
	 */
	private boolean useExtId;
	/**
	 * Skip flag for the deployment being parsed; copied into isLinkToSkipList and cleared when
	 * Deployment arrives.
	 */
	private boolean isLinkToSkip;

	public MappingEntity(boolean useExtId) {
		this.useExtId = useExtId;
	} // public MappingEntity(boolean useExtId) {

	public String getName() {
		return "Deployment";
	} // public String getName() {

	public String getNames() {
		return "Deployments";
	} // public String getNames() {

	public void load(long agentId, DBHome dbHome) throws EdiException {

		trace.entry("load deployment" + " for agent id(" + agentId + ")");



		this.agentId = agentId;

		try {
			LinkBO link_bean[] = LinkBO.findByAgentId(agentId);
			// The lists are replaced rather than cleared, so an earlier load or import leaves
			// nothing behind.
			links = new ArrayList<LinkBO>();

			if (link_bean.length == 0)
				trace.jlog("load", "No deployments found");

			paths = new ArrayList<String>();
			productList = new ArrayList<Long>();

			for (LinkBO link: link_bean) {
				// Links on deleted branches get no entry in either list, which keeps links and
				// paths the same length and aligned by index.
				if (!link.isBranchDel()) {
					links.add(link);
					BranchBO branch = BranchBO.findByID(link.getBranchId());
					paths.add(branch.getPath());
				} else {
					trace.jdebug("load", "The following link will be skipped because the corresponding branch have been deleted: " + link);
				}
			}

		} catch (SlmException ex) {
			throw new EdiException(ex.getErrorCode(), ex.getTextParameters());
		}

		trace.exit("load(" + agentId + ")");
	} // public void load(long agentId, DBHome dbHome)

	public void save(DBHome dbHome) throws EdiException {

		trace.entry("save");

		try {
			// Walks links, paths and isLinkToSkipList by the same index, so all three must have
			// the same length, as setAttribute("Deployment") builds them.
			int size=links.size();
			Vector list = new Vector(size);
			for (int i=0; i<size; i++) {
				LinkBO link = links.get(i);
				String path = paths.get(i);
				boolean skip = isLinkToSkipList.get(i);

				if (!skip) {
					// A link is kept only if its path names an existing, not deleted, complex
					// branch; its branch id is then taken from that branch.
					BranchBO branch = BranchBO.findByPath(path);

					if (branch == null) {
						trace.jlog("save", "Can't find the branch with the path: " + path + ". The link will be skipped.");
						skip = true;
					} else if (branch.isDeleted()) {
						trace.jlog("save", "The branch has been deleted: " + branch + ". The link will be skipped.");
						skip = true;
					} else if (!branch.isComplex()) {
						trace.jlog("save", "The branch is not complex: " + branch + ". The link will be skipped.");
						skip = true;
					} else {
						link.setBranchId(branch.getOid());
					}
				}

				if (skip) {
					trace.jlog("save", "There was a problem during the import. The link will be skipped: " + link);
				} else
					list.add(link);
			}
			// Only the kept links are passed, all at once for the agent.
			LinkBO.defineAgentDeployment71OrLater(agentId, list, TSHELL_USER);
		} catch (SlmException ex) {
			trace.jerror("save", ex);
			throw new EdiException(ex.getErrorCode(), ex.getTextParameters());
		}

		trace.exit("save");
	} // public void save(DBHome dbHome)

	public String toXML() throws EdiException {
		trace.entry("toXML (" + extId + ", " + customerName + ")");
		String productName;
		StringBuffer buffer = new StringBuffer();
		try {

			// <AgentId>
			buffer.append('\t').append(openTag("AgentId")).append(agentId).append(closeTag("AgentId"));

			// Each deployment's release ids are recovered from its path; with useExtId each id is
			// loaded as a product so its external id can be printed.
			for (int j = 0; j < links.size(); j++) {

				LinkBO link = (LinkBO) links.get(j);
				String compName;

				// build the path
				buildProductList(paths.get(j));

				// <Deployment>
				buffer.append('\t').append(openTag("Deployment")).append(NEW_LINE);

				// write productList
				for (int i = 0; i < productList.size(); i++) {
					if (useExtId) {
						SWProductBO product = new SWProductBO();
						product.load(productList.get(i).longValue());
						productName = product.getExtId();
					} else {
						productName = productList.get(i).toString();
					}
					buffer.append('\t').append('\t').append(openTag("ReleaseId")).append(productName).append(closeTag("ReleaseId"));
				}

				// <Component>
				buffer.append('\t').append('\t').append(openTag("Component")).append(NEW_LINE);

				if (useExtId) {
					// The component id comes from the link itself, not from the path.
					compName = SWComponentBO.findByID(link.getComponentId()).getExtID();
				} else {
					compName = "" + link.getComponentId();
				}
				buffer.append('\t').append('\t').append('\t').append(openTag("ComponentId")).append(compName).append(closeTag("ComponentId"));
				buffer.append('\t').append('\t').append('\t').append(openTag("Scope")).append(link.getScope()).append(closeTag("Scope"));
				buffer.append('\t').append('\t').append('\t').append(openTag("ScopeId")).append(link.getScopeId()).append(closeTag("ScopeId"));

				// </Component>
				buffer.append('\t').append('\t').append(closeTag("Component"));

				// </Deployment>
				buffer.append('\t').append(closeTag("Deployment"));
			}				
		} catch (SlmException ex) {
			trace.jerror("toXML", ex);
			throw new EdiException(ex.getErrorCode(), ex.getTextParameters());
		}
		return buffer.toString();
	}  // toXML

	/**
	 * -1 and null mark fields not yet given for the link being built; no attribute sets
	 * curBranchId or curBranchType, so a link created after a ComponentId carries -1 for both.
	 */
	private void clearCurBranch() {
		curBranchCompId = -1;
		curBranchId = -1;
		curBranchAgentId = -1;
		curBranchProdId = -1;
		curBranchScope = null;
		curBranchScopeId = null;
		curBranchType = -1;
		curBranchDeleted = false;
	}

	public void setAttribute(String attribute, String value) throws EdiException {
		trace.jtrace("setAttribute", "setAttribute (" + attribute + ", " + value + ")");

		try {
			// AgentId starts a new agent: the agent must exist, its customer is recorded, and the
			// per-link lists are emptied.
			if (attribute.equals("AgentId")) {
				agentId = Long.parseLong(value);

				// can retrieve the organization using the agent
				if (!AgentBO.checkExistence(agentId)) {
					trace.jlog("setAttribute", "Can't find in database the agent with id=" + value);
					throw new EdiException("CODCL7021E", new Object[] { "Agent", value });
				}

				customerId = AgentBO.findByID(agentId).getCustomerOid();
				links.clear();
				paths.clear();
				isLinkToSkipList.clear();
				isLinkToSkip = false;
			} else if (attribute.equals("ReleaseId")) {
				if (useExtId) {
					SWProductBO product = SWProductBO.findByExtID(value);
					if (product == null) {
						trace.jlog("setAttribute", "Can't find in database the product with ext_id=" + value + ". The link will be skipped.");
						// A 0 takes the release's place in the path, and the skip flag makes save
						// drop the whole link.
						productList.add(0L);
						isLinkToSkip = true;
					} else {
						productList.add(product.getOID());
					}
				} else {
					productList.add(new Long(Long.parseLong(value)));
				}
			} else if (attribute.equals("ComponentId")) {
				if (useExtId) {
					SWComponentBO component = SWComponentBO.findByExtID(value);
					if (component == null) {
						trace.jlog("setAttribute", "Can't find in database the component with ext_id=" + value + ". The link will be skipped.");
						componentId = 0L;
						isLinkToSkip = true;					
					} else {
						componentId = component.getOid();
					}
				} else {
					componentId = Long.parseLong(value);
				}
				// create a new link and fill with the mandatory info
				clearCurBranch();
				// Because clearCurBranch runs just above, Scope and ScopeId count only if they
				// come after ComponentId; the agent id is whichever AgentId came last.
				curBranchCompId = componentId;
				curBranchAgentId = agentId;
			} else if (attribute.equals("Scope")) {
				// The literal text "null" stands for no scope.
				if (value.equals("null")) {
					curBranchScope = null;
				} else {
					curBranchScope = value;
				}
			} else if (attribute.equals("ScopeId")) {
				if (value.equals("null")) {
					curBranchScopeId = null;
				} else {
					curBranchScopeId = value;
				}
			} else if (attribute.equals("Component") || attribute.equals("Product")) {
				; // note: this tag is ignored because it does not contain
				// info
			} else if (attribute.equals("Deployment")) {

				// The first release id becomes the link's product id; with no releases the id
				// keeps its current value, -1 after a ComponentId.
				if (productList.size() > 0) {
					curBranchProdId = productList.get(0).longValue();
				}

				LinkBO link = new LinkBO(null, curBranchScope, curBranchScopeId, curBranchCompId, curBranchAgentId, curBranchType, curBranchId,
						customerId, curBranchProdId, curBranchDeleted);
				links.add(link);
				// The path records every release id plus the component id; productList is then
				// cleared for the next deployment.
				paths.add(buildStringPath(productList));
				isLinkToSkipList.add(isLinkToSkip);
				productList.clear();
				isLinkToSkip = false;
			} else {
				// An unknown attribute name stops the import.
				throw new EdiException("CODCL7052E", new Object[] { attribute });
			}
		} catch (SlmException ex) {
			throw new EdiException(ex.getErrorCode(), ex.getTextParameters());
		}

	} // public void setAttribute(String attribute, String value)

	// build the string path based on a product list
	private String buildStringPath(List list) {
		// Example: releases [12, 34] with componentId 56 give "12 34 56"; an empty list gives
		// "56".
		String path = "";
		for (int i = 0; i < list.size(); i++) {
			path += (list.get(i)).toString() + separator;
		}
		path += componentId;
		return path;
	}

	// Takes a string and build a product list
	private void buildProductList(String path) {
		// Only tokens followed by a separator are read, so the last token is dropped: "12 34 56"
		// gives [12, 34]. Each token must parse as a long, or new Long throws
		// NumberFormatException.
		productList.clear();

		while (path.indexOf(separator) != -1) {
			String temp = path.substring(0, path.indexOf(separator));
			productList.add(new Long(temp));
			path = path.substring(path.indexOf(separator) + 1, path.length());
		}
	}

	public long getAgentId() {
		return agentId;
	}

} // public final class MappingEntity extends Entity
