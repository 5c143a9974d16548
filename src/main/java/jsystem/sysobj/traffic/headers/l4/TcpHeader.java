package jsystem.sysobj.traffic.headers.l4;

/**
 * A plain holder: no setter checks the ranges given in the field comments. Negative ports or ports
 * above 65535 are stored unchanged.
 */
public class TcpHeader {

	/**
	 * The source PORT of this TCP packet. The valid range is 0 - 65535. 
	 */
	private int srcPort = 0;
	/**
	 * The destination PORT of this TCP packet. The valid range is 0 - 65535.
	 */
	private int dstPort = 0;
	/**
	 * The sequence number on 32 bits, from 0 to 2^^32-1, with wraparound.
	 */
	private long seqNum = 0;
	/**
	 * The acknowledgment number on 32 bits, from 0 to 2^^32-1, with wraparound.
	 */
	private long ackSeqNum = 0;
	/**
	 * The header length (number of 32-bit words).
	 */
	private int headerLength = 5;
	/**
	 * The advertised window (in bytes), on 16 bits, from 0 to 2^^16-1.
	 */
	private int window = 0;
	/**
	 * Boolean flag to determine if header checksum is valid or not.
	 */
	private boolean validChecksum = true;
	/**
	 * The urgent pointer value.
	 */
	private int urgentPointer = 0;
	
	/**
	 * Boolean flag to determine if urgent pointer is valid or not.
	 */
	private boolean urgentPointerValid = false;
	/**
	 * Flag to indicate TCP reset connection flag
	 **/
	private boolean resetConnection = false;
	/**
	 * Flag to indicate TCP acknowledgment flag
	 **/
	private boolean ack = false;
	/**
	 * Flag to indicate TCP synchronize flag
	 **/
	private boolean syn = false;
	/**
	 * Flag to indicate TCP push function
	 **/
	private boolean pushFunction = false;
	/**
	 * Flag to indicate TCP connection termination from sender
	 **/
	private boolean fin = false;

	
    
	
    public boolean isAck() {
		return ack;
	}
	public void setAck(boolean ack) {
		this.ack = ack;
	}
    

    public long getAckSeqNum() {
		return ackSeqNum;
	}
	/**
	 * Both sequence numbers are long so the full unsigned 32-bit range fits. An int would turn
	 * negative above 2147483647, while 4294967295 fits here. Values are not reduced modulo 2^32.
	 */
	public void setAckSeqNum(long ackSeqNum) {
		this.ackSeqNum = ackSeqNum;
	}
    
    
    public int getDstPort() {
		return dstPort;
	}
	public void setDstPort(int dstPort) {
		this.dstPort = dstPort;
	}
	
	

    
    public boolean isFin() {
		return fin;
	}
	public void setFin(boolean fin) {
		this.fin = fin;
	}
	
	
    


	public long getSeqNum() {
		return seqNum;
	}
	public void setSeqNum(long seqNum) {
		this.seqNum = seqNum;
	}
	
	
    
    public int getSrcPort() {
		return srcPort;
	}
	public void setSrcPort(int srcPort){
		this.srcPort = srcPort; 
	}
    
    public boolean isSyn() {
		return syn;
	}
	public void setSyn(boolean syn) {
		this.syn = syn;
	}
	public int getHeaderLength() {
        return headerLength;
    }

    /**
     * Counted in 32-bit words: the default 5 means 20 bytes, and 15 means 60 bytes. No bound is
     * enforced.
     */
    public void setHeaderLength(int headerLength) {
        this.headerLength = headerLength;
    }
    

    public int getWindow() {
        return window;
    }

    /**
     * set the value of the Advertised Window that this TCP module is willing to receive 
     * in the segments sent by the remote TCP module. 
     * @param window value of the Advertised Window Range: 0 (stop) - 65535
     */
    public void setWindow(int window) {
        // Defaults to 0, which advertises a closed window. It is not checked against 65535.
        this.window = window;
    }

    
	public boolean isValidChecksum() {
		return validChecksum;
	}
	/**
	 * set the header checksum double byte value according to given Boolean value:
	 * true - set the checksum as valid value, false - set the checksum as invalid value,
	 *  this will cause the packet to be rejected by its destination.
	 */
	public void setValidChecksum(boolean validChecksum) {
		this.validChecksum = validChecksum;
	}
	public int getUrgentPointer() {
		return urgentPointer;
	}
	/**
	 * Set TCP urgent pointer value, this value will be set only if isUrgentPointerValid()
	 * returns true.
	 * @param urgentPointer
	 */
	public void setUrgentPointer(int urgentPointer) {
		// Stored whether or not urgentPointerValid is set. Here the value and the flag are
		// independent.
		this.urgentPointer = urgentPointer;
	}
	public boolean isUrgentPointerValid() {
		return urgentPointerValid;
	}
	/**
	 * Sets whether or not the urgent pointer is valid to true or false, 
	 * if invalid use for generation of an out of range urgent pointer.
	 */
	public void setUrgentPointerValid(boolean urgentPointerValid) {
		this.urgentPointerValid = urgentPointerValid;
	}
	
	public boolean isResetConnection() {
		return resetConnection;
	}
	
	public void setResetConnection(boolean resetConnection) {
		this.resetConnection = resetConnection;
	}
	
	public boolean isPushFunction() {
		return pushFunction;
	}
	
	public void setPushFunction(boolean pushFunction) {
		this.pushFunction = pushFunction;
	}
	

}
