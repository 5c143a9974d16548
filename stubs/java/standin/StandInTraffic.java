/*
 * Stand-in for the traffic-generator device and its driver: a plain in-memory chassis that
 * overrides the hardware members of L23J2Traffic that the library calls. Every figure it returns
 * is computed from what the library sent it.
 *
 * The chassis: hub 1, cards 1..C with P ports each. Port 2k-1 is cabled to port 2k of the same
 * card; a port in loopback receives its own frames; a port whose link is down, or that nobody
 * reserved, receives nothing. Finite streams send all their frames at START; continuous streams
 * send at their rate until STOP. saveConfigFile writes <runFiles>/chassis.cfg.
 */
package standin;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jsystem.sysobj.scripting.tcl.ShellCommand;
import jsystem.sysobj.traffic.L23TrafficPort;
import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficDevice;
import jsystem.sysobj.traffic.TrafficEnumUtils;
import jsystem.sysobj.traffic.TrafficException;
import jsystem.sysobj.traffic.TrafficPort;
import jsystem.sysobj.traffic.counters.PacketStreamCounters.PacketStreamCounterType;
import jsystem.sysobj.traffic.counters.TrafficPortCounters.TrafficPortCounterType;
import jsystem.sysobj.traffic.headers.l2.MplsLabel;
import jsystem.sysobj.traffic.headers.l2.VlanTag;
import jsystem.sysobj.traffic.headers.l3.IPHeader;
import jsystem.sysobj.traffic.headers.l3.IPv6Header;
import jsystem.sysobj.traffic.phy.L23J2Traffic;
import jsystem.sysobj.traffic.phy.PhyInterface;
import jsystem.sysobj.traffic.phy.PhyObject;

public class StandInTraffic extends L23J2Traffic {

	/** PortTransmitMode ordinals */
	private static final int START = 0, STEP = 1, STOP = 2;
	/** Features every card supports: data integrity, wide packet groups, weighted pairs. */
	private static final List<Integer> FEATURES = Arrays.asList(0, 2, 3);

	/**
	 * A port's handle: a Tcl variable holding the port key, made in the shell the base class
	 * opened.
	 */
	static class PortHandle extends PhyObject implements PhyInterface {

		PortHandle(String key) throws TrafficException {
			super("port", null, key);
		}

		public String getHandler() {
			try {
				return handelShellCommand(new ShellCommand("set " + getVariableName()));
			} catch (TrafficException e) {
				throw new IllegalStateException(e.getMessage());
			}
		}

		public void deleteFromChassis() throws TrafficException {
			handelShellCommand(new ShellCommand("unset " + getVariableName()));
		}
	}

	private final int cards;
	private final int portsPerCard;
	private final TreeMap<String, ChassisPort> chassis = new TreeMap<String, ChassisPort>();
	private String ip;

	/** The records the argument-less getters read, fixed by the last selecting call. */
	private ChassisPort counterRecord;
	private double[] latencyRecord = new double[3];
	private ChassisPort streamPort;
	private DeviceStream streamRecord;
	private ChassisPort.Flow flowRecord;
	private double[] flowRates = new double[7];
	private ChassisPort subStreamPort;
	private DeviceStream subStreamRecord;
	private int subStreamIndex;
	private boolean subStreamSnapshot;

	public StandInTraffic() {
		this(2, 4);
	}

	public StandInTraffic(int cards, int portsPerCard) {
		this.cards = cards;
		this.portsPerCard = portsPerCard;
		for (int slot = 1; slot <= cards; slot++) {
			for (int port = 1; port <= portsPerCard; port++) {
				chassis.put(getPortKey(1, slot, port), new ChassisPort(1, slot, port, getPortKey(1, slot, port)));
			}
		}
	}

	// connection, reservation and mapping

	@Override
	public void connect(String ip) throws Exception {
		super.connect(ip);
		this.ip = ip;
	}

	/**
	 * Releases the ports this session owns and ends the Tcl shell.
	 */
	@Override
	public void disconnect() {
		for (ChassisPort p : chassis.values()) {
			if (owner().equals(p.owner)) {
				try {
					release(p);
				} catch (TrafficException e) {
					report.report("Failed to release port " + p.key + ": " + e.getMessage());
				}
			}
		}
		super.disconnect();
		ip = null;
	}

	private String owner() {
		return sessionManager != null ? sessionManager : System.getProperty("user.name");
	}

	@Override
	public void portMap(TrafficPort port) throws TrafficException {
		ChassisPort p = port(port.getHub(), port.getSlot(), port.getPort());
		super.portMap(port);
		PhyInterface handle = p.object == null ? null : phyPorts.remove(p.object);
		phyPorts.put(port, handle != null ? handle : new PortHandle(p.key));
		p.object = (L23TrafficPort) port;
	}

	@Override
	public void portReserve(L23TrafficPort port) throws TrafficException {
		ChassisPort p = port(port.getHub(), port.getSlot(), port.getPort());
		if (p.owner != null && !p.owner.equals(owner())) {
			throw new TrafficException("Port " + p.key + " is owned by " + p.owner);
		}
		p.owner = owner();
		portMap(port);
	}

	@Override
	public void portRelease(L23TrafficPort port) throws TrafficException {
		ChassisPort p = port(port.getHub(), port.getSlot(), port.getPort());
		if (p.owner != null && !p.owner.equals(owner())) {
			throw new TrafficException("Port " + p.key + " is owned by " + p.owner);
		}
		release(p);
	}

	private void release(ChassisPort p) throws TrafficException {
		run(STOP, p);
		p.owner = null;
		if (p.object != null) {
			portUnmap(p.object);
			PhyInterface handle = phyPorts.remove(p.object);
			if (handle != null) {
				handle.deleteFromChassis();
			}
		}
	}

	@Override
	public String portGetOwner(int hub, int slot, int port) throws TrafficException {
		return port(hub, slot, port).owner;
	}

