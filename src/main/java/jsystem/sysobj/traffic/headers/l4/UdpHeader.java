package jsystem.sysobj.traffic.headers.l4;

import jsystem.sysobj.traffic.NewFrameField;

/**
 * A plain holder of UDP fields. Ports are not range-checked.
 */
public class UdpHeader  extends NewFrameField {
	
	/**
	 * Destination PORT of this UDP packet. The valid range is 0 - 65535.
	 */
    private int dstPort = 0;
    
    /**
	 * Source PORT of this UDP packet. The valid range is 0 - 65535.
	 */
    private int srcPort = 0;
    
    /**
	 * Whether the length value is valid - an invalid length causes the packet to be rejected by the destination.
	 */
    private boolean validLength = true;
	/**
	 * UDP packet length on 16 bits, will be set only if isValidLength() returns true.
	 */
    private int length = 0;
    
	/**
	 * Checksum value - causes the packet to be rejected by the destination if not valid.
	 */
    private boolean validChecksum = true;
    /**
	 * Invalid Checksum value - causes the packet to be rejected by the destination if not valid.
	 */
    private int checksum = 0;

    
   
	public int getDstPort() {
		return dstPort;
	}
	public void setDstPort(int dstPort) {
		this.dstPort = dstPort;
	}
	
	public int getSrcPort() {
		return srcPort;
	}
	public void setSrcPort(int srcPort) {
		this.srcPort = srcPort;
	}
	
	public boolean isValidLength() {
		return validLength ;
	}
	/**
	 * Set the Length value to valid value (true) or invalid value (false) / random value(false).
	 * 
	 */
	public void setValidLength(boolean validLength) {
		this.validLength = validLength;
	}
	public int getLength() {
		return length;
	}
    /**
	 * UDP packet length on 16 bits, will be set only if isValidLength() returns true.
	 */
	public void setLength(int length) {
		// Stored even when validLength is false. Here the length and its flag are independent, and
		// the length defaults to 0.
		this.length = length;
	}
	
	
	public boolean isValidChecksum() {
		return validChecksum;
	}
	/**
	 * set the UDP Checksum option value according to given Boolean value:
	 * true - set the checksum as valid (correct) value, 
	 * false - set the checksum as invalid value, - causes the packet to be rejected by the destination.
	 */
	public void setValidChecksum(boolean validChecksum) {
        this.validChecksum = validChecksum;
    } 
	 /**
	 * @return Returns the checksum.
	 */
	public int getChecksum()
	{
		return checksum;
	}
   
    
    public void setChecksum(int checksum)
    {
    	// Stored independently of validChecksum, and defaults to 0. Changing one here never
    	// updates the other.
    	this.checksum = checksum;
    } 
	
	

}
