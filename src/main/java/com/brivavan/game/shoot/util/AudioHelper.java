/*
 * Centralizes sound asset keys and loads them into the music and sound players in stages. Keys are
 * paths under Sys.soundRoot without an extension. initAudio sets the .ogg suffix, registers four
 * music tracks and three UI sounds, and applies the saved music and sound switches. initGameAudio
 * and initGameGunsAudio then load the battle sounds and the per-weapon sounds. Each of these two
 * is guarded by a static flag, so repeated calls load only once. Both playSound overloads forward
 * a key to SoundPlayerPlus.
 */
package com.brivavan.game.shoot.util;

import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.logic.character.Charactor;

public class AudioHelper {

    /**
     * Each key is a path stem; the players append the suffix configured in initAudio.
     */
    public static final String SND_KEY_UI_SELECT = Sys.soundRoot + "ui/ns_ui_click";
    public static final String SND_KEY_UI_EQUIPMENT_UPGRADE = Sys.soundRoot + "ui/ns_ui_equipment_upgrade";
    public static final String SND_KEY_UI_LEVELUP = Sys.soundRoot + "ui/ns_ui_role_ranked";

    public static final String SND_KEY_ASSAULT_RELOAD = Sys.soundRoot + "weapon/ns_reload_assault";
    public static final String SND_KEY_PISTOL_RELOAD = Sys.soundRoot + "weapon/ns_reload_pistol";
    public static final String SND_KEY_RPG_RELOAD = Sys.soundRoot + "weapon/ns_reload_rpg";
    public static final String SND_KEY_RIFLE_RELOAD = Sys.soundRoot + "weapon/ns_reload_rifle";
    public static final String SND_KEY_SHOTGUN_RELOAD = Sys.soundRoot + "weapon/ns_reload_shotgun";
    public static final String SND_KEY_MACHINE_RELOAD = Sys.soundRoot + "weapon/ns_reload_machine";

    public static final String SND_KEY_ASSAULT_SWITCH = Sys.soundRoot + "weapon/ns_switch_assault";
    public static final String SND_KEY_PISTOL_SWITCH = Sys.soundRoot + "weapon/ns_switch_pistol";
    public static final String SND_KEY_RPG_SWITCH = Sys.soundRoot + "weapon/ns_switch_rpg";
    public static final String SND_KEY_RIFLE_SWITCH = Sys.soundRoot + "weapon/ns_switch_rifle";
    public static final String SND_KEY_SHOTGUN_SWITCH = Sys.soundRoot + "weapon/ns_switch_shotgun";
    public static final String SND_KEY_MACHINE_SWITCH = Sys.soundRoot + "weapon/ns_switch_machine";

    public static final String SND_KEY_KNIFE = Sys.soundRoot + "weapon/ns_hit_knife";
    public static final String SND_KEY_GUN = Sys.soundRoot + "weapon/ns_hit_mauser_c96";

    public static final String SND_KEY_RPG_EXPLODE = Sys.soundRoot + "weapon/ns_rpg_explode";
    public static final String SND_KEY_COUNTDOWN = Sys.soundRoot + "battle/ns_battle_countdown";
    public static final String SND_KEY_WOMAN_DIE = Sys.soundRoot + "battle/ns_battle_mandown_w";
    public static final String SND_KEY_MAN_DIE = Sys.soundRoot + "battle/ns_battle_mandown";

    public static final String SND_KEY_NO_AMMON = Sys.soundRoot + "battle/ns_battle_no_ammo";
    public static final String SND_KEY_GET_BONUS = Sys.soundRoot + "battle/ns_battle_bonus";

    public static final String SND_KEY_BOX_HIT = Sys.soundRoot + "battle/ns_battle_box_hit";
    public static final String SND_KEY_OIL_HIT = Sys.soundRoot + "battle/ns_battle_oil_hit";
    public static final String SND_KEY_GRENADE_EXPLODE = Sys.soundRoot + "battle/ns_battle_grenade_explode";
    public static final String SND_KEY_OILTANK_EXPLODE = Sys.soundRoot + "battle/ns_battle_oiltank_explode";
    public static final String SND_KEY_C4_PLANT = Sys.soundRoot + "battle/ns_battle_c4_plant";
    public static final String SND_KEY_C4_COUNTDOWN = Sys.soundRoot + "battle/ns_battle_c4_countdown";
    public static final String SND_KEY_C4_EXPLODE = Sys.soundRoot + "battle/ns_battle_c4_explode";

    public static final String SND_KEY_SPAWN = Sys.soundRoot + "battle/ns_battle_spawn";
    public static final String SND_KEY_DROP = Sys.soundRoot + "battle/ns_battle_drop";


