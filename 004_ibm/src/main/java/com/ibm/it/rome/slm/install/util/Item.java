package com.ibm.it.rome.slm.install.util;

/*
 * An item represents one of the three element that taken together 
 * are required to modify a given configuration file 
 * (caffeine.conf , slm.conf , nodeagent) 
 * 
 * When caffeine is distributed it have to contain a modification
 * file as a list of item
 * 
 * At the moment of the install all the item listed are then applied 
 * to the current configuration file modifying it and setting up the
 * requested feature
 * 
 * <Item Action="rep">
 * <Src>GENERIC=0</Src>
 * <Dst>GENERIC=1</Dst>
 * </Item>
 * <Item Action="add">
 * <Src>GENERIC=1,2</Src>
 * <Dst>GENERIC=1,2,3</Dst>
 * </Item>
 * <Item Action="add">
 * <Src>GENERIC=1,2,3</Src>
 * <Dst>GENERIC=1,2,3,4</Dst>
 * </Item>
 * <Item Action="del">
 * <Src>GENERIC=0</Src>
 * <Dst>GENERIC=1</Dst>
 * </Item>
 * <Item Action="ren">
 * <Src>c:\properties\caffeine.conf</Src>
 * <Dst>c:\properties\athene.conf</Dst>
 * </Item>
 */
public class Item {
	/**
	 * Constant names must match the Action attribute text exactly, since setAction(String) uses
	 * valueOf.
	 */
	public enum Actions{
		add,
		del,
		rep,
		ren
	};
	
	private Actions Action;
	private String Src;
	private String Dst;
	
	public Item() {
	}

	/**
	 * Constructor
	 * @param action
	 * @param src
	 * @param dst
	 */
	public Item(Actions action,String src, String dst) {
		super();
		Action = action;
		Src = src;
		Dst = dst;
	}
	
	public String getSrc() {
		return Src;
	}
	
	public void setSrc(String src) {
		Src = src;
	}
	
	public String getDst() {
		return Dst;
	}
	
	public void setDst(String dst) {
		Dst = dst;
	}
	public Actions getAction() {

		return Action;
	}
	public void setAction(Actions action) {

		Action = action;
	}
	public void setAction(String action) {

		// Throws IllegalArgumentException for any text that is not an exact constant name, and
		// NullPointerException for null.
		Action = Actions.valueOf(action) ;
	}
	/**
	 * the method adjust the separators in the src and dest
	 * @param from
	 * @param to
	 */
	public void AdjustSeparators(char from,char to){
		Src=Src.replace(from, to);
		Dst=Dst.replace(from, to);
	}
	
	/**
	 * Values are inserted without XML escaping, so Src or Dst containing markup characters yield
	 * invalid XML.
	 */
	public String toXml(){
		String xml="<Item Action=\"" + Action.toString();
		xml+="\">\n";
		xml+="<Src>";
		xml+=Src;
		xml+="</Src>\n";
		xml+="<Dst>";
		xml+=Dst;
		xml+="</Dst>\n";
		xml+="</Item>\n";
		return xml;
	}

	public String toString(){
		String s="Item Action=" + Action.toString();
		s+=", Src=";
		s+=Src;
		s+=", Dst=";
		s+=Dst;
		return s;
	}
}
