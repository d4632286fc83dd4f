// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here: a paid order (the stand-in never makes one).
package cn.uc.gamesdk.info;

public class OrderInfo {
	public String getOrderId() {
		return null;
	}

	public float getOrderAmount() {
		return 0;
	}

	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return null;
	}
}
