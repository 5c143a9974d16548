package jsystem.sysobj.traffic.headers.l2;

/**
 * Settings for one OAM TLV. The type is fixed at construction. Every other value has a default and
 * a setter that stores its argument unchecked.
 */
public class EoamTlv {	
	
	/*
	 * TLV types recognized by this TLV
	 */
	public static enum OamTlvType{LOCAL ,REMOTE ,ORGANIZATION ,END};
	public static enum OamTlvAction{FORWARD ,LOOPBACK ,DISCARD};


	/**
	 * Only the constructor sets this, because there is no setter. A TLV therefore keeps its type
	 * for its whole life.
	 */
	private OamTlvType type;	
	private int revision = 0;
	/**
	 * The defaults hold three entries here and four for vendorSpecific. The setters take arrays of
	 * any length, and no length check is made.
	 */
	private int[] oui = {0,0,0};
	private int[] vendorSpecific = {0,0,0,0};

	private int maxPdu = 0;
	/**
	 * Both parser and multiplexer default to FORWARD.
	 */
	private OamTlvAction parser = OamTlvAction.FORWARD;
	private OamTlvAction multiplexer = OamTlvAction.FORWARD;
	private boolean active = false;
	private boolean undir = false;
	private boolean linkEvents = false;
	private boolean remoteLoopbacl = false;
	private boolean variableRetrieve = false;

	public EoamTlv (OamTlvType type) {
		this.type = type;

	}
	/**
	 * @return the type
	 */
	public OamTlvType getType() {
		return type;
	}
	/**
	 * @return the revision
	 */
	public int getRevision() {
		return revision;
	}
	/**
	 * @param revision the revision to set
	 */
	public void setRevision(int revision) {
		this.revision = revision;
	}
	/**
	 * @return the oui
	 */
	public int[] getOui() {
		// This returns the stored array itself, so a caller writing into it changes this TLV.
		return oui;
	}
	/**
	 * @param oui the oui to set
	 */
	public void setOui(int[] oui) {
		// The caller's array is stored, not a copy, so later writes to it show up here.
		this.oui = oui;
	}
	/**
	 * @return the vendorSpecific
	 */
	public int[] getVendorSpecific() {
		return vendorSpecific;
	}
	/**
	 * @param vendorSpecific the vendorSpecific to set
	 */
	public void setVendorSpecific(int[] vendorSpecific) {
		this.vendorSpecific = vendorSpecific;
	}
	/**
	 * @return the maxPdu
	 */
	public int getMaxPdu() {
		return maxPdu;
	}
	/**
	 * @param maxPdu the maxPdu to set
	 */
	public void setMaxPdu(int maxPdu) {
		this.maxPdu = maxPdu;
	}
	/**
	 * @return the parser
	 */
	public OamTlvAction getParser() {
		return parser;
	}
	/**
	 * @param parser the parser to set
	 */
	public void setParser(OamTlvAction parser) {
		this.parser = parser;
	}
	/**
	 * @return the multiplexer
	 */
	public OamTlvAction getMultiplexer() {
		return multiplexer;
	}
	/**
	 * @param multiplexer the multiplexer to set
	 */
	public void setMultiplexer(OamTlvAction multiplexer) {
		this.multiplexer = multiplexer;
	}
	/**
	 * @return the active
	 */
	public boolean isActive() {
		return active;
	}
	/**
	 * @param active the active to set
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
	/**
	 * @return the undir
	 */
	public boolean isUndir() {
		return undir;
	}
	/**
	 * @param undir the undir to set
	 */
	public void setUndir(boolean undir) {
		this.undir = undir;
	}
	/**
	 * @return the linkEvents
	 */
	public boolean isLinkEvents() {
		return linkEvents;
	}
	/**
	 * @param linkEvents the linkEvents to set
	 */
	public void setLinkEvents(boolean linkEvents) {
		this.linkEvents = linkEvents;
	}
	/**
	 * @return the remoteLoopbacl
	 */
	public boolean isRemoteLoopbacl() {
		return remoteLoopbacl;
	}
	/**
	 * @param remoteLoopbacl the remoteLoopbacl to set
	 */
	public void setRemoteLoopbacl(boolean remoteLoopbacl) {
		this.remoteLoopbacl = remoteLoopbacl;
	}
	/**
	 * @return the variableRetrieve
	 */
	public boolean isVariableRetrieve() {
		return variableRetrieve;
	}
	/**
	 * @param variableRetrieve the variableRetrieve to set
	 */
	public void setVariableRetrieve(boolean variableRetrieve) {
		this.variableRetrieve = variableRetrieve;
	}
}
