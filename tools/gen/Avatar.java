/*
 * Builds the avatar archive "baimo" in one Sheet. Each figure and each weapon scheme gets coloured
 * regions, and each scheme is a flat list of part, region pairs. Each FRAMES row then becomes
 * pieces, with a collision area on the upper-body frames. The HOLD to DOWN step lists become five
 * blocks of actions 0-24, and TAIL becomes actions 25 on. writeAvatar comes last, after all
 * regions, pieces, areas and actions are on the sheet.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * The avatar avatar/baimo.tim: body parts placed per frame, dressed by one body scheme per role
 * figure (group 0) and one weapon scheme per Tables.WEAPON_SCHEMES entry (group Tables.WEAPON_GID).
 * Anchor at the feet, facing right; the collision box of Constants.CHAR_COL_* is area 0.
 */
public class Avatar {

	/**
	 * Part indices are the first value of each FRAMES piece and the keys of the schemes. WARHEAD
	 * pieces are 0x0 and only mark a point at the gun's end. PARTS is the part count passed to
	 * writeAvatar.
	 */
	static final int HEAD = 0, TORSO = 1, ARM_B = 2, ARM_F = 3, LEG_B = 4, LEG_F = 5, PACK = 6, GUN = 7, KNIFE = 8,
			WARHEAD = 15, PARTS = 16;
	// figure: torso, legs, head (0-1 CT, 2-3 T; 1 and 3 female)
	static final int[][] FIGURES = { { 0x3b5ba5, 0x2b3b65, 0xf0c8a0 }, { 0x5b8bd5, 0x3b5b95, 0xf8d8c8 },
			{ 0xa5503b, 0x65302b, 0xe0b890 }, { 0xd5805b, 0x95503b, 0xf0d0b8 } };
	// weapon scheme: length, thickness, colour
	static final int[][] WEAPONS = { { 22, 8, 0x404040 }, { 36, 9, 0x505050 }, { 46, 8, 0x6b4a2a }, { 56, 6, 0x2a4a2a },
			{ 46, 10, 0x5a3a1a }, { 50, 14, 0x303030 }, { 52, 14, 0x3a6a3a } };

