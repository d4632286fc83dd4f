/*
 * Draws the shared menu pieces: a two-part player avatar, the equipped primary, pistol and grenade
 * icons with level stars, the experience bar with rank badge and level number, the coin and
 * diamond labels, and the version text. All state is held in static fields. refreshFigureNWeapon
 * reads the profile and equipment through GameBiz and fills the avatar, texture and digit-image
 * fields, and the draw methods then only read those fields. It must therefore run before
 * drawFigure or drawUpperInfo, which use charFigure_u/_d, lvimage and numimage without checking
 * them for null. The static initializer loads the experience-bar images and effect frame once,
 * when the class is first used.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class UICommonParts {
	/**
	 * Rank badge for the current level, set by refreshFigureNWeapon; while it is null,
	 * drawUpperInfo draws nothing at all.
	 */
	public static Texture texLevelIcon;
	public static Texture texRoleName;
	/**
	 * Upper and lower halves of the avatar, built from the same avatar file on the first
	 * refreshFigureNWeapon call and painted at the same point so together they form one figure.
	 */
	public static TPlayerr charFigure_u;
	public static TPlayerr charFigure_d;
	private static Image imgExp;
	private static Image imgExpEdge;
	/**
	 * Effect frame taken from the main UI sheet and painted near the top centre of the experience
	 * bar.
	 */
	private static Frame frameExpEff;

	/**
	 * Icon scale factors. The draw methods shrink the icon by this factor and shift it by half the
	 * lost size, so it stays centred in its slot; 1.0 draws it at full size.
	 */
	public static float pistolFigureScale;

	public static float primaryFigureScale;

	public static float grenadeFigureScale;

	public static Texture texPrimaryWeapon;
	public static Texture texSecondaryWeapon;
	public static Texture texGrenadeWeapon;
	/**
	 * Store sprite sheet, created the first time a primary or grenade slot is drawn empty and then
	 * shared by both placeholders.
	 */
	private static Playerr placeholderPlayer;

	/**
	 * Level label image and a strip of ten equal digit cells; refreshFigureNWeapon reloads both
	 * with a different file from level 34 upward.
	 */
	private static Image lvimage;
	public static Image numimage;

	static {
		imgExp = Tool
				.getImage(Sys.spriteRoot + "ui_pack_86.png");
		imgExpEdge = Tool.getImage(Sys.spriteRoot + "ui_pack_87.png");
		// The effect frame is picked from the Chinese or the default main UI sheet, following the
		// current language.
		if (frameExpEff == null) {
			Playerr pMenu;
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				pMenu = new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
			} else {
				pMenu = new Playerr(Constants.ResKeys.UI_MAIN, true, true);
			}
			frameExpEff = pMenu.getFrame(41);
		}
		pistolFigureScale = 1.0F;
		primaryFigureScale = 1.0F;
		grenadeFigureScale = 1.0F;
	}

	/**
	 * The lower half is painted first so the upper half overlays it; each half advances its own
	 * animation right after painting, so it moves one step per call.
	 */
	public static void drawFigure(Graphics g, float x, float y) {
		charFigure_d.paint(g, x ,y);
		charFigure_d.playAction();
		charFigure_u.paint(g, x ,y);
		charFigure_u.playAction();
	}
	/**
	 * Both halves take the same scale so they stay aligned when painted at one point.
	 */
	public static void setCharFigureScale(float scale) {

		charFigure_d.setScale(scale);
		charFigure_u.setScale(scale);
	}

	/**
	 * Lower half loops action 27; the upper half's action is set again below once the equipped
	 * weapon is known.
	 */
	public static void refreshFigureNWeapon(boolean showSecondaryWeapon) {
		if (charFigure_u == null) {
			charFigure_u = new TPlayerr(Sys.avatarRoot.concat("baimo.tim"));
			charFigure_u.setAction(0, true);

			charFigure_d = new TPlayerr(Sys.avatarRoot.concat("baimo.tim"));
			charFigure_d.setAction(27, true);
		}
		// With no profile only the avatar objects are created; the level images further down
		// depend on login alone, not on the profile.
		if (Profile.myprofile != null) {
			// 玩家已登录，将角色、武器等信息填入；
			if (GameBiz.getCurentRoldId() != 0) {
				Defination.Role role = Defination.getRoleInfo(GameBiz
						.getCurentRoldId());
				String tn;

				if (UIConsts.Lan == UIConsts.LANG_CN) {
					tn = Sys.rootSuffix.concat("icons/rolename/").concat(
							role.name_icon_cn);
				} else {
					tn = Sys.rootSuffix.concat("icons/rolename/").concat(
							role.name_icon_en);
				}

				texRoleName = ShootGame.getTexture(tn);
			}
			texLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK.concat(Defination.getRankInfoItem(GameBiz
					.getCurrentLevel()).iconName));
			// Each weapon texture is replaced only when its id is non-zero; for id 0 the field
			// keeps whatever it held before, so the draw methods also test the id.
			if (GameBiz.getPrimaryWeaponId() != 0) {
				texPrimaryWeapon = ShootGame
						.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SMALL
								.concat(Equipment.mock.getEquipment(
										GameBiz.getPrimaryWeaponId()).s_icon));
			}
			if (GameBiz.getSceondayWeaponId() != 0) {
				texSecondaryWeapon = ShootGame
						.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SMALL
								.concat(Equipment.mock.getEquipment(
										GameBiz.getSceondayWeaponId()).s_icon));
			}
			if (GameBiz.getGrenadeId() != 0) {
				texGrenadeWeapon = ShootGame
						.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_SMALL
								.concat(Equipment.mock.getEquipment(
										GameBiz.getGrenadeId()).s_icon));
			}
			Equipment e;

			// The upper half shows the primary weapon's hold action unless the caller asks for the
			// secondary or no primary is equipped; in that case it plays action 0, and e becomes
			// the secondary weapon.
			if (GameBiz.getPrimaryWeaponId() != 0 && !showSecondaryWeapon) {
				e = Equipment.mock.getEquipment(GameBiz
						.getPrimaryWeaponId());
				charFigure_u.setAction(EquipmentHelper.getWeaponHoldKey(EquipmentHelper.getWeaponType(e.id)), true);
			} else {
				e = Equipment.mock.getEquipment(GameBiz
						.getSceondayWeaponId());
				//手枪预留动画为0
				charFigure_u.setAction(0, true);
			}

			// Both halves get the role's figure in scheme slot 0; after that, only the upper half
			// takes the chosen weapon's scheme as an overlay.
			charFigure_u.setCurrScheme(0, Defination.getRoleInfo(
					GameBiz.getCurentRoldId()).figureId);
			charFigure_d.setCurrScheme(0, Defination.getRoleInfo(
					GameBiz.getCurentRoldId()).figureId);

			charFigure_u.coverScheme(
					e.schemeGID, e.schemeID);

		}
			// Level 34 and above uses the second image pair, so the label and digit strip change
			// together.
			if (GameBiz.isLogin()) {
				lvimage = Tool.getImage(Sys.spriteRoot
						+ "ui_pack_"
						+ (GameBiz.getCurrentLevel() >= 34 ? 25
								: 24) + ".png");
				numimage = Tool.getImage(Sys.spriteRoot
						+ "ui_pack_"
						+ (GameBiz.getCurrentLevel() >= 34 ? 27
								: 26) + ".png");
			}
	}
	
	/**
	 * Draws the primary weapon icon inside a 115x45 slot at (ax, ay). Example: scale 0.8 shifts it
	 * right by 115*0.2/2 = 11.5. Below the icon, one star frame is drawn for each weapon level.
	 */
	public static void drawPrimaryIcon(Graphics g, float ax, float ay,
			Playerr playrStore, int starFrameIdx,
			CollisionArea[] primaryStarAreas) {
		if (GameBiz.getPrimaryWeaponId() != 0 && texPrimaryWeapon != null) {
			Equipment equipment = Equipment.mock
					.getEquipment(GameBiz.getPrimaryWeaponId());
			// Types 2 and 6 are raised 8 units; type 5 is raised the same and also moved 8 units
			// right; all other types use the plain centred position.
			if (equipment.type == 2
					|| equipment.type == 6) {
				g.draw(texPrimaryWeapon,
						ax + (115 * (1 - primaryFigureScale) / 2),
						ay + (45 * (1 - primaryFigureScale) / 2) - 8,
						primaryFigureScale * 105,
						primaryFigureScale * 50, 145, 203, 110,
						50, false, false);
			} else if (equipment.type == 5) {
				g.draw(
						texPrimaryWeapon,
						ax + (8 + 115 * (1 - primaryFigureScale) / 2),
						ay + (45 * (1 - primaryFigureScale) / 2) - 8,
						primaryFigureScale * 105,
						primaryFigureScale * 50, 145, 203, 110,
						50, false, false);
			} else {
				g.draw(texPrimaryWeapon,
						ax + (115 * (1 - primaryFigureScale) / 2),
						ay + (45 * (1 - primaryFigureScale) / 2),
						primaryFigureScale * 105,
						primaryFigureScale * 50, 145, 203, 110,
						50, false, false);
			}
			// Stars are drawn at the centres of primaryStarAreas[0..level-1], so the array must
			// have at least as many entries as the weapon's level.
			for (int i = 0; i < GameBiz.WeaponLevel(GameBiz
					.getPrimaryWeaponId()); i++) {
				playrStore.getFrame(starFrameIdx).paint(g,
						primaryStarAreas[i].centerX(),
						primaryStarAreas[i].centerY(), false);
			}
		} else {
			// On the first empty-slot call the sheet is only created and nothing is drawn; from
			// the next call on, frame 54 is painted offset (60, 20) into the slot.
			if (placeholderPlayer != null) {
				placeholderPlayer.getFrame(54).paintFrame(g,
						60 + ax, 20 + ay);
			} else {
				placeholderPlayer = new Playerr(Constants.ResKeys.UI_STORE_CN, true, true);
			}
		}
	}
	
	/**
	 * Unlike the primary slot, an empty pistol slot draws nothing; stars follow the same rule as
	 * the primary, one per level.
	 */
	public static void drawPistolIcon(Graphics g, float bx, float by,
			Playerr playrStore, int starFrameIdx, CollisionArea[] pistolStarAreas) {
		if (GameBiz.getSceondayWeaponId() != 0 && texSecondaryWeapon != null) {
			g.draw(texSecondaryWeapon,
					bx + (110 * (1 - pistolFigureScale) / 2),
					by + (45 * (1 - pistolFigureScale) / 2),
					pistolFigureScale * 110, pistolFigureScale * 45, 145, 212,
					110, 45, false, false);
			for (int i = 0; i < GameBiz.WeaponLevel(GameBiz
					.getSceondayWeaponId()); i++) {
				playrStore.getFrame(starFrameIdx).paint(g,
						pistolStarAreas[i].centerX(),
						pistolStarAreas[i].centerY(), false);
			}
		}
	}

	/**
	 * In game the grenade is drawn at a fixed 88x36, but its offset still uses grenadeFigureScale;
	 * outside the game both size and offset scale together.
	 */
	public static void drawGrenade(Graphics g, float cx, float cy,
			boolean inGame) {
		if (GameBiz.getGrenadeId() != 0 && texGrenadeWeapon != null) {
			if (inGame) {
				g.draw(texGrenadeWeapon,
						cx + (110 * (1 - grenadeFigureScale) / 2),
						cy + (45 * (1 - grenadeFigureScale) / 2),
						88,
						36, 145, 212, 110,
						45, false, false);
			} else {
				g.draw(texGrenadeWeapon,
						cx + (110 * (1 - grenadeFigureScale) / 2),
						cy + (45 * (1 - grenadeFigureScale) / 2),
						grenadeFigureScale * 110, grenadeFigureScale * 45, 145,
						212, 110, 45, false, false);
			}

			// Outside the game, the label text followed by the grenade item amount is written at
			// (cx+105, cy+53) in size 14 and anchor 10.
			if (GameBiz.getGrenadeId() != 0
					&& !inGame) {
				g.setColor(0xFFFABB);
				ShootGame.instance.font.setSize(14);
				ShootGame.instance.font.drawString(g,
						UIConsts.TEXT_STRING.currentLang.UI_EQUIP_YY+GameBiz.getItemAmount(GameBiz.getGrenadeId()), cx+105, cy+53, 10);
				// Resets the colour to white so later draws are not tinted by the label colour.
				g.setColor(1, 1, 1, 1);
			}
		} else {
			if (placeholderPlayer != null) {
				placeholderPlayer.getFrame(55).paintFrame(g, 60 + cx, 20 + cy);
			} else {
				placeholderPlayer = new Playerr(Constants.ResKeys.UI_STORE_CN, true, true);
			}
		}
	}

	/**
	 * Fills the three header labels: experience as "exp/required" for the current rank, and coin
	 * and diamond counts.
	 */
	public static void refreshUpperPannel(Label lblExp, Label lblMoney,
			Label lblDiamond) {
		int lv = GameBiz.getCurrentLevel();
		long exp = GameBiz.getExp();
		lblExp.setStringData(String.valueOf(exp) + "/"
				+ Defination.getRankInfoItem(lv).expReq);

		long coin = GameBiz.getCoin();
		long diamond = GameBiz.getDiamond();
		// Counts above 999,999,999 are shown in units of ten thousand with the 万 suffix. Example:
		// 1,234,567,890 gives 1234567890/10000 = 123456, shown as "123456万".
		if (coin > 999999999) {
			lblMoney.setStringData(String.valueOf(coin / 10000) + "万");
		} else {
			lblMoney.setStringData(String.valueOf(GameBiz.getCoin()));
		}
		if (diamond > 999999999) {
			lblDiamond.setStringData(String.valueOf(diamond / 10000) + "万");
		} else {
			lblDiamond.setStringData(String.valueOf(GameBiz.getDiamond()));
		}
	}

	public static void drawUpperInfo(Graphics g, CollisionArea levelIconArea, CollisionArea expBarArea) {
		drawUpperInfo(g, levelIconArea, expBarArea, 1);
	}

	public static void drawUpperInfo(Graphics g, CollisionArea levelIconArea, CollisionArea expBarArea, float scale) {
		if (GameBiz.isLogin() && texLevelIcon != null) {
			// Fraction of the rank's required experience. Example: exp 30 with expReq 120 gives
			// 0.25, so on a 200-wide bar ow = 50.
			float expFill = (0.0f + GameBiz.getExp())
					/ Defination.getRankInfoItem(GameBiz.getCurrentLevel()).expReq;
			int ow = (int) (expBarArea.getWidth() * expFill);
			g.draw(imgExpEdge.texture, expBarArea.x,
					expBarArea.y + 1, imgExpEdge.getWidth(),
					(int) expBarArea.height - 2, 0, 0, imgExpEdge.getWidth(),
					imgExpEdge.getHeight(), true, false);
			// The clip is ow wide, starting one edge-width left of the bar, so only the filled
			// part of the full-width fill image shows; resetClip right after keeps the clip from
			// cutting later draws.
			g.setClip((int)expBarArea.x - imgExpEdge.getWidth(), (int)expBarArea.y,
					ow, (int)expBarArea.getHeight());
			g.drawImage(imgExp, expBarArea.centerX(),
					expBarArea.centerY(), expBarArea.width - 10, expBarArea.height-2, 3);
			g.resetClip();
			// The closing edge cap is drawn just inside the fill's right end only above 3% fill,
			// so a nearly empty bar shows no second cap.
			if (expFill > 0.03f) {
				g.draw(imgExpEdge.texture, (int) expBarArea.x + ow - imgExpEdge.getWidth()-1,
						expBarArea.y + 1, imgExpEdge.getWidth(),
						(int) expBarArea.height - 2, 0, 0,
						imgExpEdge.getWidth(), imgExpEdge.getHeight(), false,
						false);
			}
			frameExpEff.paintFrame(g, expBarArea.centerX(),
					expBarArea.y + 5 * scale, scale);

			// On the main menu the badge is drawn at 80% of its size, centred on levelIconArea;
			// other screens draw it at full size with different label and digit offsets.
			if (ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU) {
				int dw = (int) (texLevelIcon.getWidth() * 0.8f);
				int dh = (int) (texLevelIcon.getHeight() * 0.8f);
				g.draw(texLevelIcon, levelIconArea.centerX() - dw / 2,
						levelIconArea.centerY() - dh / 2, dw, dh);
				
				int lv = GameBiz.getCurrentLevel();
				// The level label sits 88 left and 15 up from the badge centre.
				g.draw(UICommonParts.lvimage.texture,
						levelIconArea.centerX() - 88,
						levelIconArea.centerY() - 15);
				int digitCount=String.valueOf(lv).length();
				int level =lv;
				// draws the level digits from the lowest one, taken from a strip of ten digits
				for(int i=0;i<digitCount;i++){
					// Level digits are drawn lowest first, each one cell (strip width / 10)
					// further left. The width*digitCount/20 term is half the digit group's width and
					// centres it. Example: strip 200 wide, level 34 gives cell 20 and offset 20,
					// so "4" sits at base+20 and "3" at base+0.
					g.draw(UICommonParts.numimage.texture,
							UICommonParts.numimage.getWidth()*digitCount/20+levelIconArea.centerX()-52 - i%10*UICommonParts.numimage.getWidth()/10,
							levelIconArea.centerY()-UICommonParts.numimage.getHeight()/2,0,0 ,UICommonParts.numimage.getWidth()/10  ,UICommonParts.numimage.getHeight(),1,1,  0 ,level%10*UICommonParts.numimage.getWidth()/10,  0, UICommonParts.numimage.getWidth()/10 , UICommonParts.numimage.getHeight(),false, false);
					level = level/10;
				}
				
			} else {
				g.draw(texLevelIcon, levelIconArea.centerX()
						- texLevelIcon.getWidth() / 2, levelIconArea.centerY()
						- texLevelIcon.getHeight() / 2);
				
				int lv = GameBiz.getCurrentLevel();
				g.draw(UICommonParts.lvimage.texture,
						levelIconArea.centerX()
						- 100,
						levelIconArea.centerY() - 15);
				int digitCount=String.valueOf(lv).length();
				int level =lv;
				// Same lowest-digit-first layout as the main-menu branch, but with the digit base
				// 60 left of the badge centre instead of 52.
				for(int i=0;i<digitCount;i++){
					g.draw(UICommonParts.numimage.texture,
							UICommonParts.numimage.getWidth()*digitCount/20+levelIconArea.centerX()-60 - i%10*UICommonParts.numimage.getWidth()/10,
							levelIconArea.centerY()-UICommonParts.numimage.getHeight()/2,0,0 ,UICommonParts.numimage.getWidth()/10  ,UICommonParts.numimage.getHeight(),1,1,  0 ,level%10*UICommonParts.numimage.getWidth()/10,  0, UICommonParts.numimage.getWidth()/10 , UICommonParts.numimage.getHeight(),false, false);
					level = level/10;
				}
			}
		}
	}
	
	public static void drawVersionCode(Graphics g){
		String version=ShootGameMain.instance.handler.getVersionCode();
		FairyFont f = ShootGame.instance.font;
		f.setSize(16);
		g.setColor(1, 1, 1, 1);
		// Approximates right alignment at x = 800 by allowing 10 units per character. Example:
		// "1.2.3" has 5 characters, so x = 750, vertically centred on y = 12.
		f.drawString(g, version, 800-version.length()*10,
				12,
				Graphics.VCENTER);
	}
}
