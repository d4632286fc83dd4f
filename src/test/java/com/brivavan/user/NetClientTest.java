/*
 * Runs the user client against a GameServerStub started on loopback from operator.json. CommonDo
 * requests go to the login server, and GameDo commands go to a game server from the server list
 * after connect. Tests share the one server and a static account counter, so each player() call
 * registers a fresh account and names its role. Rules are checked through reply status codes and
 * the JSON the replies carry.
 */
package com.brivavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.user.client.fps.CommonUserClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stub.server.GameServerStub;

/**
 * The client against the game server stand-in over loopback, on the rules the account, shop,
 * gift code, check-in, ranking and channel login jobs rest on.
 */
public class NetClientTest {
	static GameServerStub server;
	/**
	 * Counts accounts made by player(), so each gets a new name; tests read it right after a call
	 * to recover that name.
	 */
	static int accounts;

	@BeforeClass
	public static void start() throws Exception {
		server = new GameServerStub(0, new File("stubs/stub/server/operator.json"));
		// The server's port goes in as a system property before readServerConfigFromFile, which is
		// the order this setup needs for the client to reach this server.
		System.setProperty("shoot.loginPort", String.valueOf(server.port()));
		NetClient.readServerConfigFromFile();
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/**
	 * Asserts a zero status and returns the reply's JSON, so a failing call stops the test at that
	 * call.
	 */
	static JsonValue ok(CommonUserClient.Response r) {
		assertEquals(0, r.status);
		return (JsonValue) r.arg;
	}

	/** Registers an account on the login server and names its role on server 1. */
	static CommonUserClient player(String nick) {
		CommonUserClient c = new CommonUserClient();
		// Pre-increment on the static counter gives player1, player2 and so on across the whole
		// class.
		String account = "player" + ++accounts;
		ok(c.CommonDo(4, new String[] { account, "pw" }));
		// The server list from the login server must be read before getServer(1) has anything to
		// connect to.
		NetClient.readServerListFromJSON(ok(c.CommonDo(2, null)).get("serverList"));
		assertTrue(c.connect(NetClient.getServer(1)));
		ok(c.GameDo("regist", account, "pw", nick));
		return c;
	}

	@Test
	public void registerThenLogIn() {
		CommonUserClient c = new CommonUserClient();
		ok(c.CommonDo(4, new String[] { "recruit", "secret" }));
		ok(c.CommonDo(3, new String[] { "recruit", "secret" }));
		NetClient.readServerListFromJSON(ok(c.CommonDo(2, null)).get("serverList"));
		assertEquals("127.0.0.1", NetClient.getServer(1).ip);
		assertTrue(c.connect(NetClient.getServer(1)));
		// no role on the game server yet: the client names one
		assertEquals(23, c.GameDo("login", "recruit", "secret").status);
		ok(c.GameDo("regist", "recruit", "secret", "新兵"));
		JsonValue user = ok(c.GameDo("login", "recruit", "secret")).get("user");
		assertEquals("新兵", user.getString("user_nick"));
		// A new role starts with four comma-separated entries in equiped.
		assertEquals(4, user.getString("equiped").split(",").length);
	}

	@Test
	public void wrongPasswordIsRefused() {
		CommonUserClient c = new CommonUserClient();
		ok(c.CommonDo(4, new String[] { "guarded", "right" }));
		// A wrong password and an unknown account get different statuses, 4 and 3.
		assertEquals(4, c.CommonDo(3, new String[] { "guarded", "wrong" }).status);
		assertEquals(3, c.CommonDo(3, new String[] { "nobody", "right" }).status);
	}

	@Test
	public void purchaseWithoutEnoughMoneyIsRefused() {
		CommonUserClient c = player("买家");
		JsonValue bought = ok(c.GameDo("buyEquip", 1, 52, 1));
		long coin = bought.get("userInfo").getLong("coin");
		int grenades = bought.get("items").get("3").get("52").getInt("count");
		// Buying 1000 of item 52 is refused with 7, and the getEquip after it shows coin and count
		// as they were after the single purchase, so a refusal changes nothing.
		assertEquals(7, c.GameDo("buyEquip", 1, 52, 1000).status);
		JsonValue after = ok(c.GameDo("getEquip", 1, -1, -1));
		assertEquals(coin, after.get("userInfo").getLong("coin"));
		assertEquals(grenades, after.get("items").get("3").get("52").getInt("count"));
	}

	@Test
	public void giftCodeIsUsedOnce() {
		CommonUserClient c = player("兑换");
		// The first redemption returns the gift as id#count pairs, which the item 53 count of 2
		// below bears out; the same code again gets 18 and an unknown code 17.
		assertEquals("52#5,53#2", ok(c.GameDo("UserCDKey", "WELCOME8")).getString("giftStr"));
		assertEquals(18, c.GameDo("UserCDKey", "WELCOME8").status);
		assertEquals(17, c.GameDo("UserCDKey", "NOSUCHCD").status);
		assertEquals(2, ok(c.GameDo("getEquip", 1, -1, -1)).get("items").get("3").get("53").getInt("count"));
	}

	@Test
	public void secondCheckInOnOneDayIsRefused() {
		CommonUserClient c = player("签到");
		// The first check-in sets checkinCount to 1; a second one on the same day answers 13.
		assertEquals(1, ok(c.GameDo("checkIn", 1, 0)).get("userInfo").getInt("checkinCount"));
		assertEquals(13, c.GameDo("checkIn", 1, 0).status);
	}

	@Test
	public void rankingPutsMostWinsFirst() {
		CommonUserClient first = player("一号"), last = player("二号"), second = player("三号");
		JsonValue statistics = new JsonReader().parse("{\"kills\":3}");
		// Wins come out as two for first, one for second and none for last. The list is fetched by
		// last so its own score_rank can be checked as the bottom place, rank n of n listed.
		ok(first.GameDo("MatchEnd", true, 3, statistics));
		ok(first.GameDo("MatchEnd", true, 1, statistics));
		ok(second.GameDo("MatchEnd", true, 2, statistics));
		ok(last.GameDo("MatchEnd", false, 0, statistics));
		JsonValue reply = ok(last.GameDo("getScoreList", 0));
		List<String> nicks = new ArrayList<String>();
		for (JsonValue u = reply.get("users").child; u != null; u = u.next)
			nicks.add(u.getString("user_nick"));
		assertEquals(0, nicks.indexOf("一号"));
		assertEquals(1, nicks.indexOf("三号"));
		assertEquals(nicks.size() - 1, nicks.indexOf("二号"));
		assertEquals(nicks.size(), reply.get("me").getInt("score_rank"));
	}

	@Test
	public void channelSessionsOfOneUserShareAnAccount() {
		CommonUserClient c = new CommonUserClient();
		// Both session ids share the channel user part before the dash and differ only in the
		// random part, and both map to one accountId.
		JsonValue first = ok(c.CommonDo(10, new String[] { "2", "uc42-" + UUID.randomUUID() }));
		JsonValue second = ok(c.CommonDo(10, new String[] { "2", "uc42-" + UUID.randomUUID() }));
		assertEquals(1, first.getInt("status_code"));
		assertEquals(first.getString("accountId"), second.getString("accountId"));
		assertNotEquals(1, ok(c.CommonDo(10, new String[] { "2", "uc42" })).getInt("status_code"));
	}

	@Test
	public void rankRewardOfAnEndedPeriodIsGivenOnceToRankedPlayers() {
		CommonUserClient idle = player("观战");
		// player() has just incremented accounts, so this rebuilds the account name it registered.
		String idleAccount = "player" + accounts;
		CommonUserClient champion = player("冠军");
		String account = "player" + accounts;
		JsonValue statistics = new JsonReader().parse("{\"kills\":3}");
		for (int i = 0; i < 3; i++)
			ok(champion.GameDo("MatchEnd", true, 3, statistics));
		long diamonds = ok(champion.GameDo("getEquip", 1, -1, -1)).get("userInfo").getLong("diamond");
		// 31 days after the matches, both the week and the month they fell in have ended.
		server.passDays(31);
		// first of the week and of the month: gift bags 210 and 211 of pvpaward.bin, shown as their items
		JsonValue login = ok(champion.GameDo("login", account, "pw"));
		assertEquals("28#1,1001#100", login.get("user").getString("lastWeekReward"));
		assertEquals("31#1,1001#300", login.get("user").getString("lastMonthReward"));
		// 400 is the sum of the 1001 counts in the two rewards, 100 and 300.
		assertEquals(diamonds + 400, login.get("userInfo").getLong("diamond"));
		// A second login shows no monthly reward, so it is given once; the idle player, with no
		// matches, gets none.
		assertEquals("", ok(champion.GameDo("login", account, "pw")).get("user").getString("lastMonthReward"));
		assertEquals("", ok(idle.GameDo("login", idleAccount, "pw")).get("user").getString("lastMonthReward"));
	}
}
