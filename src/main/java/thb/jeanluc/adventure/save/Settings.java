package thb.jeanluc.adventure.save;

/** The player's settings; both are on by default. */
public record Settings(boolean colors, boolean music) {

    public static Settings defaults() {
        return new Settings(true, true);
    }
}
