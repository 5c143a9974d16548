/*
 * LTR reply-ingress TLV built from its constructor arguments. getValue lays out the action,
 * ingress MAC, port-ID length, subtype and port-ID bytes, and none of these fields has a setter.
 */
package jsystem.sysobj.traffic.headers.cfm;

import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;

import org.apache.commons.lang.ArrayUtils;

public class LtrRelayIngressTlv extends CfmTlvField{

	public enum LtrRelayIngressAction{
		IngOk(1),
		Other(3);
		
		private int value;
		LtrRelayIngressAction(int value){
			this.value = value;
		}
		
		public int value(){
			return this.value;
		}
	}
	
	private LtrRelayIngressAction ingAction;
	private String ingMacAddress;
	private int ingPortIdSubtype;
	private String ingPortId;
	
	public LtrRelayIngressTlv(LtrRelayIngressAction ingAction,
			String ingMacAddress, int ingPortIdSubtype,	String ingPortId){
		setType(CfmTlvType.LTR_REPLAY_INGRESS);
		this.ingAction = ingAction;
		this.ingMacAddress = ingMacAddress;
		this.ingPortIdSubtype = ingPortIdSubtype;
		this.ingPortId = ingPortId;
	}

	@Override
	public int[] getValue() {
		
		/*
		Ingress action, 1 octet
		Ingress MAC address, 6 octets	
		Length of Ingress Port ID, 1 octet
		Ingress Port ID Subtype, 1 octet
		Ingress Port ID, variable length	
		 */
		
		int[] value = new int[0];
		// A null action or port ID throws NullPointerException here or a few lines below.
		value = ArrayUtils.add(value, ingAction.value());
		value = ArrayUtils.addAll(value, TrafficUtil.convertMac(ingMacAddress));
		// The length counts the characters of ingPortId and comes before the subtype. For example,
		// "1/1" gives length 3 and a 12-entry value with a six-byte MAC.
		value =	ArrayUtils.add(value, ingPortId.length());
		value = ArrayUtils.add(value, ingPortIdSubtype);
		value = ArrayUtils.addAll(value, TrafficUtil.convertPayloadToIntArray(ingPortId));
		return value;
	}

}
