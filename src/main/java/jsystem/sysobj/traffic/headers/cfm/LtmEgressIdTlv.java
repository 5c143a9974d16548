/*
 * LTM egress-identifier TLV whose value is a single CfmTlvMac: two zero bytes, then the given MAC.
 */
package jsystem.sysobj.traffic.headers.cfm;

public class LtmEgressIdTlv extends CfmTlvField{
	private CfmTlvMac egressId;
	
	public LtmEgressIdTlv(String egressId){
		setType(CfmTlvType.LTM_EGRESS_ID);
		this.egressId = new CfmTlvMac(egressId);
	}
	
	@Override
	public int[] getValue() {
		return this.egressId.getValue();
	}

}
