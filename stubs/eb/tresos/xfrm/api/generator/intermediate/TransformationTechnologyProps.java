/* Replaces the transformer library: the version, protocol and class of a transformation technology. */
package eb.tresos.xfrm.api.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.TransformerClassEnum;

import java.util.Objects;

public class TransformationTechnologyProps {

    private final String version;
    private final String protocol;
    private final TransformerClassEnum transformerClass;

    public TransformationTechnologyProps(String version, String protocol, TransformerClassEnum transformerClass) {
        this.version = version;
        this.protocol = protocol;
        this.transformerClass = transformerClass;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TransformationTechnologyProps)) {
            return false;
        }
        TransformationTechnologyProps other = (TransformationTechnologyProps) obj;
        return Objects.equals(version, other.version) && Objects.equals(protocol, other.protocol)
                && transformerClass == other.transformerClass;
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, protocol, transformerClass);
    }
}
