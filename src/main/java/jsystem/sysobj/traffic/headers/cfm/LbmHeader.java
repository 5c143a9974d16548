package jsystem.sysobj.traffic.headers.cfm;

public class LbmHeader extends CfmHeader {

	public LbmHeader(){
		setOpCoce(CfmOpCode.LBM);
		// The payload is empty, so only the 4-byte transaction ID lies before the TLVs.
		setTlvOffset(4);
	}
	
	/*
	 * LBM flag does not need any field set, return default value 0
	 */
	@Override
	public int getFlags() {
		return 0;
	}

	/*
	 * LBM does not need any special field, return empty payload
	 */
	@Override
	public int[] getPayload() {
		return new int[0];
	}
}
