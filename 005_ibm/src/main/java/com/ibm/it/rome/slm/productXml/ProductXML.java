package com.ibm.it.rome.slm.productXml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Classe che permette di gestire il file di descrizione del prodotto (product.xml).
 * NB: le modifiche vengono fatte su una copia in memoria e non sono salvate sul file
 * originale finche' non viene chiamato writeXMLFile.
 *
 */
public class ProductXML extends XMLFileHandler {
	public static final String VERSION_TAG = "Version";
	public static final String COMPONENTS_TAG = "Components";
	public static final String COMPONENT_TAG = "Component";
	public static final String COMP_NAME_TAG = "Name";
	public static final String FIXPACK_TAG = "FixPack";
	public static final String INTFIX_TAG = "InterimFix";
	public static final String TIMESTAMP_TAG = "timestamp";
	public static final String DIRECTORY_TAG = "InstallDir";
	public static final String BK_DIRECTORY_TAG = "BackupDir";
	public static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
	
	
	public ProductXML(String url){
		super(url);
	}
	
	//**************************Modifiche alla versione del prodotto**************************//
	/**
	 * Sostituisce il nodo corrispondente alla versione del prodotto con il valore passato.
	 * Lancia l'eccezione DOMException se il tag Version non e' unico.
	 * @param version String
	 * @throws DOMException
	 */
	public void updateProductVersion(String version){
		// Only the root's descendants are searched. root is null until readXMLFile has run, so
		// this line throws NullPointerException on an unread file.
		NodeList node = root.getElementsByTagName(VERSION_TAG);
		//se l'xml è ben strutturato ho solo un tag version
		if(node.getLength()!=1){
			// DOMException has no standard code for this case, so -1 is used. Both zero matches
			// and more than one match end up here.
			throw new DOMException((short) -1,"Version tag not unique");
		}
		//sostituisco il valore della versione con quello fornito
		((Text)node.item(0).getFirstChild()).setData(version);
	}//updateProductVersion

	/**
	 * Setta il valore della directory di installazione con quello fornito.
	 * Lancia l'eccezione DOMException se l'XML non è ben strutturato
	 * @param directory String
	 * @throws DOMException
	 */
	public void updateInstallDirectory(String directory){
		NodeList node = root.getElementsByTagName(DIRECTORY_TAG);
		//se c'è solo un tag directory c'è modo di procedere
		if(node.getLength()!=1)
			throw new DOMException((short) -1,"directory tag not unique");
		// This assumes the first child, when there is one, is a Text node. An element child or
		// comment child here fails the cast.
		Text textNode = (Text)(node.item(0)).getFirstChild();
		//se il text node esiste già solo bisogna aggiornare il suo valore
		if(textNode!=null){
			textNode.setData(directory);
		}else{
			//altrimenti devo aggiungere un text node con il nuovo valore
			node.item(0).appendChild(document.createTextNode(directory));
		}
	}//updateInstallDirectory
	
	/**
	 * Setta il valore della directory di backup con quello fornito.
	 * Lancia l'eccezione DOMException se l'XML non è ben strutturato
	 * @param directory
	 */
	public void updateBackupDirectory(String directory){
		NodeList node = root.getElementsByTagName(BK_DIRECTORY_TAG);
		//se c'è solo un tag directory c'è modo di procedere
		if(node.getLength()!=1)
			throw new DOMException((short) -1,"bk directory tag not unique");
		// This is the same rule as for InstallDir. A non-text first child fails the cast.
		Text textNode = (Text)(node.item(0)).getFirstChild();
		//se il text node esiste già solo bisogna aggiornare il suo valore
		if(textNode!=null){
			textNode.setData(directory);
		}else{
			//altrimenti devo aggiungere un text node con il nuovo valore
			node.item(0).appendChild(document.createTextNode(directory));
		}
	}
	
	
	//**************************Gestione dei componenti**************************//
	
