package jsystem.sysobj.traffic.headers.l3;

import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficException;

/**
 * IPv4 header: the addresses with their modifiers and TTL of IPHeaderBase, plus the type of
 * service and fragment fields.
 */
public class IPHeader extends IPHeaderBase {

	private TosField tosField = new TosField();
	private boolean mayFragment = true;
	private boolean lastFragment = true;
	private int fragmentOffset = 0;

	public IPHeader() {
	}

	/**
	 * Same order as setAddrs: destination first, then source.
	 */
	public IPHeader(String dest, String source) {
		setAddrs(dest, source);
	}

	/**
	 * Sends the whole header to the stream's port on the tester.
	 */
	@Override
	public void load(PacketStream packetStream) throws TrafficException {
		super.load(packetStream);
		traffic.streamSetIpFields(this, hub, slot, port, stream);
	}

	public TosField getTosField() {
		return tosField;
	}

	/**
	 * @param mayFragment
	 *            false sets the don't fragment flag
	 * @param lastFragment
	 *            false sets the more fragments flag
	 * @param offset
	 *            fragment offset in 8 byte units
	 */
	public void setFragmentField(boolean mayFragment, boolean lastFragment, int offset) {
		this.mayFragment = mayFragment;
		this.lastFragment = lastFragment;
		this.fragmentOffset = offset;
	}

	public boolean isMayFragment() {
		return mayFragment;
	}

	public boolean isLastFragment() {
		return lastFragment;
	}

	public int getFragmentOffset() {
		return fragmentOffset;
	}
}
