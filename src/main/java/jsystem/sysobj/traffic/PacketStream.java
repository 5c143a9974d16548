package jsystem.sysobj.traffic;

import java.lang.reflect.Method;
import java.util.ArrayList;

import jsystem.sysobj.traffic.counters.PacketStreamCounters;
import jsystem.sysobj.traffic.counters.SubStreamCounters;
import jsystem.sysobj.traffic.deprecated.DeprecatedPSFrame;

import org.apache.commons.lang.NotImplementedException;

/**
 * 
 * Packets streams are local objects in the tester environment. 
 * They drive traffic from testers hubs
 * 
 * The user must synchronize the local packet stream values with the values 
 * set in the hardware 
 * 
 */
public class PacketStream extends L23TrafficBase implements Cloneable, Comparable<PacketStream> {

	
    // Stream transmit mode
    public static enum EnumStreamMode implements TrafficEnumOperations {
        CONTINUOUS_PACKET_MODE, // continuous
        SINGLE_BURST_MODE, // a burst, stream frame count must be filled
        SINGLE_BURST_STOP_MODE, // burst and then stop transmit on the port
        CONTINUOUS_BURST_MODE, // a continuous burst, stream frame count must be
        // filled
        RETURN_TO_ID_MODE, // will stream to another stream if receive a
        // transmit on port command. transmit infinetly
        RETURN_TO_ID_COUNT_MODE; // will stream specific number of times to
        // another stream if receive a transmit on port
        // command.
        public int value() {
            // The ordinal is the mode code, so inserting or reordering constants shifts the code
            // of every later mode.
            return this.ordinal();
        }
    };

    // Packet Signature and DI signature offsets 
    public static final int  PACKET_DI_SIGNATURE_OFFSET       = 40;   
    /**
     * Offsets sit 4 bytes apart, starting with the DI signature at 40. The getters below add
     * offsetShift to whatever offset is stored, except getDiSigOffset.
     */
    public static final int  PACKET_SEQUENCE_NUMBER_OFFSET    = 44;  
    public static final int  PACKET_SIGNATURE_OFFSET          = 48;   
    public static final int  PACKET_GID_SIGNATURE_OFFSET      = 52;   
	
    /**
     * Holds the same offsets as the int constants above.
     */
    @Deprecated
    public static enum EnumPacket{

        PACKET_DI_SIGNATURE_OFFSET(PacketStream.PACKET_DI_SIGNATURE_OFFSET), 
        PACKET_SEQUENCE_NUMBER_OFFSET(PacketStream.PACKET_SEQUENCE_NUMBER_OFFSET),
        PACKET_SIGNATURE_OFFSET(PacketStream.PACKET_SIGNATURE_OFFSET),
        PACKET_GID_SIGNATURE_OFFSET(PacketStream.PACKET_GID_SIGNATURE_OFFSET);
        

        private int value;

        EnumPacket(int val) {
            this.value = val;
        }

        public int value() {
            return this.value;
        }
    };
    
	public static enum EnumStreamRate implements TrafficEnumOperations {
		STREAM_RATE_PERCENTAGE, // percentage from 0-100
		STREAM_RATE_PPS, // packet per second
		STREAM_RATE_BPS, // bits per second
		STREAM_RATE_GAP_BYTE, // inter packet gap in bytes
		STREAM_RATE_GAP_MSEC, // inter packet gap in milli seconds
		STREAM_RATE_GAP_NSEC, // inter packet gap in nano seconds
		STREAM_RATE_KPS, // kbits per second
		STREAM_RATE_MPS; // mbits per second 
		/**
		 * Rate units and gap units share this enum, so the inter-burst and inter-stream gap units
		 * use these same ordinal codes.
		 */
		public int value() {
            return this.ordinal();
        }
	};

	public static enum EnumStreamSize implements TrafficEnumOperations {
		// Change in the order of enums might damage all existing labs
		STREAM_SIZE_FIXED(0), // fixed size
		STREAM_SIZE_RANDOM_UNIFORM(1), // uniform distribution
		STREAM_SIZE_RANDOM_WEIGHTED_PAIR(2), // weighted distribution
		STREAM_SIZE_INCR(3), // incremental distribution
		STREAM_SIZE_AUTO(4), // collects port size for stream
		STREAM_SIZE_DECR(5); // decremental distribution

