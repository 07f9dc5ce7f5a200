package thb.jeanluc.adventure.io.text;

/** The window's status line. */
public record Hud(String room, int gold, int turn, boolean light) {
}
