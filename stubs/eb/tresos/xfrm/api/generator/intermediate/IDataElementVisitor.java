/* Replaces the transformer library: a visitor of the intermediate data elements. */
package eb.tresos.xfrm.api.generator.intermediate;

import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.intermediate.entity.DataReference;
import eb.tresos.xfrm.api.generator.intermediate.entity.NullDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

public interface IDataElementVisitor<T> {

    T visit(Array element);

    T visit(DataReference element);

    T visit(DynamicArray element);

    T visit(NullDataElement element);

    T visit(PrimitiveDataElement element);

    T visit(Record element);

    T visit(TlvRecord element);
}
