// Stand-in for TaCZ 1.1.x's com.tacz.guns.resource.index.CommonGunIndex: plain, written from this mod's calls.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.data.gun.GunData;

public final class CommonGunIndex {
    private final GunData gunData;

    public CommonGunIndex(GunData gunData) {
        this.gunData = gunData;
    }

    public GunData getGunData() {
        return gunData;
    }
}