    /**
     * These flags are set before loading, so a load that throws is not retried, and they stay set
     * for the life of the class.
     */
    private static boolean gameAudioInited = false;

    private static boolean gameAudioGunsInited = false;

    public static void playSound(String key) {
        SoundPlayerPlus.play(key);
    }

    public static void playSound(Charactor sourceChar, String key) {

        SoundPlayerPlus.play(key);
    }

    /**
     * Sets the .ogg suffix that later loads depend on, so it has to run before the other two
     * loaders. Track paths pair one-to-one with the boolean array, in order.
     */
    public static void initAudio() {
        MusicPlayer.setSuffix(".ogg");
        MusicPlayer.init(new String[]{
                        Sys.soundRoot + "bgm/bgm",
                        Sys.soundRoot + "bgm/battle_win",
                        Sys.soundRoot + "bgm/battle_lose",
                        Sys.soundRoot + "bgm/levelup"},
                new boolean[]{true, true, true, false});
        MusicPlayer.setVolume(0.5f);

        SoundPlayerPlus.setSuffix(".ogg");
        // These config-driven calls set the final volumes: 1 when the switch is enabled and 0
        // otherwise. Because this call comes after the 0.5 call, its value is the one that stands
        // for music.
        MusicPlayer.setVolume(LocalConfig.isConfig_enable_music() ? 1 : 0);
        SoundPlayerPlus.setVolume(LocalConfig.isConfig_enable_sound() ? 1 : 0);

        Array<String> sndKeys = new Array<String>();
        sndKeys.addAll(new String[]{
                SND_KEY_UI_SELECT,
                SND_KEY_UI_LEVELUP,
                SND_KEY_UI_EQUIPMENT_UPGRADE
        });

        // Only the three UI sounds go through init; battle and weapon sounds are added later
        // through load.
        SoundPlayerPlus.init(sndKeys.toArray(String.class));
    }

    public static void initGameAudio() {

        // After the first call, later calls do nothing.
        if (!gameAudioInited) {
            gameAudioInited = true;


            Array<String> sndKeys = new Array<String>();
            // Covers knife and gun hits, reload and switch sounds for six weapon kinds, male and
            // female death sounds, ammo and bonus cues, and props and explosives. The trailing
            // comma is legal in a Java array initializer.
            sndKeys.addAll(new String[]{
                    SND_KEY_KNIFE,
                    SND_KEY_GUN,

                    SND_KEY_RPG_EXPLODE,
                    SND_KEY_COUNTDOWN,

                    SND_KEY_ASSAULT_RELOAD,
                    SND_KEY_PISTOL_RELOAD,
                    SND_KEY_RPG_RELOAD,
                    SND_KEY_RIFLE_RELOAD,
                    SND_KEY_SHOTGUN_RELOAD,
                    SND_KEY_MACHINE_RELOAD,

                    SND_KEY_ASSAULT_SWITCH,
                    SND_KEY_PISTOL_SWITCH,
                    SND_KEY_RPG_SWITCH,
                    SND_KEY_RIFLE_SWITCH,
                    SND_KEY_SHOTGUN_SWITCH,
                    SND_KEY_MACHINE_SWITCH,

                    SND_KEY_WOMAN_DIE,
                    SND_KEY_MAN_DIE,

                    SND_KEY_NO_AMMON,
                    SND_KEY_GET_BONUS,

                    SND_KEY_BOX_HIT,
                    SND_KEY_OIL_HIT,
                    SND_KEY_GRENADE_EXPLODE,
                    SND_KEY_OILTANK_EXPLODE,
                    SND_KEY_C4_PLANT,
                    SND_KEY_C4_COUNTDOWN,
                    SND_KEY_C4_EXPLODE,

                    SND_KEY_SPAWN,
                    SND_KEY_DROP,
            });

            SoundPlayerPlus.load(sndKeys);
        }


    }

    public static void initGameGunsAudio() {

        if (!gameAudioGunsInited) {
            gameAudioGunsInited = true;


            Array<String> sndKeys = new Array<String>();
            // Walks every equipment definition, so one load call covers all weapon sounds at once.
            for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
                // Entries whose sndKey is the literal text "null" are skipped. A sndKey field that
                // is actually null would throw a NullPointerException at equals.
                if (!Defination.EquipmentDatas[i].sndKey.equals("null")) {
                    // For example, sndKey "abc" becomes Sys.soundRoot + "weapon/abc", with the
                    // suffix still to be added by the player.
                    sndKeys.add(Sys.soundRoot + "weapon/" + Defination.EquipmentDatas[i].sndKey);
                }
            }
            SoundPlayerPlus.load(sndKeys);
        }


    }

}
