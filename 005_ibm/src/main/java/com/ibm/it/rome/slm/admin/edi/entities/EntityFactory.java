package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;

/**
 * Entity factory for XML, CSV and DB
 */
public final class EntityFactory implements EntityDefs {

	/**
	 * Never read; it only keeps the notice in the compiled class.
	 */
	private final static String COPYRIGHT =

	"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

	/**
	 * XML Entity creation.
	 *
	 * @param name
	 *            name of the entity to be created
	 * @return the created entity, or null if the name is unknown
	 */
	public static XMLEntity createXMLEntity(final String name) {
		// Throws ClassCastException if the entity made for this name is not an XMLEntity; a null
		// result passes through the cast.
		return (XMLEntity) createEntity(name);
	}

	/**
	 * CSV Entity creation.
	 *
	 * @param name
	 *            name of the entity to be created
	 * @return the created entity, or null if the name is unknown
	 */
	public static CSVEntity createCSVEntity(final String name) {
		// Same cast rule as createXMLEntity: null for an unknown name, ClassCastException if the
		// type does not match.
		return (CSVEntity) createEntity(name);
	}

	/**
	 * DB Entity creation.
	 *
	 * @param name
	 *            name of the entity to be created
	 * @return the created entity, or null if the name is unknown
	 */
	public static DBEntity createDBEntity(final String name) {
		// Same cast rule: an unknown name gives null, a type that does not match throws.
		return (DBEntity) createEntity(name);
	}

	/**
	 * Matching is exact and case sensitive. A null name throws NullPointerException instead of
	 * returning null.
	 */
	private static Object createEntity(final String name) {

		if (name.equals(DIVISION)) { // ^ Division:
			return new DivisionEntity();
		}
		else if (name.equals(NODE)) { // ^ Node tag:
			return new NodeEntity();
		}
		else if (name.equals(USER)) { // ^ User tag:
			return new UserEntity();
		}
		else if (name.equals(PLICENSE)) { // ^ Procured License tag:
			return new ProcuredLicenseEntity();
		}
		else if (name.equals(LICENSE)) { // ^ License tag:
			return new LicenseEntity();
		}
		else if (name.equals(CONTRACT)) { // ^ Contract tag:
			return new ContractEntity();
		}
		else if (name.equals(TOPOLOGY)) { // ^ Topology entity name.
			return new TopologyEntity();
		}
		else if (name.equals(ADMINISTRATOR)) { // ^ Administrator entity name.
			return new AdministratorEntity();
		}
		else { // ^ Others...
			// Callers must check for null, because an unknown tag, including a plural container
			// tag such as "Users", ends up here.
			return null;
		}
	}

}
