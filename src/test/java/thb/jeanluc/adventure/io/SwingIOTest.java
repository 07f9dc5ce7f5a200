/*
 * Builds a real SwingIO window on the event thread, posts a typed command and reads it back, then
 * checks the output pane and HUD text.
 */
package thb.jeanluc.adventure.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import thb.jeanluc.adventure.io.text.Hud;

/** The window under a display (Xvfb in CI): input reaches the game, output and HUD are shown. */
class SwingIOTest {

    @Test
    void typedLineReachesReadLineAndOutputAndHudAreShown() throws Exception {
        // The array lets the lambda pass out the instance built on the event thread.
        SwingIO[] holder = new SwingIO[1];
        SwingUtilities.invokeAndWait(() -> holder[0] = new SwingIO("Haunted Manor"));
        SwingIO io = holder[0];
        SwingUtilities.invokeAndWait(() -> {
            io.input.setText("go north");
            io.input.postActionEvent();
        });
        assertEquals("go north", io.readLine());

        io.write("You enter the Great Hall.");
        io.setHud(new Hud("Great Hall", 5, 3, true));
        io.setMusic("manor");
        // The empty task returns only after earlier event-thread tasks have run, so anything
        // queued by the calls above shows before the panes are read.
        SwingUtilities.invokeAndWait(() -> { });
        String pane = io.output.getText();
        // The typed line is echoed after a prompt, ahead of the game's output.
        assertTrue(pane.contains("> go north\nYou enter the Great Hall."), pane);
        assertEquals("Room: Great Hall   Gold: 5   Turn: 3   Light: lit", io.hud.getText());
        io.shutdown();
    }
}
