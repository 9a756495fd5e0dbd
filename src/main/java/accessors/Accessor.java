/*
 * Raw Kotlin Function1: one Object argument, an Object result, no added members.
 */
package accessors;

public interface Accessor extends kotlin.jvm.functions.Function1 {
}
