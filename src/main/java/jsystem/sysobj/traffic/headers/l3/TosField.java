package jsystem.sysobj.traffic.headers.l3;

import jsystem.sysobj.protocolAnalyzer.traffic.Frame;

/**
 * Sets the type of service (TOS) field of an IP packet.
 * 
 * <pre>
 *           0      1      2        3      4       5        6      7
 *        +------+------+-------+-----+------+------+------+----+
 *        |PR    |PR    |PR     |Del  |TH    |RL    |Cost  |RESV|  (IPv4)
 *        +------+------+-------+-----+------+------+------+----+
 *        |PR    |PR    |PR     |Del  |TH    |RL    |PR    |PR  |  (IPv6)
 *        +------+------+-------+-----+------+------+------+----+
 * </pre>
 * 
 * <br>
 * <b>Each type of service value can be one of the following encodings:</b>
 * <br>
 * <br>
 * <b>Bits 0-2:</b>
 * <br>
 * Precedence.
 * <br>
 * 0 = Routine, 1 = Priority, 2 = Immediate, 3 = Flash, 4 = Flash Override, 5 =
 * CRITIC/ECP Cost = International Telecommuncation Union - Telecommunication
 * Standardization Sector (ITU-T), 7 = Internetwork Control Network Control
 * <br>
 * 
 * <b>Other settings:</b>
 * <br>
 * 0 = Normal, 1 = 1
 * <br>
 * 
 * Use the <code>setTos ()</code> method to set the type of service byte. Use
 * the <code>getTosByte ()</code> method to obtain the TOS byte.
 *  
 */
public class TosField {
	/**
	 * By default precedence is 0 and every flag is false, so a new object describes routine,
	 * normal service.
	 */
	private int 		precedence = 0;
	private boolean 	delay = false;
	private boolean 	throughput = false;
	private boolean 	reliability = false;
	private boolean 	cost = false;
	private boolean 	reserved = false;
	
	public TosField() {
	}
	
	/**
	 * <code>TosField.setTos()</code> initiates a
	 * <code>TosField()</code> object and invokes
	 * <code>TosField.setTos()</code> with the same parameters. 
	 * 
	 * @param 	precedence	Packet priority, range=0-7
	 * @param 	delay		Low delay
	 * @param 	throughput	High throughput 
	 * @param 	reliability	High reliability
	 * @param 	cost		Low cost
	 */	
	public TosField(int precedence, boolean delay, boolean throughput, boolean reliability, boolean cost) {
		// Passes reserved as false, so this matches the six-argument form with the last bit clear.
		this(precedence, delay, throughput, reliability, cost, false);
	}
	
	/**
	 * <code>TosField.setTos()</code> initiates a
	 * <code>TosField()</code> object and invokes
	 * <code>TosField.setTos()</code> with the same parameters. 
	 * 
	 * @param 	precedence	Packet priority, range=0-7
	 * @param 	delay		Low delay
	 * @param 	throughput	High throughput 
	 * @param 	reliability	High reliability
	 * @param 	cost		Low cost
	 * @param	reserved	Reserved for expansion
	 */	
	public TosField(int precedence, boolean delay, boolean throughput,
					boolean reliability, boolean cost, boolean reserved) {
		// Goes through the public setters, so a subclass overriding them also changes what
		// construction stores.
		setTos(precedence,delay,throughput,reliability,cost,reserved);
	}
	
	/**
	 * <code>TosField.setTos()</code> sets the Type of Service field in IP
	 * (IpV4) packet header.
	 * Note: This method runs similar to setTos(int, boolean, boolean, boolean, boolean, boolean)
	 * method with the sixth parameter set to false.
	 * 
	 * @param 	precedence	Packet priority, range=0-7
	 * @param 	delay		Low delay
	 * @param 	throughput	High throughput 
	 * @param 	reliability	High reliability
	 * @param 	cost		Low cost,
	 */	
	public void setTos(int precedence, boolean delay, boolean throughput, boolean reliability, boolean cost) {
		setTos(precedence,delay,throughput,reliability,cost,false);
	}

	/**
	 * <code>TosField.setTos()</code> sets the Type of Service field in IP
	 * (IpV4) packet header.
	 * 
	 * @param 	precedence	Packet priority, range=0-7
	 * @param 	delay		Low delay
	 * @param 	throughput	High throughput 
	 * @param 	reliability	High reliability
	 * @param 	cost		Low cost
	 * @param	reserved
	 */	
	public void setTos(int precedence, boolean delay, boolean throughput, boolean reliability, boolean cost, boolean reserved) {
		// Precedence is not checked against 0-7. An out-of-range value is stored, and how it is
		// packed is left to Frame.setIpTos.
		setPrecedence(precedence);
		setDelay(delay);
		setThroughput(throughput);
		setReliability(reliability);
		setCost(cost);
		setReserved(reserved);
	}

	/**
	 * <code>TosField.getTosByte()</code> returns the Type of Service value with 
	 * the settings listed above returns.
	 *
	 * @return The type of service byte
	 */	
	public int getTosByte() {
			
		// The byte is computed with a fresh Frame on each call, so no state carries between calls.
		// Frame.setIpTos does the bit packing, and element 0 of its result is the TOS byte.
		Frame frame = new Frame();
		frame.setIpTos(getPrecedence(),isDelay(),isThroughput(),isReliability(),isCost(),isReserved());
		return frame.getIpTos().getAsIntArray()[0];	

	}

	/**
	 * @return the precedence
	 */
	public int getPrecedence() {
		return precedence;
	}

	/**
	 * @param precedence the precedence to set
	 */
	public void setPrecedence(int precedence) {
		this.precedence = precedence;
	}

	/**
	 * @return the delay
	 */
	public boolean isDelay() {
		return delay;
	}

	/**
	 * @param delay the delay to set
	 */
	public void setDelay(boolean delay) {
		this.delay = delay;
	}

	/**
	 * @return the throughput
	 */
	public boolean isThroughput() {
		return throughput;
	}

	/**
	 * @param throughput the throughput to set
	 */
	public void setThroughput(boolean throughput) {
		this.throughput = throughput;
	}

	/**
	 * @return the reliability
	 */
	public boolean isReliability() {
		return reliability;
	}

	/**
	 * @param reliability the reliability to set
	 */
	public void setReliability(boolean reliability) {
		this.reliability = reliability;
	}

	/**
	 * @return the cost
	 */
	public boolean isCost() {
		return cost;
	}

	/**
	 * @param cost the cost to set
	 */
	public void setCost(boolean cost) {
		this.cost = cost;
	}

	/**
	 * @return the reserved
	 */
	public boolean isReserved() {
		return reserved;
	}

	/**
	 * @param reserved the reserved to set
	 */
	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}
	
}
