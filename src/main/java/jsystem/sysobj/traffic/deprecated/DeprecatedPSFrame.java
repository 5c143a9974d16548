/*
 * Maps the older flat setter API onto the header objects that PSFrame exposes. Each method
 * forwards to the MAC, IP, UDP, ARP or MPLS header, or to the VLAN list, and turns the old enum
 * modes into TrafficFrameModifier types. The MAC address setters switch the layer 2 protocol to
 * Ethernet II when none is set, and the UDP setter always selects UDP as layer 4. The two VLAN
 * setter families also keep the tag objects they built in vlan and stackedVlan, and getVlan and
 * getStackedVlan return those objects rather than reading the current list.
 */
package jsystem.sysobj.traffic.deprecated;

import jsystem.sysobj.traffic.PSFrame;
import jsystem.sysobj.traffic.TrafficFrameModifier;
import jsystem.sysobj.traffic.headers.l2.MplsLabel;
import jsystem.sysobj.traffic.headers.l2.VlanTag;
import jsystem.sysobj.traffic.headers.l3.ArplHeader;

/**
 * PSFrame with the deprecated setters for the MAC, VLAN, MPLS, IP, UDP and
 * ARP header fields and their modifiers.
 */
public class DeprecatedPSFrame extends PSFrame  {
	/**
	 * Tag built by the last call to the full setVlanId, which every shorter overload and
	 * setStackedVlanId on an empty list reach; null until then.
	 */
	@Deprecated
    public VlanTag vlan=null;
	/**
	 * Tag built by the last call to the full setStackedVlanId; null until then.
	 */
	@Deprecated
    public VlanTag stackedVlan=null;

	@Deprecated
    public void setDA(String da) {
        // An address implies an Ethernet frame, so a frame that still has no layer 2 protocol is
        // switched to Ethernet II, while any protocol already chosen is kept.
        if (this.getL2Protocol() == EnumL2.L2_PROT_NONE) {
            this.setL2Protocol(EnumL2.L2_PROT_ETH_II);
        }

        this.getMacHeader().setDa(da);
    }

	@Deprecated
    public void setSA(String sa) {
        if (this.getL2Protocol() == EnumL2.L2_PROT_NONE) {
            this.setL2Protocol(EnumL2.L2_PROT_ETH_II);
        }
        this.getMacHeader().setSa(sa);
    }

	@Deprecated
    public void setDaSa(String da, String sa) {
        // setDA runs first and already switches the protocol if needed, so the same check in setSA
        // then does nothing.
        this.setDA(da);
        this.setSA(sa);
    }

	@Deprecated
    public void setDAMode(DeprecatedTrafficEnums.EnumMacMode mode) {
    	// Only the modifier type changes, for example MAC_MODE_INCREMENT gives INCREMENT, and the
    	// count, step and mask set by the other setters stay as they are, so these setters may be
    	// called in any order; none of them touches the layer 2 protocol.
    	this.getMacHeader().getDaModifier().setType(mode.getTrafficModifierTypeValue());
    }

	@Deprecated
    public void setSAMode(DeprecatedTrafficEnums.EnumMacMode mode) {
    	this.getMacHeader().getSaModifier().setType(mode.getTrafficModifierTypeValue());
    }

	@Deprecated
    public void setDARepeat(int repeat) {
    	this.getMacHeader().getDaModifier().setCount(repeat);
    }

	@Deprecated
    public void setSARepeat(int repeat) {
    	this.getMacHeader().getSaModifier().setCount(repeat);
    }

	@Deprecated
    public void setDAStep(int step) {
    	this.getMacHeader().getDaModifier().setStep(step);
    }

	@Deprecated
    public void setSAStep(int step) {
    	this.getMacHeader().getSaModifier().setStep(step);
    }

	@Deprecated
    public void setDaMask(String mask) {
    	this.getMacHeader().getDaModifier().setMask(mask);
    }

	@Deprecated
    public void setSaMask(String mask) {
    	this.getMacHeader().getSaModifier().setMask(mask);
    }

	@Deprecated
    public void setDAIncrementMode(int repeat, int step) {
    	// Delegates to the MAC header, which sets repeat and step together with the increment mode
    	// in one call.
    	this.getMacHeader().setDaIncrementMode(repeat, step);
    }

	@Deprecated
    public void setSAIncrementMode(int repeat, int step) {
    	this.getMacHeader().setSaIncrementMode(repeat, step);
    }

	@Deprecated
    public void setDADecrementMode(int repeat, int step) {
    	this.getMacHeader().setDaDecrementMode(repeat, step);
    }

	@Deprecated
    public void setSADecrementMode(int repeat, int step) {
    	this.getMacHeader().setSaDecrementMode(repeat, step);
    }

	@Deprecated
    public void setVlanId(int id) {
        // Defaults to priority 0 and CFI false.
        this.setVlanId(0, false, id);
    }

	@Deprecated
    public void setVlanId(int priority, boolean cfi, int id) {
        // Fixed mode with repeat 1 and step 1 describes a single, unchanging VLAN id.
        this.setVlanId(priority, cfi, id, VlanTag.EnumVlanIDCountMode.VLAN_ID_MODE_FIXED, 1, 1);
    }

