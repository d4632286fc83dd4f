/*
 * Builds a playable map from a sprite: frame 0's collision boxes are sorted by type into
 * platforms, spawn areas, bonus points, boxes, spots and oil tank areas, and frame 1 supplies C4
 * spots and two flag points. load must run before draw, resetMap or drawDebug, because it creates
 * the arrays and sprites they use. resetMap then spawns a destructible IOBJ for each oil tank
 * area. draw renders a parallax background, the map and, in CTF modes, the flags, applies any
 * shake started by startShock, and finally lets flag A fall onto platforms; IOBJ.checkCol reads
 * objectCollisionDatas through ShootGameSys.instance.scene.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.j2me.lcdui.Graphics;

public class SceneData {

	public static final int SC_LAYER_STATICOBJ = 0;
	public static final int SC_LAYER_LOGICS = 1;

	public Playerr map;

	/**
	 * Refilled by resetMap, one entry per oilTankAreas rectangle.
	 */
	public Array<IOBJ> oilTanks = new Array<IOBJ>();

	public Texture texBackground;

	private boolean enableMapFront;

	/**
	 * Landing surfaces for IOBJ.checkCol and checkFlgCol; boxes are added here as well as to
	 * boxes.
	 */
	public Array<CollisionArea> objectCollisionDatas;
	public Array<CollisionArea> respawn_ct;
	public Array<CollisionArea> respawn_t;
	public Array<CollisionArea> bonusBoxArea;
	public Array<CollisionArea> spots;
	public Array<CollisionArea> boxes;
	public Array<CollisionArea> oilTankAreas;

	public Array<CollisionArea> c4spots;

	public Array<CollisionArea> tutAreas;

	/**
	 * While false, checkFlgCol moves flgPointA by flgPointSpeed with gravity on each draw;
	 * loadPlatforms sets it true when frame 1 supplies point A.
	 */
	public boolean flgPointAOnFloor;

	/**
	 * Keeps the map's own rectangle, while flgPointA is a separate copy that can move.
	 */
	public CollisionArea flgPointAOrg;
	public CollisionArea flgPointA;

	public CollisionArea flgPointB;

	public Vector2 flgPointSpeed = new Vector2(0, 0);

	public Playerr flagPlayerA;

	public Playerr flagPlayerB;

	public static final Vector2 STANDARD_MAP_SIZE = new Vector2(1600, 960);

	/**
	 * Type codes read from frame 0's collision boxes; type 4 goes to spots without a named
	 * constant.
	 */
	public static final int COL_TYPE_PLATFORM = 0;
	public static final int COL_TYPE_SPAWN_CT = 1;
	public static final int COL_TYPE_SPAWN_T = 2;
	public static final int COL_TYPE_BONUS_POINT = 3;
	public static final int COL_TYPE_STATIC_PLATFORM = 5;
	public static final int COL_TYPE_OILTANK = 6;
	public static final int COL_TYPE_BOX = 7;

	private ShootGameSys gameSystem;

	private int shockX;

	private int shockY;

	private boolean shocking = false;

	/**
	 * Start time in milliseconds of the current shake; it lasts shockingDuration, 700 ms.
	 */
	private long shockingTime = 0;
	public static final int shockingDuration = 700;

	private boolean shockWithWhite;

	public SceneData(ShootGameSys gameSystem) {
		this.gameSystem = gameSystem;
	}

	public void draw(Graphics g) {
		if (shocking) {
			// Math.random gives [0,1), so 10 − 20r lies in (−10, 10]; the int cast truncates
			// toward zero, giving offsets −9 to 10.
			shockX = (int) (10.0 - Math.random() * 20);
			shockY = (int) (10.0 - Math.random() * 20);
			// The shake ends on the first draw after 700 ms, and the offsets are zeroed in that
			// same draw.
			if (System.currentTimeMillis() - shockingTime > shockingDuration) {
				shockX = 0;
				shockY = 0;
				shocking = false;
			}
		}

		Vector2 screenRectLT = StageApplicationAdapter.instance.convertHUD2Pt(0,
				0);

		// Parallax: the background is shifted by the part of its extra size matching the screen's
		// fraction across it. Example: width 2000, SceneSize.x 1600, screen left at 500 give 0.25
		// and dx 100.
		float movingXPct = screenRectLT.x / texBackground.getWidth();
		float movingYPct = screenRectLT.y / texBackground.getHeight();
		int dx = (int) ((texBackground.getWidth() - Constants.SceneSize.x) * movingXPct);
		int dy = (int) ((texBackground.getHeight() - Constants.SceneSize.y) * movingYPct);

		float zoom = StageApplicationAdapter.instance.camera.zoom;
		g.draw(texBackground, dx + screenRectLT.x + shockX, dy
				+ screenRectLT.y + shockY, 0, 0, texBackground.getWidth(),
				texBackground.getHeight(), zoom, zoom, 0, 0, 0,
				texBackground.getWidth(), texBackground.getHeight(), false,
				false);

		map.getFrame(0).paint(g, shockX, shockY, false);

		int mode = ShootGameSys.instance.gameConfig.GameMode;
		// Flag sprites are drawn only in the CTF modes, which rely on flgPointA and flgPointB from
		// frame 1.
		if (mode == ShootGameSys.GameConfig.GAMEMODE_PVE_CTF || mode == ShootGameSys.GameConfig.GAMEMODE_PVP_CTF
				|| mode == ShootGameSys.GameConfig.GAMEMODE_TUT_CTF) {
			flagPlayerA.paint(g, flgPointA.centerX() + shockX, flgPointA.y
					+ flgPointA.height + shockY);
			flagPlayerA.playAction();

			flagPlayerB.paint(g, flgPointB.centerX() + shockX, flgPointB.y
					+ flgPointB.height + shockY);
			flagPlayerB.playAction();

			// After action 20 finishes, flag B returns to action 18, the one load gives it.
			if (flagPlayerB.currActionId == 20
					&& flagPlayerB.isCurrEnd) {
				flagPlayerB.setAction(18, true);
			}
		}

		if (ShootGame.debug) {
			g.setColor(1, 1, 0, 0.75f);
			for (int i = 0; i < c4spots.size; i++) {
				CollisionArea c = c4spots.get(i);
				g.fillRect(c.x, c.y, c.width, c.height);
			}
		}

		if (shocking && shockWithWhite) {
			long timePassed = System.currentTimeMillis() - shockingTime;
			// The flash fades linearly: alpha is 0.5 at 350 ms and reaches 0 at 700 ms.
			g.setColor(1, 1, 1, 1.0f - timePassed / ((float) shockingDuration));
			g.fillRect(0, 0, 1600, 960);
			g.setColor(1, 1, 1, 1);
		}

		// Flag physics runs inside draw, so flag A falls one step per rendered frame.
		checkFlgCol();
	}

	/**
	 * Same landing test as IOBJ.checkCol, applied to the rectangle itself; position and gravity
	 * are updated before the test. Landing puts the rectangle's bottom one unit above the platform
	 * top: top 400, height 30 gives y 369.
	 */
	private void checkFlgCol() {
		if (!flgPointAOnFloor) {
			CollisionArea GOCollision = flgPointA;
			GOCollision.x += flgPointSpeed.x;
			GOCollision.y += flgPointSpeed.y;
			flgPointSpeed.y += Constants.GLOBAL_GRAVITY;
			float nextFrameSpeedX = flgPointSpeed.x;
			float nextFrameSpeedY = flgPointSpeed.y
					+ Constants.GLOBAL_GRAVITY / ShootGameMain.instance.getFps(); // 考虑了重力作用
			// 参考点为 rectSprite 静态CollisionData的 左上点和右上点
			float GUpY = GOCollision.y + nextFrameSpeedY;
			float GLeftX = GOCollision.x + nextFrameSpeedX;
			float GRightX = GLeftX + GOCollision.width;
			float GBottomY = GUpY + GOCollision.height;

			Array<CollisionArea> sd = ShootGameSys.instance.scene.objectCollisionDatas;
			for (int i = 0; i < sd.size; i++) {
				CollisionArea objCollision = sd.get(i);

				// 障碍物碰撞参考点 的 左顶点和 右顶点
				float objUpY = objCollision.y;
				float objLeftX = objCollision.x;
				float objRightX = objCollision.x + objCollision.width;
				float objBottomY = objCollision.y + objCollision.height;

				// 检查GameObject 和障碍物( 只检查顶面及其所在水平线 )
				boolean horizontalColl;
				if (GRightX < objLeftX || GLeftX > objRightX) {
					horizontalColl = false;
				} else {
					horizontalColl = true;
				}
				if (!flgPointAOnFloor) {
					if (flgPointSpeed.y > 0 && horizontalColl) { // 下落时才检查碰撞
						if (GBottomY >= objUpY && GBottomY <= objBottomY) {
							// 窜入平台 , 停止下落
							float floorLevelY = sd.get(i).y;
							GOCollision.y = floorLevelY - 1 - GOCollision.height;
							flgPointSpeed.set(0, 0);
							flgPointAOnFloor = true;
						} else if (nextFrameSpeedY > objCollision.height) { // 有飞过平台的可能
							if (GBottomY - nextFrameSpeedY <= objUpY
									&& GBottomY >= objBottomY) { // 成功检测到飞行跨过平台
								float floorLevelY = sd.get(i).y;
								GOCollision.y = floorLevelY - 1
										- GOCollision.height;
								flgPointSpeed.set(0, 0);
								flgPointAOnFloor = true;
							}
						}
					}
				}
			}
		}
	}

	public void drawFrontLayer(Graphics g) {
		if (!enableMapFront)
			return;
	}

	/**
	 * Needs load first. Each tank gets 100 hit points (50 in the tutorial) and sits at its area's
	 * integer centre: x 100, width 50 gives spx 125.
	 */
	public void resetMap() {
		oilTanks.clear();
		for (int i = 0; i < oilTankAreas.size; i++) {
			CollisionArea spawnArea = oilTankAreas.get(i);
			IOBJ oil = IOBJ.newObject();
			oil.setType(IOBJ.IOBJ_TYPE_DESTRUCTABLE_COLLIDER, 100);
			int spx = (int) (spawnArea.x + spawnArea.width / 2);
			int spy = (int) (spawnArea.y + spawnArea.height / 2);
			oil.setPosition(spx, spy);
			oilTanks.add(oil);
		}
	}

	private String mapName;

	/**
	 * Paths are spriteRoot plus the name with ".bin" for the map and ".jpg" for the background.
	 */
	public void load(String mapname, String bgName) {
		this.mapName = mapname;
		this.map = new Playerr(Sys.spriteRoot + mapname.concat(".bin"), true,
				true);
		this.texBackground = new Texture(Sys.spriteRoot.concat(bgName).concat(
				".jpg"));

		objectCollisionDatas = new Array<CollisionArea>();
		bonusBoxArea = new Array<CollisionArea>();
		spots = new Array<CollisionArea>();
		respawn_ct = new Array<CollisionArea>();
		respawn_t = new Array<CollisionArea>();
		boxes = new Array<CollisionArea>();
		oilTankAreas = new Array<CollisionArea>();
		c4spots = new Array<CollisionArea>();

		flgPointA = new CollisionArea();
		flgPointB = new CollisionArea();
		flgPointAOrg = new CollisionArea();

		loadPlatforms();

		flagPlayerA = new Playerr(Constants.ResKeys.BUFF, true, true);
		flagPlayerA.setAction(17, true);

		flagPlayerB = new Playerr(Constants.ResKeys.BUFF, true, true);
		flagPlayerB.setAction(18, true);

		// Map names ending in "S" switch the front layer off.
		enableMapFront = !mapname.endsWith("S");
	}

	private void loadPlatforms() {
		CollisionArea[] datas = map.getFrame(0).collides;
		objectCollisionDatas.clear();
		respawn_ct.clear();
		respawn_t.clear();
		spots.clear();
		bonusBoxArea.clear();
		boxes.clear();
		oilTankAreas.clear();
		for (int i = 0; i < datas.length; i++) {
			// Frame 0 boxes are cloned, so later changes do not touch the sprite's data.
			CollisionArea c = datas[i].clone();
			switch (c.type) {
			case COL_TYPE_SPAWN_CT:
				respawn_ct.add(c);
				ShootGame.log("respawn Area ct" + c.toString());
				break;
			case COL_TYPE_SPAWN_T:
				respawn_t.add(c);
				ShootGame.log("respawn Area t" + c.toString());
				break;
			case COL_TYPE_BONUS_POINT:
				bonusBoxArea.add(c);
				break;
			case 4:
				spots.add(c);
				break;
			case COL_TYPE_PLATFORM:
			case COL_TYPE_STATIC_PLATFORM:
				objectCollisionDatas.add(c);
				break;
			case COL_TYPE_BOX:
				objectCollisionDatas.add(c);
				boxes.add(c);
				break;
			case COL_TYPE_OILTANK:
				oilTankAreas.add(c);
				break;
			}
		}
		if(bonusBoxArea.size <=0){
			System.out.println("WTF");
		}
		c4spots.clear();
		// Frame 1 uses its own codes: 2 marks C4 spots, 3 flag A and 4 flag B; other types are
		// ignored, and a repeated 3 or 4 keeps the last one.
		datas = map.getFrame(1).collides;
		for (int i = 0; i < datas.length; i++) {
			if (datas[i].type == 2) { // 安t放C4点
				// Stored without cloning, like flgPointB, so these share the sprite's rectangles.
				c4spots.add(datas[i]);
			} else if (datas[i].type == 3) {
				flgPointAOrg = datas[i];
				flgPointA.set(flgPointAOrg.x, flgPointAOrg.y,
						flgPointAOrg.width, flgPointAOrg.height);
				flgPointAOnFloor = true;
			} else if (datas[i].type == 4) {
				flgPointB = datas[i];
			}
		}
		ShootGame.log("导入道具点" + bonusBoxArea.size + "个");
		ShootGame.log("导入C4点" + c4spots.size + "个");
		ShootGame.log("物资起点" + flgPointA);
		ShootGame.log("物资起点" + flgPointB);
	}

	/**
	 * Platforms are yellow (boxes grey) and labelled with their index; bonus points are green, CT
	 * spawns red, T spawns blue and spots dark green.
	 */
	public void drawDebug(Graphics g) {
		for (int i = 0; i < objectCollisionDatas.size; i++) {
			CollisionArea c = objectCollisionDatas.get(i);
			if (c.type == COL_TYPE_BOX) {
				g.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			} else {
				g.setColor(1, 1, 0, 0.5f);
			}
			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(Color.WHITE);
			g.setAlpha(1);
			gameSystem.font.drawBorderedString(g, String.valueOf(i), c.x, c.y,
					3, 0, 0xFFFF00);

		}
		for (int i = 0; i < bonusBoxArea.size; i++) {
			CollisionArea c = bonusBoxArea.get(i);
			g.setColor(0, 1, 0, 0.5f);
			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(1, 1, 1, 1);
		}
		for (int i = 0; i < respawn_ct.size; i++) {
			CollisionArea c = respawn_ct.get(i);
			g.setColor(1, 0, 0, 0.5f);
			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(1, 1, 1, 1);
		}
		for (int i = 0; i < respawn_t.size; i++) {
			CollisionArea c = respawn_t.get(i);
			g.setColor(0, 0, 1, 0.5f);
			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(1, 1, 1, 1);
		}
		for (int i = 0; i < spots.size; i++) {
			CollisionArea c = spots.get(i);
			g.setColor(0, 0.7f, 0, 0.5f);
			g.fillRect(c.x, c.y, c.width, c.height);
			g.setColor(1, 1, 1, 1);
		}

	}

	public void clear() {

	}

	public String getMapName() {
		return mapName;
	}

	/**
	 * Each call restarts the 700 ms timer, so calling it again during a shake extends it.
	 */
	public void startShock(boolean withWhitenScreen) {
		this.shocking = true;
		shockingTime = System.currentTimeMillis();
		shockWithWhite = withWhitenScreen;
	}

	/**
	 * −1 matches any bonus type; the first live bonus box in pool order is returned, or null if
	 * there is none.
	 */
	public IOBJ getBonusBox(int type) {
		for (int i = 0; i < IOBJ.objects.size; i++) {
			IOBJ o = IOBJ.objects.get(i);
			if (o.type == IOBJ.IOBJ_TYPE_BONUS_BOX
					&& (o.bonusType == type || type == -1) && o.inUse)
				return o;
		}
		return null;
	}
}
