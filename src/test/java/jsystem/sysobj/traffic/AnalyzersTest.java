/*
 * Runs the traffic analyzers against counter groups and frame buffers built in memory, with one
 * case on each side of every accepted bound. passes sets the object under test before calling
 * analyze, the order the analyzers need. The counter tests place EthernetPortCounters and latency
 * counters at chosen indices of a CountersGroup. The VLAN tests build frames whose bytes after the
 * source MAC are given directly.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.*;

import jsystem.framework.analyzer.AnalyzerParameterImpl;
import jsystem.sysobj.protocolAnalyzer.traffic.FramesBuffer;
import jsystem.sysobj.traffic.EthernetPortCounters.EthernetPortCounterType;
import jsystem.sysobj.traffic.LatencyCountersImpl.LatencyCounterType;
import jsystem.sysobj.traffic.analizers.TrafficCounter;
import jsystem.sysobj.traffic.analizers.TrafficCounterExist;
import jsystem.sysobj.traffic.analizers.UtilizationAnlalyzer;
import jsystem.sysobj.traffic.analizers.VLANFlowCounter;
import jsystem.sysobj.traffic.analizers.VLANFlowLatencyCounter;
import jsystem.sysobj.traffic.analizers.VlanExistAnalyzer;
import jsystem.sysobj.traffic.analizers.VlanExistAnalyzer.VlanType;

import org.junit.Test;

/**
 * Each analyzer run over counters and frames built the way the library builds them.
 */
public class AnalyzersTest {

	/**
	 * Received packets has counter code 0.
	 */
	private static final int RX = EthernetPortCounterType.RECIEVE_PACKETS.ordinal();

	/** Runs the analyzer the framework way and returns its status. */
	private static boolean passes(AnalyzerParameterImpl analyzer, Object against) {
		// analyze reads the object set here, and the status holds a result only after analyze has
		// run.
		analyzer.setTestAgainst(against);
		analyzer.analyze();
		return analyzer.isStatus();
	}

	/**
	 * Only received packets is set, so every other counter of the snapshot reads -1.
	 */
	private static EthernetPortCounters received(long packets) {
		EthernetPortCounters c = new EthernetPortCounters();
		c.setName("port");
		c.setRecievePackets(packets);
		return c;
	}

	@Test
	public void trafficCounterBounds() {
		// Size 4 with an entry only at index 2, so index 3 is within the group but reads null.
		CountersGroup group = new CountersGroup(4);
		group.addTotalCounter(received(540), 2);
		EthernetPortCounters rate = new EthernetPortCounters();
		rate.setRecievePacketsRate(100);
		group.addRateCounter(rate, 2);
		// fraction of the expected value: 450..550
		assertTrue(passes(new TrafficCounter(2, RX, 500, 0.1), group));
		// absolute range: 490..510
		assertFalse(passes(new TrafficCounter(2, EthernetPortCounterType.RECIEVE_PACKETS, 500, 10, true), group));
		// Expected 535 with an absolute error of 10 accepts 525 to 545, which holds the actual
		// 540.
		assertTrue(passes(new TrafficCounter(2, EthernetPortCounterType.RECIEVE_PACKETS, 535, 10, true), group));
		// a rate counter type reads the rate table
		assertTrue(passes(new TrafficCounter(2, EthernetPortCounterType.RECIEVE_PACKETS_RATE, 100, 0), group));
		// Index 3 has no counters, so the analyzer fails with a "no counters" title whatever value
		// it expects.
		TrafficCounter missing = new TrafficCounter(3, RX, 0, 0);
		assertFalse(passes(missing, group));
		assertTrue(missing.getTitle().contains("no counters"));
	}

