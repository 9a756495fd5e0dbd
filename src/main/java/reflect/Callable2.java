/*
 * A declared callable: invoked with positional arguments or a map. It exposes its parameters,
 * return type, type parameters, visibility and modifier flags.
 */
package reflect;

import java.util.List;
import java.util.Map;

public interface Callable2 extends Declared {
    Object call(Object... args);

    Object callBy(Map map);

    List getParameters();

    ReturnType getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
