package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source backed by the calling thread's [ThreadLocalRandom].
 */
class ThreadLocalRandomSource : RandomSourceBase() {
    /**
     * Read on every access, so each caller gets its own thread's generator.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()
}
