/* Replaces the transformer library: the base of the generated transformer functions. */
package eb.tresos.xfrm.api.generator.intermediate;

import java.util.Comparator;
import java.util.Objects;

/**
 * A transformer function: its name, whether it serializes, and whether it is a safe (end-to-end
 * protected) transformer. Functions compare by name, serializers first.
 */
public abstract class AbstractTransformationFunction implements Comparable<AbstractTransformationFunction> {

    private static final Comparator<AbstractTransformationFunction> ORDER = Comparator
            .comparing(AbstractTransformationFunction::getName)
            .thenComparing(function -> !function.isSerializer());

    private final String name;
    private final boolean isSerializer;
    private final boolean isSafeTransformation;

    protected AbstractTransformationFunction(String name, boolean isSerializer, boolean isSafeTransformation) {
        this.name = name;
        this.isSerializer = isSerializer;
        this.isSafeTransformation = isSafeTransformation;
    }

    public String getName() {
        return name;
    }

    public boolean isSerializer() {
        return isSerializer;
    }

    public boolean isSafeTransformation() {
        return isSafeTransformation;
    }

    @Override
    public int compareTo(AbstractTransformationFunction other) {
        return ORDER.compare(this, other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AbstractTransformationFunction)) {
            return false;
        }
        AbstractTransformationFunction other = (AbstractTransformationFunction) obj;
        return name.equals(other.name) && isSerializer == other.isSerializer
                && isSafeTransformation == other.isSafeTransformation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, isSerializer, isSafeTransformation);
    }
}
