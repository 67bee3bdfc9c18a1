/*
 * Collects installation directories for the application server, the HTTP server and the plugin,
 * plus a user name and password that are shown only on Windows. initialize creates the labels and
 * fields, calls setDefault to fill OS-specific default paths and hide the account controls off
 * Windows, then stacks everything in a GridBagLayout inside a scroll pane. Each of the three
 * browse buttons reaches actionPerformed, which opens a directory browser seeded with that row's
 * text and writes the chosen directory back. The getters read the live field text, and the service
 * flag is set by setDefault unless setService overrides it.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The panel is its own ActionListener, so one handler serves all three browse buttons and tells
 * them apart by event source.
 */
public class WASInputPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, WASInputPanelImpl, ActionListener {
	private SwingText webSphereLabel;
	private SwingText httpServerLabel;
	private SwingText pluginLabel;
	private SwingText userLabel;
	private SwingText passwordLabel;
	private SwingText descriptionLabel;

	private JTextField userField;
	private JTextField webSpherePath;
	private JTextField httpServerPath;
	private JTextField pluginPath;

	/**
	 * The buttons are built when the object is constructed, before initialize runs, so their
	 * captions are resolved at that time.
	 */
	private JButton openWeb = new JButton(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.openWebLbl"));
	private JButton openHttp = new JButton(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.openHttpLbl"));
	private JButton openPlugin = new JButton(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.openPluginLbl"));

	private JPasswordField passwordField;
	private JPanel wasPathPanel;
	private JPanel httpPathPanel;
	private JPanel pluginPathPanel;

	private Container contentPane;

	/**
	 * Set to true on Windows and false elsewhere each time setDefault runs; setService can change
	 * it afterwards.
	 */
	private boolean service = false;

	public void initialize(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start initialize()");
		super.initialize(event);

		//init labels
		webSphereLabel = new SwingText(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.webSphereLbl"));
		httpServerLabel = new SwingText(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.httpServerLbl"));
		pluginLabel = new SwingText(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.pluginLbl"));
		descriptionLabel = new SwingText(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.descriptionLbl"));
		userLabel = new SwingText(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.userLbl"));
		passwordLabel = new SwingText(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.passwordLbl"));

		//init fields
		userField = new JTextField(10);
		passwordField = new JPasswordField(10);
		webSpherePath = new JTextField(35);
		httpServerPath = new JTextField(35);
		pluginPath = new JTextField(35);

		//set default values
		setDefault();

		contentPane = getContentPane();
		contentPane.setLayout(new ColumnLayout(2));
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BorderLayout());
		JPanel customPanel = new JPanel();
		outerPanel.add(customPanel, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(outerPanel);
		// One layout instance serves customPanel and all three row panels; it stores constraints
		// per component, so each setConstraints call before an add applies to that component
		// wherever it is placed.
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints ctrs = new GridBagConstraints();
		// REMAINDER ends the row after each component, so labels, row panels and fields stack
		// vertically, one per line.
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		ctrs.anchor = GridBagConstraints.NORTHWEST;
		ctrs.weightx = 1.0;
		ctrs.weighty = 1.0;
		customPanel.setLayout(gbl);
		GridBagConstraints ctrsBB = new GridBagConstraints();
		// These constraints keep the default width, so a button added after a REMAINDER text field
		// goes to the next row of its row panel, anchored at the trailing bottom corner with a
		// 4-pixel top gap.
		ctrsBB.anchor = GridBagConstraints.LAST_LINE_END;
		ctrsBB.insets = new Insets(4, 0, 0, 0);

		// WebSphere
		wasPathPanel = new JPanel();
		wasPathPanel.setLayout(gbl);
		ctrs.insets = new Insets(5, 4, 0, 0);
		gbl.setConstraints(webSphereLabel, ctrs);
		customPanel.add(webSphereLabel);
		ctrs.insets = new Insets(5, 4, 0, 0);
		gbl.setConstraints(webSpherePath, ctrs);
		wasPathPanel.add(webSpherePath);
		gbl.setConstraints(openWeb, ctrsBB);
		wasPathPanel.add(openWeb);
		openWeb.addActionListener(this);
		// Insets are reset to zero for the row panel itself, so only the 4-pixel left inset of its
		// text field indents the row and it is not doubled.
		ctrs.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(wasPathPanel, ctrs);
		customPanel.add(wasPathPanel);

		// HTTP
		httpPathPanel = new JPanel();
		httpPathPanel.setLayout(gbl);
		ctrs.insets = new Insets(0, 4, 0, 0);
		gbl.setConstraints(httpServerLabel, ctrs);
		customPanel.add(httpServerLabel);
		ctrs.insets = new Insets(0, 4, 0, 0);
		gbl.setConstraints(httpServerPath, ctrs);
		httpPathPanel.add(httpServerPath);
		gbl.setConstraints(openHttp, ctrsBB);
		httpPathPanel.add(openHttp);
		openHttp.addActionListener(this);
		ctrs.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(httpPathPanel, ctrs);
		customPanel.add(httpPathPanel);

		//	 Plugin
		pluginPathPanel = new JPanel();
		pluginPathPanel.setLayout(gbl);
		ctrs.insets = new Insets(0, 4, 0, 0);
		gbl.setConstraints(pluginLabel, ctrs);
		customPanel.add(pluginLabel);
		ctrs.insets = new Insets(0, 4, 0, 0);
		gbl.setConstraints(pluginPath, ctrs);
		pluginPathPanel.add(pluginPath);
		gbl.setConstraints(openPlugin, ctrsBB);
		pluginPathPanel.add(openPlugin);
		openPlugin.addActionListener(this);
		ctrs.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(pluginPathPanel, ctrs);
		customPanel.add(pluginPathPanel);

		//Description
		ctrs.insets = new Insets(5, 4, 0, 0);
		gbl.setConstraints(descriptionLabel, ctrs);
		customPanel.add(descriptionLabel);

		// User
		ctrs.insets = new Insets(5, 4, 0, 0);
		gbl.setConstraints(userLabel, ctrs);
		customPanel.add(userLabel);
		ctrs.insets = new Insets(0, 4, 0, 0);
		gbl.setConstraints(userField, ctrs);
		customPanel.add(userField);

		// Password
		ctrs.insets = new Insets(5, 4, 0, 0);
		gbl.setConstraints(passwordLabel, ctrs);
		customPanel.add(passwordLabel);
		ctrs.insets = new Insets(0, 4, 0, 0);
		gbl.setConstraints(passwordField, ctrs);
		customPanel.add(passwordField);

		// Both-fill lets the scroll pane take the whole content area, so the form scrolls when the
		// panel is too small.
		contentPane.add(scrollPane, ColumnConstraints.createBothFill());
		logEvent(this, "msg2", "Stop initialize()");
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == openWeb) {
			Container container;
			// Walks up the parent chain to the nearest Frame to own the browser dialog; if none is
			// found the loop ends with null and null is passed as the owner.
			for ( container = getParent(); container != null && !(container instanceof Frame); container = container.getParent() );
			try {
				// The file service is looked up by the key "fileService" from the panel's
				// services; any exception from building or running the browser is logged and the
				// field keeps its text.
				DirectoryBrowser directoryBrowser = new DirectoryBrowser((Frame)container, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), null, (FileService)getPanel().getServices().getService("fileService"), LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
				directoryBrowser.setSelectionType(1);
				directoryBrowser.setInitialDirectory(webSpherePath.getText());
				directoryBrowser.run();
				// A null result leaves the field unchanged, so closing the browser without a
				// choice keeps the current path.
				if(directoryBrowser.dirName() != null) {
					webSpherePath.setText(directoryBrowser.dirName());
				}
			}
			catch(Exception exception) {
				getPanel().logEvent(this, "err", exception);
			}
		}
		// Plain ifs rather than else-if are harmless here: the three buttons are distinct objects,
		// so at most one branch matches an event.
		if (ae.getSource() == openHttp) {
			Container container;
			for ( container = getParent(); container != null && !(container instanceof Frame); container = container.getParent() );
			try {
				DirectoryBrowser directoryBrowser = new DirectoryBrowser((Frame)container, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), null, (FileService)getPanel().getServices().getService("fileService"), LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
				directoryBrowser.setSelectionType(1);
				directoryBrowser.setInitialDirectory(httpServerPath.getText());
				directoryBrowser.run();
				if(directoryBrowser.dirName() != null) {
					httpServerPath.setText(directoryBrowser.dirName());
				}
			}
			catch(Exception exception) {
				getPanel().logEvent(this, "err", exception);
			}
		}
		if (ae.getSource() == openPlugin) {
			Container container;
			for ( container = getParent(); container != null && !(container instanceof Frame); container = container.getParent() );
			try {
				DirectoryBrowser directoryBrowser = new DirectoryBrowser((Frame)container, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), null, (FileService)getPanel().getServices().getService("fileService"), LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
				directoryBrowser.setSelectionType(1);
				directoryBrowser.setInitialDirectory(pluginPath.getText());
				directoryBrowser.run();
				if(directoryBrowser.dirName() != null) {
					pluginPath.setText(directoryBrowser.dirName());
				}
			}
			catch(Exception exception) {
				getPanel().logEvent(this, "err", exception);
			}
		}
	}

	/**
	 * Each getter reads the field on every call, so it reflects typing and browse results; all of
	 * them need initialize to have created the fields first.
	 */
	public String getWebSpherePath() {
		return webSpherePath.getText();
	}
	public String getHttpServerPath() {
		return httpServerPath.getText();
	}
	public String getUser() {
		return userField.getText();
	}
	public String getPassword() {
		// JPasswordField returns a char array, which is turned into a String; an empty field gives
		// an empty string.
		return new String(passwordField.getPassword());
	}
	/**
	 * Paths are built from the $D(install) variable through resolveString, with backslashes on
	 * Windows and forward slashes elsewhere. Windows also gets a default user name from the
	 * message bundle.
	 */
	public void setDefault() {
		if (OSInfo.getInstance().isWindows()) {
				webSpherePath.setText(resolveString("$D(install)\\IBM\\Websphere\\AppServer"));
				httpServerPath.setText(resolveString("$D(install)\\IBM HTTP Server"));
				pluginPath.setText(resolveString("$D(install)\\IBM\\WebSphere\\Plugins"));
			userField.setText(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasInputPanel.userField"));
			service = true;
		}
		else {
			webSpherePath.setText(resolveString("$D(install)/IBM/WebSphere/AppServer"));
			httpServerPath.setText(resolveString("$D(install)/IBM/IHS"));
			pluginPath.setText(resolveString("$D(install)/IBM/WebSphere/Plugins"));
			// Off Windows the account controls are hidden but kept, so getUser and getPassword
			// still work and return whatever text the fields hold, empty by default.
			passwordField.setVisible(false);
			passwordLabel.setVisible(false);
			userField.setVisible(false);
			userLabel.setVisible(false);
			descriptionLabel.setVisible(false);
			service = false;
		}
	}

	public boolean getService()
	{
			return service;
	}
   	/**
   	 * Overrides the value chosen by setDefault; a later call to setDefault resets it by OS again.
   	 */
   	public void setService(boolean service)
   	{
			this.service = service;
   	}
	/**
	 * Unlike the other paths, this one is not part of the interface getters listed above it in the
	 * class, but it reads its field the same way.
	 */
	public String getPluginPath() {
		return pluginPath.getText();
	}

}
