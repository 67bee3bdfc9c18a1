/*
 * A Result with no children that wraps one EntityData and registers itself as that entity's
 * container. Queries about children answer empty or throw, and root and depth queries are passed
 * on to the parent. Loading, visiting and printing go to the wrapped entity.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Result di fondo con riferimento al rispettivo modello di dominio
 * e al relativo container
 */
public class LeafResult implements Result {

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	protected static final String LINE_SEPARATOR = System.getProperty("line.separator");

	protected EntityData entityData;
	/**
	 * getRoot and getDepth read this field without a check, so it must be set before they are
	 * called.
	 */
	protected Result parent;

	/**
	 * A null entity is kept, but nothing is registered on it.
	 */
	public LeafResult(final EntityData entity) {
		this.entityData = entity;
		if (entity!=null) this.entityData.setContainerResult(this);
	}//LeafResult

	public EntityData getEntityData() {
		return entityData;
	}//getEntityData

	public boolean hasChild() {
		return false;
	}//hasChild

	public int getChildListSize() {
		return 0;
	}//getChildListSize

	/**
	 * Always throws, since getChildListSize is 0 and no index is valid.
	 */
	public Result getChildAt(int index) {
		throw new NoSuchElementException("LeafResult haven't child");
	}//getChildAt

	public Iterator getChildIterator() {
		return Collections.EMPTY_LIST.iterator();
	}//getChildIterator

	public void setEntityData(final EntityData entityData) {
		this.entityData = entityData;
	}//setEntityData

	public void loadAll() throws SlmException {
		if (entityData!=null) {
			entityData.load();
		}//.if
	}//loadAll

	public boolean isRoot() {
		return false;
	}//isRoot

	/**
	 * Returning true makes AbstractEntityVisitor.traverse visit the leaf's data and then stop,
	 * with no notifyDown or notifyUp call for the leaf.
	 */
	public boolean isAtMaxDepth() {
		return true;
	}//isAtMaxDepth

	public Result getParent() {
		return this.parent;
	}//getParent

	public RootResult getRoot() {
		return this.parent.getRoot();
	}//getRoot

	public int getDepth() {
		// The depth is one more than the parent's depth, so a leaf under a node at depth 1 reports
		// 2.
		return this.parent.getDepth() + 1;
	}//getDepth

	public void sortChildBy(final Comparator entityComparator) {
		//It is a leaf node.
	}//sortChildBy

	public String toString() {
		// Concatenating with "" prints "null" instead of throwing when entityData is null.
		return "" + entityData + LINE_SEPARATOR;
	}//toString

	/**
	 * The tab prefix lets a containing result indent its leaves when it prints the tree.
	 */
	protected String toString(final String tab) {
		return tab + entityData + LINE_SEPARATOR;
	}//toString

	public void accept(final EntityVisitor visitor) throws SlmException {
		entityData.accept(visitor);
	}//accept

}//LeafResult
