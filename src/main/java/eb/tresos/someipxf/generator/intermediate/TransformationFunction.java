package eb.tresos.someipxf.generator.intermediate;

import eb.tresos.xfrm.api.generator.intermediate.AbstractTransformationFunction;

/**
 * Class for a function in the xf model
 */
public abstract class TransformationFunction extends AbstractTransformationFunction {
    /**
     * Included in equals and hashCode, so functions that differ only in interface version are
     * distinct.
     */
    private final int interfaceVersion;

    /**
     * Constructor of class (the only)
     *
     * @param name the function's shortname
     */
    protected TransformationFunction(String name, int interfaceVersion, boolean isSerializer, boolean isSafeTransformation) {
        super(name, isSerializer, isSafeTransformation);
        this.interfaceVersion = interfaceVersion;
    }

    public abstract <T> T accept(ITransformationFunctionVisitor<T> visitor);

    public int getInterfaceVersion() {
        return this.interfaceVersion;
    }

    public abstract boolean isSessionHandlingActive();

    public abstract Iterable<TransformationInstance> getTransformationInstances();

    /**
     * equals method for class TransformationFunction
     * 
     * @param obj object to be compared
     * @return true if equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj == null || obj.getClass() != getClass()) {
            equals = false;
        } else {
            TransformationFunction other = (TransformationFunction) obj;
            equals = super.equals(other) && this.getInterfaceVersion() == other.getInterfaceVersion();
        }

        return equals;
    }

    /**
     * hashcode method
     * @return hash code calculated by java methods
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Combines the base hash with the version in the usual 31 multiplier form, which keeps it
        // consistent with equals.
        result = prime * result + interfaceVersion;
        return result;
    }

}
