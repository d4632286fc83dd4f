/**
 * Layout tables of the sprite archives (syntax in Layouts). Areas are placed for an 800x480 HUD;
 * frame and area indices are the ones the game code uses.
 */
public class Screens {

	/**
	 * Holds the tables for the logo, the home page and the login and option dialogs. Each @ line
	 * opens one archive, and frame and area numbers belong to that archive only: frame 38 is the
	 * server list in ui_home_page but the nickname dialog in ui_regist. An r line with a *n dx dy
	 * tail makes n consecutive areas stepped by dx, dy. For example, r 38.3 120 66 80 30 *5 110 0
	 * gives areas 3-7 at x 120, 230, 340, 450 and 560. c lines are offsets from the frame's
	 * centre: area 9 (10, 84, 250x330) centres at (135, 249), so c 26.12 -115 -155 starts at (20,
	 * 94).
	 */
	static final String START = """
@ui_logo
f 0 u 2f6fb5 360 140 Brivavan|火线

@ui_home_page +cn
# main menu: top bar, info panel left, role in the middle, mode buttons right, bottom row
s 0 r 00000090 0 0 800 52
s 0 r 00000090 0 400 800 80
r 0.0 300 410 90 56 = 7 8 Missions|每日任务
r 0.1 400 410 90 56 = 9 10 Check-in|签到
r 0.2 500 410 90 56 = 11 12 Ranking|排行榜
r 0.3 600 410 90 56 = 13 14 Achieve|成就
r 0.4 700 410 90 56 = 15 16 Options|设置
r 0.5 520 180 130 80 = #c07a20 5 6 Shop|商城
r 0.6 520 70 130 100 = #3a9a3a 3 4 Story|剧情
r 0.7 660 70 130 100 = #b53a2f 1 2 PVP|对战
r 0.8 520 270 270 44 = #8a5ac0 55 54 VIP
r 0.9 10 84 250 330
r 0.12 96 4 44 44
r 0.13 472 12 28 26 = #3a9a3a 27 28 +
r 0.14 632 12 28 26
r 0.17 150 28 170 14 = r #333333 0
r 0.18 360 12 110 26 = r #00000080 0
r 0.19 520 12 110 26 = r #00000080 0
r 0.20 270 60 240 340
r 0.23 20 410 56 56 = #c0a020 42 43 Mail|邮件
r 0.24 90 410 56 56 = 44 45 Event|活动
r 0.25 750 4 44 44 = #b53a2f 47 46 X
r 0.26 160 410 56 56 = #c07a20 52 53 Online|在线
r 0.27 230 410 56 56 = #c07a20 50 51 Gift|礼包
f 65 u 2f6fb5 44 44 Bar|贴吧
f 66 u 1d456f 44 44 Bar|贴吧
f 17 o ffffff60 60 60
f 18 o ffffff40 90 90
f 19 o ffffff20 120 120
a 0 17:2 18:2 19:2
# info panel at area 9, its rows below the broadcast bar (y 50-90): its back is part of frame 0, as
# frame 26 (painted at the centre of area 9, holding its areas) is also the monthly reward's title
# (UIMainMenu), which has no art of its own
s 0 u 1c2a3ad0 10 90 250 306
f 26 - 0 250 330
c 26.12 -115 -155 80 80
f 35 u ffffff40 80 80
c 26.1 -25 -155 140 22
c 26.0 -25 -130 140 22
c 26.2 -25 -105 70 22
c 26.4 50 -110 40 40
c 26.3 -115 -70 230 22
c 26.5 -115 -45 70 22
c 26.6 -40 -45 155 22
c 26.7 -115 -15 230 22
c 26.8 -115 10 230 22
c 26.14 -115 35 230 22
c 26.9 -115 70 230 22
c 26.10 -115 95 230 22
c 26.11 -115 120 230 22
c 26.13 -115 145 230 14
f 24 u c07a20 220 44 Reward|奖励
f 25 u 8a5ac0 300 50 Weekly_reward|周排名奖励
f 41 o ffffff80 30 10
f 56 o c07a20 28 28 !
# server selection (UISelectServer)
s 31 u 1c2a3ad0 200 250 400 200
r 31.2 220 270 360 40 = r #00000080 31
r 31.1 220 320 360 44 = #555f70 36 Choose_server|选择服务器
r 31.0 220 380 170 52 = #3a9a3a 32 33 Enter|进入游戏
r 31.3 410 380 170 52 = 63 64 Re-login|重新登录
# server list dialog (DlgSelectServer): groups left, servers right, legend on top
s 38 u 1c2a3af0 100 40 600 400
r 38.0 280 110 400 310
r 38.1 662 44 34 34 = #b53a2f 39 40 X
r 38.2 120 110 150 310
r 38.3 120 66 80 30 *5 110 0
s 38 o d03030 292 75 12 12
s 38 o e0c020 402 75 12 12
s 38 o 30c030 512 75 12 12
s 38 o 909090 622 75 12 12
c 57.0 -75 -30 150 60
f 57 u 2f6fb5 146 56
f 58 u 4a3010 146 56
c 48.0 -95 -30 190 60
c 48.1 -100 -35 200 70
f 48 u 2f4f6f 196 66
f 49 u 4a3010 196 66
f 59 o d03030 12 12
f 61 o 30c030 12 12
f 62 o 909090 12 12

@ui_regist +cn
# 0: options (DlgOption)
s 0 u 1c2a3af0 120 40 560 400
r 0.4 640 44 36 36 = #b53a2f 22 23 X
r 0.1 150 90 80 80
f 89 - 0 80 80
f 90 u 00000060 80 80
r 0.5 240 54 320 30
r 0.12 240 90 200 24
r 0.11 240 116 200 24
r 0.19 450 90 100 24
r 0.20 450 116 120 24
r 0.21 580 90 40 40
r 0.22 240 142 80 24
r 0.23 330 142 200 24
r 0.2 150 180 115 44 = 24 25 Edit_account|修改账号
r 0.0 275 180 115 44 = 34 35 Rename|改名
r 0.3 400 180 115 44 = 26 27 Logout|注销
r 0.18 525 180 115 44 = 91 92 QQ_group|Q群
r 0.6 240 236 320 30
r 0.10 170 280 120 36
r 0.17 300 280 60 36
s 0 u 3a9a3a 576 244 14 14
r 0.7 590 236 30 30
r 0.9 430 280 100 36
r 0.16 540 280 60 36
s 0 u 666666 626 244 14 14
r 0.8 640 236 30 30
r 0.13 150 360 120 44 = 28 29 Gift_code|兑换码
r 0.14 290 360 120 44 = 32 33 Help|帮助
r 0.15 430 360 120 44 = 30 31 About|关于
f 36 u 666666 60 36 Off|关
f 37 u 3a9a3a 60 36 On|开
# 1: login (DlgLogin; area 11 for DCFrameBuffer)
s 1 u 1c2a3af0 170 70 460 340
r 1.0 592 74 34 34
r 1.2 330 80 140 36 = #8a5ac0 15 14 Login|登录
r 1.3 190 140 100 36
r 1.10 300 140 300 36 = r #00000080 1
r 1.4 190 190 100 36
r 1.9 300 190 300 36 = r #00000080 1
r 1.5 190 240 420 30
r 1.6 190 280 60 36 = 18 19 QQ
r 1.7 260 280 60 36 = 20 21 360|360
r 1.1 200 340 160 48 = #8a5ac0 17 16 Register|注册
r 1.8 440 340 160 48 = #3a9a3a 12 13 OK|确定
r 1.11 170 70 460 340
# 2: register (DlgRegist)
s 2 u 1c2a3af0 170 70 460 340
r 2.0 592 74 34 34
r 2.1 330 80 140 36
r 2.4 190 140 100 36
r 2.6 300 140 300 36 = r #00000080 2
r 2.5 190 190 100 36
r 2.7 300 190 300 36 = r #00000080 2
r 2.3 190 240 420 30
r 2.2 200 340 160 48
r 2.8 440 340 160 48
# 3: naming (DlgNaming)
s 3 u 1c2a3af0 170 70 460 340
r 3.0 592 74 34 34
r 3.1 330 80 140 36
r 3.4 190 140 100 36
r 3.10 300 140 220 36 = r #00000080 3
r 3.8 530 140 80 36 = 6 7 Random|随机
r 3.3 190 190 420 30
r 3.5 190 230 420 30
r 3.6 190 280 60 36
r 3.7 260 280 60 36
r 3.2 200 340 160 48
r 3.9 440 340 160 48 = #3a9a3a 4 5 OK|确定
# 41: message (DlgMessage), 86: its net variant
s 41 u 1c2a3af0 170 100 460 280
r 41.0 592 104 34 34
r 41.1 200 150 400 140
r 41.2 330 310 140 48
r 41.3 200 310 140 48 = #666666 57 58 No|取消
r 41.4 460 310 140 48
s 86 u 1c2a3af0 170 100 460 280
r 86.0 330 310 140 48 = #3a9a3a 87 88 OK|确定
r 86.1 200 150 400 140
# 47: gift code (DlgCdk), 93: its reward title
s 47 u 1c2a3af0 170 100 460 280
r 47.0 592 104 34 34
r 47.1 330 310 140 48 = #3a9a3a 48 49 Redeem|兑换
r 47.2 200 200 100 36
r 47.3 200 130 400 36
r 47.4 310 200 280 36 = r #00000080 47
f 93 u c07a20 220 44 Gift|礼包
# 51: header choice (DlgChangeUserIcon); 52 one cell, 56 its chosen mark
s 51 u 1c2a3af0 120 40 560 400
r 51.0 640 44 36 36
r 51.1 300 50 200 30
r 51.2 140 90 520 300
c 52.0 -50 -50 100 100
c 52.1 22 -48 26 26
f 52 u ffffff20 96 96
f 56 o 3a9a3a 24 24 ✓
# 59: online award (DlgOnlineAward); 62 slot, 74 gold, 73 diamond, 63-72 digits, 75 colon
s 59 u 1c2a3af0 170 70 460 340
r 59.0 200 150 400 86
r 59.4 330 330 140 48 = #3a9a3a 60 61 Claim|领取
r 59.5 340 260 120 40
r 59.6 592 74 34 34
r 59.7 300 90 200 40 = #c07a20 85 Online_award|在线奖励
r 59.8 336 268 24 24 = o #c0a020 94
f 62 u ffffff30 80 80
f 73 o 30c0e0 40 40 D|钻
f 74 o e0c020 40 40 G|金
f 63-72 r 00000000 14 26 %d
f 75 r 00000000 8 26 :
# 38: nickname change (DlgEditNaming), 42: account change (DlgEditUserAccount)
s 38 u 1c2a3af0 170 100 460 280
r 38.0 592 104 34 34
r 38.1 200 130 400 36
r 38.2 200 190 90 36
r 38.3 300 190 200 36 = r #00000080 38
r 38.4 510 190 90 36
r 38.5 330 310 140 48
s 42 u 1c2a3af0 170 70 460 340
r 42.0 592 74 34 34
r 42.1 200 100 400 30
r 42.2 190 150 100 36
r 42.4 300 150 300 36 = r #00000080 42
r 42.3 190 200 100 36
r 42.5 300 200 300 36 = r #00000080 42
r 42.6 330 340 140 48
# 80: weapon notes (DlgWeaponInfo)
s 80 u 1c2a3af0 170 70 460 340
r 80.0 592 74 34 34
r 80.1 200 110 400 260
""";

