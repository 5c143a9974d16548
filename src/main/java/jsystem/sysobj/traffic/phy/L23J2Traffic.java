/*
 * Keeps the Java-side bookkeeping for a traffic generator and leaves every hardware operation to
 * subclasses. portMap stores ports in mappedPorts under a hub/slot/port key. getPhyPort resolves
 * such a triple through that map and the inherited phyPorts map to a PhyInterface, and
 * HGAddtoGroup appends that interface to the players or receivers list chosen by group id. resetSw
 * swaps out the stream and device maps but leaves the port map and both groups as they are, and
 * saveFile attaches a timestamped copy of a file to the report. Apart from those methods and the
 * two property accessor pairs, each public method throws an unchecked NotImplementedException
 * here, so a subclass must override each one it supports.
 */
package jsystem.sysobj.traffic.phy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jsystem.framework.report.ReporterHelper;
import jsystem.sysobj.traffic.L23TrafficPort;
import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficDevice;
import jsystem.sysobj.traffic.TrafficException;
import jsystem.sysobj.traffic.TrafficPort;
import jsystem.sysobj.traffic.TrafficPort10G;
import jsystem.sysobj.traffic.headers.l2.MplsLabel;
import jsystem.sysobj.traffic.headers.l2.VlanTag;
import jsystem.sysobj.traffic.headers.l3.DscpField;
import jsystem.sysobj.traffic.headers.l3.IPHeader;
import jsystem.sysobj.traffic.headers.l3.TosField;
import jsystem.sysobj.traffic.headers.l4.IgmpHeader;
import jsystem.sysobj.traffic.headers.l4.TcpHeader;
import jsystem.sysobj.traffic.headers.l4.UdpHeader;
import jsystem.utils.FileUtils;

import org.apache.commons.lang.NotImplementedException;

/**
 * Abstract, so a concrete subclass supplies the hardware binding; phyPorts, getPortKey and report
 * are used below but not declared here, so they come from J2TrafficBase.
 */
public abstract class L23J2Traffic extends J2TrafficBase{
	
	// this is extremely dangerous to change
	public static final int PLAYERS_GID = 1;
	/**
	 * The group methods here compare only against PLAYERS_GID, so ALL_GID (2) selects the
	 * receivers list, just like any id other than 1.
	 */
	public static final int ALL_GID = 2;
	/**
	 * Starts as null; this class only stores and returns it through the accessors below.
	 */
	private String initScriptPath;

	/**
	 * Every collection field is given an empty instance here, so none is null before the first
	 * call; the portLinkTimeout initializer has already run when this body starts, right after
	 * super().
	 */
	public L23J2Traffic() {
		
		super();

		mappedPorts = new HashMap<String, TrafficPort>();
		playPorts = new ArrayList<PhyInterface>(); 
		recPorts = new ArrayList<PhyInterface>();
		phyStreams = new HashMap<PacketStream, PhyInterface>();
		phyDevices = new HashMap<TrafficDevice, PhyInterface>();
	}
	
	/**
	 * Keyed by the string getPortKey builds from hub, slot and port, so there is one entry per
	 * triple; mapping a second port with the same triple replaces the first.
	 */
	protected HashMap<String, TrafficPort> mappedPorts;
	/**
	 * Members of group PLAYERS_GID in insertion order; adds are not checked, so the same interface
	 * can appear more than once.
	 */
	protected ArrayList<PhyInterface> playPorts;
	/**
	 * Members of every group id other than PLAYERS_GID.
	 */
	protected ArrayList<PhyInterface> recPorts;
	/**
	 * Replaced by an empty map in resetSw, together with phyDevices.
	 */
	protected HashMap<PacketStream, PhyInterface> phyStreams;
	protected HashMap<TrafficDevice, PhyInterface> phyDevices;
	protected int portLinkTimeout = 30;
	
		
	/**
	 * Implementing "soft" resetting of the trafficDevice - clears the internal
	 * java references to streams and devices.
	 */
	public void resetSw() throws TrafficException {
		// New maps are assigned rather than cleared, so any holder of the old map keeps its
		// entries; mappedPorts and both groups stay as they are, and nothing is sent to the
		// hardware.
		phyStreams = new HashMap<PacketStream, PhyInterface>();
		phyDevices = new HashMap<TrafficDevice, PhyInterface>();
	}

