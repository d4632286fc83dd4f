import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Map sprites sprite/<map>.bin (Tables.MAPS) and their path data map/<map>.bp and map/<map>.bin.
 * Frame 0 draws the platforms and holds the typed areas SceneData reads, in world coordinates of
 * the 1600x960 scene (0 platform, 5 solid platform, 7 box, 1 CT spawn, 2 T spawn, 3 bonus point,
 * 4 AI/guide spot, 6 oil tank); frame 1 holds the C4 sites (2), flag A (3) and flag B (4). Floors
 * are 100 px apart, within the 117 px of a jump (PLAYER_UP_JUMP_SPEED, GLOBAL_GRAVITY).
 * Also the demo cutscene of Movie: scene/demo.scene on map/demo.map.
 */
public class Maps {

	/** Floor and the two walls every map has. */
	static final String FRAME = "5 0 900 1600 60, 5 -60 0 60 960, 5 1600 0 60 960";

	/** Spawns, spots, bonus points, oil tanks, C4 sites and flags shared by the open maps. */
	static final String MARKERS = ", 1 60 800 60 100, 1 130 800 60 100, 1 200 800 60 100, 1 270 800 60 100, 1 340 800 60 100,"
			+ " 2 1480 800 60 100, 2 1410 800 60 100, 2 1340 800 60 100, 2 1270 800 60 100, 2 1200 800 60 100,"
			+ " 4 300 800 60 100, 4 770 800 60 100, 4 1240 800 60 100, 4 500 800 60 100, 4 1000 800 60 100,"
			+ " 4 160 800 60 100, 4 1400 800 60 100, 4 650 800 60 100, 3 220 850 50 50, 3 620 850 50 50,"
			+ " 3 1020 850 50 50, 3 1380 850 50 50, 6 860 840 60 60"
			+ " | 2 420 800 80 100, 2 760 800 80 100, 2 1120 800 80 100, 3 1450 840 60 60, 4 90 840 60 60";

	/**
	 * Per map: areas "type x y w h" of frame 0 (spawns, spots and bonus points are 100 or 50 px
	 * high boxes standing on a floor), then after "|" those of frame 1.
	 */
	static final String[] LAYOUTS = {
			// tutorial deathmatch: start deck left, drop to the tank deck, drop to the floor for the
			// supplies, back up over the tank deck and a double jump to the top ledge; spots and
			// T spawns in the order of the guide; spots end 10 px above their floor, clear of a hero below
			"0 0 700 760 20, 0 560 800 1020 20, 0 760 600 380 20, 7 960 560 40 40, 1 60 600 60 100,"
					+ " 1 150 600 60 100, 4 300 600 60 90, 4 690 600 60 90, 4 600 800 120 90, 4 1380 700 60 90,"
					+ " 4 1040 700 60 90, 4 600 700 120 90, 4 1040 500 120 90, 4 1300 800 60 90, 2 600 600 60 100,"
					+ " 2 1000 700 60 100, 2 1150 700 60 100, 2 850 500 60 100, 2 300 600 60 100, 3 1000 850 50 50,"
					+ " 3 1200 850 50 50, 3 1350 850 50 50, 3 1500 850 50 50, 6 920 740 60 60 | 3 1400 840 60 60, 4 100 840 60 60",
			// tutorial transport: one clear floor from the base (left) to the supply (right), its guard
			// (T spawn 3) in range of the spot where the guide stops the hero
			"1 60 800 60 100, 1 140 800 60 100, 4 1100 800 60 100, 2 1460 800 60 100, 2 1380 800 60 100,"
					+ " 2 1300 800 60 100, 2 1400 800 60 100, 3 600 850 50 50, 3 1000 850 50 50"
					+ " | 3 1480 840 60 60, 4 100 840 60 60",
			// tutorial demolition: one clear floor past the three sites; T spawn 0 in range of the CT spawns
			"1 60 800 60 100, 1 140 800 60 100, 4 900 800 60 100,"
					+ " 2 500 800 60 100, 2 1380 800 60 100, 2 1460 800 60 100, 3 600 850 50 50, 3 1000 850 50 50"
					+ " | 2 360 800 80 100, 2 760 800 80 100, 2 1200 800 80 100",
			// nm_assault
			"0 250 800 260 20, 0 700 800 200 20, 0 1090 800 260 20, 0 420 700 200 20, 0 980 700 200 20,"
					+ " 0 150 600 260 20, 0 700 600 200 20, 0 1200 600 260 20, 0 440 500 160 20, 0 1000 500 160 20,"
					+ " 7 620 860 40 40, 7 940 860 40 40" + MARKERS,
			// nm_aztec
			"0 100 800 300 20, 0 1200 800 300 20, 0 500 800 200 20, 0 900 800 200 20, 0 300 700 200 20,"
					+ " 0 1100 700 200 20, 0 600 700 400 20, 0 100 600 250 20, 0 1250 600 250 20, 0 700 600 200 20,"
					+ " 5 450 500 200 20, 5 950 500 200 20" + MARKERS,
			// nm_desert
			"0 100 800 300 20, 0 600 800 400 20, 0 1200 800 300 20, 0 350 700 200 20, 0 1050 700 200 20,"
					+ " 0 0 600 250 20, 0 600 600 400 20, 0 1350 600 250 20, 0 300 500 200 20, 0 1100 500 200 20,"
					+ " 0 700 400 200 20, 7 480 860 40 40, 7 1080 860 40 40" + MARKERS };

