package com.veltenia.cropguard;

import com.veltenia.stubserver.StubKeystore;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Paths;

/**
 * Brings up the stand-in for the app's server (com.veltenia.stubserver.StubServer) in a JVM of its
 * own, unless something already listens on 127.0.0.1:443; it is stopped when this JVM exits. Its
 * log is target/stub-server.log. Paths are relative to the project root (the working directory).
 */
public final class StubServerLauncher {

    private static final int[] PORTS = {443, 80, 8080};

    private StubServerLauncher() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (accepts(443)) {
            return;
        }
        StubKeystore.ensure(Paths.get("target/stub-server.jks"), Paths.get("stubs/hosts"));
        File java = Paths.get(System.getProperty("java.home"), "bin", "java").toFile();
        Process process = new ProcessBuilder(java.getPath(), "-cp", System.getProperty("java.class.path"),
                "com.veltenia.stubserver.StubServer")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 30_000;
        for (int port : PORTS) {
            while (!accepts(port)) {
                if (!process.isAlive()) {
                    throw new IllegalStateException("stub server exited, see target/stub-server.log");
                }
                if (System.currentTimeMillis() > deadline) {
                    process.destroy();
                    throw new IllegalStateException("stub server not up in 30 s, see target/stub-server.log");
                }
                Thread.sleep(100);
            }
        }
    }

    private static boolean accepts(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
