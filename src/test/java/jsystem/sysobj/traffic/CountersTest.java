/*
 * Checks the counter holders without a device. EthernetPortCounters and LatencyCountersImpl are
 * filled through setters and read back by index or type. TrafficPortCounters and
 * PacketStreamCounters are filled by name or by type, then printed. CountersGroup maps port
 * indexes to total, rate and latency counters. Each test builds its own objects, so the tests
 * share no state.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.*;

import jsystem.sysobj.traffic.EthernetPortCounters.EthernetPortCounterType;
import jsystem.sysobj.traffic.LatencyCountersImpl.LatencyCounterType;
import jsystem.sysobj.traffic.counters.BaseCounters;
import jsystem.sysobj.traffic.counters.PacketStreamCounters;
import jsystem.sysobj.traffic.counters.TrafficPortCounters;
import jsystem.sysobj.traffic.counters.TrafficPortCounters.TrafficPortCounterType;

import org.junit.Test;

/**
 * The counter tables and how they are printed.
 */
public class CountersTest {

	@Test
	public void ethernetCountersByCodeAndPrinting() {
		EthernetPortCounters c = new EthernetPortCounters();
		c.setName("p1");
		c.setRecievePackets(10);
		c.setTransmitBytes(640);
		c.setRecievePacketsRate(5);
		// Indexes are the ordinals of EthernetPortCounterType, and a counter that was never set
		// reads -1, as TRANSMIT_PACKETS and CRC_PACKETS show.
		assertEquals(10, c.getCounter(EthernetPortCounterType.RECIEVE_PACKETS.ordinal()));
		assertEquals(640, c.getCounter(EthernetPortCounterType.TRANSMIT_BYTES.ordinal()));
		assertEquals(-1, c.getCounter(EthernetPortCounterType.TRANSMIT_PACKETS.ordinal()));
		assertEquals(-1, c.getCounter(EthernetPortCounterType.CRC_PACKETS.ordinal()));
		assertEquals("CRC errors", c.getCounterName(EthernetPortCounterType.CRC_PACKETS.ordinal()));
		for (EthernetPortCounterType t : EthernetPortCounterType.values()) {
			// A type counts as a rate counter exactly when its name ends in _RATE; the type name
			// is the message when one disagrees.
			assertEquals(t.name(), t.name().endsWith("_RATE"), c.isRateCounter(t.ordinal()));
		}

		// toString() lists only the total counters that were set. Each label is padded to 22
		// characters before the colon: "Recieve packets" is 15 letters plus 7 spaces. Rate
		// counters and unset counters are left out.
		String totals = c.toString();
		assertTrue(totals.startsWith("p1: \n\n"));
		assertTrue(totals.contains("Recieve packets       : 10\n"));
		assertTrue(totals.contains("Transmit bytes        : 640\n"));
		assertFalse(totals.contains("Transmit packets "));
		assertFalse(totals.contains("rate"));
		// toString(false, true) gives only the rate lines, while toString(true) gives both totals
		// and rates.
		String rates = c.toString(false, true);
		assertTrue(rates.contains("Recieve packets rate  : 5\n"));
		assertFalse(rates.contains("Transmit bytes"));
		String both = c.toString(true);
		assertTrue(both.contains("Transmit bytes") && both.contains("Recieve packets rate"));
	}

	@Test
	public void latencyCounters() {
		LatencyCountersImpl c = new LatencyCountersImpl();
		c.setName("flow");
		c.setMinLatency(100);
		c.setMaxLatency(900.5);
		c.setAvgLatency(2.9);
		// getCounter truncates the double to a long, so 2.9 reads 2 and 900.5 reads 900;
		// getDCounter keeps the fraction. Index 3 lies past the three latency counters set here
		// and reads -1.
		assertEquals(2, c.getCounter(LatencyCounterType.AVG_LATENCY));
		assertEquals(2.9, c.getDCounter(LatencyCounterType.AVG_LATENCY), 0);
		assertEquals(900, c.getCounter(LatencyCountersImpl.MAX_LATENCY));
		assertEquals(-1, c.getCounter(3));
		assertEquals("flow: \n\nMinimum latency: 100.0 nano \nMaximum latency: 900.5 nano \n"
				+ "Average latency: 2.9 nano \n", c.toString());
	}

	@Test
	public void trafficPortCounterTypeTotalIsNotRate() {
		for (TrafficPortCounterType t : TrafficPortCounterType.values()) {
			assertEquals(t.name(), !t.isRateCounter(), t.isTotalCounter());
		}
	}

	@Test
	public void printingSortsAndHidesNotTransmitted() throws Exception {
		// Lines are ordered by label, so "RX Frames" comes before "TX Frames". Totals and rates
		// are split by an empty section. A value of NOT_TRANSMITTED hides its line, so RxBitCount
		// and RxFrameRate never print.
		TrafficPortCounters port = new TrafficPortCounters(null, StandInGenerator.port(1, 1));
		port.set(TrafficPortCounterType.TxFrameCount, 12.0);
		port.set(TrafficPortCounterType.RxFrameCount, 10.0);
		port.set(TrafficPortCounterType.RxBitCount, BaseCounters.NOT_TRANSMITTED);
		port.set("TxFrameRate", 5);
		port.set(TrafficPortCounterType.RxFrameRate, BaseCounters.NOT_TRANSMITTED);
		assertEquals("<b>Port port 1/1</b>\r\n\r\nRX Frames: 10\r\nTX Frames: 12\r\n\r\n\r\nTX Frames Rate: 5\r\n",
				port.toString());

		// stream Rx counters start as NOT_TRANSMITTED, so nothing is listed until they are set
		PacketStream stream = new PacketStream(StandInGenerator.port(1, 2), 3);
		PacketStreamCounters streamCounters = new PacketStreamCounters(null, stream);
		assertEquals("<b>Port port 1/2 Stream 3</b>\r\n\r\n\r\n\r\n", streamCounters.toString());
		streamCounters.set("RxFrameCount", 7);
		assertTrue(streamCounters.toString().contains("\r\nRX Frames: 7\r\n"));
	}

	@Test
	public void countersGroupTables() {
		// Indexes past the initial size of 2 are accepted, and an index with no entry, even 100,
		// reads null instead of throwing.
		CountersGroup group = new CountersGroup(2);
		EthernetPortCounters a = new EthernetPortCounters();
		EthernetPortCounters b = new EthernetPortCounters();
		group.addTotalCounter(a, 0);
		group.addTotalCounter(b, 5);
		group.addRateCounter(b, 7);
		group.addLatencyCounter(new LatencyCountersImpl(), 3);
		assertSame(b, group.getTotalCounter(5));
		assertNull(group.getTotalCounter(3));
		assertNull(group.getTotalCounter(100));
		assertSame(b, group.getRateCounter(7));
		assertNull(group.getLatencyCounter(7));
		// The count follows the total counters: a and b give 2 here, and one more total in the
		// clone gives 3.
		assertEquals(2, group.getActualCountersNum());

		// The clone's tables are separate from the group's, so adds to the clone leave the group
		// as it was, yet both hold the same counter objects.
		CountersGroup clone = (CountersGroup) group.clone();
		clone.addTotalCounter(new EthernetPortCounters(), 1);
		clone.addRateCounter(a, 7);
		assertSame(b, clone.getTotalCounter(5));
		assertEquals(3, clone.getActualCountersNum());
		assertEquals(2, group.getActualCountersNum());
		assertSame(b, group.getRateCounter(7));
		assertNotNull(clone.getLatencyCounter(3));
	}
}
