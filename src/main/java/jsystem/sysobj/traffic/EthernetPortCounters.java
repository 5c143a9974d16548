/*
 * Holds one snapshot of Ethernet port counters as a long array indexed by the ordinal of
 * EthernetPortCounterType, where -1 means the counter was not read. The static block registers
 * each type's title under its ordinal in EthernetPortCountersName when the class loads. getCounter
 * answers the received and transmitted packet codes from the inherited getters and reads every
 * other code from the array. isRateCounter answers from each type's flag, and each setter writes
 * one array slot through set.
 */
package jsystem.sysobj.traffic;

import java.util.Arrays;

/**
 * Ethernet port counters snapshot: totals and rates read from the port. A counter that was not
 * read holds -1.
 */
public class EthernetPortCounters extends PortCountersImpl implements PortCounters {

	/**
	 * The ordinal is the counter code, so the order must match RECIEVE_PACKETS and
	 * TRANSMIT_PACKETS in PortCountersImpl.
	 */
	public enum EthernetPortCounterType {
		RECIEVE_PACKETS("Recieve packets", false),
		TRANSMIT_PACKETS("Transmit packets", false),
		TRANSMIT_DURATION("Transmit duration", false),
		TRANSMIT_BYTES("Transmit bytes", false),
		TRANSMIT_BITS("Transmit bits", false),
		RECIEVE_BYTES("Recieve bytes", false),
		RECIEVE_BITS("Recieve bits", false),
		RECIEVE_TRIGGERS("Recieve triggers", false),
		CAPTURED_PACKETS("Captured packets", false),
		CRC_PACKETS("CRC errors", false),
		OVERSIZE_PACKETS("Oversize packets", false),
		UNDERSIZE_PACKETS("Undersize packets", false),
		COLLISIONS("Collisions", false),
		SC_ERRORS("Sequence errors", false),
		/**
		 * The rate constants start at ordinal 14, so codes 14 to 19 report true from isRateCounter
		 * and 0 to 13 report false; appending keeps that split, but inserting before them moves
		 * it.
		 */
		TRANSMIT_PACKETS_RATE("Transmit packets rate", true),
		TRANSMIT_BYTES_RATE("Transmit bytes rate", true),
		TRANSMIT_BITS_RATE("Transmit bits rate", true),
		RECIEVE_PACKETS_RATE("Recieve packets rate", true),
		RECIEVE_BYTES_RATE("Recieve bytes rate", true),
		RECIEVE_BITS_RATE("Recieve bits rate", true);

		private String title;
		private boolean rateCounter;

		EthernetPortCounterType(String title, boolean rateCounter) {
			this.title = title;
			this.rateCounter = rateCounter;
		}
	}

	static {
		// Keys are ordinals, so code 5 is registered as "Recieve bytes"; the loop runs once,
		// before any instance exists.
		for (EthernetPortCounterType c : EthernetPortCounterType.values()) {
			EthernetPortCountersName.put(c.ordinal(), c.title);
		}
	}

	/**
	 * One slot per type, 20 in all; this class never writes slots 0 and 1, since getCounter
	 * answers those two codes from the inherited getters.
	 */
	private long[] counters = new long[EthernetPortCounterType.values().length];

	public EthernetPortCounters() {
		// -1 tells an unread counter apart from a real count of zero.
		Arrays.fill(counters, -1);
	}

	public long getCounter(int counterCode) {
		// Codes outside 0 to 19, negative ones included, fall to the default branch and throw
		// ArrayIndexOutOfBoundsException.
		switch (counterCode) {
		case RECIEVE_PACKETS:
			return getRecievePackets();
		case TRANSMIT_PACKETS:
			return getTransmitPackets();
		default:
			return counters[counterCode];
		}
	}

	@Override
	public boolean isRateCounter(int counterCode) {
		// Takes the same range of codes as getCounter: code 17, RECIEVE_PACKETS_RATE, gives true,
		// and code 5 gives false.
		return EthernetPortCounterType.values()[counterCode].rateCounter;
	}

	private void set(EthernetPortCounterType type, long value) {
		// Every setter writes through the ordinal, so a value set here is read back by getCounter
		// under the same code.
		counters[type.ordinal()] = value;
	}

	public void setTransmitDuration(long value) {
		set(EthernetPortCounterType.TRANSMIT_DURATION, value);
	}

	public void setTransmitBytes(long value) {
		set(EthernetPortCounterType.TRANSMIT_BYTES, value);
	}

	public void setTransmitBits(long value) {
		set(EthernetPortCounterType.TRANSMIT_BITS, value);
	}

	public void setRecieveBytes(long value) {
		set(EthernetPortCounterType.RECIEVE_BYTES, value);
	}

	public void setRecieveBits(long value) {
		set(EthernetPortCounterType.RECIEVE_BITS, value);
	}

	public void setRecieveTriggers(long value) {
		set(EthernetPortCounterType.RECIEVE_TRIGGERS, value);
	}

	public void setCapturedPackets(long value) {
		set(EthernetPortCounterType.CAPTURED_PACKETS, value);
	}

	public void setCrcPackets(long value) {
		set(EthernetPortCounterType.CRC_PACKETS, value);
	}

	public void setOversizePackets(long value) {
		set(EthernetPortCounterType.OVERSIZE_PACKETS, value);
	}

	public void setUndersizePackets(long value) {
		set(EthernetPortCounterType.UNDERSIZE_PACKETS, value);
	}

	public void setCollisions(long value) {
		set(EthernetPortCounterType.COLLISIONS, value);
	}

	public void setScErrors(long value) {
		set(EthernetPortCounterType.SC_ERRORS, value);
	}

	public void setTransmitPacketsRate(long value) {
		set(EthernetPortCounterType.TRANSMIT_PACKETS_RATE, value);
	}

	public void setTransmitBytesRate(long value) {
		set(EthernetPortCounterType.TRANSMIT_BYTES_RATE, value);
	}

	public void setTransmitBitsRate(long value) {
		set(EthernetPortCounterType.TRANSMIT_BITS_RATE, value);
	}

	public void setRecievePacketsRate(long value) {
		set(EthernetPortCounterType.RECIEVE_PACKETS_RATE, value);
	}

	public void setRecieveBytesRate(long value) {
		set(EthernetPortCounterType.RECIEVE_BYTES_RATE, value);
	}

	public void setRecieveBitsRate(long value) {
		set(EthernetPortCounterType.RECIEVE_BITS_RATE, value);
	}
}
