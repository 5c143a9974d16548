package jsystem.sysobj.traffic.headers.cfm;

import java.util.HashMap;

import jsystem.sysobj.protocolAnalyzer.traffic.Frame;
import jsystem.sysobj.traffic.NewFrameField;

import org.apache.commons.lang.ArrayUtils;

/**
 * Base for CFM PDUs. Subclasses set the opcode and TLV offset in their constructors and supply the
 * flags and payload.
 */
public abstract class CfmHeader extends NewFrameField{

	/**
	 * Ends mid-octet; subclasses append a single hex digit to finish the last byte.
	 */
	public static final String CFM_BASE_MAC_DA = "01:80:C2:00:00:3"; 
	
	public enum CfmOpCode{
		CCM(1),
		LBR(2),
		LBM(3),
		LTR(4),
		LTM(5);
		
		private int value;
		CfmOpCode(int value){
			this.value = value;			
		}
				
		public int value(){
			return this.value;
		}
	}

	private int megLevel = 0;
	private int version = 0;
	private CfmOpCode opCoce;
	private int tlvOffset;
	private int transactionId;
	/**
	 * Keyed by name, so setting a TLV twice replaces it. HashMap iteration order decides the order
	 * the TLVs are written.
	 */
	protected HashMap<String, CfmTlvField> tlvs = new HashMap<String, CfmTlvField>();
	

	/*
	 * Control Frame uses specific MAC_DA, child class should override for descendent specific mac
	 */
	public String getMacDa(){
		// LBM and LBR do not override this, so they return null.
		return null;
	}
	
	/*
	 * Flag field semantics are specific to the CFM OAM function, child class should set proper flag value.
	 */
	abstract int getFlags();
	
	/*
	 * LTR/LTM/Reply specific fields, child class should fill this list.  
	 */
	abstract int[] getPayload();

	/*
	 * 4 byte header that is common to all control frame
	 */
	public int[] getCommonHeader(){
		int[] commonHeader = new int[4];
		// The level goes in the top 3 bits and is not masked, so it must be 0..7; level 7 with
		// version 0 gives 0xE0.
		commonHeader[0] = getMegLevel()<<5 | (getVersion() & 31);
		// Throws NullPointerException if no opcode was set.
		commonHeader[1] = getOpCoce().value();
		commonHeader[2] = getFlags();
		// The offset is not computed here; it must equal the transaction ID plus the payload
		// length of the subclass.
		commonHeader[3] = getTlvOffset();		
		return commonHeader;
	}

	/**
	 * Always ends with one zero byte, so with no TLVs the result is {0}.
	 */
	public int[] getTlvs(){
		int[] tlvBytes = new int[0];
		
		for(CfmTlvField tlvField:tlvs.values()){
			tlvBytes = ArrayUtils.addAll(tlvBytes, tlvField.getTlv());
		}
		
		// terminator TLV
		tlvBytes = ArrayUtils.add(tlvBytes, 0);
		
		return tlvBytes;
	}
	
	/*
	 * Return full header, common header, transaction id, payload and tlvs
	 */
	public int[] getHeader(){
		// Order is common header, transaction ID, payload, then TLVs; an LBM with no TLVs is
		// 4+4+0+1 = 9 bytes.
		int[] header = new int[0];
		
		header = ArrayUtils.addAll(header,getCommonHeader());
		header = ArrayUtils.addAll(header,Frame.intToByteArray(getTransactionId()));		
		header = ArrayUtils.addAll(header,getPayload());
		header = ArrayUtils.addAll(header,getTlvs());
					
		return header;
	}
	
	public int getMegLevel() {
		return megLevel;
	}
	public void setMegLevel(int megLevel) {
		this.megLevel = megLevel;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public CfmOpCode getOpCoce() {
		return opCoce;
	}
	public void setOpCoce(CfmOpCode opCoce) {
		this.opCoce = opCoce;
	}
	public int getTlvOffset() {
		return tlvOffset;
	}
	public void setTlvOffset(int tlvOffset) {
		this.tlvOffset = tlvOffset;
	}

	public int getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}
}
