/*
 * Decides which product features take part in an upgrade by reading each feature's
 * alreadyInstalled wizard variable and setting the "active" property to false in /product.xml for
 * every feature not marked installed. The admin, adminDB, runtime and runtimeDB beans are handled
 * in that order, and two flags record whether any admin-side or runtime-side feature was kept. The
 * adminComponent and runtimeComponent beans are then deactivated when their flag is still false. A
 * ServiceException ends the pass.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class SetToBeUpgradedFeatures extends WizardAction implements MessagesInterface {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public SetToBeUpgradedFeatures() {
		super();
	}


	public void execute(WizardBeanEvent event)
	{
				logEvent(this, "msg2", "Start execute()");

                ProductFeature toBeUpgradedFeature = null;
				// Each flag turns true as soon as one feature of its pair (admin/adminDB or
				// runtime/runtimeDB) is kept, and it is never reset afterwards.
				boolean adminComponentInstall = false; boolean runtimeComponentInstall = false;

				try
				{
					ProductService productService = (ProductService)getService("productService");
					String productSource = "/product.xml";
					ProductTree t = productService.getSoftwareObjectTree(productSource, new String[] {"beanId"});
					productService.getProductTreeRoot(productSource);
					Object pt_bean;

					boolean installAdmin=false;
					// ADMIN FEATURE

					pt_bean =  t.getBean("admin");
					toBeUpgradedFeature = (ProductFeature)pt_bean;
				    // Only a value equal to "true", ignoring case, keeps the feature; an empty
				    // value or any other text, such as "yes", leads to deactivation.
				    installAdmin=(resolveString("$W(admin.alreadyInstalled)").equalsIgnoreCase("true"));

					if (!installAdmin)
					{
						logEvent(this, "msg1",
										"Admin feature not to be upgraded");

						// Marks the admin bean inactive; adminComponentInstall stays false unless
						// adminDB is kept below.
						ServiceProvider.getProductService().setProductBeanProperty
								("/product.xml",
								 "admin",
								 "active",
								 (new Boolean (false)));
					}

					else
					  adminComponentInstall = true;

					/////////////////////////// ADMIN DB
					pt_bean =  t.getBean("adminDB");
					toBeUpgradedFeature = (ProductFeature)pt_bean;
				    // installAdmin is overwritten for the adminDB check, so the admin result does
				    // not carry over into it.
				    installAdmin=(resolveString("$W(adminDB.alreadyInstalled)").equalsIgnoreCase("true"));

				    if (!installAdmin)

					{
						logEvent(this, "msg1",
										"Admin db feature not to be upgraded");

					  ServiceProvider.getProductService().setProductBeanProperty
								("/product.xml",
								 "adminDB",
								 "active",
								 (new Boolean (false)));
					}
					else
						adminComponentInstall = true;

					//////////////////////////////////////////  RUNTIME Features
					boolean installRuntime = false;

					pt_bean =  t.getBean("runtime");
					toBeUpgradedFeature = (ProductFeature)pt_bean;
					installRuntime=(resolveString("$W(runtime.alreadyInstalled)").equalsIgnoreCase("true"));

				    if (!installRuntime)
					{
						logEvent(this, "msg1",
										"Runtime feature not to be upgraded");

					  ServiceProvider.getProductService().setProductBeanProperty
								("/product.xml",
								 "runtime",
								 "active",
								 (new Boolean (false)));
					}

					else
					 runtimeComponentInstall = true;

					////////////////////////////////////////// RUNTIME DB
					boolean installRuntimeDB = false;

					// runtimeDB is the last feature checked, and the component beans follow.
					// Example: admin "true" and the other three "false" deactivates adminDB,
					// runtime, runtimeDB and runtimeComponent, while admin and adminComponent keep
					// their active state.
					pt_bean =  t.getBean("runtimeDB");
					toBeUpgradedFeature = (ProductFeature)pt_bean;
				    installRuntimeDB=(resolveString("$W(runtimeDB.alreadyInstalled)").equalsIgnoreCase("true"));

				    if (!installRuntimeDB)
					{
						logEvent(this, "msg1",
										"Runtime db feature not to be upgraded");

					  ServiceProvider.getProductService().setProductBeanProperty
								("/product.xml",
								 "runtimeDB",
								 "active",
								 (new Boolean (false)));
					}

					else
					 runtimeComponentInstall = true;

					// ADMIN COMPONENT 
					if (!adminComponentInstall)
	                   ServiceProvider.getProductService().setProductBeanProperty
							("/product.xml",
							 "adminComponent",
							 "active",
							 (new Boolean (false)));


					// RUNTIME COMPONENT 
					if (!runtimeComponentInstall)

						   ServiceProvider.getProductService().setProductBeanProperty
					 					("/product.xml",
					 					 "runtimeComponent",
					 					 "active",
					 					 (new Boolean (false)));
				}

								catch (ServiceException se)
								{
										// A failure part-way leaves the properties already set in
										// place and skips every later update, including the
										// component checks.
										logEvent(this, "err",
											new StringBuffer("Serviced exception got while updating ")
																.append("features active status (according to upgrade)")
										.toString());
								}

								logEvent(this, "msg2", "Stop execute()");

	}
}
