/*
 * Buff keeps per-player timed effects and sums their table rows into totals. addBuff finds the row
 * for an id, reuses the player's Buff for that same row or appends a new one, sets its expiry and
 * recomputes the player's attributes. update drops expired entries and recomputes only when
 * something was removed. The getters read the live Player.buffs list, so the values they return
 * change as buffs are added and expire.
 */
package com.brivavan.game.shoot.logic;

import com.brivavan.game.shoot.logic.character.Player;

/**
 * A timed effect from Buff.bin on one player, kept in Player.buffs. Adding a buff the player
 * already has restarts its time. The totals add up the rows' fractions (0.3 = +30%).
 */
public class Buff {

	/**
	 * Must be filled before addBuff runs, because addBuff reads its length.
	 */
	public static DebuffTableItem[] debuffTable;

	public DebuffTableItem item;
	/**
	 * Time from System.currentTimeMillis after which update drops this buff.
	 */
	public long endTime;

	public static void addBuff(Player p, int buffId) {
		DebuffTableItem item = null;
		// There is no break, so with duplicate ids the last matching row wins; the id must have a
		// row, because item.duration is read below.
		for (int i = 0; i < debuffTable.length; i++) {
			if (debuffTable[i].id == buffId)
				item = debuffTable[i];
		}
		Buff b = null;
		// Matches by row identity, so re-adding an id finds the existing Buff and only moves its
		// end time.
		for (int i = 0; i < p.buffs.size; i++) {
			if (p.buffs.get(i).item == item)
				b = p.buffs.get(i);
		}
		if (b == null) {
			b = new Buff();
			b.item = item;
			p.buffs.add(b);
		}
		// With a duration of 5000 added at time T, the buff ends at T+5000; adding it again at
		// T+3000 moves the end to T+8000.
		b.endTime = System.currentTimeMillis() + item.duration;
		p.calculateAttr(false);
	}

	/** Drops the player's expired buffs. */
	public static void update(Player p) {
		long now = System.currentTimeMillis();
		boolean changed = false;
		// Walks backward so that removeIndex does not shift entries not yet checked.
		for (int i = p.buffs.size - 1; i >= 0; i--) {
			if (p.buffs.get(i).endTime < now) {
				p.buffs.removeIndex(i);
				changed = true;
			}
		}
		if (changed)
			p.calculateAttr(false);
	}

	public static float getTotalKnockBackPct(Player p) {
		float t = 0;
		for (int i = 0; i < p.buffs.size; i++)
			t += p.buffs.get(i).item.knockBackPct;
		return t;
	}

	public static float getTotalSpeedPct(Player p) {
		// Fractions add up: buffs of 0.2 and -0.1 give 0.1.
		float t = 0;
		for (int i = 0; i < p.buffs.size; i++)
			t += p.buffs.get(i).item.speedPct;
		return t;
	}

	/** Share of incoming damage taken away. */
	public static float getTotalDamageOff(Player p) {
		float t = 0;
		for (int i = 0; i < p.buffs.size; i++)
			t += p.buffs.get(i).item.damageOff;
		return t;
	}

	/** Takes no damage. */
	public static boolean isGod(Player p) {
		for (int i = 0; i < p.buffs.size; i++) {
			if (p.buffs.get(i).item.st_god)
				return true;
		}
		return false;
	}

	public static boolean isFreeze(Player p) {
		for (int i = 0; i < p.buffs.size; i++) {
			if (p.buffs.get(i).item.st_freeze)
				return true;
		}
		return false;
	}

	/** Left and right swapped. */
	public static boolean isCharm(Player p) {
		for (int i = 0; i < p.buffs.size; i++) {
			if (p.buffs.get(i).item.st_Charm)
				return true;
		}
		return false;
	}

	public static class DebuffTableItem {
		public int id;
		public String name;
		public long duration;
		public float HPPct;
		public float AtkPct;
		public float DfsPct;
		public float weaponRecoilPct;
		public float LoadPct;
		public float knockBackPct;
		public int weaponMag;
		public float armorPeiercing;
		public float DamagePct;
		public float speedPct;
		public boolean st_poison;
		public boolean st_freeze;
		public boolean st_blind;
		public boolean st_god;
		public boolean st_Charm;
		public float boost;
		public float damageOff;
	}
}
