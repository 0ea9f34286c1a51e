package eb.tresos.someipxf.generator.intermediate;

/**
 * Offers one overload for each concrete transformation function kind.
 */
public interface ITransformationFunctionVisitor<T> {
    public T visit(CSTransformationFunction f);
    public T visit(SRTransformationFunction f);
    public T visit(ETTransformationFunction f);
}