		/**
		 * Codes come from these explicit values, not from declaration order.
		 */
		private int value;

        EnumStreamSize(int val) {
			this.value = val;
		}

        public int value() {
			return this.value;
		}
	};

	public static enum EnumStreamErrors implements TrafficEnumOperations {
		STREAM_ERRORS_NONE, // none errors
		STREAM_ERRORS_ALIGNMENT, // force packet size to non byte aligned payload
		STREAM_ERRORS_DRIBBLE, // force packet size to non byte aligned with
								// crc
		STREAM_ERRORS_CRC, // force corrupt fcs number to the frame
		STREAM_ERRORS_NOCRC; // no crc
        /**
         * The ordinal is the error code, so keep the constant order.
         */
        public int value() {
            return this.ordinal();
        }
	};

	public static enum EnumPattern implements TrafficEnumOperations {
		PATTERN_INCR_BYTE, // incremental byte on each packet
		PATTERN_DEC_BYTE, // decremental byte on each packet
		PATTERN_RANDOM, // random byte on each packet
		PATTERN_REPEATING, // repeat bytes in packet
		PATTERN_FIXED, // fixed byte
		PATTERN_PRBS; // pseudo random bit sequence
		/**
		 * The ordinal is the pattern code, so keep the constant order.
		 */
		public int value() {
            return this.ordinal();
        }
	};
    
    // A change in this ordinal will break all existing labs.
	public static enum EncapsulationType implements TrafficEnumOperations {
		EthernetII,
		VLAN,
		IPv4,
		PPPOE,
		PPP;
		public int value() {
            return this.ordinal();
        }
	}
    
    /*
     * Defines Modes needed for transfering a control command for PacketStream objects. 
     */
    public static enum PacketStreamControl implements TrafficEnumOperations {
        START, // START packet stream transmition. 
        STOP,  // STOP packet stream transmition.
        REGENERATE; // REGENERATE packet stream according to its definatins and start transmitting.
        
        public int value() {
            return this.ordinal();
        }
    };
	
	protected L23TrafficPortNew port;
	protected int id;
	public DeprecatedPSFrame frame;
    
    // Packet stream parameters
	private int startTxDelay = 0; // Time offset to start stream
	private EnumStreamMode transmitMode = EnumStreamMode.SINGLE_BURST_MODE;
	private int returnToId = 1; // return to's ID for looping  
	private long burstSize = 100; // number of frames in each burst
	private long burstLoopCount = 1; // number of loops for the return to id
										// mode
	private long bursts = 1; // number of bursts that this stream transmit
	private EnumStreamRate rateMode = EnumStreamRate.STREAM_RATE_PERCENTAGE;
	private double rate = 100;
	private EnumStreamRate interBurstGapUnit = EnumStreamRate.STREAM_RATE_GAP_BYTE;
	private double interBurstGap = 1344; 
	private EnumStreamRate interStreamGapUnit = EnumStreamRate.STREAM_RATE_GAP_BYTE;
	private double interStreamGap = 2000; 
    
    // packet size values 
	private EnumStreamSize sizeMode = EnumStreamSize.STREAM_SIZE_FIXED;
	private int size = 64;
	private int minSize = 64;
	private int maxSize = 71;
	private int[][] weightedPairs = null;
	private int stepSize = 1;
    private EnumStreamErrors forceErrors = EnumStreamErrors.STREAM_ERRORS_NONE;
	
    // packet signature values
	private int seqOffset = PACKET_SEQUENCE_NUMBER_OFFSET;
	private int sigOffset = PACKET_SIGNATURE_OFFSET;
	private int gidOffset = PACKET_GID_SIGNATURE_OFFSET;
	private int diSigOffset = PACKET_DI_SIGNATURE_OFFSET;
    private int offsetShift = 0; // shift all previous offsets by this value (when adding headers)
	/**
	 * Four flags. setSignature sets 0 and 1, setDISignature sets 0 and 3, and setSeqSignature sets
	 * 1 and 2. Each replaces the whole array and reads up to index 3, so the array must keep four
	 * entries.
	 */
	private boolean[] insertFlags = new boolean[] { false, false, false, false };
	// packet group id for the signature
	private int pgId = 0;
	
