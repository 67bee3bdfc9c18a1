package com.installshield.extras.product;

import com.installshield.isje.commandline.MalformedXSLTransformationException;
import com.installshield.isje.commandline.XSLTransformer;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ascii.AsciiFileUpdateSupport;
import com.installshield.wizardx.ascii.ModifyFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Apply an XSL file to an Xml file.
 * 
 */

public class XMLFileUpdate extends ProductAction implements AsciiFileUpdateSupport { 

	/**
	 * Empty strings mean "not set"; build cancels the build when xmlFile or xslInstallFile stays
	 * empty.
	 */
	private String xmlFile = "";
	private String xslInstallFile = "";
	private String xslUninstallFile = "";
	private boolean backupXmlFile = true;
	private boolean deleteFileOnUninstall;

	/**
	 * Keys under which build stores the XSL files in the setup and applyXSL later reads them back.
	 */
	private static String XSL_INSTALL_RESOURCE = "xslInstallFile";
	private static String XSL_UNINSTALL_RESOURCE = "xslUninstallFile";

	/**
	 * Applies the XSL file stored under the given resource to the XML file, in place.
	 */
	protected void applyXSL(String xmlFile, String xslResource) throws ProductException {

		String xsl = null;
		// copy XSL File out to temp
		try {
			// The XSL is packed as a resource, so it is written to a temp file before being read
			// as a file.
			xsl = FileUtils.createTempFile(getResource(xslResource));
		} catch (IOException e) {
			throw new ProductException(601, "err", "Unable to access XSL file from setup archive :" + e);
		}


		try {
			// Variables in the XSL text are resolved line by line into a second temp file, which
			// replaces the first.
			xsl = this.resolveFile(xsl);
		} catch (IOException e) {
			throw new ProductException(601, "err", "Could not resolve contents of XSL file: " + xsl + e.toString());
		}

		// Input and output are the same path, so the XML file is rewritten in place.
		XSLTransformer transformer = new XSLTransformer(xmlFile, xsl, xmlFile);


		try {
			transformer.performTransformation();
		} catch (MalformedXSLTransformationException e) {
			throw new ProductException(601, "err", "Could not apply XSL file to " + xmlFile);
		}
	}

	/**
	 * Logs and cancels the build rather than throwing, so build keeps going and reports every
	 * problem.
	 */
	private void assertFileExists(ProductBuilderSupport builder, String fileName) {

		FileService fs = null;
		try {
			fs = (FileService) getService("fileService");
			if (!fs.fileExists(fileName)) {
				builder.logEvent(this, "err", "File does not exist: " + fileName);
				builder.setBuildCanceled(true);
			}
		} catch (ServiceException e) {
			builder.logEvent(this, "err", "Unable to use FileService");
			builder.setBuildCanceled(true);
		}
	}

	public void build(ProductBuilderSupport builder) {
		xmlFile = resolveString(xmlFile);
		xslInstallFile = resolveString(xslInstallFile);
		xslUninstallFile = resolveString(xslUninstallFile);
		// Cancelling does not return, so the steps below still run with the empty value.
		if (xmlFile.equals("")) {
			builder.logEvent(this, "err", "XML File property must be specified");
			builder.setBuildCanceled(true);
		}
		if (xslInstallFile.equals("")) {
			builder.logEvent(this, "err", "XSL Install File property must be specified");
			builder.setBuildCanceled(true);
		}

		this.assertFileExists(builder, xslInstallFile);
		try {
			builder.putResource(xslInstallFile, XSL_INSTALL_RESOURCE);
		} catch (IOException e) {
			builder.logEvent(this, "err", "Could not build " + xslInstallFile + " into setup");
			builder.setBuildCanceled(true);

		}

		// The uninstall XSL is optional and is packed only when one is named.
		if (!xslUninstallFile.equals("")) {
			this.assertFileExists(builder, xslUninstallFile);
			try {
				builder.putResource(xslUninstallFile, XSL_UNINSTALL_RESOURCE);
			} catch (IOException e) {
				builder.logEvent(this, "err", "Could not build " + xslUninstallFile + " into setup");
				builder.setBuildCanceled(true);

			}
		}

		// Packs the XSL transformer classes so the transformation can run on the target machine.
		try {
			builder.putPackage("com.installshield.isje.commandline");
			builder.putPackage("com.jclark.xsl.expr");
			builder.putPackage("com.jclark.xsl.sax");
			builder.putPackage("com.jclark.xsl.util");
			builder.putPackage("com.jclark.xsl.tr");
			builder.putPackage("com.jclark.xsl.om");
		} catch (IOException e) {
			builder.logEvent(this, "err", "Could not build required ISMP XSL packages into setup");
			builder.setBuildCanceled(true);

		}

		try {
			builder.putPackage("com.installshield.wizardx.ascii");
		} catch (IOException e) {
			builder.logEvent(this, "err", "com.installshield.wizardx.ascii package could not be found");
			builder.setBuildCanceled(true);
		}
	}