	static final int[] COLOURS = { 0xff8b6a40, 0, 0, 0, 0, 0xff505860, 0, 0xffb08040 };

	static void write(File root) throws Exception {
		for (int m = 0; m < Tables.MAPS.length; m++) {
			Sheet s = new Sheet();
			List<int[]> platforms = new ArrayList<>();
			String[] frames = (FRAME + ", " + LAYOUTS[m % LAYOUTS.length]).split("\\|");
			for (int f = 0; f < frames.length; f++) {
				int n = 0;
				for (String e : frames[f].split(",")) {
					int[] a = Arrays.stream(e.trim().split(" ")).mapToInt(Integer::parseInt).toArray();
					s.area(f, n++, a[1], a[2], a[3], a[4], a[0]);
					if (f == 0 && COLOURS[a[0]] != 0) {
						s.piece(0, s.region('r', COLOURS[a[0]], 8, 8, null), a[1], a[2], a[3], a[4]);
						platforms.add(a);
					}
				}
			}
			s.write(new File(root, "sprite"), Tables.MAPS[m]);
			paths(new File(root, "map"), Tables.MAPS[m], platforms);
		}
		demo(root);
	}

	/**
	 * map/demo.map (PMap: archive, frame) and scene/demo.scene (Movie.read: 80 frames on map demo;
	 * one normal Layer of ui_gameloading moving from (100,300) to (700,300), action 0; a Dialog
	 * at frame 10 for 40 frames, a white Effect at 60 for 15; the CameraList fixed at (0,0)).
	 */
	static void demo(File root) throws Exception {
		try (DataOutputStream m = new DataOutputStream(new FileOutputStream(new File(root, "map/demo.map")))) {
			m.writeUTF("ui_logo.bin");
			m.writeShort(0);
		}
		new File(root, "scene").mkdirs();
		try (DataOutputStream s = new DataOutputStream(new FileOutputStream(new File(root, "scene/demo.scene")))) {
			s.writeShort(80);
			s.writeUTF("demo");
			s.writeByte(1);
			s.writeByte(1);
			s.writeUTF("ui_gameloading.bin");
			s.writeByte(2);
			for (int[] k : new int[][] { { 0, 100 }, { 80, 700 } }) {
				s.writeShort(k[0]);
				s.writeShort(k[1]);
				s.writeShort(300);
				s.writeByte(0);
			}
			s.writeByte(2);
			s.writeByte(0);
			s.writeShort(10);
			s.writeUTF("出发！");
			s.writeShort(40);
			s.writeByte(1);
			s.writeShort(60);
			s.writeInt(0xffffff);
			s.writeShort(15);
			s.writeByte(1);
			s.write(new byte[6]);
		}
	}

	/**
	 * The reachability matrix PlatformMapSolver.calculatePathData computes (jump limits of
	 * ShootGameSys.reset: 100 up and 150 across, doubled) and a shortest route for every pair.
	 */
	static void paths(File dir, String name, List<int[]> p) throws Exception {
		int n = p.size();
		int[][] m = new int[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				int[] a = p.get(i), b = p.get(j);
				boolean tall = a[0] != 7 && b[0] != 7 && (a[4] > 100 || b[4] > 100);
				m[i][j] = tall || i == j ? 2 : reach(a, b);
			}
		dir.mkdirs();
		try (PrintWriter bp = new PrintWriter(new File(dir, name + ".bp"));
				PrintWriter pft = new PrintWriter(new File(dir, name + ".bin"))) {
			for (int i = 0; i < n; i++) {
				StringBuilder row = new StringBuilder();
				for (int j = 0; j < n; j++) {
					row.append(m[i][j]);
					pft.println(i + "_" + j + "_" + (i == j ? null : route(m, i, j)));
				}
				bp.println(row);
			}
		}
	}

	static int reach(int[] a, int[] b) {
		int dy = Math.abs(a[2] - b[2]);
		if (a[2] > b[2] && dy > 200)
			return 0;
		if (b[1] + b[3] < a[1])
			return a[1] - (b[1] + b[3]) > 300 ? 0 : 1;
		if (b[1] > a[1] + a[3])
			return b[1] - (a[1] + a[3]) > 300 ? 0 : 1;
		boolean inside = a[2] <= b[2] && b[1] + b[3] <= a[1] + a[3] && b[1] >= a[1];
		return inside && (a[0] == 5 || a[0] == 7) ? 0 : 1;
	}

	/** Breadth-first shortest route over reachable pairs, as Arrays.toString, or null. */
	static String route(int[][] m, int from, int to) {
		int[] prev = new int[m.length];
		Arrays.fill(prev, -1);
		prev[from] = from;
		ArrayDeque<Integer> q = new ArrayDeque<>(List.of(from));
		while (!q.isEmpty()) {
			int i = q.poll();
			for (int j = 0; j < m.length; j++)
				if (m[i][j] == 1 && prev[j] < 0) {
					prev[j] = i;
					q.add(j);
				}
		}
		if (prev[to] < 0)
			return null;
		List<Integer> r = new ArrayList<>();
		for (int i = to; i != from; i = prev[i])
			r.add(0, i);
		r.add(0, from);
		return r.toString();
	}
}