	private String sigValue = "08 71 18 05"; 
	private String diSigValue = "08 71 18 05"; 
			
    // data pattern values
	private EnumPattern dataPatternType = EnumPattern.PATTERN_REPEATING;
	private int[] dataPatternValue = new int[] { 0, 0 };
    
    // Path for stream
    protected StreamPaths paths;
    
    // Encapsulation definitions
    private EncapsulationType encapsulationType = EncapsulationType.IPv4; // default IPv4
    private boolean addHeadersToEncap = true; // append src and dst MAC addresses at the beginning.
    
    // Counters
    public PacketStreamCounters counters;
    /**
     * Null until retrieveSubTotalAndRateCountersNew runs.
     */
    private SubStreamCounters[] subStreamCounters;
    
    /**
     * While true, sub-stream counters are not attached to paths.
     */
    private boolean streamsOnlyGen = true;
    
    // Stream priority
    private int priority = 0;
	/**
	 * C'tor for packet stream
	 * 
	 * @param port
	 * @param id
	 */
	public PacketStream(L23TrafficPortNew port, int id) {
		// Name and priority both derive from id, so id 7 gets name "7" and priority 7.
		setPort(port);
		setId(id);
		frame = new DeprecatedPSFrame();
		setName(Integer.toString(id));
		setPriority(id);
        paths = new StreamPaths();
	}

	/**
	 * Default C'tor
	 */
	public PacketStream() {

	}

	/**
	 * This method uploads current stream configuration to Tester, and creates
	 * stream in Tester. In case the stream already exists, it will be replaced.
	 */
	public void loadStream() throws TrafficException
	{
		// upload all stream configuration to tester
		getTraffic().setPacketStream(this, this.port.getHub(), this.port.getSlot(), this.port.getPort(), this.id);
    }
	
	/**
	 * This function will build a stream configuration from the stream on
	 * HW. This function must be overridden in each implemented stream object
	 * 
	 * @throws TrafficException 
	 */
	public void buildStreamConfigurationFromHw() throws TrafficException
	{
		// Always fails here, so a subclass must override it.
		throw new NotImplementedException();
	}
    		
    /**
     * Reads the stream counters, reports them and sets them as the object to test against.
	 * @throws Exception 
     */
    public void retrieveTotalAndRateCountersNew(boolean total, boolean rate) throws Exception{
        
        // Each call builds a fresh counters object and replaces the previous one.
        counters = new PacketStreamCounters(getTraffic(), this);
        counters.readCounters(rate);
        report(counters.getName() + " counters", counters.toString(),true);
        // Later checks run against these counters.
        setTestAgainstObject(counters);
    }
    
    public void retrieveSubTotalAndRateCountersNew(boolean total, boolean rate) throws Exception{
     // The tester reports which sub-stream indices exist. One counters object is made per index,
     // in the reported order.
     ArrayList<Integer> subStreamIndexes =  getTraffic().countersGetSubStreamIndexes(getPort().getHub(), 
    		 getPort().getSlot(), getPort().getPort(), getId());
     subStreamCounters = new SubStreamCounters[subStreamIndexes.size()];
     for (int s=0; s<subStreamCounters.length; s++ ){
    	 subStreamCounters[s] = new SubStreamCounters(getTraffic(), this, subStreamIndexes.get(s));
    	 // The name uses the position s, not the tester index. For example, indices [3, 5] give
    	 // "SubStream 0" and "SubStream 1".
    	 subStreamCounters[s].setName("Port " + port.getPortName() + " Stream " + getName() + " SubStream " + s);
    	 subStreamCounters[s].readCounters(rate);
         report(subStreamCounters[s].getName() + " counters", subStreamCounters[s].toString(),true);
         // Paths are matched by position. When streamsOnlyGen is false, the path list needs at
         // least as many entries as there are indices, or get(s) throws.
         if (!isStreamsOnlyGen()){
        	 getPaths().get(s).setCounters(subStreamCounters[s]);
         }
     }
 }
    /**
     * Returns the stream counters
     */
    @Override
    public PacketStreamCounters getCounters() {
        return counters;
    }

