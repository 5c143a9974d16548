package jsystem.sysobj.traffic.headers.cfm;

import org.apache.commons.lang.ArrayUtils;

/**
 * LTR header; its payload is the TTL and the relay action, one byte each.
 */
public class LtrHeader extends CfmHeader {

	public enum LtrRelayAction{
		/*
		RLIHIT relayed message based on the Filtering Database (FDB) or Maintenance Point Database
		(MPDB).
		*/
		RliHit(1),
		/*
		RLIFDB relayed message based on the FDB.
		*/
		RliFdb(2),
		/*
		 * RLIMPDB relayed message based on the MPDB
		 */
		RliMpdb(3);
		
		private int value;
		LtrRelayAction(int value){
			this.value = value;
		}
		
		public int value(){
			return this.value;
		}
		
		
	}
	
	private boolean useFdbOnly = false;
	
	/*
	 * Value of Bit 'F' in the LTR always equals the value of Bit 'U' in the corresponding LTM.
	 */
	private boolean fwdYes = false; 
	
	private boolean terminalMep = false; // TMEP
	private int ttl = 0;
	private LtrRelayAction relayAction = LtrRelayAction.RliHit;
	
	public LtrHeader(){
		setOpCoce(CfmOpCode.LTR);
		// 6 = 4 transaction ID + 1 TTL + 1 relay action.
		setTlvOffset(6);
	}

	/*
	 * (non-Javadoc)
	 * @see jsystem.sysobj.traffic.headers.cfm.CfmHeader#getFlags()
	 */
	@Override
	public int getFlags() {
		// useFdbOnly is bit 7, fwdYes bit 6 and terminalMep bit 5. All set gives 0xE0, and the low
		// 5 bits stay zero.
		return (isUseFdbOnly()?1:0)<<7 | (isFwdYes()?1:0)<< 6 | (isTerminalMep()?1:0)<< 5 ;
	}

	/*
	 * (non-Javadoc)
	 * @see jsystem.sysobj.traffic.headers.cfm.CfmHeader#getPayload()
	 */
	@Override
	public int[] getPayload() {
		int[] payload = new int[0];
		// The TTL is one byte; keep it in 0..255.
		payload = ArrayUtils.add(payload, getTtl());
		payload = ArrayUtils.add(payload, getRelayAction().value());
		return payload;
	}

	public boolean isUseFdbOnly() {
		return useFdbOnly;
	}

	public void setUseFdbOnly(boolean useFdbOnly) {
		this.useFdbOnly = useFdbOnly;
	}

	public boolean isFwdYes() {
		return fwdYes;
	}

	public void setFwdYes(boolean fwdYes) {
		this.fwdYes = fwdYes;
	}

	public boolean isTerminalMep() {
		return terminalMep;
	}

	public void setTerminalMep(boolean terminalMep) {
		this.terminalMep = terminalMep;
	}

	public int getTtl() {
		return ttl;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	public LtrRelayAction getRelayAction() {
		return relayAction;
	}

	public void setRelayAction(LtrRelayAction relayAction) {
		this.relayAction = relayAction;
	}
	
	public LtrEgressIdTlv getEgressIdTlv(){
		// Null until setEgressIdTlv is called.
		return (LtrEgressIdTlv)tlvs.get("egressId");
	}
	
	public void setEgressIdTlv(LtrEgressIdTlv egressId){
		tlvs.put("egressId", egressId);
	}
	
	public LtrRelayIngressTlv getLtrRelayIngressTlv(){
		// Stored under "relayIngress"; setting it again replaces it, so at most one is written.
		return (LtrRelayIngressTlv)tlvs.get("relayIngress");
	}
	
	public void setRelayIngressTlv(LtrRelayIngressTlv relayIngress){
		tlvs.put("relayIngress", relayIngress);
	}
	
	
}
