/*
 * Describes an installer step that runs UpdateProdXmlProductAction. The four-argument constructor
 * records the action class, a localized description and four option values in the inherited
 * options. setActionProperties later copies those values onto the action object held in exec, and
 * getPreviewDetails turns three of them into label = value lines. setActionProperties needs exec
 * to already hold an UpdateProdXmlProductAction, or the cast fails.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.UpdateProdXmlProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeUpdateProdXml extends ProductItem implements Consumable
{

	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	//--------- used to cache the product action class

	public ConsumeUpdateProdXml()
	{

		// A failed bundle load is not rethrown; its message is kept in exMsg instead.
		try
		{
			iBundle =
				ResourceBundle.getBundle(
					"com.installshield.wizardx.i18n.InstallMessage");
		}
		catch (RuntimeException rEx)
		{
			exMsg = rEx.getMessage();
		}
	}

	public ConsumeUpdateProdXml(
		String installationDirectory,
		String newProductVersion,
		String onFailSummaryMessage,
		String integrationEnabled)
	{

		// Runs the bundle load first, so it is attempted before getString builds the description.
		this();

		this.options.setProperty("execclass", UpdateProdXmlProductAction.class.getName());

		String description = getString(ConsumeTLMNLSResources.Step_UpdateProdXml);
		this.options.setProperty("description", description);

		// These keys equal the matching ConsumeTLMNLSResources constants, which
		// setActionProperties and getPreviewDetails read back.
		this.options.put("installationDirectory", installationDirectory);

		this.options.put("newProductVersion", newProductVersion);

		this.options.put("onFailSummaryMessage", onFailSummaryMessage);

		this.options.put("integrationEnabled", integrationEnabled);

		return;
	}

	public void setActionProperties() throws Exception
	{

		//
		// We just set properties
		//
		UpdateProdXmlProductAction action =
			(UpdateProdXmlProductAction) this.exec;

		// Absent options reach the action as NONE, except integrationEnabled, which is read with
		// no fallback value.
		action.setInstallationDirectory(
			this.options.getProperty("installationDirectory", "NONE"));

		action.setNewProductVersion(
			this.options.getProperty("newProductVersion", "NONE"));

		action.setOnFailSummaryMessage(
			this.options.getProperty("onFailSummaryMessage", "NONE"));

		action.setIntegrationEnabled(
			this.options.getProperty("integrationEnabled"));

		return;
	}

	public String[] getPreviewDetails()
	{

		// Builds three lines only; integrationEnabled is left out. Each line is a localized label,
		// then " = ", then the raw option value, for example the directory label followed by " =
		// /opt/app".
		String details[] = new String[3];

		details[0] =
			getString(ConsumeTLMNLSResources.installationDirectory)
				+ " = "
				+ this.options.getProperty(
					ConsumeTLMNLSResources.installationDirectory);

		details[1] =
			getString(ConsumeTLMNLSResources.newProductVersion)
				+ " = "
				+ this.options.getProperty(
					ConsumeTLMNLSResources.newProductVersion);

		details[2] =
			getString(ConsumeTLMNLSResources.onFailSummaryMessage)
				+ " = "
				+ this.options.getProperty(
					ConsumeTLMNLSResources.onFailSummaryMessage);

		return details;
	}

}
