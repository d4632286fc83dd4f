/*
 * Runs one match of the shooter: loading spread over many frames, setup of both sides from a
 * GameConfig, per-frame logic and drawing chosen by a status code, and routing of key and pointer
 * input. After init, logic() calls loadGame once per frame until the step counter reaches 100.
 * Then prepareGame builds the players and reset clears the world, loads path data, sets up the
 * camera and starts the opening camera pan. A match ends in two calls to FinishGame, one second
 * apart, and the second call sets the result status. State is shared through the static instance,
 * the static KEY_STATUS table and the static fields of GameLogic.GameRule.
 */
package com.brivavan.game.shoot.sys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Sys;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.IShootGameHandler;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.logic.bullet.BaseBullet;
import com.brivavan.game.shoot.logic.character.MyHero;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapFloyd;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapSolver;
import com.brivavan.game.shoot.ui.InGameUI;
import com.brivavan.game.shoot.ui.VirtualJoyPad;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;

public class ShootGameSys extends BaseSystem {

    /**
     * Values held in gameStatus; SHOWCOUNTDOWN and SWIPSCENE get their own camera-only branches in
     * logic(), and every other value falls into the default branch that runs the simulation.
     */
    public static final int GAME_STATUS_GAMERUNNING = 0;
    public static final int GAME_STATUS_GAMEPAUSE = 1;
    public static final int GAME_STATUS_RESULT = 3;
    public static final int GAME_STATUS_SHOWCOUNTDOWN = 4;
    public static final int GAME_STATUS_SWIPSCENE = 5;
    /**
     * Code of the most recent key passed to keyDown, whatever that key was.
     */
    public static int LAST_KEY;
    public static ShootGameSys instance;
    /**
     * Pressed state indexed by key code, so codes must be below 256. keyDown sets an entry and
     * keyUp clears it, except that a short tap of X stays set until KeyEmulate clears it.
     */
    public static boolean[] KEY_STATUS = new boolean[256];
    /**
     * Change this through setGameStatus, because entering the countdown also starts a UI action
     * and a sound.
     */
    public int gameStatus = GAME_STATUS_GAMERUNNING;
    public SceneData scene;
    public Array<Player> players;
    public InGameUI inGameUI;
    public IShootGameHandler handler;
    public FairyFont font;
    public GameConfig gameConfig = new GameConfig();
    /**
     * Progress through the staged loading. init sets it to 1, work happens at 20, 50 and 75, and
     * reaching 100 finishes loading.
     */
    public int gameLoadingStep;
    public boolean isShowPauseCountDown;
    public long startGameTimer;
    /**
     * When true, logic() still updates players, bullets and objects but skips finish timing, key
     * emulation, camera follow, rule checks, bonus spawning and joypad logic.
     */
    public boolean pauseCtrl = false;// TRUE 停止外部控制，否则，外部控制有效
    /**
     * Set by the first FinishGame call and cleared when loading finishes or the match restarts;
     * while set, rule checks and bonus spawning stop.
     */
    public boolean finishDelayStart;
    public boolean isLevelUped;
    /**
     * True while a short X tap is being held down artificially, until KeyEmulate releases it.
     */
    private boolean XkeyEmulating;
    private long XkeyLastPressed;
    /**
     * The two bonus-box slots that checkBonus refills when a slot is empty or its box is no longer
     * in use.
     */
    private IOBJ boxA;
    private IOBJ boxB;
    /**
     * Time of the last bonus spawn round; reset() sets it, so the first boxes appear one spawn
     * interval after the match starts.
     */
    private long lastBonusTime;
    private boolean gameLoading;
    private long finishDelayStartTime;
    /**
     * Horizontal speed and camera x for the opening pan in the SWIPSCENE status, set to 10 and 400
     * by reset().
     */
    private int swipeSpeed;
    private int swipeX;

    /**
     * Registers this object as the static instance, which checkBonus and restartGame read; the
     * game argument is not stored.
     */
    public ShootGameSys(ShootGame game) {
        instance = this;
    }

    @Override
    public void init() {
        inGameUI = new InGameUI();
        inGameUI.init();
        font = new FairyFont(Sys.rootSuffix + "font.ttf", 24);
        scene = new SceneData(this);
        gameLoading = true;
        gameLoadingStep = 1;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig config) {
        gameConfig = config;
    }

