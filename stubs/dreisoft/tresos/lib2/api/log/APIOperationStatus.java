/* Stand-in for the host tool: a status message with its severity and child statuses. */
package dreisoft.tresos.lib2.api.log;

import dreisoft.tresos.lib2.util.ResourceHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A status: its key, severity (1 info, 2 warning, 4 error, 0 ok) and message arguments, and the
 * statuses collected below it. Its text comes from the bundle named by getResourceBundleName().
 */
public class APIOperationStatus {

    public static final int OK = 0;
    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 4;

    private final String code;
    private final int severity;
    private final Object[] params;
    private final List<APIOperationStatus> children = new ArrayList<>();

    public APIOperationStatus(String code, int severity, Object[] params, boolean userStatus) {
        this(code, severity, params, userStatus, new Date());
    }

    public APIOperationStatus(String code, int severity, Object[] params, boolean userStatus, Date timestamp) {
        this.code = code;
        this.severity = severity;
        this.params = params.clone();
    }

    /**
     * A new, empty collector whose own severity is OK.
     */
    public static APIOperationStatus getOkStatus() {
        return new APIOperationStatus("OK", OK, new Object[0], true);
    }

    public APIOperationStatus addStatus(APIOperationStatus child) {
        children.add(child);
        return this;
    }

    public List<APIOperationStatus> getChildren() {
        return new ArrayList<>(children);
    }

    public String getCode() {
        return code;
    }

    public int getSeverity() {
        return severity;
    }

    /**
     * True when neither this status nor its children (their children too, if recursive) have a
     * severity in the mask, e.g. isOk(WARNING | ERROR, true).
     */
    public boolean isOk(int severityMask, boolean recursive) {
        boolean ok = (severity & severityMask) == 0;
        for (APIOperationStatus child : children) {
            ok &= recursive ? child.isOk(severityMask, true) : (child.severity & severityMask) == 0;
        }
        return ok;
    }

    /**
     * The name under which the bundle of this status's texts is registered with the ResourceHandler.
     */
    public String getResourceBundleName() {
        return null;
    }

    /**
     * The text of this status with its arguments in place.
     */
    public String getMessage() {
        return ResourceHandler.getText(getResourceBundleName(), code, params);
    }

    /**
     * The text of this status, followed by those of its children, one a line, if recursive.
     */
    public String getDetailedMessage(boolean recursive) {
        StringBuilder text = new StringBuilder(getMessage());
        if (recursive) {
            for (APIOperationStatus child : children) {
                text.append(System.lineSeparator()).append(child.getDetailedMessage(true));
            }
        }
        return text.toString();
    }
}