	// frames: part, x, y, w, h per piece
	static final int[][] FRAMES = {
			/* 0 stand */ { LEG_B, -12, -42, 10, 42, LEG_F, 2, -42, 10, 42 },
			/* 1 walk */ { LEG_B, -18, -42, 10, 42, LEG_F, 8, -42, 10, 42 },
			/* 2 walk */ { LEG_B, 6, -42, 10, 42, LEG_F, -16, -42, 10, 42 },
			/* 3 jump */ { LEG_B, -12, -42, 10, 32, LEG_F, 2, -40, 10, 28 },
			/* 4 jump mid */ { LEG_B, -14, -44, 10, 26, LEG_F, 4, -44, 10, 26 },
			/* 5 fall */ { LEG_B, -14, -42, 10, 38, LEG_F, 4, -42, 10, 40 },
			/* 6 hold */ { ARM_B, -4, -72, 18, 8, TORSO, -13, -78, 26, 38, HEAD, -12, -100, 24, 24, PACK, -14, -76, 10, 30,
					GUN, 8, -74, 60, 16, WARHEAD, 58, -72, 0, 0, ARM_F, 0, -68, 22, 8 },
			/* 7 shoot */ { ARM_B, -8, -72, 18, 8, TORSO, -13, -78, 26, 38, HEAD, -13, -100, 24, 24, PACK, -14, -76, 10, 30,
					GUN, 4, -74, 60, 16, WARHEAD, 54, -72, 0, 0, ARM_F, -4, -68, 22, 8 },
			/* 8 reload */ { ARM_B, -4, -66, 16, 8, TORSO, -13, -78, 26, 38, HEAD, -12, -99, 24, 24, PACK, -14, -76, 10, 30,
					GUN, 4, -62, 60, 16, WARHEAD, 54, -60, 0, 0, ARM_F, -2, -58, 16, 8 },
			/* 9 reload */ { ARM_B, -4, -66, 16, 8, TORSO, -13, -78, 26, 38, HEAD, -12, -99, 24, 24, PACK, -14, -76, 10, 30,
					GUN, 4, -62, 60, 16, WARHEAD, 54, -60, 0, 0, ARM_F, -6, -48, 8, 16 },
			/* 10 switch */ { ARM_B, -4, -80, 14, 8, TORSO, -13, -78, 26, 38, HEAD, -12, -100, 24, 24, PACK, -14, -76, 10, 30,
					GUN, -6, -90, 60, 16, WARHEAD, 44, -88, 0, 0, ARM_F, -2, -84, 14, 8 },
			/* 11 throw */ { ARM_B, -4, -72, 18, 8, TORSO, -13, -78, 26, 38, HEAD, -12, -100, 24, 24, PACK, -14, -76, 10, 30,
					ARM_F, -10, -98, 8, 24 },
			/* 12 throw */ { ARM_B, -4, -72, 18, 8, TORSO, -13, -78, 26, 38, HEAD, -11, -100, 24, 24, PACK, -14, -76, 10, 30,
					ARM_F, 4, -84, 28, 8 },
			/* 13 knife */ { ARM_B, -4, -72, 18, 8, TORSO, -13, -78, 26, 38, HEAD, -12, -100, 24, 24, PACK, -14, -76, 10, 30,
					ARM_F, 0, -70, 22, 8, KNIFE, 20, -72, 12, 4 },
			/* 14 knife */ { ARM_B, -4, -72, 18, 8, TORSO, -12, -78, 26, 38, HEAD, -10, -100, 24, 24, PACK, -13, -76, 10, 30,
					ARM_F, 4, -70, 30, 8, KNIFE, 32, -72, 16, 4 },
			/* 15 falling */ { LEG_B, -12, -38, 10, 38, LEG_F, 2, -38, 10, 38, TORSO, -20, -70, 30, 36, HEAD, -26, -88, 24, 24,
					ARM_F, -10, -60, 22, 8, PACK, -20, -68, 10, 30 },
			/* 16 lying */ { LEG_B, -62, -10, 34, 9, LEG_F, -62, -19, 34, 9, TORSO, -30, -22, 40, 22, HEAD, 10, -24, 24, 24,
					ARM_F, -20, -8, 24, 8, PACK, -30, -30, 30, 10 },
			/* 17 lying */ { LEG_B, 28, -10, 34, 9, LEG_F, 28, -19, 34, 9, TORSO, -10, -22, 40, 22, HEAD, -34, -24, 24, 24,
					ARM_F, -4, -8, 24, 8, PACK, 0, -30, 30, 10 } };

	// actions: frame, ticks; 0-24 are hold, shoot, reload, switch up, switch down of five weapon groups
	static final int[] HOLD = { 6, 10 }, SHOOT = { 7, 3, 6, 3 }, RELOAD = { 8, 10, 9, 10, 8, 10 }, UP = { 10, 5, 8, 5 },
			DOWN = { 8, 5, 6, 3 };
	/**
	 * Entry i becomes action 25 + i. For example, index 4 is action 29, which cycles frames 1, 0,
	 * 2, 0 for six ticks each.
	 */
	static final int[][] TAIL = { /* 25 throw */ { 11, 6, 12, 6 }, /* 26 knife */ { 13, 4, 14, 6 }, /* 27 stand */ { 0, 10 },
			/* 28 idle */ { 0, 10 }, /* 29 walk */ { 1, 6, 0, 6, 2, 6, 0, 6 }, /* 30 */ { 0, 10 }, /* 31 jump */ { 3, 6 },
			/* 32 mid-air */ { 4, 10 }, /* 33 fall */ { 5, 6 }, /* 34 die */ { 15, 8, 16, 60 }, /* 35 die */ { 15, 8, 17, 60 },
			/* 36 shoot F */ { 7, 4, 6, 4 } };

