/*
 * Groups basic-type leaves into one block in a shared ConfigurationArray. It writes a start tag,
 * then a config tag with the summed byte size of all children, then each child's tags in insertion
 * order, then a stop tag. The size is computed in doPreInit, so children added after init are not
 * counted.
 */
package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Data entry for a data block of basic types.
 */
public class BasicTypeBlockOutputElement extends AbstractOutputElement {

    private final transient List<BasicTypeOutputElement> children;

    /**
     * Create a new empty block of basic data types.
     */
    public BasicTypeBlockOutputElement() {
        super("", "", "");
        this.children = new ArrayList<>();
    }

    /**
     * @param element the element that should be added
     */
    public void addElement(BasicTypeOutputElement element) {
        this.children.add(element);
    }

    @Override
    protected void doPreInit(final ConfigurationArray out) {
        out.add(new Tag("SOMEIPXF_BASIC_DATA_TYPE_START", TAG_SIZE_1EL));
        out.add(getConfigTag());
    }

    private Tag getConfigTag() {
        // For example, children of 1, 2 and 4 bytes give 7, and an empty block gives 0.
        long sizeOfAllChildren = this.children.stream().mapToLong(child -> child.getByteSize()).sum();
        final String tagValue = "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(" + AbstractFileGenerator.makeStringRepresentation(sizeOfAllChildren) + ")";
        return new Tag(tagValue, TAG_SIZE_1EL);
    }

    @Override
    protected void doPostInit(final ConfigurationArray out) {
        out.add(new Tag("SOMEIPXF_BASIC_DATA_TYPE_STOP", TAG_SIZE_1EL));
        // The field stays null until init completes.
        this.configurationArray = out;
    }

    @Override
    protected void doInit(final ConfigurationArray out) {
        for (AbstractOutputElement element : this.children) {
            element.init(out);
        }
    }

    @Override
    public <T> T accept(final IDataOutputElementVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * @return return all children of the block
     */
    public List<BasicTypeOutputElement> getChildren() {
        // This returns a copy, so callers cannot change the block's children through it.
        return new ArrayList<>(this.children);
    }
}
