/*
 * Represents one card, addressed by hub and slot, on a shared traffic handle; readDescription
 * fetches the card's text into a field that getDescription then returns.
 */
package jsystem.sysobj.traffic;

import jsystem.sysobj.traffic.phy.L23J2Traffic;

public class TrafficCard extends L23TrafficBase {

	/**
	 * Hub defaults to 1, but the only constructor always overwrites it.
	 */
	private int hub = 1;
	private int slot;
	private String description;

	public TrafficCard(L23J2Traffic traffic, int hub, int slot) {
		setTraffic(traffic);
		this.hub = hub;
		this.slot = slot;
	}

	public String readDescription() throws TrafficException {
		this.description = getTraffic().cardGetDescription(hub, slot);
		return "";
	}
	
	public int getHub() {
		return hub;
	}

	public int getSlot() {
		return slot;
	}

	public String getDescription() {
		return description;
	}
}