	@Deprecated
    public void setVlanId(int priority, boolean cfi, int id,
            VlanTag.EnumVlanIDCountMode mode, int repeat, int step) {
    	// Uses the PROTOCOL_8100 tag protocol id as the default.
    	setVlanId(priority, cfi, id, mode, repeat, step, VlanTag.EnumTagProtocolId.PROTOCOL_8100.value());
    }

	@Deprecated
    public void setVlanId(int priority, boolean cfi, int id,
            VlanTag.EnumVlanIDCountMode mode, int repeat, int step, int tagProtocolId) {
        // The new tag is kept in vlan, which getVlan returns, even when it lands at index 1.
        vlan = new VlanTag(priority, cfi, id, tagProtocolId);
        vlan.setModifier(new TrafficFrameModifier(mode
                .getTrafficModifierTypeValue(), repeat, step));
        // Index by list size: an empty list gets the tag appended, a single tag is replaced, and
        // with two or more tags index 1 is replaced because index 0 holds the stacked tag, e.g.
        // [outer, inner] becomes [outer, new]; tags past index 1 are left alone.
        if (getVlans().size() == 0) {
            this.addVlan(vlan);
        } else if (getVlans().size() == 1) {
            this.getVlans().set(0, vlan);
        } else {
            this.getVlans().set(1, vlan);
        }
    }

	@Deprecated
    public void setStackedVlanId(int id) {
        this.setStackedVlanId(0, false, id);
    }

	@Deprecated
    public void setStackedVlanId(int priority, boolean cfi, int id) {
    	setStackedVlanId(priority, cfi, id, VlanTag.EnumTagProtocolId.PROTOCOL_8100);
    }

	@Deprecated
    public void setStackedVlanId(int priority, boolean cfi, int id, VlanTag.EnumTagProtocolId tagProtocolId) {
    	setStackedVlanId(priority, cfi, id, tagProtocolId.value());
    }

	@Deprecated
    public void setStackedVlanId(int priority, boolean cfi, int id, int tagProtocolId) {
    	setStackedVlanId(priority, cfi, id, VlanTag.EnumVlanIDCountMode.VLAN_ID_MODE_FIXED, 1, 1, tagProtocolId);
    }

	@Deprecated
    public void setStackedVlanId(int priority, boolean cfi, int id,
            VlanTag.EnumVlanIDCountMode mode, int repeat, int step) {
        this.setStackedVlanId(priority, cfi, id, mode, repeat, step, VlanTag.EnumTagProtocolId.PROTOCOL_8100);
    }

	@Deprecated
    public void setStackedVlanId(int priority, boolean cfi, int id,
            VlanTag.EnumVlanIDCountMode mode, int repeat, int step, VlanTag.EnumTagProtocolId tagProtocolId) {
    	setStackedVlanId(priority, cfi, id, mode, repeat, step, tagProtocolId.value());
    }

	@Deprecated
    public void setStackedVlanId(int priority, boolean cfi, int id,
            VlanTag.EnumVlanIDCountMode mode, int repeat, int step, int tagProtocolId) {
        stackedVlan = new VlanTag(priority, cfi, id, tagProtocolId);
        stackedVlan.setModifier(new TrafficFrameModifier(mode
                .getTrafficModifierTypeValue(), repeat, step));
        if (getVlans().size() == 0) {
            // With no tag present, an inner tag with id 100 is created first so that index 0
            // exists; this also replaces the vlan field.
            this.setVlanId(100);
        }
        // the stacked (outer) tag is always the first one
        VlanTag inner = this.getVlans().set(0, stackedVlan);
        // A single tag was just overwritten by the stacked tag, so that tag is appended after
        // it. An empty list becomes [stacked, id 100], and [inner] becomes [stacked, inner]. With
        // two or more tags only index 0 changes.
        if (getVlans().size() == 1) {
            this.addVlan(inner);
        }
    }
	@Deprecated
    public void addMplsHeader(int label) {
    	 // Defaults to priority 0 and TTL 64.
    	 this.addMplsHeader(label,0,64);
    }
	@Deprecated
    public void addMplsHeader(int label, int priority, int ttl) {
    	// Appends to the end of the MPLS list, so the positions that setMplsHeader uses follow the
    	// order of these calls, with the first label at 0.
    	this.addMpls(new MplsLabel(label, priority, ttl));
    }
	@Deprecated
    public void setMplsHeader(int id, int label, int priority, int ttl) {
    	// id is a position in getMplss(), counted from 0, and the label at that position is
    	// fetched again for each of the three fields.
    	this.getMplss().get(id).setLabel(label);
    	this.getMplss().get(id).setPriority(priority);
    	this.getMplss().get(id).setTtl(ttl);
    }

    /**
     * set the tos field
     */
	@Deprecated
    public void setTOS(int precedence, boolean delay, boolean throughput, boolean reliability, boolean cost) {
        // The reserve bit defaults to false.
        this.setTOS(precedence, delay, throughput, reliability, cost, false);
    }

