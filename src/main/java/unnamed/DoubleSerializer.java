package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * <p>Java 对象 序列化为 Json 时的自定义策略模式，让 Double 在序列化后的数值可以是 Long 也可以是真正的 Double 。</p>
 * <pre>
 *     new GsonBuilder().registerTypeAdapter(Double.class, new DoubleSerializer()) ;
 * </pre>
 */
final class DoubleSerializer implements JsonSerializer<Double> {
    @Override
    public final JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        Double d = src;
        // 3.0 becomes 3 and 3.5 stays 3.5. Values beyond long range saturate longValue, fail the
        // equality and stay doubles.
        return d.doubleValue() == (double) d.longValue() ? new JsonPrimitive(Long.valueOf(d.longValue())) : new JsonPrimitive(d);
    }
}