	/**
	 * Inserisce un nodo di tipo component sotto Components con il tag Name uguale
	 * alla stringa passata come parametro.
	 * Lancia l'eccezione DOMException se l'XML non è ben strutturato
	 * @param name
	 */
	public void addTLMComponent(String name) {
		//se esiste già un componente con quel nome non posso aggiungere un'ulteriore istanza dello stesso
		NodeList nodes = root.getElementsByTagName(COMPONENT_TAG);
		Element node = null;
		
		for(int i = 0; i < nodes.getLength(); i++){
			// This walks every Component under root, including those nested anywhere below it.
			Node aNode = (Element)nodes.item(i);
			Text text = (Text)((Element)aNode).getElementsByTagName(COMP_NAME_TAG).item(0).getFirstChild();
			// This compares the text of the component's Name element with the given name.
			if(text.getData().equals(name)){
				node = (Element)aNode;
			}
		}//.for
		
		// When a match was found, an exception is thrown only if more than one Component exists.
		// With exactly one Component, the call returns without adding anything.
		if(node!=null){
			//non posso avere lo stesso nome di componente nello stesso bundle
			if(nodes.getLength()!=1){
				throw new DOMException((short) -1,name + " already present");
			}//.if
			
		}else{
			//recupero l'unico nodo di tipo components dal root
			NodeList all = root.getElementsByTagName(COMPONENTS_TAG);
			// This takes the first Components element. If none exists, item(0) returns null and
			// the next line throws NullPointerException.
			Element componentsNode = (Element)all.item(0);
			//recupero il text node del fratello del componentsNode
			Node whiteNode = componentsNode.getPreviousSibling();
			// The whitespace text before Components sets the indent base. For example, "\n\t"
			// gives children "\n\t\t\t" before Name and "\n\t\t" before the closing tag.
			String spaces = whiteNode.getNodeValue();
			
			//creo un nodo di tipo Component e un nodo di tipo Name e
			//appendo quest'ultimo al primo
			Node compNode = document.createElement(COMPONENT_TAG);
			Node compNameNode = document.createElement(COMP_NAME_TAG);
			compNameNode.appendChild(document.createTextNode(name));
			
			// This whitespace goes before Name, so Name sits two tabs deeper than Components.
			compNode.appendChild(document.createTextNode(spaces + "\t\t"));
			compNode.appendChild(compNameNode);
					
			//appendo il nodo component alla sezione components del productXml
			componentsNode.appendChild(compNode);
			
			//gestisco la formattazione dell'XML
			//il fratello precedente di compNode è il text node di chiusura della sezione components
			compNode.getPreviousSibling().setNodeValue(spaces + "\t");
			//creo lo spaceNode finale
			compNode.appendChild(document.createTextNode(spaces + "\t"));
			// This whitespace puts the closing tag of Components back at the base indent.
			componentsNode.appendChild(document.createTextNode(spaces));
		}//.if-else
	}
		
		
	/**
	 * Elimino il nodo corrispondente al componente il cui
	 * nome è stato passato come argomento del metodo.
	 * @param name
	 */
	public void removeTLMComponent(String name) {
		//recupero la lista dei nodi corrispondenti a tutti i componenti
		NodeList compNodeList = root.getElementsByTagName(COMPONENT_TAG);
		//cerco quello di nostro interesse controllando il valore dei TAG di tipo name all'interno di component
		for(int i = 0; i < compNodeList.getLength(); i++){
			//recupero l'i-esimo component node
			Element compNode = (Element)compNodeList.item(i);
			//recupero il tag Name contenuto in compNode
			NodeList nameNodeList = compNode.getElementsByTagName(COMP_NAME_TAG);
			// This assumes every Component has a Name element. If one lacks it, item(0) is null
			// and the lookup fails.
			Element nameNode = (Element)nameNodeList.item(0);
			//recupero il valore contenuto nel nodo ottenuto
			NodeList textNameNodeList = nameNode.getChildNodes();
			// Every child of Name is checked. A null node value, such as from an element child,
			// would throw NullPointerException.
			for(int j = 0; j < textNameNodeList.getLength(); j++){
				//se contiene il nome che cerco rimuovo il componente
				if(textNameNodeList.item(j).getNodeValue().equals(name)){
					//rimuovo il text node che precede il componente e il componente stesso
					Node parentNode = compNode.getParentNode();
					// The whitespace before the Component is removed with it, so no blank line is
					// left behind. This assumes the previous sibling is whitespace and not another
					// element.
					parentNode.removeChild(compNode.getPreviousSibling());
					parentNode.removeChild(compNode);
					// Only the first match is removed. Duplicate names stay.
					return;
				}
			}
		}
	}
	
	
	
	/**
	 * A new SimpleDateFormat is created on each call because that class is not thread-safe. For
	 * example, the output looks like "2004.03.15 14:05:09".
	 */
	private String getFormattedDate(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		return sdf.format(date);
	}
	
	
	/**
	 * Controlla se nel componente indicato è presente un nodo di tipo fixTag con il nome passato.
	 * @param compName String
	 * @param name String
	 * @param fixTag String
	 */
	private boolean fixNameFound(String compName, String name, String fixTag){
		//recupero la lista dei nodi corrispondenti a tutti i componenti
		NodeList compNodeList = root.getElementsByTagName(COMPONENT_TAG);
		//per ogni nodo di tipo Component cerco quello con il nome uguale a quello passato
		for(int i = 0; i < compNodeList.getLength(); i++){
			//recupero l'i-esimo component node
			Element compNode = (Element)compNodeList.item(i);
			//recupero il tag Name contenuto in compNode e controllo che sia uguale a quello passato
			Element compNameNode = (Element)compNode.getElementsByTagName(COMP_NAME_TAG).item(0);
			// This assumes Name has a first child with a non-null value. An empty Name throws
			// NullPointerException.
			if (!compNameNode.getChildNodes().item(0).getNodeValue().equals(compName))
				continue;
			
			//a questo punto compNode è il nodo corrispondente al componente cercato
			//cerco tra i suoi nodi di tipo fixTag quello con il nome passato
			NodeList fixPackNL = compNode.getElementsByTagName(fixTag);
			// The search is by tag name within the whole component subtree. A fix name matches
			// only if its text equals the name exactly.
			for(int j=0; j<fixPackNL.getLength();j++){
				Element fixPackNode = (Element)fixPackNL.item(j);
				if(fixPackNode!=null){
					// An empty fix element has no child, so this throws NullPointerException.
					if(fixPackNode.getChildNodes().item(0).getNodeValue().equals(name)){
						return true;
					}
				}
			}//.for	
		}//.for
		return false;
	}

