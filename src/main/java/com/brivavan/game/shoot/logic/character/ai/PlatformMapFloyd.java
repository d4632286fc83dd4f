package com.brivavan.game.shoot.logic.character.ai;

/**
 * Routes between all platform pairs by Floyd-Warshall over PlatformMapSolver.pathMatrix, counting
 * hops. Each route lists platform indices from start to end, as PlatformMapSolver.solvePath does;
 * null when i == j or there is no way.
 */
public class PlatformMapFloyd {

	public static int[][][] PathFindingTable;

	public static void sovlePFTFloyd() {
		byte[][] m = PlatformMapSolver.pathMatrix;
		int n = m.length;
		int none = n + 1;
		int[][] hops = new int[n][n];
		int[][] next = new int[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				hops[i][j] = i != j && m[i][j] == PlatformMapSolver.PATH_FOUND ? 1 : none;
				next[i][j] = j;
			}
		}
		for (int k = 0; k < n; k++) {
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					if (hops[i][k] + hops[k][j] < hops[i][j]) {
						hops[i][j] = hops[i][k] + hops[k][j];
						next[i][j] = next[i][k];
					}
				}
			}
		}
		PathFindingTable = new int[n][n][];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				if (i == j || hops[i][j] >= none)
					continue;
				int[] route = new int[hops[i][j] + 1];
				route[0] = i;
				for (int s = 1; s < route.length; s++)
					route[s] = next[route[s - 1]][j];
				PathFindingTable[i][j] = route;
			}
		}
	}
}
