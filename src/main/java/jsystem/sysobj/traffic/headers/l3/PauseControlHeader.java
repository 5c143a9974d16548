package jsystem.sysobj.traffic.headers.l3;

/**
 * Pause frames are used for deliberate disruption of transmit traffic from full-duplex ports, as
 * a method of congestion management. A pause interval can be estimated in terms of PAUSE command
 * Delay Quanta. A Pause Quanta unit is 512 bit times for operations in 1000, 100 and 10 Mbps.
 * A valid Pause frame requires:
 * DA = 0x0180C2000001 (MPAUSE: MAC control frame type)/
 * Length = 64 bytes (means - including CRC)
 * Ethertype = 0x8808 (MAC Control frame type).
 * Control Opcode = 0x0001
 * Pause command delay = parameter value in units of 512 bit times for 1Gbps, or 10Gbps rate
 *
 */

public class PauseControlHeader {

	/**
	 * The number of pause quanta set in the pause command.
	 */
	private int pauseQuanta;

	/**
	 * Returns the current pause quanta value.
	 * @return pauseQuanta value
	 */
	public int getPauseQuanta() {
		return pauseQuanta;
	}

	/**
	 * Set the pause quanta value.
	 * @param pauseQuanta value
	 */
	public void setPauseQuanta(int pauseQuanta) {
		// Stored without a range check. Each quantum is 512 bit times, so 100 quanta is 51,200 bit
		// times, or 51.2 microseconds at 1 Gbps.
		this.pauseQuanta = pauseQuanta;
	}
}
