/* Replaces the transformer library: the generator's channels to the host. */
package eb.tresos.xfrm.api.generator;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

/**
 * Wraps one generator run. Statuses sent on {@link #message} are reported and the run goes on;
 * a status sent on {@link #fatal} is reported and ends the run with a {@link FatalException}.
 */
public class Context {

    public final Channel message = new Channel(false);
    public final Channel fatal = new Channel(true);
    public final CodeGeneratorContext environment;

    public Context(CodeGeneratorContext environment) {
        this.environment = environment;
    }

    /**
     * A channel for statuses to the host.
     */
    public final class Channel {

        private final boolean isFatal;

        private Channel(boolean isFatal) {
            this.isFatal = isFatal;
        }

        /**
         * Reports the status to the host, unless it is an empty collector; on the fatal channel,
         * then ends the run.
         */
        public void notify(APIOperationStatus status) {
            if (status.getSeverity() != APIOperationStatus.OK || !status.getChildren().isEmpty()) {
                environment.addStatus(status);
            }
            if (isFatal) {
                throw new FatalException(status);
            }
        }

        /** Reports the status if the condition is false, and returns the condition. */
        public boolean assertTrue(boolean condition, APIOperationStatus status) {
            if (!condition) {
                notify(status);
            }
            return condition;
        }

        /** Reports the status if the condition is true, and returns its negation. */
        public boolean assertFalse(boolean condition, APIOperationStatus status) {
            return assertTrue(!condition, status);
        }
    }

    /**
     * Ends a run after a fatal status; it reaches the host.
     */
    public static class FatalException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        FatalException(APIOperationStatus status) {
            super(status.getDetailedMessage(true));
        }
    }
}
