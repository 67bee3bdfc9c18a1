/*
 * Callback contract for walking displayable catalog objects, with one visit overload for each
 * concrete signature, element and link type plus a general AbstractElement one. Java picks the
 * overload from the argument's static type at compile time, so each accept method passes this from
 * its own class to reach the matching overload.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;

public interface IDisplayableElementVisitor {

	void visit(Signature signature);
	void visit(FileSignature signature);
	void visit(InstRegSignature signature);
	void visit(WinRegSignature signature);
	void visit(ExtSigSignature signature);
	void visit(XslmIdSignature signature);
	void visit(J2EEAppSignature signature);
	void visit(AppServerSignature signature);
	void visit(Component component);
	void visit(Product product);
	void visit(Version version);
	void visit(Release release);
	void visit(ReleaseComponentLink link);
	void visit(ReleaseReleaseLink link);
	void visit(ComponentSignatureLink link);
	/**
	 * Chosen only when the argument's static type is AbstractElement rather than a more specific
	 * class.
	 */
	void visit(AbstractElement element);

}
