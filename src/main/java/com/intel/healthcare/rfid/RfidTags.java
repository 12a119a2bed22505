/*
 * Keeps the RfidTag objects found in one scan in an untyped ArrayList and casts them on the way
 * out. RfidReader.readTags fills it through the package-private add. Callers read it by index, by
 * iterator or with toArray. contains, remove and equals rely on RfidTag.equals.
 */
package com.intel.healthcare.rfid;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of the tags seen by the RFID reader.
 */
public class RfidTags {

    private RfidReader mRfid;
    private ArrayList mListOfRfidTags;

    RfidTags() {
        mListOfRfidTags = new ArrayList();
    }

    protected RfidTags(RfidReader rfid){
        mListOfRfidTags = new ArrayList();
        mRfid = rfid;
    }
    boolean add(RfidTag rfidTag) {
        return mListOfRfidTags.add(rfidTag);
    }
    /**
     * Copies each tag with RfidTag.clone, so the new list holds new tag objects that share the
     * same handles and reader.
     */
    public Object clone(){
        RfidTags listOfTags = new RfidTags(mRfid);
        for(int i = 0; i < this.size(); i++){
            listOfTags.add((RfidTag)this.get(i).clone());
        }
        return listOfTags;
    }

    public boolean contains(RfidTag rfidTag){
        return mListOfRfidTags.contains(rfidTag);
    }
    public boolean equals(Object obj){
        RfidTags rfidTags = obj instanceof RfidTags ? (RfidTags) obj : null;
        // Two lists are equal only when they have the same size and pairwise equal tags in the
        // same order.
        if(null == rfidTags || this.getClass() != rfidTags.getClass() || (this.size() != rfidTags.size())){
            return false;
        }

        for(int i = 0; i < this.size(); i++){
            if(!this.get(i).equals(rfidTags.get(i))){
                return false;
            }
        }
        return true;
    }
    public RfidTag get(int index) throws IndexOutOfBoundsException {
        return (RfidTag)mListOfRfidTags.get(index);
    }
    public int hashCode(){
        // Uses only the size, which equal lists always share.
        return mListOfRfidTags.size();
    }
    public boolean isEmpty(){
        return mListOfRfidTags.isEmpty();
    }
    public Iterator iterator(){
        return mListOfRfidTags.iterator();
    }
    public boolean remove(RfidTag rfidTag) throws UnsupportedOperationException {
        return mListOfRfidTags.remove(rfidTag);
    }
    public int size() {
        return mListOfRfidTags.size();
    }

    public RfidTag[] toArray() {
        Object[] tags = mListOfRfidTags.toArray();
        RfidTag[] rfidArray = new RfidTag[tags.length];
        System.arraycopy(tags, 0, rfidArray, 0, tags.length);
        return rfidArray;
    }
}