	@Deprecated
    public void setTOS(int precedence, boolean delay, boolean throughput,
            boolean reliability, boolean cost, boolean reserve) {
        this.getIpHeader().getTosField().setTos(precedence, delay,
                throughput, reliability, cost, reserve);
    }

	@Deprecated
    public void setFragment(boolean may, boolean last, int offset) {
         this.getIpHeader().setFragmentField(may, last, offset);
    }

	@Deprecated
    public void setFragment(boolean may) {
        // Defaults to not the last fragment, with offset 0.
        this.setFragment(may, false , 0);
    }
	@Deprecated
    public void setUdpPort(int dstPort, int srcPort) {
    	// The layer 4 protocol is set to UDP before the ports are written, replacing whatever
    	// protocol was selected before.
    	this.setL4Protocol(EnumL4.L4_PROT_UDP);
        this.getUdpHeader().setDstPort(dstPort);
        this.getUdpHeader().setSrcPort(srcPort);
    }

 
    @Deprecated
    public void setArpOperation(ArplHeader.EnumArpHeaderOperation arpOperation) {
    	// The ARP setters write only to getArpHeader() and do not change the layer 2 or layer 3
    	// protocol.
    	this.getArpHeader().setArpOperation(arpOperation);
    }


    @Deprecated
    public void setSourceHWAddr(String sourceHWAddr) {
    	// Old names map to ARP fields: the source hardware and protocol addresses go to the sender
    	// MAC and IP addresses, and the destination addresses go to the target MAC and IP
    	// addresses.
    	this.getArpHeader().setSenderMacAddr(sourceHWAddr);
    }


	@Deprecated
    public void setSourceHWAddrMode(DeprecatedTrafficEnums.EnumAprHeaderMode sourceHWAddrMode) {
    	// EnumAprHeaderMode offers only fixed, increment and decrement, so these mode setters
    	// cannot pick any other modifier type.
    	this.getArpHeader().getSenderMacAddrMode().setType(sourceHWAddrMode.getTrafficModifierTypeValue());
    }

	@Deprecated
    public void setSourceHWAddrRepeatCount(int sourceHWAddrRepeatCount) {
    	this.getArpHeader().getSenderMacAddrMode().setCount(sourceHWAddrRepeatCount);
    }


    @Deprecated
    public void setSourceProtocolAddr(String sourceProtocolAddr) {
    	this.getArpHeader().setSenderIpAddr(sourceProtocolAddr);
    }

	@Deprecated
    public void setSourceProtocolAddrMode(DeprecatedTrafficEnums.EnumAprHeaderMode sourceProtocolAddrMode) {
    	this.getArpHeader().getSenderIpAddrMode().setType(sourceProtocolAddrMode.getTrafficModifierTypeValue());
    }

	@Deprecated
    public void setSourceProtocolAddrRepeatCount(int sourceProtocolAddrRepeatCount) {
    	this.getArpHeader().getSenderIpAddrMode().setCount(sourceProtocolAddrRepeatCount);
    }


    @Deprecated
    public void setDestHWAddr(String destHWAddr) {
    	this.getArpHeader().setTargetMacAddr(destHWAddr); 
    }

	@Deprecated
    public void setDestHWAddrMode(DeprecatedTrafficEnums.EnumAprHeaderMode destHWAddrMode) {
    	this.getArpHeader().getTargetMacAddrMode().setType(destHWAddrMode.getTrafficModifierTypeValue());
    }

	@Deprecated
    public void setDestHWAddrRepeatCount(int destHWAddrRepeatCount) {
    	this.getArpHeader().getTargetMacAddrMode().setCount(destHWAddrRepeatCount);
    }


    @Deprecated
    public void setDestProtocolAddr(String destProtocolAddr) {
    	this.getArpHeader().setTargetIpAddr(destProtocolAddr);
    }

	@Deprecated
    public void setDestProtocolAddrMode(DeprecatedTrafficEnums.EnumAprHeaderMode destProtocolAddrMode) {
    	this.getArpHeader().getTargetIpAddrMode().setType(destProtocolAddrMode.getTrafficModifierTypeValue());
    }

	@Deprecated
    public void setDestProtocolAddrRepeatCount(int destProtocolAddrRepeatCount) {
    	this.getArpHeader().getTargetIpAddrMode().setCount(destProtocolAddrRepeatCount);
    }
	
	@Deprecated
    public VlanTag getVlan() {
        // Returns the tag built by the last full setVlanId call, even if the VLAN list has changed
        // since.
        return vlan;
    }

	@Deprecated
    public VlanTag getStackedVlan() {
        return stackedVlan;
    }

	@Deprecated
    public void setL2ProtocolEtherIIWithType(DeprecatedTrafficEnums.EnumEtherType type) {
    	// Passes the enum's two-element array (high byte, low byte) to the PSFrame overload.
    	this.setL2ProtocolEtherIIWithType(type.value());
    }

	@Deprecated
    public void setEtherIIType(DeprecatedTrafficEnums.EnumEtherType etherIIType) {
    	this.setEtherIIType(etherIIType.value());
    }
}
