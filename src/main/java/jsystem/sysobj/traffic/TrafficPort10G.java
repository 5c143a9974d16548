/*
 * Holds port settings as plain values with defaults. The clock fields sit on the outer object, and
 * three nested groups hold the Xenpak, preamble and link-fault options. The groups are non-static
 * inner classes reached through public fields, so each one belongs to a single enclosing object
 * and can be replaced or edited in place. Each enum carries an explicit int code through value().
 * Nothing here validates or sends values; it only stores them.
 */
package jsystem.sysobj.traffic;

public class TrafficPort10G {

	/**
	 * In this enum and the other three, codes happen to follow declaration order but are set
	 * explicitly, so reordering constants leaves them unchanged. These enums do not implement
	 * TrafficEnumOperations, so TrafficEnumUtils.int2enum cannot map codes back to them.
	 */
	public enum EnumClockType {
		INTERNAL(0), EXTERNAL(1);

		private int value;

		EnumClockType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public enum EnumPreambleMode {
		SFD_DETECT(0), BYTE_COUNT(1), RX_SAME_AS_TX(2);

		private int value;

		EnumPreambleMode(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public enum EnumLinkFaultSendMode {
		SEND_SET_A(0), SEND_SET_B(1), ALTERNATE(2);

		private int value;

		EnumLinkFaultSendMode(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public enum EnumLinkFaultSetType {
		LOCAL(0), REMOTE(1), CUSTOM(2);

		private int value;

		EnumLinkFaultSetType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	private EnumClockType clockType = EnumClockType.INTERNAL;
	/**
	 * Public and mutable: a caller may replace a group or change it through its setters. Outside
	 * this class, a new group needs an enclosing instance, as in port.new Xenpak().
	 */
	public Xenpak xenpak = new Xenpak();
	public Preamble preamble = new Preamble();
	public LinkFaults linkFaults = new LinkFaults();
	/**
	 * Clock deviation starts at 0 and pre-emphasis at 10; the setters enforce no range.
	 */
	private int clockDeviation = 0;
	private int preEmphasis = 10;
	private boolean defifitIdleCount = false;

	public int getClockDeviation() {
		return clockDeviation;
	}

	public void setClockDeviation(int clockDeviation) {
		this.clockDeviation = clockDeviation;
	}

	public int getPreEmphasis() {
		return preEmphasis;
	}

	public void setPreEmphasis(int preEmphasis) {
		this.preEmphasis = preEmphasis;
	}

	public EnumClockType getClockType() {
		return clockType;
	}

	public void setClockType(EnumClockType clockType) {
		this.clockType = clockType;
	}

	public boolean isDefifitIdleCount() {
		return defifitIdleCount;
	}

	public void setDefifitIdleCount(boolean defifitIdleCount) {
		this.defifitIdleCount = defifitIdleCount;
	}

	/**
	 * Xenpak options: LASI monitoring and automatic OUI detection are on by default, and an OUI
	 * address of 1 is stored alongside them.
	 */
	public class Xenpak {
		private boolean enableLasiMonitoring = true;
		private boolean useAutoDetectOUIAddress = true;
		private int ouiAddress = 1;
		/**
		 * The three control registers are kept as text, in two-character pairs separated by a
		 * space, and are not parsed or checked here.
		 */
		private String rxAlarmControlReg = "09 39";
		private String txAlarmControlReg = "03 D9";
		private String lasiControlReg = "00 07";

		public boolean isEnableLasiMonitoring() {
			return enableLasiMonitoring;
		}

		public void setEnableLasiMonitoring(boolean enableLasiMonitoring) {
			this.enableLasiMonitoring = enableLasiMonitoring;
		}

		public String getLasiControlReg() {
			return lasiControlReg;
		}

		public void setLasiControlReg(String lasiControlReg) {
			this.lasiControlReg = lasiControlReg;
		}

		public int getOuiAddress() {
			return ouiAddress;
		}

		public void setOuiAddress(int ouiAddress) {
			this.ouiAddress = ouiAddress;
		}

		public String getRxAlarmControlReg() {
			return rxAlarmControlReg;
		}

		public void setRxAlarmControlReg(String rxAlarmControlReg) {
			this.rxAlarmControlReg = rxAlarmControlReg;
		}

		public String getTxAlarmControlReg() {
			return txAlarmControlReg;
		}

		public void setTxAlarmControlReg(String txAlarmControlReg) {
			this.txAlarmControlReg = txAlarmControlReg;
		}

		public boolean isUseAutoDetectOUIAddress() {
			return useAutoDetectOUIAddress;
		}

		public void setUseAutoDetectOUIAddress(boolean useAutoDetectOUIAddress) {
			this.useAutoDetectOUIAddress = useAutoDetectOUIAddress;
		}
	}

	/**
	 * Preamble options: transmit defaults to SFD_DETECT and receive to RX_SAME_AS_TX, with all
	 * three boolean flags off.
	 */
	public class Preamble {
		private EnumPreambleMode txPreamble = EnumPreambleMode.SFD_DETECT;
		private EnumPreambleMode rxPreamble = EnumPreambleMode.RX_SAME_AS_TX;
		private boolean ciscoCdl = false;
		private boolean viewPreamble = false;
		private boolean preambleCapture = false;

		public boolean isCiscoCdl() {
			return ciscoCdl;
		}

		public void setCiscoCdl(boolean ciscoCdl) {
			this.ciscoCdl = ciscoCdl;
		}

		public boolean isPreambleCapture() {
			return preambleCapture;
		}

		public void setPreambleCapture(boolean preambleCapture) {
			this.preambleCapture = preambleCapture;
		}

		public EnumPreambleMode getRxPreamble() {
			return rxPreamble;
		}

		public void setRxPreamble(EnumPreambleMode rxPreamble) {
			this.rxPreamble = rxPreamble;
		}

		public EnumPreambleMode getTxPreamble() {
			return txPreamble;
		}

		public void setTxPreamble(EnumPreambleMode txPreamble) {
			this.txPreamble = txPreamble;
		}

		public boolean isViewPreamble() {
			return viewPreamble;
		}

		public void setViewPreamble(boolean viewPreamble) {
			this.viewPreamble = viewPreamble;
		}
	}

	/**
	 * Link-fault options: by default two error blocks, no good blocks and a repeat of 0,
	 * alternating between set A as LOCAL and set B as REMOTE.
	 */
	public class LinkFaults {
		private int contiguousErrorBlocks = 2;
		private int contiguousGoodBlocks = 0;
		private int repeat = 0;
		private EnumLinkFaultSendMode sendMode = EnumLinkFaultSendMode.ALTERNATE;
		private boolean txIgnoresRxLinkFault = false;
		private EnumLinkFaultSetType setA = EnumLinkFaultSetType.LOCAL;
		private EnumLinkFaultSetType setB = EnumLinkFaultSetType.REMOTE;

		/**
		 * Both custom sets are created up front, one for each link-fault set, and are public so
		 * callers can swap them.
		 */
		public CustomSet customSetA = new CustomSet();
		public CustomSet customSetB = new CustomSet();

		public int getContiguousErrorBlocks() {
			return contiguousErrorBlocks;
		}

		public void setContiguousErrorBlocks(int contiguousErrorBlocks) {
			this.contiguousErrorBlocks = contiguousErrorBlocks;
		}

		public int getContiguousGoodBlocks() {
			return contiguousGoodBlocks;
		}

		public void setContiguousGoodBlocks(int contiguousGoodBlocks) {
			this.contiguousGoodBlocks = contiguousGoodBlocks;
		}

		public int getRepeat() {
			return repeat;
		}

		public void setRepeat(int repeat) {
			this.repeat = repeat;
		}

		public EnumLinkFaultSendMode getSendMode() {
			return sendMode;
		}

		public void setSendMode(EnumLinkFaultSendMode sendMode) {
			this.sendMode = sendMode;
		}

		public EnumLinkFaultSetType getSetA() {
			return setA;
		}

		public void setSetA(EnumLinkFaultSetType setA) {
			this.setA = setA;
		}

		public EnumLinkFaultSetType getSetB() {
			return setB;
		}

		public void setSetB(EnumLinkFaultSetType setB) {
			this.setB = setB;
		}

		public boolean isTxIgnoresRxLinkFault() {
			return txIgnoresRxLinkFault;
		}

		public void setTxIgnoresRxLinkFault(boolean txIgnoresRxLinkFault) {
			this.txIgnoresRxLinkFault = txIgnoresRxLinkFault;
		}
	}

	public class CustomSet {

	}
}