	/**
	 * Default port mapping function for J2 based traffic.
	 * Stores the port under its hub/slot/port key.
	 * Change this function in inheriting class to override
	 */

	public void portMap(TrafficPort port) throws TrafficException {
		// put overwrites: mapping port A at 1/2/3 and then port B at 1/2/3 leaves only B stored.
		mappedPorts.put(getPortKey(port.getHub(), port.getSlot(), port.getPort()), port);
	}

	public void portUnmap(TrafficPort port) throws TrafficException {
		// Removal goes by key alone, so any port object with the same hub, slot and port removes
		// the stored one; a key that was never mapped changes nothing.
		mappedPorts.remove(getPortKey(port.getHub(), port.getSlot(), port.getPort()));
	}

	/**
	 * Reverse lookup through phyPorts: walks its keys and returns the first port whose value
	 * equals phyPort, or null when none does. The walk is linear in the number of ports, and if
	 * two ports share an interface, the one returned depends on the map's iteration order.
	 */
	protected TrafficPort getPort(PhyInterface phyPort) {
		Iterator<TrafficPort> it = phyPorts.keySet().iterator();
		TrafficPort port;
		
		while (it.hasNext())
		{
			port = it.next();
			if (phyPorts.get(port).equals(phyPort))
				return port;
		}
		
		return null;
	};
	/**
	 * Returns the mapped port stored under the port key built from the
	 * given hub, slot and port.
	 * 
	 * @param hub
	 * @param slot
	 * @param port
	 * @return the mapped port or null
	 */
	protected TrafficPort getPort(int hub, int slot, int port) {
		// Null when no port was mapped under that triple, and getPhyPort passes that null straight
		// on to phyPorts.get.
		return mappedPorts.get(getPortKey(hub, slot, port));
	}
	
	protected PhyInterface getPhyPort(int hub, int slot, int port) {
		// Two lookups: triple to TrafficPort through mappedPorts, then TrafficPort to interface
		// through phyPorts. A port resolves only if portMap stored it and phyPorts also holds it.
		return phyPorts.get(getPort(hub, slot, port));
	}
	
	/**
	 * Creates an empty port group.
	 * PLAYERS_GID resets the players group, any other ID the receivers group.
	 * @param group
	 */
	public void HGCreateGroup(int group) throws TrafficException {
		// Only id 1 picks the players list; 2 (ALL_GID) or 7 both reset recPorts. The old list is
		// replaced, not cleared, so a list taken earlier from getPgPorts keeps its members.
		if (group == PLAYERS_GID)
			playPorts = new ArrayList<PhyInterface>(); 
		else 
			recPorts = new ArrayList<PhyInterface>();
	}

	/**
	 * Adds a port to a port group. group - group ID, hub - chassis number,
	 * slot - card number, port - port number.
	 */
	public void HGAddtoGroup(int group, int hub, int slot, int port) throws TrafficException {
		// Uses the same id rule as HGCreateGroup; whatever getPhyPort returns is appended without
		// a check, so adding 1/1/1 twice gives two entries.
		if (group == PLAYERS_GID)
			playPorts.add(getPhyPort(hub, slot, port)); 
		else 
			recPorts.add(getPhyPort(hub, slot, port));
	
	}

	protected ArrayList<PhyInterface> getPgPorts(int pgId) {
		// Returns the live list, not a copy, so a caller that edits it edits the group; the id
		// rule must stay in step with HGCreateGroup and HGAddtoGroup.
		return pgId == PLAYERS_GID ? playPorts : recPorts; 
	}
	
