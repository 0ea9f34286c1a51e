/*
 * Sorts a partition's transformation functions into serializers and deserializers, each returned
 * in natural sort order. It also tells whether a partition is safe or uses session handling. Every
 * query first collects the elements of all partition lookups whose key matches the requested name.
 */
package eb.tresos.someipxf.generator.intermediate;

import eb.tresos.xfrm.api.generator.intermediate.partition.PartitionHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class handles the transformation functions in a partition for the generator
 */
public class GeneratorPartitionHandler extends PartitionHandler<TransformationFunction> {

    /**
     * @param partitionName name of the partition
     * @return true if any serializing transformation function in the given
     *         partition has sessionHandling enabled
     *
     */
    public boolean hasPartitionActiveSessionHandling(String partitionName) {
        Collection<TransformationFunction> serializationFunctions =
                getTransformationFunctions(partitionName);
        // Only serializers are checked here, because getTransformationFunctions drops
        // deserializers first.
        return serializationFunctions.stream().anyMatch(func -> func.isSessionHandlingActive());
    }

    /**
     * Returns a new sorted list on each call; a partition name that is not known gives an empty
     * list.
     */
    public List<TransformationFunction> getTransformationFunctions(String partitionName) {
        Collection<TransformationFunction> functions = getFlatMap(partitionName);
        List<TransformationFunction> result =
                functions.stream().filter(function -> function.isSerializer()).collect(Collectors
                        .toList());
        Collections.sort(result);
        return result;
    }

    public List<TransformationFunction> getInvTransformationFunctions(String partitionName) {
        Collection<TransformationFunction> functions = getFlatMap(partitionName);
        List<TransformationFunction> result =
                functions.stream().filter(function -> !function.isSerializer()).collect(Collectors
                        .toList());
        Collections.sort(result);
        return result;
    }

    /**
     * Lookups that share the same key are concatenated, and the result is a new list the caller
     * may change.
     */
    private Collection<TransformationFunction> getFlatMap(String partitionName) {
        Collection<TransformationFunction> transformations = new ArrayList<>();
        getPartitionLookups().stream().filter(p -> p.getKey().equals(partitionName))
                .forEach(p -> transformations.addAll(p.getElements()));
        return transformations;
    }

    /**
     * A single safe transformation is enough to make the whole partition safe; a partition with no
     * functions is not safe.
     */
    public boolean isSafePartition(String partitionName) {
        return hasSafeTransformer(partitionName);
    }

    private boolean hasSafeTransformer(String partitionName) {
        Collection<TransformationFunction> functions = getFlatMap(partitionName);
        return functions.stream()
            .anyMatch(function -> function.isSafeTransformation());
    }
}
