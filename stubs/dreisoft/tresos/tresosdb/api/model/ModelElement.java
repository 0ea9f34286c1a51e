/* Stand-in for the host tool: the one implementation behind every model interface of the stand-in. */
package dreisoft.tresos.tresosdb.api.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A model element answers each getter from the values given when it is created: getX() and isX()
 * read the value "x", getIsX() reads "isX". An isXValid() without a value of its own tells whether
 * "x" was given. getShortName() defaults to the last segment of the AUTOSAR path, instanceOf(type)
 * tells whether the element implements that model type, and an element is equal only to itself.
 */
public final class ModelElement implements InvocationHandler {

    private final String path;
    private final Map<String, Object> values = new HashMap<>();

    private ModelElement(String path) {
        this.path = path;
    }

    /**
     * Creates an element of the given model type at the given AUTOSAR path, with property name and
     * value pairs; a list given for a map getter is keyed by the short names of its items.
     */
    public static <T extends IEntity> T create(Class<T> type, String asPath, Object... propertiesAndValues) {
        ModelElement handler = new ModelElement(asPath);
        T element = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
        for (int i = 0; i < propertiesAndValues.length; i += 2) {
            set(element, (String) propertiesAndValues[i], propertiesAndValues[i + 1]);
        }
        return element;
    }

    /**
     * Sets one property of an element, e.g. the link from a member to the type that owns it.
     */
    public static <T extends IEntity> T set(T element, String property, Object value) {
        handlerOf(element).values.put(property, value);
        return element;
    }

    static String pathOf(IEntity element) {
        return handlerOf(element).path;
    }

    private static ModelElement handlerOf(IEntity element) {
        return (ModelElement) Proxy.getInvocationHandler(element);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        switch (name) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return path;
            case "instanceOf":
                return ((Class<?>) args[0]).isInstance(proxy);
            default:
                return getValue(name, method.getReturnType());
        }
    }

    private Object getValue(String getterName, Class<?> type) {
        String property = getterName.startsWith("get") ? getterName.substring(3) : getterName.substring(2);
        property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
        Object value = values.get(property);
        if (value == null && getterName.startsWith("is") && property.endsWith("Valid")) {
            return values.get(property.substring(0, property.length() - "Valid".length())) != null;
        }
        if (value == null && "shortName".equals(property)) {
            return path.substring(path.lastIndexOf('/') + 1);
        }
        if (value instanceof Number && (type == Long.class || type == long.class)) {
            return ((Number) value).longValue();
        }
        if (value instanceof Collection && Map.class.isAssignableFrom(type)) {
            Map<String, Object> byShortName = new LinkedHashMap<>();
            for (Object item : (Collection<?>) value) {
                byShortName.put(((IEntity) item).getShortName(), item);
            }
            return byShortName;
        }
        return value != null ? value : defaultValue(type);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == long.class || type == Long.class) {
            return 0L;
        } else if (List.class.isAssignableFrom(type)) {
            return Collections.emptyList();
        } else if (Map.class.isAssignableFrom(type)) {
            return Collections.emptyMap();
        }
        return null;
    }
}
