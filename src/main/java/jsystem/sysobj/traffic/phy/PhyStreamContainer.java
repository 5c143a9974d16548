/*
 * Holds the field values for one traffic stream frame: Ethernet addresses, VLAN tags, MPLS labels,
 * EoMPLS fields, IP addresses, TCP and UDP ports, IGMP and payload. Callers fill it through the
 * setters or the public fields directly. The setters only copy values, and address variation is
 * stored as a mode ordinal plus a step and a count. The inner classes are non-static, so each
 * header object is tied to one container. eomplsMac and igmp start as null, while every other
 * header starts with a default object.
 */
package jsystem.sysobj.traffic.phy;

import java.util.ArrayList;

import jsystem.sysobj.traffic.TrafficFrameModifier;
import jsystem.sysobj.traffic.headers.l2.MacHeader;

public class PhyStreamContainer {
	
	public Mac da;
	public Mac sa;
	public ArrayList<Vlan> vlans;
	public ArrayList<Mpls> mplss;
	public Mac eomplsMac;
	public ArrayList<Vlan> eomplsVlans;
	public Ip ipDa;
	public Ip ipSa;
	public Tcp tcp;
	public Udp udp;
	public Igmp igmp;
	public Data data;
	
	public PhyStreamContainer() {
		da = new Mac();
		sa = new Mac();
		vlans = new ArrayList<Vlan>();
		mplss = new ArrayList<Mpls>();
		eomplsMac = null;
		eomplsVlans = new ArrayList<Vlan>();
		ipDa = new Ip();
		ipSa = new Ip();
		tcp = new Tcp();
		udp = new Udp();
		igmp = null;
		data = new Data();
	}
	
	public void setDaSa(String daAddr, String saAddr) {
		da.addr = daAddr;
		sa.addr = saAddr;
	}
	
	public void setDaMode(int mode, long step, int count) {
		setModifier(da.modifier, mode, step, count);
	}
	
	public void setSaMode(int mode, long step, int count) {
		setModifier(sa.modifier, mode, step, count);
	}
	
	public void setVlan(int vlan, int id, int pri, int cfi, int tpid) {
		// An index equal to the current size appends a slot, and an existing index is overwritten
		// with a fresh Vlan. With two tags, vlan=2 appends a third and vlan=1 replaces the second.
		// An index past the size makes set throw IndexOutOfBoundsException.
		if (vlan == vlans.size())
			vlans.add(new Vlan());
		vlans.set(vlan, new Vlan());
		vlans.get(vlan).id = id;
		vlans.get(vlan).pri = pri;
		vlans.get(vlan).cfi = cfi;
		vlans.get(vlan).tpid = tpid;
	}
	
	public void setIpDaSa(String daAddr, String saAddr) {
		ipDa.addr = daAddr;
		ipSa.addr = saAddr;
	}
	
	public void setIpDaMode(int mode, long step, int count) {
		setModifier(ipDa.modifier, mode, step, count);
	}
	
	public void setIpSaMode(int mode, long step, int count) {
		setModifier(ipSa.modifier, mode, step, count);
	}
	
	public void setTcpPorts(int dst, int src) {
		tcp.dst = dst;
		tcp.src = src;
	}
	
	public void setUdpPorts(int dst, int src) {
		udp.dst = dst;
		udp.src = src;
	}

	/**
	 * Shared by the four address-mode setters; their int count widens to long here.
	 */
	private void setModifier(Modifier modifier, int mode, long step, long count) {
		modifier.mode = mode;
		modifier.step = step;
		modifier.count = count;
	}
	
	public class Address {
		public String addr;
		public Modifier modifier = new Modifier();
	}
	
	public class Mac extends Address {
		public Mac() {
			// A new MAC starts at MacHeader.DEFAULT_MAC, and a new Ip starts at the loopback
			// address 127.0.0.1.
			addr = MacHeader.DEFAULT_MAC;
		}
	}
	
	public class Modifier {
		/**
		 * The default is the ordinal of NONE, so an address does not vary until a mode setter
		 * changes it.
		 */
		public int mode = TrafficFrameModifier.TrafficModifierType.NONE.ordinal();
		public long step;
		public long count;
	}
	
	public class Vlan {
		public int tpid;
		public int id;
		public int pri;
		public int cfi;
	}
	
	public class Mpls {
		public int label;
		public int pri;
		public int ttl;
		/**
		 * MPLS keeps its own mode, step and repeat instead of using a Modifier.
		 */
		public int mode = TrafficFrameModifier.TrafficModifierType.NONE.ordinal();
		public int step;
		public long repeat;
	}
	
	public class Ip extends Address {
		public Ip() {
			addr = "127.0.0.1";
		}
	}
	
	public class Tcp {
		public int dst;
		public int src;
	}
	
	public class Udp {
		public int dst;
		public int src;
	}
	
	public class Igmp {
		public int version;
		public int type;
		public String address;
		public int maxRespTime;
	}
	
	public class Data {
		/**
		 * Stays null until a caller assigns a pattern.
		 */
		public int[] pattern = null;
		public int mode;
	}
}
