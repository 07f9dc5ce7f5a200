/*
 * Opens the Swing window on the event thread, then runs the blocking `App.run` loop on a separate
 * `game-loop` thread so the event thread stays free to draw and handle input. Startup
 * `RuntimeException`s are logged and shown in the window rather than ending the JVM.
 */
package thb.jeanluc.adventure;

import javax.swing.SwingUtilities;

import lombok.extern.slf4j.Slf4j;

import thb.jeanluc.adventure.io.SwingIO;

/** Entry point that runs the game in a Swing window instead of the console. */
@Slf4j
public final class AppGui {

    private AppGui() {
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            SwingIO io = new SwingIO("Haunted Manor");
            Thread worker = new Thread(() -> {
                try {
                    App.run(io);
                } catch (RuntimeException e) {
                    log.error("Fatal error during game startup", e);
                    io.write("Fatal error: " + e.getMessage());
                }
            }, "game-loop");
            // As a daemon, the game thread does not on its own keep the JVM running.
            worker.setDaemon(true);
            worker.start();
        });
    }
}