    /**
     * Does one step per call, so loading takes about a hundred frames. Trace: steps 2 to 19 only
     * count up; at 20 the map loads and the step jumps to 35; 35 to 49 count; 50 loads game audio;
     * 51 to 74 count; 75 loads gun audio; 76 to 99 count; at 100 the final branch runs.
     */
    private void loadGame() {
        if (gameLoadingStep < 20) {
            gameLoadingStep++;
        } else if (gameLoadingStep == 20) {
            // This default stays only when GameMode matches none of the cases; PVE and PVP modes
            // read levelInfo, so it must be set for them.
            String mapBg = "bg_train";
            switch (gameConfig.GameMode) {
                case GameConfig.GAMEMODE_PVE_DEATHMATCH:
                case GameConfig.GAMEMODE_PVE_CTF:
                case GameConfig.GAMEMODE_PVE_BOMB:
                    mapBg = gameConfig.levelInfo.background;
                    break;
                case GameConfig.GAMEMODE_PVP_DEATHMATCH:
                case GameConfig.GAMEMODE_PVP_CTF:
                case GameConfig.GAMEMODE_PVP_BOMB:
                    mapBg = gameConfig.levelInfo.background;
                    break;
                case GameConfig.GAMEMODE_TUT_DEATHMATCH:
                    mapBg = "bg_snow";
                    break;
                case GameConfig.GAMEMODE_TUT_CTF:
                    mapBg = "bg_desert";
                    break;
                case GameConfig.GAMEMODE_TUT_BOMB:
                    mapBg = "bg_desert";
                    break;
            }
            scene.load(gameConfig.mapName, mapBg);
            PlayerBiz.clearSpawnPoint();
            BonusUtil.getSpawnArea();
            // Adding 15 skips steps 21 to 34, so the next milestone at 50 comes 15 frames later.
            gameLoadingStep += 15;
        } else if (gameLoadingStep < 50) {
            gameLoadingStep++;
        } else if (gameLoadingStep == 50) {
            AudioHelper.initGameAudio();
            gameLoadingStep++;
        } else if (gameLoadingStep < 75) {
            gameLoadingStep++;
        } else if (gameLoadingStep == 75) {
            AudioHelper.initGameGunsAudio();
            gameLoadingStep++;
        } else if (gameLoadingStep < 100) {
            gameLoadingStep++;
        } else {
            // prepareGame must come before reset: reset reads gameConfig.a1's collision area, and
            // genTeam creates a1 when it is null. gameLoading is cleared last, so logic() keeps
            // calling loadGame until all of this is done.
            finishDelayStart = false;
            startGameTimer = System.currentTimeMillis();
            prepareGame();
            reset();
            gameLoading = false;
        }
    }

    /**
     * Fills side A for the current mode. Every listed mode gives a1 the current role, nickname,
     * weapons and grenade, creating a MyHero only when a1 is null, and sets a1's life to the
     * default. PVE also builds teammates from levelInfo, while PVP only sets life for a2 and a3
     * already placed in the config. A GameMode outside the nine codes leaves everything unchanged.
     */
    private void genTeam() {
        // Computed once so teammates get the same side flag; genEnemies passes the negated value
        // so enemies take the other side.
        boolean ourTeamIsCT = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
        switch (gameConfig.GameMode) {
            case GameConfig.GAMEMODE_PVE_DEATHMATCH:
            case GameConfig.GAMEMODE_PVE_BOMB:
            case GameConfig.GAMEMODE_PVE_CTF:
                if (gameConfig.a1 == null) {
                    gameConfig.a1 = new MyHero();
                }
                PlayerBiz.SetPlayerFromRoleId(gameConfig.a1, GameBiz.getCurentRoldId(), // curent role id
                        GameBiz.getNickName(), // player nickname
                        GameBiz.getPrimaryWeaponId(), // weapon 1 id
                        GameBiz.WeaponLevel(GameBiz.getPrimaryWeaponId()), // weapon1 level
                        GameBiz.getSceondayWeaponId(), // weapon 2 id
                        GameBiz.WeaponLevel(GameBiz.getSceondayWeaponId()), // weapon2 level
                        GameBiz.getGrenadeId() // grenade id
                );
                GameLogic.GameRule.playerA1_life = Constants.DEFAULT_HEROLIFE;
                if (gameConfig.levelInfo.teamateDataId != null)// 根据teamateDataId个数配置队友
                {
                    // Only indexes 0 and 1 are stored, into a2 and a3, and teamateDataLife must
                    // have an entry for each of them.
                    for (int i = 0; i < gameConfig.levelInfo.teamateDataId.length; i++) {
                        AIPlayer p = new AIPlayer();
                        p.playerSide = 0;
                        PlayerBiz.SetPlayerFromNPCId(p, gameConfig.levelInfo.teamateDataId[i], ourTeamIsCT);
                        if (i == 0) {
                            gameConfig.a2 = p;
                            GameLogic.GameRule.playerA2_life = gameConfig.levelInfo.teamateDataLife[i];
                        } else if (i == 1) {
                            gameConfig.a3 = p;
                            GameLogic.GameRule.playerA3_life = gameConfig.levelInfo.teamateDataLife[i];
                        }
                    }
                }
                break;
            case GameConfig.GAMEMODE_PVP_DEATHMATCH:
            case GameConfig.GAMEMODE_PVP_BOMB:
            case GameConfig.GAMEMODE_PVP_CTF:
                if (gameConfig.a1 == null) {
                    gameConfig.a1 = new MyHero();
                }
                PlayerBiz.SetPlayerFromRoleId(gameConfig.a1, GameBiz.getCurentRoldId(), // curent role id
                        GameBiz.getNickName(), // player nickname
                        GameBiz.getPrimaryWeaponId(), // weapon 1 id
                        GameBiz.WeaponLevel(GameBiz.getPrimaryWeaponId()), // weapon1 level
                        GameBiz.getSceondayWeaponId(), // weapon 2 id
                        GameBiz.WeaponLevel(GameBiz.getSceondayWeaponId()), // weapon2 level
                        GameBiz.getGrenadeId() // grenade id
                );
                GameLogic.GameRule.playerA1_life = Constants.DEFAULT_HEROLIFE;
                // 1V1 has no case here, so only a1's life is set; in the other modes a2 and a3
                // must be filled in before this runs for their life to be set.
                switch (PVPLogic.currentPlayerMode) {
                    case PVPLogic.MATCHING_PLAYERMODE_2V2:
                        if (gameConfig.a2 != null) {
                            GameLogic.GameRule.playerA2_life = Constants.DEFAULT_HEROLIFE;
                        }
                        break;
                    case PVPLogic.MATCHING_PLAYERMODE_3V3:
                        if (gameConfig.a2 != null) {
                            GameLogic.GameRule.playerA2_life = Constants.DEFAULT_HEROLIFE;
                        }
                        if (gameConfig.a3 != null) {
                            GameLogic.GameRule.playerA3_life = Constants.DEFAULT_HEROLIFE;
                        }
                        break;
                }
                break;
            case GameConfig.GAMEMODE_TUT_BOMB:
            case GameConfig.GAMEMODE_TUT_CTF:
            case GameConfig.GAMEMODE_TUT_DEATHMATCH:
                if (gameConfig.a1 == null) {
                    gameConfig.a1 = new MyHero();
                }
                PlayerBiz.SetPlayerFromRoleId(gameConfig.a1, GameBiz.getCurentRoldId(), // curent role id
                        GameBiz.getNickName(), // player nickname
                        GameBiz.getPrimaryWeaponId(), // weapon 1 id
                        GameBiz.WeaponLevel(GameBiz.getPrimaryWeaponId()), // weapon1 level
                        GameBiz.getSceondayWeaponId(), // weapon 2 id
                        GameBiz.WeaponLevel(GameBiz.getSceondayWeaponId()), // weapon2 level
                        GameBiz.getGrenadeId() // grenade id
                );
                GameLogic.GameRule.playerA1_life = Constants.DEFAULT_HEROLIFE;
                break;
        }
    }

