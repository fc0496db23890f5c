/*
 * Stands a real child process in for the app's own: the constructor waits until the child shows
 * the name before handing its pid to Robolectric, and close() destroys it, so it fits a
 * try-with-resources around the code under test.
 */
package com.belrinex.cleanmaster;

import org.robolectric.shadows.ShadowProcess;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A real process whose command line is just the given name. Robolectric's pid points at it, so
 * App.getProcessName(), which reads /proc/[pid]/cmdline, sees the app run in that process.
 */
final class NamedProcess implements Closeable {
    private final Process process;

    NamedProcess(String name) throws Exception {
        process = new ProcessBuilder("bash", "-c", "exec -a '" + name + "' cat").start();
        Path cmdline = Path.of("/proc/" + process.pid() + "/cmdline");
        long deadline = System.currentTimeMillis() + 5000;
        // Until exec takes effect the file may still show bash's arguments. Since cat gets none,
        // success is exactly the name plus one NUL terminator, and the wait gives up after five
        // seconds.
        while (!new String(Files.readAllBytes(cmdline), StandardCharsets.UTF_8).equals(name + "\0")) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("process did not take the name " + name);
            }
            Thread.sleep(10);
        }
        ShadowProcess.setPid((int) process.pid());
    }

    @Override
    public void close() {
        process.destroy();
    }
}
