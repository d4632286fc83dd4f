package stub.server;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonValue.ValueType;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.brivavan.user.entity.CommonUser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stands in for the game's servers, which are not part of this project: the login server (the
 * numbered commands of CommonNetCommand) and the game servers it lists (NetCommand's commands by
 * name). One process answers both on one HTTP port of 127.0.0.1: a request is a JSON object {cmd,
 * session, args} posted to "/", a reply a JSON object whose "errcode" is 0 or a code of
 * errcode.bin.
 * <p>
 * Accounts, roles, currencies, items, stars, match records, check-ins, missions, achievements and
 * mails live in memory. Prices and rewards come from the game's own def/*.bin tables on the class
 * path; operator content (server list, the new role's kit, notices, activities, online awards,
 * gift codes, broadcasts, mails to new roles, the QQ group key) from operator.json beside this
 * file. Payment answers unpaid: AliPay checks fail, and real-money recharges are credited only to
 * test accounts, which only a test's own in-process call (markTest) makes.
 * <p>
 * Start from the project root after mvn compile:
 * java -cp target/classes:$HOME/.m2/repository/com/badlogicgames/gdx/gdx/1.11.0/gdx-1.11.0.jar stub.server.GameServerStub [port [operator.json]]
 */
public class GameServerStub implements HttpHandler {
	// codes of errcode.bin
	static final int BAD_REQUEST = 1, NOT_LOGGED_IN = 2, NO_ACCOUNT = 3, WRONG_PASSWORD = 4, ACCOUNT_EXISTS = 5,
			NICK_TAKEN = 6, NO_GOLD = 7, NO_DIAMOND = 8, LEVEL_LOW = 9, OWNED = 10, NO_ITEM = 11, MAX_LEVEL = 12,
			CHECKED_IN = 13, NO_MAKE_UP = 14, CLAIMED = 15, NOT_COMPLETE = 16, BAD_CODE = 17, CODE_USED = 18,
			NOT_PAID = 19, NO_OPPONENT = 20, NO_MAIL = 21, BOUGHT_ONCE = 22, NO_ROLE = 23, SERVER_ERROR = 99;
	// stats keys beside the achievement types 1-19
	static final int RECHARGED = 101, STAGES_WON = 102;
	// achievement types summed (or, for 4 and 5, kept at their best) from these battle statistics
	static final String[] STATS = { null, "kills", "GrenadesKills", "dieOfGrenades", "continueKill", "combo", null, null,
			null, "InstallC4", "knockOffC4", null, null, null, null, null, null, null, null, "knifeKills" };

	static final List<Object[]> GUNS = table("guns.bin"), ROLES = table("role.bin"), BAGS = table("giftbag.bin"),
			RECHARGE = table("recharge.bin"), LEVELS = table("level.bin"), RANKS = table("rank.bin"),
			MISSIONS = table("dailymission.bin"), ACHIEVEMENTS = table("achievements.bin"), CHECKINS = table("checkin.bin"),
			PVPAWARDS = table("pvpaward.bin");
	static final Json JSON = new Json(OutputType.json);
	static {
		// every field is sent, so a value back at its default still overwrites the client's copy
		JSON.setUsePrototypes(false);
	}

	/** An account with its role; the fields of CommonUser are what the client sees. */
	public static class Acc extends CommonUser {
		transient Map<Integer, int[]> items = new TreeMap<>(); // id -> {upgrade level, count, unlock level}
		transient Map<Integer, String> stars = new TreeMap<>();
		transient Map<Integer, Long> stats = new HashMap<>(), daily = new HashMap<>();
		transient Set<Integer> signed = new HashSet<>(), dailyDone = new HashSet<>(), achDone = new HashSet<>(),
				actDone = new HashSet<>(), bagsBought = new HashSet<>();
		transient Set<String> codes = new HashSet<>();
		transient List<JsonValue> mails = new ArrayList<>();
		transient int levelIndex = 1, lastLevel = 1, supply, olIndex;
		transient long lastSign, olSince;
		transient LocalDate day;
		transient String tel;
		transient boolean leveled;
	}

	final Map<String, Acc> accounts = new HashMap<>(), sessions = new HashMap<>();
	final JsonValue operator;
	final HttpServer http;
	final Random random = new Random();
	int lastId, lastMail, lastTrade, weekKey, monthKey, daysPassed;

