/*
 * Shows a modal message, built from one frame layout of the language-specific dialog resource,
 * with either a single OK button or a yes/no pair, plus a close button. setMessage supplies the
 * text, the okOnly flag and the result listener. init reads okOnly to decide which buttons to
 * create, so setMessage has to run before init for the flag to take effect. showDialog can then
 * switch to the frame 86 layout, which has its own OK button. Any click dismisses the dialog and
 * reports true to the listener only when the yes button was clicked.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgMessage extends BaseDialog {
	private Playerr pMessage;
	private Button btnDlgClose, btnDlgMsgYes, btnDlgMsgNo, btnDlgOK;
	private String msgText;
	private CollisionArea[] rcas;
	private DialogResultLister resultListner;
	private boolean okOnly;
	private boolean showNetIcon;
	
	public DlgMessage() {
		
	}
	
	private AbsUI.EventListener listener = new AbsUI.EventListener() {
		
		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			// Only event id 3 is acted on; OK, close and no all report false.
			if (e.id == 3) {
				// Dismissing before the callback lets the listener open another dialog at once, as
				// DlgNaming's retry does.
				UIDialog.dimissCurrentDialog();
				if (source == btnDlgMsgYes) {
					resultListner.onResult(DlgMessage.this, true);
				} else {
					resultListner.onResult(DlgMessage.this, false);
				}
			}
		}
	};

	public void init() {
		super.init();
		if(UIConsts.Lan == UIConsts.LANG_CN){
		pMessage = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else{
			pMessage = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}
		// By how they are used, the frame 41 areas are: 0 close, 1 message text box, 2 OK, 3 no, 4
		// yes.
		rcas = pMessage.getFrame(41).getReformedCollisionAreas();
		if (okOnly) {
			btnDlgOK = new Button(pMessage, rcas[2], 12, 13);
			btnDlgOK.setEventListener(listener);
			addUIComp(btnDlgOK);
		} else {
			btnDlgMsgYes = new Button(pMessage, rcas[4], 12, 13);
			btnDlgMsgYes.setEventListener(listener);
			
			btnDlgMsgNo = new Button(pMessage, rcas[3], 57, 58);
			btnDlgMsgNo.setEventListener(listener);
			addUIComp(btnDlgMsgNo);
			addUIComp(btnDlgMsgYes);
		}
		btnDlgClose = new Button(pMessage, rcas[0], 22, 23);
		btnDlgClose.setEventListener(listener);
		addUIComp(btnDlgClose);
	}
	
	private int fontSize=18;

	public void setFontSize(int fsize) {
		fontSize=fsize;
	}
	
	public void draw(Graphics g) {
		// The text below still uses whichever rcas was loaded last, so in net-icon mode it is
		// placed by the frame 86 areas.
		pMessage.getFrame(showNetIcon ? 86 : 41).paint(g);
		if (msgText != null) {
			g.setColor(1F,1F,1F,1F);
			ShootGame.instance.font.setSize(fontSize);
			// The text is centred on the box's centre x at its top edge and wrapped to the box
			// width.
			ShootGame.instance.font.drawStringMultiWithColor(g, msgText, rcas[1].centerX(), rcas[1].y, 3, rcas[1].width);
		}
		super.draw(g);
	}

	public void showDialog(boolean isNormalMode) {
		this.showNetIcon=!isNormalMode;
		// showDialog puts the size back to 18, so a custom size from setFontSize only holds if it
		// is set after this call.
		fontSize=18;
		if (showNetIcon) {
			// In net-icon mode the close button and any existing OK are hidden, and a new OK is
			// added at area 0 of frame 86; yes/no buttons, if present, stay.
			rcas = pMessage.getFrame(86).getReformedCollisionAreas();
			btnDlgClose.setVisible(false);
			if (okOnly) btnDlgOK.setVisible(false);
			btnDlgOK=new Button(pMessage, rcas[0], 87, 88);
			btnDlgOK.setEventListener(listener);
			addUIComp(btnDlgOK);
		}
	}

	public void dismiss() {
	}

	public void clear() {

	}

	public void setMessage(String msg, boolean okOnly, DialogResultLister l) {
		this.msgText = msg;
		this.okOnly = okOnly;
		this.resultListner = l;
	}
	
	public interface DialogResultLister {
		void onResult(DlgMessage dlg,boolean isYes);
	}

}
