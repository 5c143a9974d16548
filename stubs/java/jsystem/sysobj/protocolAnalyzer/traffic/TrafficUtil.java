// Stand-in for the outside protocol analyzer's TrafficUtil: address/byte conversions and reading
// and writing of capture files (.enc, .txt and libpcap).
package jsystem.sysobj.protocolAnalyzer.traffic;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers. Capture file formats:
 * <ul>
 * <li>.enc (the traffic generator's capture buffer): a sequence of records, each a 4-byte
 * big-endian frame length followed by that many frame bytes. Nothing else (no file header).</li>
 * <li>.txt: one frame per line, its bytes as two-digit hex separated by single spaces, e.g.
 * "00 11 22 ...". Blank lines are ignored.</li>
 * <li>.pcap: standard libpcap, Ethernet link type.</li>
 * </ul>
 */
public class TrafficUtil {

	private static final int PCAP_MAGIC = 0xa1b2c3d4;
	private static final int PCAP_MAGIC_SWAPPED = 0xd4c3b2a1;
	private static final int SNAPLEN = 65535;
	private static final String SEPARATORS = "[:\\- ]+";

	/**
	 * Converts a step to the number it spells, bytes big-endian: MAC-style hex bytes separated by
	 * ':', '-' or ' ' ("00:00:00:00:01:00" = 256), IP-style decimal bytes separated by '.'
	 * ("0.0.1.0" = 256) or a plain decimal number ("5" = 5).
	 *
	 * @throws NumberFormatException if the step is none of these
	 */
	public static long convertAddress(String step) {
		String s = step.trim();
		if (s.matches(".*[:\\- ].*")) {
			return bytesToLong(s.split(SEPARATORS), 16);
		}
		if (s.indexOf('.') >= 0) {
			return bytesToLong(s.split("\\."), 10);
		}
		return Long.parseLong(s);
	}

	/** @return the 6 bytes of a MAC "aa:bb:cc:dd:ee:ff" (':', '-' or ' ' separated) */
	public static int[] convertMac(String mac) {
		String[] parts = mac.trim().split(SEPARATORS);
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = Integer.parseInt(parts[i], 16) & 0xFF;
		}
		return result;
	}

	/** @return one int per character: its char code */
	public static int[] convertPayloadToIntArray(String s) {
		int[] result = new int[s.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = s.charAt(i);
		}
		return result;
	}

	/**
	 * @return for each value a space and its uppercase hex, at least 2 digits:
	 *         {0x60, 0x0A} gives " 60 0A"; null gives ""
	 */
	public static String convertIntArrToHexString(int[] values) {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (int v : values) {
				sb.append(' ').append(String.format("%02X", v));
			}
		}
		return sb.toString();
	}

	/** Reads a .enc file (see class comment) and writes its frames as a libpcap file. */
	public static void convertEncFileToLibpcap(String encFile, String pcapFile) throws Exception {
		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(Paths.get(encFile)));
		long now = System.currentTimeMillis();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(pcapFile));
		try {
			out.writeInt(PCAP_MAGIC);
			out.writeShort(2);
			out.writeShort(4);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(SNAPLEN);
			out.writeInt(1);
			while (in.hasRemaining()) {
				byte[] frame = readRecord(in, in.remaining() >= 4 ? in.getInt() : -1, encFile);
				int incl = Math.min(frame.length, SNAPLEN);
				out.writeInt((int) (now / 1000));
				out.writeInt((int) (now % 1000) * 1000);
				out.writeInt(incl);
				out.writeInt(frame.length);
				out.write(frame, 0, incl);
			}
		} finally {
			out.close();
		}
	}

	/** Reads a libpcap file (either byte order) into one byte[] per frame, in order. */
	public static byte[][] convertCapFileToByteArray(String pcapFile) throws Exception {
		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(Paths.get(pcapFile)));
		if (in.remaining() < 24) {
			throw new IOException(pcapFile + ": too short for a libpcap header");
		}
		int magic = in.getInt();
		if (magic == PCAP_MAGIC_SWAPPED) {
			in.order(ByteOrder.LITTLE_ENDIAN);
		} else if (magic != PCAP_MAGIC) {
			throw new IOException(pcapFile + ": not a libpcap file");
		}
		in.position(24);
		List<byte[]> frames = new ArrayList<byte[]>();
		while (in.hasRemaining()) {
			if (in.remaining() < 16) {
				throw new IOException(pcapFile + ": truncated record header");
			}
			in.position(in.position() + 8);
			int incl = in.getInt();
			in.getInt();
			frames.add(readRecord(in, incl, pcapFile));
		}
		return frames.toArray(new byte[frames.size()][]);
	}

	/** Reads a .txt capture (see class comment) into one byte[] per frame, in order. */
	public static byte[][] convertCapTxtFileToByteArray(String txtFile) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(txtFile)), StandardCharsets.US_ASCII);
		BufferedReader reader = new BufferedReader(new StringReader(text));
		List<byte[]> frames = new ArrayList<byte[]>();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			String[] parts = line.split("\\s+");
			byte[] frame = new byte[parts.length];
			for (int i = 0; i < parts.length; i++) {
				frame[i] = (byte) Integer.parseInt(parts[i], 16);
			}
			frames.add(frame);
		}
		return frames.toArray(new byte[frames.size()][]);
	}

	private static long bytesToLong(String[] parts, int radix) {
		long value = 0;
		for (String p : parts) {
			value = value << 8 | (Long.parseLong(p, radix) & 0xFF);
		}
		return value;
	}

	private static byte[] readRecord(ByteBuffer in, int length, String file) throws IOException {
		if (length < 0 || length > in.remaining()) {
			throw new IOException(file + ": truncated or bad record at offset " + in.position());
		}
		byte[] frame = new byte[length];
		in.get(frame);
		return frame;
	}
}