	/**
	 * Holds the battle HUD, the loading, pause, result and level-up screens, and the in-world
	 * effects. Frame 26 repeats every area of frame 0 with the same rectangle for PVP, so a HUD
	 * move must be made in both frames. Each status mark is 44 px wide and ends where its count
	 * begins: lives 6+44=50 (area 1), magazines 290+44=334 (area 3), rounds 390+44=434 (area 4). p
	 * lines are placed about an anchor. p 0 in effect_props spans x -20..20 and y -40..0, which
	 * puts the anchor at the box's bottom centre. Bars such as p 29 start at x 0 and span y -6..6,
	 * so they grow rightwards from a vertically centred anchor.
	 */
	static final String BATTLE = """
@ui_battle +cn
# HUD (frame 0; 26 in PVP): status bar top left, joystick bottom left, buttons bottom right
# marks before the counts: lives, then the grenade (its icon is drawn 50 px left of area 2), magazines, rounds
s 0 r 00000060 0 0 490 44
s 26 r 00000060 0 0 490 44
s 0 u b53a2f 6 12 44 20 Lives|生命
s 26 u b53a2f 6 12 44 20 Lives|生命
s 0 u 555f70 290 12 44 20 Mags|弹匣
s 26 u 555f70 290 12 44 20 Mags|弹匣
s 0 u 555f70 390 12 44 20 Ammo|子弹
s 26 u 555f70 390 12 44 20 Ammo|子弹
r 0.0 740 8 52 44 = #555f70 1 2 II
r 0.1 50 8 50 28
r 0.2 170 8 110 28
r 0.3 334 8 50 28
r 0.4 434 8 50 28
r 0.5 40 300 160 160
r 0.6 610 400 80 70 = o #8a8a30 7 8 Grenade|手雷
r 0.7 610 320 80 70 = o #2f6fb5 9 10 Switch|换枪
r 0.8 700 300 90 80 = o #3a9a3a 5 6 Jump|跳
r 0.9 700 390 90 80 = o #b53a2f 3 4 Fire|射击
r 0.10 500 60 290 26 *2 0 28
r 0.12 300 40 200 48
r 26.0 740 8 52 44
r 26.1 50 8 50 28
r 26.2 170 8 110 28
r 26.3 334 8 50 28
r 26.4 434 8 50 28
r 26.5 40 300 160 160
r 26.6 610 400 80 70
r 26.7 610 320 80 70
r 26.8 700 300 90 80
r 26.9 700 390 90 80
r 26.10 500 60 290 26 *2 0 28
r 26.12 300 40 200 48
f 11 o ffffff40 160 160
f 12 o ffffffa0 70 70
f 13 o c0c0c0d0 70 70
f 17 u 00000080 200 48
f 27-36 r c03020 18 28 %d
f 37 u c03020 60 28 Kills|连杀
p 59 r c0302080 -220 -24 220 48
a 10 59:40
f 55-58 o c03020 120 120 3,2,1,GO
a 9 55:40 56:40 57:40 58:30
a 11 55:30 56:30 57:30
f 42-46 u c07a20 360 44 Supplies_3/3,Supplies_2/3,Supplies_1/3,Supply_taken,C4_planted|物资运回3/3,物资运回2/3,物资运回1/3,夺得物资,C4已安放
f 113 u c07a20 360 44 C4_defused|C4已拆除
f 47 o c07a20 40 40 C4
f 114 o 2f6fb5 40 40 CT
f 48-50 u 2f6fb5 240 40 Deathmatch,Transport,Demolition|歼灭模式,运输模式,爆破模式
f 51-53 u 8a5ac0 120 40 1v1,2v2,3v3
f 54 u b53a2f 500 50 PVP_match|对战模式
f 111 r 3a9a3a 80 10
f 112 r 1d5a1d 80 10
p 115 u 000000a0 -60 8 120 34

@ui_gameloading
r 0.0 150 400 500 24 = r #00000080 0
r 0.1 660 396 80 32
f 2 r 3a9a3a 500 24
f 1 r ffffff 6 30
f 3 o ffcc00 20 20
f 4 o ffcc00 14 24
a 0 3:6 4:6

@ui_pause +cn
s 0 u 1c2a3af0 260 110 280 260
r 0.0 300 150 200 56 = #3a9a3a 1 2 Continue|继续
r 0.1 300 220 200 56 = 3 4 Restart|重新开始
r 0.2 300 290 200 56 = #b53a2f 5 6 Exit|退出
s 7 u 1c2a3af0 260 140 280 200
r 7.0 300 170 200 56
r 7.1 300 260 200 56 = #b53a2f 8 9 Exit|退出

@ui_battle_count +cn
# 0: PVP win table (drawn centred on area 44); 2: lose table (centred on area 43); 44: story win table
s 0 r 1c2a3ae0 100 84 600 392
r 0.0 150 200 200 26 *6 0 28
r 0.6 300 100 50 50 *3 70 0
r 0.9 220 380 120 30
r 0.10 460 380 120 30
r 0.11 330 424 140 44 = #3a9a3a 3 4 OK|确定
r 0.12 150 170 200 26
r 0.13 360 170 80 26 *4 90 0
r 0.17 360 200 80 26 *6 0 28
r 0.23 450 200 80 26 *6 0 28
r 0.29 540 200 80 26 *6 0 28
r 0.35 630 200 60 26 *6 0 28
r 0.41 250 40 300 60
r 0.42 184 380 30 30
r 0.43 424 380 30 30
r 0.44 100 190 600 100
s 2 r 1c2a3ae0 100 84 600 312
r 2.0 150 150 200 26 *6 0 28
r 2.9 150 420 140 48 = #8a5ac0 37 38 Upgrade|强化
r 2.10 330 420 140 48
r 2.11 150 120 200 26
r 2.12 360 122 80 26 *4 90 0
r 2.16 360 150 80 26 *6 0 28
r 2.22 450 150 80 26 *6 0 28
r 2.28 540 150 80 26 *6 0 28
r 2.34 630 150 60 26 *6 0 28
r 2.41 510 420 140 48 = #b53a2f 39 40 Shop|商城
r 2.42 250 20 300 60
r 2.43 100 84 600 312
f 17 u c07a20 300 60 Victory|胜利
f 34 u 666666 300 60 Defeat|失败
s 44 r 1c2a3ae0 60 20 680 456
r 44.6 300 36 50 50 *3 70 0
r 44.46 150 96 500 22 *3 0 24
r 44.12 120 170 200 26
r 44.13 340 172 80 26 *4 90 0
r 44.0 120 200 200 26 *6 0 26
r 44.17 340 200 80 26 *6 0 26
r 44.23 430 200 80 26 *6 0 26
r 44.29 520 200 80 26 *6 0 26
r 44.35 610 200 60 26 *6 0 26
r 44.44 140 350 120 50
r 44.45 270 362 60 30
r 44.42 380 362 30 30
r 44.9 410 366 90 30
r 44.43 520 362 30 30
r 44.10 550 366 90 30
r 44.49 330 366 90 30
r 44.50 300 362 30 30
r 44.51 500 366 90 30
r 44.52 470 362 30 30
r 44.11 330 420 140 44
r 44.41 250 4 300 30
# stars, their marks and the win effects (frame 30 centred; its areas 0-2 star spots, 4 effect centre)
f 5-7 o e0c020 50 50 ★
f 25 o e0c020 50 50 ★
f 27 o e0c020 50 50 ★
f 29 o e0c020 50 50 ★
f 20 o e0c02080 20 20
f 21 o e0c020a0 36 36
f 22 o e0c020 50 50 ★
a 5 20:3 21:3 22:3
a 6 20:3 21:3 22:3
a 7 20:3 21:3 22:3
f 30 u c07a20 300 70 Victory|胜利
r 30.0 300 280 50 50 *3 70 0
r 30.4 350 190 100 100
f 16 r ffffff60 800 480
f 31 o ffffff30 200 200
f 32 o ffffff20 240 240
a 8 31:8 32:8
f 35 o ffffff80 100 100
f 36 o ffffff40 160 160
a 4 35:6 36:6
f 33 o e0c020 30 30 G|金
f 41 o 3a9a3a 30 30 XP|经验

@effect_lose
f 0 o b53a2f40 20 20
f 1 o b53a2f80 50 50
f 2 o b53a2fc0 80 80
f 3 o b53a2f 100 100 ✗
f 4 o b53a2f 90 90 ✗
a 0 0:3 1:3 2:3 3:6

@ui_upgrade +cn
# 13: level-up dialog; 27/28 its sliding halves, 29-32 bars grown from the left, 33 bar backs
s 13 u c07a20 300 20 200 40 Level_up|升级
r 13.11 150 60 500 190
r 13.12 150 250 500 190
f 28 r 1c2a3ae0 500 190
f 27 r 23344ae0 500 190
r 13.2 200 90 48 48
r 13.3 460 90 48 48
r 13.7 250 150 40 30
r 13.8 510 150 40 30
r 13.0 290 150 60 30
r 13.1 550 150 60 30
r 13.6 370 100 60 40
r 13.9 370 200 60 30
r 13.4 190 270 170 80
r 13.5 190 270 170 80
r 13.13 200 355 160 24
r 13.14 380 264 60 22 *4 0 26
r 13.18 445 269 150 12 *4 0 26
r 13.22 600 264 40 22 *4 0 26
r 13.10 330 400 140 44 = #3a9a3a 11 12 OK|确定
f 14 r 00000000 40 30 Lv
f 15 r 00000000 40 30 LV
f 16 t ffffff 40 30
f 19 t ffffffa0 40 24
f 17 u 55555580 170 80
f 18 u c07a2080 170 80
p 29 r 3a9a3a 0 -6 150 12
p 30 r 2f6fb5 0 -6 150 12
p 31 r c07a20 0 -6 150 12
p 32 r b53a2f 0 -6 150 12
f 33 r 00000080 150 12
f 20 o e0c02080 100 100
f 21 o e0c02060 200 200
f 22 o e0c02030 300 300
a 2 20:4 21:4 22:4

@effect_props
# bonus boxes (actions 0-4, anchor at the bottom), star overlay 62-67, oil tank 11-16, flags 17-20
p 0 u 6b7a20 -20 -40 40 40 Ammo|弹
p 1 u e0e0e0 -20 -40 40 40 +
p 2 u e0c020 -20 -40 40 40 Speed|速
p 3 u 2f6fb5 -20 -40 40 40 Armor|甲
p 4 u c07a20 -20 -40 40 40 Gun|枪
c 0.0 -20 -40 40 40
c 1.0 -20 -40 40 40
c 2.0 -20 -40 40 40
c 3.0 -20 -40 40 40
c 4.0 -20 -40 40 40
a 0 0:10
a 1 1:10
a 2 2:10
a 3 3:10
a 4 4:10
p 62 o ffffffc0 -10 -30 20 20
p 63 o ffffffa0 -16 -36 32 32
p 64 o ffffff80 -22 -42 44 44
p 65 o ffffff60 -28 -48 56 56
p 66 o ffffff40 -34 -54 68 68
p 67 o ffffff20 -40 -60 80 80
p 5 u 8b2020 -30 -80 60 80 Oil|油
c 5.0 -30 -80 60 80
p 6 u d04040 -30 -80 60 80 Oil|油
c 6.0 -30 -80 60 80
p 7 u ff8040 -30 -80 60 80 !
c 7.0 -30 -80 60 80
p 8 o ffa020 -120 -160 240 160
c 8.0 -120 -160 240 160
p 9 o 80808080 -80 -140 160 140
p 10 o 60606060 -60 -120 120 120
a 11 5:10
a 15 6:4
a 13 7:5 5:5 7:5 5:5
a 16 7:2 8:3 9:10 10:10
p 12 u c0a040 -25 -40 50 40 Supply|补给
p 14 u c0a04050 -25 -40 50 40
p 18 r 3a9a3a -30 -16 60 16 Base|基地
p 19 r 8aea8a -30 -16 60 16 Base|基地
a 17 12:10
a 19 14:10
a 18 18:10
a 20 19:6 18:6 19:6 18:6

@effect_attack =gunfire =ue_blood
# 72 shadow, 73/74 combo labels, 75-93 combo digits; hurt 21/22, crit 23, muzzle flashes (right,
# left) for the gunfire ids in guns.bin, bullets 24-28 (area 0 the hit box) and hits 29/30
p 72 o 00000060 -25 -5 50 10
f 73 u c03020 60 22 Combo|连击
f 74 u e06040 60 22 Combo|连击
f 75-84 r c03020 16 22 %d
f 85-93 r e06040 16 22 1,2,3,4,5,6,7,8,9
f 84 r c03020 16 22 9
p 0 o ffdd44 0 -7 24 14
p 1 o ffdd44 -24 -7 24 14
p 2 o fff088 0 -10 36 20
p 3 o fff088 -36 -10 36 20
p 4 o ffa020 0 -5 40 10
p 5 o ffa020 -40 -5 40 10
a 0 0:2 2:2
a 1 1:2 3:2
a 2 0:2 2:2
a 3 1:2 3:2
a 4 2:2 4:2
a 5 3:2 5:2
a 6 4:3 2:2
a 7 5:3 3:2
a 8 2:3 0:2
a 9 3:3 1:2
a 10 0:1 2:1 4:1
a 11 1:1 3:1 5:1
a 19 3:3 1:3
a 20 2:3 0:3
p 50 o c0101080 0 -70 20 20
p 51 o c01010c0 10 -76 28 28
p 52 o c0101060 20 -80 34 34
p 53 o c0101080 -20 -70 20 20
p 54 o c01010c0 -38 -76 28 28
p 55 o c0101060 -54 -80 34 34
a 21 50:3 51:3 52:3
a 22 53:3 54:3 55:3
f 56 u e0c020 80 30 Crit!|暴击
f 57 u ffe060 100 36 Crit!|暴击
a 23 56:4 57:8
f 60 r ffe060 14 4
f 61 r ffe060 22 4
f 62 r ffffff 40 2
f 63 o ffe060 6 6
f 64 o 507050 24 12
c 60.0 -7 -2 14 4
c 61.0 -11 -2 22 4
c 62.0 -20 -2 40 4
c 63.0 -3 -3 6 6
c 64.0 -12 -6 24 12
f 65 o ffe06080 16 16
f 66 o ff8020 60 60
f 67 o ffc040 90 90
a 24 60:4
a 25 61:4
a 26 62:4
a 27 63:4
a 28 64:4
a 29 65:2
a 30 66:3 67:4

@effect_grenades
f 0 o 3a4a2a 14 16
c 0.0 -7 -8 14 16
f 1 o c03020 14 16
f 2 o ffa020 60 60
c 2.0 -30 -30 60 60
f 3 o ff8020 100 100
c 3.0 -50 -50 100 100
f 4 o 80808080 120 120
a 0 0:10 1:10
a 1 2:3 3:4 4:8

@effect_c4
# drawn at a site's bottom centre: 54 base, 52/53 armed blink; 0 idle, 1 plant, 3 defuse, 2 blow
p 54 r 555555 -35 -12 70 12
p 52 o ff2020 -6 -34 12 12
p 53 o 601010 -6 -34 12 12
p 0 o ffaa0060 -15 -50 30 30 C4
p 1 r ffaa00 -30 -30 15 8
p 2 r ffaa00 -30 -30 30 8
p 3 r ffaa00 -30 -30 45 8
p 4 r ffaa00 -30 -30 60 8
p 5 r 30a0ff -30 -30 15 8
p 6 r 30a0ff -30 -30 30 8
p 7 r 30a0ff -30 -30 45 8
p 8 r 30a0ff -30 -30 60 8
p 9 o ffa020 -80 -120 240 160
c 9.0 -80 -60 240 160
p 10 o 80808080 -60 -100 200 120
p 11 r 333333 -35 -20 70 20
a 0 0:10
a 1 1:20 2:20 3:20 4:20
a 3 5:25 6:25 7:25 8:25
a 2 9:4 10:20
a 5 11:10
""";

