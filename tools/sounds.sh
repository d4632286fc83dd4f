#!/bin/sh
# Makes the placeholder sounds under assets/shoot/sound/ with sox: one short mono sine tone per
# key AudioHelper loads and per weapon sndKey in guns.bin (tools/gen/Tables.java).
# Run once from the project root: sh tools/sounds.sh
set -e
cd assets/shoot/sound 2>/dev/null || { mkdir -p assets/shoot/sound; cd assets/shoot/sound; }
while read key hz secs; do
	mkdir -p "$(dirname "$key")"
	sox -n -r 11025 -c 1 -C 0 "$key.ogg" synth "$secs" sine "$hz" fade 0 "$secs" 0.05 vol 0.5
done <<'KEYS'
bgm/bgm 262 0.3
bgm/battle_win 523 0.3
bgm/battle_lose 196 0.3
bgm/levelup 659 0.3
ui/ns_ui_click 1000 0.1
ui/ns_ui_equipment_upgrade 784 0.2
ui/ns_ui_role_ranked 880 0.2
weapon/ns_reload_assault 300 0.2
weapon/ns_reload_pistol 330 0.2
weapon/ns_reload_rpg 220 0.2
weapon/ns_reload_rifle 350 0.2
weapon/ns_reload_shotgun 280 0.2
weapon/ns_reload_machine 250 0.2
weapon/ns_switch_assault 600 0.1
weapon/ns_switch_pistol 660 0.1
weapon/ns_switch_rpg 440 0.1
weapon/ns_switch_rifle 700 0.1
weapon/ns_switch_shotgun 560 0.1
weapon/ns_switch_machine 500 0.1
weapon/ns_hit_knife 1200 0.1
weapon/ns_hit_mauser_c96 900 0.1
weapon/ns_rpg_explode 80 0.3
weapon/ns_shoot_pistol 1100 0.1
weapon/ns_shoot_smg 1300 0.1
weapon/ns_shoot_rifle 950 0.1
weapon/ns_shoot_sniper 700 0.2
weapon/ns_shoot_shotgun 400 0.15
weapon/ns_shoot_heavy 850 0.1
weapon/ns_shoot_rpg 150 0.2
battle/ns_battle_countdown 440 0.15
battle/ns_battle_mandown_w 392 0.3
battle/ns_battle_mandown 147 0.3
battle/ns_battle_no_ammo 1500 0.1
battle/ns_battle_bonus 988 0.2
battle/ns_battle_box_hit 320 0.1
battle/ns_battle_oil_hit 260 0.1
battle/ns_battle_grenade_explode 100 0.3
battle/ns_battle_oiltank_explode 90 0.3
battle/ns_battle_c4_plant 740 0.2
battle/ns_battle_c4_countdown 1760 0.1
battle/ns_battle_c4_explode 70 0.3
battle/ns_battle_spawn 587 0.2
battle/ns_battle_drop 210 0.15
KEYS
