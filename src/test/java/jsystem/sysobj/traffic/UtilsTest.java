/*
 * Checks static helpers: flow indexes built from MAC, IP and VLAN values, enum lookup by an enum's
 * value, and how StreamPaths filters paths into device lists.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.*;

import java.util.Arrays;

import jsystem.sysobj.traffic.L23TrafficPort.EnumSpeed;
import jsystem.sysobj.traffic.PSFrame.EnumL3;

import org.junit.Test;

/**
 * Flow index, enum lookup and stream path helpers.
 */
public class UtilsTest {

	@Test
	public void flowIndexFromAddresses() {
		// The last two MAC bytes form a 16-bit number, plus the offset: 0x0102 + 5 = 263.
		assertEquals(0x0102 + 5, TrafficFlowUtils.MAC2FlowIndex("00:00:00:00:01:02", 5));
		// Hex digits are read regardless of case.
		assertEquals(0xABCD, TrafficFlowUtils.MAC2FlowIndex("00:00:00:00:AB:cd", 0));
		// The last two octets give 1 * 256 + 2 = 258, plus 3 = 261.
		assertEquals(256 + 2 + 3, TrafficFlowUtils.IP2FlowIndex("10.20.1.2", 3));
		// priority sits from bit 13 up; CFI is not part of the index
		assertEquals(101 + (3 << 13), TrafficFlowUtils.VLAN2FlowIndex(100, true, 3, 1));
		assertEquals(TrafficFlowUtils.VLAN2FlowIndex(100, false, 3, 1), TrafficFlowUtils.VLAN2FlowIndex(100, true, 3, 1));
	}

	@Test
	public void int2enumMatchesValueNotOrdinal() {
		// Lookup matches the enum's value: 1000 gives SPEED_1G, while its ordinal matches no
		// constant and gives null.
		assertEquals(EnumSpeed.SPEED_1G, TrafficEnumUtils.int2enum(EnumSpeed.class, 1000));
		assertNull(TrafficEnumUtils.int2enum(EnumSpeed.class, EnumSpeed.SPEED_1G.ordinal()));
		assertEquals(EnumL3.L3_PROT_CFM, TrafficEnumUtils.int2enum(EnumL3.class, 6));
		// A value with no constant gives null.
		assertNull(TrafficEnumUtils.int2enum(EnumL3.class, 7));
	}

	@Test
	public void streamPathsSelectDevices() {
		TrafficDevice a = new TrafficDevice(null, null, 1);
		TrafficDevice b = new TrafficDevice(null, null, 2);
		TrafficDevice c = new TrafficDevice(null, null, 3);
		StreamPath ab = new StreamPath(a, b);
		StreamPath toC = new StreamPath(null, c);
		StreamPath fromA = new StreamPath(a, null);
		StreamPath cb = new StreamPath(c, b);
		StreamPaths paths = new StreamPaths();
		paths.addAll(Arrays.asList(ab, toC, fromA, cb));
		// fromA is dropped for having no destination; toC stays even though it has no source.
		assertEquals(Arrays.asList(ab, toC, cb), paths.getDeviceOnlyStreams());
		assertEquals(Arrays.asList(a, a, c), paths.getSourceDevices());
		// Each destination list entry follows the kept paths in order.
		assertEquals(Arrays.asList(b, c, b), paths.getDestinationDevices());
	}
}
