package unnamed;

import java.lang.reflect.Method;

/**
 * A lifecycle observer method and how many arguments it takes (0 none, 1 the owner, 2 the owner
 * and the event); StringUtils.callObservers invokes it.
 */
public final class MethodKey {
    public final Method method;
    public final int index;

    public MethodKey(Method method, int index) {
        this.method = method;
        this.index = index;
        method.setAccessible(true);
    }
}
