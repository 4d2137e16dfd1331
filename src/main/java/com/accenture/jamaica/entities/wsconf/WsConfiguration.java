/*
 * One ws_configuration row as WsConfDB reads it; the clients hand the three values to
 * WsClient.post, which sends user and password as HTTP Basic credentials.
 */
package com.accenture.jamaica.entities.wsconf;

/**
 * WsConfiguration
 *
 * Where and as whom a web service is called.
 */
public class WsConfiguration {

	private final String wsEndpoint;
	private final String wsUser;
	private final String wsPwd;

	public WsConfiguration(String wsEndpoint, String wsUser, String wsPwd) {
		this.wsEndpoint = wsEndpoint;
		this.wsUser = wsUser;
		this.wsPwd = wsPwd;
	}

	public String getWsEndpoint() {
		return wsEndpoint;
	}

	public String getWsUser() {
		return wsUser;
	}

	public String getWsPwd() {
		return wsPwd;
	}

}