	private ChassisPort port(int hub, int slot, int port) throws TrafficException {
		ChassisPort p = chassis.get(getPortKey(hub, slot, port));
		if (p == null) {
			throw new TrafficException("No port " + getPortKey(hub, slot, port) + " on chassis " + ip);
		}
		return p;
	}

	private DeviceStream stream(int hub, int slot, int port, int id) throws TrafficException {
		DeviceStream s = port(hub, slot, port).streams.get(id);
		if (s == null) {
			throw new TrafficException("No stream " + id + " on port " + getPortKey(hub, slot, port));
		}
		return s;
	}

	private ArrayList<ChassisPort> group(int pgId) throws TrafficException {
		ArrayList<ChassisPort> ports = new ArrayList<ChassisPort>();
		for (PhyInterface handle : getPgPorts(pgId)) {
			if (handle == null) {
				throw new TrafficException("Port group " + pgId + " holds a port that is not reserved");
			}
			ports.add(chassis.get(handle.getHandler()));
		}
		return ports;
	}

	// port settings

	@Override
	public void setPort(L23TrafficPort port) throws TrafficException {
		ChassisPort p = port(port.getHub(), port.getSlot(), port.getPort());
		p.phyType = port.getPhyType().value();
		p.autoNeg = port.isAutoNeg();
		p.lineSpeed = port.getLineSpeed().value();
		p.duplex = port.getDuplexMode().ordinal();
		p.loopback = port.isLoopback();
		p.link = port.isLinkState();
		p.durationMode = port.getDurationMode().ordinal();
		p.durationOrBursts = port.getDurationOrBursts();
	}

	@Override
	public void setPortPhy(L23TrafficPort port) throws TrafficException {
		port(port.getHub(), port.getSlot(), port.getPort()).phyType = port.getPhyType().value();
	}

	@Override
	public int portGetSpeed(int hub, int slot, int port) throws TrafficException {
		return port(hub, slot, port).speed();
	}

	@Override
	public int portGetPhyType(int hub, int slot, int port) throws TrafficException {
		return port(hub, slot, port).phyType;
	}

	@Override
	public void portSetPhyType(int phyType, int hub, int slot, int port) throws TrafficException {
		port(hub, slot, port).phyType = phyType;
	}

	@Override
	public void portSetAutoNeg(boolean autoNeg, int hub, int slot, int port) throws TrafficException {
		port(hub, slot, port).autoNeg = autoNeg;
	}

	@Override
	public void portSetLineSpeed(int lineSpeed, int hub, int slot, int port) throws TrafficException {
		port(hub, slot, port).lineSpeed = lineSpeed;
	}

	@Override
	public void portSetDuplexMode(int duplexMode, int hub, int slot, int port) throws TrafficException {
		port(hub, slot, port).duplex = duplexMode;
	}

	@Override
	public boolean portGetLinkState(int hub, int slot, int port) throws TrafficException {
		return port(hub, slot, port).linkUp();
	}

	@Override
	public boolean portSupports(int capability, int hub, int slot, int port) throws TrafficException {
		port(hub, slot, port);
		// Every port answers from the same fixed capability list, whatever card it sits on. The
		// port is looked up only so that an unknown hub, slot or port still throws.
		return FEATURES.contains(capability);
	}

	@Override
	public void enableJumboFrames(int frameSize, int hub, int slot, int port) throws TrafficException {
		port(hub, slot, port).maxFrame = frameSize;
	}

	@Override
	public void portSetDataIntegrity(boolean diControl, int signatureOffset, boolean latency, int hub, int slot, int port) throws TrafficException {
		// Only the on/off switch is kept. The signature offset and the latency flag are dropped,
		// so where the signature sits in the frame never changes anything this class reports.
		port(hub, slot, port).dataIntegrity = diControl;
	}

	@Override
	public void portSetSequenceChecking(boolean useSequenceChecking, int offset, int hub, int slot, int port) throws TrafficException {
		// The sequence-number offset is dropped; only whether checking is on is stored.
		port(hub, slot, port).sequenceChecking = useSequenceChecking;
	}

	@Override
	public void HTSetLatency(boolean enabled, int offset, int gidOffset, int[] mask, int hub, int slot, int port) throws TrafficException {
		// The offset, group-id offset and mask are dropped. Latency is later derived in send from
		// frame size and line rate alone: at a line rate of 1e9 bits per second each byte takes 8
		// ns, so a fixed 64-byte stream reads 512 ns as minimum, maximum and average.
		port(hub, slot, port).latencyEnabled = enabled;
	}

	@Override
	public void HTStartLatency(int hub, int slot, int port) throws TrafficException {
		accrue();
		port(hub, slot, port).latencyRunning = true;
	}

	@Override
	public void HTStopLatency(int hub, int slot, int port) throws TrafficException {
		accrue();
		port(hub, slot, port).latencyRunning = false;
	}

	@Override
	public void HTResetPort(int hub, int slot, int port) throws TrafficException {
		port(hub, slot, port).reset();
	}

	@Override
	public void HTClearPort(int hub, int slot, int port) throws TrafficException {
		accrue();
		port(hub, slot, port).clear();
	}

	// streams and their frame headers

	/**
	 * Keeps a copy of the stream's settings, then loads its frame, whose headers arrive through the
	 * header calls below.
	 */
	@Override
	public void setPacketStream(PacketStream stream, int hub, int slot, int port, int streamId) throws TrafficException {
		port(hub, slot, port).streams.put(streamId, new DeviceStream(stream, streamId));
		stream.getFrame().load(stream);
	}

	@Override
	public void HTSetDaSa(String da, String sa, int hub, int slot, int port, int stream) throws TrafficException {
		DeviceStream s = stream(hub, slot, port, stream);
		s.da = da;
		s.sa = sa;
	}

