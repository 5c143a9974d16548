/*
 * Runs a layer 2/3 traffic test over the port array it inherits. It loads port, device and stream
 * settings onto the hardware, puts the player ports in group PLAYERS_GID and the receiver ports in
 * group 2, starts transmission, waits for the players to finish, then stops and reads port, stream
 * and substream counters. setPlayers must run before play and the counter methods, because
 * initGroups walks players and receivers and the counter methods use the combined "all" list it
 * builds. buildGeneratorConfigurationFromHw can instead rebuild the port array from the cards on
 * hub 1. Timing fields are in milliseconds.
 */
package jsystem.sysobj.traffic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jsystem.sysobj.traffic.phy.L23J2Traffic;

import org.apache.commons.lang.NotImplementedException;

public class L23TrafficGeneratorNew extends L23TrafficGenerator {

	private String initScriptPath;
	
	protected int waitBeforeTransmit = 4000;
	protected int minTransmitTime = 4000;
	protected int runningTimeout = Integer.MAX_VALUE;
	protected int waitAfterTransmit = 4000;
	
	private int[] players;
	private int[] receivers;
	private int[] all;
	
	private ArrayList<TrafficCard> cards;
	
	
	/**
	 * With an advanced play object, only that object is reset. Otherwise the receiver list is
	 * cleared, so the next setPlayers makes the players receive as well.
	 */
	@Override
	public void resetSw() throws TrafficException {
		if (aPlay!=null) {
			aPlay.reset();
		} else {
			initReceivers();
		}
		getTraffic().resetSw();
	}
	
	public void resetHw() {

	}
	
	public void loadGenerator() throws Exception {
		// 1. Apply generators ports definitions.
		for (L23TrafficPortNew port: getPorts()) {
			port.loadPort();
		}
		// 2. Apply Devices definitions.
		for (L23TrafficPortNew port: getPorts()) {
			port.loadDevices();
		}
		// 3. Apply generators streams definitions.
		for (L23TrafficPortNew port: getPorts()) {
			port.loadStreams();
		}
	}
	
	public int[] getPlayers() {
		return players;
	}
	
	/**
	 * When no receivers are set, the same ports also receive. This also rebuilds the "all" list.
	 */
	public void setPlayers(int... players) {
		// Example: with receivers unset, setPlayers(0, 1) makes receivers {0, 1} and all {0, 1}.
		// With receivers already {2}, all becomes {0, 1, 2}.
		this.players = players;
		setReceivers(receivers==null ? players : receivers);
	}
	
	public void initReceivers() {
		receivers = null;
	}
	
	public int[] getReceivers() {
		return receivers;
	}
	
	/**
	 * Reads players, so players must already be set. "all" lists the players in their given order,
	 * then each receiver not already listed. Example: players {0, 1} and receivers {1, 3} give all
	 * {0, 1, 3}.
	 */
	public void setReceivers(int... receivers) {
		this.receivers = receivers;
		ArrayList<Integer> all = new ArrayList<Integer>();
		for (int i=0; i<players.length; i++) {
			all.add(players[i]);
		}
		for (int i=0; i<receivers.length; i++) {
			if (!all.contains(receivers[i])) {
				all.add(receivers[i]);
			}
		}
		this.all = new int[all.size()];
		Iterator<Integer> it = all.iterator();
		for (int i=0; i<all.size(); i++) {
			this.all[i] = it.next();
		}
	}
	
	public void play() throws Exception {
		play(false);
	}
	
	public void playForever() throws Exception {
		play(true);
	}
	
	public void play(boolean forEver) throws Exception {
		play(forEver, true);
	}
	
	/**
	 * The config is saved and both groups must be up before group PLAYERS_GID starts. With
	 * forEver, the method returns after minTransmitTime and leaves traffic running for a later
	 * stop(). Otherwise it waits up to runningTimeout for each player. Stop and the counter read
	 * still run when that wait times out, because its result is not checked.
	 */
	public void play(boolean forEver, boolean counters) throws Exception {
		initGroups();
		getTraffic().saveConfigFile();
		getTraffic().HGWaitForPortsUp(L23J2Traffic.PLAYERS_GID);
		getTraffic().HGWaitForPortsUp(2);
		getTraffic().HGStart(L23J2Traffic.PLAYERS_GID);
		Thread.sleep(minTransmitTime);
		if (forEver) {
			return;
		}
		waitForTransmitEnd(players, runningTimeout);
		stop(counters);
	}
	
	public void stop() throws Exception {
		stop(true);
	}
	
	/**
	 * Sleeps waitAfterTransmit (4000 ms by default) after the stop and before any counters are
	 * read.
	 */
	public void stop(boolean counters) throws Exception {
		getTraffic().HGStop(L23J2Traffic.PLAYERS_GID);
		Thread.sleep(waitAfterTransmit);
		if (counters) {
			retrieveTotalCountersNew();
		}
	}
	
	/**
	 * get all total counters
	 * @throws Exception
	 */
	public void retrieveTotalCountersNew() throws Exception{
		retrieveTotalCountersNew(all);
	}
	
