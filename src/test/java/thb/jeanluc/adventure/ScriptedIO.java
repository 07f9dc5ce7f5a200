/*
 * Test double for GameIO that hands the game a fixed list of input lines in order and records each
 * output call in fields the tests read afterwards.
 */
package thb.jeanluc.adventure;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import thb.jeanluc.adventure.io.GameIO;
import thb.jeanluc.adventure.io.text.Hud;
import thb.jeanluc.adventure.io.text.MapView;
import thb.jeanluc.adventure.io.text.StyledText;

/** Feeds scripted lines to the game (then the end of input) and records what it is given. */
class ScriptedIO implements GameIO {
    private final Deque<String> lines;
    final StringBuilder out = new StringBuilder();
    Hud hud;
    /**
     * Boxed so that null means setColors was never called.
     */
    Boolean colors;
    Boolean music;
    int travelSteps;

    ScriptedIO(List<String> lines) {
        this.lines = new ArrayDeque<>(lines);
    }

    @Override public void write(String text) { out.append(text).append('\n'); }

    @Override public void print(StyledText text) { write(text.plainText()); }

    /**
     * poll returns null once the script is used up, which the game sees as end of input.
     */
    @Override public String readLine() { return lines.poll(); }

    @Override public void setColors(boolean on) { colors = on; }

    @Override public void setMusicEnabled(boolean on) { music = on; }

    @Override public void setHud(Hud hud) { this.hud = hud; }

    @Override public void travelStep(MapView map) { travelSteps++; }
}
