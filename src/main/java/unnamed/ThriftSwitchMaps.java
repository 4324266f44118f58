/*
 * Lookup tables that turn enum ordinals into small case numbers so that switch statements over
 * thrift h and g values can branch on ints. h maps INT, LONG, STRING and BOOLEAN to 1 through 4; g
 * maps MISC_CONFIG and PLUGIN_CONFIG to 1 and 2.
 */
package unnamed;

public final class ThriftSwitchMaps {
    /**
     * Each array is sized by values().length, so every constant has a slot; constants not listed
     * keep 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$xiaomi$xmpush$thrift$h = new int[com.xiaomi.xmpush.thrift.h.values().length];
    public static final int[] $SwitchMap$com$xiaomi$xmpush$thrift$g;

    static {
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$h[com.xiaomi.xmpush.thrift.h.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$h[com.xiaomi.xmpush.thrift.h.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$h[com.xiaomi.xmpush.thrift.h.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$h[com.xiaomi.xmpush.thrift.h.BOOLEAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$xiaomi$xmpush$thrift$g = new int[com.xiaomi.xmpush.thrift.g.values().length];
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$g[com.xiaomi.xmpush.thrift.g.MISC_CONFIG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$g[com.xiaomi.xmpush.thrift.g.PLUGIN_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
