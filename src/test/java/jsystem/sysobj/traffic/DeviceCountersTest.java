/*
 * Drives L23TrafficGeneratorNew over StandInTraffic along the whole read path. Streams are added
 * on a port, the generator is loaded and started, and port, stream, sub-stream, latency and flow
 * counters are read back. They are checked directly or by handing a CountersGroup to the
 * analyzers. Port 0 transmits and port 1 receives, and counts seen at the receiver come back on
 * the sender's stream objects. Each test builds its own generator, and close() in @After releases
 * it even after a failed test.
 */
package jsystem.sysobj.traffic;

import static jsystem.sysobj.traffic.StandInGenerator.port;
import static org.junit.Assert.*;

import jsystem.sysobj.traffic.EthernetPortCounters.EthernetPortCounterType;
import jsystem.sysobj.traffic.TrafficFrameModifier.TrafficModifierType;
import jsystem.sysobj.traffic.analizers.TrafficCounter;
import jsystem.sysobj.traffic.analizers.UtilizationAnlalyzer;
import jsystem.sysobj.traffic.analizers.VLANFlowCounter;
import jsystem.sysobj.traffic.counters.BaseCounters;
import jsystem.sysobj.traffic.counters.SubStreamCounters;

import org.junit.After;
import org.junit.Test;

import standin.StandInTraffic;

/**
 * Port counters and their analyzers; stream, sub-stream, path and flow counters.
 * Port 0 sends to its cabled peer, port 1 (in the gap test, port 2 sends to port 0).
 */
public class DeviceCountersTest {

	/**
	 * Set by streams() or by the test itself; it stays null when a test fails before creating it,
	 * which close() allows for.
	 */
	private L23TrafficGeneratorNew generator;

	@After
	public void close() {
		if (generator != null) {
			generator.close();
		}
	}

	/** Streams of the given burst sizes (0: continuous) on port 0, grouped; start() loads them. */
	private PacketStream[] streams(long... bursts) throws Exception {
		// Players and receivers are set before initGroups, while loading and starting are left to
		// start(), so a test can still change the streams in between.
		generator = StandInGenerator.create(new StandInTraffic(), port(1, 1), port(1, 2));
		for (int i = 0; i < bursts.length; i++) {
			generator.port[0].addStream();
			if (bursts[i] == 0) {
				generator.port[0].ps[i].setContinuosMode();
			} else {
				generator.port[0].ps[i].setBurstMode(bursts[i]);
			}
		}
		generator.setPlayers(0);
		generator.setReceivers(1);
		generator.initGroups();
		return generator.port[0].getStreams();
	}

	private void start() throws Exception {
		generator.loadGenerator();
		generator.HGStart(1);
	}

	private static void useSubStreams(PacketStream ps, int count) {
		// An incrementing DA modifier with count n splits the stream into n sub-streams, which the
		// sub-stream tests read back.
		ps.getFrame().getMacHeader().getDaModifier().setModifier(TrafficModifierType.INCREMENT, count, 1, null, true);
	}

	@Test
	public void portCountersReadIntoAGroupPassTheAnalyzers() throws Exception {
		streams(0)[0].setRatePPS(100000);
		generator.port[1].setLatency();
		generator.port[1].startLatency();
		start();
		CountersGroup group = new CountersGroup(2);
		// Rates are read while the stream runs, and the stream is stopped before totals and
		// latency are read, so the sent total is final when the analyzer compares it.
		generator.retrieveRateCounters(group, new int[] { 1 }, false);
		Thread.sleep(10);
		generator.HGStop(1);
		generator.retrieveTotalCounters(group, new int[] { 0, 1 }, false);
		generator.retrieveLatencyCounters(group, new int[] { 1 }, false);
		long sent = group.getTotalCounter(0).getTransmitPackets();
		assertTrue(sent > 0);
		generator.setTestAgainstObject(group);
		// With a tolerance of 0, port 1 must have received exactly the packets port 0 sent.
		generator.analyze(new TrafficCounter(1, EthernetPortCounterType.RECIEVE_PACKETS, sent, 0));
		generator.analyze(new UtilizationAnlalyzer(1, 67200, 0.001));
		assertEquals(512, group.getLatencyCounter(1).getCounter(LatencyCountersImpl.AVG_LATENCY));
	}

	@Test
	public void ratesReadOnlyWhileSendingAndClearZeroesTotals() throws Exception {
		streams(0);
		start();
		CountersGroup group = new CountersGroup(2);
		generator.retrieveCounters(group, new int[] { 1 }, false);
		generator.port[1].retrieveAllTotalAndRateCountersNew();
		// 1e9 / 672 is about 1488095.24, and the analyzer below passes with 1488095 and tolerance
		// 0.
		assertEquals(1e9 / 672, generator.port[1].getCounters().get("RxFrameRate"), 1e-3);
		generator.setTestAgainstObject(group);
		generator.analyze(new TrafficCounter(1, EthernetPortCounterType.RECIEVE_PACKETS_RATE, 1488095, 0));
		generator.HGStop(1);
		// Once stopped, the rate reads 0, while totals read afterwards still hold what was
		// received.
		assertEquals(0, generator.port[1].getRateCounters(false).getCounter(EthernetPortCounterType.RECIEVE_PACKETS_RATE.ordinal()));
		generator.port[1].getAllTotalCounters(false);
		assertTrue(generator.port[1].getCounters().get("RxFrameCount") > 0);

		// HTClearPort zeroes both the name-keyed counters and the EthernetPortCounters totals.
		generator.port[1].HTClearPort();
		generator.port[1].getAllTotalCounters(false);
		assertEquals(0, generator.port[1].getCounters().get("RxFrameCount"), 0);
		assertEquals(0, generator.port[1].getTotalCounters(false).getCounter(EthernetPortCounterType.RECIEVE_PACKETS.ordinal()));
	}