	/**
	 * Copies the file (fileName + '.' + suffix) to a time stamped copy, adds
	 * the copy to the report as a link and deletes the copy.
	 * 
	 * @param title
	 * @param fileName
	 * @param suffix
	 * @throws TrafficException
	 */
	public void saveFile(String title, String fileName, String suffix) throws TrafficException {
		try {
			// create the file name with the current time in it
			String fileNameMilli = fileName + "-" + System.currentTimeMillis() + "." + suffix;
			// The source file must already exist under fileName + "." + suffix; the suffix is
			// joined with a dot in both names, so it is passed without one.
			FileUtils.copyFile(fileName + "." + suffix, fileNameMilli);
			// report is the reporter inherited from the base class; the link is titled with title
			// and points at the timestamped copy.
			ReporterHelper.copyFileToReporterAndAddLink(report, new File(fileNameMilli), title);
			// delete the file
			FileUtils.deleteFile(fileNameMilli);
		} catch (Exception e) {
			// Any failure in the copy, report or delete step ends here, keeping only the original
			// message. The delete is reached only when the copy and the report both succeed.
			throw new TrafficException(e.getMessage());
		}
	}
	
	/**
	 * Function for controlling stream state.
	 * @param stream name
	 * @param command PacketStreamControl enum
	 * @throws TrafficException
	 */
	public void streamControl(String stream, PacketStream.PacketStreamControl command) throws TrafficException{
		// NotImplementedException is unchecked and is not a TrafficException, so a caller that
		// catches only TrafficException lets it propagate.
		throw new NotImplementedException();
	}
	
	/**
	 * Flag telling whether ports are reserved automatically.
	 */
	private boolean autoReservePorts;
	
	/**
	 * Returns true if the autoReservePorts flag is on otherwise false.
	 * @return
	 */
	public boolean isAutoReservePorts() {
		// False until setAutoReservePorts is called; this class only stores the flag and reads it
		// nowhere else.
		return autoReservePorts;
	}
	
	/**
	 * Sets the autoReservePorts flag
	 * @param autoReservePorts
	 */
	public void setAutoReservePorts(boolean autoReservePorts) {
		this.autoReservePorts = autoReservePorts;
	}
	
	/**
	 * Path to the initialization script.
	 * 
	 * @return
	 */
	public String getInitScriptPath() {
		return initScriptPath;
	}

	/**
	 * Set the path to the traffic engine initialization script
	 * 
	 * @param initScriptPath
	 */
	public void setInitScriptPath(String initScriptPath) {
		this.initScriptPath = initScriptPath;
	}
	

	/**
	 * portReserve, portRelease, setPort and setPortPhy take an L23TrafficPort object rather than a
	 * hub/slot/port triple; each throws here until overridden.
	 */
	public void portReserve(L23TrafficPort port) throws TrafficException{
		throw new NotImplementedException();
	};

	public void portRelease(L23TrafficPort port) throws TrafficException{
		throw new NotImplementedException();
	};

	public void setPort(L23TrafficPort port) throws TrafficException{
		throw new NotImplementedException();
	};

	public void setPortPhy(L23TrafficPort port) throws TrafficException{
		throw new NotImplementedException();
	};

