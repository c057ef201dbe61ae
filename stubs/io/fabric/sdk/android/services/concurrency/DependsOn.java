/** Stand-in for the analytics core's DependsOn: names the kit classes (or interfaces) a kit starts after. */
package io.fabric.sdk.android.services.concurrency;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DependsOn {
    Class<?>[] value();
}
