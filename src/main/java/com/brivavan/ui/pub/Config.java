/*
 * Global static switches, all mutable at run time, for design resolution, rendering choices,
 * packaging, network endpoints and debug displays.
 */
package com.brivavan.ui.pub;

public class Config {
	public static enum PackageType {
		Smallest,
		FullWithUpdate,
		FullWithoutUpdate,
		FullForDev
	}
	//设计稿分辨率
	public static float DefaultW =  1280;
	public static float DefaultH =  720;
	
	//是否使用静态subRenderer缓存颜色和顶点数据
	public static boolean UseBatchSingle = true;
	
	//是否使用9图拉伸和复制渲染
	public static boolean UseNinePicStretch = true;
	
	//是否使用优化后的UIRenderData容器写法,只对标准界面有效
	public static boolean UseUIRenderData = true;
	
	//是否启用UIbuffer刷新算法，适合非RenderData的传统迭代方式，或要屏蔽耗时的逻辑运算
	public static boolean UseUIFrameBuffer = false;
	
	/**
	 * UI混合模式
	 */
	public static boolean UseBlending =  true;
	
	public static PackageType packageType = PackageType.FullWithUpdate;
	/**
	 * Computed once from the initial packageType; assigning packageType directly leaves it stale,
	 * while SetPackageType recomputes it.
	 */
	public static boolean useExternal =  packageType == PackageType.FullWithUpdate || packageType == PackageType.Smallest;
	/**
	 * Starts false for any package type; only SetPackageType derives it.
	 */
	public static boolean useUpdate = false;
	public static boolean showVideo = false;
	public static boolean forTest = false;
	public static int MainVersion = 204;
	public static int SrcVerionNecessary = 213;
	/** 保留用户数据  */
	public static boolean KeepUserdb = false;
	public static int SDCardSrcVersion = 212;
	public static boolean UseNewUpdateCode = true;
	/**输入框是否使用全屏输入法*/
	public static boolean UseFullScreenInputMethod = false;
	/** URL下载地址的域名*/
	public static String DownUrlPrefix = "";
	public static String LoginIP = "203.0.113.12";
	public static String ErrorUrl = "http://203.0.113.12:9990/Msg/msgServlet.do";
	public static boolean isnet = true;
	public static boolean TouchFirstShow = false;
	public static float TouchPadDelay = 0.5f;
	public static float TouchPadFinalAlpha = 0.15f;
	public static float TouchPadAlphaDuration = 0.5f;
	public static boolean showFPS = true;
	public static boolean showDrawCalls = false;
	public static boolean showMemory = true;
	public static boolean useShapeRender = false;
	public static boolean forUIEditor = false;
	public static boolean forArt = false;
	
	//动画、特效是否使用sprite渲染
	public static boolean useSpriteForDraw = false;
	
	//调试界面时显示正在画的ui id
	public static boolean showDrawingUIID = false;
	
	public static boolean createParticleByAtlas = true;
	
	public static boolean showMemoryPics = true;
	
	/**
	 * Stores the type and recomputes both flags: external content for FullWithUpdate and Smallest,
	 * and updates for every type except FullForDev.
	 */
	public static void SetPackageType(PackageType packageType) {
		Config.packageType = packageType;
		useExternal = packageType == PackageType.FullWithUpdate || packageType == PackageType.Smallest;
		useUpdate = packageType != PackageType.FullForDev;
	}
}
