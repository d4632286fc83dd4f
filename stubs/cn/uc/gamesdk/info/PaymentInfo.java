// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here: what a payment asks for.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	public String customInfo, roleId, roleName, grade, notifyUrl;
	public int serverId;
	public float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
