/**
 * Stand-in for the analytics core's FabricKitsFinder: reads the kits' fabric/*.properties files
 * (fabric-identifier, fabric-version, fabric-build-type) out of the app's package file. An
 * unreadable package gives what was found so far.
 */
package io.fabric.sdk.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class FabricKitsFinder implements Callable<Map<String, KitInfo>> {
    private final String packageCodePath;

    FabricKitsFinder(String packageCodePath) {
        this.packageCodePath = packageCodePath;
    }

    @Override
    public Map<String, KitInfo> call() {
        Map<String, KitInfo> kits = new HashMap<>();
        try (ZipFile zip = new ZipFile(packageCodePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith("fabric/") && entry.getName().endsWith(".properties")) {
                    Properties properties = new Properties();
                    try (InputStream in = zip.getInputStream(entry)) {
                        properties.load(in);
                    }
                    String id = properties.getProperty("fabric-identifier");
                    kits.put(id, new KitInfo(id, properties.getProperty("fabric-version"), properties.getProperty("fabric-build-type")));
                }
            }
        } catch (IOException e) {
            Fabric.getLogger().d("Fabric", "Could not read " + packageCodePath + ": " + e);
        }
        return kits;
    }
}
