package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.Tag;

import java.util.Arrays;

/** Represents an one dimensional array of basic data types, where the exact amount of elements is transmitted.
 * 
 * It consists of ExtensibleArrayOutputElement Tags (see that class) and
 * one BasicTypeOutputElement */
public class OneDimExtensibleArrayOfBasicDataTypeOutputElement extends ExtensibleArrayOutputElement {


    /** Constructor. */
    public OneDimExtensibleArrayOfBasicDataTypeOutputElement(
            String elementName,
            String cTypeName,
            long numberOfElements,
            long lengthFieldSizeInByte,
            BasicTypeOutputElement child){
        super(elementName, cTypeName, Arrays.asList(numberOfElements), lengthFieldSizeInByte, child);
    }


    /** \copydoc IDataOutputElement::preInit */
    @Override
    public void doPreInit( ConfigurationArray out){
        super.doPreInit(out);
        out.add(new Tag("SOMEIPXF_FSA_OF_BASIC_DATA_TYPE_WITH_LF_START", TAG_SIZE_1EL));
    }



    /** \copydoc IDataOutputElement::postInit */
    @Override
    public void doPostInit( ConfigurationArray out){
        out.add(new Tag("SOMEIPXF_FSA_OF_BASIC_DATA_TYPE_WITH_LF_STOP", TAG_SIZE_1EL));
        super.doPostInit(out);
    }

}
