package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class represents the configuration array storing the information in the serialization layout about how the data shall be transformed. Therefore this class also
 * includes some helper methods to access the data in the array.
 */
public class ConfigurationArray {
    /**
     * Tags in emission order; each tag may occupy several array elements, as given by its size.
     */
    private final List<Tag> list = new ArrayList<>();

    public void add(Tag configurationTag) {
        this.list.add(configurationTag);
    }

    /**
     * Returns whatever the list's addAll returns: true if the input was not empty.
     */
    public boolean addAll(Collection<Tag> input) {
        return this.list.addAll(input);
    }

    public Tag get(int index) {
        return this.list.get(index);
    }

    public Tag set(int index, Tag element) {
        return this.list.set(index, element);
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    /**
     * Returns the number of tags the configuration array holds
     * 
     * @return The number of tags
     */
    public int getNumberOfTags() {
        return this.list.size();
    }

    /**
     * Returns a subarray copy of the portion of the array between the specified fromIndex, inclusive, and toIndex, exclusive, as new ConfigurationArray.
     * 
     * @param fromIndex
     *            low endpoint (inclusive) of the new array
     * @param toIndexExclusive
     *            high endpoint (exclusive) of the new array
     * @return sub array
     * @throws IndexOutOfBoundsException
     *             for an illegal endpoint index value (fromIndex &lt; 0 || toIndexExclusive &gt; list.size() || fromIndex &gt; toIndexExclusive)
     */
    public ConfigurationArray subArray(int fromIndex, int toIndexExclusive) {
        // Copies the range into a new array, so later changes to either array do not affect the
        // other.
        ConfigurationArray subArray = new ConfigurationArray();
        subArray.addAll(this.list.subList(fromIndex, toIndexExclusive));
        return subArray;
    }

    /**
     * Sums the sizes of all tags, so this can exceed getNumberOfTags when a tag spans several
     * elements.
     */
    public long getNumberOfElements() {
        return this.list.stream().mapToLong(tag -> tag.getSize()).sum();
    }
}
