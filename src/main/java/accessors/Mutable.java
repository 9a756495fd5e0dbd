/*
 * Raw Kotlin Function2: two Object arguments, an Object result, no added members.
 */
package accessors;

public interface Mutable extends kotlin.jvm.functions.Function2 {
}
