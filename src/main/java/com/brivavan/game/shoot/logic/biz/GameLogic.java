/*
 * Holds the static match state and end-of-match rules for a shooting game, plus per-match
 * counters. GameRule keeps the per-slot life counters and the flag and C4 state. Each of its mode
 * checks first calls CurrentLevelStatics.check to compute team-wide dead and out-of-lives flags,
 * then sets game_win_lose and calls ShootGameSys.instance.FinishGame. C4PointObject is a per-point
 * state machine (not planted, planting, counting down, defusing, exploding, destroyed) that
 * gameRuleCheckBomb advances once per call and that times itself with wall-clock milliseconds.
 * CurrentLevelStatics.startGame clears the six PlayerStatics objects, attaches them to the
 * configured players and resets the OverallStatics grenade counters; all of this state is static
 * and lasts until reset or startGame clears it.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.character.MyHero;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootGameSys.GameConfig;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;

public class GameLogic {

	public static class GameRule{

		/**
		 * Remaining lives per team slot, matched to config.a1..b3. A value of 0 or more still
		 * allows a respawn; a negative value means the slot is out of lives, which is what
		 * CurrentLevelStatics.check and the hero-loss test read.
		 */
		public static int playerA1_life;
		public static int playerA2_life;
		public static int playerA3_life;
		public static int playerB1_life;
		public static int playerB2_life;
		public static int playerB3_life;
		
		/**
		 * Read only by gameRuleCheckBomb: when true, the team loses as soon as one bomb point is
		 * destroyed; when false, it wins once every point is destroyed.
		 */
		public static boolean ourTeamCt = false;
		
		/**
		 * Bomb points of the current map, ticked in list order by gameRuleCheckBomb.
		 */
		public static Array<C4PointObject> c4points = new Array<C4PointObject>();
		/**
		 * Recomputed from zero on every gameRuleCheckBomb call, so it always reflects the current
		 * point statuses rather than a running total.
		 */
		public static int c4_destroyed_count;
		
		public static boolean game_win_lose = false;
		public static boolean[] result_ranking = new boolean[3];
		public static int result_ranking_stars = 0;
		public static long exp_gained;
		public static long money_gained;
		public static String item_gained;
		/**
		 * Flag state for capture-the-flag: flag_Player is non-null exactly while flag_onPlayer is
		 * true, as setFlag keeps both in step.
		 */
		public static boolean flag_onPlayer = false;
		public static int flag_captureCount = 0;
		public static Player flag_Player = null;
		
		/**
		 * The six life counters are set to 0, so a counter left at 0 passes gameRuleCheckSpawn but
		 * gives no respawn in PlayerBiz.spawn, which takes it to -1. ourTeamCt is left unchanged.
		 */
		public static void reset(){
			game_win_lose = false;
			result_ranking = new boolean[3];
			result_ranking_stars = 0;
			playerA1_life = 0;
			playerA2_life = 0;
			playerA3_life = 0;
			playerB1_life = 0;
			playerB2_life = 0;
			playerB3_life = 0;
			
			flag_onPlayer = false;
			flag_captureCount = 0;
			flag_Player = null;
			
			c4points.clear();
			c4_destroyed_count = 0;
			// Hands the single shared bomb back so a point can be planted again in the next match.
			C4PointObject.hasC4 = true;
			
			exp_gained = 0;
			money_gained = 0;
		}

		/**
		 * Only dead, removable, still-enabled players are handled. A life counter of 0 or more
		 * passes the player to PlayerBiz.spawn, which spends a life and respawns only while the
		 * counter stays at 0 or above; a negative one disables the player for good.
		 */
		public static void gameRuleCheckSpawn(Array<Player> players, GameConfig config) {
			for (int i = 0; i < players.size; i++) {
				Player p = players.get(i);
				if(p.isCharDead() && p.needToRemove && p.isEnable()){
					//复活
					if(p == config.a1){
						if(playerA1_life >= 0){
							PlayerBiz.spawn(p);
						}else{
							p.setEnable(false);
						}
					}else if(p == config.a2){
						if(playerA2_life >= 0){
							PlayerBiz.spawn(p);
						}else{
							p.setEnable(false);
						}
					}else if(p == config.a3){
						if(playerA3_life >= 0){
							PlayerBiz.spawn(p);
						}else{
							p.setEnable(false);
						}
					}else if(p == config.b1){
						if(playerB1_life >= 0){
							PlayerBiz.spawn(p);
						}else{
							p.setEnable(false);
						}
					}else if(p == config.b2){
						if(playerB2_life >= 0){
							PlayerBiz.spawn(p);
						}else{
							p.setEnable(false);
						}
					}else if(p == config.b3){
						if(playerB3_life >= 0){
							PlayerBiz.spawn(p);
						}else{
							p.setEnable(false);
						}
					}
				}
			}
			
		}
		
		/**
		 * The loss branch is tested first, so if both teams run out on the same check, the match
		 * ends as a loss. The hero slot alone going below zero lives also counts as a loss, even
		 * with teammates alive.
		 */
		public static void gameRuleCheckPVEDeathMatch(GameConfig config) {
			CurrentLevelStatics.check(config);
			
			// Example: a1 dead with playerA1_life = -1 and a2, a3 null gives allTeamDead = true
			// and teamTotalNoLife = true, so A_all_dead is true.
			boolean A_all_dead=(CurrentLevelStatics.allTeamDead && CurrentLevelStatics.teamTotalNoLife);
			boolean B_all_dead=(CurrentLevelStatics.allEnemyDead && CurrentLevelStatics.enemyTotalNoLife);
			
			boolean game_los = (playerA1_life < 0);
			if(game_los || A_all_dead){
				//失败
				game_win_lose = false;
				ShootGameSys.instance.FinishGame();
			}else if(B_all_dead){
				//胜利
				game_win_lose = true;
				ShootGameSys.instance.FinishGame();
			}
		}

		public static void gameRuleCheckPVECTF(GameConfig config) {
			CurrentLevelStatics.check(config);
			
			boolean A_all_dead=(CurrentLevelStatics.allTeamDead && CurrentLevelStatics.teamTotalNoLife);
			boolean B_all_dead=(CurrentLevelStatics.allEnemyDead && CurrentLevelStatics.enemyTotalNoLife);
			
			boolean game_los = (playerA1_life < 0);
			if(game_los || A_all_dead){
				//失败
				game_win_lose = false;
				ShootGameSys.instance.FinishGame();
			}else if(B_all_dead){
				//胜利
				game_win_lose = true;
				ShootGameSys.instance.FinishGame();
			}
			
			// With the flag on the ground, only a living MyHero on side 0 touching flgPointA can
			// pick it up; the first one in list order takes it.
			if(!flag_onPlayer){
				//旗帜在地
				for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
					Player player = ShootGameSys.instance.players.get(i);
					boolean canTouchFlag = (player.playerSide==0 && 
							player.getcCollisionWithPos().intersects(ShootGameSys.instance.scene.flgPointA) && 
							!player.isCharDead() && player instanceof MyHero);
					if(canTouchFlag){
						setFlag(true, player);
						break;
					}
				}
			}else{
				//旗帜被捕获
				if(flag_Player.isCharDead()){
					setFlag(false, flag_Player);
				}else{
					// Carrying the flag into flgPointB scores one capture; reaching
					// Constants.CTF_COUNT ends the match as a win, but the sound, the hint and the
					// flag reset below still run in that same call.
					boolean captureSucc = flag_Player.getcCollisionWithPos().intersects(ShootGameSys.instance.scene.flgPointB);
					if(captureSucc){
						flag_captureCount++;
						ShootGame.log(String.valueOf(flag_captureCount));
						flag_Player.playerStatics.ctfTimes.addValue(1);
						if(flag_captureCount >= Constants.CTF_COUNT){
							game_win_lose = true;
							ShootGameSys.instance.FinishGame();
						}
						AudioHelper.playSound(AudioHelper.SND_KEY_GET_BONUS);
						// Captures beyond the third show no hint.
						switch (flag_captureCount) {
						case 1:
							ShootGameSys.instance.inGameUI.addHints(44);
							break;
						case 2:
							ShootGameSys.instance.inGameUI.addHints(43);
							break;
						case 3:
							ShootGameSys.instance.inGameUI.addHints(42);
							break;
						}
						// Passing null sends the flag back to its starting spot, flgPointAOrg.
						setFlag(false, null);
					}
					
					
				}
			}
		}
		
		/**
		 * When picking up, whichPlayer must be non-null. Dropping reads flag_Player, so it must
		 * only be called while a carrier is set. With a player, the flag point is moved to that
		 * player's collision centre; with null, it goes back to flgPointAOrg. In both cases the
		 * carrier's attributes are recalculated and the flag animations are switched.
		 */
		public static void setFlag(boolean catchingFlag, Player whichPlayer){
			if(catchingFlag){
				//捕获旗帜
				ShootGameSys.instance.inGameUI.addHints(45);
				AudioHelper.playSound(AudioHelper.SND_KEY_GET_BONUS);
				flag_onPlayer = true;
				flag_Player = whichPlayer;
				flag_Player.calculateAttr(false);
				
				ShootGameSys.instance.scene.flagPlayerA.setAction(19, true);
				
				whichPlayer.setFlag(true);
				
			}else{
				//丢弃旗帜
				
				if(whichPlayer!=null){
					ShootGameSys.instance.scene.flgPointA.setCenter(
							whichPlayer.getcCollisionWithPos().centerX(), 
							whichPlayer.getcCollisionWithPos().centerY());
					ShootGameSys.instance.scene.flgPointAOnFloor = false;
				}else{
					ShootGameSys.instance.scene.flgPointA.setCenter(
							ShootGameSys.instance.scene.flgPointAOrg.centerX(), 
							ShootGameSys.instance.scene.flgPointAOrg.centerY());
				}
				
				flag_onPlayer = false;
				flag_Player.setFlag(false);
				flag_Player.calculateAttr(false);
				
				ShootGameSys.instance.scene.flagPlayerA.setAction(17, true);
				ShootGameSys.instance.scene.flagPlayerB.setAction(20, 1, true);
				flag_Player = null;
				
			}
		}
		
		/**
		 * Each call both checks for the end of the match and advances every bomb point by one
		 * logic step, so it must run once per game frame for the bomb timers and animations to
		 * progress.
		 */
		public static void gameRuleCheckBomb(GameConfig config) {
			CurrentLevelStatics.check(config);
			
			boolean A_all_dead=(CurrentLevelStatics.allTeamDead && CurrentLevelStatics.teamTotalNoLife);
			boolean B_all_dead=(CurrentLevelStatics.allEnemyDead && CurrentLevelStatics.enemyTotalNoLife);
			
			boolean game_los = (playerA1_life < 0);
			if(game_los || A_all_dead){
				//失败
				game_win_lose = false;
				ShootGameSys.instance.FinishGame();
			}else if(B_all_dead){
				//胜利
				game_win_lose = true;
				ShootGameSys.instance.FinishGame();
			}
			
			c4_destroyed_count = 0;
			for (int i = 0; i < c4points.size; i++) {
				C4PointObject c4 = c4points.get(i);
				c4.logic();
				if(c4.status == C4PointObject.C4_DESTROYED){
					c4_destroyed_count ++ ;
				}
			}
			
			// With no points registered and ourTeamCt false, 0 >= 0 holds, so the match ends as a
			// win on the first check.
			if(ourTeamCt){
				if(c4_destroyed_count >= 1){
					//我方是CT，有一个C4被炸毁就输了
					game_win_lose = false;
					ShootGameSys.instance.FinishGame();
				}
				
			}else{
				//我方是T
				if(c4_destroyed_count >= c4points.size){
					game_win_lose = true;
					ShootGameSys.instance.FinishGame();
				}
			}
		}

		/**
		 * One bomb site, with its own animation and timers. Only the static hasC4 is shared
		 * between sites.
		 */
		public static class C4PointObject{
			/**
			 * Status values in the order a site normally moves through them; defusing falls back
			 * to counting down, and a defused bomb returns the site to not planted.
			 */
			public static final byte C4_NOT_PLANTED = 0;
			public static final byte C4_PLANTING = 1;
			public static final byte C4_COUNTING_DOWN = 2;
			public static final byte C4_DEFUSING = 3;
			public static final byte C4_EXPLODING = 4;
			public static final byte C4_DESTROYED = 5;
			
			private static Vector2 screenRectLT;
			/**
			 * Shared across all sites: planting can only start while this is true. planted()
			 * clears it, and explode() or defused() set it again.
			 */
			public static boolean hasC4 = true;
			/**
			 * Animation holder; its action index selects the bomb animation, and isCurrEnd signals
			 * when a planting, defusing or explosion sequence has finished.
			 */
			public Playerr player = new Playerr(Constants.ResKeys.C4, true, true);
			public CollisionArea pos;
			public byte status;
			public long plantTime;
			public long explodeTime;
			public Player plantPlayer;
			public Player defusePlayer;
			public long lastPlayTime;
			
			private boolean tick;
			/**
			 * Countdown time built from per-call deltas rather than from plantTime, so time
			 * excluded by updateForGamePause is not counted.
			 */
			private long timePassedSincePlant;
			private long timeLastUpdate;

			/**
			 * In bomb modes, moves timeLastUpdate to now for sites that are counting down or being
			 * defused, so the next checkTick adds only the time after this call.
			 */
			public static void updateForGamePause() {
				int gameMode = ShootGameSys.instance.gameConfig.GameMode;
				// bomb game modes
				if( gameMode == GameConfig.GAMEMODE_PVE_BOMB ||
						gameMode == GameConfig.GAMEMODE_PVP_BOMB ||
						gameMode == GameConfig.GAMEMODE_TUT_BOMB){
					for (int i = 0; i < c4points.size; i++) {
						C4PointObject c4 = c4points.get(i);
						if(c4.status == C4_COUNTING_DOWN || c4.status == C4_DEFUSING){
							c4.timeLastUpdate = System.currentTimeMillis();
						}
					}
				}
			}
			
			/**
			 * Starts the idle action 0 and waits for a planter.
			 */
			public C4PointObject(CollisionArea pos) {
				player.setAction(0, true);
				this.pos = pos;
				status = C4_NOT_PLANTED;
			}
			
			public void paint(Graphics g) {
				// Frame 54 is drawn with its anchor at the bottom centre of the site area.
				if(status!=C4_DESTROYED)player.getFrame(54).paint(g, (int)pos.centerX(), (int)(pos.y + pos.height), false);
			}
			
			public void paintAnimation(Graphics g){
				if(this.status!=C4_DESTROYED){
					// The animation is advanced in every live state except counting down, where
					// only the blinking frames below are drawn.
					if(status != C4_COUNTING_DOWN){
						player.paint(g, pos.centerX(), pos.y + pos.height - 7);
						player.playAction();
					}
					if(status == C4_COUNTING_DOWN || status == C4_DEFUSING){
						// tick flips every 100 ms in checkTick, so frames 52 and 53 alternate as a
						// blink.
						player.getFrame(tick ? 
								52 : 
									53)
								.paint(g, (int)pos.centerX(), (int)(pos.y + pos.height), false);
						// 显示拆弹进度
						if (status == C4_DEFUSING && defusePlayer != null) {
							
							ShootGameSys.instance.inGameUI.playerGameUI.
									getFrame(tick ? 
											111 : 
												112)
									.paint(
									g,
									pos.centerX(),
									pos.y - 50, 
									false);
						}
					}
				}
			}
			
			public void paintHud(Graphics g){
					// The timer panel is drawn at a fixed screen position and only while a bomb is
					// ticking.
					if(status == C4_COUNTING_DOWN || status == C4_DEFUSING){
						ShootGameSys.instance.inGameUI.playerGameUI.getFrame(115).paint(g, 420, 80, false);
						FairyFont f = ShootGame.instance.font;
						f.setSize(14);
						g.setColor(1, 1, 1, 1);
						if(timePassedSincePlant < 0){
							timePassedSincePlant = 0;
						}
						// Remaining whole seconds by integer division. Example: with a 40000 ms
						// timer and 12500 ms passed, (40000 - 12500) / 1000 = 27, shown as 00:27.
						f.drawString(g, String.format("00:%02d", ((Constants.C4_COUNTTIMER - timePassedSincePlant)/1000)), 
								420, 80 + 13, 17);
					}
			}
			
			public void logic(){
				Array<Player> ps = ShootGameSys.instance.players;
				
				// Called once per gameRuleCheckBomb; each state advances by at most one step per
				// call.
				switch (status) {
				
				case C4_NOT_PLANTED:
					for (int i = 0; i < ps.size; i++) {
						Player p = ps.get(i);
						// On side 0 only the hero itself can plant, and only when it is not a
						// counter-terrorist; on the other side, any non-counter-terrorist can
						// plant.
						boolean isHeroFriendly = p.playerSide == 0;
						boolean isHeroTeam = isHeroFriendly && 
								!p.isCounterTerrist &&
								p instanceof MyHero;
						boolean plantC4 = isHeroFriendly ? isHeroTeam : !p.isCounterTerrist;
						
						// The first eligible living player overlapping the site, in list order,
						// becomes the planter.
						if(plantC4 && hasC4 && p.getcCollisionWithPos().intersects(pos) && !p.isCharDead()){
							startPlanting(p);
							break;
						}
					}
					break;
					
				case C4_PLANTING:
					// Planting completes only if the planter stays alive and on the site until the
					// plant animation ends; otherwise the site returns to idle and the planter has
					// to start over.
					boolean ptsucc = plantPlayer != null
							&& plantPlayer.getcCollisionWithPos().intersects(pos)
							&& !plantPlayer.isCharDead();
					if(ptsucc){
						if(player.isCurrEnd){
							planted();
						}
					}else{
						status = C4_NOT_PLANTED;
						player.setAction(0, true);
					}
					break;
					
				case C4_COUNTING_DOWN:
					for (int i = 0; i < ps.size; i++) {
						Player p = ps.get(i);
						// Any living counter-terrorist on the site starts defusing, whatever its
						// side; checkTick still runs, so the countdown continues during defusal.
						if(p.isCounterTerrist && p.getcCollisionWithPos().intersects(pos) && !p.isCharDead()){
							startDefusing(p);
							break;
						}
					}
					checkTick();
					break;
					
				case C4_DEFUSING:
					boolean dfsucc = defusePlayer != null
							&& defusePlayer.getcCollisionWithPos().intersects(pos)
							&& !defusePlayer.isCharDead();
					if (dfsucc) {
						if (player.isCurrEnd) {
							defused();
						}
					} else {
						// A defuser who leaves or dies drops the site back to counting down; the
						// countdown time is kept.
						status = C4_COUNTING_DOWN;
					}
					checkTick();
					break;
					
				case C4_EXPLODING:
					// Once the explosion animation ends, the site becomes destroyed and switches
					// to action 5.
					if (player.isCurrEnd) {
						status = C4_DESTROYED;
						player.setAction(5, true);
					} else {
						// Damage area is the first collision box of the current explosion frame,
						// offset by the site's corner. Every overlapping player takes
						// C4_EXPLODE_DMG on each call while the animation runs, so the hit repeats
						// frame by frame.
						CollisionArea[] collides = player.getCurrFrame().collides;
						if (collides.length > 0) {
							CollisionArea ca = new CollisionArea(
									pos.x + collides[0].x, 
									pos.y + collides[0].y,
									collides[0].width, 
									collides[0].height);
							for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
								Player p = ShootGameSys.instance.players.get(i);
								if(ca.intersects(p.getcCollisionWithPos())){
									ShootGame.log("PLAY", "C4爆炸" + p.getName() + "造成" + Constants.C4_EXPLODE_DMG + "点伤害");
									p.takeDamage(Constants.C4_EXPLODE_DMG, null, -1);
								}
							}
							
						}
						
					}
					break;
					
				}
				
			}
			
			/**
			 * Must only run after planted() has set timeLastUpdate; otherwise the first delta
			 * would span from time zero.
			 */
			private void checkTick() {
				long timeCurrentMillis = System.currentTimeMillis();
				// Example: at 1234 ms, 1234 / 100 = 12, and 12 % 2 = 0, so tick is false.
				tick = timeCurrentMillis / 100 % 2 == 1;
				timePassedSincePlant = timePassedSincePlant + (timeCurrentMillis - timeLastUpdate);
				timeLastUpdate = timeCurrentMillis;
				
				// Past 75% of a fixed 15000 ms (11250 ms), the beep speeds up from every 500 ms to
				// every 250 ms.
				boolean isCountdown = ( timePassedSincePlant / 15000f > 0.75f);
				boolean playSound = timeCurrentMillis - lastPlayTime >= (isCountdown ? 250 : 500);
				if(playSound){
					lastPlayTime = timeCurrentMillis;
					AudioHelper.playSound(AudioHelper.SND_KEY_C4_PLANT);
				}
				// In the bomb tutorial, with the hero as counter-terrorist, the timer runs past
				// its limit without exploding.
				if(timePassedSincePlant > Constants.C4_COUNTTIMER && 
						(ShootGameSys.instance.gameConfig.GameMode != GameConfig.GAMEMODE_TUT_BOMB 
								|| !ShootGameSys.instance.gameConfig.a1.isCounterTerrist)){
					explode();
				}
			}

			/**
			 * plantPlayer was set in startPlanting and is credited with the planted bomb here;
			 * hasC4 is restored so another site can be planted.
			 */
			private void explode() {
				status = C4_EXPLODING;
				explodeTime = System.currentTimeMillis();
				ShootGameSys.instance.scene.startShock(false);
				AudioHelper.playSound(AudioHelper.SND_KEY_C4_EXPLODE);
				player.setAction(2, 1, true);
				plantPlayer.playerStatics.c4Installed.addValue(1);
				hasC4 = true;
			}

			public void startPlanting(Player p){
				status = C4_PLANTING;
				plantPlayer = p;
				// Plays the one-shot plant animation; logic() waits for isCurrEnd before calling
				// planted().
				player.setAction(1, 1, true);
			}
			
			public void startDefusing(Player p){
				status = C4_DEFUSING;
				defusePlayer = p;
				player.setAction(3, 1, true);
			}
			
			/**
			 * Resets the accumulated time and the delta base so the countdown starts from zero.
			 */
			public void planted(){
				status = C4_COUNTING_DOWN;
				hasC4 = false;
				ShootGameSys.instance.inGameUI.addHints(46);
				plantTime = System.currentTimeMillis();
				timePassedSincePlant = 0;
				timeLastUpdate = System.currentTimeMillis();
			}
			/**
			 * Returns the site to not planted, so it can be planted again, and credits the
			 * defuser.
			 */
			public void defused(){
				hasC4 = true;
				status = C4_NOT_PLANTED;
				player.setAction(0, 1, true);
				ShootGameSys.instance.inGameUI.addHints(113);
				defusePlayer.playerStatics.c4KnockOffed.addValue(1);
			}
		}
		
	}
	
	/**
	 * Per-match team flags and the per-slot statistics objects.
	 */
	public static class CurrentLevelStatics{
		
		/**
		 * Written only by check: allTeamDead means every configured team slot is dead right now;
		 * teamTotalNoLife means every configured slot also has a negative life counter.
		 */
		public static boolean allTeamDead;
		public static boolean teamTotalNoLife;
		
		public static boolean allEnemyDead;
		public static boolean enemyTotalNoLife;

		public static long gameStartTime;
		
		/**
		 * Total kills, incremented by every PlayerStatics.kill call.
		 */
		public static AntiCrackNum currentTotalKill = new AntiCrackNum();

		/**
		 * Counters for one player slot, held as AntiCrackNum values and attached to the player by
		 * startGame.
		 */
		public static class PlayerStatics{
			public Player p;
			public AntiCrackNum currentLevelDie = new AntiCrackNum();
			public AntiCrackNum currentLevelKillCount = new AntiCrackNum();
			/**
			 * Kills since the last death: kill() raises it, die() sets it back to 0, and
			 * currentEvenMaxKillCount keeps its highest value.
			 */
			public AntiCrackNum currentEvenKillCount = new AntiCrackNum();
			public AntiCrackNum currentEvenMaxKillCount = new AntiCrackNum();
			public AntiCrackNum currentCombo = new AntiCrackNum();
			public long lastHitTime;
			public AntiCrackNum currentMaxCombo = new AntiCrackNum();
			public AntiCrackNum grenadeCount = new AntiCrackNum();
			public Array<String> weaponBulletType = new Array<String>();
			public AntiCrackNum knifeKill = new AntiCrackNum();
			public AntiCrackNum weaponBonus = new AntiCrackNum();
			public AntiCrackNum ctfTimes = new AntiCrackNum();
			public AntiCrackNum c4Installed = new AntiCrackNum();
			public AntiCrackNum c4KnockOffed = new AntiCrackNum();
			
			/**
			 * Records each distinct gun type used, by enum name; repeats are ignored.
			 */
			public void countForOnlyGun(Equipment e){
				SkinHelper.GunType weaponType = EquipmentHelper.getWeaponType(e.id);
				String key = weaponType.name();
				if(!weaponBulletType.contains(key, true)){
					weaponBulletType.add(key);
				}
			}
			
			public void kill(){
				currentLevelKillCount.addValue(1);
				currentEvenKillCount.addValue(1);
				// Example: a streak of 3 with a recorded best of 2 raises the best to 3.
				if(currentEvenMaxKillCount.getValue() < currentEvenKillCount.getValue()){
					currentEvenMaxKillCount.setValue(currentEvenKillCount.getValue());
				}
				CurrentLevelStatics.currentTotalKill.addValue(1);
			}
			
			public void hit(){
				// A hit more than COMBO_TIMER ms after the previous one resets the combo, so this
				// hit starts a new combo at 1.
				if((System.currentTimeMillis() - lastHitTime) > Constants.COMBO_TIMER){
					currentCombo.setValue(0);
				}
				lastHitTime = System.currentTimeMillis();
				currentCombo.addValue(1);
				if(currentCombo.getValue() > currentMaxCombo.getValue()){
					currentMaxCombo.setValue(currentCombo.getValue());
				}
			}
			
			public void die(){
				currentEvenKillCount.setValue(0);
				currentLevelDie.addValue(1);
			}
			
			/**
			 * Clears the match counters; p and lastHitTime are left as they are.
			 */
			public void clearStatics(){
				knifeKill.setValue(0);
				c4Installed.setValue(0);
				c4KnockOffed.setValue(0);
				currentLevelKillCount.setValue(0);
				currentEvenKillCount.setValue(0);
				currentEvenMaxKillCount.setValue(0);
				currentCombo.setValue(0);
				currentMaxCombo.setValue(0);
				currentLevelDie.setValue(0);
				grenadeCount.setValue(0);
				// A new list is assigned rather than cleared in place.
				weaponBulletType = new Array<String>();
				weaponBonus.setValue(0);
				ctfTimes.setValue(0);
			}
		}
		
		public static PlayerStatics statics_a1 = new PlayerStatics();
		public static PlayerStatics statics_a2 = new PlayerStatics();
		public static PlayerStatics statics_a3 = new PlayerStatics();
		public static PlayerStatics statics_b1 = new PlayerStatics();
		public static PlayerStatics statics_b2 = new PlayerStatics();
		public static PlayerStatics statics_b3 = new PlayerStatics();
		
		/**
		 * ANDs the state over the configured slots; a1 and b1 must be non-null, while a2, a3, b2
		 * and b3 may be absent. Example: b1 dead with life -1 and b2 alive gives allEnemyDead =
		 * false.
		 */
		public static void check(GameConfig config){
			allTeamDead = config.a1.isCharDead();
			teamTotalNoLife = (GameRule.playerA1_life < 0);
			if(config.a2 != null){
				allTeamDead &= config.a2.isCharDead();
				teamTotalNoLife &= (GameRule.playerA2_life < 0);
			}
			if(config.a3 != null){
				allTeamDead &= config.a3.isCharDead();
				teamTotalNoLife &= (GameRule.playerA3_life < 0);
			}
			
			allEnemyDead = config.b1.isCharDead();
			enemyTotalNoLife = (GameRule.playerB1_life < 0);
			if(config.b2 != null){
				allEnemyDead &= config.b2.isCharDead();
				enemyTotalNoLife &= (GameRule.playerB2_life < 0);
			}
			if(config.b3 != null){
				allEnemyDead &= config.b3.isCharDead();
				enemyTotalNoLife &= (GameRule.playerB3_life < 0);
			}
		}
		
		/**
		 * OverallStatics.clearStatics reads a1 from ShootGameSys.instance.gameConfig, not from the
		 * config argument, so that config must already be set.
		 */
		public static void startGame(GameConfig config){
			OverallStatics.clearStatics();
			gameStartTime = System.currentTimeMillis();
			if(config.a1 != null){
				statics_a1.clearStatics();
				config.a1.setStatics(statics_a1);
			}
			if(config.a2 != null){
				statics_a2.clearStatics();
				config.a2.setStatics(statics_a2);
			}
			if(config.a3 != null){
				statics_a3.clearStatics();
				config.a3.setStatics(statics_a3);
			}
			if(config.b1 != null){
				statics_b1.clearStatics();
				config.b1.setStatics(statics_b1);
			}
			if(config.b2 != null){
				statics_b2.clearStatics();
				config.b2.setStatics(statics_b2);
			}
			if(config.b3 != null){
				statics_b3.clearStatics();
				config.b3.setStatics(statics_b3);
			}
		}
		
	}

	/**
	 * Hero grenade counters for the whole match.
	 */
	public static class OverallStatics{
		public static AntiCrackNum HeroGrenadeDie = new AntiCrackNum();
		public static AntiCrackNum HeroGrenadeKill = new AntiCrackNum();
		public static AntiCrackNum HeroOrginalGrenadeCount = new AntiCrackNum();
		
		public static void clearStatics(){
			HeroGrenadeDie.setValue(0);
			HeroGrenadeKill.setValue(0);
			Equipment[] equipList = ShootGameSys.instance.gameConfig.a1.equipList;
			// The starting grenade count is stored only when a1 has equipment in slot 7 and
			// GameBiz returns a positive grenade id; otherwise the previous value stays.
			if(equipList[7] != null){
				int grenadeId = GameBiz.getGrenadeId();
				if(grenadeId > 0){
					HeroOrginalGrenadeCount.setValue(GameBiz.getItemAmount(grenadeId));
				}
			}
		}
		
		public static void grenadeKill(){
			HeroGrenadeKill.addValue(1);
		}
		
		public static void grenadeDie(){
			HeroGrenadeDie.addValue(1);
		}
	}
}