	/**
	 * No value is ever returned by the base; only an override can produce the speed, and the same
	 * holds for portGetPhyType below.
	 */
	public int portGetSpeed(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	public int portGetPhyType(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	/**
	 * The port setters from here to portSetDuplexMode take the value first and the hub/slot/port
	 * triple last; each throws in the base.
	 */
	public void portSetPhyType(int phyType, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	public void portSetAutoNeg(boolean autoNeg, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	public void portSetLineSpeed(int lineSpeed, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	public void portSetDuplexMode(int duplexMode, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	/**
	 * The HT per-port and per-stream operations that follow take hub, slot, port and, where
	 * needed, a stream index; the base consults neither mappedPorts nor phyPorts and throws.
	 */
	public void HTResetPort(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTClearPort(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTTransmitMode(int mode, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTCRC(int mode, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};
	
	/**
	 * weightedPairs is a two-dimensional int array passed alongside mode, size, min, max and step;
	 * the base reads none of them.
	 */
	public void HTFrameSize(int mode, int size, int min, int max, int step, int[][] weightedPairs, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTBurstCount(long numberOfPackets, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTRun(int mode, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTGetCounters(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTGetStructure(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	/**
	 * HTCountersGet and several counter getters below declare no checked exception; the throw
	 * still compiles because NotImplementedException is unchecked.
	 */
	public long HTCountersGet(String counter)
	{
		throw new NotImplementedException();
	};
	
	public long HTCountersGetTransmitDuration()
	{
		throw new NotImplementedException();		
	}
	
	/**
	 * The counter getters take no port or stream arguments; in the base each throws before reading
	 * anything.
	 */
	public long HTCountersGetRcvPkt() throws TrafficException
	{
		throw new NotImplementedException();
	};
	

	public long HTCountersGetTmtPkt() throws TrafficException
	{
		throw new NotImplementedException();
	};
	
	public long HTCountersGetCollision()
	{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetRcvTrig()
	{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetRcvByte() throws TrafficException
	{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetRcvBit() throws TrafficException{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetTmtByte() throws TrafficException{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetTmtBit() throws TrafficException{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetCRC() throws TrafficException{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetOversize() throws TrafficException{
		throw new NotImplementedException();
	}

	public long HTCountersGetUndersize() throws TrafficException{
		throw new NotImplementedException();
	}

	/**
	 * The rate getters follow the same pattern as the count getters above; an override must supply
	 * each one separately.
	 */
	public long HTCountersGetRcvPktRate() throws TrafficException{
		throw new NotImplementedException();
	}

	public long HTCountersGetTmtPktRate() throws TrafficException{
		throw new NotImplementedException();
	}

	public long HTCountersGetRcvByteRate() throws TrafficException{
		throw new NotImplementedException();	
	}
	
	public long HTCountersGetRcvBitRate() throws TrafficException{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetTmtByteRate() throws TrafficException{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetTmtBitRate() throws TrafficException{
		throw new NotImplementedException();
	}
	
	public long HTCountersGetRcvCapture(){
		throw new NotImplementedException();
	}
	
	/**
	 * HTRate takes the rate as a double, unlike the int and long arguments of its neighbours; the
	 * base throws.
	 */
	public void HTRate(int mode, double rate, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public boolean HTIsTransmiting(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	/**
	 * Declared to throw Exception, wider than its neighbours, so callers must handle a checked
	 * Exception even though the base only throws an unchecked one.
	 */
	public void HGWaitForPortsUp(int pgId) throws Exception{

		throw new NotImplementedException();
	}
	
	public void HGClearTimeStapms(int pgId) throws TrafficException{
		throw new NotImplementedException();
	}
	
	public void HGClearLatency(int pgId) throws TrafficException
	{
		throw new NotImplementedException();
	}
	
	/**
	 * The group operations take a group id such as PLAYERS_GID, but the base ignores it, does not
	 * consult playPorts or recPorts, and throws.
	 */
	public boolean HGIsTransmiting(int pgId) throws TrafficException{
		throw new NotImplementedException();
	};

	public void HGStart(int pg) throws TrafficException{
		throw new NotImplementedException();
	}

	public void HGStep(int pg) throws TrafficException{
		throw new NotImplementedException();
	}

	public void HGStop(int pgId) throws TrafficException{
		throw new NotImplementedException();
	};

	
	public void HGPause(int pgId) throws TrafficException{
		throw new NotImplementedException();
	}

	
	public void HTDataLength(int length, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public int HTGetLEDs(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	
	/**
	 * Declares no checked exception, yet the unchecked throw still reaches the caller.
	 */
	public void setConfFile(String fileName) {
		throw new NotImplementedException();
	}
	
	/**
	 * The address arguments are char arrays rather than Strings; the base reads none of them and
	 * throws.
	 */
	public void setL3TxAddress(char szMACAddress[],char ip[], char netmask[], char gateway[], char pingTargetAddress[], int iControl, int iPingTime, int iSNMPTime, int iRIPTime,
			int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	public void portSetLinkState(boolean state, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	public void portSetDataIntegrity(boolean diControl, int signatureOffset, boolean latency, int hub, int slot, int port) throws TrafficException {
		throw new NotImplementedException();
	}

	
	/**
	 * fixedLatencyValue is an int array; the latency setup, start and stop methods each throw
	 * until a subclass overrides them.
	 */
	public void HTSetLatency(boolean enabled, int offset, int gidOffset, int[] fixedLatencyValue, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	
	public void HTStartLatency(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	
	public void HTStopLatency(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTGetLatencyCounters(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	
	/**
	 * Like the other counter getters, the latency getters take no port arguments and throw in the
	 * base.
	 */
	public long HTCountersGetLatencyTotalFrames() throws TrafficException{
		throw new NotImplementedException();
	};
	
	public long HTCountersGetLatencyFrameRate() throws TrafficException{
		throw new NotImplementedException();
	};
	
	public long HTCountersGetLatencyByteRate() throws TrafficException{
		throw new NotImplementedException();
	};
	
	public long HTCountersGetLatencyBitRate() throws TrafficException{
		throw new NotImplementedException();
	};
	
	public long HTCountersGetLatencyMin() throws TrafficException{
		throw new NotImplementedException();
	};
	
	public long HTCountersGetLatencyMax() throws TrafficException{
		throw new NotImplementedException();
	};
	
	public long HTCountersGetLatencyAvg() throws TrafficException{
		throw new NotImplementedException();
	};
	
	/**
	 * Returns an int count only through an override; the base throws before producing a value.
	 */
	public int HTCountersGetNumStreams(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTGetStreamCounters(int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};

	
	public void HTSetProtocolWindow(String sa, String sourceIp, String defaultGw, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};


	/**
	 * HTSetDaMode and HTSetSaMode have identical parameter lists, so calling the wrong one still
	 * compiles; both throw here.
	 */
	public void HTSetDaMode(int mode, int repeat, long step, String mask, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};

	public void HTSetSaMode(int mode, int repeat, long step, String mask, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void HTSetDaSa(String da, String sa, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};
	
	/**
	 * ipMask is an int while the addresses are Strings; the base reads none of them.
	 */
	public void HTSetPortIpConfig(String ip, int ipMask, String defautGW, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	
	public void enableJumboFrames(int frameSize, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	
	public void streamSetIgmp(IgmpHeader igmp, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	};

	
	/**
	 * startCapturing, stopCapturing and saveCapturedPacketsToFile each throw in the base; the last
	 * declares Exception, so its callers must handle a checked Exception.
	 */
	public void startCapturing(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	

	public void stopCapturing(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void saveCapturedPacketsToFile(int hub, int slot, int port, String file) throws Exception{
		throw new NotImplementedException();
	};

	public void HTSetStreamTransmitMode(int continuous, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	/**
	 * The stats argument is a String selector; the base returns no value and throws.
	 */
	public long HTGetStreamTransmitStats(String stats, int hub, int slot, int port, int streamId) throws TrafficException{
		throw new NotImplementedException();
	};

	public void setPacketStream(PacketStream stream, int hub, int slot, int port, int streamId) throws TrafficException{
		throw new NotImplementedException();
	}

	/**
	 * Declares Exception rather than TrafficException, so callers need the broader catch.
	 */
	public void HTSetProtocolIPTableEntry(String firstIp, int count, int mask, String gw, String mac, int map, boolean vlan, int vlanId, int hub, int slot, int port) throws Exception{
		throw new NotImplementedException();
	};
	
	public boolean portSupports(int capability, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public boolean getLinkState(int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void setLinkState(boolean state, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void setLoopback(boolean remoteLoopBackState, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	};

	/**
	 * The parameters are laid out one per line, with hub, slot, port and stream first here, unlike
	 * most methods in this class, which take them last.
	 */
	public void HTSetRandomWeightedAddPair(
			int hub,
			int slot,
			int port,
			int stream,
			int packetSize,
			int packetWeight
	) throws TrafficException{
		throw new NotImplementedException();
	};
	
	public void portSet10G(TrafficPort10G traffic10g, int hub, int slot, int port) throws TrafficException{
		throw new NotImplementedException();
	}

	/**
	 * Declares Exception; the double rate result comes only from an override.
	 */
	public double streamGetTransmitRate(int mode, int hub, int slot, int port,
			int stream) throws Exception {
		
		throw new NotImplementedException();
	}
	
	/**
	 * streamCreate and HTStreamDelete take the stream index last; neither touches phyStreams in
	 * the base, and both throw.
	 */
	public void streamCreate(PacketStream stream, int hub, int slot, int port, int streamId) throws TrafficException{
		throw new NotImplementedException();
	}
	
	public void HTStreamDelete(int hub,int slot,int port,int stream) throws TrafficException{
		throw new NotImplementedException();
	}

	public void HTSetStreamXable(boolean enabled, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	}

	public boolean HTGetStreamEnable(int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	}
	
	/**
	 * Returns an int array only through an override; the base throws.
	 */
	public int[] getPacketView(int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	}
	
	public void streamSetDataPattern(int mode, int[] pattern, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	}

	/**
	 * The EoMpls setters take a PacketStream instead of a hub/slot/port triple; both throw in the
	 * base.
	 */
	public void streamSetEoMplsMac(PacketStream ps) throws TrafficException{
		throw new NotImplementedException();
	}

	public void streamSetEoMplsVlan(PacketStream ps, int vlan) throws TrafficException{
		throw new NotImplementedException();
	}

	/**
	 * The five boolean arguments come after the int precedence; the base reads none of them.
	 */
	public void HTSetIPTOS(int precedence, boolean d, boolean t, boolean r, boolean c,
			boolean s, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	}
	
	public void HTSetIPDSCP(DscpField dscp, int hub, int slot, int port, int stream) throws TrafficException{
		throw new NotImplementedException();
	}

	/**
	 * The sub-stream and per-source-port counter methods return ArrayLists or fill counters only
	 * in an override; each throws here.
	 */
	public ArrayList<Integer> countersGetSubStreamIndexes(int hub, int slot, int port, int stream) throws TrafficException {
		throw new NotImplementedException();
	}

	public void countersGetSubStreamCounters(
			int hub,
			int slot,
			int port,
			int stream,
			int subStream) throws TrafficException {
		throw new NotImplementedException();
	}

	public ArrayList<Integer> countersGetListOfRxStreamsPerSourcePort(
			int hub,
			int slot,
			int port,
			int sPort) throws TrafficException {
		throw new NotImplementedException();
	}

	/**
	 * countersGetPortCounter, countersGetStreamCounter and countersGetSubStreamCounter take an int
	 * command and return a double in an override; the base throws.
	 */
	public double countersGetPortCounter(int command) throws TrafficException{
		throw new NotImplementedException();
	}

	public double countersGetStreamCounter(int command) throws TrafficException{
		throw new NotImplementedException();
	}
	
	public void countersGetAllSubStreamsCounters() throws TrafficException {
		throw new NotImplementedException();
	}

	public double countersGetSubStreamCounter(int command) throws TrafficException {
		throw new NotImplementedException();
	}

	public ArrayList<L23TrafficPort> countersGetListOfRxSourcePorts(
			int hub,
			int slot,
			int port) throws TrafficException {
		throw new NotImplementedException();
	}
	
	/**
	 * saveConfigFile and both loadConfigFile overloads throw here; overriding one loadConfigFile
	 * overload does not cover the other.
	 */
	public void saveConfigFile() throws TrafficException {
		throw new NotImplementedException();
	}
	
	public void loadConfigFile(String reference) throws TrafficException {
		throw new NotImplementedException();
	}
	
	/**
	 * Declares Exception, so callers must handle a checked Exception.
	 */
	public void readObjectNames() throws Exception {

		throw new NotImplementedException();
	}
	
	/**
	 * readCardIndexes, readPortIndexes and the port and card queries after them read nothing in
	 * the base and throw.
	 */
	public ArrayList<Integer> readCardIndexes(int hub) throws TrafficException {
		throw new NotImplementedException();
	}
	
	public ArrayList<Integer> readPortIndexes(int hub, int slot) throws TrafficException {
		throw new NotImplementedException();
	}
	
	public boolean portGetLinkState(int hub, int slot, int portNo) throws TrafficException {
		throw new NotImplementedException();
	}

	public String portGetOwner(int hub, int slot, int port) throws TrafficException {
		throw new NotImplementedException();
	}

	public String cardGetDescription(int hub, int slot) throws TrafficException {
		throw new NotImplementedException();
	}
	
	public void HTSetIPAddr(String da,String sa,int hub,int slot,int port,int streamId) throws TrafficException {
		throw new NotImplementedException();
	}
	
	/**
	 * streamSetIpDestMode and streamSetIpSourceMode have identical parameter lists; both throw in
	 * the base.
	 */
	public void streamSetIpDestMode(
			int mode,
			int count,
			long step,
			String ipToStep,
			boolean randomize,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException {
		
		throw new NotImplementedException();
	}

	public void streamSetIpSourceMode(
			int mode,
			int count,
			long step,
			String ipToStep,
			boolean randomize,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * The IP header setters for TOS, DSCP and whole header fields each take a header object plus
	 * the hub/slot/port/streamId address and throw here.
	 */
	public void streamSetIpTos(
			TosField tos,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException{
		
		throw new NotImplementedException();
	}

	public void streamSetIpDscp(
			DscpField Dscp,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException{
		
		throw new NotImplementedException();
	}

	public void streamSetIpFields(
			IPHeader ipHeader,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException{
		
		throw new NotImplementedException();
	}
	
	/**
	 * The IPv6 address setter takes da and sa Strings, as HTSetIPAddr does; the base throws.
	 */
	public void streamSetIPv6Addr(
			String da,
			String sa,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * setL4Protocol and setL5Protocol both take an int named DA first; the base reads neither.
	 */
	public void setL4Protocol(int DA,int hub,int slot,int port,int streamId) throws TrafficException {
		throw new NotImplementedException();
	}

	public void setIcmp(int type,int code,int value,int application,
			int hub, int slot, int port, int streamId) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * importStreamsFromFile and readStreamsFromHw throw in the base; readStreamsFromHw returns its
	 * int only through an override.
	 */
	public void importStreamsFromFile(String FileName, int hub, int slot, int port) throws TrafficException {
		
		throw new NotImplementedException();
	}

	public int readStreamsFromHw(int hub, int slot, int port) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * Declares Exception; the device methods leave phyDevices as it is in the base and throw.
	 */
	public void deviceSet(TrafficDevice device, int hub, int slot, int port) throws Exception {
		
		throw new NotImplementedException();
	}

	public void deviceDelete(int hub, int slot, int port, int device) 
			throws TrafficException{
		
		throw new NotImplementedException();
	}

	public void deviceSetMac(TrafficDevice device, int hub, int slot, int port)
			throws TrafficException {
		
		throw new NotImplementedException();
	}

	public void deviceSetIp(
			TrafficDevice device,
			int hub,
			int slot,
			int port) throws TrafficException {

		throw new NotImplementedException();
	}

	/**
	 * arpSend, arpGetCache, pingSend and pingGetResults each throw here; the ping methods also
	 * take a device index.
	 */
	public boolean arpSend(int hub, int slot, int port)
			throws TrafficException {
		
		throw new NotImplementedException();
	}

	public String[] arpGetCache(int hub, int slot, int port)
			throws TrafficException {
		
		throw new NotImplementedException();
	}

	public boolean pingSend(String ip,int count, int interval, int hub, int slot,
			int port, int deviceIdx) throws TrafficException {
		
		throw new NotImplementedException();
	}

	public String pingGetResults(int hub, int slot, int port, int deviceIdx) throws TrafficException {

		throw new NotImplementedException();
	}

	/**
	 * The IPv6 mode setters mirror the IPv4 ones above parameter for parameter; both throw.
	 */
	public void streamSetIpv6DestMode(
			int mode,
			int count,
			long step,
			String ipToStep,
			boolean randomize,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException {

		throw new NotImplementedException();
	}

	public void streamSetIpv6SourceMode(
			int mode,
			int count,
			long step,
			String ipToStep,
			boolean randomize,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * streamSetTransmitParams mixes int load arguments with long frame and burst counts; the base
	 * reads none of them.
	 */
	public void streamSetTransmitParams(int loadUnit,
			int loadValue,
			long frameSize,
			long numFrames,
			long snglbst,
			long Frameinterval,
			int hub,
			int slot,
			int port,
			int streamId) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * HTSetVlan and HTSetStackedVlan take identical parameter lists, so calling the wrong one
	 * compiles without complaint; both throw here.
	 */
	public void HTSetVlan(
			int pri,
			boolean cfi,
			int id,
			int mode,
			int count,
			int step,
			int tagProtocolId,
			int hub,
			int slot,
			int port,
			int stream) 
	throws TrafficException {
		
		throw new NotImplementedException();
	}

	public void HTSetStackedVlan(
			int pri,
			boolean cfi,
			int id,
			int mode,
			int count,
			int step,
			int tagProtocolId,
			int hub,
			int slot,
			int port,
			int stream) 
	throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * streamSetVlan takes the VlanTag object and puts mode after streamId, unlike HTSetVlan; the
	 * base throws.
	 */
	public void streamSetVlan(VlanTag vlan, int hub, int slot, int port, int streamId, int mode) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * The sequence-checking setter takes a boolean and an int offset before the triple; the base
	 * throws.
	 */
	public void portSetSequenceChecking(boolean useSequenceChecking, int offset, int hub, int slot, int port) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * streamSetUdp and streamSetTcp take header objects and throw until a subclass overrides them.
	 */
	public void streamSetUdp(UdpHeader udp, int hub, int slot, int port, int streamId) throws TrafficException {
		
		throw new NotImplementedException();
	}

	public void streamSetTcp(TcpHeader tcp, int hub, int slot, int port, int streamId) throws TrafficException {

		throw new NotImplementedException();
	}

	/**
	 * The latency total getters take no arguments and throw in the base, like the other latency
	 * getters.
	 */
	public long HTCountersGetLatencyTotalByte() throws TrafficException {

		throw new NotImplementedException();
	}

	public long HTCountersGetLatencyTotalBit() throws TrafficException {

		throw new NotImplementedException();
	}

	public long HTCountersGetLatencyTotalSequenceError() throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * etherIIType is an int array passed with the protocol id; the base reads neither.
	 */
	public void streamSetL2Protocol(int protocol, int[] etherIIType, int hub, int slot, int port, int stream) throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * This no-argument overload is separate from loadConfigFile(String); a subclass must override
	 * each one it supports.
	 */
	public void loadConfigFile() throws TrafficException {
		
		throw new NotImplementedException();
	}

	/**
	 * The trailing int named mpls follows the stream index; the base reads none of the arguments.
	 */
	public void streamSetMpls(MplsLabel mplsLabel, int hub, int slot, int port, int stream, int mpls) throws TrafficException {
		
		throw new NotImplementedException();
	}

	public void setL5Protocol(int DA,int hub, int slot,int port,int streamId) throws TrafficException {
		
		throw new NotImplementedException();
	}
	
	/**
	 * This has the same parameter types as HTSetStreamTransmitMode, with mode in place of
	 * continuous; both throw here.
	 */
	public void portSetStreamTransmitMode(int mode, int hub, int slot, int port) throws TrafficException {
		
		throw new NotImplementedException();
	}
}
