/* Stand-in for the host tool: the factory through which the host builds statuses of a plug-in. */
package dreisoft.tresos.lib2.util;

import java.util.Date;

public interface IOperationStatusFactory<T> {

    T newStatus(String code, Object[] params);

    T newStatus(String code, Object[] params, Date timestamp);

    Class<T> getOperationStatusClass();
}