    /**
     * Prepares a fresh round on the loaded map: clears bullets and objects, resets the map, sets
     * up path finding and camera bounds, and starts the SWIPSCENE pan. isShowPauseCountDown is
     * cleared first so the countdown that follows the pan uses the start action.
     */
    private void reset() {
        isShowPauseCountDown = false;
        setGameStatus(GAME_STATUS_SWIPSCENE);
        lastBonusTime = System.currentTimeMillis();
        BaseBullet.clearAll();
        IOBJ.clearAll();
        scene.resetMap();

        // Path data is read from storage when available and computed otherwise, and the
        // path-finding table is computed with PlatformMapFloyd only when reading it returns null.
        PlatformMapSolver.initData(gameConfig.a1.getcCollisionArea(), 100, 150);
        if (!PlatformMapSolver.readPathData(scene)) {
            PlatformMapSolver.calculatePathData(scene);
        }
        if (PlatformMapSolver.readPFTFromFile(scene) == null) {
            PlatformMapFloyd.sovlePFTFloyd();
            PlatformMapSolver.PathFindingTable = PlatformMapFloyd.PathFindingTable;
        }
        ShootGameMain.instance.setPinchZoomSettings(0.85f, 1, 1);
        ShootGameMain.instance.setEnableLimitRect(true);
        // A map name ending in "S" limits the camera to 1000 by 600; other maps use the full scene
        // size.
        if (scene.getMapName().endsWith("S")) {
            ShootGameMain.instance.setLimitRect(0, 0, 1000, 600);
        } else {
            ShootGameMain.instance.setLimitRect(0, 0, (int) Constants.SceneSize.x, (int) Constants.SceneSize.y);
        }
        ShootGameMain.instance.targetPinchZoom = Constants.cameraZoom;
        ShootGameMain.instance.setScreenScale(Constants.cameraZoom);

        if (gameConfig.isTUT) {
            VirtualJoyPad.instance.setVisible(false);
        } else {
            VirtualJoyPad.instance.setVisible(true);
        }

        // Pan trace: the camera x starts at 400 and moves 10 per frame. After 81 frames it is
        // 1210, past 1200, so the speed flips to -10. After 82 more frames it is 390, below 400,
        // and the countdown starts.
        swipeSpeed = 10;
        swipeX = 400;
    }

