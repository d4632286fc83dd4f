/*
 * Builds and queries a reachability graph over the scene's collision areas, treating each area as
 * a platform an AI unit can jump between. initData sets the unit's size and jump limits. Then
 * either calculatePathData derives pathMatrix from geometry or readPathData loads it from a .bp
 * map file, and both also size the shared visited array that solvePath needs. solvePath runs a
 * depth-first search over pathMatrix and keeps the shortest route found. sovlePFT stores such
 * routes for every ordered pair in PathFindingTable, or readPFTFromFile loads that table from a
 * .bin file, and hotCorrection cuts one link at run time and re-solves a single entry. All state
 * is static and shared by every caller.
 */
package com.brivavan.game.shoot.logic.character.ai;

import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.SceneData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class PlatformMapSolver {

    public static final int MAP_AREA_TYPE_TRAP = 1;

    // 路径不存在（不可达）
    public static final byte PATH_NOT_FOUND = 0;
    // 路径存在（可达）
    public static final byte PATH_FOUND = 1;

    public static boolean DEBUGMODE = false;
    // 无需计算路径
    public static final byte PATH_NO_NEED = 2;

    /**
     * Route table indexed [from][to]; each entry is the sequence of platform indices from start to
     * destination inclusive, or null on the diagonal or when no route exists.
     */
    public static int[][][] PathFindingTable;

    /**
     * Square matrix indexed [from][to] holding PATH_NOT_FOUND, PATH_FOUND or PATH_NO_NEED for each
     * platform pair; solvePath follows only PATH_FOUND links.
     */
    public static byte[][] pathMatrix;
    public static CollisionArea playerCollision;
    public static float playerJumpSpeed = 5;
    public static int maxJumpHeight = 70;
    public static int maxSecJumpHeight = 140;
    public static int maxJumpWidthHorizon = 50;
    public static int maxSecJumpWidthHorizon = 100;
    private static CollisionArea cbox;

    /**
     * Per-platform mark for the indices on the current search stack; sized by calculatePathData or
     * readPathData and reused by every solvePath call.
     */
    public static boolean[] visited;

    /**
     * Must run before calculatePathData, which reads playerCollision and cbox. The double-jump
     * limits are derived as twice the given values, e.g. a jump height of 70 gives
     * maxSecJumpHeight 140, and reach compares gaps only against these doubled limits.
     */
    public static void initData(CollisionArea pUnitCollision, int pMaxJumpHeight, int pMaxJumpWidth) {
        playerCollision = pUnitCollision;
        maxJumpHeight = pMaxJumpHeight;
        maxSecJumpHeight = maxJumpHeight * 2;
        maxJumpWidthHorizon = pMaxJumpWidth;
        maxSecJumpWidthHorizon = maxJumpWidthHorizon * 2;
        cbox = new CollisionArea();
        cbox.width = playerCollision.width;
        cbox.height = playerCollision.height;
    }

    /**
     * Classifies the link from platform ca to platform cb by geometry alone. A larger y counts as
     * lower, so the destination is higher when its y is smaller, and only upward moves have a
     * height limit: with maxSecJumpHeight 140, ca.y 300 and cb.y 150 give a rise of 150 and
     * PATH_NOT_FOUND, while any drop passes the height test.
     */
    private static byte reach(CollisionArea ca, CollisionArea cb, CollisionArea cbox) {
        byte result = PATH_FOUND;
        if (ca == cb) {
            // 表示同一个平台（不互相计算）
            result = PATH_NO_NEED;
        } else {
            boolean destinationHigher = false;
            if (ca.y > cb.y) {
                destinationHigher = true;
            }
            int heightDistance = (int) Math.abs(ca.y - cb.y);
            if (destinationHigher &&
                    (heightDistance > maxSecJumpHeight)) {
                result = PATH_NOT_FOUND;
            } else {
                // Destination lies wholly left of the source; the gap runs from cb's right edge to
                // ca's left edge, e.g. ca.x 300, cb.x 100 and cb.width 80 give 120, which fails
                // only if it exceeds maxSecJumpWidthHorizon.
                if (cb.x + cb.width < ca.x) {
                    if (ca.x - (cb.x + cb.width) > maxSecJumpWidthHorizon) {
                        result = PATH_NOT_FOUND;
                    }
                } else if (cb.x > ca.x + ca.width) {
                    if (cb.x - (ca.x + ca.width) > maxSecJumpWidthHorizon) {
                        result = PATH_NOT_FOUND;
                    }
                } else {
                    // The spans overlap here; a destination at or below the source and contained
                    // within its width is rejected only for static platforms and boxes, and every
                    // other overlap stays PATH_FOUND.
                    if (!destinationHigher && cb.x + cb.width <= ca.x + ca.width && cb.x >= ca.x) {
                        if ((ca.type == SceneData.COL_TYPE_STATIC_PLATFORM || ca.type == SceneData.COL_TYPE_BOX) && !(cb.x < ca.x) && !(cb.x + cb.width > ca.x + ca.width)) {
                            // 当前平台类型为 5 或 7，且目的平台完全位于当前平台范围内时，不可达
                            result = PATH_NOT_FOUND;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Requires initData first. Rebuilds pathMatrix for every ordered pair, including i equal to j,
     * which reach reports as PATH_NO_NEED, and reallocates visited to the new platform count.
     */
    public static void calculatePathData(SceneData data) {
        Array<CollisionArea> collisions = data.objectCollisionDatas;
        int platformCount = collisions.size;
        pathMatrix = new byte[platformCount][platformCount];

        for (int i = 0; i < platformCount; i++) {

            if (DEBUGMODE)
                ShootGame.log("PATH", i + "{");
            for (int j = 0; j < platformCount; j++) {
                CollisionArea ca = collisions.get(i);
                CollisionArea cb = collisions.get(j);

                cbox.x = ca.x + (ca.width - playerCollision.width) / 2f;
                cbox.y = ca.y - 1f;

                // Because && binds tighter than ||, a pair is marked PATH_NO_NEED when either
                // platform is taller than the unit and neither is a box; only the remaining pairs
                // go through reach.
                if (ca.height > playerCollision.height && ca.type != SceneData.COL_TYPE_BOX && cb.type != SceneData.COL_TYPE_BOX || cb.height > playerCollision.height && ca.type != SceneData.COL_TYPE_BOX && cb.type != SceneData.COL_TYPE_BOX) {
                    pathMatrix[i][j] = PATH_NO_NEED;
                } else {
                    pathMatrix[i][j] = reach(ca, cb, cbox);
                }

                if (DEBUGMODE)
                    ShootGame.log("PATH", pathMatrix[i][j] + ",");
            }
            if (DEBUGMODE)
                ShootGame.log("PATH", "},");
        }

        visited = new boolean[platformCount];
    }

    /**
     * Loads pathMatrix from the map's .bp file: one text line per source platform, whose first
     * platformCount characters are single digits parsed as the matrix bytes. Any exception, such
     * as a missing file or a short line, returns false; rows read before the failure keep their
     * values and the rest stay zero, which equals PATH_NOT_FOUND.
     */
    public static boolean readPathData(SceneData scene) {
        Array<CollisionArea> collisions = scene.objectCollisionDatas;
        int platformCount = collisions.size;
        pathMatrix = new byte[platformCount][platformCount];
        visited = new boolean[platformCount];

        try {
            InputStream is;
            String name = scene.getMapName().concat(".bp");
            is = CatFileReader.read(Sys.rootSuffix + "/map/" + name).read();
            BufferedReader read = new BufferedReader(new InputStreamReader(is));
            String line = null;
            for (int i = 0; i < platformCount; i++) {
                line = read.readLine();
                for (int j = 0; j < platformCount; j++) {
                    String binary = line.substring(j, j + 1);
                    pathMatrix[i][j] = Byte.parseByte(binary);
                }
            }
            read.close();

        } catch (Exception e) {
            ShootGame.log("READ Path Data Failed" + scene.getMapName());
            return false;
        }

        return true;
    }

    /**
     * @return 从起点到终点的平台索引序列（最短的一条），无路径时返回 null
     */
    public static int[] solvePath(int sIndex, int dIndex) {
        // A direct PATH_FOUND link is returned at once as a two-step route without searching.
        if (pathMatrix[sIndex][dIndex] == PATH_FOUND) {
            return new int[]{sIndex, dIndex};
        }

        Arrays.fill(visited, false);
        // step.dIndex is static and shared by all step objects; setting it here lets step.next
        // recognise the destination during this call.
        step.dIndex = dIndex;

        // 栈
        LinkedList<step> routing;

        int[] path;

        ArrayList<int[]> pathList = new ArrayList<int[]>();

        boolean needFinish = false;
        routing = new LinkedList<step>();

        // 进栈
        routing.add(new step(sIndex));
        // Each platform on the stack is marked visited so reachables lists created later exclude
        // it and no route revisits a platform.
        visited[sIndex] = true;

        int visitedCount = 0;
        // Example: with links 0 to 1 and 1 to 2 only, solvePath(0, 2) pushes 1, finds 2 as the
        // destination and records [0, 1, 2], then unwinds both steps and ends.
        do {

            // 返回最后一个
            step s = routing.getLast();
            // On the first pass this returns null when the start has no unvisited PATH_FOUND
            // neighbour; afterwards the pop loop below only leaves steps that still have choices
            // on top.
            if (s.reachables.size() == 0) {
                return null;
            }
            // next pops the highest remaining neighbour index; a null result means that neighbour
            // is the destination.
            step next = s.next();
            // 下一个即为终点，记录路径
            if (next == null) {
                path = new int[routing.size() + 1];
                for (int i = 0; i < routing.size(); i++) {
                    path[i] = routing.get(i).index;
                }
                path[path.length - 1] = dIndex;

                pathList.add(path);

                // 检查是否遍历了所有Index
                visitedCount = 0;
                for (int i = 0; i < visited.length; i++) {
                    if (visited[i]) {
                        visitedCount++;
                    }
                }
                // The search stops once every platform is marked visited at the moment a route is
                // recorded, keeping only the routes already in pathList.
                if (visitedCount >= visited.length) {
                    break;
                }

            } else {
                // 进栈
                routing.add(next);
                visited[next.index] = true;
            }

            // 出栈
            while (!(routing.getLast().hasMoreDirs())) {
                step x = routing.removeLast();
                visited[x.index] = false;
                if (routing.size() == 0) {
                    needFinish = true;
                    break;
                }
            }

        } while (!(needFinish));

        if (pathList.size() == 0) {
            return null;
        }

        // 最优解（寻找最短路径）
        int[] shortest = pathList.get(0);
        // Strict less-than keeps the earliest recorded route among equally short ones.
        for (int i = 0; i < pathList.size(); i++) {
            int[] pp = pathList.get(i);
            if (pp.length < shortest.length) {
                shortest = pp;
            }
        }

        return shortest;
    }

    /**
     * Lists in ascending order the PATH_FOUND neighbours of currentIndex that are not on the
     * stack; built once when a step is created, so later visited changes do not alter it.
     */
    private static LinkedList<Integer> getReachableList(int currentIndex) {
        LinkedList<Integer> list = new LinkedList<Integer>();
        int length = pathMatrix[currentIndex].length;

        for (int i = 0; i < length; i++) {
            if (pathMatrix[currentIndex][i] == PATH_FOUND
                    && !visited[i]) {
                list.add(i);
            }
        }

        return list;
    }

    /**
     * Solve path finding table
     */
    public static void sovlePFT() {
        // Requires pathMatrix and visited to exist. The debug log prints each entry as from_to_
        // followed by Arrays.toString of the route, the line format readPFTFromFile parses.
        int platformCount = pathMatrix.length;
        PathFindingTable = new int[platformCount][platformCount][];
        for (int x = 0; x < platformCount; x++) {
            for (int j = 0; j < platformCount; j++) {
                if (x == j) {
                    PathFindingTable[x][j] = null;
                } else {
                    PathFindingTable[x][j] = solvePath(x, j);
                }

                if (DEBUGMODE)
                    ShootGame.log(x + "_" + j + "_" + Arrays.toString(PathFindingTable[x][j]));
            }
        }

    }

    /**
     * Clears the link between the entries at currentRoutingIndex - 1 and currentRoutingIndex of
     * the stored route, then re-solves only that one table entry; for route [3, 7, 9] and index 2,
     * the link 7 to 9 becomes PATH_NOT_FOUND. An index past the route's end throws before anything
     * changes and is only logged.
     */
    public static void hotCorrection(int FromPlatformIndex, int ToPlatformIndex, int currentRoutingIndex) {
        ShootGame.log("hot correction");
        // 路径索引无效
        if (currentRoutingIndex < 1) {
            return;
        }

        try {
            int[] orgPFT = PathFindingTable[FromPlatformIndex][ToPlatformIndex];

            if(orgPFT==null){
                return;
            }

            // A平台目标点
            int correctingPlatformIndexA = orgPFT[currentRoutingIndex - 1];
            // B平台目标点
            int correctingPlatformIndexB = orgPFT[currentRoutingIndex];

            // Correct PathMatrix
            pathMatrix[correctingPlatformIndexA][correctingPlatformIndexB] = PATH_NOT_FOUND;
            // Re-Solve routing
            PathFindingTable[FromPlatformIndex][ToPlatformIndex] = solvePath(FromPlatformIndex, ToPlatformIndex);

        } catch (Exception e) {
            ShootGame.log("hot correction failed");
        }
    }

    /**
     * generate PathFindingTable from file
     */
    public static int[][][] readPFTFromFile(SceneData scene) {
        // Requires pathMatrix, whose length sizes the table. Each line reads from_to_route, where
        // route is null or a bracketed list such as [3, 7, 9]; the brackets are cut off and each
        // number trimmed because Arrays.toString separates items with a comma and a space.
        PathFindingTable = new int[pathMatrix.length][pathMatrix.length][];

        try {
            InputStream is;
            String name = scene.getMapName().concat(".bin");
            is = CatFileReader.read(Sys.rootSuffix + "/map/" + name).read();
            BufferedReader read = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while (true) {
                line = read.readLine();
                if (line == null)
                    break;

                String[] data = line.split("_");
                int x = Integer.parseInt(data[0]);
                int y = Integer.parseInt(data[1]);

                // 去掉首尾的“[”“]”
                String contents = (String) data[2].subSequence(1, data[2].length() - 1);

                String[] rawDataArr = contents.split(",");

                if (data[2].equals("null")) {
                    PathFindingTable[x][y] = null;
                    continue;
                }

                int[] pft = new int[rawDataArr.length];
                for (int i = 0; i < pft.length; i++) {
                    pft[i] = Integer.parseInt(rawDataArr[i].trim());
                }

                PathFindingTable[x][y] = pft;
            }
            read.close();
        } catch (Exception e) {
            // On a read or parse error null is returned, and PathFindingTable keeps only the
            // entries read so far.
            ShootGame.log("READ PTF Failed" + scene.getMapName());
            return null;
        }

        return PathFindingTable;
    }

    /**
     * 寻路栈中的一步
     */
    static class step {
        /**
         * One search-stack frame: index is its platform and reachables its untried neighbours,
         * consumed from the end by next.
         */
        public int index;
        public LinkedList<Integer> reachables;
        /**
         * Shared destination for every step, set by solvePath before each search.
         */
        public static int dIndex;

        public step(int index) {
            this.index = index;
            reachables = getReachableList(index);
        }

        public boolean hasMoreDirs() {
            return reachables.size() > 0;
        }

        /**
         * Removes one neighbour per call, so hasMoreDirs turns false once each has been tried.
         */
        public step next() {
            Integer nindex = reachables.removeLast();
            if (nindex == dIndex) {
                return null;
            }
            return new step(nindex);
        }
    }


}
