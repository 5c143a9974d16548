/*
 * Holds the settings of one OAM header as plain state: an operation code, seven flags that all
 * start false, and a public list of TLV entries. No method checks or links the values. Each setter
 * only stores its argument, so a getter returns exactly what was last set.
 */
package jsystem.sysobj.traffic.headers.l2;

import java.util.ArrayList;

import jsystem.sysobj.traffic.NewFrameField;

public class EoamHeader extends NewFrameField{

	/**
	 * Reordering these constants changes their ordinal() values.
	 */
	public enum EnumOamCode{INFORMATION ,EVENT_NOTIFICATION ,VARIABLE_REQUEST ,VARIABLE_RESPONSE ,LOOPBACK,ORGANIZATION_SPECIFIC};

	/**
	 * Starts as INFORMATION, so a header built without setCode still has a code. setCode accepts
	 * null, which getCode then returns.
	 */
	private EnumOamCode code = EnumOamCode.INFORMATION;
	private boolean criticalEvent   = false;
	private boolean dyingGasp       = false;
	private boolean linkFault  		= false;
	private boolean localEvaluating = false;
	private boolean localStable  	= false;	
	private boolean remoteEvaluating= false;
	private boolean remoteStable  	= false;
	 
	/**
	 * Public and mutable, so callers add TLV entries directly. It starts empty rather than null,
	 * and keeps duplicates in insertion order.
	 */
	public ArrayList<EoamTlv> tlvs = new ArrayList<EoamTlv>() ;

	public EnumOamCode getCode() {
		return code;
	}
	public void setCode(EnumOamCode code) {
		this.code = code;
	}
	public boolean isCriticalEvent() {
		return criticalEvent;
	}
	public void setCriticalEvent(boolean criticalEvent) {
		this.criticalEvent = criticalEvent;
	}
	public boolean isDyingGasp() {
		return dyingGasp;
	}
	public void setDyingGasp(boolean dyingGasp) {
		this.dyingGasp = dyingGasp;
	}
	public boolean isLinkFault() {
		return linkFault;
	}
	public void setLinkFault(boolean linkFault) {
		this.linkFault = linkFault;
	}
	public boolean isLocalEvaluating() {
		return localEvaluating;
	}
	public void setLocalEvaluating(boolean localEvaluating) {
		this.localEvaluating = localEvaluating;
	}
	public boolean isLocalStable() {
		return localStable;
	}
	public void setLocalStable(boolean localStable) {
		this.localStable = localStable;
	}
	public boolean isRemoteEvaluating() {
		return remoteEvaluating;
	}
	public void setRemoteEvaluating(boolean remoteEvaluating) {
		this.remoteEvaluating = remoteEvaluating;
	}
	public boolean isRemoteStable() {
		return remoteStable;
	}
	public void setRemoteStable(boolean remoteStable) {
		this.remoteStable = remoteStable;
	}
}
