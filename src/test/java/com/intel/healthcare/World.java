package com.intel.healthcare;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Writes what the stand-in devices see: the files that the HC_* variables
 * (set by the build for the tests) name.
 */
public class World {
    /**
     * Replaces the whole file that the variable names and creates missing parent directories; an
     * unset variable makes Paths.get throw NullPointerException.
     */
    public static void write(String variable, String lines) throws IOException {
        Path path = Paths.get(System.getenv(variable));
        Files.createDirectories(path.getParent());
        Files.write(path, lines.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Creates the file if it is missing and keeps the earlier lines, so events written one at a
     * time add up.
     */
    public static void append(String variable, String lines) throws IOException {
        Path path = Paths.get(System.getenv(variable));
        Files.createDirectories(path.getParent());
        Files.write(path, lines.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
