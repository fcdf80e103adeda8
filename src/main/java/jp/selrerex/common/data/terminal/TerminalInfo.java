/*
 * Holds what is known about one terminal: its registration status, its usage type and an
 * unregistered flag, each with a plain getter and setter. status and usageType start as null, not
 * UNKNOWN, so readers must treat null apart from the enum fallback.
 */
package jp.selrerex.common.data.terminal;

import java.io.Serializable;

public class TerminalInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private TerminalStatus status;
	private TerminalUsageType usageType;
	private boolean unregistered;

	public TerminalInfo() {
	}

	public TerminalStatus getStatus() {
		return status;
	}

	public TerminalUsageType getUsageType() {
		return usageType;
	}

	public boolean isUnregistered() {
		return unregistered;
	}

	public void setStatus(TerminalStatus status) {
		this.status = status;
	}

	public void setUnregistered(boolean unregistered) {
		this.unregistered = unregistered;
	}

	public void setUsageType(TerminalUsageType usageType) {
		this.usageType = usageType;
	}
}
