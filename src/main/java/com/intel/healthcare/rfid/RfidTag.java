/*
 * Holds one tag found by an RfidReader scan: its driver handle, ID and protocol, plus the reader's
 * read range and configuration counter at the time it was found. RfidReader.readTags builds each
 * instance. getData then fetches the tag bytes through the reader's handle. It fetches them again
 * when the reader's write flag or configuration counter shows the cached copy may be out of date.
 * Equality depends on ID, protocol and read range, not on the handle or the reader.
 */
package com.intel.healthcare.rfid;

import com.intel.healthcare.HCStatus;

/**
 * RFID tag object.
 */
public class RfidTag  {

    private RfidReader mReader;// the reader that saw this tag
    /**
     * Kept as a one-element array because the native tag calls take the handle in that form.
     */
    protected int[] mTagHandle;// never re-set this
    private byte[] mTagData;
    private String mTagId = "";
    private RfidProtocol mProtocol = RfidProtocol.UnknownProtocol;
    private boolean mDataRead = false;

    private int mStart = 0;
    private int mLength = 0;
    
    private int mOffset;
    
    /**
     * Snapshot of the reader's counter, which setDataReadRange and setEndOfDataMarker increment; a
     * mismatch in getData means those settings changed after this tag's data was fetched.
     */
    private int mConfigurationIndex = 0;

    RfidTag(RfidReader reader, int tagHandle, String tagId, RfidProtocol protocol, int start, int length, int configurationIndex) {
        if (null == reader) {
            throw new IllegalArgumentException("reader");
        }
        // A zero handle is rejected here, and getData also treats a zero handle as no tag.
        if (0 == tagHandle) {
            throw new IllegalArgumentException("tagHandle");
        }
        
        initTag(reader, tagHandle, tagId, protocol, start, length, configurationIndex);
    }
    
    private void initTag(RfidReader reader, int tagHandle, String tagId, RfidProtocol protocol, int start, int length, int configurationIndex) {
        if(null == tagId){
            throw new IllegalArgumentException("id");
        }
        mReader = reader;
        mTagHandle = new int[]{tagHandle};
        mTagId = tagId;
        mProtocol = protocol;
        mStart = start;
        mLength = length;
        mConfigurationIndex = configurationIndex;
    }

    /**
     * Get the ID of the tag.
     * @see RfidReader#getRfidTags()
     * @return The ID of the tag.
     */
    public String getId() {
        return mTagId;
    }

    /**
     * Get the data of the tag.
     * @see RfidReader#getPreReadMode()
     * @see RfidReader#setPreReadMode(boolean)
     * @return A byte array containing the data of the tag.
     */
    public byte[] getData() {
        // Fetches again when data was never read, when the reader has written to a tag since the
        // last fetch, or when the reader's configuration counter has moved on; otherwise it
        // returns the cached bytes.
        if (!mDataRead || mReader.mWrittenTagData || (mConfigurationIndex != mReader.mConfigurationIndex && mReader !=null && mTagHandle[0] != 0) ) {// only call getData if necessary
            int[] bufSize = {RfidReader.RFID_INITIAL_DATA_SIZE};
            // The first call uses a 256-byte buffer; on HC_TargetTooSmall the driver has stored
            // the needed size in bufSize, and a single retry uses that size.
            byte[] buf = new byte[RfidReader.RFID_INITIAL_DATA_SIZE];
            mOffset = mReader.mDataReadStartValue;
            int status = RfidNativeMethods.RfidGetTagData(mReader.getHandle(), mTagHandle, buf, bufSize);
            // buffer too small, bufSize holds the required size
            if (HCStatus.HC_TargetTooSmall == status) {
                buf = new byte[bufSize[0]];
                status = RfidNativeMethods.RfidGetTagData(mReader.getHandle(), mTagHandle, buf, bufSize);
            }
            if (0 != status) {
                mReader.handleStatus(status);
            }
            mTagData = buf;
            // The write flag belongs to the reader, so clearing it here affects every tag of that
            // reader; recording the counter lets the next call reuse this copy.
            mReader.mWrittenTagData = false;
            mConfigurationIndex = mReader.mConfigurationIndex;
        }
        return mTagData;
    }
    
    /**
     * Return the tag protocol.
     * @return The tag protocol.
     * @see RfidProtocol
     */
    public RfidProtocol getProtocol() {
        return mProtocol;
    }
    
    /**
     * Reports the reader's current read start, which follows the latest setDataReadRange, rather
     * than the start stored in this tag.
     */
    public int getOffset(){
        if(null != mReader){
            return mReader.mDataReadStartValue;
        }
        return mOffset;
    }
    
    public Object clone(){
        return new RfidTag(mReader, mTagHandle[0], mTagId, mProtocol, mStart, mLength, mConfigurationIndex);
    }
    
    public int hashCode(){
        // Built from the protocol ID and the ID length, both of which equals compares, so equal
        // tags get equal hashes.
        return mProtocol.getProtocolID() ^ mTagId.length();
    }
    
    public boolean equals(Object o){
        if (o == null || this.getClass() != o.getClass() ){
            return false;
        }

        final RfidTag anotherRfidTag = (RfidTag)o;
        if (mTagId.equals(anotherRfidTag.mTagId) && mProtocol.equals(anotherRfidTag.mProtocol) && (mStart == anotherRfidTag.mStart)
                && (mLength == anotherRfidTag.mLength)) {

            return true;
        } else {
            return false;
        }
    }
}
