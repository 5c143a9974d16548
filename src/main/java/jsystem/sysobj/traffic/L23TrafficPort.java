/*
 * Models one L2/L3 traffic-generator port, addressed by hub, slot and port, and forwards
 * configuration, transmit control, counter, latency, ARP and capture requests to the L23J2Traffic
 * object that getTraffic returns. Local fields mirror the port settings (phy type, speed, duplex,
 * auto-negotiation, rate, duration), and the HT-prefixed setters program the hardware before
 * storing the new value. Streams live in the fixed-size ps array, filled in order by addStream and
 * bounded by streamCounter; getStreams, loadStreams, getActualRate and clone all work on that
 * filled prefix. A typical order is initHw to reserve and reset, resetSw to allocate ps, addStream
 * and configuration, HTLoadPort to push port and streams, HTStart, then counter or capture reads,
 * which hand their results to setTestAgainstObject.
 */
package jsystem.sysobj.traffic;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import jsystem.framework.report.ReporterHelper;
import jsystem.sysobj.protocolAnalyzer.traffic.FramesBuffer;
import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;
import jsystem.sysobj.protocolAnalyzer.tshark.Sniffer;
import jsystem.sysobj.traffic.counters.PacketStreamCounters;
import jsystem.sysobj.traffic.phy.L23J2Traffic;
import jsystem.utils.FileUtils;

import org.apache.commons.lang.ArrayUtils;

/**
 * Generic L2/L3 traffic port. Extends TrafficPort and implements
 * L23TrafficInterface.
 */