	/**
	 * get all total counters for every port specified in <i>portsIndex</i>
	 * @param portsIndex
	 * @throws Exception
	 */
	public void retrieveTotalCountersNew(int[] portsIndex) throws Exception {
		for (int p: portsIndex) {
			port[p].getAllTotalCounters(port[p].isPrintStatuses());
		}		
		retrieveStreamTotalCountersNew(all);
		retrieveSubStreamTotalCountersNew(all);
	}
	
	/**
	 * get all rate and total counters
	 * @throws Exception
	 */
	public void retrieveCountersNew() throws Exception{
		// Needs "all", so setPlayers must have run.
		for (int p: all) {
			port[p].getAllTotalAndRateCounters(true, true, true);
		}		
		retrieveStreamTotalAndRateCountersNew(all);
		retrieveSubStreamTotalAndRateCountersNew(all);
	}
	
	/**
	 * get all rate and total counters for every port specified in <i>portsIndex</i>
	 * @param portsIndex
	 * @throws Exception
	 */
	public void retrieveCountersNew(int[] portsIndex) throws Exception {
		// Reads no substream counters, and reads stream counters for "all" rather than for
		// portsIndex.
		for (int p: portsIndex) {
			port[p].retrieveAllTotalAndRateCountersNew();
		}		
		retrieveStreamTotalCountersNew(all);
	}
	
	/**
	 * Ports are added by hub, slot and port number. A port that is both player and receiver joins
	 * both groups.
	 */
	public void initGroups() throws Exception{
		getTraffic().HGCreateGroup(L23J2Traffic.PLAYERS_GID);
		getTraffic().HGCreateGroup(2);
		for (int p: players) {
			L23TrafficPortNew player = port[p];
			getTraffic().HGAddtoGroup(L23J2Traffic.PLAYERS_GID, player.getHub(), player.getSlot(), player.getPort());
		}
		for (int r : receivers) {
			L23TrafficPortNew receiver = port[r];
			getTraffic().HGAddtoGroup(2, receiver.getHub(), receiver.getSlot(), receiver.getPort());
		}
	}
	
	protected L23TrafficPortNew addPort() throws Exception {
		throw new NotImplementedException();
	}
	
	/**
	 * Reads generator hw configuration and creates sw traffic configuration accordingly.
	 * @throws Exception
	 */
	public void buildGeneratorConfigurationFromHw() throws Exception {
		// Hub is fixed at 1, and the port array is replaced with one sized to every port found.
		// Example: modules with 4 and 2 ports give an array of 6. Indexes follow the HashMap's key
		// order, which need not match the order readCardIndexes returned. Each new port is
		// initialised and entered in the traffic layer's port map.
		cards = new ArrayList<TrafficCard>();
		ArrayList<Integer> modules = getTraffic().readCardIndexes(1);
		HashMap<Integer, ArrayList<Integer>> ports = new HashMap<Integer, ArrayList<Integer>>();
		int totalPorts = 0;
		for (int module: modules) {
			ports.put(module, getTraffic().readPortIndexes(1, module));
			totalPorts+=ports.get(module).size();
		}
		this.port = new L23TrafficPortNew[totalPorts];
		int p=0;
		for (int module: ports.keySet()) {
			TrafficCard card = new TrafficCard(getTraffic(), 1, module);
			card.readDescription();
			cards.add(card);
			// The loop variable shadows the port field, so the array is reached through this.port.
			for (int port: ports.get(module)) {
				this.port[p] = new L23TrafficPortNew();
				this.port[p].setHub(1);
				this.port[p].setSlot(module);
				this.port[p].setPort(port);
				this.port[p].setParent(this);
				this.port[p].init();
				getTraffic().portMap(this.port[p]);
				p++;
			}
		}
	}

	/**
	 * Returns an accumulative count of all the devices emulated on all the ports defined for this generator.
	 * @return
	 * @throws Exception
	 */
	public int getTotalCountOfDevices() throws Exception {
		int numDevices = 0;
		for (L23TrafficPortNew p: getPorts()) {
			numDevices+=p.getTotalCountOfDevice();
		}
		return numDevices;
	}
	
	public String getInitScriptPath() {
		return initScriptPath;
	}

	/**
	 * The path is also pushed to the traffic layer when one exists. Otherwise it is only stored
	 * here.
	 */
	public void setInitScriptPath(String initScriptPath) {
		this.initScriptPath = initScriptPath;
		if (getTraffic()!=null) {
			getTraffic().setInitScriptPath(getInitScriptPath());
		}
	}

	public long getWaitBeforeTransmit() {
		return waitBeforeTransmit;
	}

	public void setWaitBeforeTransmit(int waitBeforeTransmit) {
		this.waitBeforeTransmit = waitBeforeTransmit;
	}

	public long getMinTransmitTime() {
		return minTransmitTime;
	}

	public void setMinTransmitTime(int minTransmitTime) {
		this.minTransmitTime = minTransmitTime;
	}

	public long getRunningTimeout() {
		return runningTimeout;
	}

	public void setRunningTimeout(int runningTimeout) {
		this.runningTimeout = runningTimeout;
	}

	public long getWaitAfterTransmit() {
		return waitAfterTransmit;
	}

	public void setWaitAfterTransmit(int waitAfterTransmit) {
		this.waitAfterTransmit = waitAfterTransmit;
	}
	
}
