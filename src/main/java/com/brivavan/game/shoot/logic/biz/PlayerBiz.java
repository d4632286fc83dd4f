/*
 * Handles player setup and respawning during a match. Two static queues hold the scene's respawn
 * areas: one for side 0 and one for every other side, each shuffled. spawn takes an area from the
 * front of the matching queue on each respawn, and refills and reshuffles a queue once it is
 * empty, so every area is used once before any repeats. spawn also spends a life for the six
 * configured player slots and resets the player's gear. SetPlayerFromRoleId and SetPlayerFromNPCId
 * reset a player, load stats and weapons from role or NPC definitions, and end with
 * calculateAttr(true).
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.character.MyHero;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.Formula;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PlayerBiz {
	/**
	 * Shared by all calls; side 0 players take areas from here, filled from the scene's respawn_ct
	 * list.
	 */
	private static ArrayList<CollisionArea> spawnAreaMate = new ArrayList<CollisionArea>();
	/**
	 * Areas for any side other than 0, filled from the scene's respawn_t list.
	 */
	private static ArrayList<CollisionArea> spawnAreaEnemy =  new ArrayList<CollisionArea>();
	/**
	 * Discards any leftover areas and rebuilds both queues from the current scene, so areas from
	 * an earlier map are not handed out.
	 */
	public static void clearSpawnPoint(){
		spawnAreaMate.clear();
		spawnAreaEnemy.clear();
		for(int i = 0;i<ShootGameSys.instance.scene.respawn_ct.size;i++){
			spawnAreaMate.add(ShootGameSys.instance.scene.respawn_ct.get(i));
		}
		Collections.shuffle(spawnAreaMate);
		for(int i = 0;i<ShootGameSys.instance.scene.respawn_t.size;i++){
			spawnAreaEnemy.add(ShootGameSys.instance.scene.respawn_t.get(i));
		}
		Collections.shuffle(spawnAreaEnemy);
	}
	
	/**
	 * Does nothing once the finish delay has started, or when the player's life counter is below
	 * zero after the decrement. A player matching none of the six config slots spends no life.
	 */
	public static void spawn(Player player){
		if(ShootGameSys.instance.finishDelayStart) return;
		ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
		if(player == cfg.a1){
			// A count of 1 becomes 0 and the player still spawns; a count of 0 becomes -1 and the
			// method returns.
			GameLogic.GameRule.playerA1_life--;
			if(GameLogic.GameRule.playerA1_life < 0) return;
		}else if(player == cfg.a2){
			GameLogic.GameRule.playerA2_life--;
			if(GameLogic.GameRule.playerA2_life < 0) return;
		}else if(player == cfg.a3){
			GameLogic.GameRule.playerA3_life--;
			if(GameLogic.GameRule.playerA3_life < 0) return;
		}else if(player == cfg.b1){
			GameLogic.GameRule.playerB1_life--;
			if(GameLogic.GameRule.playerB1_life < 0) return;
		}else if(player == cfg.b2){
			GameLogic.GameRule.playerB2_life--;
			if(GameLogic.GameRule.playerB2_life < 0) return;
		}else if(player == cfg.b3){
			GameLogic.GameRule.playerB3_life--;
			if(GameLogic.GameRule.playerB3_life < 0) return;
		}
		if(player == cfg.a1){
			AudioHelper.playSound(AudioHelper.SND_KEY_GET_BONUS);
		}
		// resetPlayer may change the name, so it is saved here and restored after the reset.
		String orgName = player.getName();
		if(player instanceof AIPlayer){
			player.resetPlayer();
			((AIPlayer) player).resetAI();
		}else{
			player.resetPlayer();
		}
		player.setName(orgName);
		Buff.addBuff(player, 24);
		// Slot 6 is emptied on every respawn. If slot 6 was in hand, SwitchWeapon moves off it. A
		// player holding slot 3 or 4 is moved to the other slot when their own slot is empty.
		player.equipList[6] = null;
		if(player.currentUsingWeaponSlot == 6){
			player.SwitchWeapon();
		}else if(player.currentUsingWeaponSlot == 3){
			if(player.equipList[3] == null){
				player.switchWeaponToSlot(4);
			}else{
				player.switchWeaponToSlot(3);
			}
		}else if(player.currentUsingWeaponSlot == 4){
			if(player.equipList[4] == null){
				player.switchWeaponToSlot(3);
			}else{
				player.switchWeaponToSlot(4);
			}
		}
		
		// The queue is refilled only when empty, so each area is given out once per shuffle.
		if(spawnAreaMate.size() <= 0){
			for(int i = 0;i<ShootGameSys.instance.scene.respawn_ct.size;i++){
				spawnAreaMate.add(ShootGameSys.instance.scene.respawn_ct.get(i));
			}
			Collections.shuffle(spawnAreaMate);
		}
		
		if(spawnAreaEnemy.size() <= 0){
			for(int i = 0;i<ShootGameSys.instance.scene.respawn_t.size;i++){
				spawnAreaEnemy.add(ShootGameSys.instance.scene.respawn_t.get(i));
			}
			Collections.shuffle(spawnAreaEnemy);
		}
		
		int spawnX;
		int spawnY;
		Random r = new Random();
		boolean isSmallMap = false;
		// Map names ending in S count as small maps; this changes only the fallback X range.
		if(ShootGameSys.instance.scene.getMapName().endsWith("S")){
			isSmallMap = true;
		}else{
			isSmallMap = false;
		}
		
		CollisionArea area = null;
		// A side with no respawn area on the map has an empty queue, and gets no area.
		if(player.playerSide == 0){
			area = spawnAreaMate.isEmpty() ? null : spawnAreaMate.remove(0);
		}else{
			area = spawnAreaEnemy.isEmpty() ? null : spawnAreaEnemy.remove(0);
		}
		if(area == null){
			// Fallback X for side 0 is 80 to 89. For the other side it is mapWidth minus 180 minus
			// 0 to 29, e.g. 1391 to 1420 on a 1600-wide map.
			int mapWidth = isSmallMap ? 1000 : 1600;
			if(player.playerSide == 0){
				spawnX = 80 + r.nextInt(10);
			}else{
				spawnX = mapWidth - 180 - r.nextInt(30);
			}
		}else{
			// With an area, the player is centred on it horizontally.
			spawnX = (int)area.centerX();
		}
		
		// Feet are placed 10 units above the bottom edge of the area; without an area the player
		// drops in from the top of the map.
		spawnY = area == null ? 0 : (int)(area.y + area.height - 10);
		
		player.setPosition(spawnX, spawnY);
		// Side 1 is turned to face left; other sides keep whatever direction the player already
		// has.
		if(player.playerSide == 1){
			player.charDirectionRight = false;
		}
		player.charPlayer_d.playAction();
		player.charPlayer_u.playAction();
		// Cleared so the spawn effect can play again for this respawn.
		player.spawnEffPlayed = false;
		ShootGame.log(orgName+"出生！！！");
	}
	
	/**
	 * Each pass adds Formula.getNextLevelRequiredExp(level) level times, i.e. level times that
	 * requirement, then raises level. The loop stops once the sum reaches user_exp and returns the
	 * raised level. With user_exp 0 or less the loop never runs and 1 is returned.
	 */
	public static int getLevelFromExp(int user_exp) {
		int sumExp = 0;
		int level = 1;
		while(sumExp < user_exp){
			sumExp = 0;
			for(int i = 0;i < level;i++){
				sumExp += Formula.getNextLevelRequiredExp(level);
			}
			level++;
		}
		return level;
	}
	
	/**
	 * Multiplies attack power by bullet frequency and scales the result up by the crit rate as a
	 * percentage. For example, attackPower 20, bulletFreq 3 and critRate 50 give 20*3*1.5 = 90.
	 * The result is truncated to int, and is 0 when no weapon is equipped.
	 */
	public static int getDps(Player player){
		Equipment e = player.getCurrentWeapon();
		return e != null ? (int)(e.attackPower * e.bulletFreq * (1f+e.critRate / 100f)) : 0;
	}
	
	/**
	 * With no matching role the player is only reset. A weapon or grenade id of 0 leaves that slot
	 * untouched. The primary goes to slot 3, the secondary to slot 4 and the grenade to slot 7.
	 */
	public static void SetPlayerFromRoleId(Player player,int id,String nickname,int primaryWeaponId,int primaryWeaponLevel,int secondaryWeaponId,int secondaryWeaponLevel,int grenadeId){
		player.resetPlayer();
		Defination.Role role = null;
		for(int i=0; i<Defination.roleInfo.length; i++){
			// There is no break, so if ids repeat, the last match wins.
			if(Defination.roleInfo[i].id == id){
				role = Defination.roleInfo[i];
			}
		}
		if(role!=null){
			player.setFigure(role.figureId);
			player.setName(nickname);
			player.setHP(role.hp);
			player.setMHP(role.hp);
			player.setRoleId(role.id);
			player.isCounterTerrist = isCounterTerrist(id);
			player.setArmorPoint(role.armor);
			player.setMarmorPoint(role.armor);
			player.setBasicHSpeed(role.speed);
			if(role.skillId!=0) player.setSkill(role.skillId,role.skillData);
			if(primaryWeaponId!=0) player.arm(3,primaryWeaponId,primaryWeaponLevel);
			if(secondaryWeaponId!=0) player.arm(4,secondaryWeaponId,secondaryWeaponLevel);
			if(grenadeId!=0){
				player.equipList[7] = Equipment.mock.getEquipment(grenadeId);
				player.equipList[7].currentMagCapacy = player.equipList[7].magCapacy;
				player.equipList[7].currentWeaponCapacy = player.equipList[7].weaponCapacy;
				Equipment e = player.equipList[7];
				// For the local hero, the carried grenade count is capped by how many the account
				// owns, e.g. capacity 5 with 2 owned gives 2. Other players get full capacity.
				if(player instanceof MyHero){
					if(e.weaponCapacy > GameBiz.getItemAmount(e.id)){
						player.equipList[7].currentWeaponCapacy = GameBiz.getItemAmount(e.id);
					}else{
						player.equipList[7].currentWeaponCapacy = player.equipList[7].weaponCapacy;
					}
				}else{
					player.equipList[7].currentWeaponCapacy = player.equipList[7].weaponCapacy;
				}
			}
			// Runs after all equipment is set so that derived attributes include it.
			player.calculateAttr(true);
		}
	}
	
	/**
	 * The player is built only if both the NPC and a random role of the matching team exist; it
	 * takes NPC stats and that role's figure. Weapon strings are id:level, e.g. 12:3 arms item 12
	 * at level 3. A primary id of 0 is skipped, the secondary is always armed, and grenade 52 is
	 * always given.
	 */
	public static void SetPlayerFromNPCId(Player player,int id,boolean isCounterTerrist){
		player.resetPlayer();
		Defination.NPC npc = Defination.getNPCInfo(id);
		if(npc!=null){
			// Team 0 for counter-terrorist players and 1 otherwise, matching the test in
			// isCounterTerrist.
			Defination.Role randomRole = getRandomRole((byte) (isCounterTerrist ? 0 : 1 ));
			if(randomRole != null){
				player.setFigure(randomRole.figureId);
				player.setName(npc.name_cn);
				player.setHP(npc.hp);
				player.setMHP(npc.hp);
				player.setRoleId(npc.id);
				player.isCounterTerrist = isCounterTerrist;
				player.setArmorPoint(npc.armor);
				player.setMarmorPoint(npc.armor);
				player.setBasicHSpeed(npc.speed);
				if(player instanceof AIPlayer){
					((AIPlayer)player).ai_profile = npc.ai_Profile;
				}
				
				String[] weaponData = npc.primaryWeapon.split(":");
				int weaponId = Integer.parseInt(weaponData[0]);
				if(weaponId!=0){
					player.arm(3,weaponId,Integer.parseInt(weaponData[1]));
					EquipmentHelper.setEquipmentUpgrade(player.equipList[3], Integer.parseInt(weaponData[1]));
				}
				weaponData = npc.secondaryWeapon.split(":");
				player.arm(4,Integer.parseInt(weaponData[0]),Integer.parseInt(weaponData[1]));
				EquipmentHelper.setEquipmentUpgrade(player.equipList[4], Integer.parseInt(weaponData[1]));
				player.equipList[7] = Equipment.mock.getEquipment(52);
				player.equipList[7].currentMagCapacy = player.equipList[7].magCapacy;
				player.equipList[7].currentWeaponCapacy = player.equipList[7].weaponCapacy;
				player.calculateAttr(true);
			}
		}
	}
	
	/**
	 * Returns null when no role has this team id.
	 */
	private static Defination.Role getRandomRole(byte teamId){
		Array<Defination.Role> roles = new Array<Defination.Role>();
		for(int i = 0;i<Defination.roleInfo.length;i++){
			Defination.Role role = Defination.roleInfo[i];
			if(role.teamId == teamId){
				roles.add(role);
			}
		}
		if(roles.size <= 0) return null;
		return roles.random();
	}
	
	/**
	 * The role id must exist in the definitions, because the looked-up role is used without a null
	 * check. Team 0 counts as counter-terrorist.
	 */
	public static boolean isCounterTerrist(int RoleId) {
		Defination.Role r = Defination.getRoleInfo(RoleId);
		return r.teamId == 0;
	}

	
}
