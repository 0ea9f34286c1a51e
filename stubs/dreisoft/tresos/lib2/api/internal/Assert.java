/* Stand-in for the host tool: the assertions that the generator calls. */
package dreisoft.tresos.lib2.api.internal;

public final class Assert {

    private Assert() {
    }

    public static void assertNotNull(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void assertTrue(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
