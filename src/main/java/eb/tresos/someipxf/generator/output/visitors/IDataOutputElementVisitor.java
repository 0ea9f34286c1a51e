/*
 * Declares one visit overload for each of eleven output element kinds, so an implementation
 * returning T must handle all of them, and adding a kind means adding a method here and in every
 * implementation.
 */
package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.output.entity.ArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeBlockOutputElement;
import eb.tresos.someipxf.generator.output.entity.DataOutputElement;
import eb.tresos.someipxf.generator.output.entity.ExtensibleArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.ExtensibleStructOutputElement;
import eb.tresos.someipxf.generator.output.entity.LeafOutputElement;
import eb.tresos.someipxf.generator.output.entity.StructureOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.FullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.NonFullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.StructureWithOptionalElementsOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;

/**
 * Visitor interface inteded for iterating over the output element hierachy.
 *
 * @param <T> data type of return value for the visitor implementations
 */
public interface IDataOutputElementVisitor<T> {

    /**
     * Java picks among these overloads by the argument's static type, so a structure or array
     * subtype reaches its own overload only when the call passes it under that type.
     */
    T visit(ArrayOutputElement element);

    T visit(ExtensibleArrayOutputElement element);

    T visit(LeafOutputElement element);

    /**
     * Wraps a top element; both implementations in this package descend through its topElement
     * field.
     */
    T visit(DataOutputElement element);

    T visit(StructureOutputElement element);

    T visit(ExtensibleStructOutputElement element);

    T visit(TlvStructureOutputElement element);

    T visit(StructureWithOptionalElementsOutputElement element);

    T visit(NonFullyFlexibleDynamicArrayOutputElement element);

    T visit(FullyFlexibleDynamicArrayOutputElement element);

    T visit(BasicTypeBlockOutputElement element);
}
