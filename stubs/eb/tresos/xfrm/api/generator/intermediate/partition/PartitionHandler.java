/* Replaces the transformer library: sorts the transformer functions into memory partitions. */
package eb.tresos.xfrm.api.generator.intermediate.partition;

import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The elements of each partition, in the order the partitions were first named, and the current
 * partition. The default partition is named "".
 */
public class PartitionHandler<T> {

    private final Map<String, List<T>> partitions = new LinkedHashMap<>();
    private String partitionName = "";

    /** The short name of the partition the mapping references, or "" for the default partition. */
    public static String getPartitionNameFromCache(XfrmImplementationMappingCache mapping) {
        return mapping.getXfrmEcucPartitionRef().map(path -> path.substring(path.lastIndexOf('/') + 1)).orElse("");
    }

    public void addElementToPartition(String partition, T element) {
        partitions.computeIfAbsent(partition, key -> new ArrayList<>()).add(element);
    }

    public Collection<String> getPartitionNames() {
        return new ArrayList<>(partitions.keySet());
    }

    public Collection<T> getElementsPerPartition(String partition) {
        return new ArrayList<>(partitions.getOrDefault(partition, new ArrayList<>()));
    }

    public List<PartitionLookup<T>> getPartitionLookups() {
        return partitions.entrySet().stream().map(entry -> new PartitionLookup<>(entry.getKey(), entry.getValue()))
                .collect(Collectors.toList());
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public String getPartitionName() {
        return partitionName;
    }

    /** The file name infix of the current partition. */
    public String getPartitionInfix() {
        return getPartitionInfix(partitionName);
    }

    /** The file name infix of a partition: "" for the default one, "_A" for partition A. */
    public String getPartitionInfix(String partition) {
        return partition.isEmpty() ? "" : "_" + partition;
    }

    /**
     * The elements of one partition.
     */
    public static class PartitionLookup<T> {

        private final String key;
        private final List<T> elements;

        PartitionLookup(String key, List<T> elements) {
            this.key = key;
            this.elements = new ArrayList<>(elements);
        }

        public String getKey() {
            return key;
        }

        public Collection<T> getElements() {
            return elements;
        }
    }
}