    public void setCounters(PacketStreamCounters counters){
        this.counters = counters;
    }

    public void setContinuosMode()
	{
		setTransmitMode(EnumStreamMode.CONTINUOUS_PACKET_MODE);
	}
	
	public void setBurstMode(long size)	{
				setTransmitMode(EnumStreamMode.SINGLE_BURST_MODE);
				setBurstSize(size);
	}
	
	public void setBurstStopMode(long size)
	{
				setTransmitMode(EnumStreamMode.SINGLE_BURST_STOP_MODE);
				setBurstSize(size);
	}
	
	/**
	 * id is stored as returnToId, not as this stream's id, and count is stored as burstLoopCount.
	 */
	public void setBurstLoopMode(long size, int id,long count)
	{
				setTransmitMode(EnumStreamMode.RETURN_TO_ID_COUNT_MODE);
				setBurstSize(size);
				setReturnToId(id);
				setBurstLoopCount(count);
	}
	 
	public void setRatePercentage(double ratePercent)
	{
				setRateMode(EnumStreamRate.STREAM_RATE_PERCENTAGE);
				setRate(ratePercent);
    }
	
	public void setRatePPS(double rate)
	{
				setRateMode(EnumStreamRate.STREAM_RATE_PPS);
				setRate(rate); 
    }
	
	public void setRateBPS(double rate)
	{
				setRateMode(EnumStreamRate.STREAM_RATE_BPS);
				setRate(rate); 
    }
	
	/**
	 * The rate is then read as an inter-packet gap in bytes, not as a throughput.
	 */
	public void setRateIPG(double rate)
	{
				setRateMode(EnumStreamRate.STREAM_RATE_GAP_BYTE);
				setRate(rate); 
    }
	
	public void setSizeFixed(int size)	{
		setSizeMode(EnumStreamSize.STREAM_SIZE_FIXED);
		setSize(size);
	}
	
	/**
	 * Only the mode and bounds change. The fixed size and step keep their earlier values.
	 */
	public void setSizeRandomUniform(int min, int max) {
				setSizeMode(EnumStreamSize.STREAM_SIZE_RANDOM_UNIFORM);
                setMinSize(min);
                setMaxSize(max);
	}
	
	public void setSizeRandomWeightedPair(int[][] weightedPairs) {
		setSizeMode(EnumStreamSize.STREAM_SIZE_RANDOM_WEIGHTED_PAIR);
		setWeightedPairs(weightedPairs);
	}
	
	
	
	/**
	 * Add weighted pair to a stream
	 * 
	 * @param size
	 *            packet size
	 * @param weight
	 *            Size weight
	 * @throws TrafficException
	 */
	
	public void setRandomWeightedAddPair(int size, int weight) throws TrafficException {
		// Goes straight to the tester. The local weightedPairs and sizeMode are not touched, so
		// they can differ from the hardware.
		getTraffic().HTSetRandomWeightedAddPair(this.port.getHub(), this.port.getSlot(), 
		    this.port.getPort(), this.id, size, weight);
	}
	
	
	public void setSizeIncr(int min, int max, int step) {
				setSizeMode(EnumStreamSize.STREAM_SIZE_INCR);
                setMinSize(min);
                setMaxSize(max);
                setStepSize(step);
	}
	
	public void setSizeIncr(int min, int max) {
		setSizeIncr(min, max, 1);
	}
	
	public void setSizeDecr(int min, int max, int step) {
		setSizeMode(EnumStreamSize.STREAM_SIZE_DECR);
		setMinSize(min);
		setMaxSize(max);
		setStepSize(step);
	}
	
	public void setSizeDecr(int min, int max) {
		setSizeDecr(min, max, 1);
	}
	
	public void setSizeAuto() {
				setSizeMode(EnumStreamSize.STREAM_SIZE_AUTO);
	}

	
	public void setSignature(int sigOffset, int gidOffset, String sig, int pgId) {
		setSigOffset(sigOffset);
		setGidOffset(gidOffset);
		setSigValue(sig);
		setPgId(pgId);
		// Sets flags 0 and 1 and keeps flags 2 and 3 as they were.
		setInsertFlags(true, true, this.insertFlags[2], this.insertFlags[3]);
	}