	public GameServerStub(int port, File operatorFile) throws IOException {
		operator = new JsonReader().parse(Files.newBufferedReader(operatorFile.toPath()));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		GameServerStub s = new GameServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 9990,
				new File(args.length > 1 ? args[1] : "stubs/stub/server/operator.json"));
		System.out.println("game server stand-in on 127.0.0.1:" + s.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Lets RMBPay credit real-money recharges to this account; only tests call it. */
	public void markTest(String account) {
		accounts.get(account).istest = 1;
	}

	/** Moves the stand-in's clock on by days, so that a week or month of the ranking ends; only tests call it. */
	public void passDays(int days) {
		daysPassed += days;
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		JsonValue r = obj();
		int err;
		try {
			JsonValue q = new JsonReader().parse(new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8));
			err = answer(q.getString("cmd"), sessions.get(q.getString("session", "")), q.get("args"), r);
		} catch (Exception e) {
			e.printStackTrace();
			err = SERVER_ERROR;
		}
		if (err != 0)
			r = obj();
		put(r, "errcode", err);
		byte[] b = r.toJson(OutputType.json).getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	int answer(String cmd, Acc a, JsonValue p, JsonValue r) {
		rank();
		if (Character.isDigit(cmd.charAt(0)))
			return common(Integer.parseInt(cmd), p, r);
		if (cmd.equals("login") || cmd.equals("regist") || cmd.equals("quickRegist"))
			return enter(cmd, p, r);
		if (a == null)
			return NOT_LOGGED_IN;
		newDay(a);
		int err = game(cmd, a, p, r);
		// every state-changing reply carries the role's state; GetNotice's keys are notice ids only
		if (err == 0 && !cmd.equals("GetNotice"))
			snapshot(a, r);
		return err;
	}

	int common(int code, JsonValue p, JsonValue r) {
		switch (code) {
		case 2:
			JsonValue list = copy(operator.get("servers"));
			for (JsonValue s = list.child; s != null; s = s.next)
				put(s, "port", port());
			put(r, "serverList", list);
			return 0;
		case 3:
			Acc a = accounts.get(p.getString(0));
			return a == null ? NO_ACCOUNT : a.user_password.equals(p.getString(1)) ? 0 : WRONG_PASSWORD;
		case 4:
			if (accounts.containsKey(p.getString(0)))
				return ACCOUNT_EXISTS;
			account(p.getString(0), p.getString(1));
			return 0;
		case 5:
			put(r, "tradeId", "T" + ++lastTrade);
			put(r, "partner", "");
			put(r, "private_key", "");
			return 0;
		case 6:
			return NOT_PAID;
		case 9:
			put(r, "qqKey", operator.getString("qqKey"));
			return 0;
		case 10:
			// a UC session id is "<channel user id>-<uuid>": every session of one channel user maps
			// to one account, which ChannelWork logs in with the password 123456
			String token = p.getString(1);
			if (!token.matches("[^-]+-\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}")) {
				put(r, "status_code", 0);
				return 0;
			}
			String id = p.getString(0) + "_" + token.substring(0, token.indexOf('-'));
			if (!accounts.containsKey(id))
				account(id, "123456");
			put(r, "id", id);
			put(r, "name", id);
			put(r, "status_code", 1);
			put(r, "accountId", id);
			return 0;
		}
		return BAD_REQUEST;
	}

	Acc account(String name, String password) {
		Acc a = new Acc();
		a.user_id = ++lastId;
		a.user_account = name;
		a.user_password = password;
		a.lastWeekReward = a.lastMonthReward = "";
		accounts.put(name, a);
		return a;
	}

	/** login, regist (names the role, making the account if needed) and quickRegist. */
	int enter(String cmd, JsonValue p, JsonValue r) {
		String nick = cmd.equals("login") ? null : p.getString(cmd.equals("regist") ? 2 : 0);
		for (Acc o : accounts.values()) {
			if (nick != null && nick.equals(o.user_nick))
				return NICK_TAKEN;
		}
		Acc a;
		if (cmd.equals("quickRegist")) {
			// auto-registered accounts start with "p"
			a = account("p" + (lastId + 1) + (1000 + random.nextInt(9000)), String.valueOf(100000 + random.nextInt(900000)));
		} else {
			a = accounts.get(p.getString(0));
			if (a == null && cmd.equals("regist"))
				a = account(p.getString(0), p.getString(1));
			if (a == null)
				return NO_ACCOUNT;
			if (!a.user_password.equals(p.getString(1)))
				return WRONG_PASSWORD;
			if (cmd.equals("login") && a.user_nick == null)
				return NO_ROLE;
			if (cmd.equals("regist") && a.user_nick != null)
				return NICK_TAKEN;
		}
		if (nick != null)
			newRole(a, nick);
		String session = UUID.randomUUID().toString();
		sessions.put(session, a);
		put(r, "session", session);
		newDay(a);
		rank();
		put(r, "user", user(a, true));
		// the rank rewards of ended periods are shown once
		a.lastWeekReward = a.lastMonthReward = "";
		snapshot(a, r);
		return 0;
	}

	void newRole(Acc a, String nick) {
		JsonValue kit = operator.get("newRole");
		a.user_nick = nick;
		a.lv = 1;
		a.user_avatar = 1;
		a.coin = kit.getLong("coin");
		a.crystal = kit.getLong("diamond");
		a.equiped = kit.getString("equiped");
		grant(a, kit.getString("items"));
		for (JsonValue m = operator.get("mails").child; m != null; m = m.next)
			mail(a, m.getString("title"), m.getString("text"), m.getString("bag"));
	}

	void newDay(Acc a) {
		LocalDate today = LocalDate.now().plusDays(daysPassed);
		if (today.equals(a.day))
			return;
		if (a.day == null || a.day.getMonthValue() != today.getMonthValue() || a.day.getYear() != today.getYear()) {
			a.signed.clear();
			a.checkinCount = 0;
			a.getCheckinReward = "";
			a.supply = operator.getInt("supplyCheckIns");
		}
		a.day = today;
		a.daily.clear();
		a.dailyDone.clear();
		a.olIndex = 0;
		a.olSince = System.currentTimeMillis();
	}

	int game(String cmd, Acc a, JsonValue p, JsonValue r) {
		switch (cmd) {
		case "uploadTel":
			a.tel = p.getString(0);
			return 0;
		case "setIcon":
			a.user_avatar = p.getInt(1);
			return 0;
		case "setGuide":
			a.guide = p.getLong(0);
			return 0;
		case "getEquip":
			return p.getInt(0) == 1 ? 0 : equip(a, p.getInt(1), p.getInt(2));
		case "buyEquip":
			return buy(a, p.getInt(0), p.getInt(1), p.getInt(2));
		case "Strengthen":
			return strengthen(a, p.getInt(0), p.getInt(1));
		case "RMBPay":
			return recharge(a, p.getInt(0));
		case "LevelEnd":
			return levelEnd(a, p.getBoolean(0), p.getInt(1), p.get(2), r);
		case "MatchEnd":
			return matchEnd(a, p.getBoolean(0), p.getInt(1), p.get(2), r);
		case "GetNotice":
			for (JsonValue n = operator.get("notices").child; n != null; n = n.next)
				r.addChild(n.name, copy(n));
			return 0;
		case "GetMatch":
			return match(a, p.getInt(0), r);
		case "randomPickUser":
			List<Acc> others = roles();
			Collections.shuffle(others, random);
			JsonValue users = arr();
			for (Acc o : others) {
				if (o != a && o.score_rank >= p.getInt(1) && o.score_rank <= p.getInt(2) && users.size < p.getInt(3))
					users.addChild(user(o, false));
			}
			put(r, "users", users);
			return 0;
		case "getUserProfile":
			for (Acc o : roles()) {
				if (o.user_id == p.getInt(0)) {
					put(r, "profile", user(o, false).toJson(OutputType.json));
					return 0;
				}
			}
			return NO_ACCOUNT;
		case "getScoreList":
			users = arr();
			List<Acc> order = ranking(p.getInt(0));
			for (int i = 0; i < Math.min(50, order.size()); i++) {
				// a row's score_rank is its place in the list asked for: UIScoreList shows it, and
				// the week's or month's reward for it, on every tab
				JsonValue u = user(order.get(i), false);
				u.get("score_rank").set(i + 1, null);
				users.addChild(u);
			}
			put(r, "users", users);
			put(r, "me", user(a, false));
			return 0;
		case "getLevel":
			JsonValue levels = obj();
			for (Map.Entry<Integer, String> e : a.stars.entrySet())
				put(levels, String.valueOf(e.getKey()), o("star", e.getValue()));
			put(r, "levels", levels);
			return 0;
		case "getDailyMission":
			return missions(a, p.getInt(0), r);
		case "GetArchieve":
			return achievements(a, p.getInt(0), r);
		case "getActivity":
			return activities(a, p.getInt(0), p.getInt(1), r);
		case "GetMails":
			return mails(a, p.getInt(0), p.getInt(1), r);
		case "getBroadcast":
			put(r, "broadcasts", copy(operator.get("broadcasts")));
			return 0;
		case "GetInterfaceNew":
			return badges(a, r);
		case "UserCDKey":
			String gift = operator.get("cdkeys").getString(p.getString(0), null);
			if (gift == null)
				return BAD_CODE;
			if (!a.codes.add(p.getString(0)))
				return CODE_USED;
			grant(a, gift);
			put(r, "giftStr", gift);
			return 0;
		case "checkIn":
			return checkIn(a, p.getInt(0), p.getInt(1));
		case "changeNick":
			for (Acc o : roles()) {
				if (o.user_nick.equals(p.getString(0)))
					return NICK_TAKEN;
			}
			a.user_nick = p.getString(0);
			return 0;
		case "changeAccount":
			if (!p.getString(0).equals(a.user_account) && accounts.containsKey(p.getString(0)))
				return ACCOUNT_EXISTS;
			accounts.remove(a.user_account);
			a.user_account = p.getString(0);
			a.user_password = p.getString(1);
			accounts.put(a.user_account, a);
			return 0;
		}
		return BAD_REQUEST;
	}

	/** Puts "userInfo" (the keys Profile.updateFromJson reads, and more) and the whole inventory. */
	void snapshot(Acc a, JsonValue r) {
		JsonValue u = o("coin", a.coin, "diamond", a.crystal, "exp", a.exp, "levelIndex", a.levelIndex, "lastLevel",
				a.lastLevel, "checkinCount", a.checkinCount, "addCheckinCount", a.addCheckinCount, "getCheckinReward",
				a.getCheckinReward, "equiped", a.equiped, "icon", a.user_avatar, "lastSignInTime", a.lastSign,
				"supplyCount", a.supply, "onlyOncePay", join(a.bagsBought));
		// "lv" only when the level rose, as the client shows a level-up for it
		if (a.leveled)
			put(u, "lv", a.lv);
		a.leveled = false;
		put(r, "userInfo", u);
		// groups of Profile.updateItemOwingFromJson: 1 primary, 2 secondary, 3 grenades, 4 roles
		JsonValue items = o("clear", 1);
		for (Map.Entry<Integer, int[]> e : a.items.entrySet()) {
			Object[] gun = row(GUNS, e.getKey());
			String group = row(ROLES, e.getKey()) != null ? "4" : gun != null ? String.valueOf(num(gun, 7)) : null;
			if (group == null)
				continue;
			if (!items.has(group))
				put(items, group, obj());
			int[] it = e.getValue();
			JsonValue entry = group.equals("3") ? o("count", it[1]) : o("lv", it[0]);
			if (it[2] > 0)
				put(entry, "unlockLv", it[2]);
			put(items.get(group), String.valueOf(e.getKey()), entry);
		}
		put(r, "items", items);
	}

	/** Grants "id#count[#time#unlock level],...": 1000 gold, 1001 diamonds, gift bags, roles, weapons. */
	void grant(Acc a, String list) {
		for (String e : list.split(",")) {
			String[] p = e.split("#");
			int id = Integer.parseInt(p[0].trim()), n = p.length > 1 ? Integer.parseInt(p[1]) : 1;
			Object[] bag = row(BAGS, id);
			if (id == 1000)
				a.coin += n;
			else if (id == 1001)
				a.crystal += n;
			else if (bag != null)
				for (int k = 0; k < n; k++)
					grant(a, (String) bag[3]);
			else if (id > 0) {
				int[] it = a.items.computeIfAbsent(id, k -> new int[3]);
				it[1] += n;
				if (p.length > 3)
					it[2] = Integer.parseInt(p[3]);
			}
		}
	}

	/** purchaseType 1 pays in diamonds, else in gold. */
	int pay(Acc a, int purchaseType, long price) {
		if (purchaseType == 1) {
			if (a.crystal < price)
				return NO_DIAMOND;
			a.crystal -= price;
			a.daily.merge(10, price, Long::sum);
		} else {
			if (a.coin < price)
				return NO_GOLD;
			a.coin -= price;
		}
		return 0;
	}

	/** payType 1 weapon or grenade, 2 role, 3 gift bag. */
	int buy(Acc a, int type, int id, int amount) {
		Object[] row = row(type == 1 ? GUNS : type == 2 ? ROLES : BAGS, id);
		if (row == null || amount < 1)
			return NO_ITEM;
		int currency;
		long price;
		if (type == 1) {
			currency = num(row, 17);
			price = num(row, 18);
			if (num(row, 16) > a.lv)
				return LEVEL_LOW;
		} else {
			// roles "purchaseType:price", gift bags "1000#gold" or "1001#diamonds"
			String[] p = ((String) row[type == 2 ? 9 : 5]).split("[:#]");
			currency = type == 2 ? Integer.parseInt(p[0]) : p[0].equals("1000") ? 2 : 1;
			price = p.length > 1 ? Long.parseLong(p[1]) : 0;
		}
		boolean grenade = type == 1 && num(row, 7) == 3;
		if (type != 3 && !grenade && a.items.containsKey(id))
			return OWNED;
		if (type == 3 && num(row, 7) == 1 && a.bagsBought.contains(id))
			return BOUGHT_ONCE;
		if ((type == 1 && currency == 0) || (type == 3 && price == 0))
			return NO_ITEM;
		int err = pay(a, currency, price * amount);
		if (err != 0)
			return err;
		if (type == 3) {
			for (int k = 0; k < amount; k++)
				grant(a, (String) row[3]);
			if (num(row, 7) == 1)
				a.bagsBought.add(id);
		} else {
			grant(a, id + "#" + amount);
			if (type == 1 && !grenade)
				a.stats.merge(13, 1L, Long::sum);
		}
		return 0;
	}

	/** kind 1 a weapon into the slot of its class, 2 a role; id -1 (UIShop sends it for the pistol after a primary) changes nothing. */
	int equip(Acc a, int kind, int id) {
		if (id == -1)
			return 0;
		Object[] gun = row(GUNS, id);
		if (!a.items.containsKey(id) || (kind == 2 ? row(ROLES, id) == null : gun == null))
			return NO_ITEM;
		String[] e = a.equiped.split(",");
		e[kind == 2 ? 3 : num(gun, 7) - 1] = String.valueOf(id);
		a.equiped = String.join(",", e);
		return 0;
	}

	/** mode 1 gold, 2 diamonds; costs are guns.bin's "g:..;d:.." per upgrade level. */
	int strengthen(Acc a, int mode, int id) {
		int[] it = a.items.get(id);
		Object[] gun = row(GUNS, id);
		String[] costs = gun == null ? new String[0] : ((String) gun[30]).split(";");
		if (it == null || costs.length < 2)
			return NO_ITEM;
		String[] list = costs[mode == 2 ? 1 : 0].split(":")[1].split(",");
		if (it[0] >= list.length)
			return MAX_LEVEL;
		int err = pay(a, mode == 2 ? 1 : 2, Long.parseLong(list[it[0]]));
		if (err != 0)
			return err;
		it[0]++;
		a.daily.merge(7, 1L, Long::sum);
		return 0;
	}

	/** recharge.bin: purchaseType 1 buys with diamonds, 0 with real money, which only test accounts get. */
	int recharge(Acc a, int id) {
		Object[] row = row(RECHARGE, id);
		if (row == null)
			return NO_ITEM;
		if (num(row, 2) == 1) {
			int err = pay(a, 1, num(row, 3));
			if (err != 0)
				return err;
		} else if (a.istest != 1)
			return NOT_PAID;
		a.crystal += num(row, 4);
		a.coin += num(row, 5);
		a.stats.merge(RECHARGED, (long) num(row, 4), Long::sum);
		return 0;
	}

	/** Statistics of a finished battle: grenades spent, mission and achievement counts. */
	void battle(Acc a, JsonValue st) {
		int[] grenade = a.items.get(st.getInt("grenadeId", 0));
		if (grenade != null)
			grenade[1] = Math.max(0, grenade[1] - st.getInt("grenadeCount", 0));
		for (int t = 1; t < STATS.length; t++) {
			if (STATS[t] != null)
				a.stats.merge(t, st.getLong(STATS[t], 0), t == 4 || t == 5 ? Math::max : Long::sum);
		}
		for (JsonValue v = st.child; v != null; v = v.next) {
			if (v.name.startsWith("only")) {
				a.stats.merge(8, 1L, Long::sum);
				break;
			}
		}
		a.daily.merge(1, st.getLong("kills", 0), Long::sum);
		a.daily.merge(8, st.getInt("continueKill", 0) >= 3 ? 1L : 0, Long::sum);
		a.daily.merge(9, st.getInt("continueKill", 0) >= 5 ? 1L : 0, Long::sum);
	}

	int levelEnd(Acc a, boolean win, int id, JsonValue st, JsonValue r) {
		battle(a, st);
		if (!win)
			return 0;
		Object[] s = row(LEVELS, id);
		long coin = s == null ? 0 : num(s, 13), exp = s == null ? 0 : num(s, 12);
		StringBuilder star = new StringBuilder("1,0,0");
		if (s != null) {
			// level.bin's rankInfo holds the three star conditions, e.g. "win;die<=2;time<=180"
			String[] cond = ((String) s[18]).split(";"), was = a.stars.getOrDefault(id, "0,0,0").split(",");
			star.setLength(0);
			StringBuilder kept = new StringBuilder();
			for (int i = 0; i < 3; i++) {
				String[] c = cond[i].split("[<>]=");
				boolean got = c.length < 2 || (cond[i].contains("<=") ? st.getInt(c[0], 0) <= Integer.parseInt(c[1])
						: st.getInt(c[0], 0) >= Integer.parseInt(c[1]));
				star.append(i > 0 ? "," : "").append(got ? 1 : 0);
				kept.append(i > 0 ? "," : "").append(got || was[i].equals("1") ? 1 : 0);
			}
			a.stars.put(id, kept.toString());
			// the stars kept, as getLevel answers them, for the stage list the player returns to
			put(r, "levels", o(String.valueOf(id), o("star", kept.toString())));
			a.levelIndex = Math.max(a.levelIndex, num(s, 1));
			a.lastLevel = id;
			// won stages count for the daily missions of their mode: 1 deathmatch, 2 transport, 3 demolition
			a.daily.merge(new int[] { 0, 2, 4, 3 }[num(s, 2)], 1L, Long::sum);
			a.stats.merge(16, (long) id, Math::max);
			a.stats.merge(STAGES_WON, 1L, Long::sum);
		}
		a.coin += coin;
		addExp(a, exp);
		JsonValue award = o("coin", coin, "exp", exp, "star", star.toString());
		if (s != null && !s[19].equals("0")) {
			grant(a, (String) s[19]);
			put(award, "award", s[19]);
		}
		put(r, "levelAward", award);
		return 0;
	}

	int matchEnd(Acc a, boolean win, int stars, JsonValue st, JsonValue r) {
		battle(a, st);
		if (win) {
			a.win_sum++;
			a.win_week++;
			a.win_month++;
			a.stats.merge(12, 1L, Long::sum);
			a.daily.merge(5, 1L, Long::sum);
		} else {
			a.lose_sum++;
			a.lose_week++;
			a.lose_month++;
		}
		// no table of the game sets match rewards; these are the stand-in's own
		long coin = win ? 100 + 50L * stars : 50, exp = win ? 50 + 25L * stars : 20;
		a.coin += coin;
		addExp(a, exp);
		put(r, "levelAward", o("coin", coin, "exp", exp));
		rank();
		return 0;
	}

	/** exp counts within the level, as the client shows it (exp / rank.bin's exp of the level). */
	void addExp(Acc a, long exp) {
		a.exp += exp;
		while (row(RANKS, a.lv + 1) != null && a.exp >= num(row(RANKS, a.lv), 1)) {
			a.exp -= num(row(RANKS, a.lv), 1);
			a.lv++;
			a.leveled = true;
		}
	}

	/** Teams "0" (CT) and "1" (T) from other roles' loadouts; the player's side holds teammates only. */
	int match(Acc a, int mode, JsonValue r) {
		List<Acc> others = roles();
		others.remove(a);
		if (others.isEmpty())
			return NO_OPPONENT;
		Collections.shuffle(others, random);
		boolean ct = num(row(ROLES, loadout(a)[3]), 14) == 0;
		JsonValue mine = arr(), theirs = arr();
		for (int i = 0; i < 2 * mode + 1; i++) {
			Acc o = others.get(i % others.size());
			int[] e = loadout(o);
			(i < mode ? mine : theirs).addChild(o("nick", o.user_nick, "1", o("equipId", e[0], "lv", item(o, e[0])[0]), "2",
					o("equipId", e[1], "lv", item(o, e[1])[0]), "3", o("equipId", e[2]), "4", o("equipId", e[3])));
		}
		put(r, ct ? "0" : "1", mine);
		put(r, ct ? "1" : "0", theirs);
		return 0;
	}

	static int[] loadout(Acc a) {
		return Arrays.stream(a.equiped.split(",")).mapToInt(Integer::parseInt).toArray();
	}

	static int[] item(Acc a, int id) {
		return a.items.getOrDefault(id, new int[3]);
	}

	List<Acc> roles() {
		List<Acc> l = new ArrayList<>();
		for (Acc a : accounts.values()) {
			if (a.user_nick != null)
				l.add(a);
		}
		return l;
	}

	/** Tab 0 all time, 1 this week, 2 this month: most wins first, then fewest losses. */
	List<Acc> ranking(int tab) {
		List<Acc> l = roles();
		l.sort((x, y) -> {
			int[] p = record(x, tab), q = record(y, tab);
			return p[0] != q[0] ? q[0] - p[0] : p[1] != q[1] ? p[1] - q[1] : x.user_id - y.user_id;
		});
		return l;
	}

	static int[] record(Acc a, int tab) {
		return tab == 0 ? new int[] { a.win_sum, a.lose_sum } : tab == 1 ? new int[] { a.win_week, a.lose_week }
				: new int[] { a.win_month, a.lose_month };
	}

	void rank() {
		LocalDate d = LocalDate.now().plusDays(daysPassed);
		int week = d.get(IsoFields.WEEK_BASED_YEAR) * 100 + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
		int month = d.getYear() * 100 + d.getMonthValue();
		if (week != weekKey)
			endPeriod(1);
		if (month != monthKey)
			endPeriod(2);
		weekKey = week;
		monthKey = month;
		for (int tab = 0; tab < 3; tab++) {
			List<Acc> l = ranking(tab);
			for (int i = 0; i < l.size(); i++) {
				if (tab == 0)
					l.get(i).score_rank = i + 1;
				else if (tab == 1)
					l.get(i).score_rank_week = i + 1;
				else
					l.get(i).score_rank_month = i + 1;
			}
		}
	}

	/**
	 * Ends the week's (tab 1) or month's (tab 2) ranking: each role that played in it gets the
	 * reward pvpaward.bin gives its place among them ("1", "4-10"; a gift bag id or "id#count"),
	 * shown as items at its next login. Records of the period start again.
	 */
	void endPeriod(int tab) {
		List<Acc> l = ranking(tab);
		l.removeIf(a -> Arrays.stream(record(a, tab)).sum() == 0);
		for (int i = 0; i < l.size(); i++) {
			Acc a = l.get(i);
			for (Object[] row : PVPAWARDS) {
				int[] places = Arrays.stream(((String) row[1]).split("-")).mapToInt(Integer::parseInt).toArray();
				if (i + 1 >= places[0] && i + 1 <= places[places.length - 1]) {
					String award = (String) row[tab + 1];
					Object[] bag = row(BAGS, Integer.parseInt(award.split("#")[0]));
					grant(a, award);
					if (tab == 1)
						a.lastWeekReward = bag == null ? award : (String) bag[3];
					else
						a.lastMonthReward = bag == null ? award : (String) bag[3];
				}
			}
			if (tab == 1)
				a.win_week = a.lose_week = 0;
			else
				a.win_month = a.lose_month = 0;
		}
	}

	/** id -1 lists the day's missions, another id claims that mission. dailymission.bin: one a type. */
	int missions(Acc a, int id, JsonValue r) {
		if (id > 0) {
			Object[] m = row(MISSIONS, id);
			if (m == null)
				return NO_ITEM;
			if (a.dailyDone.contains(id))
				return CLAIMED;
			if (a.daily.getOrDefault(num(m, 1), 0L) < num(m, 6))
				return NOT_COMPLETE;
			a.dailyDone.add(id);
			a.coin += num(m, 8);
			a.crystal += num(m, 9);
			addExp(a, num(m, 7));
		}
		JsonValue data = obj();
		for (Object[] m : MISSIONS)
			put(data, String.valueOf(num(m, 1)), o("missionId", num(m, 0), "comNum", a.daily.getOrDefault(num(m, 1), 0L),
					"finish", a.dailyDone.contains(num(m, 0)) ? 1 : 0));
		put(r, "missionData", data);
		return 0;
	}

	/**
	 * id -1 lists achievements as {"<id>": {comNum, finish 1 once claimed}}, as Achievement.init reads
	 * it; another id claims one.
	 */
	int achievements(Acc a, int id, JsonValue r) {
		if (id > 0) {
			Object[] row = row(ACHIEVEMENTS, id);
			if (row == null)
				return NO_ITEM;
			int state = state(a, row);
			if (state != 2)
				return state == 3 ? CLAIMED : NOT_COMPLETE;
			a.achDone.add(id);
			a.coin += num(row, 6);
			a.crystal += num(row, 7);
		}
		for (Object[] row : ACHIEVEMENTS) {
			// the client compares comNum with the goal, so a ranking place is sent as reached or not
			long v = num(row, 1) == 11 ? (state(a, row) > 1 ? num(row, 5) : 0) : value(a, num(row, 1));
			put(r, String.valueOf(num(row, 0)), o("comNum", v, "finish", a.achDone.contains(num(row, 0)) ? 1 : 0));
		}
		return 0;
	}

	long value(Acc a, int type) {
		switch (type) {
		case 6:
			return a.coin;
		case 7:
			return a.crystal;
		case 11:
			return a.score_rank;
		case 14:
			return a.items.keySet().stream().filter(id -> row(ROLES, id) != null).count();
		case 15:
			return a.lv;
		case 17:
			return a.stars.values().stream().mapToLong(s -> s.replaceAll("[^1]", "").length()).sum();
		case 18:
			return a.stars.values().stream().filter(s -> s.equals("1,1,1")).count();
		}
		return a.stats.getOrDefault(type, 0L);
	}

	int state(Acc a, Object[] row) {
		long v = value(a, num(row, 1)), goal = num(row, 5);
		// a ranking place counts from the top
		boolean done = num(row, 1) == 11 ? v > 0 && v <= goal : v >= goal;
		return a.achDone.contains(num(row, 0)) ? 3 : done ? 2 : 1;
	}

	/**
	 * type 0 lists the operator's activities with this role's progress (subtype 1 diamonds recharged,
	 * 2 stages won, 3 matches won) and the online award; type 1 claims activity id or online award id.
	 */
	int activities(Acc a, int type, int id, JsonValue r) {
		JsonValue list = operator.get("activities"), online = operator.get("onlineAwards");
		if (type == 1) {
			JsonValue award = a.olIndex < online.size ? online.get(a.olIndex) : null;
			if (award != null && award.getInt("id") == id) {
				if (System.currentTimeMillis() - a.olSince < award.getLong("time") * 1000)
					return NOT_COMPLETE;
				grant(a, award.getString("award"));
				a.olIndex++;
				a.olSince = System.currentTimeMillis();
			} else {
				int i = 0, found = -1;
				for (JsonValue v = list.child; v != null && found < 0; v = v.next, i++) {
					if (v.getInt("id") == id && !a.actDone.contains(i) && progress(a, v) >= v.getLong("objValue"))
						found = i;
				}
				if (found < 0)
					return NOT_COMPLETE;
				grant(a, list.get(found).getString("prizes"));
				a.actDone.add(found);
			}
		}
		JsonValue out = arr();
		int i = 0;
		for (JsonValue v = list.child; v != null; v = v.next, i++) {
			JsonValue c = copy(v);
			put(c, "progress", progress(a, v));
			put(c, "finish", a.actDone.contains(i));
			out.addChild(c);
		}
		put(r, "activities", out);
		JsonValue award = a.olIndex < online.size ? online.get(a.olIndex) : null;
		JsonValue ol = o("id", award == null ? 0 : award.getInt("id"), "timeStamp", a.olSince, "time",
				award == null ? 0 : award.getLong("time"));
		if (award != null)
			put(ol, "awdStr", award.getString("award"));
		put(r, "onlineAward", ol);
		return 0;
	}

	long progress(Acc a, JsonValue activity) {
		int subtype = activity.getInt("subtype");
		return subtype == 1 ? a.stats.getOrDefault(RECHARGED, 0L) : subtype == 2 ? a.stats.getOrDefault(STAGES_WON, 0L) : a.win_sum;
	}

	/** GetInterfaceNew: a key for each badge that is due, plus the activities and online award. */
	int badges(Acc a, JsonValue r) {
		activities(a, 0, 0, r);
		boolean activity = false, pick = false, achievement = false, mission = false;
		for (JsonValue v = r.get("activities").child; v != null; v = v.next)
			activity |= !v.getBoolean("finish") && v.getLong("progress") >= v.getLong("objValue");
		for (Object[] c : CHECKINS)
			pick |= signRewardDue(a, c);
		for (Object[] row : ACHIEVEMENTS)
			achievement |= state(a, row) == 2;
		for (Object[] m : MISSIONS)
			mission |= !a.dailyDone.contains(num(m, 0)) && a.daily.getOrDefault(num(m, 1), 0L) >= num(m, 6);
		boolean[] due = { activity, !a.signed.contains(a.day.getDayOfMonth()), pick, achievement, mission, !a.mails.isEmpty() };
		String[] keys = { "showActivity", "showToCheckIn", "showCheckInPick", "showArchieve", "showMission", "showMails" };
		for (int i = 0; i < keys.length; i++) {
			if (due[i])
				put(r, keys[i], 1);
		}
		return 0;
	}

	/** type 1 lists, 2 claims mail id and drops it, 3 claims every attachment. */
	int mails(Acc a, int type, int id, JsonValue r) {
		if (type == 2) {
			for (JsonValue m : a.mails) {
				if (m.getInt("id") == id) {
					String bag = m.getString("bag");
					if (!bag.isEmpty()) {
						grant(a, bag);
						put(r, "awardStr", bag);
					}
					a.mails.remove(m);
					put(r, "deleteMailId", id);
					return 0;
				}
			}
			return NO_MAIL;
		}
		if (type == 3) {
			for (Iterator<JsonValue> it = a.mails.iterator(); it.hasNext();) {
				String bag = it.next().getString("bag");
				if (!bag.isEmpty()) {
					grant(a, bag);
					it.remove();
				}
			}
		}
		JsonValue list = arr();
		for (JsonValue m : a.mails)
			list.addChild(copy(m));
		put(r, "mails", list);
		return 0;
	}

	void mail(Acc a, String title, String text, String bag) {
		a.mails.add(o("id", ++lastMail, "time", System.currentTimeMillis(), "title", title, "text", text, "bag", bag, "type",
				bag.isEmpty() ? 0 : 1));
	}

	/**
	 * type 1 checks in today, 2 makes up the first missed day of this month (supplyCheckIns a month),
	 * 3 claims the cumulative reward of checkin.bin row id once this month's check-ins reach it.
	 * The n-th check-in of a month gets row n's award: "0#gold", "1#diamonds" or "2#weapon id".
	 */
	int checkIn(Acc a, int type, int id) {
		int today = a.day.getDayOfMonth(), day = today;
		if (type == 3) {
			Object[] c = row(CHECKINS, id);
			if (c == null || !signRewardDue(a, c))
				return c != null && a.checkinCount >= id ? CLAIMED : NOT_COMPLETE;
			grant(a, (String) c[2]);
			a.getCheckinReward += (a.getCheckinReward.isEmpty() ? "" : ",") + id;
			return 0;
		}
		if (type == 2) {
			for (day = 1; day < today && a.signed.contains(day);)
				day++;
			if (day == today)
				return CHECKED_IN;
			if (a.supply <= 0)
				return NO_MAKE_UP;
			a.supply--;
		} else if (a.signed.contains(today))
			return CHECKED_IN;
		else
			a.lastSign = System.currentTimeMillis();
		a.signed.add(day);
		a.checkinCount = a.signed.size();
		a.addCheckinCount++;
		Object[] c = row(CHECKINS, a.checkinCount);
		if (c != null) {
			String[] p = ((String) c[1]).split("#");
			grant(a, p[0].equals("0") ? "1000#" + p[1] : p[0].equals("1") ? "1001#" + p[1] : p[1]);
		}
		return 0;
	}

	boolean signRewardDue(Acc a, Object[] c) {
		String gift = (String) c[2];
		return !gift.equals("0") && !gift.isEmpty() && a.checkinCount >= num(c, 0)
				&& !Arrays.asList(a.getCheckinReward.split(",")).contains(String.valueOf(num(c, 0)));
	}

	/** The client's view of a role; only its own includes the password. */
	static JsonValue user(Acc a, boolean self) {
		JsonValue v = new JsonReader().parse(JSON.toJson(a));
		if (!self)
			v.remove("user_password");
		return v;
	}

	static String join(Set<Integer> ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids)
			b.append(b.length() > 0 ? "," : "").append(id);
		return b.toString();
	}

