/*
 * Checks an agent's hardware inventory only for being well-formed XML, and stamps the scan time.
 * processInventory parses the stream with a DOM parser that has external entities, external DTD
 * loading and XInclude turned off, and then discards the parsed tree. Any parse, read or setup
 * failure becomes "invalidinventory.E" with the agent id and the cause message. The current time
 * is returned only when the agent's status code is 0. validateGuidRule accepts any rule whose text
 * is not blank.
 */
package com.ibm.it.rome.itam.hwinfo.business.impl;

import com.ibm.it.rome.itam.hwinfo.business.IHardwareInventoryManager;
import com.ibm.it.rome.itam.hwinfo.dto.AgentStateProperties;
import com.ibm.it.rome.itam.hwinfo.exception.HardwareInventoryManagerException;
import com.ibm.it.rome.itam.utils.date.TimeManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The hardware inventory manager. The layout of the inventory document is not known to the
 * server's code: a document is accepted when it is well-formed XML, and the scan counts as done
 * at the time it is processed.
 */
public class HardwareInventoryManagerDelegate implements IHardwareInventoryManager {

	public Date processInventory(AgentStateProperties agent, InputStream inventory, String guidRule) throws HardwareInventoryManagerException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			factory.newDocumentBuilder().parse(inventory);
		} catch (SAXException e) {
			throw new HardwareInventoryManagerException("invalidinventory.E", new Object[] { Long.valueOf(agent.getId()), e.getMessage() });
		} catch (IOException e) {
			throw new HardwareInventoryManagerException("invalidinventory.E", new Object[] { Long.valueOf(agent.getId()), e.getMessage() });
		} catch (ParserConfigurationException e) {
			throw new HardwareInventoryManagerException("invalidinventory.E", new Object[] { Long.valueOf(agent.getId()), e.getMessage() });
		}
		// Only a status code of 0 gives a date; any other code gives null even though the document
		// parsed. For example, status 3 returns null.
		return agent.getStatusCode() == 0 ? new Date(TimeManager.getTime()) : null;
	}

	public boolean validateGuidRule(String guidRule) {
		// A rule made only of spaces is rejected.
		return guidRule != null && guidRule.trim().length() > 0;
	}
}