	@Test
	public void streamCountersReadPerStream() throws Exception {
		PacketStream[] ps = streams(10, 20);
		start();
		generator.retrieveStreamTotalCountersNew(new int[] { 0 });
		// Counters are read through port 0 only, yet ps[1] also holds its receive count of 20,
		// because each sender stream carries the counts for its own frames.
		assertEquals(10, ps[0].getCounters().get("TxFrameCount"), 0);
		assertEquals(20, ps[1].getCounters().get("RxFrameCount"), 0);
		// getPerStreamStat counts streams from 1, so stream 2 is ps[1] with its 20 frames.
		assertEquals(20, generator.port[0].getPerStreamStat("TxFrameCount", 2));
		BaseCounters copy = (BaseCounters) ps[0].getCounters().clone();
		assertEquals(10, copy.get("TxFrameCount"), 0);
	}

	@Test
	public void subStreamsSplitTheStreamFillThePathsAndReachTheReceiversSourcePorts() throws Exception {
		PacketStream[] ps = streams(100, 10);
		useSubStreams(ps[0], 4);
		ps[0].setStreamsOnlyGen(false);
		for (int i = 0; i < 4; i++) {
			ps[0].getPaths().add(new StreamPath());
		}
		start();
		generator.retrieveStreamTotalCountersNew(new int[] { 0, 1 });
		generator.retrieveSubStreamTotalCountersNew(new int[] { 0, 1 });
		SubStreamCounters[] parts = ps[0].getSubStreamCounters();
		assertEquals(4, parts.length);
		for (int i = 0; i < 4; i++) {
			// 100 frames over 4 sub-streams gives 25 each, and path i of the stream shares the
			// counters object of sub-stream i.
			assertEquals(25, parts[i].get("TxFrameCount"), 0);
			assertSame(parts[i], ps[0].getPaths().get(i).getCounters());
			assertTrue(parts[i].getName().endsWith("Path " + i));
		}
		assertEquals(1, ps[1].getSubStreamCounters().length);
		assertEquals(10, ps[1].getSubStreamCounters()[0].get("RxFrameCount"), 0);
		// sourcePort is indexed by the sender's index in the generator, so port 1 sees port 0's
		// streams at slot 0 and nothing at its own slot 1.
		assertSame(ps[0].getCounters(), generator.port[1].sourcePort[0].ps[0].getCounters());
		assertNull(generator.port[1].sourcePort[1]);
	}

	@Test
	public void streamAndSubStreamRatesReadWithTheRateForms() throws Exception {
		PacketStream ps = streams(0)[0];
		ps.setRatePPS(1000);
		useSubStreams(ps, 2);
		start();
		generator.retrieveStreamTotalAndRateCountersNew(new int[] { 0 });
		generator.retrieveSubStreamTotalAndRateCountersNew(new int[] { 0, 1 });
		assertEquals(1000, ps.getCounters().get("RxFrameRate"), 1e-6);
		// 1000 packets per second over 2 sub-streams gives each one 500.
		assertEquals(500, ps.getSubStreamCounters()[1].get("TxFrameRate"), 1e-6);
	}

	@Test
	public void flowCountersAreKeyedByTheSendersPacketGroup() throws Exception {
		PacketStream[] ps = streams(50, 10);
		// The packet group id is built from the same VLAN 20 and other arguments as the
		// VLANFlowCounter below, so that analyzer finds the 50 frames of ps[0].
		ps[0].setPgId(TrafficFlowUtils.VLAN2FlowIndex(20, false, 1, 0));
		ps[1].setPgId(3);
		start();
		generator.port[1].getStreamsCounters(false);
		generator.port[1].analyze(new VLANFlowCounter(20, 1, 0, EthernetPortCounterType.RECIEVE_PACKETS, 50, 0, false));
		// Receiver stream counters are keyed by the sender's packet group id: id 3 holds the 10
		// frames of ps[1], and id 0 has no entry.
		assertEquals(10, generator.port[1].getStreamCounters().getTotalCounter(3).getRecievePackets());
		assertNull(generator.port[1].getStreamCounters().getTotalCounter(0));
		try {
			// An unknown statistic name throws TrafficException instead of reading a default.
			generator.port[0].getPerStreamStat("NoSuchCounter", 1);
			fail("read an unknown stream statistic");
		} catch (TrafficException expected) {
		}
	}

	/** A null slot in the port array is skipped by initPorts and counted by sourcePort. */
	@Test
	public void aGapInThePortArrayIsSkippedWhenReservingAndKeptForSourcePorts() throws Exception {
		// The null slot leaves index 1 empty, so the two ports keep indexes 0 and 2.
		generator = StandInGenerator.create(new StandInTraffic(), port(1, 1), null, port(1, 2));
		// A readable owner id on both ports shows each was reserved despite the gap.
		assertNotNull(generator.port[0].readOwnerId());
		assertNotNull(generator.port[2].readOwnerId());
		generator.port[2].addStream();
		generator.port[2].ps[0].setBurstMode(10);
		generator.loadGenerator();
		generator.port[2].HTStart();
		generator.retrieveStreamTotalCountersNew(new int[] { 2 });
		generator.retrieveSubStreamTotalCountersNew(new int[] { 0, 2 });
		// Port 0 finds port 2's stream at sourcePort[2], the sender's own index with the gap kept.
		assertSame(generator.port[2].ps[0].getCounters(), generator.port[0].sourcePort[2].ps[0].getCounters());
	}
}
