/*
 * Builds the LTM variant of the CFM header. The flags carry only the HW-only bit, and the payload
 * is TTL, origin MAC and target MAC. An optional egress-ID TLV is kept in the inherited tlvs map.
 */
package jsystem.sysobj.traffic.headers.cfm;

import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;

import org.apache.commons.lang.ArrayUtils;

public class LtmHeader extends CfmHeader {
	private boolean hwOnly = false;
	private int ttl;
	private String originMac = "00:00:00:00:00:00";
	private String targetMac = "00:00:00:00:00:00";
	
	
	public LtmHeader(){
		setOpCoce(CfmOpCode.LTM);
		// 17 is the 4 transaction-id bytes plus TTL (1) and two 6-byte MACs.
		setTlvOffset(17);
	}
	
	@Override
	public String getMacDa() {
		// The level is offset by 8 before hex formatting, so level 3 appends "b".
		return CFM_BASE_MAC_DA + Integer.toString(getMegLevel() + 8,16);
	}
	
	@Override
	public int getFlags() {
		return (isHwOnly()?1:0) << 7;
	}

	@Override
	public int[] getPayload() {
		int[] payload = new int[0];
		// TTL is added as one entry without masking, so values above 255 pass through unchanged.
		payload = ArrayUtils.add(payload, getTtl());
		payload = ArrayUtils.addAll(payload,TrafficUtil.convertMac(getOriginMac()) );
		payload = ArrayUtils.addAll(payload,TrafficUtil.convertMac(getTargetMac()) );
		return payload;
	}

	public boolean isHwOnly() {
		return hwOnly;
	}

	public void setHwOnly(boolean hwOnly) {
		this.hwOnly = hwOnly;
	}

	public int getTtl() {
		return ttl;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	public String getOriginMac() {
		return originMac;
	}

	public void setOriginMac(String originMac) {
		this.originMac = originMac;
	}

	public String getTargetMac() {
		return targetMac;
	}

	public void setTargetMac(String targetMac) {
		this.targetMac = targetMac;
	}
	
	public LtmEgressIdTlv getEgressIdTlv(){
		return (LtmEgressIdTlv)tlvs.get("egressId");
	}
	
	public void setEgressIdTlv(LtmEgressIdTlv egressId){
		tlvs.put("egressId", egressId);
	}
	

}
