/*
 * Shows a fixed help text, colour-tagged and wrapped, inside the frame's text viewport, scrolled
 * vertically through the static DCScroll helper. Pointer events go to the dialog's components
 * first and then to DCScroll, and logic advances the scroll each tick. draw offsets the text by
 * DCScroll.getValue() and clips it to the viewport. The close button returns to DLG_OPTION.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;

/**
 * Scrolled help text, opened from the options dialog and returning to it. Frame 0 of the help
 * resource: area 0 close, 1 text viewport, 2 background anchor.
 */
public class DlgHelp extends BaseDialog implements AbsUI.EventListener {
	private Playerr playerr;
	private Frame bgFrame;
	private CollisionArea[] reas;
	private Button btnClose;
	private String text;

	@Override
	public void init() {
		super.init();
		playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT, true, true);
		bgFrame = playerr.getFrame(0);
		reas = bgFrame.getReformedCollisionAreas();
		btnClose = new Button(playerr, reas[0], 1, 2);
		btnClose.setEventListener(this);
		addUIComp(btnClose);

		// Each "#rrggbb" prefix sets the colour of the text after it, alternating heading and body
		// colours; "\n" starts a new line.
		text = "#cad2a7操作说明\n"
				+ "#ffffff左侧摇杆移动，向上跳跃，向下跳下平台；右侧按键射击、跳跃、投掷手雷和切换武器。电脑上用A、D移动，W、S上下，J射击，K跳跃，I手雷，L切换武器。\n"
				+ "#cad2a7死亡竞赛\n#ffffff消灭敌人，在生命耗尽前达成击杀目标即可获胜。\n"
				+ "#cad2a7运输模式\n#ffffff拾取物资并运回己方基地，运送三次即可获胜。\n"
				+ "#cad2a7爆破模式\n#ffffff作为潜伏者在每个爆破点安放C4；作为保卫者阻止敌人并拆除炸弹。\n"
				+ "#cad2a7对战\n#ffffff选择人数和模式后开始匹配，与其他玩家的阵容作战，胜负计入排行榜。\n"
				+ "#cad2a7成长\n#ffffff战斗获得金币和经验，在商店和装备界面购买、装备并强化武器与角色。";
		// DCScroll is static, so this init resets the scroll state shared by anything else that
		// uses it.
		DCScroll.init(0, 200, E.Direction.V, true);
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
		// Components are drawn before the clip is set, so the close button is not cut off by the
		// text viewport.
		super.draw(g);
		g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Text scrolled outside area 1 is clipped; clipBack restores the previous clip after the
		// text.
		g.setClipF(reas[1].x, reas[1].y, reas[1].width, reas[1].height);
		ShootGame.instance.font.setSize(15);
		// The scroll value shifts the text upward, with a 10 px top inset and 25 px between lines.
		ShootGame.instance.font.drawStringMultiWithColor(g, text, reas[1].centerX(), reas[1].y + 10 - DCScroll.getValue(), 3,
				reas[1].width, 25);
		g.clipBack();
	}

	@Override
	public void logic() {
		super.logic();
		// The scroll is advanced once per logic tick, so it keeps moving after release when
		// DCScroll supports that.
		DCScroll.logic();
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == 3 && source == btnClose) {
			UIDialog.showDialog("DLG_OPTION", true);
		}
	}

	@Override
	public void HUDPointerPressed(float x, float y) {
		super.HUDPointerPressed(x, y);
		// Each pointer stage goes to the components first, then to DCScroll, so the close button
		// and scrolling both see the same touch.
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
}
