import java.io.File;

/**
 * Writes the data tables under assets/shoot/ (def/*.bin, param.conf, naming, ai/) from the compact
 * tables below. Each .bin follows the field order its reader in Defination reads. Called by Gen.
 */
public class Tables {

	/**
	 * Map sprites (sprite/<name>.bin) used by level.bin and the tutorials. Every non-tutorial map
	 * serves all three modes, so each carries CT and T spawns, bonus points, AI spots and an oil
	 * tank in frame 0, and three C4 sites, flag A and flag B in frame 1.
	 */
	public static final String[] MAPS = { "nm_tutorial_deathmatch", "nm_tutorial_ctf", "nm_tutorial_bomb",
			"nm_assault", "nm_aztec", "nm_desert" };
	/** Map backgrounds (sprite/<name>.jpg). */
	public static final String[] BACKGROUNDS = { "bg_assault", "bg_aztec", "bg_desert", "bg_snow", "bg_train" };
	/** Role figures: avatar scheme group 0, ids 0 .. FIGURES-1 (0-1 CT, 2-3 T; 1 and 3 female). */
	public static final int FIGURES = 4;
	/** Weapon skins: avatar scheme group WEAPON_GID, id = index in WEAPON_SCHEMES. */
	public static final int WEAPON_GID = 1;
	public static final String[] WEAPON_SCHEMES = { "pistol", "smg", "rifle", "sniper", "shotgun", "heavy", "rocket" };

	public static void write(File shootRoot) throws Exception {
	}
}
