/**
 * Stand-in for the analytics core's Onboarding kit: every other kit starts after it. It waits for
 * the package scan and logs (debug) each registered kit with the version the package declares.
 */
package io.fabric.sdk.android;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Future;

class Onboarding extends Kit {
    private final Future<Map<String, KitInfo>> kitInfos;
    private final Collection<Kit> kits;

    Onboarding(Future<Map<String, KitInfo>> kitInfos, Collection<Kit> kits) {
        this.kitInfos = kitInfos;
        this.kits = kits;
    }

    @Override
    protected void doInBackground() throws Exception {
        Map<String, KitInfo> found = kitInfos.get();
        for (Kit kit : kits) {
            KitInfo info = found.get(kit.getIdentifier());
            Fabric.getLogger().d("Fabric", kit.getIdentifier() + " " + kit.getVersion()
                    + (info == null ? " (not declared in the package)" : " (package: " + info.getVersion() + ")"));
        }
    }

    @Override
    public String getIdentifier() {
        return "io.fabric.sdk.android:fabric";
    }

    @Override
    public String getVersion() {
        return "1.4.4.27";
    }
}