	/** Top bar shared by the menu screens: back, rank logo, exp bar and label, money, diamonds. */
	static String bar(int f, int back, int logo, int exp, int expLabel, int money, int moneyCharge, int diamond,
			int diamondCharge) {
		// Emits nine lines for frame f: a full-width 800x52 strip, then the eight areas at fixed
		// positions, with the exp, money and diamond areas carrying a tail that names f. Every
		// line, the last one included, ends in a newline, so the text block concatenated after it
		// starts on a fresh line. For ui_shop, bar(0, 0, 7, 16, 1, 2, 5, 3, 6) yields r 0.0 8 6 80
		// 40 for back and r 0.7 190 2 44 44 for the logo. Frame 46 in ui_match repeats these
		// positions by hand for all but the back area, so edits here do not reach it.
		return "s " + f + " r 00000090 0 0 800 52\nr " + f + "." + back + " 8 6 80 40\nr " + f + "." + logo
				+ " 190 2 44 44\nr " + f + "." + exp + " 250 30 150 14 = r #333333 " + f + "\nr " + f + "." + expLabel
				+ " 250 4 150 22\nr " + f + "." + money + " 440 12 110 26 = r #00000080 " + f + "\nr " + f + "."
				+ moneyCharge + " 552 12 28 26\nr " + f + "." + diamond + " 600 12 110 26 = r #00000080 " + f + "\nr "
				+ f + "." + diamondCharge + " 712 12 28 26\n";
	}

