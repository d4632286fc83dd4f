/*
 * A Label preset as a text box: white, size 18, align mode 6, not centred on its align point, and
 * editable from the start. A touch released inside its area while it is editable opens the
 * platform handler's text prompt, filled with the current string. Confirmed text goes to the
 * listener as event 41, with the text in arg4. A cancelled prompt sends nothing.
 */
package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ShootGameMain;

public class TextField extends Label {
	//android输入文本后的回调函数
	public static final int UIEVENT_TEXTFIELD_ON_TEXT = 41;
	
	// 是否可通过输入框编辑 true:是 false: 否
	private boolean editable;

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public TextField(Playerr sourcePlayer, CollisionArea area) {
		super(sourcePlayer, area);
		setEditable(true);
		setForeColor(Color.WHITE);
		setFontSize(18);
		setAlignPointCenter(false);
		setAlignMode(6);
	}

	@Override
	public void HudPointReleased(float  x, float  y){
		if(area.contains(x, y)){
			if(editable){
				//显示android输入框
				ShootGameMain.instance.handler.getInputText(
					
					new Input.TextInputListener(){
						@Override
						public void input(String text) {
							// The callback leaves this field's own string unchanged, and with no
							// listener the entered text is dropped.
							if(listener!=null){
								Event e=new Event();
								e.id=UIEVENT_TEXTFIELD_ON_TEXT;
								e.arg4=text;
								listener.onEvent(TextField.this, e);
							}
						}

						@Override
						public void canceled() {
						}
					}, 
					"", 
					this.getStringData());
			}
		}
	}
}
