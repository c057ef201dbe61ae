/** Stand-in for the analytics core's KitInfo: identifier, version and build type of a kit found in the package. */
package io.fabric.sdk.android;

public class KitInfo {
    private final String identifier;
    private final String version;
    private final String buildType;

    public KitInfo(String identifier, String version, String buildType) {
        this.identifier = identifier;
        this.version = version;
        this.buildType = buildType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getVersion() {
        return version;
    }

    public String getBuildType() {
        return buildType;
    }
}