	/** Frames sized for a charge button and a back button. */
	static String buttons(int backUp, int backDown, int chargeUp, int chargeDown) {
		// Emits four frame lines, two per button. The back frames are 80x40, the size of bar's
		// back area, and the charge frames are 28x26, the size of bar's money and diamond charge
		// areas. In each pair the second frame has the darker fill. Like bar, each line ends in a
		// newline so that the next text block starts cleanly. The ids belong to one archive:
		// ui_story_choose passes (3, 4, 1, 2) and ui_equip_choose passes (1, 2, 3, 4), so the same
		// numbers name back frames in one archive and charge frames in another.
		return "f " + backUp + " u 555f70 80 40 Back|返回\nf " + backDown + " u 2a2f38 80 40 Back|返回\nf " + chargeUp
				+ " u 3a9a3a 28 26 +\nf " + chargeDown + " u 1d4d1d 28 26 +\n";
	}

	/**
	 * Builds the remaining menu and dialog tables by joining text blocks with the output of bar
	 * and buttons, so each splice must come after a line break. A frame range with a comma list
	 * gives one value per frame: f 19-23 takes five colours for frames 19-23. The store in
	 * ui_equip_choose is pinned to the guide's points. Area 4 at (43, 108), sized 168x224, centres
	 * at (127, 220). The first 362x160 card, topping the list at (396, 104), centres at (577,
	 * 184). Its buy area, c 40.3 80 39 86 38, then centres at (700, 242), and its equip area at
	 * (583, 241).
	 */
	static final String MENUS = """
@ui_story_choose +cn
""" + bar(0, 0, 11, 19, 1, 2, 12, 3, 13) + buttons(3, 4, 1, 2) + """
r 0.5 10 60 190 180
r 0.6 10 250 190 66
r 0.7 10 322 190 66
r 0.8 10 394 190 66
r 0.14 220 56 110 36 = ~ #2f6fb5 29 28 Deathmatch|歼灭
r 0.15 335 56 110 36 = ~ #2f6fb5 31 30 Transport|运输
r 0.16 450 56 110 36 = ~ #2f6fb5 33 32 Demolition|爆破
r 0.4 220 100 340 300
r 0.9 590 410 90 56 = #c07a20 5 6 Shop|商城
r 0.10 690 410 100 56 = #3a9a3a 7 8 Start|开始
# slots: 11 role (0 name, 1 figure, 2 side mark), 12 weapon (0 figure, 1-5 stars), 48 grenade
p 11 u ffffff18 -95 -90 190 180
c 11.0 -90 -85 120 24
c 11.1 -60 -60 120 140
c 11.2 50 -85 36 24 = #2f6fb5 50 CT
f 51 u b53a2f 36 24 T
p 12 u ffffff18 -95 -33 190 66
c 12.0 -90 -28 115 45
c 12.1 30 -26 12 12 *5 13 0
p 48 u ffffff18 -95 -33 190 66
f 15 o e0c020 12 12
# mission rows: 9 area 5 is the cell; 34/35 row selected/not, 61/62 boss, 68 next-stage prompt;
# 19-23 backgrounds per stage background; areas 1-3 stars, 4 name, 5 lock and touch area
c 9.5 -170 -40 340 80
f 19-23 u 3a4a5a,3a6a3a,8a7040,a0b0c0,5a3a4a 330 72
f 34 u e0c02060 330 72
f 35 u 00000020 330 72
f 61 u e0602080 330 72
f 62 u 60202040 330 72
f 68 u 8a5ac060 330 72
c 34.1 60 -30 20 20 *3 22 0
c 34.4 -150 -20 200 40
c 34.5 -165 -36 330 72
c 61.1 60 -30 20 20 *3 22 0
c 61.4 -150 -20 200 40
c 61.5 -165 -36 330 72
c 68.1 60 -30 20 20 *3 22 0
c 68.4 -150 -20 200 40
c 68.5 -165 -36 330 72
f 36 u 000000a0 330 72 Locked|未解锁
f 44 u 000000c0 330 72 Locked|未解锁
f 63 u 301030a0 330 72 Boss|首领
f 66 u 301030c0 330 72 Boss|首领
f 67 u 00000080 330 72 Next|下一关
f 37 o e0c020 20 20 ★
f 45 o a08010 20 20 ★
f 57 o 555555 20 20 ★
# info board, painted at (510, 240)
f 56 u 1c2a3af0 420 360
c 56.0 -200 -170 300 30
c 56.1 -200 -140 300 24
c 56.2 -200 -110 400 24
c 56.3 -195 -76 24 24 *3 0 28
c 56.6 -165 -76 360 24 *3 0 28
c 56.9 -200 20 120 24
c 56.13 -200 48 400 24
c 56.16 -200 90 160 24
c 56.17 -200 118 300 24

@ui_match +cn
# lobby (UIMP): frame 0 back, team size and mode boxes (areas 19-21 frame the groups for the guide);
# frame 46 the upper panel, slots and the two big buttons; 13/14/62 slot layouts
s 0 r 00000090 0 0 800 52
r 0.0 8 6 80 40 = #555f70 2 3 Back|返回
r 0.13 250 110 150 60 = ~ #8a5ac0 24 25 1v1
r 0.14 420 110 150 60 = ~ #8a5ac0 26 27 2v2
r 0.15 590 110 150 60 = ~ #8a5ac0 28 29 3v3
r 0.16 250 220 150 60 = ~ #2f6fb5 30 31 Deathmatch|歼灭
r 0.17 420 220 150 60 = ~ #2f6fb5 32 33 Transport|运输
r 0.18 590 220 150 60 = ~ #2f6fb5 34 35 Demolition|爆破
r 0.19 240 100 510 80
r 0.20 240 210 510 80
r 0.21 5 55 200 425
r 46.9 190 2 44 44
r 46.8 250 30 150 14
s 0 r 333333 250 30 150 14
r 46.1 250 4 150 22
r 46.2 440 12 110 26
s 0 r 00000080 440 12 110 26
r 46.10 552 12 28 26 = #3a9a3a 18 19 +
r 46.3 600 12 110 26
s 0 r 00000080 600 12 110 26
r 46.11 712 12 28 26
r 46.4 10 60 190 200
r 46.5 10 270 190 66
r 46.6 10 340 190 66
r 46.7 10 410 190 66
r 46.18 260 380 200 60 = #c07a20 20 21 Ranking|排行榜
r 46.19 500 380 240 70 = #3a9a3a 22 23 Match|开始匹配
p 13 u ffffff18 -95 -100 190 200
c 13.0 -90 -95 120 24
c 13.1 -60 -70 120 160
p 14 u ffffff18 -95 -33 190 66
c 14.0 -90 -28 115 45
c 14.1 30 -26 12 12 *5 13 0
p 62 u ffffff18 -95 -33 190 66
c 62.0 -90 -28 115 45
f 17 o e0c020 12 12
# score list (UIScoreList): frame 1 with its own background, column heads over the list and a
# light strip under the player's own line (drawn dark grey); 12 one row (area 7 the cell)
s 1 r 1a2430 0 0 800 480
""" + bar(1, 17, 3, 18, 0, 1, 4, 2, 5) + """
r 1.12 120 56 120 40 = ~ #2f6fb5 9 8 Week|周排行
r 1.13 250 56 120 40 = ~ #2f6fb5 7 6 Month|月排行
r 1.14 380 56 120 40 = ~ #2f6fb5 5 4 Total|总排行
s 1 u 00000000 30 100 56 24 Rank|名次
s 1 u 00000000 100 100 200 24 Player|玩家
s 1 u 00000000 310 100 90 24 Wins|胜场
s 1 u 00000000 410 100 90 24 Losses|负场
s 1 u 00000000 510 100 100 24 Win_rate|胜率
s 1 u 00000000 620 100 150 24 Reward|奖励
r 1.15 20 126 760 294
s 1 r c8ccd0 0 424 800 56
r 1.7 20 430 160 40
r 1.6 200 430 100 40
r 1.8 320 430 100 40
r 1.9 440 430 100 40
r 1.10 560 430 120 40
r 1.11 700 430 80 40
r 1.16 700 56 80 40
f 12 u ffffff18 756 60
c 12.0 -370 -28 56 56
c 12.1 -300 -20 200 40
c 12.2 -90 -20 90 40
c 12.3 10 -20 90 40
c 12.4 110 -20 100 40
c 12.5 226 -15 28 26
c 12.6 300 -20 70 40
c 12.7 -380 -32 760 64
f 52-54 o e0c020,c0c0c0,c08040 48 48 1,2,3
f 56-58 u c07a20 300 50 1st_place_reward,2nd_place_reward,3rd_place_reward|第一名奖励,第二名奖励,第三名奖励
f 59 u 8a5ac0 220 44 Rank_reward|排名奖励
f 70 o 30c0e0 30 30 D|钻
f 71 o e0c020 30 30 G|金

@ui_matching +cn
s 0 u 1c2a3af0 250 170 300 150 Matching...|匹配中
r 0.0 340 270 120 40 = #b53a2f 1 Cancel|取消
r 0.1 380 180 40 40
f 2-5 o ffffff,ffffffa0,ffffff60,ffffff30 16 16
p 6 o ffffff -8 -20 16 16
p 7 o ffffff 4 -8 16 16
p 8 o ffffff -8 4 16 16
p 9 o ffffff -20 -8 16 16
a 0 6:5 7:5 8:5 9:5

@ui_shop +cn
""" + bar(0, 0, 7, 16, 1, 2, 5, 3, 6) + buttons(1, 2, 15, 16) + """
r 0.9 20 56 140 38 = ~ #2f6fb5 4 3 Roles|角色
r 0.10 165 56 140 38 = ~ #2f6fb5 6 5 Primary|主武器
r 0.11 310 56 140 38 = ~ #2f6fb5 8 7 Pistols|副武器
r 0.12 455 56 140 38 = ~ #2f6fb5 23 22 Props|道具
r 0.8 600 56 140 38 = ~ #2f6fb5 25 24 Packs|礼包
r 0.13 745 56 50 38 = #d03030 26 NEW
r 0.4 20 100 760 370
# 27 weapon card (22 the cell), 34 role card (16), 37 gift pack (9), 73 prop (14); 95/96 card
# backs by currency; 85-88 and 11 bars grown from the left
f 95 u 4a5a2a70 370 150
f 96 u 2a3a6a70 370 150
f 27 u 1c2a3ac0 360 140
c 27.0 -175 -65 120 24
c 27.1 -165 -30 128 64
c 27.15 -20 -68 50 20 *4 0 22
c 27.11 35 -64 80 12 *4 0 22
c 27.5 120 -68 50 20
c 27.2 120 -46 50 20 *3 0 22
c 27.6 -170 42 14 14 *5 16 0
c 27.19 -80 38 70 28
c 27.20 100 30 80 36 = #3a9a3a 13 14 Buy|购买
c 27.21 10 30 80 36 = #2f6fb5 28 29 Equip|装备
c 27.22 -185 -75 370 150
f 30 u c07a20 80 36 Upgrade|强化
f 31 u 603d10 80 36 Upgrade|强化
f 98 u 555555 80 36 Locked|未解锁
p 21 r 000000a0 -64 -32 128 64
c 21.0 -40 -10 20 20
c 21.1 -20 -10 60 20
f 12 o e0c020 14 14
f 94 o 555555 14 14
f 18 o e0c020 18 18
f 19 o 30c0e0 18 18
f 32 u 3a9a3a 70 28 Owned|已拥有
f 33 u c07a20 70 28 Equipped|已装备
f 78 u 00000000 80 36 In_use|使用中
f 79 u 2f6fb5 30 24 CT
f 80 u b53a2f 30 24 T
p 85 r 2f6fb5 0 -6 80 12
p 86 r c07a20 0 -6 80 12
p 87 r 8a5ac0 0 -6 80 12
p 88 r b53a2f 0 -6 80 12
p 11 r 3a9a3a 0 -6 80 12
f 34 u 1c2a3ac0 360 140
c 34.0 -175 -65 120 24
c 34.1 -180 -40 100 110
c 34.8 -60 -66 50 20 *3 0 22
c 34.7 0 -62 80 12
c 34.6 0 -40 80 12
c 34.5 0 -18 80 12
c 34.2 90 -66 50 20 *3 0 22
c 34.11 -60 6 240 22
c 34.12 -60 40 70 28
c 34.13 100 34 80 36
c 34.14 10 38 80 28
c 34.15 150 -68 30 24
c 34.16 -185 -75 370 150
f 37 u 1c2a3ac0 360 140
c 37.0 -175 -60 80 80
c 37.2 -80 -50 250 60
c 37.3 -175 30 80 36
c 37.5 -60 34 100 24
c 37.6 120 -70 50 24
c 37.7 100 30 80 36 = #3a9a3a 38 39 Buy|购买
c 37.8 -80 34 20 24
c 37.9 -185 -75 370 150
c 37.10 150 -40 30 30
f 40-49 u c07a20 80 80 Pack1,Pack2,Pack3,Pack4,Pack5,Pack6,Pack7,Pack8,Pack9,Pack10|礼包1,礼包2,礼包3,礼包4,礼包5,礼包6,礼包7,礼包8,礼包9,礼包10
f 50-59 u 2f6fb5 80 36 View|查看
f 60 u d03030 50 24 Sale|特惠
f 61-70 r 00000000 14 20 %d
f 71 o 30c0e0 20 20
f 72 o e0c020 20 20
f 89-93 o 808080,3a9a3a,2f6fb5,8a5ac0,c07a20 30 30 0,1,2,3,4
f 97 u 555555 80 36 Bought|已购买
f 73 u 1c2a3ac0 360 140
c 73.0 -175 -65 120 24
c 73.1 -165 -20 128 64
c 73.7 -20 -68 50 20
c 73.8 -20 -46 50 20
c 73.6 35 -64 80 12
c 73.5 35 -42 80 12
c 73.2 120 -68 50 20
c 73.3 120 -46 50 20
c 73.9 -20 -20 200 40
c 73.4 5 34 80 28
c 73.12 80 30 28 36 = #555f70 76 77 -
c 73.11 110 30 32 36
c 73.13 144 30 28 36 = #555f70 74 75 +
c 73.10 -100 30 70 36
c 73.14 -185 -75 370 150
c 73.16 -175 44 100 24

@ui_equip_choose +cn
""" + bar(0, 0, 20, 21, 1, 2, 18, 3, 19) + buttons(1, 2, 3, 4) + """
# store laid out for the weapon guide's fixed points: role panel (area 4) centred (127,220),
# list (11) at (396,104) 362x321, first card's buy/upgrade button centred (700,242), equip (583,241)
r 0.4 43 108 168 224
r 0.5 215 110 170 66
r 0.6 215 186 170 66
r 0.7 215 262 170 66
r 0.11 396 104 362 321
r 0.15 215 345 80 24 *3 0 44
r 0.8 300 345 90 24 *3 0 44
r 0.12 215 373 175 10 *3 0 44
s 0 u ffffff10 210 338 185 138
p 6 u ffffff18 -84 -112 168 224
c 6.0 -80 -105 120 24
c 6.1 -60 -75 120 160
p 7 u ffffff18 -85 -33 170 66
c 7.0 -80 -28 115 45
c 7.1 20 -26 12 12 *5 12 0
f 8 o e0c020 14 14
f 19 o 555555 14 14
f 9 t e0c020 14 24
p 20 r 3a9a3a 0 -5 175 10
f 40 u 1c2a3ac0 358 156
f 43 u 1c3a2ac0 358 156
f 48 u 3a2a1cc0 358 156
c 40.0 -50 -70 140 24
c 40.1 -170 -70 110 100
c 40.2 -50 -40 120 24
c 40.3 80 39 86 38 = #3a9a3a 10 11 Buy|购买
c 40.4 -37 38 86 38 = #2f6fb5 12 13 Equip|装备
c 40.5 -50 -10 14 14 *5 16 0
c 40.10 20 -40 60 24
c 40.11 -181 -80 362 160
c 43.0 -50 -70 140 24
c 43.1 -170 -70 110 100
c 43.2 -50 -40 120 24
c 43.3 80 39 86 38
c 43.4 -37 38 86 38
c 43.5 -50 -10 14 14 *5 16 0
c 43.10 20 -40 60 24
c 43.11 -181 -80 362 160
c 48.0 -50 -70 140 24
c 48.1 -170 -70 110 100
c 48.2 -50 -40 120 24
c 48.3 80 39 86 38
c 48.4 -37 38 86 38
c 48.5 -50 -10 14 14 *5 16 0
c 48.10 20 -40 60 24
c 48.11 -181 -80 362 160
f 14 u c07a20 86 38 Upgrade|强化
f 15 u 603d10 86 38 Upgrade|强化
f 16 o e0c020 18 18
f 17 o 30c0e0 18 18
f 18 u 3a9a3a80 86 38 Equipped|已装备
f 54 u 55555580 110 40 No_weapon|无主武器
f 55 u 55555580 110 40 No_grenade|无手雷

@ui_strengthen +cn
# 9: weapon upgrade (DlgUpgrade); 5/6/7 bar base, gain and end mark grown from the left
s 9 u 1c2a3af0 150 60 500 360
r 9.7 612 64 34 34 = #b53a2f 19 20 X
r 9.5 180 80 120 24
r 9.6 180 110 160 90 = r #00000060 9
r 9.0 360 90 22 22 *5 26 0
r 9.8 180 220 60 24
r 9.11 180 252 60 24 *3 0 32
r 9.9 250 226 220 12
r 9.14 250 258 220 12 *3 0 32
r 9.10 480 220 100 24
r 9.17 480 252 100 24 *3 0 32
r 9.21 400 360 160 48 = #c07a20 10 11 Upgrade|强化
r 9.29 390 350 180 68
r 9.26 190 368 24 24
r 9.23 220 364 150 32
r 9.27 600 100 24 24
r 9.28 470 180 60 24
f 12 u 30a0c0 160 48 Upgrade|强化
f 13 u 185060 160 48 Upgrade|强化
p 5 r e0e0e0 0 -6 220 12
p 6 r 3a9a3a 0 -6 220 12
p 7 r e0c020 -2 -9 4 18
f 8 o e0c020 22 22 ★
f 14 o e0c020 24 24
f 15 o e0c020 24 24 G|金
f 16 o 30c0e0 24 24 D|钻
f 17 o 30c0e0 24 24
f 18 u d03030 60 24 Max|满级

@effect_strengthen
f 0 o e0c02080 20 20
f 1 o e0c020a0 40 40
f 2 o e0c02060 60 60
f 3 o e0c02030 80 80
a 0 0:3 1:3 2:3 3:4
f 7 u c07a20 240 50 强化成功

@ui_achievement
# read only as UI_DIALOG_ACHIEVE_CN: Chinese words
s 0 u 1c2a3af0 80 30 640 420
r 0.0 100 80 600 350
r 0.1 682 34 34 34 = #b53a2f 1 2 X
f 3 u 2a3a4ad0 596 86
f 4 u 3a5a3ad0 596 86
f 5 u 3a3a3ad0 596 86
c 3.0 -200 -38 200 24
c 3.1 -200 -12 260 22
c 3.2 -200 14 260 22
c 3.3 80 -12 100 22
c 3.4 190 -22 100 44
c 3.5 -290 -36 72 72
c 4.0 -200 -38 200 24
c 4.1 -200 -12 260 22
c 4.2 -200 14 260 22
c 4.3 80 -12 100 22
c 4.4 190 -22 100 44 = #3a9a3a 6 7 领取
c 4.5 -290 -36 72 72
c 5.0 -200 -38 200 24
c 5.1 -200 -12 260 22
c 5.2 -200 14 260 22
c 5.3 -290 -36 72 72
c 5.4 190 -22 100 44
c 5.5 -300 -45 600 90
f 8 u 3a9a3a 100 44 已完成
f 9 o 30c0e0 24 24
f 10 o e0c020 24 24

@ui_signin_tip
# 10: item show (DlgItemShow); 5 one item (area 0 the cell), 22 its back, 13/14 gold/diamond;
# one archive for both languages, read by the Chinese menus: Chinese words
s 10 u 1c2a3af0 170 90 460 300
r 10.4 300 96 200 44
r 10.0 250 146 300 40
r 10.3 200 196 400 110
r 10.1 592 94 34 34 = #b53a2f 6 7 X
r 10.2 330 330 140 48 = #3a9a3a 11 12 确定
f 15 u c07a20 140 48 购买
f 16 u 603d10 140 48 购买
c 5.0 -50 -55 100 110
c 5.1 -45 18 90 20
c 5.2 -45 36 90 20
f 22 u ffffff30 96 106
f 13 o e0c020 48 48 金
f 14 o 30c0e0 48 48 钻
f 21 u c07a20 200 44 签到奖励
f 18 u 8a5ac0 200 44 累计奖励

@ui_help_cn
# 3: about (DlgAbout), 0: help (DlgHelp); both drawn centred on their area 2
s 3 u 1c2a3af0 170 60 460 360
r 3.0 592 64 34 34 = #b53a2f 4 5 X
r 3.1 200 110 400 280
r 3.2 170 60 460 360
s 0 u 1c2a3af0 170 60 460 360
r 0.0 592 64 34 34 = #b53a2f 1 2 X
r 0.1 200 110 400 280
r 0.2 170 60 460 360

@ui_guide +cn
# 0 speech layout (girl right: 0 name, 1 text, 4 box, 5 portrait; left: 7, 8, 3, 6; 2 welcome)
r 0.4 40 340 620 130
r 0.0 60 348 100 24
r 0.1 60 380 560 80
r 0.5 660 230 140 250
r 0.3 140 340 620 130
r 0.7 160 348 100 24
r 0.8 160 380 560 80
r 0.6 0 230 140 250
r 0.2 250 100 300 160
f 5 u 8a5ac0c0 300 160 Welcome|欢迎
f 6 u f0e6c8f0 620 130
f 7 o e0a0c0 140 250 Una|尤娜
p 1 a e0c020 -12 10 24 20
p 2 a e0c020 -12 18 24 20
a 0 1:10 2:10
p 3 v e0c020 -12 -40 24 20
p 4 a e0c020 -12 20 24 20
a 1 3:15 4:15
f 11 a e0c020 30 24
f 12 o ffffff40 120 120

@ui_activity +cn
# 27 activities (DlgActivit) centred on its area 22, 33 notices (DlgNotice) on its area 19;
# 4/5 list rows (area 1 the cell), 11-20 digits, 35/36 an activity expired/done (at area 30)
s 27 u 1c2a3af0 60 30 680 420
r 27.22 60 30 680 420
r 27.20 702 34 34 34 = #b53a2f 2 3 X
r 27.2 210 40 120 36 = ~ #2f6fb5 31 30 Notices|公告
r 27.21 80 90 180 350
r 27.24 280 116 440 294
r 27.0 290 84 420 30
r 27.18 290 120 80 24
r 27.23 290 150 80 24
r 27.1 380 120 24 24
r 27.3 404 120 20 24 = r #00000000 7 M|月
r 27.4 424 120 24 24
r 27.5 448 120 20 24 = r #00000000 8 D|日
r 27.6 470 120 20 24 = r #00000000 9 ~
r 27.7 490 120 24 24
r 27.8 514 120 20 24
r 27.9 534 120 24 24
r 27.10 558 120 20 24
r 27.11 290 180 420 90
r 27.19 290 276 80 24
r 27.12 290 304 80 80 *4 90 0 = u #ffffff10 37
r 27.25 290 304 80 80 *4 90 0 = u #ffffff20 32
r 27.29 290 390 100 24
r 27.30 610 150 100 24
r 27.16 400 390 190 24
r 27.17 600 380 110 40 = #3a9a3a 22 23 Claim|领取
f 38 u 2f6fb5 110 40 Go|前往
f 39 u 1d456f 110 40 Go|前往
f 6 u 00000040 64 64
f 25 o 30c0e0 48 48 D|钻
f 26 o e0c020 48 48 G|金
f 11-20 r 00000000 16 22 %d
s 33 u 1c2a3af0 60 30 680 420
r 33.19 60 30 680 420
r 33.12 702 34 34 34
r 33.2 80 40 120 36 = ~ #2f6fb5 29 28 Events|活动
r 33.13 80 90 180 350
r 33.15 280 116 440 294
r 33.0 290 84 420 30
r 33.11 290 120 80 24
r 33.14 290 150 80 24
r 33.1 380 120 24 24
r 33.3 404 120 20 24
r 33.4 424 120 24 24
r 33.5 448 120 20 24
r 33.18 290 180 420 140
r 33.16 540 330 80 80
r 33.17 630 330 80 80
r 33.6 0 0 0 0 *5 0 0
f 4 u c07a20 166 46
f 5 u 2f4f6f 166 46
c 4.0 -80 -15 160 30
c 4.1 -85 -25 170 50
c 4.2 60 -25 24 16
c 5.0 -80 -15 160 30
c 5.1 -85 -25 170 50
f 34 u d03030 24 16 N
f 35 u 555555 100 24 Expired|已过期
f 36 u 3a9a3a 100 24 Done|已完成

@ui_recharge +cn
# 0 recharge (DlgRecharge): 7/8 gold/diamond titles; 1 one row (area 0 the cell)
s 0 u 1c2a3af0 120 40 560 400
r 0.0 642 44 34 34 = #b53a2f 2 3 X
r 0.1 140 100 520 330
r 0.2 300 46 200 40
f 7 u e0c020 200 40 Gold|金币
f 8 u 30c0e0 200 40 Diamonds|钻石
f 1 u 2a3a4ad0 516 76
c 1.0 -260 -40 520 80
c 1.1 -250 -30 60 60
c 1.2 -180 -12 200 24
c 1.3 40 -12 120 24
c 1.4 190 -20 60 40
f 4 o e0c020 50 50 G|金
f 5 o 30c0e0 50 50 D|钻
f 6 u 3a9a3a 60 40 Buy|购买

@ui_dailymission
# 0 daily missions (DlgDailyMission); 3 one row: 0 cell, 1 icon, 2 name, 3 text, 4 progress,
# 5 reward (6 gold, 7 diamond), 6 state (4 done, 5 claimed); read only as UI_DAILY_MISSION_CN: Chinese words
s 0 u 1c2a3af0 80 30 640 420
r 0.0 682 34 34 34 = #b53a2f 1 2 X
r 0.1 100 80 600 350
f 3 u 2a3a4ad0 596 86
c 3.0 -300 -45 600 90
c 3.1 -290 -36 72 72
c 3.2 -200 -38 200 24
c 3.3 -200 -12 260 22
c 3.4 80 -12 100 22
c 3.5 -200 14 100 22
c 3.6 190 -22 100 44
f 6 o e0c020 20 20
f 7 o 30c0e0 20 20
f 4 u 3a9a3a 100 44 已完成
f 5 u 555555 100 44 已领取

@ui_signin
# 0 check-in (DlgCheckIn), 10 one day (0 cell, 1 icon, 2 amount, 3 gift, 4 day), 11-13 day states;
# 20 make-up tip (DlgCheckInTip); one archive for both languages, read by the Chinese menus: Chinese words
s 0 u 1c2a3af0 110 40 580 420
r 0.0 652 44 34 34 = #b53a2f 1 2 X
r 0.3 130 66 200 28
r 0.4 340 66 160 28
r 0.5 510 66 160 28
r 0.9 130 110 560 290
r 0.1 440 408 140 44 = #3a9a3a 3 4 签到
r 0.2 250 408 140 44 = #c07a20 5 6 补签
c 10.0 -40 -29 80 58
c 10.1 -34 -22 24 24
c 10.2 -8 -22 44 22
c 10.3 22 -28 16 16
c 10.4 -38 10 30 16
f 11 u 3a9a3a80 76 54 ✓
f 12 u c07a20c0 76 54
f 13 u 55555580 76 54
f 14 o e0c020 20 20
f 15 o 30c0e0 20 20
f 16 u d03030 16 16
s 20 u 1c2a3af0 170 100 460 280
r 20.0 592 104 34 34
r 20.1 200 150 400 120
r 20.2 330 310 140 48 = #3a9a3a 21 22 确定

@ui_email +cn
# 0 mail list (DlgEmail), 5 one mail (0 cell, 1 title, 2 date, 3 attachment mark 6); 7 one mail
# opened (DlgEmailTip): 3 the attachment row of 80 px slots (10), 11/12 gold/diamond
s 0 u 1c2a3af0 80 30 640 420
r 0.0 682 34 34 34 = #b53a2f 1 2 X
r 0.2 100 40 560 30
r 0.1 100 80 600 320
r 0.3 330 404 140 40 = #3a9a3a 3 4 Claim_all|全部领取
f 5 u 2a3a4ad0 596 66
c 5.0 -300 -35 600 70
c 5.1 -280 -14 300 28
c 5.2 100 -14 160 28
c 5.3 260 -14 28 28
f 6 u c07a20 28 28 ✉
s 7 u 1c2a3af0 120 40 560 400
r 7.0 642 44 34 34
r 7.1 150 50 500 30
r 7.2 150 90 500 170
r 7.3 150 270 500 100
r 7.4 330 380 140 44 = #3a9a3a 8 9 Claim|领取
f 10 u ffffff30 80 80
f 11 o e0c020 40 40 G|金
f 12 o 30c0e0 40 40 D|钻

@ui_gamemenu +cn
s 0 u 1c2a3af0 260 110 280 260
""";
}
