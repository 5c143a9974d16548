package jsystem.sysobj.traffic.headers.cfm;

public class LbrHeader extends CfmHeader {

	
	public LbrHeader(){
		setOpCoce(CfmOpCode.LBR);
		// With no payload, the offset covers only the 4-byte transaction ID.
		setTlvOffset(4);
	}
	
	
	
	/*
	 * LBR flag does not need any field set, return default value 0
	 */
	@Override
	public int getFlags() {
		return 0;
	}
	
	/*
	 * LBR does not need any special field, return empty payload 
	 */
	@Override
	public int[] getPayload() {
		return new int[0];
	}

}
