/* Stand-in for the host tool: the registry of the message text bundles of the plug-ins. */
package dreisoft.tresos.lib2.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceHandler {

    private static final Map<String, ResourceBundle> BUNDLES = new ConcurrentHashMap<>();

    private ResourceHandler() {
    }

    /**
     * Registers the properties bundle {@code baseName}, loaded through {@code loader}, under
     * {@code bundleName}.
     */
    public static void registerResourceBundle(String bundleName, String baseName, ClassLoader loader) {
        BUNDLES.put(bundleName, ResourceBundle.getBundle(baseName, Locale.ROOT, loader));
    }

    /**
     * The text of {@code key} in the bundle registered under {@code bundleName}, with the
     * arguments in place of {0}, {1}, ...; the key itself when there is no such text.
     */
    public static String getText(String bundleName, String key, Object[] arguments) {
        ResourceBundle bundle = bundleName == null ? null : BUNDLES.get(bundleName);
        if (bundle == null || !bundle.containsKey(key)) {
            return key;
        }
        // Plain text for every argument, so that numbers are not grouped ("4096", not "4,096").
        return MessageFormat.format(bundle.getString(key), Arrays.stream(arguments).map(String::valueOf).toArray());
    }
}