	static void write(File dir) throws Exception {
		Sheet s = new Sheet();
		// Sized WEAPON_GID + 1 so index WEAPON_GID exists; the groups between 0 and WEAPON_GID are
		// left null.
		int[][][] schemes = new int[Tables.WEAPON_GID + 1][][];
		schemes[0] = new int[Tables.FIGURES][];
		for (int f = 0; f < Tables.FIGURES; f++) {
			// Cycles the four colour sets, so figure 5 uses FIGURES[1].
			int[] c = FIGURES[f % FIGURES.length];
			// The head is a 24x24 oval, the same size as the HEAD pieces. The back arm and back
			// leg take darker shades of the skin and leg colours.
			schemes[0][f] = new int[] { HEAD, s.region('o', 0xff000000 | c[2], 24, 24, null), TORSO, swatch(s, c[0]), ARM_B,
					swatch(s, darker(c[2])), ARM_F, swatch(s, c[2]), LEG_B, swatch(s, darker(c[1])), LEG_F, swatch(s, c[1]),
					KNIFE, swatch(s, 0xc0c0c0) };
		}
		schemes[Tables.WEAPON_GID] = new int[Tables.WEAPON_SCHEMES.length][];
		for (int w = 0; w < Tables.WEAPON_SCHEMES.length; w++) {
			int[] g = WEAPONS[w % WEAPONS.length];
			BufferedImage b = new BufferedImage(60, 16, BufferedImage.TYPE_INT_ARGB);
			Graphics2D gr = b.createGraphics();
			gr.setColor(new Color(g[2]));
			// Centres the bar in the 60x16 image that GUN pieces are sized to. Scheme 0 (22 long,
			// 8 thick) fills columns 0-21 and rows 4-11.
			gr.fillRect(0, (16 - g[1]) / 2, g[0], g[1]);
			gr.dispose();
			schemes[Tables.WEAPON_GID][w] = new int[] { GUN, s.image("gun " + w, b) };
		}
		for (int f = 0; f < FRAMES.length; f++) {
			// Each piece is five ints, so every FRAMES row length must be a multiple of 5.
			for (int i = 0; i < FRAMES[f].length; i += 5)
				s.piece(f, FRAMES[f][i], FRAMES[f][i + 1], FRAMES[f][i + 2], FRAMES[f][i + 3], FRAMES[f][i + 4]);
			// The leg-only frames 0-5 get no area. The others get area 0, a 60x100 box spanning x
			// -30..30 and y -100..0 above the feet.
			if (f >= 6)
				s.area(f, 0, -30, -100, 60, 100, 0);
		}
		// Group g uses actions g*5 to g*5+4, so group 2 reload is action 12.
		for (int g = 0; g < 5; g++) {
			s.action(g * 5, HOLD);
			s.action(g * 5 + 1, SHOOT);
			s.action(g * 5 + 2, RELOAD);
			s.action(g * 5 + 3, UP);
			s.action(g * 5 + 4, DOWN);
		}
		for (int i = 0; i < TAIL.length; i++)
			s.action(25 + i, TAIL[i]);
		s.writeAvatar(dir, "baimo", PARTS, schemes);
	}

	static int swatch(Sheet s, int rgb) {
		// Adds full alpha, so every swatch is an opaque 8x8 rectangle.
		return s.region('r', 0xff000000 | rgb, 8, 8, null);
	}

	static int darker(int rgb) {
		// Layouts.darker halves each channel, and this adds 0x20 back to each. For example,
		// 0xf0c8a0 becomes 0x786450 + 0x202020 = 0x988470. No carry occurs because a halved
		// channel is at most 0x7f.
		return Layouts.darker(rgb) + 0x202020;
	}
}