    /**
     * Rebuilds the players for a new round. genEnemies must run after genTeam because in tutorials
     * it sets a1's life to 99, replacing the default that genTeam set. Both a1 and b1 are passed
     * to addPlayer, which skips nulls.
     */
    public void prepareGame() {
        GameLogic.GameRule.reset();
        isLevelUped = false;
        genTeam();
        genEnemies();
        // The list is reused between rounds, so restarting clears it instead of allocating a new
        // one.
        if (players == null) {
            players = new Array<Player>(10);
        } else {
            players.clear();
        }

        addPlayer(gameConfig.a1);
        addPlayer(gameConfig.b1);
        if (gameConfig.a2 != null) {
            addPlayer(gameConfig.a2);
        }
        if (gameConfig.a3 != null) {
            addPlayer(gameConfig.a3);
        }
        if (gameConfig.b2 != null) {
            addPlayer(gameConfig.b2);
        }
        if (gameConfig.b3 != null) {
            addPlayer(gameConfig.b3);
        }

        if (gameConfig.GameMode == GameConfig.GAMEMODE_PVE_BOMB || gameConfig.GameMode == GameConfig.GAMEMODE_PVP_BOMB) {
            for (int i = 0; i < scene.c4spots.size; i++) {
                GameLogic.GameRule.c4points.add(new GameLogic.GameRule.C4PointObject(scene.c4spots.get(i)));
            }
        } else if (gameConfig.isTUT) {
            switch (gameConfig.GameMode) {
                case GameConfig.GAMEMODE_TUT_DEATHMATCH:
                    gameConfig.a1.setAutoRespawnable(true);
                    gameConfig.b1.setEnable(false);
                    break;
                case GameConfig.GAMEMODE_TUT_CTF:
                    gameConfig.a1.setAutoRespawnable(false);
                    gameConfig.b1.setEnable(false);
                    break;
                case GameConfig.GAMEMODE_TUT_BOMB:
                    gameConfig.a1.setAutoRespawnable(false);
                    gameConfig.b1.setEnable(false);
                    for (int i = 0; i < scene.c4spots.size; i++) {
                        GameLogic.GameRule.c4points.add(new GameLogic.GameRule.C4PointObject(scene.c4spots.get(i)));
                    }
                    break;
            }
        }
        // Same side test genTeam uses, so the rule checks agree with the side flags given to the
        // players.
        GameLogic.GameRule.ourTeamCt = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());

