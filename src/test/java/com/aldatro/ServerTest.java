/*
 * Base class that starts one ApiServer before a test class and stops it afterwards, sharing it
 * through a static field. JUnit runs a superclass's class hooks before a subclass's, so subclasses
 * can use server in their own class setup.
 */
package com.aldatro;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The stand-in server around each test class, and waiting for async answers. */
public abstract class ServerTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", TestUtil.idleUntil(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }));
    }
}
