/* Replaces the transformer library: the protocols of transformation technologies, as the model names them. */
package eb.tresos.xfrm.api.generator.intermediate;

public enum TransformationTechnologyProtocol {
    SOMEIP
}
