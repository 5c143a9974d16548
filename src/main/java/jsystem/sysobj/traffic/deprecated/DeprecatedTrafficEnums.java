/*
 * Holds the old enum types that DeprecatedPSFrame accepts. The three mode enums each wrap a
 * TrafficFrameModifier.TrafficModifierType, which the frame setters read through the getter and
 * hand to a modifier's setType. EnumEtherType keeps a two-byte value as separate high and low ints
 * and prints it as hex.
 */
package jsystem.sysobj.traffic.deprecated;

import jsystem.sysobj.traffic.TrafficFrameModifier;

public class DeprecatedTrafficEnums {
	@Deprecated
    public static enum EnumMacMode {
        MAC_MODE_FIXED(TrafficFrameModifier.TrafficModifierType.NONE),
        MAC_MODE_INCREMENT(TrafficFrameModifier.TrafficModifierType.INCREMENT),
        MAC_MODE_DECREMENT(TrafficFrameModifier.TrafficModifierType.DECREMENT),
        MAC_MODE_RANDOM(TrafficFrameModifier.TrafficModifierType.RANDOM), 
        /**
         * DA_MODE_ARP is the only constant in these enums that maps to SPECIFIC.
         */
        DA_MODE_ARP(TrafficFrameModifier.TrafficModifierType.SPECIFIC);

        private TrafficFrameModifier.TrafficModifierType value;

		private EnumMacMode(TrafficFrameModifier.TrafficModifierType value) {
			this.value = value;
            
        }

        public int value() {
            // Returns the position of the wrapped type in TrafficModifierType's declaration, so
            // the number follows that enum's order, while the getter returns the type itself.
            return value.ordinal();
        }
        
        public TrafficFrameModifier.TrafficModifierType getTrafficModifierTypeValue(){
        	return value;
        }
    }

	@Deprecated
    public static enum EnumIpAddrRepeatMode {
        IPHEADER_MODE_FIXED(TrafficFrameModifier.TrafficModifierType.NONE),
        IPHEADER_MODE_INCR_HOST(TrafficFrameModifier.TrafficModifierType.INCREMENT),
        IPHEADER_MODE_DECR_HOST(TrafficFrameModifier.TrafficModifierType.DECREMENT),
        IPHEADER_MODE_RANDOM(TrafficFrameModifier.TrafficModifierType.RANDOM);

        private TrafficFrameModifier.TrafficModifierType value;

		private EnumIpAddrRepeatMode(TrafficFrameModifier.TrafficModifierType value) {
			this.value = value;
            
        }
        public int value() {
            return value.ordinal();
        }
        
        /**
         * This accessor's name ends in lowercase "value", unlike the other two enums, so callers
         * must use that exact spelling.
         */
        public TrafficFrameModifier.TrafficModifierType getTrafficModifierTypevalue(){
        	return value;
        }
    }

	@Deprecated
    public static enum EnumAprHeaderMode {
        ARP_HEADER_MODE_FIXED(TrafficFrameModifier.TrafficModifierType.NONE),
        ARP_HEADER_MODE_INCREMENT(TrafficFrameModifier.TrafficModifierType.INCREMENT),
        /**
         * There is no random mode here, so the ARP fields can only be fixed, incremented or
         * decremented through these constants.
         */
        ARP_HEADER_MODE_DECREMENT(TrafficFrameModifier.TrafficModifierType.DECREMENT);

        private TrafficFrameModifier.TrafficModifierType value;

		private EnumAprHeaderMode(TrafficFrameModifier.TrafficModifierType value) {
			this.value = value;
            
        }

        public int value() {
            return value.ordinal();
        }
        
        public TrafficFrameModifier.TrafficModifierType getTrafficModifierTypeValue(){
        	return value;
        }
    }

	@Deprecated
    public static enum EnumEtherType {
        /**
         * Each constant takes the high byte, then the low byte, and the trailing comment shows the
         * same sixteen bits in binary.
         */
        XEROX_NS_IDP(0x06, 0x00), // 0000 0110 0000 0000
        DLOG_0(0x06, 0x60), // 0000 0110 0110 0000
        DLOG_1(0x06, 0x61), // 0000 0110 0110 0001

        IPv4(0x08, 0x00), // 0000 1000 0000 0000
        X_75(0x08, 0x01), // 0000 1000 0000 0001
        NBS(0x08, 0x02), // 0000 1000 0000 0010
        ECMA(0x08, 0x03), // 0000 1000 0000 0011
        CHAOSNET(0x08, 0x04), // 0000 1000 0000 0100
        X25_LEVEL3(0x08, 0x05), // 0000 1000 0000 0101

        ARP(0x08, 0x06), // 0000 1000 0000 0110
        DRARP_RARP(0x80, 0x35), // 1000 0000 0011 0101
        APPLETALK(0x80, 0x9B), // 1000 0000 1001 1011
        AARP(0x80, 0xF3), // 1000 0000 1111 0011
        IEEE_802_1Q_TAGGED(0x81, 0x00), // 1000 0001 0000 0000
        NOVELL_IPX(0x81, 0x37), // 1000 0001 0011 0111
        NOVELL(0x81, 0x38), // 1000 0001 0011 1000

        SNMP(0x81, 0x4C), // 1000 0001 0100 1100

        IPv6(0x86, 0xDD), // 1000 0110 1101 1101

        PPP(0x88, 0x0B), // 1000 1000 0000 1011
        GSMP(0x88, 0x0C), // 1000 1000 0000 1100
        MPLS_UNICAST(0x88, 0x47), // 1000 1000 0100 0111
        MPLS_MULTICAST(0x88, 0x48), // 1000 1000 0100 1000
        PPPoE_DISCOVERY(0x88, 0x63), // 1000 1000 0110 0011
        PPPoE_SESSION(0x88, 0x64), // 1000 1000 0110 0100
        NETWORK_LOAD_BALANCING(0x88, 0x6F), // 1000 1000 0110 1111
        EAPoL_IEEE_802_1X(0x88, 0x8E), // 1000 1000 1000 1110
        HYPER_SCSI(0x88, 0x9A), // 1000 1000 1001 1010
        ATAoE(0x88, 0xA2), // 1000 1000 1010 0010
        LWAPP(0x88, 0xBB), // 1000 1000 1011 1011
        LLDP(0x88, 0xCC), // 1000 1000 1100 1100
        WSMP(0x88, 0xDC), // 1000 1000 1101 1100
        MAC_SECURITY_IEEE_802_1AE(0x88, 0xE5), // 1000 1000 1110 0101
        /**
         * EMPTY holds 0xff in both bytes, and toString gives "0xffff".
         */
        EMPTY(0xff, 0xff);

        private int[] value;

		private EnumEtherType(int highByte, int lowByte) {
			// A new array is built for each constant, with index 0 holding the high byte and index
			// 1 the low byte.
			this.value = new int[2];
			this.value[0] = highByte;
			this.value[1] = lowByte;
        }

        public int[] value() {
            // Returns the enum's own array, so a caller writing into it changes this constant for
            // every later use; DeprecatedPSFrame passes it straight on to PSFrame.
            return value;
        }

        public String toString() {
            // The high byte is printed without padding and the low byte is padded to two digits,
            // e.g. IPv4 (0x08, 0x00) gives "0x" + "8" + "00" = "0x800", while DRARP_RARP (0x80,
            // 0x35) gives "0x8035".
            return "0x"+Integer.toHexString(value[0])+String.format("%02x",
					value[1]);
        }

    }
}
