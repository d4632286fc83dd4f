package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapSolver;
import com.brivavan.game.shoot.sys.ShootGameSys;

/**
 * <b>寻路</b><br/>
 * Walks, jumps and drops from platform to platform along PlatformMapSolver.PathFindingTable
 * towards objectivePlatform. The route is taken afresh from the platform stood on, so a new
 * objective or a fall takes effect at once. pathingStatus 3: arrived, or no route.
 */
public class BehavePathing implements IBehavior {

	public static final int PATHING_STATUS_MOVING = 1;
	public static final int PATHING_STATUS_DONE = 3;

	private AIPlayer player;
	public int objectivePlatform;
	/** A hop that lands elsewhere is struck from the path data (PlatformMapSolver.hotCorrection). */
	public boolean autoCorrect;
	public int pathingStatus;

	private int hopFrom = -1;
	private int hopTo = -1;
	private int hopObjective;

	public void set(AIPlayer aiPlayer, int objectivePlatform) {
		this.player = aiPlayer;
		this.objectivePlatform = objectivePlatform;
		hopFrom = -1;
		pathingStatus = getRoute() == null ? PATHING_STATUS_DONE : PATHING_STATUS_MOVING;
	}

	private int[] getRoute() {
		int cur = player.char_PlatformIndex;
		return objectivePlatform < 0 || cur == objectivePlatform ? null
				: PlatformMapSolver.PathFindingTable[cur][objectivePlatform];
	}

	/** In the air it keeps its move, but stops moving sideways once over the next platform. */
	@Override
	public byte getMovementDirection() {
		if (pathingStatus == PATHING_STATUS_DONE)
			return 9;
		Array<CollisionArea> ps = ShootGameSys.instance.scene.objectCollisionDatas;
		if (!player.isCharOnFloor()) {
			if (hopTo == -1)
				return 100;
			CollisionArea to = ps.get(hopTo);
			return (byte) (player.pos.x > to.x && player.pos.x < to.x + to.width ? 4 : 100);
		}
		int cur = player.char_PlatformIndex;
		if (autoCorrect && hopFrom != -1 && cur != hopFrom && cur != hopTo)
			PlatformMapSolver.hotCorrection(hopFrom, hopObjective, 1);
		int[] route = getRoute();
		if (route == null) {
			pathingStatus = PATHING_STATUS_DONE;
			hopTo = -1;
			return 9;
		}
		hopFrom = cur;
		hopTo = route[1];
		hopObjective = objectivePlatform;
		return AIUtil.directReach(ps.get(cur), ps.get(hopTo), player.getcCollisionWithPos(),
				player.charBlockedByCollider != -1);
	}

	@Override
	public byte getActionDirection() {
		return 20;
	}
}