	/**
	 * Controlla se nel componente indicato è presente il FixPack con il nome passato.
	 * @param compName String
	 * @param fpName String
	 */
	public boolean fixPackNameFound(String compName, String fpName){
		return fixNameFound(compName,fpName,FIXPACK_TAG);
	}
	
	/**
	 * Controlla se nel componente indicato è presente l'InterimFix con il nome passato.
	 * @param compName
	 * @param fipName
	 * @return
	 */
	public boolean intFixNameFound(String compName, String fipName){
		return fixNameFound(compName,fipName,INTFIX_TAG);
	}
	
	
	//Controllo se è presente il nodo del componente compName
	public boolean compNameFound(String compName){
		// The result is false when there are no components or no match.
		boolean tmp = false;
		//recupero la lista dei nodi corrispondenti a tutti i componenti
		NodeList compNodeList = root.getElementsByTagName(COMPONENT_TAG);
		//per ogni nodo di tipo Component cerco quello con il nome uguale a quello passato
		for(int i = 0; i < compNodeList.getLength(); i++){
			//recupero l'i-esimo component node
			Element compNode = (Element)compNodeList.item(i);
			//recupero il tag Name contenuto in compNode e controllo che sia uguale a quello passato
			Element compNameNode = (Element)compNode.getElementsByTagName(COMP_NAME_TAG).item(0);
			if (compNameNode.getChildNodes().item(0).getNodeValue().equals(compName)){
				tmp = true;
				break;
			}	
		}//.for
		
		return tmp;
	}//compNameFound

	
	/**
	 * Every component whose Name matches gets the fix, so duplicate names mean duplicate
	 * additions. If nothing matches, nothing changes.
	 */
	private void addFixName(String compName, String name,String nodeName){
		//recupero la lista dei nodi corrispondenti a tutti i componenti
		NodeList compNodeList = root.getElementsByTagName(COMPONENT_TAG);
		//per ogni nodo di tipo Component cerco quello con il nome uguale a quello passato
		for(int i = 0; i < compNodeList.getLength(); i++){
			//recupero l'i-esimo component node
			Element compNode = (Element)compNodeList.item(i);
			//recupero il tag Name contenuto in compNode e controllo che sia uguale a quello passato
			Element compNameNode = (Element)compNode.getElementsByTagName(COMP_NAME_TAG).item(0);
			String compNodeName = compNameNode.getChildNodes().item(0).getNodeValue();
			if (!compNodeName.equals(compName))
				continue;
			
			//a questo punto compNode è il nodo corrispondente al componente cercato
			//devo aggiungere alla relativa sezione il nodo di fix con il suo timestamp
	
			//stacco il text Node a cui è associato il valore di space
			Node spaces = compNode.getLastChild();
			String spacesValue = spaces.getNodeValue();
			// The old trailing whitespace is emptied rather than removed. An empty text node
			// stays, and the original text is re-appended at the end.
			spaces.setNodeValue("");
			
			//recupero il nodo che contiene il valore di space
			Node whiteNode = compNode.getPreviousSibling();
			// The indent comes from the whitespace before the Component, plus one tab. This
			// assumes that sibling is a text node.
			String spaces1 = whiteNode.getNodeValue();
			//appendo al nodo di tipo Component un text node con un \t in più
			compNode.appendChild(document.createTextNode(spaces1 + "\t"));			
			//creo il nodo fixPackNode da inserire
			Element fixNode = document.createElement(nodeName);
			Attr timeStampAttr = document.createAttribute(TIMESTAMP_TAG); 
			// The timestamp records when the node was added, in local time, using the DATE_FORMAT
			// pattern.
			timeStampAttr.setValue(getFormattedDate(new Date()));
			fixNode.setAttributeNode(timeStampAttr);
			fixNode.appendChild(document.createTextNode(name));
			//lo appendo al nodo Component
			compNode.appendChild(fixNode);
			//riappendo al nodo component lo spazio finale
			compNode.appendChild(document.createTextNode(spacesValue));
		}//.for
	}//addFixName

	/**
	 * Alla sezione FixPack di un determinato componente va inserito (in append ai precedenti) un nuovo nodo.
	 * @param compName String
	 * @param fpName String
	 */
	public void addFixPackName(String compName, String fpName) {
		addFixName(compName,fpName,FIXPACK_TAG);
	}

	
	/**
	 * Alla sezione InterimFix di un determinato componente va inserito (in append ai precedenti) un nuovo nodo.
	 * @param compName String
	 * @param ifName String
	 */
	public void addIntFixName(String compName, String ifName){
		addFixName(compName,ifName,INTFIX_TAG);
	}
	
	
}//ProductXML
