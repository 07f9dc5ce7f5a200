/*
 * Writes the game's text to standard output and reads typed lines from standard input as UTF-8.
 * Styled text is joined into one printed line per call, with each non-plain span wrapped in its
 * ANSI escape and a reset while colours are on. When colours are off, only the span texts are
 * joined.
 */
package thb.jeanluc.adventure.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import lombok.extern.slf4j.Slf4j;

import thb.jeanluc.adventure.io.text.StyledText;

/** Standard input and output, with ANSI styles while colours are on. */
@Slf4j
public class ConsoleIO implements GameIO {
    private static final String RESET = "\u001b[0m";

    private final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    private final PrintStream out = System.out;
    private boolean colors = true;

    @Override
    public void write(String text) {
        out.println(text);
    }

    @Override
    public void print(StyledText text) {
        StringBuilder sb = new StringBuilder();
        for (StyledText.Span span : text.spans()) {
            String ansi = switch (span.style()) {
                case HEADING -> "\u001b[1;33m";
                case DIM -> "\u001b[2m";
                case PLAIN -> "";
            };
            // A plain span has no escape, so it never gets a reset after it. With colours off,
            // every span is appended bare.
            sb.append(colors && !ansi.isEmpty() ? ansi + span.text() + RESET : span.text());
        }
        out.println(sb);
    }

    @Override
    public String readLine() {
        // The prompt has no newline, so it is flushed here to appear before the read blocks.
        out.print("> ");
        out.flush();
        try {
            return in.readLine();
        } catch (IOException e) {
            // An unreadable console is treated as the end of input, which quits the game.
            log.warn("Could not read from the console", e);
            return null;
        }
    }

    @Override
    public void setColors(boolean on) {
        colors = on;
    }
}
