/*
 * Base for CFM TLVs. Subclasses supply the value bytes, and getTlv frames them as a type byte, a
 * length and the value, which CfmHeader.getTlvs concatenates.
 */
package jsystem.sysobj.traffic.headers.cfm;

import jsystem.sysobj.protocolAnalyzer.traffic.Frame;
import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;

import org.apache.commons.lang.ArrayUtils;

public abstract class CfmTlvField {
		
	public enum CfmTlvType{
		LTR_EGRESS_ID(8),
		LTM_EGRESS_ID(7),
		LTR_REPLAY_INGRESS(5);
		
		private int value;
		CfmTlvType(int value){
			this.value = value;
		}
		
		public int value(){
			return this.value;
		}
	}
	
	private CfmTlvType type;

	abstract int[] getValue();
	
	public int[] getTlv(){
		int[] tlv = new int[0];
		
		tlv = ArrayUtils.add(tlv, getType().value());
		// The length comes from a separate getValue() call, so getValue must return the same bytes
		// each time.
		tlv = ArrayUtils.addAll(tlv,Frame.shortToByteArray(getlength()));
		tlv = ArrayUtils.addAll(tlv, getValue());
				
		return tlv;
	}
	
	public int getlength(){
		return getValue().length;
	}
	
	public CfmTlvType getType() {
		return type;
	}
	public void setType(CfmTlvType type) {
		this.type = type;
	}
	
	/**
	 * Non-static, so it needs an enclosing TLV instance; its value is the 2 zero bytes of the
	 * identifier, then the 6 MAC bytes.
	 */
	public class CfmTlvMac{
		
		String mac;
		public CfmTlvMac(String mac){
			this.mac = mac;
		}
		
		public int[] getValue(){
			// Two leading zeros, then the converted MAC, giving eight entries for a six-byte
			// address.
			return ArrayUtils.addAll(new int[2],TrafficUtil.convertMac(mac));
		}
		
		
	}
}
