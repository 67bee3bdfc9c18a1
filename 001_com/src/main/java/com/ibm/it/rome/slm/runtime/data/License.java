/*
 * Holds one license record: scalar attributes plus two sets of Long IDs, one for linked users and
 * one for linked targets. The link sets can be changed through the link and unlink methods, read
 * as long arrays, or reached directly through getUserLinkSet and getTargetLinkSet. copy gives an
 * independent duplicate.
 */
package com.ibm.it.rome.slm.runtime.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class License extends Entity {
    private String description;
    private long componentID;
    private int capacityType;
    private int multiInstance;
    private int hardStop;
    private long startDate;
    private long expirationDate;
    private int targetType;
    private int threshold;
    private int quantity;

    /**
     * Both sets hold boxed Long values. Because Long compares by value, a new Long built in the
     * hasLinked or unlink methods matches the stored element, and duplicate IDs collapse into one.
     */
    private Set users = new HashSet();
    private Set targets = new HashSet();

    /**
     * These are distinct int codes 1 to 4; nothing in this class checks targetType against them.
     */
    public static final int CUSTOMER_TYPE = 1;
    public static final int DIVISION_TYPE = 2;
    public static final int NODE_TYPE     = 3;
    public static final int AGENT_TYPE    = 4;

public License(long ID){
super(ID);
}
public void clearAllTargets() {
targets.clear();
}
public void clearAllUsers(){
users.clear();
}
/**
 * Scalars are copied by value and the link sets into new HashSets, so linking or unlinking on the
 * copy leaves this license unchanged. lastModified is not copied and stays null on the copy.
 */
public License copy(){
License copy = new License(ID);
copy.description    = description; 
copy.componentID    = componentID; 
copy.capacityType   = capacityType; 
copy.multiInstance  = multiInstance;
copy.hardStop       = hardStop; 
copy.startDate      = startDate;  
copy.expirationDate = expirationDate; 
copy.targetType     = targetType; 
copy.threshold      = threshold; 
copy.quantity       = quantity;    
copy.users          = new HashSet(users);
copy.targets        = new HashSet(targets);
return copy;
}
public int getCapacityType() {
return capacityType;
}
public long getComponentID() {
return componentID;
}
public String getDescription() {
return description;
}
public long getExpirationDate() {
return expirationDate;
}
public int getHardStop() {
return hardStop;
}
/**
 * Unboxes the set into a fresh array whose order follows HashSet iteration, not insertion; an
 * empty set gives an empty array.
 */
public long[] getLinkedTargets() {
Object[] o = targets.toArray();
long[] res =new long[o.length];
for (int i=0; i<o.length; i++) res[i] = ((Long) o[i]).longValue();
return res;
}
public long[] getLinkedUsers(){
Object[] o = users.toArray();
long[] res =new long[o.length];
for (int i=0; i<o.length; i++) res[i] = ((Long) o[i]).longValue();
return res;
}
public int getMultiInstance() {
return multiInstance;
}
public int getQuantity() {
return quantity;
}
public long getStartDate() {
return startDate;
}
/**
 * Returns the live set, not a copy, so callers that add to or remove from it change this license
 * directly.
 */
public Set getTargetLinkSet() {
return targets;
}
public int getTargetType() {
return targetType;
}
public int getThreshold() {
return threshold;
}
public Set getUserLinkSet() {
return users;
}
public boolean hasLinkedTarget(long targetID) {
return targets.contains(new Long(targetID));
}
public boolean hasLinkedUser(long userID){
return users.contains(new Long(userID));
}
/**
 * Adding an ID that is already present leaves the set unchanged.
 */
public void linkAllTargets(long[] targetID) {
for (int i=0; i<targetID.length; i++){
targets.add(new Long(targetID[i]));
} 
}
public void linkAllUsers(long[] userID) {
for (int i=0; i<userID.length; i++){
users.add(new Long(userID[i]));
} 
}
public void linkTarget(long targetID) {
targets.add(new Long(targetID));
}
public void linkUser(long userID){
users.add(new Long(userID));
}
public void setCapacityType(int capacityType) {
this.capacityType = capacityType;
}
public void setComponentID(long componentID){
this.componentID = componentID;
}
public void setDescription(String description) {
this.description = description;
}
public void setExpirationDate(long expirationDate){
this.expirationDate = expirationDate;
}
public void setHardStop(int hardStop){
this.hardStop = hardStop;
}
public void setMultiInstance(int multiInstance){
this.multiInstance = multiInstance;
}
public void setQuantity(int quantity) {
this.quantity = quantity;
}
public void setStartDate(long startDate) {
this.startDate = startDate;
}
public void setTargetType(int targetType) {
this.targetType = targetType;
}
public void setThreshold(int threshold) {
this.threshold = threshold;
}
public String toString() {
// Users and targets are each written as space-separated IDs inside brackets, in set iteration
// order. So users 5 and 9 with no targets end the string with users=[ 5 9 ], targets=[ ] }.
String str = new StringBuffer("LICENSE { ").append("ID=").append(ID).append(SEP).
                                                   append("description=").append(description).append(SEP).
                                                   append("componentID=").append(componentID).append(SEP).
                                                   append("capacityType=").append(capacityType).append(SEP).
                                                   append("multiInstance=").append(multiInstance).append(SEP).
                                                   append("hardStop=").append(hardStop).append(SEP).
                                                   append("startDate=").append(startDate).append(SEP).
                                                   append("expirationDate=").append(expirationDate).append(SEP).
                                                   append("targetType=").append(targetType).append(SEP).
                                                   append("threshold=").append(threshold).append(SEP).
                                                   append("quantity=").append(quantity).append(SEP).
                                                   append("users=[ ").toString();
Iterator iter = users.iterator();
while (iter.hasNext()) str += ((Long) iter.next()).longValue() + " ";
str +=  "]" + SEP + "targets=[ ";
iter = targets.iterator();
while (iter.hasNext()) str += ((Long) iter.next()).longValue() + " ";
str += "] }";
return str;}
/**
 * Removing an ID that is not linked does nothing.
 */
public void unlinkTarget(long targetID){
targets.remove(new Long(targetID));
}
public void unlinkUser(long userID) {
users.remove(new Long(userID));
}
}
