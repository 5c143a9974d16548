// Stand-in for the outside protocol analyzer's Frame: one Ethernet frame held as ints 0..255,
// with just the field access the callers in this project use.
package jsystem.sysobj.protocolAnalyzer.traffic;

/**
 * One Ethernet frame, each byte held as an int 0..255.
 */
public class Frame {

	/** Field id for the 2 TCI bytes of the first VLAN tag. */
	public static final int FIELD_VLAN_1 = 1;

	/** Ethernet types, each as its 2 bytes {hi, lo}. */
	public enum FrameFieldType {
		TYPE_NONE(0x00, 0x00),
		TYPE_IP(0x08, 0x00),
		TYPE_ARP(0x08, 0x06),
		TYPE_IPV6(0x86, 0xDD),
		TYPE_IPX(0x81, 0x37),
		TYPE_PAUSE_CONTROL(0x88, 0x08);

		private final int hi;
		private final int lo;

		FrameFieldType(int hi, int lo) {
			this.hi = hi;
			this.lo = lo;
		}

		/** @return a fresh {hi, lo} array */
		public int[] valueAsByteArray() {
			return new int[] { hi, lo };
		}
	}

	/** A field value read from a frame. */
	public static class FieldValue {
		private final int[] value;

		FieldValue(int[] value) {
			this.value = value;
		}

		/** @return the field bytes as ints 0..255 */
		public int[] getAsIntArray() {
			return value;
		}
	}

	private int[] frame;

	/** An empty frame. */
	public Frame() {
		frame = new int[0];
	}

	/** A frame holding a copy of the given bytes. */
	public Frame(byte[] bytes) {
		int n = bytes == null ? 0 : bytes.length;
		frame = new int[n];
		for (int i = 0; i < n; i++) {
			frame[i] = bytes[i] & 0xFF;
		}
	}

	/** @return the whole frame, ints 0..255 */
	public int[] getFrame() {
		return frame;
	}

	/**
	 * @param field a FIELD_ constant
	 * @return for FIELD_VLAN_1 the TCI bytes 14 and 15 when bytes 12-13 are a VLAN TPID;
	 *         otherwise null
	 */
	public int[] getField(int field) {
		if (field == FIELD_VLAN_1 && frame.length >= 16 && isVlanTpid(12)) {
			return new int[] { frame[14], frame[15] };
		}
		return null;
	}

	/**
	 * Writes the IPv4 TOS byte. If the frame cannot hold an IPv4 header it is first replaced by
	 * 12 zero bytes, type 0x0800 and a 20-byte IPv4 header starting 0x45.
	 */
	public void setIpTos(int precedence, boolean delay, boolean throughput, boolean reliability,
			boolean cost, boolean reserved) {
		int tos = (precedence & 7) << 5 | bit(delay) << 4 | bit(throughput) << 3
				| bit(reliability) << 2 | bit(cost) << 1 | bit(reserved);
		if (frame.length < ipOffset() + 20) {
			frame = new int[14 + 20];
			frame[12] = 0x08;
			frame[14] = 0x45;
		}
		frame[ipOffset() + 1] = tos;
	}

	/** @return the IPv4 TOS byte as an array of length 1 (0 when there is no IPv4 header) */
	public FieldValue getIpTos() {
		int pos = ipOffset() + 1;
		return new FieldValue(new int[] { pos < frame.length ? frame[pos] : 0 });
	}

	/** @return 4 bytes, big-endian */
	public static int[] intToByteArray(int value) {
		return new int[] { (value >>> 24) & 0xFF, (value >>> 16) & 0xFF, (value >>> 8) & 0xFF, value & 0xFF };
	}

	/** @return the low 16 bits as 2 bytes, big-endian */
	public static int[] shortToByteArray(int value) {
		return new int[] { (value >>> 8) & 0xFF, value & 0xFF };
	}

	/** @return the frame length, then its bytes in hex, 16 per line */
	public String toString() {
		StringBuilder sb = new StringBuilder("Frame length: " + frame.length);
		for (int i = 0; i < frame.length; i++) {
			sb.append(i % 16 == 0 ? "\n" : " ");
			sb.append(String.format("%02X", frame[i]));
		}
		return sb.toString();
	}

	private static int bit(boolean b) {
		return b ? 1 : 0;
	}

	private boolean isVlanTpid(int pos) {
		int tpid = frame[pos] << 8 | frame[pos + 1];
		return tpid == 0x8100 || tpid == 0x88A8 || tpid == 0x9100;
	}

	/** Start of the IPv4 header: 14 bytes of Ethernet header plus 4 per VLAN tag. */
	private int ipOffset() {
		int pos = 12;
		while (pos + 1 < frame.length && isVlanTpid(pos)) {
			pos += 4;
		}
		return pos + 2;
	}
}
