package eb.tresos.someipxf.generator.intermediate;

import eb.tresos.xfrm.api.auxiliary.StaticHelpers;

import java.util.Objects;

/**
 * Named instance of a transformation with its argument direction.
 * Objects of type TransformationInstance contain a pointer to a Transformation.
 *
 */
public class TransformationInstance {

    /**
     * Name of transformation
     */
    private final String name;

    /**
     * Direction of transformation instance.
     * Values according to {@link ArgumentDirection}
     */
    private final ArgumentDirection direction;

    /**
     * Pointer to transformation object
     */
    private final Transformation transformation;


    /**
     * A static factory over the protected constructor; it performs no null checks on any argument.
     */
    public static TransformationInstance newInstance(String name, Transformation element, ArgumentDirection dir) {
        return new TransformationInstance(name, element, dir);
    }

    /**
     * Constructor
     * @param name Name of transformation
     * @param element Entity to transform
     */
    protected TransformationInstance(String name, Transformation element, ArgumentDirection dir) {

        this.name = name;

        this.transformation = element;

        this.direction = dir;
    }

    /**
     * @return the direction
     */
    public ArgumentDirection getDirection() {
        return direction;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the transformation
     */
    public Transformation getTransformation() {
        return transformation;
    }



    @Override
    public boolean equals(Object o) {
        boolean equals = false;

        if (this == o){
            equals = true;
        } else if (o == null || getClass() != o.getClass()){
            equals = false;
        } else {
        TransformationInstance other = (TransformationInstance) o;
            equals = StaticHelpers.areObjectsEqual(this.name, other.name) &&
                    StaticHelpers.areObjectsEqual(this.direction, other.direction) &&
                    StaticHelpers.areObjectsEqual(this.transformation, other.transformation);
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so it stays consistent with equals.
        // Transformation's own hash leaves out its id.
        return Objects.hash(name, direction, transformation);
    }
}