	@Override
	public void HTSetDaMode(int mode, int repeat, long step, String mask, int hub, int slot, int port, int stream) throws TrafficException {
		// The mask argument is dropped; only mode, repeat and step are kept, and arpSend looks
		// only at the mode.
		stream(hub, slot, port, stream).daMode = new long[] { mode, repeat, step };
	}

	@Override
	public void HTSetSaMode(int mode, int repeat, long step, String mask, int hub, int slot, int port, int stream) throws TrafficException {
		stream(hub, slot, port, stream).saMode = new long[] { mode, repeat, step };
	}

	@Override
	public void streamSetVlan(VlanTag vlan, int hub, int slot, int port, int streamId, int index) throws TrafficException {
		if (index < 1) {
			throw new TrafficException("VLAN tag " + index + ": tags are numbered from 1");
		}
		stream(hub, slot, port, streamId).vlans.put(index, tag(vlan));
	}

	private static int[] tag(VlanTag vlan) {
		if (vlan.getModifier() == null) {
			return new int[] { vlan.getTagProtocolId(), vlan.getVlanTag(), 0, 1, 1 };
		}
		return new int[] { vlan.getTagProtocolId(), vlan.getVlanTag(), vlan.getModifier().getType().ordinal(),
				vlan.getModifier().getCount(), (int) vlan.getModifier().getStep() };
	}

	@Override
	public void streamSetMpls(MplsLabel label, int hub, int slot, int port, int stream, int index) throws TrafficException {
		stream(hub, slot, port, stream).mpls.put(index, new int[] { label.getLabel(), label.getPriority(), label.getTtl() });
	}

	@Override
	public void streamSetEoMplsMac(PacketStream ps) throws TrafficException {
		stream(ps.getPort().getHub(), ps.getPort().getSlot(), ps.getPort().getPort(), ps.getId()).eomplsMac = new String[] {
				ps.getFrame().getEomplsMac().getDa(), ps.getFrame().getEomplsMac().getSa() };
	}

	@Override
	public void streamSetEoMplsVlan(PacketStream ps, int vlan) throws TrafficException {
		stream(ps.getPort().getHub(), ps.getPort().getSlot(), ps.getPort().getPort(), ps.getId()).eomplsVlans.put(vlan,
				tag(ps.getFrame().getEomplsVlans().get(vlan - 1)));
	}

	@Override
	public void streamSetIpFields(IPHeader ipHeader, int hub, int slot, int port, int streamId) throws TrafficException {
		DeviceStream s = stream(hub, slot, port, streamId);
		s.ipDest = ipHeader.getDest();
		s.ipSource = ipHeader.getSource();
		s.ttl = ipHeader.getTtl();
		s.tos = ipHeader.getTosField().getTosByte();
		s.fragment = (ipHeader.isMayFragment() ? 0 : 0x4000) | (ipHeader.isLastFragment() ? 0 : 0x2000)
				| (ipHeader.getFragmentOffset() & 0x1fff);
	}

	@Override
	public void streamSetIPv6Addr(String da, String sa, int hub, int slot, int port, int streamId) throws TrafficException {
		DeviceStream s = stream(hub, slot, port, streamId);
		s.ipv6Dest = da;
		s.ipv6Source = sa;
	}

	@Override
	public void HTSetStreamXable(boolean enabled, int hub, int slot, int port, int stream) throws TrafficException {
		stream(hub, slot, port, stream).enabled = enabled;
	}

	@Override
	public boolean HTGetStreamEnable(int hub, int slot, int port, int stream) throws TrafficException {
		return stream(hub, slot, port, stream).enabled;
	}

	@Override
	public void HTSetRandomWeightedAddPair(int hub, int slot, int port, int stream, int packetSize, int packetWeight) throws TrafficException {
		stream(hub, slot, port, stream).weightedPairs.add(new int[] { packetSize, packetWeight });
	}

	@Override
	public void HTTransmitMode(int mode, int hub, int slot, int port, int stream) throws TrafficException {
		stream(hub, slot, port, stream).transmitMode = mode;
	}

	@Override
	public void HTBurstCount(long numberOfPackets, int hub, int slot, int port, int stream) throws TrafficException {
		stream(hub, slot, port, stream).burstSize = numberOfPackets;
	}

	@Override
	public double streamGetTransmitRate(int mode, int hub, int slot, int port, int stream) throws Exception {
		return stream(hub, slot, port, stream).rateIn(mode, port(hub, slot, port).lineBps());
	}

	/**
	 * @param stats
	 *            a PacketStreamCounters.PacketStreamCounterType name, e.g. "TxFrameCount"
	 */
	@Override
	public long HTGetStreamTransmitStats(String stats, int hub, int slot, int port, int streamId) throws TrafficException {
		PacketStreamCounterType type;
		try {
			type = PacketStreamCounterType.valueOf(stats);
		} catch (IllegalArgumentException e) {
			throw new TrafficException("Unknown stream statistic: " + stats);
		}
		accrue();
		return (long) streamCounter(port(hub, slot, port), stream(hub, slot, port, streamId), type.ordinal(), 1, 0);
	}

	// transmit

	/**
	 * The frames a stream sends at START, or -1 when it sends continuously. The port's duration
	 * mode (BURSTS, SECONDS) overrides the stream's own mode.
	 */
	private static long finiteFrames(ChassisPort p, DeviceStream s) {
		if (p.durationMode == L23TrafficPort.DurationMode.BURSTS.ordinal()) {
			return p.durationOrBursts * s.burstSize;
		}
		if (p.durationMode == L23TrafficPort.DurationMode.SECONDS.ordinal()) {
			return Math.round(s.pps(p.lineBps()) * p.durationOrBursts);
		}
		switch (s.transmitMode) {
		case 1: case 2:
			return s.burstSize * s.bursts;
		case 5:
			return s.burstSize * s.burstLoopCount;
		default:
			return -1;
		}
	}

