/*
 * Fills two separate factory roles. As a ValueSupplier, it returns a fresh single-thread executor
 * on each get call. As a SignatureFactory, it returns a java.security Signature for an algorithm,
 * with or without an explicit provider.
 */
package widget.common;

import app.core2.ExecutorProvider;

import supplier.ValueSupplier;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.messaging.SignatureFactory;

/**
 * Creates {@link Signature} instances and supplies a single-thread executor.
 */
public class SignatureExecutorProvider implements SignatureFactory, ValueSupplier {
    public static SignatureExecutorProvider instance;

    /**
     * The int argument is ignored; instances hold no state.
     */
    public SignatureExecutorProvider(int i) {}

    /**
     * Supplies a new single-thread executor.
     */
    @Override
    public Object get() {
        // Each call builds a new executor on ExecutorProvider's shared thread factory, so separate
        // calls never share a worker thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor(ExecutorProvider.threadFactory);
        Objects.requireNonNull(
                executorService, "Cannot return null from a non-@Nullable @Provides method"
        );
        return executorService;
    }

    @Override
    public Object createSignature(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Without a provider, the default one is used
        if (provider == null) {
            // Both branches throw NoSuchAlgorithmException when the algorithm is unavailable.
            return Signature.getInstance(algorithm);
        } else {
            return Signature.getInstance(algorithm, provider);
        }
    }
}
