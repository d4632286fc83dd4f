/*
 * Runs the server-selection screen shown before entering the game. init builds the UI from frame
 * 31 of the menu sprite, puts its buttons and label into the menu system's shared widget list, and
 * then chooses a start state from the channel login, the account login and the stored server id.
 * onEvent drives the flow from there, with showLoginIfNeeded as the common login gate. enterServer
 * starts the game login and waits for it on a background thread before switching state on the
 * render thread, and reinitServer retries the network setup after a failed connection.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.ParticleUtil;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCTimer;
import com.brivavan.user.NetClient;

public class UISelectServer implements AbsUI.EventListener {

    public static UISelectServer instance;

    /**
     * Zero means no server is chosen yet; the OK button only enters when this is above zero and
     * NetClient knows the id.
     */
    public int serverId = 0;
    public String serverName;

    private Playerr main;
    private Label lab;
    private Button btnOk, btnSelect, btnReLogin;
    private CollisionArea[] colls;
    private Texture bgTex;
    /**
     * Read by init when a channel account still has to log in: true runs the channel switch, false
     * runs the channel login.
     */
    public static boolean doChannelSwitch = false;
    /**
     * False on the first init, which opens the login dialog straight away; init sets it true at
     * its end, so later calls go through showLoginIfNeeded and may preselect a server.
     */
    public static boolean isFirstLogin = false;

    public void init() {
        // The sprite is built once and kept across later inits; the UI language picks the CN or
        // the default resource.
        if (main == null) {
            if (UIConsts.Lan == UIConsts.LANG_CN)
                main = new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
            else
                main = new Playerr(Constants.ResKeys.UI_MAIN, true, true);
        }
        bgTex = ShootGame.getTexture(Sys.spriteRoot.concat("title_bg.jpg"));
        // Collision areas of frame 31 place the widgets: index 0 is OK, 1 is select, 2 is the
        // label, 3 is re-login.
        colls = main.getFrame(31).getReformedCollisionAreas();
        btnOk = new Button(main, colls[0], 32,
                33);
        btnSelect = new Button(main, colls[1], 36,
                36);
        btnReLogin = new Button(main, colls[3], 63,
                64);
        lab = new Label(main, colls[2]);
        lab.setFontSize(16);
        btnOk.setEventListener(this);
        btnSelect.setEventListener(this);
        btnReLogin.setEventListener(this);
        // The list is owned by ShootMenuSys and shared between screens, so it is cleared first;
        // draw paints it in this order.
        Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
        arrUI.clear();
        arrUI.add(btnOk);
        arrUI.add(btnSelect);
        arrUI.add(lab);
        arrUI.add(btnReLogin);
        if (ChannelWork.isChannel() && ChannelWork.isChannelNeedLogin()
                && !CommonServerBiz.isAccountLogin()) {
            lab.setForeColor(UIConsts.FontNColors.tx_foreColorB);
            lab.setStringData("请先登录或注册");
            if (doChannelSwitch) {
                ChannelWork.doChannelSwitch();
            } else {
                ChannelWork.doChannelLogin();
            }
        } else {
            int currentServerId = LocalConfig.getCurrentServerId();
            // The stored server is restored only when the account is logged in and NetClient still
            // lists that id, because setServer reads the name of the server it is given.
            if (CommonServerBiz.isAccountLogin() && currentServerId > 0
                    && NetClient.getServer(currentServerId) != null) {
                setServer(LocalConfig.getCurrentServerId());
            } else {
                if (isFirstLogin) {
                    if (showLoginIfNeeded()) {
                        lab.setForeColor(UIConsts.FontNColors.tx_foreColorB);
                        lab.setStringData("请选择服务器");
                    } else {
                        // When showLoginIfNeeded returns false the account is logged in, so
                        // setSelectServer falls back to the list size; with 5 servers this selects
                        // id 5.
                        serverId = NetClient.serverList.size();
                        setSelectServer();
                    }
                } else {
                    lab.setForeColor(UIConsts.FontNColors.tx_foreColorB);
                    lab.setStringData("请选择服务器");
                    UIDialog.showDialog("DLG_LOGIN", true);
                }
            }
        }
        ParticleUtil.init();
        DCTimer.timers.clear();
        // Runs on every path, including the channel-login branch, so every init after the first
        // skips the direct login dialog.
        isFirstLogin = true;
    }

    /**
     * Returns true while no account is logged in, after showing a prompt; callers go on with their
     * action only when it returns false.
     */
    private boolean showLoginIfNeeded() {
        boolean needLogin = true;
        if (!CommonServerBiz.isAccountLogin()) {
            lab.setForeColor(UIConsts.FontNColors.tx_foreColorB);
            lab.setStringData("请先登录或注册");
            // Without an initialised network connection no login can work, so a retry message is
            // shown instead, and its callback runs reinitServer whatever the answer.
            if (NetCommand.inited) {
                if (ChannelWork.isChannel() && ChannelWork.isChannelNeedLogin()) {
                    ChannelWork.doChannelLogin();
                } else {
                    String[] localAutoUser = UserUtil.getLocalAutoUser();
                    // A saved auto-login user with a non-empty name gets the login dialog;
                    // otherwise the register dialog opens.
                    if (localAutoUser != null && localAutoUser[0].length() > 0) {
                        UIDialog.showDialog("DLG_LOGIN", true);
                    } else {
                        UIDialog.showDialog("DLG_REGIST", true);
                    }
                }
            } else {
                DlgMessage dlgMessage = (DlgMessage) UIDialog.getDialog("DLG_MESSAGE");
                dlgMessage.setMessage("网络连接好像有点儿问题，请重试！", true,
                             new DlgMessage.DialogResultLister() {

                                 @Override
                                 public void onResult(DlgMessage dlg, boolean isYes) {
                                     reinitServer();
                                 }
                             });
                UIDialog.showDialog("DLG_MESSAGE", false);
            }
        } else {
            needLogin = false;
        }
        return needLogin;
    }

    /**
     * Prefers the stored server when NetClient still has it; otherwise it takes the list size as
     * the id.
     */
    public void setSelectServer() {
        int currentServerId = LocalConfig.getCurrentServerId();
        if (currentServerId > 0
                && NetClient.getServer(currentServerId) != null) {
            setServer(LocalConfig.getCurrentServerId());
        } else {
            serverId = NetClient.serverList.size();
            setServer(serverId);
        }
    }

    /**
     * Stores the id in the serverId field and shows it with the server's name in the label.
     */
    public void setServer(int id) {
        serverId = id;
        serverName = NetClient.getServer(id).name;
        // For id 3 the label reads "3." followed by the server name, in a fixed highlight colour.
        lab.setStringData(serverId + "." + serverName);
        lab.setForeColor(0xEC9744FF);
    }

    /**
     * Paints back to front: background, frame 31, the shared widgets, the version text and then
     * the particles on top.
     */
    public void draw(Graphics g) {
        g.setColor(1F, 1F, 1F, 1F);
        g.draw(bgTex, 0, 0);
        main.getFrame(31).paintFrame(g);
        g.setColor(1F, 1F, 1F, 1F);
        ShootGame.instance.font.setSize(16);
        for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
            ShootMenuSys.instance.arrUI.get(i).paint(g);
        }
        UICommonParts.drawVersionCode(g);
        ParticleUtil.draw(g);
    }

    public void logic() {

    }

    @Override
    public void onEvent(AbsUI source, AbsUI.Event e) {
        // Actions run on event id 3; event id 4 on the select button only sets isdown, which the
        // id 3 branch for that button clears.
        if (e.id == 3) {
            if (source == btnOk) {
                if (!showLoginIfNeeded()) {
                    if (serverId > 0
                            && NetClient.getServer(serverId) != null) {
                        enterServer();
                    } else {
                        GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_SERVER_SELECT);
                    }
                }
            } else if (source == btnSelect) {
                if (!showLoginIfNeeded()) {
                    UIDialog.showDialog("DLG_SERVERLIST", true);
                }
                isdown = false;
            } else if (source == btnReLogin) {
                // Logs out first, so the showLoginIfNeeded call that follows always finds no
                // account and prompts again.
                GameBiz.logout();
                if (ChannelWork.isNeedSwtich()) {
                    ChannelWork.doChannelSwitch();
                } else {
                    showLoginIfNeeded();
                }
            }
        } else {
            if (e.id == 4) {
                if (source == btnSelect)
                    isdown = true;
            }
        }
    }

    private void enterServer() {
        // The choice is saved before the connection to that server is opened and the game login is
        // sent.
        LocalConfig.setCurrentServer(serverId, serverName);
        NetCommand.init(serverId);
        GameBiz.doLogin(CommonServerBiz.login_account, CommonServerBiz.login_password);

        // Wait for the game login to finish off the render thread, then switch state on it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Polls every 100 ms; an interrupt is swallowed and the loop keeps waiting until
                // the flag is set.
                while (!GameBiz.loginComplete) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                }
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        // The menu state only changes after a successful login; on failure the
                        // selection screen stays.
                        if (GameBiz.isLogin()) {
                            ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
                            GameBiz.requestNotice();
                        }
                    }
                });
            }
        }).start();
    }

    public void KeyBack() {
        if (ChannelWork.isNeedSdkExit()) {
            ChannelWork.doSdkExit();
        } else {
            DlgMessage dlgMessage = (DlgMessage) UIDialog.getDialog("DLG_MESSAGE");
            dlgMessage.setMessage(UIConsts.TEXT_STRING.currentLang.ENSURE_QUIT_GAME, false,
                                  new DlgMessage.DialogResultLister() {

                                      @Override
                                      public void onResult(DlgMessage dlg, boolean isYes) {
                                          if (isYes) {
                                              // Ends the process only on a yes answer; on no the
                                              // dialog simply closes.
                                              System.exit(0);
                                          }
                                      }
                                  });
            UIDialog.showDialog("DLG_MESSAGE", true);
        }
    }

    private boolean isdown = false;

    /**
     * Network setup blocks, so it runs on its own thread with the progress indicator shown.
     */
    private void reinitServer() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ShootMenuSys.instance.showProgress();
                // The base init must succeed before the common server connection is tried.
                if (NetCommand.init()) {
                    if (NetCommand.init(Constants.COMMON_SERVER_ID)) {
                        if (ChannelWork.isChannel() && ChannelWork.isChannelNeedLogin()) {
                            // Each branch that starts no account login sets accountloginComplete
                            // directly, so the flag is set whether or not a saved user exists.
                            CommonServerBiz.accountloginComplete = true;
                        } else {
                            String[] localAutoUser = UserUtil.getLocalAutoUser();
                            if (localAutoUser != null) {
                                CommonServerBiz.doAccountLogin(true, localAutoUser[0], localAutoUser[1]);
                            } else {
                                CommonServerBiz.accountloginComplete = true;
                            }
                        }
                    } else {
                        CommonServerBiz.accountloginComplete = true;
                    }
                } else {
                    // If the base network init fails, the login check runs again on the render
                    // thread, which can show the retry message again.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showLoginIfNeeded();
                        }
                    });
                }
                // Reached on every branch, including the failure branch, so the progress indicator
                // is always closed.
                ShootMenuSys.instance.dismissProgress();
            }
        }).start();
    }
}