	/**
	 * Sends what the continuous streams of the running ports have sent since the last accrual.
	 */
	private void accrue() {
		subStreamSnapshot = false;
		long now = System.nanoTime();
		for (ChassisPort p : chassis.values()) {
			if (p.state != ChassisPort.RUNNING) {
				continue;
			}
			double seconds = (now - p.lastAccrual) / 1e9;
			for (DeviceStream s : p.streams.values()) {
				if (s.enabled && finiteFrames(p, s) < 0) {
					double exact = s.pps(p.lineBps()) * seconds + s.carry;
					s.carry = exact - Math.floor(exact);
					send(p, s, (long) Math.floor(exact));
				}
			}
			p.durationMillis += Math.round(seconds * 1000);
			p.lastAccrual = now;
		}
	}

	/**
	 * START sends the finite streams at once and leaves the port running while it has continuous
	 * ones, or resumes a paused port; STEP sends one frame of each enabled stream; STOP ends
	 * transmission.
	 */
	private void run(int mode, ChassisPort p) {
		accrue();
		if (mode == START && p.state == ChassisPort.PAUSED) {
			p.state = ChassisPort.RUNNING;
			p.lastAccrual = System.nanoTime();
		} else if (mode == START && p.state == ChassisPort.IDLE) {
			p.durationMillis = 0;
			for (DeviceStream s : p.streams.values()) {
				long frames = s.enabled ? finiteFrames(p, s) : 0;
				if (frames < 0) {
					p.state = ChassisPort.RUNNING;
					s.carry = 0;
				} else if (frames > 0) {
					send(p, s, frames);
					p.durationMillis = Math.max(p.durationMillis, Math.round(frames * 1000 / s.pps(p.lineBps())));
				}
			}
			p.lastAccrual = System.nanoTime();
		} else if (mode == STEP) {
			for (DeviceStream s : p.streams.values()) {
				if (s.enabled) {
					send(p, s, 1);
				}
			}
		} else if (mode == STOP) {
			p.state = ChassisPort.IDLE;
		}
	}

	private ChassisPort peer(ChassisPort a) {
		if (a.loopback) {
			return a;
		}
		return chassis.get(getPortKey(a.hub, a.slot, a.port % 2 == 1 ? a.port + 1 : a.port - 1));
	}

	/**
	 * What one frame of the stream adds to each counter slot at the receiver.
	 */
	private static double[] perFrame(DeviceStream s, ChassisPort receiver) {
		double size = s.meanSize();
		return new double[] { 1, size, s.signature ? 1 : 0, s.vlans.isEmpty() ? 0 : 1,
				s.forceErrors == 3 || s.forceErrors == 4 ? 1 : 0, size > receiver.maxFrame + 4 * s.vlans.size() ? 1 : 0,
				size < 64 ? 1 : 0 };
	}

	private static void add(double[] table, double[] perFrame, double frames) {
		for (int i = 0; i < table.length; i++) {
			table[i] += perFrame[i] * frames;
		}
	}

	/**
	 * Sends frames of a stream from port a to its peer: counters on both sides, the flow of the
	 * stream's packet group, latency while measured, and the capture buffer.
	 */
	private void send(ChassisPort a, DeviceStream s, long frames) {
		if (frames <= 0 || !a.linkUp()) {
			return;
		}
		long first = s.tx;
		add(a.tx, perFrame(s, a), frames);
		s.tx += frames;
		ChassisPort b = peer(a);
		if (b == null || !b.linkUp()) {
			return;
		}
		add(b.rx, perFrame(s, b), frames);
		s.rx += frames;
		b.sources.add(a);
		ChassisPort.Flow flow = b.flows.get(s.pgId);
		if (flow == null) {
			flow = new ChassisPort.Flow();
			b.flows.put(s.pgId, flow);
		}
		flow.frames += frames;
		flow.bytes += frames * s.meanSize();
		if (b.latencyEnabled && b.latencyRunning) {
			double nanosPerByte = 8e9 / a.lineBps();
			double low = s.sizeRange()[0] * nanosPerByte, high = s.sizeRange()[1] * nanosPerByte;
			double average = s.meanSize() * nanosPerByte;
			b.latency.add(low, high, average, frames);
			flow.latency.add(low, high, average, frames);
			s.latency.add(low, high, average, frames);
		}
		for (long k = 0; b.capturing && k < frames && b.captured.size() < ChassisPort.CAPTURE_LIMIT; k++) {
			b.captured.add(s.frame(first + k));
		}
	}

	@Override
	public void HTRun(int mode, int hub, int slot, int port) throws TrafficException {
		run(mode, port(hub, slot, port));
	}

	@Override
	public boolean HTIsTransmiting(int hub, int slot, int port) throws TrafficException {
		accrue();
		return port(hub, slot, port).state == ChassisPort.RUNNING;
	}

	@Override
	public void HGWaitForPortsUp(int pgId) throws Exception {
		for (ChassisPort p : group(pgId)) {
			if (!p.linkUp()) {
				throw new TrafficException("Link of port " + p.key + " is down");
			}
		}
	}

	@Override
	public void HGStart(int pg) throws TrafficException {
		for (ChassisPort p : group(pg)) {
			run(START, p);
		}
	}

	@Override
	public void HGStep(int pg) throws TrafficException {
		for (ChassisPort p : group(pg)) {
			run(STEP, p);
		}
	}

	@Override
	public void HGStop(int pgId) throws TrafficException {
		for (ChassisPort p : group(pgId)) {
			run(STOP, p);
		}
	}

	@Override
	public void HGPause(int pgId) throws TrafficException {
		accrue();
		for (ChassisPort p : group(pgId)) {
			if (p.state == ChassisPort.RUNNING) {
				p.state = ChassisPort.PAUSED;
			}
		}
	}

