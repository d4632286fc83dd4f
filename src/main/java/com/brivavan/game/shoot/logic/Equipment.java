/*
 * Holds one weapon's stats, live ammo counts, display names, icons and upgrade tables. The nested
 * mock class treats Defination.EquipmentDatas as the master table. Its lookups return cpy()
 * copies, so scalar changes to a copy leave the table entry alone, while the upgrade arrays stay
 * shared. getBonusWeapon builds a pool of ids from that table, the current level and the player's
 * equipped slot. It then hands one random id to EquipmentHelper for an upgraded instance.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.EquipmentHelper;

import java.util.Arrays;

/**
 * 武器
 */
public class Equipment {
	
	/**
	 * Values for eclass; getBonusWeapon draws only from the primary class.
	 */
	public static final byte EQUIPMENT_CLASS_PRIMARY   = 1; // 主武器
	public static final byte EQUIPMENT_CLASS_SECONDARY = 2; // 副武器
	public static final byte EQUIPMENT_CLASS_GRENADE   = 3; // 手雷
	
	public int id;             // 唯一id
	public String name;        // 名字
	public String name_en;
	public String description; // 描述

	public String description_en;

	public byte eclass;        // 种类 主武器 副武器 手雷等
	public byte type;          // 类型 狙击枪 枪系等
	
	public String a_icon;      // 大图标 本地资源
	public String b_icon;      // 中图标 本地资源
	public String s_icon;      // 小图标 本地资源
	

	public byte gunfire_id;    // 枪火id
	public byte bulletType;    // 子弹类型
	public byte bulletAniId;   // 子弹效果id
	public byte hitAniId;      // 击中目标效果id
	public byte unLockLevel;   // 解锁等级
	public byte purchaseType;  // 购买方式(钻石 金币...)
	public int  price;         // 价格
	
	public float  attackPower;       // 攻击力 
	public int   effectiveRange;    // 攻击有效范围
	public float  bulletFreq;        // 子弹攻击频率
	public float  critRate;          // 暴击率
	
	public int   magCapacy;          // 弹匣容量
	public int   currentMagCapacy;   // 当前弹匣子弹数
	public int   weaponCapacy;       // 备弹容量
	public int   currentWeaponCapacy;// 当前备弹数
	public float  weaponRecoil;      // 后坐力
	public float  weaponKnockback;   // 击退距离
	public int   reloadTime;         // 装弹时间
	
	public float  bulletSpeed;       // 子弹飞行速度
	
	/**
	 * Parallel upgrade tables; cpy shares them by reference, so writing into a copy's arrays also
	 * changes the table entry.
	 */
	public int []    upgrading;       // 升级需求顺序列表
	public float []  upgradingAttr;   // 升级后效果
	public int []    upgradingDiamond;// 升级需要钻石数目
	
	public int schemeGID; // 方案群id(方案id集合id)
	public int schemeID;  // 当前方案id
	public String name_icon_cn;
	public String name_icon_en;
	public String sndKey;
	public int bulletLife;
	public long timeLimit;
	
	/**
	 * Only type is set; every other field keeps its Java default until filled, for example by cpy.
	 */
	public Equipment(byte type){
		this.type = type;
	}
	
	/**
	 * Copies fields one by one. currentMagCapacy and currentWeaponCapacy are not copied, so a copy
	 * starts both at 0, and the three upgrade arrays are shared rather than duplicated.
	 */
	public Equipment cpy(){
		Equipment e = new Equipment(this.type);
		e.id = this.id;
		e.name = this.name;
		e.name_en = this.name_en;
		e.name_icon_cn = this.name_icon_cn;
		e.name_icon_en = this.name_icon_en;
		e.description = this.description;
		
		e.description_en = this.description_en;
		
		e.eclass = this.eclass;
		e.type = this.type;
		
		e.a_icon = this.a_icon;
		e.b_icon = this.b_icon;
		e.s_icon = this.s_icon;
		
		e.gunfire_id = this.gunfire_id;
		e.bulletType = this.bulletType;
		e.bulletAniId = this.bulletAniId;
		e.hitAniId = this.hitAniId;
		e.unLockLevel = this.unLockLevel;
		e.purchaseType = this.purchaseType;
		
		e.price = this.price;
		e.attackPower = this.attackPower;
		e.effectiveRange = this.effectiveRange;
		e.bulletFreq = this.bulletFreq;
		e.critRate = this.critRate;
		
		e.magCapacy = this.magCapacy;
		e.weaponCapacy = this.weaponCapacy;
		e.weaponRecoil = this.weaponRecoil;
		e.weaponKnockback = this.weaponKnockback;
		
		e.reloadTime = this.reloadTime;
		e.bulletSpeed = this.bulletSpeed;
		e.bulletLife = this.bulletLife;
		
		e.upgrading = this.upgrading;
		e.upgradingAttr = this.upgradingAttr;
		e.upgradingDiamond = this.upgradingDiamond;
		
		e.schemeGID = this.schemeGID;
		e.schemeID = this.schemeID;
		
		e.sndKey = this.sndKey;
		
		e.timeLimit = this.timeLimit;
		return e;
	}
	