	public void setSignature(int sigOffset, int gidOffset) {
		// Keeps the current signature value and group id.
		setSignature(sigOffset, gidOffset, getSigValue(), getPgId());
	}

	public void setSignature(int sigOffset) {
		// The group id follows the signature by 4 bytes, so offset 48 puts it at 52, matching the
		// default layout.
		setSignature(sigOffset, sigOffset + 4);
	}

	public void setDISignature(int diSigOffset, String sig) {
				setDISigOffset(diSigOffset);
				setDISigValue(sig);
				// Sets flags 0 and 3 and keeps flags 1 and 2.
				setInsertFlags(true, this.insertFlags[1], this.insertFlags[2], true);
	}

	public void setDISignature(int diSigOffset) {
		setDISignature(diSigOffset, getDISigValue());
	}

	public void setSeqSignature(int seqOffset) {
				setSeqOffset(seqOffset);
                // Sets flags 1 and 2 and keeps flags 0 and 3.
                setInsertFlags(this.insertFlags[0], true, true, this.insertFlags[3]);
	}
	
	public long getBurstSize() {
		return this.burstSize;
	}

	public void setBurstSize(long burstSize) {
		this.burstSize = burstSize;
	}

	public EnumStreamMode getTransmitMode() {
		return this.transmitMode;
	}
	
	public void setTransmitMode(EnumStreamMode type) {
		this.transmitMode = type;
	}
		
	public long getBurstLoopCount() {
		return this.burstLoopCount;
	}

	public void setBurstLoopCount(long returnToCount) {
		this.burstLoopCount = returnToCount;
	}

	public double getRate() {
		return this.rate;
	}
	
	public double getActualRate() throws Exception {
		return getActualRate(getRateMode());
	}
	
	/**
	 * Asks the tester for the rate in the given unit, which can differ from the configured rate.
	 */
	public double getActualRate(EnumStreamRate type) throws Exception {
		return getTraffic().streamGetTransmitRate(type.value(), this.port.getHub(), this.port.getSlot(),  this.port.getPort(), this.id);
	}
	
	public void setRate(double rate) {
		this.rate = rate;
	}

	public EnumStreamRate getRateMode() {
		return this.rateMode;
	}

	public void setRateMode(EnumStreamRate type) {
		this.rateMode = type;
	}