	@Override
	public boolean HGIsTransmiting(int pgId) throws TrafficException {
		accrue();
		for (ChassisPort p : group(pgId)) {
			if (p.state == ChassisPort.RUNNING) {
				return true;
			}
		}
		return false;
	}

	// port counters

	/**
	 * Rates per counter slot, sent by p ([0]) and received at p ([1]), of the continuous streams
	 * of the running ports; pgId -1 takes every packet group.
	 */
	private double[][] rates(ChassisPort p, int pgId) {
		double[][] rates = new double[2][7];
		for (ChassisPort a : chassis.values()) {
			if (a.state != ChassisPort.RUNNING || !a.linkUp()) {
				continue;
			}
			ChassisPort b = peer(a);
			for (DeviceStream s : a.streams.values()) {
				if (s.enabled && finiteFrames(a, s) < 0 && (pgId < 0 || s.pgId == pgId)) {
					if (a == p) {
						add(rates[0], perFrame(s, a), s.pps(a.lineBps()));
					}
					if (b == p && b.linkUp()) {
						add(rates[1], perFrame(s, b), s.pps(a.lineBps()));
					}
				}
			}
		}
		return rates;
	}

	@Override
	public void HTGetCounters(int hub, int slot, int port) throws TrafficException {
		accrue();
		counterRecord = port(hub, slot, port);
	}

	/**
	 * @param command
	 *            a TrafficPortCounters.TrafficPortCounterType ordinal
	 */
	@Override
	public double countersGetPortCounter(int command) throws TrafficException {
		double[][] rates = rates(counterRecord, -1);
		double[][] tables = { counterRecord.tx, counterRecord.rx, rates[0], rates[1] };
		int[] slots = { ChassisPort.FRAMES, ChassisPort.SIG, ChassisPort.VLAN, ChassisPort.BYTES };
		if (command < 20) {
			double[] table = tables[command / 5];
			return command % 5 == 4 ? table[ChassisPort.BYTES] * 8 : table[slots[command % 5]];
		}
		if (command <= 22) {
			return counterRecord.rx[ChassisPort.FCS + command - 20];
		}
		return command >= 27 && command <= 29 ? rates[1][ChassisPort.FCS + command - 27] : 0;
	}

	private long portCounter(TrafficPortCounterType type) throws TrafficException {
		return Math.round(countersGetPortCounter(type.ordinal()));
	}

	/**
	 * Milliseconds from the last start to the end of transmission.
	 */
	@Override
	public long HTCountersGetTransmitDuration() {
		return counterRecord.durationMillis;
	}

	@Override
	public long HTCountersGetTmtPkt() throws TrafficException {
		return portCounter(TrafficPortCounterType.TxFrameCount);
	}

	@Override
	public long HTCountersGetTmtByte() throws TrafficException {
		return portCounter(TrafficPortCounterType.TxByteCount);
	}

	@Override
	public long HTCountersGetTmtBit() throws TrafficException {
		return portCounter(TrafficPortCounterType.TxBitCount);
	}

