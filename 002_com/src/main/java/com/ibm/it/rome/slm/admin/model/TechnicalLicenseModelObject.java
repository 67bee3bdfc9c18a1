package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.UnitTypeEnumeration;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.ComponentHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Locale;

/**
 * Model-layer wrapper around the business-layer ProcuredLicense used by the license
 * distribution pages: the technical data of the license (name, threshold, checked flag and
 * linked products) and its distributions, each one a DistributedLicenseModelObject.
 * Database error codes become user messages, as in the other model objects.
 */
public class TechnicalLicenseModelObject extends ModelObject {


	/** Key of the license in the user session memento. */
	public static final String TECHNICAL_LICENSE_ID = "technical.license.manager";

	/**
	 * One ProcuredLicense per model. Each load refills it from the database.
	 */
	private final ProcuredLicense license = new ProcuredLicense();
	private DistributedLicenseModelObject current = null;
	private boolean error = false;
	private boolean IBMProductsOnly = false;
	/**
	 * Counted from 1; buildComponentLevelRadioGroup selects treeLevel - 1.
	 */
	private int treeLevel = ProcuredLicense.DEFAULT_TREE_LEVEL;

	/**
	 * Private, so a model is made only by newInstance, which also puts it on the session.
	 */
	private TechnicalLicenseModelObject() {
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/**
	 * Creates the model of the procured license with the given id and puts it on the user session.
	 */
	public static final TechnicalLicenseModelObject newInstance(UserSession session, Long id) {
		TechnicalLicenseModelObject model = new TechnicalLicenseModelObject();
		// The id must be a Long, because load and createDistributedLicense cast it.
		model.setId(id);
		model.setLocale(session.getLocale());
		// Replaces any model already stored under this key, so a session holds one technical
		// license at a time.
		UserSessionMemento.getMemento(session).putObjectParameter(TECHNICAL_LICENSE_ID, model);
		return model;
	}

	/**
	 * Returns the model put on the user session by newInstance, null if there is none.
	 */
	public static final TechnicalLicenseModelObject getLicense(UserSession session) {
		return (TechnicalLicenseModelObject) UserSessionMemento.getMemento(session).getObjectParameter(TECHNICAL_LICENSE_ID);
	}

	public boolean hasError() {
		return error;
	}

	public void load() throws SlmException {
		tracer.entry("load");
		// Cleared first so a failure from an earlier call does not linger.
		error = false;
		message = null;
		try {
			license.load(((Long) id).longValue());
			treeLevel = license.getTreeLevel();
			// Reset before the check so a reload does not keep the flag of an earlier product set.
			IBMProductsOnly = false;
			// The products of an IPLA license are either all the maker's products or none.
			long productOids[] = license.getComponentOids();
			// Reading only the first product is enough because isIBMSameValue has to agree for all
			// of them. The length test guards the index.
			if (isIPLAType() && productOids != null && productOids.length > 0
					&& new ComponentHome().isIBMSameValue(productOids)) {
				Component component = new Component();
				component.load(productOids[0]);
				IBMProductsOnly = component.isIBM();
			}
		} catch (SlmException slmException) {
			tracer.trace("Transaction with database failed.");
			error = true;
			// A CODDB2002E failure becomes a warning and load returns without marking the
			// transaction executed. Any other code is rethrown with error already set.
			if (slmException.getErrorCode().equals("CODDB2002E")) {
				message = new SlmMessage("CODWI8921W", null);
				tracer.exit("load");
				return;
			}
			throw slmException;
		}
		isTransactionExecuted = true;
		tracer.exit("load");
	}

	public void save() throws SlmException {
		tracer.entry("save");
		error = false;
		message = null;
		try {
			license.save();
		} catch (SlmException slmException) {
			tracer.trace("Transaction with database failed.");
			error = true;
			String code = slmException.getErrorCode();
			// The known codes become user messages and return. Unknown ones are rethrown. Only a
			// successful save gets CODWI9920I.
			if (code.equals("CODDB2002E")) {
				message = new SlmMessage("CODWI8922W", null);
			} else if (code.equals("CODDB2004E")) {
				message = new SlmMessage("CODWI8923W", null);
			} else if (code.equals("CODDB2112E")) {
				message = new SlmMessage("CODDB2112E", slmException.getTextParameters());
			} else {
				throw slmException;
			}
			tracer.exit("save");
			return;
		}
		isTransactionExecuted = true;
		message = new SlmMessage("CODWI9920I", null);
		tracer.exit("save");
	}

	/**
	 * A procured license is deleted from the procured licenses pages, not from here.
	 */
	public void delete() {
		throw new UnsupportedOperationException("Technical license model object cannot be deleted.");
	}

	// Technical data.

	public String getSoftwareName() {
		return getValue(license.getSoftwareName());
	}

	public void setSoftwareName(String name) {
		license.setSoftwareName(name);
	}

	public Integer getThreshold() {
		return new Integer(license.getThreshold());
	}

	public void setThreshold(int threshold) {
		license.setThreshold(threshold);
	}

	public boolean getChecked() {
		return license.getVerified();
	}

	public void setChecked(Boolean checked) {
		// Unboxing a null checked throws a NullPointerException.
		license.setVerified(checked.booleanValue());
	}

	public boolean isProtectedSoftwareName() {
		return license.isProtectedSoftwareName();
	}

	// Business and legal data, read only.

	public Integer getLicenseType() {
		return new Integer(license.getLicenseType());
	}

	public Integer getPurchaseType() {
		return new Integer(license.getPurchaseType());
	}

	public Integer getUnitType() {
		return new Integer(license.getCapacityType());
	}

	public String getUnitTypeString(Locale locale) {
		return new UnitTypeEnumeration(locale).getName(getUnitType());
	}

	/**
	 * The total quantity, in the units shown to the user.
	 */
	public Integer getTotalQuantity() {
		// The license holds stored units; toShow converts them and rounds.
		return new Integer(toShow(license.getQuantity()));
	}

	/**
	 * The quantity not yet distributed, in the units shown to the user.
	 */
	public int getNotDistributedQuantity() throws SlmException {
		return toShow(license.getNotDistributedQuantity());
	}

	public Money getTotalCost() {
		return license.getTotalCost();
	}

	public Date getStartDate() {
		return license.getStartDate();
	}

	public Date getExpirationDate() {
		return license.getExpirationDate();
	}

	public Date getDeliveryDate() {
		return license.getDeliveryDate();
	}

	public String getLicenseReference() {
		return getValue(license.getRefCode());
	}

	public String getLicenseKey() {
		return getValue(license.getLicenseKey());
	}

	public String getLicenseOwner() {
		return getValue(license.getOwner());
	}

	public String getContractReference() {
		return getValue(license.getContractRef());
	}

	public String getOrderReference() {
		return getValue(license.getOrderRef());
	}

	public String getTermsAndConditions() {
		return getValue(license.getTsAndCs());
	}

	public String getNotes() {
		return getValue(license.getNotes());
	}

	// Linked products.

	public final boolean isIPLAType() {
		return ProcuredLicense.isIplaLicenseType(license.getLicenseType());
	}

	public final boolean hasIBMProductsOnly() {
		return IBMProductsOnly;
	}

	/**
	 * Changes only the model flag, not the license. The next load recomputes it.
	 */
	public void setIBMProductsOnly(boolean value) {
		IBMProductsOnly = value;
	}

	public Long[] getLinkedComponents() {
		return toLongArray(license.getComponentOids());
	}

	public void setLinkedComponents(Long[] components) {
		// A null array is stored as an empty one.
		license.setComponentOids(toLongs(components));
	}

	public boolean hasLinkedComponents() {
		long componentOids[] = license.getComponentOids();
		return componentOids != null && componentOids.length != 0;
	}

	/**
	 * The level (product, version, release) of the linked products.
	 */
	public int getComponentLevel() {
		return treeLevel;
	}

	public void setTreeLevel(int level) {
		treeLevel = level;
	}

	/**
	 * Builds the radio group of the product levels, with the level of this license selected.
	 * Once products are linked the level cannot change, so the group is disabled.
	 */
	public RadioGroup buildComponentLevelRadioGroup(String id) {
		RadioGroup group = new RadioGroup(id);
		group.addRadioButton("productComponentLevel");
		group.addRadioButton("versionComponentLevel");
		group.addRadioButton("releaseComponentLevel");
		// Level 1 selects product, 2 version and 3 release.
		group.select(treeLevel - 1);
		// Linking products fixes the level.
		group.setEnabled(!hasLinkedComponents());
		return group;
	}

	// Distributions.

	public DistributedLicenseModelObject getCurrent() {
		return current;
	}

	public void setCurrent(DistributedLicenseModelObject current) {
		this.current = current;
	}

	/**
	 * Creates a new distribution of this license, with nothing distributed yet.
	 */
	public DistributedLicenseModelObject createDistributedLicense() {
		// A quantity of 0, tied to this license's id.
		return new DistributedLicenseModelObject(this, new License(((Long) id).longValue(), 0));
	}

	/**
	 * Creates the model of the distribution with the given id; load reads it.
	 */
	public DistributedLicenseModelObject createDistributedLicense(Long distributedId) {
		// Only the id is set. Nothing is read until load.
		DistributedLicenseModelObject distributed = new DistributedLicenseModelObject(this, new License());
		distributed.setId(distributedId);
		return distributed;
	}

	private int toShow(int storedQuantity) {
		// Rounds to the nearest whole unit, halves up: 2.5 shows as 3.
		return Math.round(CapacityType.getQuantityToShow(license.getCapacityType(), storedQuantity));
	}

	private int toStore(int shownQuantity) {
		// No rounding here; the conversion decides the stored value.
		return CapacityType.getQuantityToStore(license.getCapacityType(), shownQuantity);
	}

	static Long[] toLongArray(long[] oids) {
		// A null array becomes an empty one, never null.
		Long result[] = new Long[oids == null ? 0 : oids.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new Long(oids[i]);
		}
		return result;
	}

	static long[] toLongs(Long[] oids) {
		long result[] = new long[oids == null ? 0 : oids.length];
		for (int i = 0; i < result.length; i++) {
			// A null element throws a NullPointerException.
			result[i] = oids[i].longValue();
		}
		return result;
	}

	/**
	 * One distribution of the technical license: a quantity given to a type of targets
	 * (enterprise, divisions, nodes or agents), possibly limited to some targets and users.
	 */
	public static class DistributedLicenseModelObject extends ModelObject {

		private final TechnicalLicenseModelObject parent;
		private final License distributed;
		/** The quantity as stored, before setQuantity changes it. */
		private int storedQuantity = 0;
		private boolean error = false;

		DistributedLicenseModelObject(TechnicalLicenseModelObject parent, License distributed) {
			this.parent = parent;
			this.distributed = distributed;
			tracer = new TraceHandler.TraceFeeder(getClass());
		}

		public boolean hasError() {
			return error;
		}

		public void load() throws SlmException {
			tracer.entry("load");
			error = false;
			message = null;
			try {
				distributed.load(((Long) id).longValue());
				// Kept as the baseline for the over-distribution message in save.
				storedQuantity = distributed.getQuantity();
			} catch (SlmException slmException) {
				tracer.trace("Transaction with database failed.");
				error = true;
				if (slmException.getErrorCode().equals("CODDB2002E")) {
					message = new SlmMessage("CODWI8924W", null);
					tracer.exit("load");
					return;
				}
				throw slmException;
			}
			isTransactionExecuted = true;
			tracer.exit("load");
		}

		public void save() throws SlmException {
			tracer.entry("save");
			error = false;
			message = null;
			// Taken before save so the message can tell a created distribution (CODWI9917I) from
			// an updated one (CODWI9918I).
			boolean isNew = !distributed.isPersistent();
			try {
				distributed.save();
			} catch (SlmException slmException) {
				tracer.trace("Transaction with database failed.");
				error = true;
				String code = slmException.getErrorCode();
				// The most that can be asked for is what is still undistributed plus what this
				// distribution already held, in shown units. With 10 undistributed and 5 held, the
				// message offers 15. getNotDistributedQuantity can itself throw out of this
				// handler.
				if (code.equals("CODDB2110E")) {
					// The quantity asked for is more than what is left to distribute.
					message = new SlmMessage("CODWI8929W", new Object[] {new Integer(
							parent.getNotDistributedQuantity() + parent.toShow(storedQuantity))});
				} else if (code.equals("CODDB2102E")) {
					message = new SlmMessage("CODWI7960E", null);
				} else if (code.equals("CODDB2002E")) {
					message = new SlmMessage("CODWI8927W", null);
				} else if (code.equals("CODDB2004E")) {
					message = new SlmMessage("CODWI8928W", null);
				} else if (code.equals("CODDB2112E")) {
					message = new SlmMessage("CODDB2112E", slmException.getTextParameters());
				} else {
					throw slmException;
				}
				tracer.exit("save");
				return;
			}
			isTransactionExecuted = true;
			// Moves the baseline so a later failed save reports against the new quantity.
			storedQuantity = distributed.getQuantity();
			// A new distribution gets its oid as its id, so later load and delete find it.
			id = new Long(distributed.getOid());
			message = new SlmMessage(isNew ? "CODWI9917I" : "CODWI9918I", null);
			tracer.exit("save");
		}

		public void delete() throws SlmException {
			tracer.entry("delete");
			error = false;
			message = null;
			try {
				// Reloads by id before deleting, so the id must be set.
				distributed.load(((Long) id).longValue());
				distributed.delete();
				// Set only when the delete returned without an exception.
				isRemoved = true;
			} catch (SlmException slmException) {
				tracer.trace("Transaction with database failed.");
				error = true;
				if (slmException.getErrorCode().equals("CODDB2002E")) {
					message = new SlmMessage("CODWI8918W", null);
				} else if (slmException.getErrorCode().equals("CODDB2004E")) {
					message = new SlmMessage("CODWI8917W", null);
				} else {
					throw slmException;
				}
				tracer.exit("delete");
				return;
			}
			isTransactionExecuted = true;
			message = new SlmMessage("CODWI9919I", null);
			tracer.exit("delete");
		}

		/**
		 * The distributed quantity, in the units shown to the user.
		 */
		public int getQuantity() {
			return parent.toShow(distributed.getQuantity());
		}

		public void setQuantity(int quantity) {
			// Takes shown units and converts them to stored units.
			distributed.setQuantity(parent.toStore(quantity));
		}

		public int getTargetType() {
			return distributed.getTargetType();
		}

		/**
		 * Sets the target type; the targets linked for another type no longer apply.
		 */
		public void changeTargetType(int targetType) {
			if (targetType != distributed.getTargetType()) {
				distributed.setTargetType(targetType);
				// Targets chosen for the old type are cleared. Setting the same type keeps them.
				distributed.setTargets(new long[0]);
			}
		}

		/**
		 * Users can be assigned only when the license type limits its users.
		 */
		public boolean canAssignUsers() {
			// Reads the parent's private license, which a nested class may do.
			return parent.license.getLicType().isUserLimitationAllowed();
		}

		/**
		 * Takes the target type and the targets chosen on the targets pages.
		 */
		public void setLinkedTargetsModel(LicenseTargetsModelObject targetsModel) {
			distributed.setTargetType(targetsModel.getTargetType());
			// The flag wins over the list: when every target is allowed, an empty array is stored
			// whatever was picked.
			distributed.setTargets(targetsModel.isEveryTargetAllowed()
					? new long[0] : toLongs(targetsModel.getLinkedTargets()));
		}

		/**
		 * Takes the users chosen on the users pages.
		 */
		public void setAllowedTargetsModel(LicenseUsersModelObject usersModel) {
			distributed.setAllUsers(usersModel.isEveryUserAllowed());
			// When every user is allowed, the stored user list is left as it was.
			if (!usersModel.isEveryUserAllowed()) {
				distributed.setUsers(toLongs(usersModel.getAllowedUsers()));
			}
		}

		/**
		 * The targets of a distribution while they are chosen on the targets pages. An empty
		 * list of targets means that every target of the type is allowed.
		 */
		public static class LicenseTargetsModelObject {

			/**
			 * One targets model per session. A new one replaces the last.
			 */
			private static final String LICENSE_TARGETS_ID = "license.targets.manager";

			private int targetType;
			private Long[] linkedTargets;
			private boolean everyTargetAllowed;

			private LicenseTargetsModelObject(DistributedLicenseModelObject distributed) {
				targetType = distributed.getTargetType();
				linkedTargets = toLongArray(distributed.distributed.getTargets());
				// An empty target list at the start means every target is allowed.
				everyTargetAllowed = linkedTargets.length == 0;
			}

			/**
			 * Creates the targets model of the given distribution and puts it on the user session.
			 */
			public static LicenseTargetsModelObject newInstance(UserSession session, DistributedLicenseModelObject distributed) {
				LicenseTargetsModelObject model = new LicenseTargetsModelObject(distributed);
				UserSessionMemento.getMemento(session).putObjectParameter(LICENSE_TARGETS_ID, model);
				return model;
			}

			public static LicenseTargetsModelObject getInstance(UserSession session) {
				return (LicenseTargetsModelObject) UserSessionMemento.getMemento(session).getObjectParameter(LICENSE_TARGETS_ID);
			}

			public int getTargetType() {
				return targetType;
			}

			/**
			 * Sets the target type; the targets linked for another type no longer apply.
			 */
			public void setTargetType(int targetType) {
				if (targetType != this.targetType) {
					this.targetType = targetType;
					// A type change drops the chosen targets and falls back to every target.
					linkedTargets = new Long[0];
					everyTargetAllowed = true;
				}
			}

			public Long[] getLinkedTargets() {
				return linkedTargets;
			}

			public void setLinkedTargets(Long[] linkedTargets) {
				// A null list is stored as an empty one.
				this.linkedTargets = linkedTargets == null ? new Long[0] : linkedTargets;
			}

			public boolean isEveryTargetAllowed() {
				return everyTargetAllowed;
			}

			/**
			 * Independent of the list. A list kept while this is true is ignored by
			 * setLinkedTargetsModel.
			 */
			public void setEveryTargetAllowed(boolean everyTargetAllowed) {
				this.everyTargetAllowed = everyTargetAllowed;
			}
		}

		/**
		 * The users of a distribution while they are chosen on the users pages.
		 */
		public static class LicenseUsersModelObject {

			private static final String LICENSE_USERS_ID = "license.users.manager";

			private Long[] allowedUsers;
			private boolean everyUserAllowed;

			private LicenseUsersModelObject(DistributedLicenseModelObject distributed) {
				allowedUsers = toLongArray(distributed.distributed.getUsers());
				// Unlike targets, this comes from the stored flag and not from an empty user list.
				everyUserAllowed = distributed.distributed.getAllUsers();
			}

			/**
			 * Creates the users model of the given distribution and puts it on the user session.
			 */
			public static LicenseUsersModelObject newInstance(UserSession session, DistributedLicenseModelObject distributed) {
				LicenseUsersModelObject model = new LicenseUsersModelObject(distributed);
				UserSessionMemento.getMemento(session).putObjectParameter(LICENSE_USERS_ID, model);
				return model;
			}

			public static LicenseUsersModelObject getInstance(UserSession session) {
				return (LicenseUsersModelObject) UserSessionMemento.getMemento(session).getObjectParameter(LICENSE_USERS_ID);
			}

			public Long[] getAllowedUsers() {
				return allowedUsers;
			}

			public void setAllowedUsers(Long[] allowedUsers) {
				this.allowedUsers = allowedUsers == null ? new Long[0] : allowedUsers;
			}

			public boolean isEveryUserAllowed() {
				return everyUserAllowed;
			}

			public void setEveryUserAllowed(boolean everyUserAllowed) {
				this.everyUserAllowed = everyUserAllowed;
			}
		}
	}
}