	@Test
	public void vlanFlowCounters() {
		CountersGroup group = new CountersGroup(1);
		// id 100, offset 1, priority 3: 101 + (3 << 13)
		int index = 101 + (3 << 13);
		// 101 + 24576 is 24677, so the group grows from size 1 to hold that index.
		group.addTotalCounter(received(50), index);
		LatencyCountersImpl latency = new LatencyCountersImpl();
		latency.setAvgLatency(1500.7);
		latency.setMaxLatency(2000);
		group.addLatencyCounter(latency, index);
		assertTrue(passes(new VLANFlowCounter(100, 3, 1, EthernetPortCounterType.RECIEVE_PACKETS, 50, 0, false), group));
		// Priority 2 gives index 101 + 16384, which holds nothing.
		assertFalse(passes(new VLANFlowCounter(100, 2, 1, EthernetPortCounterType.RECIEVE_PACKETS, 50, 0, false), group));
		// getCounter returns a long, so the 1500.7 average is compared as 1500 and an error of 0
		// passes.
		assertTrue(passes(new VLANFlowLatencyCounter(100, 3, 1, LatencyCounterType.AVG_LATENCY, 1500, 0), group));
		// A maximum of 2000 lies outside 1350 to 1650.
		assertFalse(passes(new VLANFlowLatencyCounter(100, 3, 1, LatencyCounterType.MAX_LATENCY, 1500, 0.1), group));
		// Offset 0 gives index 100 + 24576, which is empty.
		assertFalse(passes(new VLANFlowLatencyCounter(100, 3, 0, LatencyCounterType.AVG_LATENCY, 1500, 0), group));
	}

	@Test
	public void counterExistByAddressAndAmount() {
		CountersGroup group = new CountersGroup(1);
		group.addTotalCounter(received(1), 0);
		// last two MAC bytes 01:02 plus offset 5
		group.addTotalCounter(received(1), 0x0102 + 5);
		// The last two bytes 0x0102 are 258, and adding offset 5 gives index 263, which was added
		// above.
		assertTrue(passes(new TrafficCounterExist("mac", "00:00:00:00:01:02", ':', 16, 5, true), group));
		assertFalse(passes(new TrafficCounterExist("mac", "00-00-00-00-01-02", ':', 16, 5, false), group));
		// 10.0.1.250 plus offset 10 is index 516, shown as 10.0.2.4
		TrafficCounterExist ip = new TrafficCounterExist("ip", "10.0.1.250", '.', 10, 10, false);
		assertTrue(passes(ip, group));
		assertTrue(ip.getTitle(), ip.getTitle().contains("IP \"10.0.2.4\" Does Not Exist (Table Offset 516)"));
		group.addTotalCounter(received(1), 516);
		// Adding the entry makes the same analyzer fail on its next run.
		assertFalse(passes(ip, group));

		// The group now holds entries at 0, 263 and 516, so an expected amount of 3 passes and 2
		// does not.
		assertTrue(passes(new TrafficCounterExist("mac", 3), group));
		assertFalse(passes(new TrafficCounterExist("mac", 2), group));
	}

	@Test
	public void utilization() {
		CountersGroup group = new CountersGroup(2);
		EthernetPortCounters rate = new EthernetPortCounters();
		rate.setRecievePacketsRate(1000);
		rate.setRecieveBytesRate(64000);
		group.addRateCounter(rate, 1);
		// (64 bytes + 12 gap + 8 preamble) * 1000 packets * 8 bits / 1000
		assertTrue(passes(new UtilizationAnlalyzer(1, 672, 0.01), group));
		// An absolute error of 10 around 700 accepts 690 to 710, which excludes 672.
		assertFalse(passes(new UtilizationAnlalyzer(1, 700, 10, true), group));
		// With 20 in place of 12, (64 + 20 + 8) * 8 gives 736.
		UtilizationAnlalyzer gap20 = new UtilizationAnlalyzer(1, 20, 736, 0);
		assertTrue(passes(gap20, group));
		rate.setRecievePacketsRate(0);
		// The group holds the same rate object, so the change is seen without adding it again, and
		// with no packets the utilization reads 0.
		assertEquals(0, gap20.getUtilizationCounter(), 0);
	}

	/**
	 * 12 zero bytes for the two addresses, the given bytes, then 4 trailing zero bytes.
	 */
	private static byte[] frame(int... afterSa) {
		byte[] f = new byte[12 + afterSa.length + 4];
		for (int i = 0; i < afterSa.length; i++) {
			f[12 + i] = (byte) afterSa[i];
		}
		return f;
	}

	private static FramesBuffer buffer(byte[]... frames) {
		FramesBuffer fb = new FramesBuffer();
		for (byte[] f : frames) {
			fb.addFrame(f);
		}
		return fb;
	}

