/*
 * Raw Kotlin Function0: no arguments, an Object result, no added members.
 */
package accessors;

public interface Getter extends kotlin.jvm.functions.Function0 {
}