	/** Rows of shoot/def/<file>; the header's type letters (i int, b byte, l long, f float, U text) give the columns. */
	static List<Object[]> table(String file) {
		List<Object[]> rows = new ArrayList<>();
		try (DataInputStream in = new DataInputStream(GameServerStub.class.getResourceAsStream("/shoot/def/" + file))) {
			byte[] types = new byte[in.readInt()];
			in.readFully(types);
			for (int n = in.readInt(); n > 0; n--) {
				Object[] r = new Object[types.length];
				for (int c = 0; c < r.length; c++) {
					r[c] = types[c] == 'i' ? (Object) in.readInt() : types[c] == 'b' ? (Object) (int) in.readByte()
							: types[c] == 'l' ? (Object) in.readLong() : types[c] == 'f' ? (Object) in.readFloat() : in.readUTF();
				}
				rows.add(r);
			}
		} catch (Exception e) {
			System.err.println("game server stand-in: cannot read " + file + ": " + e);
		}
		return rows;
	}

	static Object[] row(List<Object[]> table, int id) {
		for (Object[] r : table) {
			if (num(r, 0) == id)
				return r;
		}
		return null;
	}

	static int num(Object[] row, int column) {
		return ((Number) row[column]).intValue();
	}

	static JsonValue obj() {
		return new JsonValue(ValueType.object);
	}

	static JsonValue arr() {
		return new JsonValue(ValueType.array);
	}

	static JsonValue copy(JsonValue v) {
		return new JsonReader().parse(v.toJson(OutputType.json));
	}

	static JsonValue o(Object... keysAndValues) {
		JsonValue o = obj();
		for (int i = 0; i < keysAndValues.length; i += 2)
			put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
		return o;
	}

	static void put(JsonValue o, String key, Object v) {
		o.addChild(key, v instanceof JsonValue ? (JsonValue) v : v instanceof String || v == null ? new JsonValue((String) v)
				: v instanceof Boolean ? new JsonValue((Boolean) v) : new JsonValue(((Number) v).longValue()));
	}
}
