package com.brivavan.user.client.fps;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.brivavan.user.NetClient;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one command per HTTP request: a JSON object {cmd, session, args} posted to the server,
 * answered by a JSON object whose "errcode" is 0 on success. The session the game server gives
 * at login goes with every later request. Calls block; callers run them on worker threads.
 */
public class CommonUserClient {
	public static class Response {
		public int status;
		public Object arg;
	}

	private NetClient.Server currentServer;
	private String session;

	/**
	 * Makes the server the one in use and checks that it accepts connections.
	 */
	public boolean connect(NetClient.Server server) {
		currentServer = server;
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(server.ip, server.port), 3000);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public NetClient.Server getCurrentServerItem() {
		return currentServer;
	}

	/**
	 * A command of the login server; params may be null.
	 */
	public Response CommonDo(int code, String[] params) {
		return request(NetClient.loginServer, String.valueOf(code), params);
	}

	/**
	 * A command of the game server in use; arguments are numbers, strings, booleans or JsonValues.
	 */
	public Response GameDo(String cmd, Object... args) {
		return request(currentServer, cmd, args);
	}

	private Response request(NetClient.Server server, String cmd, Object[] args) {
		Response response = new Response();
		try {
			StringWriter body = new StringWriter();
			JsonWriter jw = new JsonWriter(body);
			jw.setOutputType(OutputType.json);
			jw.object().set("cmd", cmd).set("session", session).array("args");
			if (args != null) {
				for (Object a : args) {
					if (a instanceof JsonValue)
						jw.json(((JsonValue) a).toJson(OutputType.json));
					else
						jw.value(a);
				}
			}
			jw.close();
			HttpURLConnection c = (HttpURLConnection) new URL("http", server.ip, server.port, "/").openConnection();
			c.setDoOutput(true);
			c.setConnectTimeout(5000);
			c.setReadTimeout(15000);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			JsonValue reply = new JsonReader().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
			if (reply.has("session"))
				session = reply.getString("session");
			response.status = reply.getInt("errcode");
			response.arg = reply;
		} catch (Exception e) {
			// -1: the server could not be reached or did not answer in JSON
			response.status = -1;
		}
		return response;
	}
}
