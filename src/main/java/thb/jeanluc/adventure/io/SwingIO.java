/*
 * Runs the game's input and output in a window, bridging the game thread, which blocks for input,
 * and Swing's event thread. Pressing Enter echoes the typed line dimmed into the output pane and
 * queues it, and readLine takes lines from that queue. Output and panel updates are handed to the
 * event thread with invokeLater, so they appear in call order. Music is a looping clip loaded from
 * the classpath, and its methods hold the object's lock so track changes and the music setting do
 * not interleave.
 */
package thb.jeanluc.adventure.io;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import lombok.extern.slf4j.Slf4j;

import thb.jeanluc.adventure.io.text.Hud;
import thb.jeanluc.adventure.io.text.MapView;
import thb.jeanluc.adventure.io.text.QuestView;
import thb.jeanluc.adventure.io.text.StyledText;

/**
 * The game in a window: a styled output pane, an input line and side panels for the HUD, the map
 * and the quests. Built on the event thread; the game thread reaches Swing only through it.
 */
@Slf4j
public class SwingIO implements GameIO {
    /**
     * Each travel step holds the game thread this long, so a four-step journey takes about 1.2
     * seconds.
     */
    private static final int TRAVEL_PAUSE_MS = 300;

    final JFrame frame;
    final JTextPane output = new JTextPane();
    final JTextField input = new JTextField();
    final JLabel hud = new JLabel(" ");
    private final JTextArea map = panelText();
    private final JTextArea quests = panelText();
    /**
     * Hands lines from the event thread to the game thread. It is unbounded, so lines typed before
     * the game asks for them are kept in order.
     */
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    /**
     * Set from the game thread and read in append on the event thread, hence volatile.
     */
    private volatile boolean colors = true;
    private volatile boolean musicEnabled = true;
    /**
     * The last requested track, kept even when its file is missing or playback failed, so asking
     * for it again does nothing.
     */
    private String track;
    private Clip clip;

    public SwingIO(String title) {
        frame = new JFrame(title);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        output.setEditable(false);
        output.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
        // Runs on the event thread, so the echo is appended directly without invokeLater. The line
        // is cleared, echoed, then queued for readLine.
        input.addActionListener(e -> {
            String line = input.getText();
            input.setText("");
            append(StyledText.builder().dim("> " + line).build());
            lines.add(line);
        });

        JPanel side = new JPanel();
        side.setLayout(new BoxLayout(side, BoxLayout.Y_AXIS));
        side.setPreferredSize(new Dimension(320, 0));
        side.add(hud);
        side.add(Box.createVerticalStrut(8));
        side.add(titled(map, "Map"));
        side.add(titled(quests, "Quests"));

        frame.add(new JScrollPane(output), BorderLayout.CENTER);
        frame.add(input, BorderLayout.SOUTH);
        frame.add(side, BorderLayout.EAST);
        frame.setSize(1000, 650);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        input.requestFocusInWindow();
    }

    @Override
    public void write(String text) {
        print(StyledText.builder().plain(text).build());
    }

    @Override
    public void print(StyledText text) {
        // print is called from the game thread, so the append is queued to the event thread
        // instead of run here.
        SwingUtilities.invokeLater(() -> append(text));
    }

    /** Blocks the game thread until Enter is pressed in the input line. */
    @Override
    public String readLine() {
        try {
            return lines.take();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and reports end of input, as the console does for an
            // unreadable line.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public void setColors(boolean on) {
        colors = on;
    }

    @Override
    public void setHud(Hud h) {
        // The label text is built on the calling thread; only the label update runs on the event
        // thread.
        String text = "Room: " + h.room() + "   Gold: " + h.gold() + "   Turn: " + h.turn()
                + "   Light: " + (h.light() ? "lit" : "none");
        SwingUtilities.invokeLater(() -> hud.setText(text));
    }

    @Override
    public void setMap(MapView view) {
        SwingUtilities.invokeLater(() -> map.setText(view.text()));
    }

    @Override
    public void setQuests(QuestView view) {
        SwingUtilities.invokeLater(() -> quests.setText(view.render().plainText()));
    }

    /** Shows the step on the map panel and pauses the game thread, so the journey can be seen. */
    @Override
    public void travelStep(MapView view) {
        setMap(view);
        try {
            // An interrupt cuts the pause short and keeps the flag set for the caller.
            Thread.sleep(TRAVEL_PAUSE_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Loops music/&lt;track&gt;.wav; the same track again keeps playing, null stops it. */
    @Override
    public synchronized void setMusic(String newTrack) {
        // Checked first so that moving between rooms with the same track does not restart it.
        // Because null equals null, stopping twice does nothing.
        if (Objects.equals(newTrack, track)) return;
        stopMusic();
        track = newTrack;
        if (newTrack == null || !musicEnabled) return;
        InputStream res = getClass().getResourceAsStream("/music/" + newTrack + ".wav");
        if (res == null) {
            log.warn("No music track '{}'", newTrack);
            return;
        }
        // The buffered stream lets AudioSystem mark and reset while it detects the format. The
        // audio stream can be closed after open because the clip has loaded the data.
        try (AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(res))) {
            clip = AudioSystem.getClip();
            clip.open(audio);
            clip.loop(Clip.LOOP_CONTINUOUSLY);
        } catch (LineUnavailableException | UnsupportedAudioFileException | IOException | IllegalArgumentException e) {
            // No audio device (or no usable line): play goes on in silence.
            log.warn("Could not play music track '{}': {}", newTrack, e.toString());
            clip = null;
        }
    }

    @Override
    public synchronized void setMusicEnabled(boolean on) {
        musicEnabled = on;
        // Turning music off also forgets the track, so the next setMusic call counts as a change
        // even for the same track.
        if (!on) {
            stopMusic();
            track = null;
        }
    }

    @Override
    public void shutdown() {
        // Stops and releases the clip before the window is disposed on the event thread.
        setMusic(null);
        SwingUtilities.invokeLater(frame::dispose);
    }

    private void stopMusic() {
        if (clip != null) {
            clip.close();
            clip = null;
        }
    }

    /** Event thread only. */
    private void append(StyledText text) {
        StyledDocument doc = output.getStyledDocument();
        try {
            for (StyledText.Span span : text.spans()) {
                doc.insertString(doc.getLength(), span.text(), colors ? style(span.style()) : null);
            }
            doc.insertString(doc.getLength(), "\n", null);
        } catch (BadLocationException e) {
            log.warn("Could not show text", e);
        }
        // Moves the caret to the end so the scroll pane follows the newest line.
        output.setCaretPosition(doc.getLength());
    }

    private static SimpleAttributeSet style(StyledText.Style style) {
        SimpleAttributeSet a = new SimpleAttributeSet();
        switch (style) {
            case HEADING -> {
                StyleConstants.setBold(a, true);
                StyleConstants.setForeground(a, new Color(0x8B5A00));
            }
            case DIM -> StyleConstants.setForeground(a, Color.GRAY);
            case PLAIN -> { }
        }
        return a;
    }

    private static JTextArea panelText() {
        JTextArea area = new JTextArea(10, 30);
        area.setEditable(false);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        return area;
    }

    private static JScrollPane titled(JTextArea area, String title) {
        JScrollPane pane = new JScrollPane(area);
        pane.setBorder(BorderFactory.createTitledBorder(title));
        return pane;
    }
}
