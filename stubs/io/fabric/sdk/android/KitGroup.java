/** Stand-in for the analytics core's KitGroup: a kit that brings further kits, registered beside it. */
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
