/*
 * Builds and runs the About dialog. init loads the help/about sheet, uses frame 3 for the
 * background and the layout, adds a close button, and builds one colour-tagged text block. That
 * block holds the version from the platform handler and, unless the channel hides them, the
 * contact lines. draw paints the background, then the child components, then the text clipped to
 * the viewport and shifted up by the scroll value. Each pointer event goes first to the child
 * components and then to DCScroll, and logic advances the scroll every tick.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;

public class DlgAbout extends BaseDialog implements AbsUI.EventListener {

	@Override
	public void init() {
		super.init();
		if (UIConsts.Lan == UIConsts.LANG_CN) {
			playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT, true, true);
		} else {
			playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT, true, true);
		}

		// Frame 3 gives the layout: area 0 is the close button, area 1 the text viewport, and area
		// 2 the point the background is centred on.
		bgFrame = playerr.getFrame(3);
		reas = bgFrame.getReformedCollisionAreas();
		btnClose = new Button(playerr, reas[0], 4, 5);
		btnClose.setEventListener(this);
		addUIComp(btnClose);

		sb = new StringBuffer();
		String versionCode = ShootGameMain.instance.handler.getVersionCode();
		sb.append("#cad2a7" + "游戏名称：" + "#cad2a7" + "CS火线行动\n");
		sb.append("#cad2a7" + "游戏类型：" + "#cad2a7" + "横版射击\n");
		sb.append("#cad2a7" + "当前版本：" + "#cad2a7" + versionCode + "\n");
		sb.append("#cad2a7" + "最新版本：" + "#cad2a7" + versionCode + "\n");
		sb.append("#cad2a7" + "开发商：    " + "#cad2a7" + "Example Games" + "\n");
		sb.append("                  示例娱乐    \n");
		if (!ChannelWork.isHideGameAboutInfo()) {
			sb.append("#cad2a7" + "客服电话：" + "#cad2a7" + "000-00000000" + "\n");
			sb.append("#cad2a7" + "玩家QQ群:" + "#cad2a7" + "000000000" + "\n");
			sb.append("#cad2a7" + "客服邮箱:" + "#cad2a7" + "support@games.example" + "\n");
		}

		sb.append("#cad2a7" + "免责声明： " + "#cad2a7" + "本游戏版权归示例娱乐所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场");

		offy = 0;
		cury = 0;
		// The vertical scroll range runs from 0 to maxy, which is 50, so the text can move up by
		// at most 50.
		DCScroll.init(0, maxy, E.Direction.V, true);
	}

	@Override
	public void showDialog(boolean isNormalMode) {

	}

	@Override
	public void dismiss() {

	}

	@Override
	public void clear() {

	}

	@Override
	public void draw(Graphics g) {
		bgFrame.paintFrame(g, reas[2].centerX(), reas[2].centerY(), 1.0f);
		super.draw(g);

		
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

		// The clip reaches 10 above area 1, while the text starts 10 below the area's top minus
		// the scroll value. At scroll 50 the first line sits 40 above the area and is clipped
		// away.
		g.setClipF(reas[1].x, reas[1].y - 10, reas[1].width, reas[1].height + 10);

		ShootGame.instance.font.setSize(15);
		ShootGame.instance.font.drawStringMultiWithColor(g, sb.toString(), reas[1].centerX(), reas[1].y + 10 - DCScroll.getValue(),
				3, reas[1].width, 25);
		g.clipBack();

	}

	@Override
	public void logic() {
		super.logic();

		DCScroll.logic();
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// Id 3 is handled as a button press, and closing returns to the option dialog instead of
		// only dismissing this one.
		if (e.id == 3) {

			if (btnClose == source) {
				UIDialog.showDialog("DLG_OPTION", true);
			}

		}

	}

	@Override
	public void HUDPointerPressed(float x, float y) {
		// The superclass passes the touch to the child buttons first, and the scroller then takes
		// the same point as its drag start.
		super.HUDPointerPressed(x, y);
		DCScroll.touchDown(x, y);
	}

	@Override
	public void HUDPointerDragged(float x, float y) {
		super.HUDPointerDragged(x, y);
		DCScroll.touchMove(x, y);
	}

	@Override
	public void HUDPointerReleased(float x, float y) {
		super.HUDPointerReleased(x, y);
		DCScroll.touchUp(x, y);
	}

	private Playerr playerr;
	private Frame bgFrame;
	private CollisionArea reas[];
	private Button btnClose;
	private StringBuffer sb;

	private float downy, cury;
	private float offy = 0;
	private float maxy = 50;

}
