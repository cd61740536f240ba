package com.veltenia.stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's server: makes its self-signed certificate with the JDK's keytool, one
 * "dns:" name for every host name in the hosts file. The same keystore is the trust store of the
 * app's JVM (-Djavax.net.ssl.trustStore, password "cropguard").
 */
public final class StubKeystore {

    private StubKeystore() {
    }

    /** Makes the keystore when it is absent or older than the hosts file. */
    public static synchronized void ensure(Path keystore, Path hosts) throws IOException, InterruptedException {
        if (Files.exists(keystore) && Files.getLastModifiedTime(keystore).compareTo(Files.getLastModifiedTime(hosts)) >= 0) {
            return;
        }
        StringBuilder san = new StringBuilder();
        for (String name : hostNames(hosts)) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(name);
        }
        Files.deleteIfExists(keystore);
        if (keystore.toAbsolutePath().getParent() != null) {
            Files.createDirectories(keystore.toAbsolutePath().getParent());
        }
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub-server", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=cropguard.example", "-ext", san.toString(),
                "-keystore", keystore.toString(), "-storepass", StubServer.PASSWORD, "-keypass", StubServer.PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }

    static List<String> hostNames(Path hosts) throws IOException {
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(hosts)) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < words.length; i++) {
                names.add(words[i]);
            }
        }
        return names;
    }
}
