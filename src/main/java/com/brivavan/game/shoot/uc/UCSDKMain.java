/*
 * Drives the UC game SDK for one bound Activity. ucSdkInit registers a logout notification
 * listener and initializes the SDK from UCSdkConfig. ucSdkLogin runs the login UI, reports the
 * session id to a channel listener, and then creates and shows the floating button. bindedAct is
 * shared state that every call needs, so it must be set before any method runs. The logout
 * listener saved by ucSdkLogout is reused by the logout notification. Several callbacks recover by
 * calling ucSdkInit or ucSdkLogin again.
 */
package com.brivavan.game.shoot.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.brivavan.game.shoot.ChannelWorks.IChannel;

import java.util.HashMap;

import org.json.JSONObject;

public class UCSDKMain {
	public static UCSDKMain instance;
	public Activity bindedAct;
	/**
	 * Read by ucSdkPay at call time as the order amount, so callers set it before paying; it
	 * starts at 0.
	 */
	public float amount = 0;
	/**
	 * Set only by ucSdkLogout and null until then, so a logout notification before any ucSdkLogout
	 * call passes null to login or logout.
	 */
	private IChannel.ChannelResultListner logoutChannelResultListner;
	public UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statudcode, OrderInfo orderInfo) {
			// Order details are printed only for status 0 with a non-null order; every other
			// callback does nothing.
			if (statudcode == 0 && orderInfo != null) {
				String ordereId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();

				System.out.print(ordereId + "," + orderAmount + "," + payWay
						+ "," + payWayName);
			}
		}
	};
	public void ucSdkInit(){
		try{
			//注册游戏退出监听器
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>(){
				public void callback(int statuscode, String msg){
					Log.e("UCGameSDK","游戏接收到用户退出通知。"+msg+statuscode);
					if(statuscode == 0){
						//用户已退出：移除浮动按钮并重新登录
			        	ucSdkDestoryFloatButton();
						ucSdkLogin(logoutChannelResultListner);
			        }
					if(statuscode == -2){
			        	ucSdkLogout(logoutChannelResultListner);
			        }			
				}
			});
		}catch(UCCallbackListenerNullException e){}
       
       try {
    	   GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			
			//横竖屏设置
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			
			//登录界面弹出方式设置
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			
			// The init result is only logged; the caller of ChannelUC.init gets no callback for
			// success or failure.
			UCGameSDK.defaultSDK().initSDK(bindedAct,
					UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi,
					new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							Log.e("UCGameSDK","UCGameSDK初始化接口返回数据 msg:"+msg+",code:"+code+",debug:"+UCSdkConfig.debugMode+"\n");
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 校验游戏帐户的用户名和密码，供gameUserLoginHook使用。<br/>
	 * 仅作演示：用户名与密码相同时返回固定的sid。
	 * @param username 用户名
	 * @param password 用户密码
	 * @return 校验通过时返回sid，失败时返回空字符串。
	 */
	public String verifyGameUser(String username, String password) {
		String sid = "";
		
		// A null username throws NullPointerException. Equal strings such as "a" and "a" yield the
		// non-empty sid, while "a" and "b" yield "".
		if (username.equals(password))
		{
			sid = "SID_PLACEHOLDER";
		}
		
		return sid;
	}
	public void ucSdkLogin(final IChannel.ChannelResultListner l) {
		// Login is posted to the UI thread, so a null bindedAct (init not yet run) throws
		// NullPointerException here in the caller.
		bindedAct.runOnUiThread(new Runnable() {
			public void run() {
				
				try{
					
					String gameAccountTitle = "松鼠大战";
					
					//登录接口返回
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>(){
				        public void callback(int code, String msg){
				    		Log.e("UCGameSDK","UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
				    		// On code 0 the listener gets result 0 with a map whose "token" is the
				    		// SDK sid, and then the button is created and shown. Any other code is
				    		// passed through with a null map. For -10 the listener hears the
				    		// failure first, then the SDK is re-initialized without retrying
				    		// login.
				    		if(code == 0){
				    			String sid = UCGameSDK.defaultSDK().getSid();
				    			if(l != null) {
				    				HashMap<String,Object> resultData = new HashMap<String,Object>();
					    			resultData.put("token", sid);
					        		l.onResult(0, resultData);
				    			}
				    			
				        		ucSdkCreateFloatButton();
					            ucSdkShowFloatButton();
				    		} else if(l != null) {
				    			// cancelled or failed: the caller hears the code too
				    			l.onResult(code, null);
				    		}
				    		if(code == -10){
				    			//未初始化，重新初始化
				    			ucSdkInit();
				    		}
				        }
					};
					
					//登录接口调用时是否启用游戏帐户功能
					boolean gameAccountEnable = false;
					if(gameAccountEnable){
						/*登录自定义回调*/
						IGameUserLogin gameUserLoginHook = new IGameUserLogin(){
							//游戏开发商完成用户密码校验
					        public GameUserLoginResult process(String userName, String passWord){
								GameUserLoginResult galr = new GameUserLoginResult();
								String sid = verifyGameUser(userName,passWord);
								if(sid!=null && sid !="" && sid.length() > 0){
									//校验通过
									galr.setLoginResult(0);
									
									galr.setSid(sid);
								}else{
									//校验失败
						            galr.setLoginResult(-201);
						            
						            galr.setSid("");
								}
								return galr;
							}
						};
		
						/*带游戏帐户功能的登录*/
						UCGameSDK.defaultSDK().login(bindedAct, loginCallbackListener, gameUserLoginHook, gameAccountTitle);
					}else{
				        UCGameSDK.defaultSDK().login(bindedAct, loginCallbackListener);
					}
		        }catch(UCCallbackListenerNullException e){
		        	e.printStackTrace();
				}
			}
		});
	}
	
    public void ucSdkExit(){
		UCGameSDK.defaultSDK().exitSDK(bindedAct,new UCCallbackListener<String>() {

	           public void callback(int code, String msg) {
	           	// -703 leaves the game running. -702 removes the button, finishes the activity and
	           	// ends the process. Any other code does nothing.
	           	if(-703 == code){
	           		//继续游戏，不做退出处理
	           	}else if(-702 == code){
	           		//退出游戏
					ucSdkDestoryFloatButton();
	           		bindedAct.finish();
	   				System.exit(0);
	           	}
	           }
	      });
    }
    //提供游戏注销功能，按需实现
	public void ucSdkLogout(IChannel.ChannelResultListner l) {
		try{
			// Saved before logout so the notification listener registered in ucSdkInit reports the
			// outcome to this caller; a listener exception here is swallowed.
			logoutChannelResultListner = l;
			UCGameSDK.defaultSDK().logout();			
        }catch(UCCallbackListenerNullException e){   
        
       
    }}	
	//浮动按钮创建
	public void ucSdkCreateFloatButton(){
		// Creation runs on the UI thread; a creation or listener failure is only printed, and the
		// status callback is only logged.
		bindedAct.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(bindedAct, new UCCallbackListener<String>(){
						public void callback(int statusCode, String data){
							Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statusCode + "  data == "  + data);
						}
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//显示浮动按钮
	public void ucSdkShowFloatButton(){
		bindedAct.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(bindedAct, 100, 30, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//移除浮动按钮
	public void ucSdkDestoryFloatButton(){
		bindedAct.runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(bindedAct);
			}
		});	
	}
	
	//开启悬浮窗情况下，调用SDK 进入用户中心方法 
	public void ucSdkEnterUserCenter(){
		try{   
        	
        	UCGameSDK.defaultSDK().enterUserCenter(bindedAct.getApplicationContext(), new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					// -10 re-initializes. -11 starts a login with no listener, so only the
					// floating button reflects success. Other codes are ignored.
					switch(statuscode){
					case -10 :
						//未初始化
						ucSdkInit();
						break;
					case -11 : 
						//未登录，请走登录流程
						ucSdkLogin(null);
						break;
					}
					
				}
			});
		}catch(Exception e){
		    e.printStackTrace();
		}  
    }
    
	/**
	 * Builds a payment with fixed role and server fields plus the current amount; the SDK reports
	 * the order to payResultListener.
	 */
	public void ucSdkPay() {
	    //如下参数已以默认填入，CP可以自行修改
	    PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo("callback");
	    // 服务器ID
	    pInfo.setServerId(0);
	    // 角色Id
	    pInfo.setRoleId("102");
	    // 角色名
	    pInfo.setRoleName("游戏角色名");
	    // 游戏角色等级
	    pInfo.setGrade("12");
	    // 回调地址
	    pInfo.setNotifyUrl("http://192.168.1.1/notifypage.do");
	    pInfo.setAmount(amount);
	    try{   
        	// A listener exception from pay is swallowed, so the caller learns nothing when the
        	// request fails to start.
        	UCGameSDK.defaultSDK().pay(bindedAct.getApplicationContext(), pInfo, payResultListener);
		}catch(UCCallbackListenerNullException e){
            
        }
	}
    /**
     * 通知用户进入游戏分区功能
     */
    public void ucSdkNotifyZone(){
           // The zone notice always sends these fixed server and role values, whatever the current
           // player is.
           String serverName = "龙吟虎啸";
           String serverId = "111";
           String roleName = "傲红尘";
           UCGameSDK.defaultSDK().notifyZone(serverName, serverId, roleName);
           Log.e("UCGameSDK","通知SDK用户进入游戏分区功能调用成功");
    }	
	/**
	 * 提交游戏扩展数据统计功能
	 * 数据名及角色、分区参数从param中读取
	 */
    public void ucSdkSubmitExtendData(HashMap<String, Object> param){
		try{
			// A missing "dataName" throws NullPointerException, which the outer catch swallows, so
			// nothing is submitted.
			String dataName = param.get("dataName").toString();
			JSONObject jsonExData = new JSONObject();
			// Only "loginGameRole" fills the JSON, and all five role and zone keys must be present
			// or the whole submission is skipped. Other data names send an empty object.
			if(dataName.equals("loginGameRole")){
				jsonExData.put("roleId", param.get("roleId").toString());
				jsonExData.put("roleName", param.get("roleName").toString());
				jsonExData.put("roleLevel", param.get("roleLevel").toString());
				jsonExData.put("zoneId",param.get("zoneId").toString());
				jsonExData.put("zoneName", param.get("zoneName").toString());
			}
			
		    UCGameSDK.defaultSDK().submitExtendData(dataName,jsonExData);
		    Log.e("UCGameSDK","提交游戏扩展数据功能调用成功");
		}catch(Exception e){
		    
	    }
    }		

    /**
     * Lazily creates one shared instance with no locking, so the first call should come from a
     * single thread.
     */
    public static UCSDKMain getInstance() {
    	if(instance == null)
    		instance = new UCSDKMain();
		return instance;
	}
    
}