	@Override
	public long HTCountersGetRcvPkt() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxFrameCount);
	}

	@Override
	public long HTCountersGetRcvByte() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxByteCount);
	}

	@Override
	public long HTCountersGetRcvBit() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxBitCount);
	}

	/**
	 * No receive trigger is ever set up.
	 */
	@Override
	public long HTCountersGetRcvTrig() {
		return 0;
	}

	@Override
	public long HTCountersGetRcvCapture() {
		return counterRecord.captured.size();
	}

	@Override
	public long HTCountersGetCRC() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxFcsCount);
	}

	@Override
	public long HTCountersGetOversize() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxOversizedCount);
	}

	@Override
	public long HTCountersGetUndersize() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxUndersizedCount);
	}

	/**
	 * Full duplex links have no collisions.
	 */
	@Override
	public long HTCountersGetCollision() {
		return 0;
	}

	@Override
	public long HTCountersGetTmtPktRate() throws TrafficException {
		return portCounter(TrafficPortCounterType.TxFrameRate);
	}

	@Override
	public long HTCountersGetTmtByteRate() throws TrafficException {
		return portCounter(TrafficPortCounterType.TxByteRate);
	}

	@Override
	public long HTCountersGetTmtBitRate() throws TrafficException {
		return portCounter(TrafficPortCounterType.TxBitRate);
	}

	@Override
	public long HTCountersGetRcvPktRate() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxFrameRate);
	}

	@Override
	public long HTCountersGetRcvByteRate() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxByteRate);
	}

	@Override
	public long HTCountersGetRcvBitRate() throws TrafficException {
		return portCounter(TrafficPortCounterType.RxBitRate);
	}

	@Override
	public void HTGetLatencyCounters(int hub, int slot, int port) throws TrafficException {
		accrue();
		ChassisPort.Latency latency = port(hub, slot, port).latency;
		latencyRecord = new double[] { latency.min, latency.max, latency.average() };
	}

	@Override
	public long HTCountersGetLatencyMin() throws TrafficException {
		return (long) latencyRecord[0];
	}

	@Override
	public long HTCountersGetLatencyMax() throws TrafficException {
		return (long) latencyRecord[1];
	}

	@Override
	public long HTCountersGetLatencyAvg() throws TrafficException {
		return (long) latencyRecord[2];
	}

	// stream, flow and sub-stream counters

	/**
	 * Flows are the packet groups received on the port; the count covers ids 0 to the highest.
	 */
	@Override
	public int HTCountersGetNumStreams(int hub, int slot, int port) throws TrafficException {
		accrue();
		TreeMap<Integer, ChassisPort.Flow> flows = port(hub, slot, port).flows;
		return flows.isEmpty() ? 0 : flows.lastKey() + 1;
	}

	/**
	 * Selects the given stream id of the port for countersGetStreamCounter, and the flow of packet
	 * group of that number received on the port for the HTCountersGetLatency* getters.
	 */
	@Override
	public void HTGetStreamCounters(int hub, int slot, int port, int stream) throws TrafficException {
		accrue();
		streamPort = port(hub, slot, port);
		streamRecord = streamPort.streams.get(stream);
		flowRecord = streamPort.flows.containsKey(stream) ? streamPort.flows.get(stream) : new ChassisPort.Flow();
		flowRates = rates(streamPort, stream)[1];
		latencyRecord = new double[] { flowRecord.latency.min, flowRecord.latency.max, flowRecord.latency.average() };
	}

	/**
	 * @param command
	 *            a PacketStreamCounters.PacketStreamCounterType ordinal
	 */
	@Override
	public double countersGetStreamCounter(int command) throws TrafficException {
		return streamCounter(streamPort, streamRecord, command, 1, 0);
	}

	/**
	 * A counter of part `part` of a stream split evenly into `parts` sub-streams; an unknown
	 * stream reads zero.
	 */
	private double streamCounter(ChassisPort p, DeviceStream s, int command, int parts, int part) {
		if (s == null) {
			return 0;
		}
		double size = s.meanSize();
		double tx = s.tx / parts + (part < s.tx % parts ? 1 : 0);
		double rx = s.rx / parts + (part < s.rx % parts ? 1 : 0);
		boolean running = p.state == ChassisPort.RUNNING && p.linkUp() && s.enabled && finiteFrames(p, s) < 0;
		double txRate = running ? s.pps(p.lineBps()) / parts : 0;
		double rxRate = running && peer(p) != null && peer(p).linkUp() ? txRate : 0;
		switch (command) {
		case 0: return tx;
		case 1: return tx * size;
		case 2: case 5: return rx;
		case 3: return s.signature ? rx : 0;
		case 4: return rx * size;
		case 7: return tx - rx;
		case 8: return tx == 0 ? 0 : 100 * (tx - rx) / tx;
		case 14: return txRate;
		case 15: return txRate * size;
		case 16: case 19: return rxRate;
		case 17: return s.signature ? rxRate : 0;
		case 18: return rxRate * size;
		case 21: return txRate - rxRate;
		case 22: return txRate == 0 ? 0 : 100 * (txRate - rxRate) / txRate;
		case 28: return s.latency.average();
		case 29: return s.latency.min;
		case 30: return s.latency.max;
		default: return 0;
		}
	}

	@Override
	public long HTCountersGetLatencyTotalFrames() throws TrafficException {
		return flowRecord.frames;
	}

	@Override
	public long HTCountersGetLatencyTotalByte() throws TrafficException {
		return Math.round(flowRecord.bytes);
	}

	@Override
	public long HTCountersGetLatencyTotalBit() throws TrafficException {
		return Math.round(flowRecord.bytes * 8);
	}

	/**
	 * Nothing is lost or reordered on the stand-in's cables.
	 */
	@Override
	public long HTCountersGetLatencyTotalSequenceError() throws TrafficException {
		return 0;
	}

	@Override
	public long HTCountersGetLatencyFrameRate() throws TrafficException {
		return Math.round(flowRates[ChassisPort.FRAMES]);
	}

	@Override
	public long HTCountersGetLatencyByteRate() throws TrafficException {
		return Math.round(flowRates[ChassisPort.BYTES]);
	}

	@Override
	public long HTCountersGetLatencyBitRate() throws TrafficException {
		return Math.round(flowRates[ChassisPort.BYTES] * 8);
	}

	/**
	 * Brings every counter up to date and keeps them there for the sub-stream reads that follow.
	 */
	@Override
	public void countersGetAllSubStreamsCounters() throws TrafficException {
		accrue();
		subStreamSnapshot = true;
	}

	/**
	 * One sub-stream per path of the stream's modifiers flagged to use sub-streams, else one.
	 */
	@Override
	public ArrayList<Integer> countersGetSubStreamIndexes(int hub, int slot, int port, int stream) throws TrafficException {
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < stream(hub, slot, port, stream).subStreams; i++) {
			indexes.add(i);
		}
		return indexes;
	}

	@Override
	public void countersGetSubStreamCounters(int hub, int slot, int port, int stream, int subStream) throws TrafficException {
		if (!subStreamSnapshot) {
			accrue();
		}
		subStreamPort = port(hub, slot, port);
		subStreamRecord = stream(hub, slot, port, stream);
		subStreamIndex = subStream;
	}

	@Override
	public double countersGetSubStreamCounter(int command) throws TrafficException {
		return streamCounter(subStreamPort, subStreamRecord, command, subStreamRecord.subStreams, subStreamIndex);
	}

	/**
	 * The ports that delivered frames here, as the port objects last reserved or mapped.
	 */
	@Override
	public ArrayList<L23TrafficPort> countersGetListOfRxSourcePorts(int hub, int slot, int port) throws TrafficException {
		ArrayList<L23TrafficPort> sources = new ArrayList<L23TrafficPort>();
		for (ChassisPort source : port(hub, slot, port).sources) {
			sources.add(source.object);
		}
		return sources;
	}

	// capture

	@Override
	public void startCapturing(int hub, int slot, int port) throws TrafficException {
		accrue();
		ChassisPort p = port(hub, slot, port);
		p.captured.clear();
		p.capturing = true;
	}

	@Override
	public void stopCapturing(int hub, int slot, int port) throws TrafficException {
		accrue();
		port(hub, slot, port).capturing = false;
	}

	/**
	 * Writes the captured frames as TrafficUtil reads them: a ".txt" file holds one frame a line in
	 * hex; any other file holds records of a 4-byte big-endian length and the frame bytes.
	 */
	@Override
	public void saveCapturedPacketsToFile(int hub, int slot, int port, String file) throws Exception {
		ArrayList<byte[]> frames = port(hub, slot, port).captured;
		File target = new File(file);
		if (target.getAbsoluteFile().getParentFile() != null) {
			target.getAbsoluteFile().getParentFile().mkdirs();
		}
		if (file.endsWith(".txt")) {
			PrintWriter out = new PrintWriter(target);
			for (byte[] frame : frames) {
				StringBuilder line = new StringBuilder();
				for (byte b : frame) {
					line.append(line.length() > 0 ? " " : "").append(String.format("%02X", b & 0xff));
				}
				out.println(line);
			}
			out.close();
		} else {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(target));
			for (byte[] frame : frames) {
				out.writeInt(frame.length);
				out.write(frame);
			}
			out.close();
		}
	}

	// router, IP table and ARP

	@Override
	public void HTSetProtocolWindow(String sa, String sourceIp, String defaultGw, int hub, int slot, int port) throws TrafficException {
		ChassisPort p = port(hub, slot, port);
		p.mac = sa;
		p.ip = sourceIp;
		p.gateway = defaultGw;
	}

	@Override
	public void HTSetPortIpConfig(String ip, int ipMask, String defautGW, int hub, int slot, int port) throws TrafficException {
		ChassisPort p = port(hub, slot, port);
		p.ip = ip;
		// The mask is dropped; the port keeps just its address and gateway, the same two fields
		// HTSetProtocolWindow fills.
		p.gateway = defautGW;
	}

	/**
	 * Emulates count hosts: map 0 gives each MAC its own, stepping IP; map 1 answers the one IP
	 * with the first MAC.
	 */
	@Override
	public void HTSetProtocolIPTableEntry(String firstIp, int count, int mask, String gw, String mac, int map, boolean vlan, int vlanId, int hub, int slot, int port) throws Exception {
		ChassisPort p = port(hub, slot, port);
		// Mask, gateway and the VLAN arguments are dropped; only address pairs are stored. With
		// the one-to-one map and count 3, addresses firstIp, firstIp+1, firstIp+2 map to mac,
		// mac+1, mac+2. Any other map value stores a single entry whatever count is.
		for (int i = 0; i < (map == L23TrafficPort.IP_TABLE_ONE_TO_ONE ? count : 1); i++) {
			p.hosts.put(Addresses.ip(firstIp) + i, Addresses.mac(mac) + i);
		}
	}

	/**
	 * Resolves the port's gateway, the gateways of its devices that ask for it, and the
	 * destination of each stream whose DA mode is SPECIFIC, against the addresses the peer port
	 * owns; resolved stream DAs are set. True when every address resolved.
	 */
	@Override
	public boolean arpSend(int hub, int slot, int port) throws TrafficException {
		ChassisPort p = port(hub, slot, port);
		ChassisPort peer = peer(p);
		Map<Long, Long> owned = peer == null || !peer.linkUp() ? new HashMap<Long, Long>() : peer.owned();
		p.arpCache.clear();
		boolean resolved = true;
		ArrayList<String> targets = new ArrayList<String>();
		if (p.ip != null && p.gateway != null) {
			targets.add(p.gateway);
		}
		for (ChassisPort.Device device : p.devices.values()) {
			if (device.resolveGateway) {
				targets.add(device.gateway);
			}
		}
		for (DeviceStream s : p.streams.values()) {
			if (s.daMode[0] == 5) {
				targets.add(s.ipDest);
			}
		}
		for (String target : targets) {
			Long mac = owned.get(Addresses.ip(target));
			resolved &= mac != null;
			if (mac != null) {
				p.arpCache.add(target + "  " + Addresses.macString(mac));
			}
		}
		for (DeviceStream s : p.streams.values()) {
			if (s.daMode[0] == 5 && owned.containsKey(Addresses.ip(s.ipDest))) {
				s.da = Addresses.macString(owned.get(Addresses.ip(s.ipDest)));
			}
		}
		return resolved;
	}

	@Override
	public String[] arpGetCache(int hub, int slot, int port) throws TrafficException {
		return port(hub, slot, port).arpCache.toArray(new String[0]);
	}

	// emulated devices and ping

	/**
	 * The device's own address is the source of its IP header, its gateway the source of its
	 * gateway header, and its MAC the SA of its MAC header.
	 */
	@Override
	public void deviceSet(TrafficDevice device, int hub, int slot, int port) throws Exception {
		ChassisPort.Device d = new ChassisPort.Device();
		d.count = device.getCount();
		d.mac = device.getMac().getSa();
		d.ip = device.getIp().getSource();
		d.gateway = device.getGateway().getSource();
		d.resolveGateway = device.isResolveGatewayMac();
		port(hub, slot, port).devices.put(device.getId(), d);
	}

	@Override
	public void deviceDelete(int hub, int slot, int port, int device) throws TrafficException {
		if (port(hub, slot, port).devices.remove(device) == null) {
			throw new TrafficException("No device " + device + " on port " + getPortKey(hub, slot, port));
		}
	}

	private ChassisPort.Device device(int hub, int slot, int port, int id) throws TrafficException {
		ChassisPort.Device device = port(hub, slot, port).devices.get(id);
		if (device == null) {
			throw new TrafficException("No device " + id + " on port " + getPortKey(hub, slot, port));
		}
		return device;
	}

	/**
	 * Answered when the address belongs to the peer port's interface, hosts or devices.
	 */
	@Override
	public boolean pingSend(String ip, int count, int interval, int hub, int slot, int port, int deviceIdx) throws TrafficException {
		ChassisPort.Device device = device(hub, slot, port, deviceIdx);
		ChassisPort peer = peer(port(hub, slot, port));
		// The interval is dropped and no time passes. Either all count requests are answered or
		// none are, depending only on both links being up and the peer owning the address.
		boolean answered = peer != null && peer.linkUp() && port(hub, slot, port).linkUp()
				&& peer.owned().containsKey(Addresses.ip(ip));
		device.sent += count;
		device.received += answered ? count : 0;
		device.results = "Ping " + ip + ": " + count + " sent, " + (answered ? count : 0) + " received (total "
				+ device.sent + " sent, " + device.received + " received)";
		return answered;
	}

	@Override
	public String pingGetResults(int hub, int slot, int port, int deviceIdx) throws TrafficException {
		return device(hub, slot, port, deviceIdx).results;
	}

	// inventory and configuration files

	@Override
	public ArrayList<Integer> readCardIndexes(int hub) throws TrafficException {
		ArrayList<Integer> slots = new ArrayList<Integer>();
		for (int slot = 1; hub == 1 && slot <= cards; slot++) {
			slots.add(slot);
		}
		return slots;
	}

	@Override
	public ArrayList<Integer> readPortIndexes(int hub, int slot) throws TrafficException {
		ArrayList<Integer> ports = new ArrayList<Integer>();
		for (int port = 1; hub == 1 && slot >= 1 && slot <= cards && port <= portsPerCard; port++) {
			ports.add(port);
		}
		return ports;
	}

	@Override
	public String cardGetDescription(int hub, int slot) throws TrafficException {
		port(hub, slot, 1);
		// The same text comes back for every card on the chassis. Only the port count varies, with
		// the constructor argument.
		return "Stand-in Ethernet card, " + portsPerCard + " ports 10/100/1000";
	}

	@Override
	public int readStreamsFromHw(int hub, int slot, int port) throws TrafficException {
		return port(hub, slot, port).streams.size();
	}

	/**
	 * Copies a stream as the device holds it into the stream object.
	 */
	void readStream(PacketStream ps) throws TrafficException {
		DeviceStream s = stream(ps.getPort().getHub(), ps.getPort().getSlot(), ps.getPort().getPort(), ps.getId());
		ps.setName(s.name);
		ps.setEnable(s.enabled);
		// Only part of what the header calls stored is copied back. The IP header gets
		// destination, source and TTL but not the TOS byte or fragment bits kept by
		// streamSetIpFields. The address modes, EoMPLS fields and weighted size pairs are not
		// restored.
		ps.setTransmitMode(PacketStream.EnumStreamMode.values()[s.transmitMode]);
		ps.setBurstSize(s.burstSize);
		ps.setBursts(s.bursts);
		ps.setBurstLoopCount(s.burstLoopCount);
		ps.setRateMode(PacketStream.EnumStreamRate.values()[s.rateMode]);
		ps.setRate(s.rate);
		ps.setSizeMode(TrafficEnumUtils.int2enum(PacketStream.EnumStreamSize.class, s.sizeMode));
		ps.setSize(s.size);
		ps.setMinSize(s.minSize);
		ps.setMaxSize(s.maxSize);
		ps.setForceErrors(PacketStream.EnumStreamErrors.values()[s.forceErrors]);
		ps.getInsertFlags()[0] = s.signature;
		ps.setPgId(s.pgId);
		ps.getFrame().getMacHeader().setDaSa(s.da, s.sa);
		ps.getFrame().setEtherIIType(s.etherType.clone());
		ps.getFrame().getVlans().clear();
		for (int[] tag : s.vlans.values()) {
			ps.getFrame().addVlan(new VlanTag(tag[1] >> 13, ((tag[1] >> 12) & 1) == 1, tag[1] & 0xfff, tag[0]));
		}
		ps.getFrame().getMplss().clear();
		for (int[] label : s.mpls.values()) {
			ps.getFrame().addMpls(new MplsLabel(label[0], label[1], label[2]));
		}
		if (s.ipDest != null) {
			IPHeader ip = new IPHeader(s.ipDest, s.ipSource);
			ip.setTtl(s.ttl);
			ps.getFrame().setIpHeaderBase(ip);
		}
		if (s.ipv6Dest != null) {
			IPv6Header ip = new IPv6Header();
			ip.setAddrs(s.ipv6Dest, s.ipv6Source);
			ps.getFrame().setIpHeaderBase(ip);
		}
	}

	/**
	 * Writes the reserved ports and their streams to <runFiles>/chassis.cfg.
	 */
	@Override
	public void saveConfigFile() throws TrafficException {
		File file = new File(runFiles, "chassis.cfg");
		// The parent folders of the runFiles directory are created first, so saving works on a
		// fresh checkout where that directory does not yet exist.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try {
			PrintWriter out = new PrintWriter(file);
			for (ChassisPort p : chassis.values()) {
				if (p.owner != null) {
					out.println("port " + p.key);
					for (DeviceStream s : p.streams.values()) {
						out.println(s.toLine());
					}
				}
			}
			out.close();
		} catch (IOException e) {
			throw new TrafficException("Failed to save " + file + ": " + e.getMessage());
		}
	}

	/**
	 * Replaces the port's streams with those saved for the same port in a saveConfigFile file, or,
	 * when that port is not in it, with those of the first port saved.
	 */
	@Override
	public void importStreamsFromFile(String fileName, int hub, int slot, int port) throws TrafficException {
		TreeMap<String, ArrayList<String>> sections = new TreeMap<String, ArrayList<String>>();
		String first = null, current = null;
		try {
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.startsWith("port ")) {
					current = line.substring(5).trim();
					first = first == null ? current : first;
					sections.put(current, new ArrayList<String>());
				} else if (line.startsWith("stream ") && current != null) {
					sections.get(current).add(line.substring(7));
				}
			}
			in.close();
		} catch (IOException e) {
			throw new TrafficException("Failed to read " + fileName + ": " + e.getMessage());
		}
		if (first == null) {
			throw new TrafficException("No port in " + fileName);
		}
		ChassisPort p = port(hub, slot, port);
		// A port missing from the file takes the streams of the first port section rather than
		// failing. A port found in the file but with no stream lines ends up with no streams.
		String key = sections.containsKey(p.key) ? p.key : first;
		p.streams.clear();
		for (String line : sections.get(key)) {
			DeviceStream s = DeviceStream.fromLine(line);
			p.streams.put(s.id, s);
		}
	}
}
