package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.GeneralOutput;
import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;

/**
 * Abstract implementation for output data.
 */
public abstract class AbstractOutputElement extends GeneralOutput {
    protected String shortName;
    protected String typeName;
    protected String path;
    protected ConfigurationArray configurationArray;
    /**
     * The line separator of the running platform is used between tags in generate().
     */
    protected final String NL = System.getProperties().getProperty("line.separator");

    /**
     * These are the sizes handed to each Tag, one per generated macro kind.
     */
    protected static final long TAG_SIZE_1EL = 1L;
    protected static final long TAG_SIZE_2EL = 2L;
    protected static final long TAG_SIZE_3EL = 3L;
    protected static final long TAG_SIZE_4EL = 4L;
    protected static final long TAG_SIZE_5EL = 5L;

    /**
     * Create an empty element.
     *
     * @param typeName the type of this element
     */
    protected AbstractOutputElement(String typeName) {
        // An element created this way starts with an empty path and short name, never null, so
        // isEmpty() checks on them are valid.
        this.shortName = "";
        this.path = "";
        this.typeName = typeName;
    }

    /**
     * Create an element.
     *
     * @param path the path to this element
     * @param shortName the short name of this element
     * @param typeName the type of this element
     */
    protected AbstractOutputElement(String path, String shortName, String typeName) {
        this.shortName = shortName;
        this.path = path;
        this.typeName = typeName;
    }

    /**
     * Initialize this element.
     * @param out
     *            the configuration array to work on
     */
    public final void init(final ConfigurationArray out) {
        // The order is fixed: start tags, then children, then stop tags. Subclasses rely on it to
        // bracket their content, and the final modifier keeps it from being changed.
        doPreInit(out);
        doInit(out);
        doPostInit(out);
    }

    /**
     * Initialization before the individual setup.
     * @param out array to work on
     */
    protected abstract void doPreInit(final ConfigurationArray out);

    /**
     * Individual setup of this element.
     * @param out array to work on
     */
    protected abstract void doInit(final ConfigurationArray out);

    /**
     * Initialization after the individual setup.
     * @param out array to work on
     */
    protected abstract void doPostInit(final ConfigurationArray out);

    public String getShortName() {
        return this.shortName;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Get the {@link ConfigurationArray} containing the tree representation of this element.
     * @return the {@link ConfigurationArray}
     */
    public ConfigurationArray getConfigurationArray() {
        return this.configurationArray;
    }

    public String generate() {
        StringBuilder out = new StringBuilder();
        // This needs configurationArray, which is set only in doPostInit. Calling generate()
        // before init() would dereference null.
        for (int index = 0; index < this.configurationArray.getNumberOfTags(); index++) {
            Tag tag = this.configurationArray.get(index);
            // Each tag goes on its own indented line. A comma follows every tag except the last,
            // and it comes before the comment so the C initializer list stays valid.
            addIndentation(out, 1).append(tag.getValue());
            if (isNotLastTag(index, this.configurationArray)) {
                out.append(",");
            }
            if (tag.hasComment()) {
                out.append(" /* ");
                out.append(tag.getComment());
                out.append(" */");
            }
            // No separator is written after the last tag, so the caller decides what follows the
            // block.
            if (isNotLastTag(index, this.configurationArray)) {
                out.append(this.NL);
            }
        }
        return out.toString();
    }

    private static boolean isNotLastTag(int tagIndex, ConfigurationArray array) {
        return tagIndex < array.getNumberOfTags() - 1;
    }

    public abstract <T> T accept(final IDataOutputElementVisitor<T> visitor);
}