	public int getMaxSize() {
		return this.maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public int getMinSize() {
		return this.minSize;
	}

	public void setMinSize(int minSize) {
		this.minSize = minSize;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public EnumStreamSize getSizeMode() {
		return this.sizeMode;
	}

	public void setSizeMode(EnumStreamSize type) {
		this.sizeMode = type;
	}
	
	public int getStepSize() {
		return this.stepSize;
	}

	public void setStepSize(int stepSize) {
		this.stepSize = stepSize;
	}

	public EnumStreamErrors getForceErrors() {
		return this.forceErrors;
	}

	public void setForceErrors(EnumStreamErrors forceErrors) {
		this.forceErrors = forceErrors;
	}

	/**
	 * Returns the live array, so changes made through it alter this stream.
	 */
	public boolean[] getInsertFlags() {
		return this.insertFlags;
	}

	/**
	 * Stores the given array itself. Pass four values, since the signature setters read indices 2
	 * and 3.
	 */
	public void setInsertFlags(boolean... insertFlags) {
		this.insertFlags = insertFlags;
	}

	public int getGidOffset() {
		// Setters store unshifted offsets while getters add offsetShift. For example, a stored 52
		// with shift 4 reads as 56, so feeding a getter result back into a setter adds the shift
		// twice.
		return this.gidOffset + this.getOffsetShift();
	}

	public void setGidOffset(int gidOffset) {
		this.gidOffset = gidOffset;
	}

	public int getSigOffset() {
		return this.sigOffset + this.getOffsetShift();
	}

	public void setSigOffset(int sigOffset) {
		this.sigOffset = sigOffset;
	}
	
	public int getSeqOffset() {
		return this.seqOffset + this.getOffsetShift();
	}

	public void setSeqOffset(int seqOffset) {
		this.seqOffset = seqOffset;
	}

	/**
	 * Includes offsetShift, unlike getDiSigOffset below.
	 */
	public int getDISigOffset() {
		return this.diSigOffset + this.getOffsetShift();
	}

	public void setDISigOffset(int diSigOffset) {
		this.diSigOffset = diSigOffset;
	}
	
	public int[] getDataPatternValue() {
		return this.dataPatternValue;
	}

	public void setDataPatternValue(int[] dataPattern) {
		this.dataPatternValue = dataPattern;
	}

	public void setDataPatternType(EnumPattern dataPattern) {
		this.dataPatternType = dataPattern;
	}

	public EnumPattern getDataPatternType() {
		return this.dataPatternType;
	}
	
	public int getReturnToId() {
		return this.returnToId;
	}

	public void setReturnToId(int returnToId) {
		this.returnToId = returnToId;
	}
   
	public int getPgId() {
		return this.pgId;
	}

	public void setPgId(int pgId) {
		this.pgId = pgId;
	}
    
	public void setFrame(DeprecatedPSFrame frame){
        this.frame = frame;
    }
    
    public DeprecatedPSFrame getFrame(){
        return frame;
    }
    
    public L23TrafficPortNew getPort() {
        return port;
    }

    public void setPort(L23TrafficPortNew port) {
        this.port = port;
    }

  
    /**
     * Returns the stored value without offsetShift, unlike getDISigOffset.
     */
    public int getDiSigOffset() {
        return this.diSigOffset;
    }


    /**
     * Writes the same field as setDISigOffset.
     */
    public void setDiSigOffset(int diSigOffset) {
        this.diSigOffset = diSigOffset;
    }


	/**
     * 
     * @return weighted size pairs of the stream (null if not in autoweighted stream size mode
     */
    public int[][] getWeightedPairs()  {
        return weightedPairs;
    }

    /**
     * 
     * @param weightedPairs set a new weighted size pairs to the stream 
     */
    public void setWeightedPairs(int[][] weightedPairs) {
        this.weightedPairs = weightedPairs;
    }
	/**
	 * 
	 * @param xable
	 * @throws Exception
	 */
	public void xableStream(boolean xable) throws Exception{
        // The local flag changes before the tester call, so it stays changed if that call throws.
        this.setEnable(xable);
        getTraffic().HTSetStreamXable(xable, this.port.getHub(), this.port.getSlot(), this.port.getPort(), this.getId());
    }
    
    public void disableStream() throws Exception{
        xableStream(false);
    }

    public void enableStream() throws Exception{
        xableStream(true);
    }
    

    /**
     * Returns a clone of this object
     * 
     * @return A clone of this object
     */
    public Object clone()
    {
         Object clone = null;
        
        // Copies every property that has a public setX and a matching no-argument getX, or isX
        // when there is no getX. The class needs a public no-argument constructor, which leaves
        // port, frame and paths null.
        try
        {
            // Create new instance of class and clone some values
            clone = this.getClass().newInstance();
            
            // Get all set methods of clone class
            Method[] methods = clone.getClass().getMethods();
            
            // Loop over methods, and for every set method perform "get" method of the 
            // original instance, and put the return values as the "set" values of the clone
            for ( int i=0; i<methods.length; i++){
                // A property whose copy fails is skipped silently. Setters without a "get" or
                // "is" counterpart, such as setBurstMode, leave the constructor defaults, and
                // paths has no setter at all.
                try{
                    if (methods[i].getName().startsWith("set")){
                        String getter = "get" + methods[i].getName().substring(3);
                        Object[] noArgs = new Object[0];
                        Class[] noClasses = new Class[0];
                        Method getMethod;
                        try {
                            getMethod = this.getClass().getMethod(getter,noClasses);
                        } catch (NoSuchMethodException e) {
                            getMethod = this.getClass().getMethod("is" + methods[i].getName().substring(3),noClasses);
                        }
                        Object value = getMethod.invoke(this, noArgs);
                        Object[] args = {value};
                        // Values are passed by reference, so arrays, port and counters end up
                        // shared between the original and the clone.
                        methods[i].invoke(clone,args);
                    }
                } catch (Exception e){continue;}
                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } 
        // The frame gets its own copy so edits to the clone's frame do not reach the original.
        // getFrame() must not be null here.
        ((PacketStream)clone).setFrame((DeprecatedPSFrame) getFrame().clone());
        // The offsets are copied as stored, since their getters add offsetShift, which is copied
        // too. The clone gets its own list of the same paths.
        ((PacketStream)clone).seqOffset = seqOffset;
        ((PacketStream)clone).sigOffset = sigOffset;
        ((PacketStream)clone).gidOffset = gidOffset;
        ((PacketStream)clone).diSigOffset = diSigOffset;
        if (paths != null) {
            ((PacketStream)clone).paths = (StreamPaths) paths.clone();
        }
        return clone;
	
    }
    /**
     * The id subtraction can overflow when ids lie far apart across zero; Integer.MAX_VALUE
     * compared with -1 gives a negative result.
     */
    @Override
    public int compareTo(PacketStream compareToStream) {
        // Streams are ordered by id
    	return getId() - compareToStream.getId();
    }
    /**
     * Streams with equal ids share a hash code.
     */
    @Override
    public int hashCode() {
    	return getId();
    }
    
    public String getSigValue() {
		return sigValue;
	}

	public void setSigValue(String sigValue) {
		this.sigValue = sigValue;
	}
	
	public String getDISigValue() {
		return diSigValue;
	}

	public void setDISigValue(String diSigValue) {
		this.diSigValue = diSigValue;
	}	
    
	public int getOffsetShift() {
		return offsetShift;
	}

	public void setOffsetShift(int offsetShift) {
		this.offsetShift = offsetShift;
	}
	
    public EncapsulationType getEncapsulationType() {
        return encapsulationType;
    }
    
    public void setEncapsulationType(EncapsulationType encapsulationType) {
        this.encapsulationType = encapsulationType;
    }
    
    public boolean isAddHeadersToEncap() {
        return addHeadersToEncap;
    }
    
    public void setAddHeadersToEncap(boolean addHeadersToEncap) {
        this.addHeadersToEncap = addHeadersToEncap;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public SubStreamCounters[] getSubStreamCounters() {
		return subStreamCounters;
	}

	public void setSubStreamCounters(SubStreamCounters[] subStreamCounters) {
		this.subStreamCounters = subStreamCounters;
	}
	
	public boolean isStreamsOnlyGen() {
        return streamsOnlyGen;
    }
    
    public void setStreamsOnlyGen(boolean streamsOnlyGen) {
        this.streamsOnlyGen = streamsOnlyGen;
    }
    
    public StreamPaths getPaths() {
        return paths;
    }

    public int getStartTxDelay() {
        return startTxDelay;
    }

    public void setStartTxDelay(int startTxDelay) {
        this.startTxDelay = startTxDelay;
    }
	
	public long getBursts() {
        return this.bursts;
    }
    
    public void setBursts(long burst) {
        this.bursts = burst;
    }
    
    public int getId() {
		return id;
	}

    public double getInterStreamGap() {
        return this.interStreamGap;
    }

    public EnumStreamRate getInterBurstGapUnit() {
        return interBurstGapUnit;
    }

    public void setInterBurstGapUnit(EnumStreamRate interBurstGapUnit) {
        this.interBurstGapUnit = interBurstGapUnit;
    }

    public double getInterBurstGap() {
        return interBurstGap;
    }

    public void setInterBurstGap(double interBurstGap) {
        this.interBurstGap = interBurstGap;
    }

    public EnumStreamRate getInterStreamGapUnit() {
        return interStreamGapUnit;
    }

    public void setInterStreamGapUnit(EnumStreamRate interStreamGapUnit) {
        this.interStreamGapUnit = interStreamGapUnit;
    }

    public void setInterStreamGap(double interStreamGap){
        this.interStreamGap = interStreamGap;
    }
    
    public void setId(int id) {
        this.id = id;
    }
}
