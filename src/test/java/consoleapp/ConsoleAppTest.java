/*
 * Runs the console program end to end: each test writes input files into a fresh temporary folder,
 * launches the compiled classes in a separate java process with that folder as working directory,
 * then checks the printed text and the files left behind. start builds the command from the
 * running JVM's java binary and target/classes, so the classes must be compiled first. run also
 * requires exit status 0, even where the program reports a failure. The dialog test drives a
 * desktop window through xdotool.
 */
package consoleapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as its users do, in its own java process inside a temporary folder.
 */
public class ConsoleAppTest {
    @TempDir
    Path dir;

    Process start(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", new File("target/classes").getAbsolutePath(), ConsoleApp.class.getName()));
        command.addAll(List.of(args));
        // Merging stderr into stdout puts messages from either stream, such as the
        // FileNotFoundException report, into the single text that run returns.
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
    }

    String run(String... args) throws Exception {
        Process process = start(args);
        // All output is read before waitFor, so the child never stalls on a full pipe while the
        // test waits for it to exit.
        String printed = new String(process.getInputStream().readAllBytes());
        // Passing printed as the message shows the program's output whenever the exit status is
        // not zero.
        assertEquals(0, process.waitFor(), printed);
        return printed;
    }

    void write(String name, String text) throws Exception {
        Files.writeString(dir.resolve(name), text);
    }

    String read(String name) throws Exception {
        return Files.readString(dir.resolve(name));
    }

    @Test
    void concatenatesInputFilesIntoOutputFile() throws Exception {
        write("a.txt", "alpha\nbeta\n");
        write("b.txt", "gamma\ndelta\n");
        String printed = run("-i", "a.txt", "b.txt", "-o", "out.txt");
        assertTrue(printed.contains("Success!"), printed);
        assertEquals("alpha\nbeta\ngamma\ndelta\n", read("out.txt"));
    }

    @Test
    void helpPrintsUsageOnePartALine() throws Exception {
        assertEquals("**TextFileConcat**\nPossible arguments:\n-i Input1.txt Input2.txt\n-o Output.txt\n"
                + "'-i' tag MUST be first!\n", run("--help"));
    }

    @Test
    void noArgumentsShowsErrorDialogAndExitsOnceDismissed() throws Exception {
        Process process = start();
        // With --sync, xdotool waits until a window named after the main class exists; the
        // 30-second bound below caps that wait.
        Process search = new ProcessBuilder("xdotool", "search", "--sync", "--name", ConsoleApp.class.getName())
                .start();
        assertTrue(search.waitFor(30, TimeUnit.SECONDS) && search.exitValue() == 0, "no dialog appeared");
        // Sends Return again after each one-second wait, for at most 30 tries, stopping as soon as
        // the process has exited.
        for (int i = 0; i < 30 && process.isAlive(); i++) {
            new ProcessBuilder("xdotool", "key", "Return").start().waitFor();
            process.waitFor(1, TimeUnit.SECONDS);
        }
        assertFalse(process.isAlive(), "dialog was not dismissed");
        assertEquals(0, process.exitValue());
    }

    @Test
    void missingOutputTagFailsAndWritesNoFile() throws Exception {
        write("a.txt", "alpha\n");
        assertTrue(run("-i", "a.txt").contains("Failed!"));
        // Listing the folder proves no output file of any name was created, because only a.txt
        // remains.
        assertEquals(List.of(dir.resolve("a.txt")), Files.list(dir).toList());
    }

    @Test
    void missingInputFileIsReportedAndTheOthersAreConcatenated() throws Exception {
        write("a.txt", "alpha\n");
        write("b.txt", "gamma\n");
        String printed = run("-i", "a.txt", "missing.txt", "b.txt", "-o", "out.txt");
        assertTrue(printed.contains("FileNotFoundException: missing.txt"), printed);
        // missing.txt contributes nothing, so the contents of a.txt and b.txt are joined in
        // argument order.
        assertEquals("alpha\ngamma\n", read("out.txt"));
    }

    @Test
    void repeatedOutputTagIsReportedAndTheFirstIsWritten() throws Exception {
        write("a.txt", "alpha\n");
        String printed = run("-i", "a.txt", "-o", "first.txt", "-o", "second.txt");
        // The positions are zero-based argument indexes: -i is 0, a.txt 1, the first -o 2,
        // first.txt 3 and the second -o 4.
        assertTrue(printed.contains("-o argument was specified at 4, but is already specified at 2."), printed);
        assertEquals("alpha\n", read("first.txt"));
        assertFalse(Files.exists(dir.resolve("second.txt")));
    }
}