public class L23TrafficPort extends TrafficPort
        implements L23TrafficInterface, Cloneable {

    /**
     * Capacity of the ps array that resetSw and clone allocate; addStream writes
     * ps[streamCounter], so at most this many streams can be added before the index leaves the
     * array.
     */
    public static int MAX_NUM_OF_STREAMS = 1024;

    /**
     * Stream duration mode.
     */
    public enum DurationMode {

        /**
         * Kept in durationMode and reset to CONTINUOUS by resetSw; getDuration and getBursts both
         * return the single durationOrBursts value, so this mode is what tells whether that number
         * counts seconds or bursts.
         */
        CONTINUOUS,
        BURSTS,
        SECONDS;
    }

    /**
     * Stream scheduling mode.
     */
    public enum SchedulingMode {

        /**
         * Kept in schedulingMode, PRIORITY_BASED by default; this class only stores it, and the
         * whole port object is handed to the traffic layer's setPort in loadPort and HTLoadPort.
         */
        PORT_BASED,
        RATE_BASED,
        PRIORITY_BASED,
        MANUAL_BASED;
    }

    /**
     * Stream transmit mode.
     */
    public enum StreamTransmitMode implements TrafficEnumOperations {
        /**
         * value() is the ordinal, so BASIC is 0, INTERLEAVED 1 and ECHO 2; reordering the
         * constants changes the numbers.
         */
        BASIC,

        INTERLEAVED,

        ECHO;

        /**
         * the integer value of the enum (its ordinal).
         */
        public int value() { return this.ordinal(); }
    };

    /**
     * port phy type copper port / fiber port. the enumeration order is
     * important.
     *
     */
    public enum EnumPhyType implements TrafficEnumOperations {

        /**
         * copper connector used
         */
        TYPE_COPPER(0),
        /**
         * fiber connector used
         */
        TYPE_FIBER(1),
        /**
         * status unknown. avoid using this value.
         */
        TYPE_UNKNOWN(2);

        /**
         * The number HTSetPortPhyType sends to the traffic layer and readPhyType maps back through
         * TrafficEnumUtils.int2enum; each constant's value matches its position, which is why the
         * order is fixed.
         */
        private int value;

        EnumPhyType(int val) {
            value = val;
        }

        public int value() { return value; }
    }

    /**
     * port line speed values. getter returns the current speed. setter will set
     * the speed to one of the available values.
     *
     */
    public enum EnumSpeed implements TrafficEnumOperations {

        /**
         * unknown speed
         */
        SPEED_UNKNOWN(0),
        /**
         * 10 mega bit per second
         */
        SPEED_10M(10),
        /**
         * 100 mega bit per second
         */
        SPEED_100M(100),
        /**
         * 1 giga bit per second
         */
        SPEED_1G(1000),
        /**
         * 10 giga bit per second
         */
        SPEED_10G(10000);

        /**
         * Megabits per second, sent by HTSetLineSpeed and matched by readSpeed, so a hardware
         * reading of 1000 maps to SPEED_1G and 10000 to SPEED_10G.
         */
        private int value;

        EnumSpeed(int val) {
            value = val;
        }

        public int value() { return value; }
    }

    /**
     * port duplex mode values.
     *
     */
    public enum EnumDuplexMode implements TrafficEnumOperations {

        /**
         * HTDuplexMode sends the ordinal directly, so FULLDUPLEX_MODE goes to the hardware as 0
         * and HALFDUPLEX_MODE as 1.
         */
        FULLDUPLEX_MODE,
        HALFDUPLEX_MODE;

        /**
         * the integer value of the enum (its ordinal).
         */
        public int value() { return this.ordinal(); }
    };

    /**
     * port transmission mode.
     */
    public enum PortTransmitMode {
        /** start transmit. */
        START,
        /** step transmit. */
        STEP,
        /** stop transmit. */
        STOP;
    };

    /**
     * The logger is named after TrafficPort rather than this class, so its warnings fall under
     * that logger's level and handlers.
     */
    protected static Logger log = Logger.getLogger(TrafficPort.class.getName());
    private DurationMode durationMode = DurationMode.CONTINUOUS;
    private SchedulingMode schedulingMode = SchedulingMode.PRIORITY_BASED;
    private EnumPhyType phyType = EnumPhyType.TYPE_COPPER;
    private boolean autoNeg = true;
    /**
     * Speed read back from the hardware by HTResetPort; it has no initializer and stays null until
     * that reset runs, separate from lineSpeed, which holds the configured value.
     */
    protected EnumSpeed speed;
    /**
     * Configured speed, changed by HTSetLineSpeed, which programs the hardware too, and by
     * setLineSpeed and setPortType, which only store it.
     */
    private EnumSpeed lineSpeed = EnumSpeed.SPEED_1G;
    private EnumDuplexMode duplexMode = EnumDuplexMode.FULLDUPLEX_MODE;
    private boolean loopback = false;
    /**
     * Local flag behind setLinkState and isLinkState; getLinkState ignores it and asks the
     * hardware instead.
     */
    private boolean linkState = true;
    private StreamTransmitMode streamTransmitMode = StreamTransmitMode.BASIC;

    /** number of captured frames. */
    protected int numOfCapturedFrames = 0;
    /**
     * No default: stays null until setRateUnits is called, and resetSw does not touch it.
     */
    protected PacketStream.EnumStreamRate rateUnits;
    protected double rate = 1;
    protected long burstSize = 0;
    /**
     * Only entries below streamCounter are in use; slots above it may be null or hold streams left
     * over after setStreamCounter lowered the count, and addStream reuses those.
     */
    public PacketStream[] ps; // array of packet streams
    /**
     * Next free index in ps and also the number of streams in use; addStream gives the stream in
     * slot i the id i + 1 when it creates it.
     */
    protected int streamCounter = 0; // number of streams used
    /**
     * Prefix length of the port address, 24 by default, stored by setIpMask and setIpConfig.
     */
    private int ipMask = 24;
    private String defaultGW = "127.0.0.1";
    protected CountersGroup streamCountersGroup;
    private boolean flowControl = false;
    private String directedAddress = "01 80 C2 00 00 01";
    private String multicastPauseAddress = "01 80 C2 00 00 01";
    /**
     * Null until setTenG is called; resetSw clears it back to null.
     */
    private TrafficPort10G tenG = null;
    /**
     * Added to every offset passed to setLatency, setDataIntegrity and setSequenceChecking; with a
     * shift of 4, setLatency() programs signature offset 52 and group id offset 56 instead of 48
     * and 52.
     */
    protected int offsetShift = 0;
    protected int id;
    /**
     * Frame size that addStream applies to each new or reused stream, 64 unless
     * setDefaultFrameSize changes it.
     */
    private int defaultFrameSize = 64;
    /**
     * Single store behind setDuration, setBursts and their getters, so the last of either call
     * wins.
     */
    private long durationOrBursts = 10; //default is 10 (seconds or bursts).

    /**
     * Integer codes for the map argument of setIPTable; they match the ordinals of EnumIpTable.
     */
    public static final int IP_TABLE_ONE_TO_ONE = 0;
    public static final int IP_TABLE_MANY_TO_ONE = 1;

    /**
     * Rebuilt from scratch by each stopCapture call; null before the first one.
     */
    private FramesBuffer capFrameBuffer;

    /**
     * ps is allocated by resetSw or clone, not by this constructor, so addStream needs one of them
     * to have run first.
     */
    public L23TrafficPort() {
        setPrintStatuses(true);
        setLifeTime(0);
    }

    /**
     * Nothing to release; the port reservation taken in initHw is not undone here.
     */
    @Override
    public void close() {
    }

    /**
     * initiate port. reset and set the parameters that are given.
     *
     * @throws Exception
     */
    public void initHw() throws Exception {
        // Start time for the reservation report; the elapsed milliseconds are divided by 1000 as a
        // long, so a reservation under one second reports 0 seconds.
        long time = System.currentTimeMillis();
        // Reserve before resetting, so that resetHw's stop and reset act on a port this session
        // owns.
        getTraffic().portReserve(this);
        report("Reserve port " + getPortName() + " (" + (System.currentTimeMillis()
                - time) / 1000 + " seconds)");

        // initialize the the port.
        resetHw();
    }

    /**
     * initialize the physical port: stop transmission and reset it.
     */
    public void resetHw() {
        report("Reset traffic port: " + getPortName());
        try {
            // Stop and reset each sit in their own try, so a failure to stop is logged as a
            // warning and the reset is still attempted; neither failure reaches the caller.
            getTraffic().HTRun(PortTransmitMode.STOP.ordinal(),
                    hub, slot, port);
        } catch (TrafficException e) {
            log.log(Level.WARNING, "Failed to stop port", e);
        }

        try {
            this.HTResetPort();
        } catch (TrafficException e) {
            log.log(Level.WARNING, "Failed to reset port", e);
        }
    }

    /**
     * @deprecated use resetHw
     */
    @Deprecated
    public void initPort() {
        this.resetHw();
    }

    @Override
    public void resetSw() throws TrafficException {
        // The base state is cleared first, then the stream table and the rate, burst, 10G,
        // duration-mode and offset settings go back to their defaults; phy, speed, duplex and
        // scheduling settings are kept.
        super.resetSw();

        // A fresh array drops every stream object, so streams reused by addStream after this are
        // always newly created.
        ps = new PacketStream[MAX_NUM_OF_STREAMS];
        setStreamCounter(0);
        setRate(1);
        setBurstSize(0);
        tenG = null;
        setDurationMode(DurationMode.CONTINUOUS);
        setOffsetShift(0);
    }

    /**
     * Both totals and rates; getTotalCounters and getRateCounters below fill only one half each.
     */
    public EthernetPortCounters getCounters(boolean toReport) throws Exception {
        return getTotalAndRateCounters(true, true, toReport);
    }

    public EthernetPortCounters getTotalCounters(boolean toReport) throws Exception {
        return getTotalAndRateCounters(true, false, toReport);
    }

    public EthernetPortCounters getRateCounters(boolean toReport) throws Exception {
        return getTotalAndRateCounters(false, true, toReport);

    }

    /**
     * The total and rate flags pick which groups are read and printed, and toReport only controls
     * the report line; the counters object is always set as the test-against object.
     */
    public EthernetPortCounters getTotalAndRateCounters(boolean total, boolean rate, boolean toReport)
            throws Exception {
        EthernetPortCounters pc = new EthernetPortCounters();
        pc.setName(getPortName());
        try {
            // The HTCountersGet accessors below take no hub, slot or port, so this fetch must come
            // first and decides which port they describe; on failure a failed report line is
            // written and the exception is rethrown.
            getTraffic().HTGetCounters(hub, slot, port);
        } catch (Exception e) {
            report.report("TrafficPort: getCounters: " + getPortName(), null,
                    false);
            throw e;
        }
        if (total) {
	        pc.setTransmitDuration(getTraffic().HTCountersGetTransmitDuration());
	        pc.setTransmitPackets(getTraffic().HTCountersGetTmtPkt());
	        pc.setTransmitBytes(getTraffic().HTCountersGetTmtByte());
	        pc.setTransmitBits(getTraffic().HTCountersGetTmtBit());
	        pc.setRecievePackets(getTraffic().HTCountersGetRcvPkt());
	        pc.setRecieveBytes(getTraffic().HTCountersGetRcvByte());
	        pc.setRecieveBits(getTraffic().HTCountersGetRcvBit());
	        pc.setRecieveTriggers(getTraffic().HTCountersGetRcvTrig());
	        pc.setCapturedPackets(getTraffic().HTCountersGetRcvCapture());
	        pc.setCrcPackets(getTraffic().HTCountersGetCRC());
	        pc.setOversizePackets(getTraffic().HTCountersGetOversize());
	        pc.setUndersizePackets(getTraffic().HTCountersGetUndersize());
	        pc.setCollisions(getTraffic().HTCountersGetCollision());
        }

        if (rate) {
	        pc.setTransmitPacketsRate(getTraffic().HTCountersGetTmtPktRate());
	        pc.setTransmitBytesRate(getTraffic().HTCountersGetTmtByteRate());
	        pc.setTransmitBitsRate(getTraffic().HTCountersGetTmtBitRate());
	        pc.setRecievePacketsRate(getTraffic().HTCountersGetRcvPktRate());
	        pc.setRecieveBytesRate(getTraffic().HTCountersGetRcvByteRate());
	        pc.setRecieveBitsRate(getTraffic().HTCountersGetRcvBitRate());
        }

        // Makes the counters the object later analysis checks against, whether or not they are
        // reported.
        setTestAgainstObject(pc);

        if (toReport) {
            report.report("TrafficPort: getRateCounters: " + getPortName(),
                    pc.toString(total, rate), true);
        }

        return pc;
    }

    public LatencyCountersImpl getLatencyCounters(boolean toReport) throws Exception {

        // Same fetch-then-read order as the port counters: HTGetLatencyCounters must run before
        // the min, max and average accessors.
        LatencyCountersImpl pc = new LatencyCountersImpl();
        pc.setName(getPortName());
        try {
            getTraffic().HTGetLatencyCounters(hub, slot, port);
        } catch (Exception e) {
            report.report("TrafficPort: getLatencyCounters: " + getPortName(), null,
                    false);
            throw e;
        }

        pc.setMinLatency(getTraffic().HTCountersGetLatencyMin());
        pc.setMaxLatency(getTraffic().HTCountersGetLatencyMax());
        pc.setAvgLatency(getTraffic().HTCountersGetLatencyAvg());

        setTestAgainstObject(pc);

        if (toReport) {
            report.report("TrafficPort: getLatencyCounters: " + getPortName(),
                    pc.toString(), true);
        }

        return pc;
    }

    /**
     * initialize physical port to default configuration.
     *
     * @throws TrafficException
     */
    public void HTResetPort() throws TrafficException {
    	// Resets the port to defaults, reads the speed it came up at, and pushes the locally held
    	// phy type back to the hardware.
    	report("TrafficPort: HTResetPort: " + getPortName());
        getTraffic().HTResetPort(hub, slot, port);

        // Stores the hardware speed in speed, which lineSpeed does not follow.
        speed = readSpeed();

        if (speed == EnumSpeed.SPEED_10G) {
            // Only the local flowControl flag is set for a 10G port; nothing is sent to the
            // hardware here.
            setFlowControl(true);
        }

        // set Phy type
        getTraffic().setPortPhy(this);
    }

    public void HTClearPort() throws Exception {
    	report("TrafficPort: HTClearPort: " + getPortName());
        getTraffic().HTClearPort(hub, slot, port);
    }

    public boolean isTransmiting() throws Exception {
        return getTraffic().HTIsTransmiting(hub, slot, port);
    }

    /**
     * Polls isTransmiting once a second; timeout is in milliseconds, and zero or a negative value
     * waits until transmission ends however long it takes.
     */
    public boolean waitForTransmitEnd(long timeout) throws Exception {
        report("TrafficPort: waitForTransmitEnd: " + getPortName());

        long startTime = System.currentTimeMillis();
        boolean status = false;
        while (true) {
            // The timeout is checked before the transmit state, so with a timeout of 2500 the
            // checks fall at about 0, 1000 and 2000 ms, and at about 3000 ms it returns false
            // without a last look at the port.
            if ((timeout > 0)
                    && (System.currentTimeMillis() - startTime > timeout)) {
                status = false;
                break;
            }
            if (!isTransmiting()) {
                status = true;
                break;
            }
            Thread.sleep(1000);
        }
        return status;
    }

    /**
     * starts port transmit.
     */
    public void HTStart() throws Exception {
        report("TrafficPort: HTStart: " + getPortName());
        // HTRun takes the PortTransmitMode ordinal: START is 0, STEP 1 and STOP 2.
        getTraffic().HTRun(PortTransmitMode.START.ordinal(), hub, slot,
                port);
    }

    public void HTStop() throws Exception {
        report("TrafficPort: HTStop: " + getPortName());
        getTraffic().HTRun(PortTransmitMode.STOP.ordinal(), hub, slot,
                port);
    }

    public void HTStep() throws Exception {
        report("TrafficPort: HTStep: " + getPortName());
        getTraffic().HTRun(PortTransmitMode.STEP.ordinal(), hub, slot,
                port);
    }

    public void resetAutoNeg() throws Exception {
        // Turning auto-negotiation off then on forces a new negotiation; both calls reach the
        // hardware and the field ends up true.
        HTSetAutoNeg(false);
        HTSetAutoNeg(true);
    }

    public long getBurstSize() {
        return burstSize;
    }

    public void setBurstSize(long burstSize) {
        this.burstSize = burstSize;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public PacketStream.EnumStreamRate getRateUnits() {
        return rateUnits;
    }

    public void setRateUnits(PacketStream.EnumStreamRate rateUnits) {
        this.rateUnits = rateUnits;
    }

    public SchedulingMode getSchedulingMode() {
        return schedulingMode;
    }

    public void setSchedulingMode(SchedulingMode schedulingMode) {
        this.schedulingMode = schedulingMode;
    }

    public int addStream() {
        // An empty name makes addStream name the stream after its id.
        return addStream("");
    }

    /**
     * Names and configures the next slot, first creating its stream, with the one-based id, when
     * the slot is empty; a stream already in the slot is kept. An empty name is replaced by the
     * stream's id. Returns the zero-based index of the slot used. streamCounter must stay below
     * MAX_NUM_OF_STREAMS.
     */
    public int addStream(String name) {
        if (ps[streamCounter] == null) {
            // The cast requires this object to be an L23TrafficPortNew at runtime; the one-based
            // id is only given when the slot is created.
            ps[streamCounter] = new PacketStream((L23TrafficPortNew) this, streamCounter + 1);
        }
        ps[streamCounter].setName(!name.equals("") ? name
                : Integer.toString(ps[streamCounter].getId()));
        ps[streamCounter].setTraffic(getTraffic());
        ps[streamCounter].setSize(getDefaultFrameSize());
        streamCounter++;
        return streamCounter - 1;
    }

    public void duplicateStream(int streamIndex, int amount) throws Exception {
        // The stream at the given zero-based index is the template for every copy.
        duplicateStream(ps[streamIndex], amount);
    }

    /**
     * Each round reserves a slot with addStream, keeps that slot's id, puts a clone of the
     * template there, restores the id and reattaches the copy to this port; with three streams,
     * duplicating twice fills slots 3 and 4 with ids 4 and 5 when those slots were empty.
     */
    public void duplicateStream(PacketStream stream, int amount) throws Exception {
        for (int i = 0; i < amount; i++) {
            addStream();
            int realId = ps[streamCounter - 1].getId();
            ps[streamCounter - 1] = (PacketStream) stream.clone();
            ps[streamCounter - 1].setId(realId);
            ps[streamCounter - 1].setPort((L23TrafficPortNew) this);
        }
    }

    public int getStreamCounter() {
        return streamCounter;
    }

    public PacketStream[] getStreams() {
        // ArrayUtils.subarray keeps the component type, so the cast to PacketStream[] holds; it
        // returns null only when ps itself is null, which is turned into an empty array.
        Object[] subArray = ArrayUtils.subarray(ps, 0, getStreamCounter());
        return (subArray != null ? (PacketStream[]) subArray : new PacketStream[0]);
    }

    /**
     * Combines loadPort and loadStreams: port settings go to the hardware before the streams that
     * run on it.
     */
    public void HTLoadPort() throws Exception {
        report("Loading port configuration: " + getPortName());
        getTraffic().setPort(this);

        report("Loading port streams configuration: " + getPortName());
        for (PacketStream stream : getStreams()) {
            stream.loadStream();
        }
    }

    public void loadPort() throws Exception {
        report("Loading port configuration: " + getPortName());
        getTraffic().setPort(this);
    }

    public void loadStreams() throws Exception {
        report("Loading port streams configuration: " + getPortName());
        for (PacketStream stream : getStreams()) {
            stream.loadStream();
        }
    }

    /**
     * The value is the feature code that supports passes to the traffic layer's portSupports for
     * this port.
     */
    public enum EnumPortSupports {
        FEATURE_DATA_INTEGRITY(0),
        FEATURE_DUAL_PHY(1),
        FEATURE_WIDE_PG(2),
        FEATURE_WEIGHTED_PAIR(3),
        FEATURE_XAUI(4),
        FEATURE_FREQUENCY_OFFSET(5),
        FEATURE_PRE_EMPHASIS(6),
        FEATURE_XENPAK(7);

        private int value;

        EnumPortSupports(int val) {
            value = val;
        }

        public int value() { return value; }
    }

    public boolean supports(EnumPortSupports feature) throws TrafficException {
        return getTraffic().portSupports(feature.value(), hub, slot, port);
    }

    public void setLatency() throws Exception {
        // Default signature and group id offsets of 48 and 52, before offsetShift is added.
        setLatency(48, 52);
    }

    public void setLatency(int sigOffset, int gidOffset) throws Exception {
        // A two-element mask of zeros is the default.
        setLatency(sigOffset, gidOffset, new int[]{0, 0});
    }

    /**
     * HTSetLatency is called once with false and once with true, with the same shifted offsets and
     * mask each time.
     */
    public void setLatency(int sigOffset, int gidOffset, int[] mask) throws Exception {
        getTraffic().HTSetLatency(false,
                sigOffset + getOffsetShift(), gidOffset + getOffsetShift(),
                mask, hub, slot, port);
        getTraffic().HTSetLatency(true,
                sigOffset + getOffsetShift(), gidOffset + getOffsetShift(),
                mask, hub, slot, port);
    }

    public void startLatency() throws Exception {
        getTraffic().HTStartLatency(hub, slot, port);
    }

    public void stopLatency() throws Exception {
        getTraffic().HTStopLatency(hub, slot, port);
    }

    public void setDataIntegrity(boolean xable, int diOffset) throws Exception {
        // The data-integrity offset is shifted by offsetShift like the latency offsets; the third
        // argument is always true.
        getTraffic().portSetDataIntegrity(xable,
                diOffset + getOffsetShift(), true, hub, slot, port);
    }

    public void setSequenceChecking(boolean xable, int scOffset) throws Exception {
        getTraffic().portSetSequenceChecking(xable,
                scOffset + getOffsetShift(), hub, slot, port);
    }

    /**
     * Puts each stream in single-burst mode with a burst count of 10; the hardware stream number
     * counts down, so three streams are programmed as 3, 2, then 1, and the local PacketStream
     * objects are not changed.
     */
    public void setLearning() throws Exception {
        for (int i = 0; i < streamCounter; i++) {
            getTraffic().HTTransmitMode(PacketStream.EnumStreamMode.SINGLE_BURST_MODE.ordinal(),
                    hub, slot, port, streamCounter - i);
            getTraffic().HTBurstCount(10L, hub, slot, port, streamCounter - i);
        }
    }

    public void setRouter(String MacSA, String SourceIP, String Gateway) throws Exception {

        // Saves each stream's destination-MAC modifier type so it can be reapplied to the hardware
        // after the ARP exchange.
        TrafficFrameModifier.TrafficModifierType[] mode = new TrafficFrameModifier.TrafficModifierType[streamCounter];
        for (int i = 0; i < streamCounter; i++) {
            mode[i] = ps[i].frame.getMacHeader().getDaModifier().getType();
            // While the port is loaded and ARP runs, every stream uses a specific destination MAC;
            // this local change stays in the stream objects after the method returns.
            ps[i].frame.getMacHeader().getDaModifier().setType(TrafficFrameModifier.TrafficModifierType.SPECIFIC);
        }
        // The port and all streams are loaded with the forced destination mode before the protocol
        // window is set and ARP is sent.
        HTLoadPort();

        getTraffic().HTSetProtocolWindow(MacSA, SourceIP, Gateway, hub, slot, port);

        arpSend();

        for (int i = 0; i < streamCounter; i++) {

            // The saved modifier type is sent by ordinal along with the stream's current count,
            // step and mask, addressed by the stream's id.
            getTraffic().HTSetDaMode(mode[i].ordinal(),
                    ps[i].frame.getMacHeader().getDaModifier().getCount(),
                    ps[i].frame.getMacHeader().getDaModifier().getStep(),
                    ps[i].frame.getMacHeader().getDaModifier().getMask(),
                    hub, slot, port, ps[i].getId());

            getTraffic().HTClearPort(hub, slot, port);
        }
    }

    /**
     * Sends Arp for all the arp requests to know the MAC of the destination.
     * @return true if successful
     * @throws TrafficException
     */
    public boolean arpSend() throws TrafficException {
        // The ARP cache is read after sending and printed with its commas turned into line breaks;
        // the report is marked pass or fail by the send status.
        boolean status = getTraffic().arpSend(hub, slot, port);
        String[] table = arpGetCache();
        report("Port " + getPortName() + " Arp for all devices: " + status,
                Arrays.toString(table).replace(',', '\n'), status);
        return status;
    }

    /**
     * get the cache content. Returns an array of strings, each string will be
     * in a format of:
     * STRING is in the format (ip mac):
     * 01.1.1.1  FF:EE:CC:DD:AA:12
     * @return String[]
     * @throws TrafficException
     */
    public String[] arpGetCache() throws TrafficException {
        return getTraffic().arpGetCache(hub, slot, port);
    }

    /**
     * Sets the router using the first stream's source MAC and IP and the
     * port's default gateway.
     */
    public void setRouter() throws Exception {
        // Uses stream 0's MAC source and IP source, so at least one stream must have been added.
        setRouter(ps[0].frame.getMacHeader().getSa(),
                ps[0].frame.getIpHeaderBase().getSource(),
                getDefaultGW());
    }

    public void setIpConfig(String ip, int ipMask, String defautGW) throws Exception {
        // The local ip, mask and gateway are stored before the hardware call, so they keep the new
        // values even if that call throws.
        this.setIp(ip);
        this.setIpMask(ipMask);
        this.setDefaultGW(defautGW);
        getTraffic().HTSetPortIpConfig(ip, ipMask, defautGW, hub, slot, port);
    }

    /**
     * Enum for specifying how the Ethernet MAC address correspond to IP
     * addresses.
     */
    public enum EnumIpTable {

        /**
         * When this type is specified, each MAC address will correspond to a
         * different IP address. For every MAC address, the IP address will
         * increment.
         */
        IP_TABLE_ONE_TO_ONE,
        /**
         * When this type is specified, each MAC address will correspond to the
         * same IP address.
         */
        IP_TABLE_MANY_TO_ONE;
    }

    /**
     * configures the IP table of the port. The IP table is used to simulate
     * large number of devices per port. The Ethernet MAC address and IP address
     * are associates, allowing sending and receiving ARP messages.
     *
     * @param firstIp the first IP address
     * @param count - number of address in the table
     * @param mask - the address mask
     * @param gw - the address default gateway
     * @param mac - the first MAC address
     * @param map - the ethernet/ip map type. see {@link EnumIpTable}
     * @param vlan - true if vlan Id is included
     * @param vlanId - the VLAN ID (if vlan was true)
     * @throws Exception
     */
    public void setIPTable(String firstIp, int count, int mask, String gw,
                           String mac, int map, boolean vlan, int vlanId) throws Exception {

        // All arguments go to the traffic layer unchanged; map takes IP_TABLE_ONE_TO_ONE or
        // IP_TABLE_MANY_TO_ONE.
        getTraffic().HTSetProtocolIPTableEntry(firstIp, count, mask, gw, mac, map,
                vlan, vlanId, hub, slot, port);
    }

    public String getDefaultGW() {
        return defaultGW;
    }

    public void setDefaultGW(String defaultGW) {
        this.defaultGW = defaultGW;
    }

    public int getIpMask() {
        return ipMask;
    }

    public void setIpMask(int ipMask) {
        this.ipMask = ipMask;
    }

    public void enableJumboFrames() throws TrafficException {
        report.report("TrafficPort: enableJumboFrames");
        // Always asks for a 9000-byte frame limit on this port.
        getTraffic().enableJumboFrames(9000, hub, slot, port);
    }

    public void startCapture() throws TrafficException {
        report.report("Traffic port start capture: " + getPortName());
        // numOfCapturedFrames goes back to 0 only after capture has started; stopCapture sets it
        // to the real count.
        getTraffic().startCapturing(hub, slot, port);
        this.numOfCapturedFrames = 0;
    }

    public void stopCapture() throws Exception {
        // Defaults: numOfPackets -1, results set as the test-against object, and the capture read
        // through a pcap file.
        stopCapture(-1);
    }

    public void stopCapture(int numOfPackets) throws Exception {
        stopCapture(numOfPackets, true);
    }

    public void stopCapture(int numOfPackets, boolean setTestAgainstObject) throws Exception {
        stopCapture(numOfPackets, setTestAgainstObject, true);
    }

    /**
     * Stops capture, saves the captured frames to a file, reads them back in order into a new
     * FramesBuffer named after the port, and records the report-side file name on it.
     */
    public void stopCapture(int numOfPackets, boolean setTestAgainstObject, boolean capFile) throws Exception {
        report("Traffic port stop capture: " + getPortName());
        getTraffic().stopCapturing(hub, slot, port);
        byte[][] packets = getCapturedPackets(numOfPackets, capFile);
        // The frame count comes from the array length, so an empty capture gives 0 and an empty
        // buffer.
        this.numOfCapturedFrames = packets.length;
        capFrameBuffer = new FramesBuffer();
        capFrameBuffer.setName(getPortName());
        capFrameBuffer.setCapFile(this.capFileName);
        for (int i = 0; i < numOfCapturedFrames; i++) {
            capFrameBuffer.addFrame(packets[i]);
        }
        if (setTestAgainstObject) {
            loadBufToTestAgainstObject();
        }
    }

    public FramesBuffer getCapFrameBuffer() {
        return capFrameBuffer;
    }

    public void loadBufToTestAgainstObject() {
        setTestAgainstObject(capFrameBuffer);
    }

    /**
     * Name returned when the capture file was copied to the reporter; stays null until a capture
     * file has been found, and keeps its last value when a later capture finds none.
     */
    private String capFileName = null;
    /**
     * Created only on the pcap path of getCapturedPackets; a text capture or an empty capture
     * leaves the previous sniffer in place.
     */
    private Sniffer sniffer;

    /**
     * Returns a byte[][] of captured packets, where order of packets is kept.
     * Each byte[] holds the bytes of one captured packet.
     *
     * @return the captured packets
     * @throws Exception
     */
    protected byte[][] getCapturedPackets(int numOfPackets, boolean capFile) throws Exception {
        byte[][] frames = null;
        // The file goes under the working directory's tests folder with a millisecond timestamp,
        // with backslashes turned into forward slashes; a working directory of C:\work gives
        // C:/work/tests/captureBuffer followed by the time in milliseconds.
        String file = System.getProperty("user.dir").replace("\\", "/") + "/tests/" + "captureBuffer" + System.currentTimeMillis();
        // An .enc file is requested when capFile is true and a .txt dump otherwise.
        String postfix = (capFile ? ".enc" : ".txt");
        getTraffic().saveCapturedPacketsToFile(hub, slot, port, file + postfix);
        // If the traffic layer wrote no file, zero frames are reported and an empty array is
        // returned.
        if (FileUtils.exists(file + postfix)) {
            if (capFile) {
                // The .enc file is converted to pcap, parsed into frames, copied to the reporter
                // with a link showing the frame count, and the local pcap is deleted; the sniffer
                // opens the reporter copy by its returned name.
                TrafficUtil.convertEncFileToLibpcap(file + ".enc", file + ".pcap");
                frames = TrafficUtil.convertCapFileToByteArray(file + ".pcap".replace("/", "\\"));

                this.capFileName = ReporterHelper.copyFileToReporterAndAddLink(report, new File(file + ".pcap"), getPortName() + ": Total packets captured = " + frames.length);
                FileUtils.deleteFile(file + ".pcap");
                sniffer = new Sniffer(capFileName);
                sniffer.setName(getPortName());
            } else {
                frames = TrafficUtil.convertCapTxtFileToByteArray(file + ".txt".replace("/", "\\"));

                this.capFileName = ReporterHelper.copyFileToReporterAndAddLink(report, new File(file + ".txt"), getPortName() + ": Total packets captured = " + frames.length);
            }
            // The local .enc or .txt file is deleted once its frames have been read.
            FileUtils.deleteFile(file + postfix);
        } else {
            report.report(getPortName() + ": Total packets captured = 0");
            frames = new byte[0][0];
        }
        return frames;
    }

    public String getCapFileName() {
        return capFileName;
    }

    public Sniffer getSniffer() {
        return sniffer;
    }

    public long getPerStreamStat(String counterName, int streamId) throws TrafficException {
        // Asks the hardware for one named transmit counter of the given stream id.
        return getTraffic().HTGetStreamTransmitStats(counterName, hub, slot, port, streamId);

    }

    public void getStreamsCounters(boolean toReport) throws Exception {
        getStreamsCounters(-1, -1, toReport);
    }

    /**
     * Stream counters can be called for only a range of counters
     */
    public void getStreamsCounters(int startCounterIndex, int stopCounterIndex, boolean toReport) throws Exception {

        // The stream count comes from the hardware, not from streamCounter, so it may differ from
        // the streams held locally.
        int numStreams = getTraffic().HTCountersGetNumStreams(hub, slot, port);

        // A negative or reversed range falls back to every stream: (5, 2) reads 0 through
        // numStreams - 1, while (2, 4) reads 2, 3 and 4, both ends included.
        if (startCounterIndex < 0 || stopCounterIndex < 0 || stopCounterIndex < startCounterIndex) {
            startCounterIndex = 0;
            stopCounterIndex = numStreams - 1;
        }

        // A new group sized to the full hardware stream count replaces the previous one on every
        // call, even when only a range is read.
        streamCountersGroup = new CountersGroup(numStreams);

        for (int i = startCounterIndex; i <= stopCounterIndex; i++) {
            getFlowCounters(streamCountersGroup, i, toReport);
        }

        setTestAgainstObject(streamCountersGroup);
    }

    public void getStreamCounters(int counterIndex) throws Exception {
        try {
            // Must run before the HTCountersGetLatency accessors in getFlowCounters, which read
            // what this fetch loaded; on failure a failed report line is written and the exception
            // is rethrown.
            getTraffic().HTGetStreamCounters(hub, slot, port, counterIndex);
        } catch (Exception e) {
            report.report("TrafficPort: get stream counters for port: " + getPortName()
                    + " Stream " + counterIndex, null, false);
            throw e;
        }
    }

    /**
     * Builds the three counter objects from an already fetched PacketStreamCounters without asking
     * the hardware; casting to long drops any fraction.
     */
    public void getFlowCounters(PacketStreamCounters counters, CountersGroup streamCounters, int counterIndex, boolean toReport) throws Exception {

        EthernetPortCounters tc = new EthernetPortCounters();
        EthernetPortCounters rc = new EthernetPortCounters();
        LatencyCountersImpl lc = new LatencyCountersImpl();

        tc.setName(getPortName() + " Stream " + counterIndex);
        rc.setName(getPortName() + " Stream " + counterIndex);
        lc.setName(getPortName() + " Stream " + counterIndex);

        tc.setRecievePackets((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxFrameCount));
        tc.setRecieveBytes((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxByteCount));
        // Bits are the byte count times 8, so 1500 received bytes become 12000 bits; the rate
        // counters below use the same rule.
        tc.setRecieveBits((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxByteCount) * 8);

        rc.setRecievePacketsRate((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxFrameRate));
        rc.setRecieveBytesRate((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxByteRate));
        rc.setRecieveBitsRate((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxByteRate) * 8);

        lc.setMinLatency((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxMinLatency));
        lc.setAvgLatency((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxAvgLatency));
        lc.setMaxLatency((long) counters.get(PacketStreamCounters.PacketStreamCounterType.RxMaxLatency));

        if (toReport) {
            report.report("Get stream counters for port: " + tc.getName(), "Port " + tc.toString(true, false), true);
            report.report("Get stream rate counters for port: " + rc.getName(), "Port " + rc.toString(false, true), true);
            report.report("Get stream latency counters for port: " + lc.getName(), "Port " + lc.toString(), true);
        }

        // The entries are stored under the same counterIndex in the total, rate and latency tables
        // of the group.
        streamCounters.addTotalCounter(tc, counterIndex);
        streamCounters.addRateCounter(rc, counterIndex);
        streamCounters.addLatencyCounter(lc, counterIndex);
    }

    /**
     * Fetches this stream's counters from the hardware and reads them from the latency accessors.
     */
    public void getFlowCounters(CountersGroup streamCounters, int counterIndex, boolean toReport) throws Exception {

        EthernetPortCounters tc = new EthernetPortCounters();
        EthernetPortCounters rc = new EthernetPortCounters();
        LatencyCountersImpl lc = new LatencyCountersImpl();

        tc.setName(getPortName() + " Stream " + counterIndex);
        rc.setName(getPortName() + " Stream " + counterIndex);
        lc.setName(getPortName() + " Stream " + counterIndex);

        getStreamCounters(counterIndex);

        long recPackets = getTraffic().HTCountersGetLatencyTotalFrames();

        // A stream that received no frames is neither reported nor added, so its index in the
        // group stays without an entry.
        if (recPackets > 0) {

            tc.setRecievePackets(recPackets);
            tc.setRecieveBytes(getTraffic().HTCountersGetLatencyTotalByte());
            tc.setRecieveBits(getTraffic().HTCountersGetLatencyTotalBit());
            tc.setScErrors(getTraffic().HTCountersGetLatencyTotalSequenceError());

            rc.setRecievePacketsRate(getTraffic().HTCountersGetLatencyFrameRate());
            rc.setRecieveBytesRate(getTraffic().HTCountersGetLatencyByteRate());
            rc.setRecieveBitsRate(getTraffic().HTCountersGetLatencyBitRate());

            lc.setMinLatency(getTraffic().HTCountersGetLatencyMin());
            lc.setMaxLatency(getTraffic().HTCountersGetLatencyMax());
            lc.setAvgLatency(getTraffic().HTCountersGetLatencyAvg());

            if (toReport) {
                report.report("Get stream counters for port: " + tc.getName(), "Port " + tc.toString(true, false), true);
                report.report("Get stream rate counters for port: " + rc.getName(), "Port " + rc.toString(false, true), true);
                report.report("Get stream latency counters for port: " + lc.getName(), "Port " + lc.toString(), true);
            }

            streamCounters.addTotalCounter(tc, counterIndex);
            streamCounters.addRateCounter(rc, counterIndex);
            streamCounters.addLatencyCounter(lc, counterIndex);
        }
    }


    /**
     * Changing the count does not clear ps; slots above the new count keep their streams, and
     * addStream reuses them.
     */
    public void setStreamCounter(int streamCounter) {
        this.streamCounter = streamCounter;
    }

    public CountersGroup getStreamCounters() {
        return streamCountersGroup;
    }

    public void setStreamCounters(CountersGroup streamCounters) {
        this.streamCountersGroup = streamCounters;
    }

    /**
     * Makes a new port of the same runtime class sharing this port's traffic object, copies
     * properties by reflection, rebuilds the stream table with cloned streams and clones the
     * counters group.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            // Requires a public no-argument constructor on the runtime class; the new object
            // starts from its constructor defaults before properties are copied.
            clone = this.getClass().newInstance();

            ((TrafficPort) clone).setTraffic(getTraffic());

            // Properties are copied by reflection. For every public setX on the clone, getX is
            // looked up on this object and its value is passed across. A setter with no matching
            // getX, or one taking other than one argument, throws and is skipped. So boolean
            // properties exposed as isX (autoNeg, loopback, flowControl) keep the clone's
            // constructor defaults, and linkState takes what getLinkState reads from the hardware.
            Method[] methods = clone.getClass().getMethods();

            // copy every property that has a matching getter
            for (int i = 0; i < methods.length; i++) {
                try {
                    if (methods[i].getName().startsWith("set")) {
                        String getter = "get" + methods[i].getName().substring(3);
                        Object[] noArgs = {};
                        Class<?>[] noClasses = {};
                        Method getMethod = this.getClass().getMethod(getter, noClasses);
                        Object value = getMethod.invoke(this, noArgs);
                        Object[] args = {value};
                        methods[i].invoke(clone, args);
                    }

                } catch (Exception e) {
                    // ignore
                }
            }

        } catch (Exception e) {
        }

        // clear current streams
        ((L23TrafficPort)clone).ps = new PacketStream[MAX_NUM_OF_STREAMS];
        ((L23TrafficPort)clone).setStreamCounter(0);

        // Each slot is first filled by addStream and then replaced by a clone of the source stream
        // attached to the new port; unlike duplicateStream, the id is not restored, so each copy
        // keeps whatever id the stream clone carries.
        for (int i = 0; i < streamCounter; i++) {
            ((L23TrafficPort)clone).addStream();
            try {
                ((L23TrafficPort)clone).ps[i] = (PacketStream) ps[i].clone();
                ((L23TrafficPort)clone).ps[i].setPort((L23TrafficPortNew) clone);

            } catch (Exception e) {
            }
        }

        // The counters group is copied only if one has been read or set.
        if (getStreamCounters() != null) {
            ((L23TrafficPort)clone).setStreamCounters((CountersGroup) getStreamCounters().clone());
        }

        return clone;
    }

    public boolean getLinkState() throws Exception {
        // Reads the link state from the hardware; the linkState field and isLinkState are not
        // consulted or updated.
        return getTraffic().portGetLinkState(hub, slot, port);
    }

    public void setLinkState(boolean linkState) {
        this.linkState = linkState;
    }

    public boolean isLinkState() {
        return linkState;
    }

    public void setLoopback(boolean loopback) {
        this.loopback = loopback;
    }

    public boolean isLoopback() {
        return loopback;
    }

    public String getDirectedAddress() {
        return directedAddress;
    }

    public void setDirectedAddress(String directedAddress) {
        this.directedAddress = directedAddress;
    }

    public boolean isFlowControl() {
        return flowControl;
    }

    public void setFlowControl(boolean flowControl) {
        this.flowControl = flowControl;
    }

    public String getMulticastPauseAddress() {
        return multicastPauseAddress;
    }

    public void setMulticastPauseAddress(String multicastPauseAddress) {
        this.multicastPauseAddress = multicastPauseAddress;
    }

    /**
     * Returns the port sum of the actual rate of all active streams on the port
     *
     * @param mode PacketStream.EnumStreamRate
     * @return a double representation of the actual rate
     * @throws Exception
     */
    public double getActualRate(PacketStream.EnumStreamRate mode) throws Exception {
        // Sums getActualRate over the streams in use, in the unit the mode asks for; with no
        // streams it returns 0.
        double totalBps = 0;

        for (int i = 0; i < getStreamCounter(); i++) {
            totalBps += ps[i].getActualRate(mode);
        }

        return totalBps;
    }

    /**
     * Returns the port sum of the actual rate of all active streams on the port
     * The result is the actual bandwidth and thus includes IPG of 20 bytes
     *
     * @return a long number representing the actual rate in bps
     * @throws Exception
     */
    public long getActualRateBpsIncIpg() throws Exception {
        // Adds 20 bytes, that is 160 bits, per packet to the bit rate; 1,000,000 bps at 1000 pps
        // gives 1,000,000 + 160,000 = 1,160,000.
        return (long) ((getActualRate(PacketStream.EnumStreamRate.STREAM_RATE_BPS)) + (getActualRate(PacketStream.EnumStreamRate.STREAM_RATE_PPS) * 20 * 8));
    }

    /**
     * Check if specific stream is enabled.
     * The stream index is zero based.
     */
    public boolean isStreamEnable(int stream) throws TrafficException {
        // The hardware numbers streams from one, so stream index 0 is queried as stream 1.
        return getTraffic().HTGetStreamEnable(hub, slot, port, stream + 1);
    }

    public int getNumOfCapturedFrames() {
        return numOfCapturedFrames;
    }

    public int getOffsetShift() {
        return offsetShift;
    }

    public void setOffsetShift(int offsetShift) {
        this.offsetShift = offsetShift;
    }

    /**
     * Used on tests that require changing the data offset of all packet streams
     * streams and/or port by the same amount
     *
     * @param offsetShift
     * @param addToPacketStreams
     * @param addToPort
     */
    public void setPortShiftOffset(int offsetShift, boolean addToPacketStreams, boolean addToPort) {
        // The value replaces the current shift on each stream and on the port rather than adding
        // to it.
        if (addToPacketStreams) {
            for (PacketStream stream : getStreams()) {
                stream.setOffsetShift(offsetShift);
            }
        }
        if (addToPort) {
            setOffsetShift(offsetShift);
        }
    }

    /**
     * Returns port speed
     */
    public EnumSpeed readSpeed() throws TrafficException {
        // int2enum maps the hardware number to the EnumSpeed with that value, for example 100 to
        // SPEED_100M.
        return TrafficEnumUtils.int2enum(EnumSpeed.class, this.getTraffic().portGetSpeed(hub, slot, port));
    }

    /**
     * Returns port Phy type.
     * @throws TrafficException
     */
    public EnumPhyType readPhyType() throws TrafficException {
        // Maps the hardware number onto EnumPhyType by value, for example 1 to TYPE_FIBER.
        return TrafficEnumUtils.int2enum(EnumPhyType.class, this.getTraffic().portGetPhyType(hub, slot, port));
    }

    /**
     * Sets the type of the port. For example "STCPORT:10BASE-T"
     *
     * @param portTypeString
     * @deprecated do not use
     */
    @Deprecated
    public void setPortType(String portTypeString) {
        // derive the phy type and line speed from the port type string
        if (portTypeString.contains("BASET")) {
            // Only substrings are tested, so "1000BASEX" becomes fiber at 1G; an unmatched string
            // leaves the current phy type and logs a warning.
            setPhyType(EnumPhyType.TYPE_COPPER);
        } else if (portTypeString.contains("BASEX")) {
            setPhyType(EnumPhyType.TYPE_FIBER);
        } else {
            log.warning("Unknown port phy type: " + portTypeString);
        }

        // Longer numbers are tested first because "10000" also contains "1000", "100" and "10";
        // testing "10" first would turn every speed into SPEED_10M.
        if (portTypeString.contains("10000")) {
            setLineSpeed(EnumSpeed.SPEED_10G);
        } else if (portTypeString.contains("1000")) {
            setLineSpeed(EnumSpeed.SPEED_1G);
        } else if (portTypeString.contains("100")) {
            setLineSpeed(EnumSpeed.SPEED_100M);
        } else if (portTypeString.contains("10")) {
            setLineSpeed(EnumSpeed.SPEED_10M);
        } else {
            log.warning("Unknown line speed: " + portTypeString);
        }
    }

    /**
     * set port phy type.
     * @param phyType
     * @throws TrafficException
     */
    public void HTSetPortPhyType(EnumPhyType phyType) throws TrafficException {
    	// The field changes only after the hardware call returns, so a failed call leaves the old
    	// phy type stored; HTSetAutoNeg, HTSetLineSpeed and HTDuplexMode follow the same order.
    	report("TrafficPort: set phy type: " + getPortName() + " (" + phyType + ")");
        getTraffic().portSetPhyType(phyType.value(), hub, slot, port);
        this.phyType = phyType;
    }

    public void HTSetAutoNeg(boolean autoNeg) throws TrafficException {
    	report("TrafficPort: set auto neg: " + getPortName() + " to: "
    			+ (autoNeg?"ON":"OFF"));
        // The hardware is programmed before the local autoNeg flag is updated.
        getTraffic().portSetAutoNeg(autoNeg, hub, slot, port);
        this.autoNeg = autoNeg;
    }

    public void HTSetLineSpeed(EnumSpeed lineSpeed) throws TrafficException {
    	report("TrafficPort: set speed: " + getPortName() + " (" + lineSpeed + ")");
        // Sends the speed in megabits per second, then updates lineSpeed but not speed.
        getTraffic().portSetLineSpeed(lineSpeed.value(), hub, slot, port);
        this.lineSpeed = lineSpeed;
    }

    public void HTDuplexMode(EnumDuplexMode duplexMode) throws TrafficException {
    	report("TrafficPort: duplex mode: " + getPortName() + " (" + duplexMode + ")");
        // Sends the ordinal, so FULLDUPLEX_MODE goes out as 0 and HALFDUPLEX_MODE as 1.
        getTraffic().portSetDuplexMode(duplexMode.ordinal(), hub, slot, port);
        this.duplexMode = duplexMode;
    }

    @Override
    public L23J2Traffic getTraffic() {
        // The traffic object set on this port must be an L23J2Traffic, or this cast throws on
        // every hardware call.
        return (L23J2Traffic) super.getTraffic();
    }

    public EnumPhyType getPhyType() {
        return phyType;
    }

    public void setPhyType(EnumPhyType phyType) {
        this.phyType = phyType;
    }

    public boolean isAutoNeg() {
        return autoNeg;
    }

    public void setAutoNeg(boolean autoNeg) {
        this.autoNeg = autoNeg;
    }

    public EnumDuplexMode getDuplexMode() {
        return duplexMode;
    }

    public void setDuplexMode(EnumDuplexMode duplexMode) {
        this.duplexMode = duplexMode;
    }

    public EnumSpeed getLineSpeed() {
        return lineSpeed;
    }

    public void setLineSpeed(EnumSpeed lineSpeed) {
        this.lineSpeed = lineSpeed;
    }

    /**
     * Returns the same value as getBursts and getDurationOrBursts.
     */
    public long getDuration() {
        return durationOrBursts;
    }

    /**
     * The amount of duration in seconds the port will transmit.
     * If duration mode is not in seconds mode, this may have different
     * notations, please refer to jsystem.sysobj.traffic.TrafficPort
     *
     * @param duration
     */
    public void setDuration(long duration) {
        // Overwrites the value setBursts stores, since both share durationOrBursts.
        this.durationOrBursts = duration;
    }

    public long getBursts() {
        return durationOrBursts;
    }

    public void setBursts(long bursts) {
        this.durationOrBursts = bursts;
    }

    public long getDurationOrBursts() {
        return durationOrBursts;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDefaultFrameSize() {
        return defaultFrameSize;
    }

    public void setDefaultFrameSize(int defaultFrameSize) {
        this.defaultFrameSize = defaultFrameSize;
    }

    public DurationMode getDurationMode() {
        return durationMode;
    }

    public void setDurationMode(DurationMode durationMode) {
        this.durationMode = durationMode;
    }

    public String readOwnerId() throws TrafficException {
        // Asks the hardware which owner currently holds this port.
        return getTraffic().portGetOwner(hub, slot, port);
    }

    public TrafficPort10G getTenG() {
        // Null until setTenG is called or after resetSw.
        return tenG;
    }

    public void setTenG(TrafficPort10G tenG) {
        this.tenG = tenG;
    }

    public StreamTransmitMode getStreamTransmitMode() {
        return streamTransmitMode;
    }

    public void setStreamTransmitMode(StreamTransmitMode streamTransmitMode) {
        this.streamTransmitMode = streamTransmitMode;
    }

}
