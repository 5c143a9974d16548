/*
 * LTR egress-identifier TLV holding the last and next egress MACs.
 */
package jsystem.sysobj.traffic.headers.cfm;

import org.apache.commons.lang.ArrayUtils;

public class LtrEgressIdTlv extends CfmTlvField{
	private CfmTlvMac lastEgressId;
	private CfmTlvMac nextEgressId;
	
	public LtrEgressIdTlv(String lastEgressId, String nextEgressId){
		setType(CfmTlvType.LTR_EGRESS_ID);
		this.lastEgressId = new CfmTlvMac(lastEgressId);
		this.nextEgressId = new CfmTlvMac(nextEgressId);
	}
	
	@Override
	public int[] getValue() {
		// Last comes before next, and each contributes two zeros plus the MAC, giving 16 entries
		// in all.
		return ArrayUtils.addAll(this.lastEgressId.getValue(), this.nextEgressId.getValue());
	}

}
