/*
 * Android activity that hosts the game and serves as the platform handler the game calls into.
 * onCreate marks the run as mobile, turns debug logging off, sets a full-screen window that keeps
 * the screen on, starts ShootGameMain in a libGDX view, and then calls initUC. When the device is
 * offline, initUC sends the user to network settings, and onActivityResult retries until the
 * network is up or the user exits. Lifecycle hooks report to analytics, pause a running battle and
 * reload textures. Channel requests go to ChannelUC on the UI thread, while game-state changes are
 * posted to the GL thread.
 */
package com.brivavan.game.shoot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.game.shoot.ChannelWorks.IChannel;
import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.uc.APNUtil;
import com.brivavan.game.shoot.uc.ChannelUC;
import com.brivavan.game.shoot.uc.UCSDKMain;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.util.HashMap;
import java.util.UUID;

public class ShootGameAndroid extends AndroidApplication implements IShootGameHandler {
	private static ShootGameAndroid instance;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		ShootGame.onMobi = true;
		ShootGame.debug = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Requests two samples per pixel for multisample antialiasing.
		cfg.numSamples = 2;
		
		// ShootGameMain gets this activity as its handler, which is how game code reaches the
		// methods below.
		this.setContentView(initializeForView(new ShootGameMain(this), cfg));
		
		initUC();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPause(this);
		// The checks run in this order so nothing is dereferenced before the game and its systems
		// exist. Only a battle is paused; the menu is left as it is. Unlike Back, this sets the
		// status directly on the UI thread.
		if (ShootGame.instance != null && ShootGame.instance.currSubSys != null && ShootGame.instance.currSubSys == ShootGame.shootGame) {
			ShootGameSys.instance.setGameStatus(ShootGameSys.GAME_STATUS_GAMEPAUSE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, both the first one and each return from the background.
		TextureManager.reloadTexture();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onResume(this);
	}

	/****
	 * 获取设备唯一标识符
	 **/
	@Override
	public String getMachineId() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// The "" + prefix turns a null id into the text "null", so the hashCode calls below never
		// see null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// The high 64 bits come from the ANDROID_ID hash, sign-extended. The low 64 bits hold the
		// device-id hash in their upper half and the SIM-serial hash in their lower half. The
		// 0xFFFFFFFFL mask stops a negative serial hash from spreading over the upper half: a hash
		// of -1 becomes 0x00000000FFFFFFFF, not all ones.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xFFFFFFFFL));
		String uniqueId = deviceUuid.toString();
		Log.d("debug", "uuid=" + uniqueId);
		return uniqueId;
	}

