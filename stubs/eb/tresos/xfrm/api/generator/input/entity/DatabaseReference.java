/* Replaces the transformer library: a configured reference into the system model. */
package eb.tresos.xfrm.api.generator.input.entity;

import eb.tresos.xfrm.api.generator.Context;

import java.util.Optional;

public class DatabaseReference<T> {

    private final Context context;
    private final String path;
    private final Class<T> type;

    public DatabaseReference(Context context, String path, Class<T> type) {
        this.context = context;
        this.path = path;
        this.type = type;
    }

    /** The element of the expected type at the referenced AUTOSAR path; empty if none is there. */
    public Optional<T> getTarget() {
        return Optional.ofNullable(context.environment.getModel().get(path)).filter(type::isInstance).map(type::cast);
    }

    /** The referenced AUTOSAR path. */
    public String getName() {
        return path;
    }
}
