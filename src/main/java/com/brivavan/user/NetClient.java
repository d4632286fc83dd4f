package com.brivavan.user;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.ui.pub.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers the client knows: the login server, and the game servers the login server lists
 * (ids 1..N).
 */
public class NetClient {
	public static class Server {
		public int id;
		public String name;
		public int status;
		public String ip;
		public int port;
	}

	public static Server loginServer;
	public static List<Server> serverList = new ArrayList<Server>();

	static {
		readServerConfigFromFile();
	}

	public static Server getServer(int id) {
		for (Server s : serverList) {
			if (s.id == id)
				return s;
		}
		return null;
	}

	/**
	 * Entries are {id, name, status, ip, port}.
	 */
	@SuppressWarnings("unchecked")
	public static void readServerListFromJSON(JsonValue list) {
		Json json = new Json();
		json.setIgnoreUnknownFields(true);
		serverList = json.readValue(ArrayList.class, Server.class, list);
	}

	/**
	 * Back to the built-in configuration: only the login server, at Config.LoginIP unless the
	 * system property shoot.loginIP names another host, on port 9990 (the port of Config.ErrorUrl)
	 * unless shoot.loginPort names another.
	 */
	public static void readServerConfigFromFile() {
		Server s = new Server();
		s.name = "login";
		s.ip = System.getProperty("shoot.loginIP", Config.LoginIP);
		s.port = Integer.getInteger("shoot.loginPort", 9990);
		loginServer = s;
		serverList = new ArrayList<Server>();
	}
}
