/** Stand-in for the analytics core's InitializationCallback: told when a kit (or the whole core) has started or failed. */
package io.fabric.sdk.android;

public interface InitializationCallback<T> {
    InitializationCallback EMPTY = new InitializationCallback<Object>() {
        @Override
        public void success(Object o) {
        }

        @Override
        public void failure(Exception exception) {
        }
    };

    void success(T t);

    void failure(Exception exception);
}
