/* Replaces the transformer library: a navigable node of the module's configuration. */
package eb.tresos.xfrm.api.generator.input.adapter;

import java.util.List;
import java.util.Optional;

public abstract class AbstractDataContext {

    /** The name of this container, for messages. */
    public abstract String getName();

    /** The child containers. */
    public abstract Structure getStructure();

    /** The parameter values. */
    public abstract Data getData();

    /**
     * The child containers of a configuration node.
     */
    public interface Structure {

        /** The first child container of that name, if any. */
        Optional<AbstractDataContext> getChild(String containerName);

        /** All child containers of that name, in their order. */
        List<AbstractDataContext> getChildren(String containerName);
    }

    /**
     * The parameter values of a configuration node; each is empty when the parameter is not set.
     */
    public interface Data {

        Optional<Boolean> getBoolean(String parameterName);

        /** The constant whose name() is the configured literal. */
        <E extends Enum<E>> Optional<E> getEnumeration(String parameterName, Class<E> type);

        /** A text value, or the AUTOSAR path that a reference points to. */
        Optional<String> getString(String parameterName);
    }
}
