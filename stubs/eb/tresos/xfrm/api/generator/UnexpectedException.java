/* Replaces the transformer library: a failure inside the library that the generator reports. */
package eb.tresos.xfrm.api.generator;

public class UnexpectedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnexpectedException(Throwable cause) {
        super(cause);
    }
}