        GameLogic.CurrentLevelStatics.startGame(gameConfig);
        VirtualJoyPad.instance.reset();
    }

    /**
     * Fills side B with playerSide 1. PVE builds up to three NPCs from levelInfo.monsterDataId
     * into b1 to b3, with lives from monsterDataLife. PVP only marks and sets the lives of b1 to
     * b3 already placed in the config. Tutorials build one random NPC for b1.
     */
    private void genEnemies() {
        switch (gameConfig.GameMode) {
            case GameConfig.GAMEMODE_PVE_DEATHMATCH:
            case GameConfig.GAMEMODE_PVE_CTF:
            case GameConfig.GAMEMODE_PVE_BOMB:
                for (int i = 0; i < gameConfig.levelInfo.monsterDataId.length; i++) {
                    AIPlayer p = new AIPlayer();
                    p.playerSide = 1;
                    PlayerBiz.SetPlayerFromNPCId(p, gameConfig.levelInfo.monsterDataId[i], !PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()));
                    // Indexes past 2 are not stored in any slot, so at most three PVE enemies take
                    // part.
                    if (i == 0) {
                        gameConfig.b1 = p;
                        GameLogic.GameRule.playerB1_life = gameConfig.levelInfo.monsterDataLife[i];
                    } else if (i == 1) {
                        gameConfig.b2 = p;
                        GameLogic.GameRule.playerB2_life = gameConfig.levelInfo.monsterDataLife[i];
                    } else if (i == 2) {
                        gameConfig.b3 = p;
                        GameLogic.GameRule.playerB3_life = gameConfig.levelInfo.monsterDataLife[i];
                    }
                }
                break;
            case GameConfig.GAMEMODE_PVP_DEATHMATCH:
            case GameConfig.GAMEMODE_PVP_BOMB:
            case GameConfig.GAMEMODE_PVP_CTF:
                switch (PVPLogic.currentPlayerMode) {
                    case PVPLogic.MATCHING_PLAYERMODE_1V1:
                        if (gameConfig.b1 != null) {
                            gameConfig.b1.playerSide = 1;
                            GameLogic.GameRule.playerB1_life = Constants.DEFAULT_HEROLIFE;
                        }
                        break;
                    case PVPLogic.MATCHING_PLAYERMODE_2V2:
                        if (gameConfig.b1 != null) {
                            gameConfig.b1.playerSide = 1;
                            GameLogic.GameRule.playerB1_life = Constants.DEFAULT_HEROLIFE;
                        }
                        if (gameConfig.b2 != null) {
                            gameConfig.b2.playerSide = 1;
                            GameLogic.GameRule.playerB2_life = Constants.DEFAULT_HEROLIFE;
                        }
                        break;
                    case PVPLogic.MATCHING_PLAYERMODE_3V3:
                        if (gameConfig.b1 != null) {
                            gameConfig.b1.playerSide = 1;
                            GameLogic.GameRule.playerB1_life = Constants.DEFAULT_HEROLIFE;
                        }
                        if (gameConfig.b2 != null) {
                            gameConfig.b2.playerSide = 1;
                            GameLogic.GameRule.playerB2_life = Constants.DEFAULT_HEROLIFE;
                        }
                        if (gameConfig.b3 != null) {
                            gameConfig.b3.playerSide = 1;
                            GameLogic.GameRule.playerB3_life = Constants.DEFAULT_HEROLIFE;
                        }
                        break;
                }
                break;
            case GameConfig.GAMEMODE_TUT_BOMB:
            case GameConfig.GAMEMODE_TUT_CTF:
            case GameConfig.GAMEMODE_TUT_DEATHMATCH:
                AIPlayer p = new AIPlayer();
                p.playerSide = 1;
                // Math.random() is in [0, 1), so the value before the cast is in [201, 205) and
                // the id is 201, 202, 203 or 204.
                PlayerBiz.SetPlayerFromNPCId(p, (int) (201 + Math.random() * 4), !PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()));
                gameConfig.b1 = p;
                GameLogic.GameRule.playerA1_life = 99;
                // The final else is reached only for tutorial CTF, which gives b1 five lives
                // against six in the other two tutorials.
                if (gameConfig.GameMode == GameConfig.GAMEMODE_TUT_DEATHMATCH) {
                    GameLogic.GameRule.playerB1_life = 6;
                } else if (gameConfig.GameMode == GameConfig.GAMEMODE_TUT_BOMB) {
                    GameLogic.GameRule.playerB1_life = 6;
                } else {
                    GameLogic.GameRule.playerB1_life = 5;
                }
                break;
        }
    }

    /**
     * Null-tolerant: missing slots are skipped. Players are added in the order a1, b1, a2, a3, b2,
     * b3, and logic() updates them in that order.
     */
    private void addPlayer(Player p) {
        if (p != null) {
            p.setEnable(true);
            p.setAutoRespawnable(false);
            PlayerBiz.spawn(p);
            players.add(p);
        }
    }

    @Override
    public void clear() {
        scene.clear();
        players.clear();
        inGameUI.clear();
    }

    @Override
    public void logic() {
        if (gameLoading) {
            if (gameLoadingStep == 1) {
                gameLoadingStep++;
            } else {
                loadGame();
            }
        } else {
            // 镜头处理
            if (gameConfig != null && gameConfig.a1 != null) {
                SkinHelper.GunType weaponType = EquipmentHelper.getWeaponType(gameConfig.a1.getCurrentWeapon().id);
                if (weaponType == SkinHelper.GunType.SNIPER_RIFLE) {
                    if (ShootGameMain.instance.targetPinchZoom > 0.85f) {
                        ShootGameMain.instance.targetPinchZoom -= 0.03f;
                        ShootGameMain.instance.setScreenScale(ShootGameMain.instance.targetPinchZoom);
                    }
                } else {
                    if (ShootGameMain.instance.targetPinchZoom < 1f) {
                        ShootGameMain.instance.targetPinchZoom += 0.03f;
                        ShootGameMain.instance.setScreenScale(ShootGameMain.instance.targetPinchZoom);
                    }
                }
            }

            switch (gameStatus) {
                case GAME_STATUS_SHOWCOUNTDOWN:
                    // In this status the camera only follows a1 and nothing changes the status;
                    // players and bullets are not updated.
                    StageApplicationAdapter.instance.setCameraPos(gameConfig.a1.pos.x, gameConfig.a1.pos.y);
                    break;
                case GAME_STATUS_SWIPSCENE:
                    StageApplicationAdapter.instance.setCameraPos(swipeX, gameConfig.a1.pos.y);
                    swipeX += swipeSpeed;
                    if (swipeX > 1200 && swipeSpeed > 0) {
                        swipeSpeed = -swipeSpeed;
                    } else if (swipeSpeed < 0 && swipeX < 400) {
                        setGameStatus(GAME_STATUS_SHOWCOUNTDOWN);
                    }
                    // During the pan, scene objects update but players and bullets stay still.
                    IOBJ.updateAll();
                    AIUtil.resolveNearestPlatform(gameConfig.a1.getcCollisionWithPos());
                    break;
                default:
                    // In PVP mode a pause does not stop the simulation; outside PVP, a paused game
                    // neither updates players, bullets and objects nor reads input.
                    if (gameConfig.isPVPMode || gameStatus != GAME_STATUS_GAMEPAUSE) {
                        for (int i = 0; i < players.size; i++) {
                            players.get(i).logic();
                        }
                        BaseBullet.updateAll();
                        IOBJ.updateAll();
                        if (!pauseCtrl) {
                            // After the first FinishGame call, frames wait until more than 1000 ms
                            // have passed and then call it again to reach the result status. For
                            // example, armed at time 0, a frame at 1000 ms still waits and the
                            // next frame finishes. Once the status is RESULT, this branch keeps
                            // rule checks from running again.
                            if (finishDelayStart || gameStatus == GAME_STATUS_RESULT) {
                                if (System.currentTimeMillis() - finishDelayStartTime > 1000) {
                                    if (gameStatus != GAME_STATUS_RESULT) {
                                        FinishGame();
                                    }
                                }
                            } else {
                                // The tap release is checked before the rule checks, so the rules
                                // see this frame's X state.
                                KeyEmulate();
                                StageApplicationAdapter.instance.setCameraPos(gameConfig.a1.pos.x, gameConfig.a1.pos.y);
                                checkGameRule();
                                checkBonus();
                            }
                            VirtualJoyPad.instance.logic();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Skipped in tutorials and after the match has started to end. Once the spawn interval has
     * passed and the scene has bonus areas, each of the two slots gets a new box unless its
     * current box is still in use. The timer restarts only when areas exist, so without them the
     * check repeats every frame.
     */
    private void checkBonus() {
        if (gameConfig.isTUT) {
            return;
        }
        if (finishDelayStart) {
            return;
        }
        if (gameConfig.weaponBonus) {
            if (System.currentTimeMillis() - lastBonusTime > Constants.BONUS_BOX_SPAWN_INTERVAL) {
                if (instance.scene.bonusBoxArea.size > 0) {
                    if (boxA == null) {
                        boxA = BonusUtil.genBonusBox();
                    } else if (!boxA.inUse) {
                        boxA = BonusUtil.genBonusBox();
                    }
                    if (boxB == null) {
                        boxB = BonusUtil.genBonusBox();
                    } else if (!boxB.inUse) {
                        boxB = BonusUtil.genBonusBox();
                    }
                    lastBonusTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Every mode runs the shared spawn check and then its own win check; PVP deathmatch uses the
     * PVE deathmatch check. GAMEMODE_TUT_DEATHMATCH matches no case, so in that mode neither call
     * runs.
     */
    private void checkGameRule() {
        switch (gameConfig.GameMode) {
            case GameConfig.GAMEMODE_PVE_DEATHMATCH:
            case GameConfig.GAMEMODE_PVP_DEATHMATCH:
                GameLogic.GameRule.gameRuleCheckSpawn(players, gameConfig);
                GameLogic.GameRule.gameRuleCheckPVEDeathMatch(gameConfig);
                break;
            case GameConfig.GAMEMODE_PVE_CTF:
            case GameConfig.GAMEMODE_PVP_CTF:
            case GameConfig.GAMEMODE_TUT_CTF:
                GameLogic.GameRule.gameRuleCheckSpawn(players, gameConfig);
                GameLogic.GameRule.gameRuleCheckPVECTF(gameConfig);
                break;
            case GameConfig.GAMEMODE_PVE_BOMB:
            case GameConfig.GAMEMODE_TUT_BOMB:
            case GameConfig.GAMEMODE_PVP_BOMB:
                GameLogic.GameRule.gameRuleCheckSpawn(players, gameConfig);
                GameLogic.GameRule.gameRuleCheckBomb(gameConfig);
                break;
        }
    }

    /**
     * Works in two phases: the first call only records when the ending started, and the second
     * call, made by logic() after the one-second delay, rates the result, ends the level and sets
     * RESULT. The star rating is given only on a win in PVP mode.
     */
    public void FinishGame() {
        if (!finishDelayStart) {
            finishDelayStart = true;
            finishDelayStartTime = System.currentTimeMillis();
        } else {
            if (GameLogic.GameRule.game_win_lose && gameConfig.isPVPMode) {
                int deathCount = gameConfig.a1.playerStatics.currentLevelDie.getValue();
                int killCount = gameConfig.a1.playerStatics.currentLevelKillCount.getValue();
                // Division by zero with floats does not throw, and the zero-death case is tested
                // first, so the ratio is compared only when deaths are above zero. Example: 6
                // kills and 3 deaths give 2.0, which is then compared with the rank thresholds.
                float KillDeathRatio = (float) killCount / deathCount;
                if (deathCount == 0) {
                    GameLogic.GameRule.result_ranking_stars = 3;
                    // The flag array has as many leading true entries as there are stars.
                    GameLogic.GameRule.result_ranking = new boolean[]{true, true, true};
                } else {
                    if (KillDeathRatio >= Constants.RANK_3_KDR) {
                        GameLogic.GameRule.result_ranking_stars = 3;
                        GameLogic.GameRule.result_ranking = new boolean[]{true, true, true};
                    } else if (KillDeathRatio >= Constants.RANK_2_KDR && KillDeathRatio < Constants.RANK_3_KDR) {
                        GameLogic.GameRule.result_ranking_stars = 2;
                        GameLogic.GameRule.result_ranking = new boolean[]{true, true, false};
                    } else {
                        GameLogic.GameRule.result_ranking_stars = 1;
                        GameLogic.GameRule.result_ranking = new boolean[]{true, false, false};
                    }
                }
                ShootGame.log("杀敌死亡比:" + KillDeathRatio + "评价" + GameLogic.GameRule.result_ranking_stars + "星");
            }
            GameBiz.doLevelEnd(gameConfig);

            // The status changes after doLevelEnd, so the rating and level end are done before
            // RESULT takes effect in logic() and input handling.
            setGameStatus(GAME_STATUS_RESULT);
        }
    }

    /**
     * Runs on the GL thread once the level-end request has answered, whatever its outcome: the
     * result screen is prepared and may then draw.
     */
    public void onLevelEnd() {
        GameBiz.waitForResult = true;
        inGameUI.refreshGameResultUI();
    }

    @Override
    public void paint(Graphics g, float offx, float offy) {
        if (!gameLoading) {
            scene.draw(g);
            if (gameStatus != GAME_STATUS_GAMEPAUSE || gameConfig.isPVPMode) {

                IOBJ.renderAll(g);
                boolean isBOMBMode = gameConfig.GameMode == GameConfig.GAMEMODE_PVE_BOMB || gameConfig.GameMode == GameConfig.GAMEMODE_PVP_BOMB || gameConfig.GameMode == GameConfig.GAMEMODE_TUT_BOMB;
                if (isBOMBMode) {
                    for (int i = 0; i < GameLogic.GameRule.c4points.size; i++) {
                        GameLogic.GameRule.c4points.get(i).paint(g);
                    }
                }
                for (int i = 0; i < players.size; i++) {
                    Player p = players.get(i);
                    if (p == gameConfig.a1) {
                        continue;
                    }
                    if (p.isEnable()) {
                        p.paint(g);
                    }
                }
                if (gameConfig.a1.isEnable()) {
                    gameConfig.a1.paint(g);
                }
                if (isBOMBMode) {
                    for (int i = 0; i < GameLogic.GameRule.c4points.size; i++) {
                        GameLogic.GameRule.c4points.get(i).paintAnimation(g);
                    }
                }
                BaseBullet.renderAll(g);
            }
            scene.drawFrontLayer(g);
            if (ShootGame.debug) {
                scene.drawDebug(g);
                IOBJ.drawDebug(g);
            }
        }
    }

    @Override
    public void paintHUD(Graphics g) {
        if (gameLoading) {
            inGameUI.drawLoading(g);
        } else {
            if (ShootGame.debug) {
                ShootGame.instance.font.setSize(22);
                ShootGame.instance.font.drawString(g, String.valueOf(Gdx.graphics.getFramesPerSecond()), 40, 22, Graphics.HCENTER | Graphics.VCENTER);
            }
            boolean isBOMBMode = gameConfig.GameMode == GameConfig.GAMEMODE_PVE_BOMB || gameConfig.GameMode == GameConfig.GAMEMODE_PVP_BOMB || gameConfig.GameMode == GameConfig.GAMEMODE_TUT_BOMB;
            if (isBOMBMode) {
                for (int i = 0; i < GameLogic.GameRule.c4points.size; i++) {
                    GameLogic.GameRule.c4points.get(i).paintHud(g);
                }
            }

            if (gameStatus != GAME_STATUS_GAMEPAUSE) {
                VirtualJoyPad.instance.draw(g);
            }
            inGameUI.draw(g);
            GameTip.draw(g);
        }
    }

    @Override
    public void keyDown(int keyCode) {
        KEY_STATUS[keyCode] = true;
        LAST_KEY = keyCode;
        if (keyCode == Input.Keys.X) {
            XkeyLastPressed = System.currentTimeMillis();
        }
        switch (keyCode) {
            case Input.Keys.P:
                // ignored, not passed to the base system
                break;
            case 255:
                ShootGame.debug = !ShootGame.debug;
                break;
            default:
                super.keyDown(keyCode);
        }
    }

    @Override
    public void keyUp(int keyCode) {
        if (keyCode == Input.Keys.X) {
            if (System.currentTimeMillis() - XkeyLastPressed < Constants.SINGLE_CLICK_LONGPRESS_EMULATE_DURATION) {
                XkeyEmulating = true;
                return;
            } else {
                XkeyEmulating = false;
            }
        }
        KEY_STATUS[keyCode] = false;
    }

    /**
     * Called only from the running branch of logic(), so while that branch is skipped an emulated
     * X stays pressed.
     */
    private void KeyEmulate() {
        if (XkeyEmulating) {
            if (System.currentTimeMillis() - XkeyLastPressed >= Constants.SINGLE_CLICK_LONGPRESS_EMULATE_DURATION) {
                KEY_STATUS[Input.Keys.X] = false;
                XkeyEmulating = false;
            }
        }
    }

    /**
     * The cast throws ClassCastException if a1 was set to a Player that is not a MyHero, since
     * genTeam creates a MyHero only when a1 is null.
     */
    public MyHero getHero() {
        return (MyHero) gameConfig.a1;
    }

    @Override
    public void HUDPointerDragged(float x, float y, int pointer) {
        super.HUDPointerDragged(x, y, pointer);
        if (gameStatus == GAME_STATUS_GAMERUNNING || gameStatus == GAME_STATUS_RESULT) {
            VirtualJoyPad.instance.HUDPointerDragged(x, y, pointer, inGameUI.ui_rcas);
            if (gameConfig.isTUT) {
                UIGuide.HUDPointerDragged(x, y);
            }
        }
    }

    @Override
    public void HUDPointerPressed(float x, float y, int pointer) {
        super.HUDPointerPressed(x, y, pointer);

        if (gameStatus == GAME_STATUS_GAMERUNNING) {
            VirtualJoyPad.instance.HUDPointerPressed(x, y, pointer, inGameUI.ui_rcas);
            inGameUI.HUDPointerPressed(x, y, pointer);
            if (gameConfig.isTUT) {
                UIGuide.HUDPointerPressed(x, y);
            }
        } else if (gameStatus == GAME_STATUS_GAMEPAUSE) {
            inGameUI.HUDPointerPressed(x, y, pointer);
        } else if (gameStatus == GAME_STATUS_RESULT) {
            VirtualJoyPad.instance.HUDPointerPressed(x, y, pointer, inGameUI.ui_rcas);
            inGameUI.HUDPointerPressed(x, y, pointer);
        }
    }

    @Override
    public void HUDPointerReleased(float x, float y, int pointer) {
        super.HUDPointerReleased(x, y, pointer);
        if (gameStatus == GAME_STATUS_GAMERUNNING) {
            VirtualJoyPad.instance.HUDPointerReleased(x, y, pointer, inGameUI.ui_rcas);
            inGameUI.HUDPointerReleased(x, y, pointer);
            if (gameConfig.isTUT) {
                UIGuide.HUDPointerReleased(x, y);
            }
        } else if (gameStatus == GAME_STATUS_GAMEPAUSE) {
            inGameUI.HUDPointerReleased(x, y, pointer);
        } else if (gameStatus == GAME_STATUS_RESULT) {
            VirtualJoyPad.instance.HUDPointerReleased(x, y, pointer, inGameUI.ui_rcas);
            inGameUI.HUDPointerReleased(x, y, pointer);
        }
    }

    public int getGameStatus() {
        return gameStatus;
    }

    /**
     * Only the countdown status has side effects: it starts UI action 11 when isShowPauseCountDown
     * is set and action 9 otherwise, and plays the countdown sound.
     */
    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
        if (gameStatus == GAME_STATUS_SHOWCOUNTDOWN) {
            inGameUI.playerGameUI.setAction(isShowPauseCountDown ? 11 : 9, false);
            AudioHelper.playSound(AudioHelper.SND_KEY_COUNTDOWN);
        }
    }

    public void restartGame() {
        // the match restarts unfinished, its time from now, as at the end of loading
        finishDelayStart = false;
        startGameTimer = System.currentTimeMillis();
        // Loading is not repeated, so the loaded map and audio are kept; prepareGame comes before
        // reset for the same reason as at the end of loadGame.
        instance.prepareGame();
        instance.reset();
    }

    /**
     * Match settings read by ShootGameSys. Mode codes are grouped by tens: PVE 1 to 3, PVP 11 to
     * 13, tutorial 21 to 23. isPVPMode and isTUT are separate flags that the game reads alongside
     * GameMode. Slots a1 to a3 form side A and b1 to b3 side B; in PVP the caller must place every
     * slot except a1.
     */
    public static class GameConfig {
        public static final int GAMEMODE_PVE_DEATHMATCH = 1;
        public static final int GAMEMODE_PVE_CTF = 2;
        public static final int GAMEMODE_PVE_BOMB = 3;
        public static final int GAMEMODE_PVP_DEATHMATCH = 11;
        public static final int GAMEMODE_PVP_CTF = 12;
        public static final int GAMEMODE_PVP_BOMB = 13;
        public static final int GAMEMODE_TUT_DEATHMATCH = 21;
        public static final int GAMEMODE_TUT_CTF = 22;
        public static final int GAMEMODE_TUT_BOMB = 23;
        public boolean isPVPMode = false;
        public String mapName;
        public int GameMode;
        public int levelId = 1;
        public Player a1;
        public Player a2;
        public Player a3;
        public Player b1;
        public Player b2;
        public Player b3;
        /**
         * 60 * 1000 * 5 is 300,000 ms, five minutes.
         */
        public long gameTime = 60 * 1000 * 5;// 关卡时间
        public boolean weaponBonus = true;// 是否生产武器
        public Profile rivalProfile;
        public boolean isTUT = false;
        public int b1WeaponId;
        public int b2WeaponId;
        public int b3WeaponId;
        public int a1WeaponId;
        public int a2WeaponId;
        public int a3WeaponId;
        /**
         * Needed in PVE and PVP modes for the background, and in PVE for teammate and enemy ids
         * and lives.
         */
        public Defination.StageInfoItem levelInfo;

        public GameConfig() {
        }
    }

}