	@Override
	public void onBackPressed() {
		// Back does nothing until the game and its systems are built; even its sound would be
		// loaded from paths not yet set.
		if (ShootGame.instance == null || ShootGame.instance.currSubSys == null)
			return;
		AudioHelper.playSound(AudioHelper.SND_KEY_UI_SELECT);
		// During a battle, Back only acts while running and pauses the game on the GL thread. Every
		// other status ignores Back. Outside battle, the menu handles it.
		if (ShootGame.instance.currSubSys == ShootGame.shootGame) {
			switch (ShootGameSys.instance.getGameStatus()) {
				case ShootGameSys.GAME_STATUS_GAMERUNNING:
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							ShootGameSys.instance.setGameStatus(ShootGameSys.GAME_STATUS_GAMEPAUSE);
						}
					});
					break;
				default:
					break;
			}
		} else {
			ShootMenuSys.instance.KeyBack();
		}
	}

	/**
	 * The dialog is game UI, so it is built on the GL thread. Yes finishes the activity and ends
	 * the process; No just closes the dialog.
	 */
	private void showExit() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				((DlgMessage) UIDialog.getDialog("DLG_MESSAGE")).setMessage(UIConsts.TEXT_STRING.currentLang.ENSURE_QUIT_GAME, false, new DlgMessage.DialogResultLister() {
					@Override
					public void onResult(DlgMessage dlg, boolean isYes) {
						if (isYes) {
							finish();
							System.exit(0);
						}
					}
				});
				UIDialog.showDialog("DLG_MESSAGE", true);
			}
		});
	}

	/**
	 * 获取游戏的版本名
	 */
	@Override
	public String getVersionCode() {
		String versionName = "";
		try {
			PackageManager pm = getApplicationContext().getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
			// The package version gets a "V" prefix, so "1.2" becomes "V1.2". If the lookup
			// throws, the method returns "".
			versionName = "V".concat(packageInfo.versionName);
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	@Override
	public void saveRegistInfo() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from the network settings that initUC's dialog opened: the channel SDK is
		// initialised now, or the dialog asks again.
		if (requestCode == 0)
			initUC();
	}

	@Override
	public void getInputText(Input.TextInputListener l, String title, String defaultContent) {
		// The empty last argument is the input hint.
		Gdx.input.getTextInput(l, title, defaultContent, "");
	}

	@Override
	public String getUserPhoneInfo() {
		String num = null;

		// The result is null when the lookup throws or the phone has no number to report.
		try {
			num = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number(); // 提交转换成String对象的手机号码
		} catch (Exception e) {
			// 忽略一切异常
		}

		return num;
	}

	@Override
	public void sendUmengGameStaticsCommand(GameStaticsUtil.GameStaticsCommand cmd) {
		UmengGameStatics.doGameCommand(cmd);
	}

	@Override
	public void joinQQGroup(String key) {
		Util.joinQQGroup(this, key);
	}

	@Override
	public void requestAliPay(String tradeNo, String partnerId, String privateKey, String itemName, String itemDes, float itemPrice, CommonServerBiz.PayCallBack pcb) {
	}

	@Override
	public void requestChannelPay(HashMap<String, Object> payInfo, IChannel.ChannelResultListner l) {
		// A toast must be shown from the UI thread, which is why the notice is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ShootGameAndroid.this, "亲爱的小伙伴，《CS火线行动》正在封测阶段，暂时不开启充值，由此给您带来的不便，敬请谅解！", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void requestChannelLogin(final HashMap<String, Object> loginInfo, final IChannel.ChannelResultListner l) {
		// Channel SDK calls are moved from the game's GL thread onto the Android UI thread; logout
		// and the other commands below do the same.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChannelUC.getInstance().login(loginInfo, l);
			}
		});
	}

	@Override
	public void requestChannelLogout(final HashMap<String, Object> logoutInfo, final IChannel.ChannelResultListner l) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChannelUC.getInstance().logout(logoutInfo, l);
			}
		});
	}

	@Override
	public void requestChannelOtherCmd(final HashMap<String, Object> data, final IChannel.ChannelResultListner l) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChannelUC.getInstance().otherReq(data, l);
			}
		});
	}

	@Override
	public HashMap<String, Object> getChannelInfo() {
		// Each line of the "ChannelInfo" asset that does not start with "//" is split on "=". The
		// key is the text before the first "=" and the value is the next piece: "channel=7" gives
		// {"channel":"7"}, and "a=b=c" stores "b". A blank line or a line without "=" throws at
		// split[1], and that throw, like a missing asset, makes the whole result null.
		try (DataInputStream dis = new DataInputStream(this.getResources().getAssets().open("ChannelInfo"))) {
			HashMap<String, Object> ret = new HashMap<String, Object>();
			String line = null;
			while ((line = dis.readLine()) != null) {
				if (line.startsWith("//"))
					continue;
				String[] split = line.split("=");
				ret.put(split[0], split[1]);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The channel SDK is shut down after the activity itself is destroyed.
		UCSDKMain.getInstance().ucSdkExit();
	}

	public void initUC() {
		// The Settings button uses request code 0, which onActivityResult turns into another
		// initUC call, and Exit ends the process. When the device is online, the SDK gets this
		// activity under the key "activity" and no listener.
		if (!APNUtil.isNetworkAvailable(this)) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

			dialogBuilder.setMessage("网络未连接,请设置网络");
			dialogBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, 0);
				}
			});
			dialogBuilder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			dialogBuilder.show();
		} else {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("activity", this);
			ChannelUC.getInstance().init(param, null);
		}
	}


	@Override
	public void ShowTieBa() {
	}

	@Override
	public void onEvent(int eventId, Object data) {
		// Only the achievement-reward event is handled; its data must be an
		// Achievement.ProgressItem, or the cast throws.
		if (eventId == Constants.GEventID.EVENTS_ACHI_REWARD)
			Achievement.getBonus((Achievement.ProgressItem) data);
	}
}
