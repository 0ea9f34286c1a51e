/* Stand-in for the host tool: the registry of the status codes and severities of the plug-ins. */
package dreisoft.tresos.lib2.util.eclipse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OperationStatusRegistry {

    private static final Map<String, Integer> SEVERITIES = new ConcurrentHashMap<>();

    private OperationStatusRegistry() {
    }

    /**
     * Registers a status of the given class with its message code and severity, and returns the
     * key by which the status is created and its text is found.
     */
    public static String register(Class<?> statusClass, String key, String code, int severity) {
        SEVERITIES.put(statusClass.getName() + "#" + key, severity);
        return key;
    }

    public static int getSeverity(Class<?> statusClass, String key) {
        return SEVERITIES.getOrDefault(statusClass.getName() + "#" + key, 0);
    }
}