	public static class mock {

		/**
		 * Linear scan by id. Returns a copy of the first match, so a table entry itself is never
		 * handed out, or null when no entry has that id.
		 */
		public static Equipment getEquipment(int id) {
			for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
				if (id == Defination.EquipmentDatas[i].id) {
					return Defination.EquipmentDatas[i].cpy();
				}
			}
			return null;
		}
		
		/**
		 * Copies getEquipment's result a second time; id 51 must exist in the table, since a null
		 * result would throw here.
		 */
		public static Equipment getDefaultTestPrimaryGun(){
			return getEquipment(51).cpy();
		}
		
		public static Equipment getDefaultTestSideGun(){
			return getEquipment(1).cpy();
		}
		/**
		 * Returns one id picked by Array.random from a pool, upgraded through EquipmentHelper with
		 * 5. Outside the tutorial, the pool holds primary weapons with purchaseType 2 whose
		 * unLockLevel is at least the current level. The weapon in equipList[3] is skipped unless
		 * that slot is empty or the level is 70 or more. An empty pool falls back to 51, and the
		 * tutorial uses 68 alone.
		 */
		public static Equipment getBonusWeapon(Player p){ // 随机获得一把强化武器
			Array<Integer> arr  = new Array<>();
			if(!ShootGameSys.instance.gameConfig.isTUT){
				// 只取主武器，排除当前已装备的主枪
				for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
					Equipment e = Defination.EquipmentDatas[i];
					if(e.eclass==Equipment.EQUIPMENT_CLASS_PRIMARY && e.purchaseType==2 && e.unLockLevel>=GameBiz.getCurrentLevel()){
						if(p.equipList[3]==null || GameBiz.getCurrentLevel()>=70){
							arr.add(e.id);
							continue;
						}
						if(e.id!=p.equipList[3].id){
							arr.add(e.id);
						}
					}
				}
				if(arr.size <= 0){
					arr.add(51);
				}
			}else{
				arr.add(68);
			}
			// Added in both branches, so these ids are always candidates. A pool {A, B} becomes
			// {A, B, 71, 72}, each with chance 1/4; an id that also passed the filter appears
			// twice and doubles its odds.
			arr.add(71);
			arr.add(72);
			return EquipmentHelper.getEquipmentUpgraded(arr.random(),5);
		}
	}

	/**
	 * Lists every field except upgradingDiamond and timeLimit, with the two printed arrays
	 * rendered by Arrays.toString.
	 */
	@Override
	public String toString() {
		return "Equipment [id=" + id + ", name=" + name + ", name_en=" + name_en + ", description=" + description
				+ ", description_en=" + description_en + ", eclass=" + eclass + ", type=" + type + ", a_icon=" + a_icon
				+ ", b_icon=" + b_icon + ", s_icon=" + s_icon + ", gunfire_id=" + gunfire_id + ", bulletType="
				+ bulletType + ", bulletAniId=" + bulletAniId + ", hitAniId=" + hitAniId + ", unLockLevel="
				+ unLockLevel + ", purchaseType=" + purchaseType + ", price=" + price + ", attackPower=" + attackPower
				+ ", effectiveRange=" + effectiveRange + ", bulletFreq=" + bulletFreq + ", critRate=" + critRate
				+ ", magCapacy=" + magCapacy + ", currentMagCapacy=" + currentMagCapacy + ", weaponCapacy="
				+ weaponCapacy + ", currentWeaponCapacy=" + currentWeaponCapacy + ", weaponRecoil=" + weaponRecoil
				+ ", weaponKnockback=" + weaponKnockback + ", reloadTime=" + reloadTime + ", bulletSpeed=" + bulletSpeed
				+ ", upgrading=" + Arrays.toString(upgrading) + ", upgradingAttr=" + Arrays.toString(upgradingAttr)
				+ ", schemeGID=" + schemeGID + ", schemeID=" + schemeID + ", name_icon_cn=" + name_icon_cn
				+ ", name_icon_en=" + name_icon_en + ", sndKey=" + sndKey + ", bulletLife=" + bulletLife + "]";
	}
	
}
