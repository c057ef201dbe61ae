/** Stand-in for the analytics core's UnmetDependencyException: a kit names a dependency that is not registered. */
package io.fabric.sdk.android.services.concurrency;

public class UnmetDependencyException extends RuntimeException {
    public UnmetDependencyException(String message) {
        super(message);
    }
}
