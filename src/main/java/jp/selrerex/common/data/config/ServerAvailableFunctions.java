/*
 * Wraps a set of function names and answers membership queries, where a null set makes every
 * function unavailable. The set is stored by reference, so later changes to it show here.
 */
package jp.selrerex.common.data.config;

import java.util.Set;

import java.io.Serializable;

public class ServerAvailableFunctions implements Serializable {
	private static final long serialVersionUID = 1L;

	private Set<String> serverAvailableFunctions;

	public ServerAvailableFunctions() {
	}

	public ServerAvailableFunctions(Set<String> serverAvailableFunctions) {
		this.serverAvailableFunctions = serverAvailableFunctions;
	}

	public boolean isFunctionAvailable(String function) {
		return (serverAvailableFunctions != null) && serverAvailableFunctions.contains(function);
	}
}
