/*
 * Describes a structure whose serialized form carries a length field, reusing the parent's child
 * handling and only adding tags around it. doPreInit writes a start tag and a tag holding the
 * length-field byte size, the inherited doInit lets each child write its own tags into the same
 * ConfigurationArray, and doPostInit appends the stop tag and keeps a reference to that array.
 */
package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

/** Structure with flexible length */
public class ExtensibleStructOutputElement extends StructureOutputElement {

    public ExtensibleStructOutputElement(String typeName, long sizeOfStructLengthField){
        super(typeName);

        this.lengthFieldByteSize = sizeOfStructLengthField;
    }

/** \copydoc IOutputElement::doPreInit */
    @Override
    protected void doPreInit( ConfigurationArray out){
        out.add(new Tag("SOMEIPXF_STRUCT_WITH_LF_START", TAG_SIZE_1EL));
        out.add(this.getLengthFieldConfigTag());
    }

    private Tag getLengthFieldConfigTag (){
        // The byte size is the macro's only argument, and the tag is labelled LFByteSize.
        String tagValue = "SOMEIPXF_SET_STRUCT_LENGTH_FIELD_CONFIG(" + AbstractFileGenerator.makeStringRepresentation(this.lengthFieldByteSize) + ")";
        return new Tag(tagValue, TAG_SIZE_1EL, "LFByteSize");
    }


    /** \copydoc IOutputElement::doPostInit */
    @Override
    protected void doPostInit( ConfigurationArray out){
        out.add(new Tag("SOMEIPXF_STRUCT_WITH_LF_STOP", TAG_SIZE_1EL));
        this.configurationArray = out;
    }

    /** \copydoc IDataOutputElementVisitor::visit */
    @Override
    public <T> T accept(IDataOutputElementVisitor<T> visitor){
        return visitor.visit(this);
    }

    
    /** Length field byte size. */
    protected long getLengthFieldByteSize() {
        return lengthFieldByteSize;
    }

//members
    private final long lengthFieldByteSize;
}
