/*
 * Keyed task that behaves like NotifyIslandTask: run calls the owner's notifyIsland with the
 * stored island, and a matching key lets cancelIsland remove it.
 */
package com.transsion.island.sdk.control;

import com.transsion.island.sdk.bean.Island;

public final class RetryIslandTask extends KeyedRunnable {
        public final Island island;
        public final IslandControlImpl owner;

        public RetryIslandTask(IslandControlImpl owner, String key, Island island) {
            super(key);
            this.owner = owner;
            this.island = island;
        }

        @Override
        public void run() {
            owner.notifyIsland(island);
        }
    }
