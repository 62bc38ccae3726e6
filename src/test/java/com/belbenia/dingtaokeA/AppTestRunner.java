package com.belbenia.dingtaokeA;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.Backend;

/**
 * Robolectric runner that starts the backend replacement once per JVM on a free loopback port
 * (it sets the address properties before any app class loads) and keeps it outside the sandbox,
 * so every test class talks to the same server and can read its state.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static Backend backend;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (backend == null) {
                try {
                    backend = Backend.start(0);
                } catch (Exception e) {
                    throw new InitializationError(e);
                }
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }
}