	/**
	 * @return File to perform the XSL action on
	 */
	public String getXMLFile() {

		return xmlFile;
	}

	/**
	 * @return The XSL transformation file to be applied to the XML File
	 */
	public String getXSLInstallFile() {

		return xslInstallFile;
	}

	/**
	 * @return The XSL transformation file to be applied to the XML File during uninstall
	 */
	public String getXSLUninstallFile() {

		return xslUninstallFile;
	}

	public void install(ProductActionSupport support) throws ProductException {
		this.xmlFile = resolveString(xmlFile);
		// A relative path is taken from the parent component's install location.
		if (!FileUtils.isAbsolute(xmlFile))
		{
			xmlFile = FileUtils.appendSeparator(getParentComponent().getAbsoluteInstallLocation()) + xmlFile;
		}
		// get a copy of the file if asked

		if (backupXmlFile) {
			ModifyFile fileMod = new ModifyFile(this);
			fileMod.setFile(xmlFile);
			try {
				fileMod.setFileService((FileService) getService("fileService"));
				fileMod.backupFile();
			} catch (ServiceException e) {
				throw new ProductException(601, "err", "Could not instantiate FileService");
			} catch (WizardException e) {
				throw new ProductException(601, "err", "Could not backup XML file " + xmlFile);
			}
		}

		// apply XSL
		applyXSL(xmlFile, XSL_INSTALL_RESOURCE);

	}

	/**
	 * @return whether to make a backup of the Xml file before applying XSL transformations
	 */
	public boolean isBackupXMLFile() {

		return backupXmlFile;
	}

	/** 
	 * @return whether to delete target XML File on uninstall
	 */
	public boolean isDeleteFileOnUninstall() {
		return deleteFileOnUninstall;
	}
	/**
	 * Reads source, resolves each line, and writes the result to a new temp file. Line endings
	 * follow the platform, and the reader is never closed.
	 */
	protected String resolveFile(String source) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(source));
		String resFile = FileUtils.createTempFile(new File(source).toURL());
		BufferedWriter bw = new BufferedWriter(new FileWriter(resFile));
		String line = null;
		while ((line = br.readLine()) != null) {
			bw.write(resolveString(line));
			bw.newLine();
		}
		bw.close();
		return resFile;
	}
	/**
	 * Overridden resolveString to be usable by other classes here
	 */
	public String resolveString(String s) {

		return super.resolveString(s);
	}
	/**
	 * @param newBackupXMLFile - whether to make a backup of the file before applying XSL transformations
	 */
	public void setBackupXMLFile(boolean newBackupXMLFile) {

		backupXmlFile = newBackupXMLFile;
	}

	/** 
	 * @param newDeleteFileOnUninstall - whether to delete target XML File on uninstall
	 */
	public void setDeleteFileOnUninstall(boolean newDeleteFileOnUninstall) {
		deleteFileOnUninstall = newDeleteFileOnUninstall;
	}
	/**
	 * @param newFile the File to perform the XSL action on
	 */
	public void setXMLFile(String newFile) {
		xmlFile = newFile;
	}
	/**
	 * @param newXSLFile The XSL transformation file to be applied to the XML File
	 */
	public void setXSLInstallFile(String newXSLFile) {

		xslInstallFile = newXSLFile;
	}

	/**
	 * @param newXSLFile The XSL transformation file to be applied to the XML File during uninstall
	 */
	public void setXSLUninstallFile(String newXSLFile) {

		xslUninstallFile = newXSLFile;
	}

	public void uninstall(ProductActionSupport support) throws ProductException {
		// Deleting the file and applying the uninstall XSL exclude each other; when deletion is
		// chosen, the XSL is skipped.
		if (deleteFileOnUninstall) {
			try {
				FileService fs = (FileService) getService("fileService");

				xmlFile = this.resolveString(xmlFile);
				if (!FileUtils.isAbsolute(xmlFile))
				{
					xmlFile = FileUtils.appendSeparator(getParentComponent().getAbsoluteInstallLocation()) + xmlFile;
				}
				fs.deleteFile(xmlFile);
			} catch (ServiceException e) {
				throw new ProductException(601, "err", "Could not instantiate FileService");
			}
		} else {
			// As in install, xmlFile is resolved and a relative path is taken from the parent
			// component's install location.
			if (!xslUninstallFile.equals("")) {
				xmlFile = this.resolveString(xmlFile);
				if (!FileUtils.isAbsolute(xmlFile))
				{
					xmlFile = FileUtils.appendSeparator(getParentComponent().getAbsoluteInstallLocation()) + xmlFile;
				}
				applyXSL(xmlFile, XSL_UNINSTALL_RESOURCE);
			}
		}
	}
}
