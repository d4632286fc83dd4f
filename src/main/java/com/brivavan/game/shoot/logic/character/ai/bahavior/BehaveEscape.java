/*
 * Picks a platform for an AI unit to flee to and returns movement codes toward it. set runs
 * AIUtil's environment analysis, sorts the candidate platforms by a danger and cost score and
 * takes the lowest-scoring one. getMovementDirection then asks AIUtil.directReach for a code that
 * moves from the unit's current platform toward that choice. ai_coverFire is read only by
 * getActionDirection, giving code 21 instead of 20.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.util.Comparator;

public class BehaveEscape implements IBehavior {

    private AIPlayer player;
    private CollisionArea EscaptingPlace;
    public int EscapingplatformIndex;

    public void set(AIPlayer aiPlayer, boolean escapeFromPlace, CollisionArea place) {
        player = aiPlayer;
        EscapingplatformIndex = aiPlayer.char_PlatformIndex;
        escapeDone = false;

        if (escapeFromPlace) {
            EscaptingPlace = place;
        }

        AIUtil.EnvAnlasys.analysisEnv(player);
        // The sort is ascending, so index 0 holds the lowest score; set assumes the analysis
        // yields at least one movable platform.
        AIUtil.EnvAnlasys.movablePlatforms.sort(platformComparator);
        currentObjIndex = AIUtil.EnvAnlasys.movablePlatforms.get(0).platformIndex;
    }

    private Comparator<AIUtil.EnvAnlasys.AnalysisItem> platformComparator = new Comparator<AIUtil.EnvAnlasys.AnalysisItem>() {
        @Override
        public int compare(AIUtil.EnvAnlasys.AnalysisItem o1, AIUtil.EnvAnlasys.AnalysisItem o2) {
            // Scores are recomputed on every comparison from current player positions and weapons.
            return getScore(o1) - getScore(o2);
        }

        /**
         * 基于AI现在的位置：<br/>
         * <ul>1. 平台上有敌方时得分增加（在敌方武器射程内得分更高）</ul>
         * <ul>2. 起始位置和终点位置之间的移动代价计入得分（距离越大越晚被AI使用）</ul>
         */
        private int getScore(AIUtil.EnvAnlasys.AnalysisItem o) {
            int score = 0;
            Array<Player> list = ShootGameSys.instance.players;
            for (int i = 0; i < list.size; i++) {
                Player p = list.get(i);
                if (p.playerSide != player.playerSide && p.char_PlatformIndex == o.platformIndex) {
                    // Distance is measured from the AI to the enemy, not from the candidate
                    // platform. Example: one enemy in range adds 100, and a movingCost of 250 adds
                    // 25 by integer division, for 125.
                    float absHorizonDis = Math.abs(player.pos.x - p.pos.x);
                    if (absHorizonDis < p.getCurrentWeapon().effectiveRange) {
                        score += 100;
                    } else {
                        score += 50;
                    }
                }
            }
            score += (o.movingCost / 10);
            return score;
        }
    };

    public boolean escapeDone;
    private int currentObjIndex;
    private CollisionArea cbox = new CollisionArea();

    @Override
    public byte getMovementDirection() {
        AIUtil.getNearestEnemyOnSamePlatform(player);
        // Check if we are in right place
        if (checkEscapeDone()) {
            return 9;
        }

        return getReachMovement(player.char_PlatformIndex, currentObjIndex, player.pos);
    }

    public byte getReachMovement(int cIndexA, int cIndexB, Vector2 playerPosition) {
        SceneData sd = ShootGameSys.instance.scene;
        CollisionArea ca = sd.objectCollisionDatas.get(cIndexA);
        CollisionArea cb = sd.objectCollisionDatas.get(cIndexB);
        // The collision area is offset by the given position to form the world-space box passed to
        // directReach, together with whether a collider blocks the unit.
        CollisionArea area = player.getcCollisionArea();
        cbox.x = area.x + playerPosition.x;
        cbox.y = area.y + playerPosition.y;
        cbox.width = area.width;
        cbox.height = area.height;
        return AIUtil.directReach(ca, cb, cbox, player.charBlockedByCollider != -1);
    }

    public boolean ai_coverFire = false;

    private boolean checkEscapeDone() {
        return false;
    }

    @Override
    public byte getActionDirection() {
        int dir;
        if (ai_coverFire) {
            dir = 21;
        } else {
            dir = 20;
        }
        return (byte) dir;
    }

}
