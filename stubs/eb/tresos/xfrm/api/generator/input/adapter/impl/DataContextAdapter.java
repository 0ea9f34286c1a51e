/* Replaces the transformer library: the configuration nodes over the host's configuration containers. */
package eb.tresos.xfrm.api.generator.input.adapter.impl;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext.Container;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class DataContextAdapter extends AbstractDataContext implements AbstractDataContext.Structure, AbstractDataContext.Data {

    private final Container container;

    private DataContextAdapter(Container container) {
        this.container = container;
    }

    /** The root of the module's configuration in the run. */
    public static AbstractDataContext newRoot(Context context) {
        return new DataContextAdapter(context.environment.getConfiguration());
    }

    @Override
    public String getName() {
        return container.getName();
    }

    @Override
    public Structure getStructure() {
        return this;
    }

    @Override
    public Data getData() {
        return this;
    }

    @Override
    public Optional<AbstractDataContext> getChild(String containerName) {
        return getChildren(containerName).stream().findFirst();
    }

    @Override
    public List<AbstractDataContext> getChildren(String containerName) {
        return container.getChildren(containerName).stream().map(DataContextAdapter::new).collect(Collectors.toList());
    }

    @Override
    public Optional<Boolean> getBoolean(String parameterName) {
        return getString(parameterName).map(Boolean::valueOf);
    }

    @Override
    public <E extends Enum<E>> Optional<E> getEnumeration(String parameterName, Class<E> type) {
        return getString(parameterName).flatMap(
                literal -> Arrays.stream(type.getEnumConstants()).filter(constant -> constant.name().equals(literal)).findFirst());
    }

    @Override
    public Optional<String> getString(String parameterName) {
        return Optional.ofNullable(container.getParameter(parameterName)).map(String::valueOf);
    }
}
