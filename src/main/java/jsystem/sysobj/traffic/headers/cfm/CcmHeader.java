/*
 * Builds the CCM variant of the CFM header. The constructor fixes the op code and TLV offset.
 * getFlags packs the RDI bit with the period code. getPayload lays out the MEP ID, a 48-byte MEG
 * ID block and 16 reserved zero bytes, which the inherited getHeader then appends.
 */
package jsystem.sysobj.traffic.headers.cfm;

import jsystem.sysobj.protocolAnalyzer.traffic.Frame;
import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;

import org.apache.commons.lang.ArrayUtils;

public class CcmHeader extends CfmHeader {

	public enum CcmPeriod{
		MS_333(1),
		MS_10(2),
		MS_100(3),
		S_1(4),
		S_10(5),
		M_1(6),
		M_10(7);
		
		private int value;		
		CcmPeriod(int value){
			this.value = value;
		}
		
		public int value(){
			return this.value;
		}
	}
	
	private boolean rdi = false;
	private CcmPeriod period = CcmPeriod.S_1;
	private int mepId = 0;
	private String megName = "";
	private String mdName = "";
	private int[] reserved = new int[16];
	
	public CcmHeader(){
		setOpCoce(CfmOpCode.CCM);
		// 70 matches the bytes after the common header: 4 transaction-id bytes plus the 66-byte
		// payload (2 MEP ID, 48 MEG ID, 16 reserved).
		setTlvOffset(70);
	}
	
	public String getMacDa(){
		return CFM_BASE_MAC_DA + Integer.toString(getMegLevel(),16);
	};
	
	/*
	 *	(non-Javadoc)
	 * @see jsystem.sysobj.traffic.headers.cfm.CfmHeader#getFlags()
	 */
	public int getFlags(){
		// RDI goes in bit 7, and only the low 3 bits of the period code are kept, so RDI set with
		// S_1 gives 128 | 4 = 132.
		return (isRdi()?1:0)<<7 | (getPeriod().value() & 7);
	}

	/*
	 *	(non-Javadoc)
	 * @see jsystem.sysobj.traffic.headers.cfm.CfmHeader#getPayload()
	 */
	public int[] getPayload(){
		int[] megId = new int[0];
		megId = ArrayUtils.add(megId, 4);
		megId = ArrayUtils.add(megId, getMdName().length());
		megId = ArrayUtils.addAll(megId, TrafficUtil.convertPayloadToIntArray(getMdName()));
		megId = ArrayUtils.add(megId, 2);
		megId = ArrayUtils.add(megId, getMegName().length());
		megId = ArrayUtils.addAll(megId, TrafficUtil.convertPayloadToIntArray(getMegName()));		
		// Zero-pads the block to 48 entries. With names "md" and "meg" the block has 9 bytes
		// followed by 39 zeros. More than 44 name characters in total make the array size
		// negative, and it throws.
		megId = ArrayUtils.addAll(megId, new int[48-megId.length]);
		
		int[] payload = new int[0];
		payload = ArrayUtils.addAll(payload,Frame.shortToByteArray(getMepId()));
		payload = ArrayUtils.addAll(payload, megId);
		payload = ArrayUtils.addAll(payload, reserved);
		
		return payload; 
	}
	

	public boolean isRdi() {
		return rdi;
	}

	public void setRdi(boolean rdi) {
		this.rdi = rdi;
	}

	public CcmPeriod getPeriod() {
		return period;
	}

	public void setPeriod(CcmPeriod period) {
		this.period = period;
	}

	public int getMepId() {
		return mepId;
	}

	public void setMepId(int mepId) {
		this.mepId = mepId;
	}

	public String getMegName() {
		return megName;
	}

	public void setMegName(String megName) {
		this.megName = megName;
	}

	public String getMdName() {
		return mdName;
	}

	public void setMdName(String mdName) {
		this.mdName = mdName;
	}
	
	
}