	@Test
	public void vlanExist() {
		int[] tag = VlanExistAnalyzer.getVlanAsIntArray(3, 0x123, true);
		// Priority 3 shifted left by 13 is 0x6000, plus 0x123 gives 61 23, after 81 00 when the
		// third argument is true; with false only the two tag bytes come back, so 10 gives 00 0A.
		assertArrayEquals(new int[] { 0x81, 0x00, 0x61, 0x23 }, tag);
		assertArrayEquals(new int[] { 0x00, 0x0A }, VlanExistAnalyzer.getVlanAsIntArray(0, 10, false));

		FramesBuffer tagged = buffer(frame(0x81, 0x00, 0x61, 0x23, 0x08, 0x00));
		assertTrue(passes(new VlanExistAnalyzer(0x123), tagged));
		assertFalse(passes(new VlanExistAnalyzer(0x124), tagged));
		assertTrue(passes(new VlanExistAnalyzer(0x123, 3), tagged));
		assertFalse(passes(new VlanExistAnalyzer(0x123, 2), tagged));
		VlanExistAnalyzer oneOf = new VlanExistAnalyzer(new int[] { 0x122, 0x123 });
		assertTrue(passes(oneOf, tagged));
		// Vlan 10 is neither of the two ids.
		assertFalse(passes(oneOf, buffer(frame(0x81, 0x00, 0x00, 0x0A, 0x08, 0x00))));

		FramesBuffer untagged = buffer(frame(0x08, 0x00));
		assertTrue(passes(new VlanExistAnalyzer(false), untagged));
		assertFalse(passes(new VlanExistAnalyzer(true), untagged));

		// outer 0x88a8 tag with vlan 200, inner 0x8100 tag with vlan 10
		FramesBuffer stacked = buffer(frame(0x88, 0xA8, 0x00, 0xC8, 0x81, 0x00, 0x00, 0x0A, 0x08, 0x00));
		// INNER_VLAN reads the 0x8100 tag after the 0x88A8 one, while the default matches only the
		// outer id 200, 00 C8.
		assertTrue(passes(new VlanExistAnalyzer(10, VlanType.INNER_VLAN), stacked));
		assertFalse(passes(new VlanExistAnalyzer(10), stacked));
		assertTrue(passes(new VlanExistAnalyzer(200), stacked));
	}

	@Test
	public void vlanBufferComparedWithExpected() {
		// The first frame has priority 0 and vlan 100; 0x20 in the high byte is priority 1, so the
		// other two have priority 1 and vlan 101.
		FramesBuffer fb = buffer(frame(0x81, 0x00, 0x00, 100), frame(0x81, 0x00, 0x20, 101),
				frame(0x81, 0x00, 0x20, 101));
		// rows are priorities, columns vlan ids from offset + 1
		assertTrue(passes(new VlanExistAnalyzer(new int[][] { { 1, 0 }, { 0, 2 } }, 99), fb));
		assertFalse(passes(new VlanExistAnalyzer(new int[][] { { 1, 0 }, { 0, 1 } }, 99), fb));
	}

	@Test
	public void vlanIdsWithAmount() {
		// Vlan 101 once, one untagged frame, and vlan 102 twice at priorities 1 and 0, so both
		// count toward 102.
		FramesBuffer fb = buffer(frame(0x81, 0x00, 0x00, 101), frame(0x08, 0x00), frame(0x81, 0x00, 0x20, 102),
				frame(0x81, 0x00, 0x00, 102));
		VlanExistAnalyzer enough = new VlanExistAnalyzer(new int[] { 101, 102 }, new int[] { 1, 2 });
		assertTrue(passes(enough, fb));
		assertTrue(enough.getTitle().contains("vlan 102") && enough.getTitle().contains("actual: 2"));
		// Vlan 101 is required twice but appears once.
		assertFalse(passes(new VlanExistAnalyzer(new int[] { 101, 102 }, new int[] { 2, 2 }), fb));
		// Vlan 103 appears in no frame.
		assertFalse(passes(new VlanExistAnalyzer(new int[] { 101, 103 }, new int[] { 1, 1 }), fb));
	}
}
