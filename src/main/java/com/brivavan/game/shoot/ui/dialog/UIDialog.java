/*
 * Routes every dialog through one static controller: init registers one instance per string id and
 * allocates a canvas-sized frame buffer, and showDialog picks the instance, sets its listener and
 * shows it inside a runnable posted to the libGDX application. The per-frame draw, logic and
 * pointer methods forward to whichever dialog is current. When the pop-in effect is on, drawFB
 * renders the dialog into the off-screen buffer and draw paints that buffer scaled by a tween;
 * when the tween finishes, draw raises a flag that drawFB uses to free the buffer. init must run
 * before any show, and a dialog must have been shown before the forwarding methods are called,
 * because they dereference the current dialog directly.
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.pub.UI;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.util.HashMap;

public class UIDialog {
    /**
     * Registry keyed by the DLG_ ids; looking up an id that was never registered yields null.
     */
    public static HashMap<String, IDialog> dlgs = new HashMap<String, IDialog>();

    /**
     * Stays set after dismissal, so logic, draw and pointer calls still reach the last dialog
     * shown.
     */
    public static IDialog currentShowingDialog;
    public static String currentDialogId;
    /**
     * True from the end of a show until dimissCurrentDialog; the forwarding methods do not check
     * it.
     */
    public static boolean dialogShowing;

    public static final String DLG_LOGIN    = "DLG_LOGIN";
    public static final String DLG_OPTION   = "DLG_OPTION";
    public static final String DLG_MESSAGE  = "DLG_MESSAGE";
    public static final String DLG_UPGRADE  = "DLG_UPGRADE";
    public static final String DLG_REGIST   = "DLG_REGIST";
    public static final String DLG_NAMING   = "DLG_NAMING";
    public static final String DLG_ACTIVITY = "DLG_ACTIVITY";
    public static final String DLG_ACHIEVEMENT = "DLG_ACHIEVEMENT";
    public static final String DLG_SIGNIN     = "DLG_SIGNIN";
    public static final String DLG_SIGNINTIP = "DLG_SIGNINTIP";
    public static final String DLG_EDITPLAYERNAME = "DLG_EDITPLAYERNAME";
    public static final String DLG_EDIT_ACCOUNT = "DLG_EDITUSERNAME";
    public static final String DLG_DAILYMISSON = "DLG_DAILYMISSION";
    public static final String DLG_HELP   = "DLG_HELP";
    public static final String DLG_ABOUT = "DLG_ABOUT";
    public static final String DLG_PVP = "DLG_PVP";
    public static final String DLG_CDK = "DLG_CDK";
    public static final String DLG_ITEMSHOW = "DLG_ITEMSHOW";
    public static final String DLG_RECHARGE = "DLG_RECHARGE";
    public static final String DLG_SELECTUSERICON="DLG_SELECTUSERICON";
    public static final String DLG_SERVERLIST="DLG_SERVERLIST";
    public static final String DLG_EMAIL = "DLG_EMAIL";
    public static final String DLG_EMAIL_TIP  = "DLG_EMAIL_TIP";
    public static final String DLG_OLAWD = "DLG_OL_AWARD";
    public static final String DLG_LEVELUP = "DLG_LEVELUP";
    public static final String DLG_NOTICE = "DLG_NOTICE";
    public static final String DLG_WEAPONINFO = "DLG_WeaponInfo";

    private static DCFrameBuffer fb;
    private static boolean fbbufferDrawed =false;

    /**
     * Scales from 0 to 1 over 0.4 s with easeOutBack, which overshoots past 1 before settling;
     * showDialog and drawFB rebuild it so each effect starts again from scale 0.
     */
    private static DCAction popIn = TweenApi.scaleXY(0, 0, 1, 1, 0.4f, TweenEquations.easeOutBack);

    /**
     * True while the pop-in plays, and draw then paints the buffer instead of the dialog.
     */
    private static boolean isAction = true;
    /**
     * Set by draw when the tween finishes; drawFB consumes it by freeing the buffer and clearing
     * isAction.
     */
    private static boolean isDisposeFB = false;

    public static void init() {
        dlgs.put(DLG_RECHARGE, new DlgRecharge());

        dlgs.put(DLG_OPTION, new DlgOption());

        dlgs.put(DLG_MESSAGE, new DlgMessage());

        DlgUpgrade dlgUpgrade = new DlgUpgrade();
        dlgUpgrade.instance = dlgUpgrade;
        dlgs.put(DLG_UPGRADE, dlgUpgrade);

        dlgs.put(DLG_LOGIN, new DlgLogin());

        dlgs.put(DLG_REGIST, new DlgRegist());

        dlgs.put(DLG_NAMING, new DlgNaming());

        dlgs.put(DLG_ACHIEVEMENT, new DlgAchievement());

        dlgs.put(DLG_SIGNIN, new DlgCheckIn());

        dlgs.put(DLG_SIGNINTIP, new DlgCheckInTip());

        dlgs.put(DLG_EDITPLAYERNAME, new DlgEditNaming());

        dlgs.put(DLG_EDIT_ACCOUNT, new DlgEditUserAccount());

        dlgs.put(DLG_DAILYMISSON, new DlgDailyMission());

        dlgs.put(DLG_HELP, new DlgHelp());

        dlgs.put(DLG_ABOUT, new DlgAbout());

        dlgs.put(DLG_PVP, new DlgPVP());

        dlgs.put(DLG_ACTIVITY, new DlgActivit());

        dlgs.put(DLG_CDK, new DlgCdk());

        dlgs.put(DLG_ITEMSHOW, new DlgItemShow());

        dlgs.put(DLG_SELECTUSERICON, new DlgChangeUserIcon());

        dlgs.put(DLG_SERVERLIST, new DlgSelectServer());

        dlgs.put(DLG_EMAIL, new DlgEmail());

        dlgs.put(DLG_EMAIL_TIP, new DlgEmailTip());

        dlgs.put(DLG_OLAWD, new DlgOnlineAward());

        dlgs.put(DLG_LEVELUP, new DlgLevelUp());

        dlgs.put(DLG_NOTICE, new DlgNotice());
        
        dlgs.put(DLG_WEAPONINFO, new DlgWeaponInfo());
        
        // Sized to the full canvas so the whole dialog renders into it at scale 1.
        fb = new DCFrameBuffer(0, 0, UI.cw, UI.ch);
    }

    public static void showDialog(final String id, final boolean isNormalMode,final boolean isPlayingEff,
                                                                    final BaseDialog.DialogListener l) {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                // An id missing from the registry leaves this null, and the cast call below then
                // throws NullPointerException.
                currentShowingDialog = dlgs.get(id);
                // For the recharge dialog, the isNormalMode flag doubles as its isGold setting,
                // and it is set before init runs.
                if (id.equals(DLG_RECHARGE)){
                    ((DlgRecharge)getDialog(DLG_RECHARGE)).isGold=isNormalMode;
                }
                // The listener is overwritten on every show, so a listener passed to an earlier
                // show gets no callbacks from this one.
                if (l != null) {
                    ((BaseDialog) currentShowingDialog).setListener(l);
                } else {
                    ((BaseDialog) currentShowingDialog).setListener(null);
                }
                currentShowingDialog.init();
                currentDialogId = id;
                currentShowingDialog.showDialog(isNormalMode);
                dialogShowing = true;

                // Without the effect, draw renders the dialog directly and the existing buffer is
                // left alone.
                isAction = false;

                if (isPlayingEff) {
                    fbbufferDrawed = false;
                    isAction = isPlayingEff;
                    isDisposeFB = false;
                    // A fresh buffer and tween for each effect play; drawFB renders the dialog
                    // into this buffer while isAction holds. A buffer still held is freed first.
                    if (fb != null)
                        fb.dispose();
                    fb = new DCFrameBuffer(0, 0, UI.cw, UI.ch);
                    popIn = TweenApi.scaleXY(0, 0, 1, 1, 0.4f, TweenEquations.easeOutBack);
                    // Starting at scale 0 keeps the first painted frame empty until the tween
                    // advances.
                    fb.setScale(0, 0);
                }
                //监听回调
                BaseDialog.DialogListener l = ((BaseDialog) currentShowingDialog).getListener();
                // onShow fires last, after init, showDialog and the effect setup.
                if (l != null) {
                    l.onShow((BaseDialog) currentShowingDialog, isNormalMode);
                }
            }
        });
    }

    public static void showDialog(final String id, final boolean isNormalMode,final boolean isPlayingEff) {
        showDialog(id, isNormalMode, isPlayingEff, null);
    }

    /**
     * Shortest form: normal mode, pop-in effect on, no listener.
     */
    public static void showDialog(String id) {
        showDialog(id, true);
    }

    public static void showDialog(String id, boolean isNormalMode) {
        showDialog(id, isNormalMode, true);
    }

    public static void showMsgDialog(final String msg) {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                ((DlgMessage)getDialog(DLG_MESSAGE)).setMessage(msg, true, new DlgMessage.DialogResultLister() {
                    public void onResult(DlgMessage dlg, boolean isYes) {

                    }
                });
                // setMessage runs before showDialog posts its own runnable, so the text is already
                // set when the dialog's init and showDialog run; the result callback above ignores
                // the answer.
                showDialog(DLG_MESSAGE);
            }
        });
    }
    public static void showMsgDialog() {

    }
    /**
     * Same path as showMsgDialog, but it passes false and the caller's listener, so the caller
     * receives onResult.
     */
    public static void showMsgChoiceDialog(final String msg, final DlgMessage.DialogResultLister l) {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                ((DlgMessage)getDialog(DLG_MESSAGE)).setMessage(msg, false, l);
                showDialog(DLG_MESSAGE);
            }
        });
    }

    /**
     * Runs directly on the calling thread, unlike showDialog, and leaves currentShowingDialog
     * pointing at the dismissed dialog; onDimiss fires after the flag is cleared.
     */
    public static void dimissCurrentDialog() {
        currentShowingDialog.dismiss();
        dialogShowing = false;

        //监听回调
        BaseDialog.DialogListener l = ((BaseDialog) currentShowingDialog).getListener();
        if (l != null) {
            l.onDimiss((BaseDialog) currentShowingDialog);
        }
    }

    public static IDialog getDialog(String id) {
        return dlgs.get(id);
    }

    public static void drawFB(Graphics g) {
        // Rebuilds the buffer and tween if a pop-in is active while no buffer exists.
        if (isAction && fb == null) {
            fbbufferDrawed = false;
            isDisposeFB = false;
            fb = new DCFrameBuffer(0, 0, UI.cw, UI.ch);
            popIn = TweenApi.scaleXY(0, 0, 1, 1, 0.4f, TweenEquations.easeOutBack);
            fb.setScale(0, 0);
        }
        // The buffer is freed here rather than in draw, on the first drawFB call after the tween
        // ends.
        if (isDisposeFB && fb != null) {
            fb.dispose();
            fb = null;
            isAction = false;
        }
        // This class only ever sets fbbufferDrawed to false, so while the effect plays the dialog
        // is re-rendered into the buffer on every call and the scaled image follows its current
        // content.
        if (isAction && !fbbufferDrawed) {
            fb.begin(g);
            g.setColor(1, 1, 1, 1);
            currentShowingDialog.draw(g);
            fb.end(g);
        }
    }

    public static void draw(Graphics g) {
        // A half-transparent black layer dims everything behind the dialog.
        g.setColor(0, 0, 0, 0.5f);
        g.fillRect(0, 0, UI.cw, UI.ch);
        g.setColor(1, 1, 1, 1);
        if (!isAction) {
            currentShowingDialog.draw(g);
        } else {
            // Both axes take the tween's X scale, which the tween drives uniformly from 0 to 1.
            fb.setScale(popIn.dataObj.getScaleX(), popIn.dataObj.getScaleX());
            fb.draw(g);
        }

        // This frame still painted the buffer; cleanup is handed to the next drawFB call.
        if (popIn.isFinished() && isAction) {
            isAction = false;
            isDisposeFB = true;
        }
    }

    public static void logic() {
        currentShowingDialog.logic();
    }

    public static void HUDPointerPressed(float x, float y) {
        currentShowingDialog.HUDPointerPressed(x, y);
    }

    public static void HUDPointerReleased(float x, float y) {
        currentShowingDialog.HUDPointerReleased(x, y);
    }

    public static void HUDPointerDragged(float x, float y) {
        currentShowingDialog.HUDPointerDragged(x, y);
    }
}
