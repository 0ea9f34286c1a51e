/* Stand-in for the host tool: the string helper that the generator calls. */
package dreisoft.tresos.lib2.util;

import java.util.Collection;

public final class StringUtils {

    private StringUtils() {
    }

    public static String join(Collection<String> items, String separator) {
        return String.join(separator, items);
    }
}
